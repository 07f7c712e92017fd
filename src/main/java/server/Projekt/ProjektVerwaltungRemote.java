/*
 * The remote business interface through which clients reach the project-management bean, which
 * implements every method declared here. Methods are grouped into adds, single reads, changes,
 * deletes, empty templates, lookup lists, per-project or per-report queries, imports and attribute
 * lists. Remote arguments and results are passed by value, so a client's edits to a returned
 * transport object reach the server only when sent back through an add or change method.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.util.Vector;

import javax.ejb.Remote;

import tools.Transportobjekt;

/**
 * Marks this as the view reached through remote lookup, so calls go through serialization rather
 * than direct references.
 */
@Remote
public interface ProjektVerwaltungRemote
{
	/**
	 * Adds take a filled transport object, which can be a template from the matching getNew
	 * method, and return the helper's result.
	 */
	public Transportobjekt addProjekt(Transportobjekt aTo);
	public Transportobjekt addWbs(Transportobjekt aTo);
	public Transportobjekt addCR(Transportobjekt aTo);
	public Transportobjekt addMilestone(Transportobjekt aTo);
	public Transportobjekt addBerichtWbs(Transportobjekt aTo);
	public Transportobjekt addBericht(Transportobjekt aTo);
	public Transportobjekt addBerichtMlstn(Transportobjekt aTo);

	/**
	 * Filters projects by name, type and status in one call.
	 */
	public Transportobjekt getProjekte(String aName,String aTyp,String aStatus);
	public Transportobjekt getProjekt(String aId);
	/**
	 * The only method that returns a bare BigDecimal instead of a transport object.
	 */
	public BigDecimal getProjektGesamtkosten(String aId);
	public Transportobjekt getBericht(String aId);
	public Transportobjekt getWbs(String aId);
	public Transportobjekt getCR(String aId);
	public Transportobjekt getMilestone(String aId);

	public Transportobjekt changeProjekt(Transportobjekt aTo);
	public Transportobjekt changeBericht(Transportobjekt aTo);
	public Transportobjekt changeWbs(Transportobjekt aTo);
	public Transportobjekt changeCR(Transportobjekt aTo);
	public Transportobjekt changeMilestone(Transportobjekt aTo);
	public Transportobjekt changeBerichtWbs(Transportobjekt aTo);
	public Transportobjekt changeBerichtMlstn(Transportobjekt aTo);

	/**
	 * Deletes take the id as a String, not a transport object.
	 */
	public Transportobjekt deleteProjekt(String aId);
	public Transportobjekt deleteWbs(String aId);
	public Transportobjekt deleteCR(String aId);
	public Transportobjekt deleteMilestone(String aId);

	/**
	 * Templates built without database access, to be filled on the client and passed to the add
	 * methods.
	 */
	public Transportobjekt getNewProjektTo();
	public Transportobjekt getNewWbsTo();
	public Transportobjekt getNewCRTo();
	public Transportobjekt getNewMilestoneTo();
	public Transportobjekt getNewBerichtMlstnTo();
	public Transportobjekt getNewBerichtWbsTo(Transportobjekt aWbsTo);
	public Transportobjekt getNewBerichtTo();

	/**
	 * Lookup lists shared by all callers.
	 */
	public Transportobjekt getPhasen();
	public Transportobjekt getProjekttyp();
	public Transportobjekt getStatus();
	public Transportobjekt getCRStatus();
	public Transportobjekt getBerichtsStatus();
	public Transportobjekt getBerichtWbsStatus();
	public Transportobjekt getBerichtMlstnStatus();
	public Transportobjekt getQualifikation();

	public Transportobjekt getWbsForProjekt(String aId);
	public Transportobjekt deleteWbsForProjekt(String aId);
	public Transportobjekt deleteBerichtWbsForBericht(String aId);
	public Transportobjekt deleteBericht(String aId);
	public Transportobjekt addListOfWbs(Transportobjekt aWbsListTo);
	public Transportobjekt getCRForProjekt(String aId);
	public Transportobjekt getBerichteForProjekt(String aId);
	public Transportobjekt getMilestonesForProjekt(String aId);
	public Transportobjekt getBerichtWbsForVorgang(String aBericht, String aVorgang);
	public Transportobjekt getBerichtMlstnForMilestone(String aBericht, String aMilestone);
	public Transportobjekt getBerichtWbsForBericht(String aId);
	
	public Transportobjekt getBerichtMlstnForBericht(String aId);
	public Transportobjekt getTagessaetze();
	public Transportobjekt calcBerichtsKennzahlen(String berichtsId);
	public Transportobjekt createFolgebericht(String projektid);
	/**
	 * Ends the stateful session; the reference must not be used after this call.
	 */
	public void remove();
	public Transportobjekt importBerichtWbsForVorgang(String aFilename, String aPhase, String aBuendel, String aPaket, String aAufgabe);
	public Transportobjekt importWbs(String filename, String projektid);
	/**
	 * Raw Vectors, so element types are not checked at compile time.
	 */
	public Vector getProjektAttributes();
	public Vector getWbsAttributes();
	public Vector getMilestoneAttributes();
	public Vector getCRAttributes();
	public Vector getBerichtWbsAttributes();
	public Vector getBerichtAttributes();
	public Vector getBerichtMlstnAttributes();
}
