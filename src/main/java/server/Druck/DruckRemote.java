package server.Druck;

import javax.ejb.Remote;

import tools.Transportobjekt;

/**
 * Remote view of DruckBean. Errors come back as messages on the returned Transportobjekt, not as
 * exceptions.
 */
@Remote
public interface DruckRemote {

	/**
	 * sid becomes part of the file name and must not contain '/', '\' or ':'.
	 */
	public Transportobjekt druckAufbereitung(Transportobjekt aTo, String id, String sid);
	/*
	 * Aufruf der internen Bean CRDruck csv erzeugen
	 */
	public Transportobjekt crCSVAufbereitung(String aProjektId, String sid);

	/*
	 * Aufruf der internen Bean CRDruck rtf erzeugen
	 */
	public Transportobjekt crRTFAufbereitung(String aProjektId, String sid);

	
	/*
	 * Aufruf der internen Bean WbsDruck CSV erzeugen
	 */
	public Transportobjekt wbsCSVAufbereitung(String aProjektId, String sid);
	
	/*
	 * Aufruf der internen Bean WbsDruck RTF erzeugen
	 */
	public Transportobjekt wbsRTFAufbereitung(String aProjektId, String sid);
	
	
}
