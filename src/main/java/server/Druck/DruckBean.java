/*
 * Exposes the report, change request and work breakdown exports as a stateless remote service.
 * Each method creates a fresh helper object per call and returns the helper's result unchanged.
 * Any exception escaping the helper becomes an error message on a new, otherwise empty result.
 */
package server.Druck;

import javax.ejb.Stateless;

import tools.Transportobjekt;

@Stateless
public class DruckBean implements DruckRemote {
	
	/*
	 * Aufruf der internen Bean Berichtsdruck erzeugen
	 */
	public Transportobjekt druckAufbereitung(Transportobjekt aTo, String id, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		try {		
			BerichtsDruck aDruck = new BerichtsDruck();
			// BerichtsDruck.druckAufbereitung declares Exception, so this catch is required,
			// though that method already turns its own failures into error messages.
			return aDruck.druckAufbereitung(aTo, id, sid);
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Berichtsdruck \n"+e.getMessage());
			return retTo;
		}
	}
	
	/*
	 * Aufruf der internen Bean CRDruck csv erzeugen
	 */
	public Transportobjekt crCSVAufbereitung(String aProjektId, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		try {		
			CRDruck aDruck = new CRDruck();
			// Exceptions raised outside the helper's own try block, such as while reading the
			// environment settings, end here.
			return aDruck.crCSVAufbereitung(aProjektId, sid);
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Berichtsdruck \n"+e.getMessage());
			return retTo;
		}
	}

	/*
	 * Aufruf der internen Bean CRDruck rtf erzeugen
	 */
	public Transportobjekt crRTFAufbereitung(String aProjektId, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		try {		
			CRDruck aDruck = new CRDruck();
			return aDruck.crRTFAufbereitung(aProjektId, sid);
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Berichtsdruck \n"+e.getMessage());
			return retTo;
		}
	}

	/*
	 * Aufruf der internen Bean WbsDruck CSV erzeugen
	 */
	public Transportobjekt wbsCSVAufbereitung(String aProjektId, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		try {		
			WbsDruck aDruck = new WbsDruck();
			return aDruck.wbsCSVAufbereitung(aProjektId, sid);
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Berichtsdruck \n"+e.getMessage());
			return retTo;
		}
	}
	
	/*
	 * Aufruf der internen Bean WbsDruck RTF erzeugen
	 */
	public Transportobjekt wbsRTFAufbereitung(String aProjektId, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		try {		
			WbsDruck aDruck = new WbsDruck();
			return aDruck.wbsRTFAufbereitung(aProjektId, sid);
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Berichtsdruck \n"+e.getMessage());
			return retTo;
		}
	}

}
