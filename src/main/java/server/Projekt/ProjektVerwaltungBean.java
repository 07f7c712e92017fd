/*
 * A stateful session bean that is the server side of the project-management remote interface, and
 * each public method hands its work to one helper object. Reads, writes and deletes pass the
 * container-injected EntityManager to a DB helper together with the caller's transport object or
 * id, then return the helper's result unchanged. Empty templates and attribute lists come from the
 * plain helpers, which get no EntityManager. Lookup lists come from PT singletons.
 * calcBerichtsKennzahlen is the only method that chains several of the bean's own reads before
 * computing.
 */
package server.Projekt;

import java.math.BigDecimal;

import javax.ejb.Remove;
import javax.ejb.Stateful;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import tools.Transportobjekt;

/**
 * Each client reference gets its own instance with its own helper objects, and the instance lives
 * until remove() is called or the container discards it.
 */
@Stateful
public class ProjektVerwaltungBean implements ProjektVerwaltungRemote 
{
	/**
	 * The container injects this after the constructor has run, so it cannot be handed to the
	 * helpers when they are created; every DB call passes it as an argument instead.
	 */
	@PersistenceContext(unitName = "Projekt")
	private EntityManager manager;

	/**
	 * Helpers come in pairs: the plain helper builds empty transport objects and attribute lists,
	 * and the DB helper works against the EntityManager.
	 */
	private ProjektHelper mProjektHelper = new ProjektHelper();
	private ProjektDBHelper mProjektDBHelper;

	private WbsDBHelper mWbsDBHelper = new WbsDBHelper();
	private WbsHelper mWbsHelper = new WbsHelper();

	private MilestoneHelper mMilestoneHelper = new MilestoneHelper();
	private MilestoneDBHelper mMilestoneDBHelper;

	private BerichtMlstnHelper mBerichtMlstnHelper = new BerichtMlstnHelper();
	private BerichtMlstnDBHelper mBerichtMlstnDBHelper = new BerichtMlstnDBHelper();

	private BerichtHelper mBerichtHelper = new BerichtHelper();
	private BerichtDBHelper mBerichtDBHelper;

	private BerichtWbsHelper mBerichtWbsHelper = new BerichtWbsHelper();
	private BerichtWbsDBHelper mBerichtWbsDBHelper;

	private ChangeHelper mChangeHelper = new ChangeHelper();
	private ChangeDBHelper mChangeDBHelper;

	private BerichtWbsImport berichtwbsImport;
	private WbsImport wbsImport;

/**
 * Creates the DB helpers and importers that have no field initializer; the rest were already built
 * by their field initializers before this body runs.
 */
public ProjektVerwaltungBean() 
{
	super();
	
	mBerichtWbsDBHelper = new BerichtWbsDBHelper();
	mBerichtDBHelper = new BerichtDBHelper();
	mChangeDBHelper = new ChangeDBHelper();
	mMilestoneDBHelper = new MilestoneDBHelper();
	mProjektDBHelper = new ProjektDBHelper();

	berichtwbsImport = new BerichtWbsImport();
	wbsImport = new WbsImport();
}

/**
 * The add, change, delete and get methods below all follow one pattern: forward the argument plus
 * the manager to the DB helper for that type and return its transport object as is.
 */
public Transportobjekt addProjekt(Transportobjekt aTo)
{
	return mProjektDBHelper.addProjekt(aTo,manager);
}
public Transportobjekt addWbs(Transportobjekt aTo)
{
	return mWbsDBHelper.addWbs(aTo,manager);
}
public Transportobjekt addCR(Transportobjekt aTo)
{
	return mChangeDBHelper.addCR (aTo,manager);
}
public Transportobjekt addMilestone(Transportobjekt aTo)
{
	return mMilestoneDBHelper.addMilestone(aTo,manager);
}
public Transportobjekt addBerichtMlstn(Transportobjekt aTo)
{
	return mBerichtMlstnDBHelper.addBerichtMlstn(aTo,manager);
}
public Transportobjekt addBerichtWbs(Transportobjekt aTo)
{
	return mBerichtWbsDBHelper.addBerichtWbs(aTo,manager);
}
public Transportobjekt addBericht(Transportobjekt aTo)
{
	return mBerichtDBHelper.addBericht(aTo,manager);
}
public Transportobjekt changeProjekt(Transportobjekt aTo)
{
	return mProjektDBHelper.changeProjekt(aTo,manager);
}
public Transportobjekt changeBericht(Transportobjekt aTo)
{
	return mBerichtDBHelper.changeBericht (aTo,manager);
}
public Transportobjekt changeWbs(Transportobjekt aTo)
{
	return mWbsDBHelper.changeWbs(aTo,manager);
}
public Transportobjekt changeCR(Transportobjekt aTo)
{
	return mChangeDBHelper.changeCR(aTo,manager);
}
public Transportobjekt changeMilestone(Transportobjekt aTo)
{
	return mMilestoneDBHelper.changeMilestone(aTo,manager);
}
public Transportobjekt changeBerichtMlstn(Transportobjekt aTo)
{
	return mBerichtMlstnDBHelper.changeBerichtMlstn(aTo,manager);
}
public Transportobjekt changeBerichtWbs(Transportobjekt aTo)
{
	return mBerichtWbsDBHelper.changeBerichtWbs(aTo,manager);
}
public Transportobjekt deleteProjekt(String aId)
{
	return mProjektDBHelper.deleteProjekt(aId,manager);
}
public Transportobjekt deleteWbs(String aId)
{
	return mWbsDBHelper.deleteWbs(aId,manager);
}
public Transportobjekt deleteCR(String aId)
{
	return mChangeDBHelper.deleteCR (aId,manager);
}
public Transportobjekt deleteMilestone(String aId)
{
	return mMilestoneDBHelper.deleteMilestone(aId,manager);
}
public Transportobjekt getProjekt(String aId)
{
	return mProjektDBHelper.getProjekt(aId,manager);
}
/**
 * Unlike the other reads, this returns the total as a BigDecimal rather than wrapped in a
 * transport object.
 */
public BigDecimal getProjektGesamtkosten(String aId)
{
	return mProjektDBHelper.getProjektGesamtkosten(aId,manager);
}
public Transportobjekt getBericht(String aId)
{
	return mBerichtDBHelper.getBericht(aId,manager);
}
public Transportobjekt getWbs(String aId)
{
	return mWbsDBHelper.getWbs(aId,manager);
}
/**
 * Takes a single transport object carrying many WBS entries, so a whole structure can be stored in
 * one remote call.
 */
public Transportobjekt addListOfWbs(Transportobjekt aWbsListTo)
{
	return mWbsDBHelper.addListOfWbs(aWbsListTo,manager);
}
public Transportobjekt getCR(String aId)
{
	return mChangeDBHelper.getCR(aId,manager);
}
public Transportobjekt getMilestone(String aId)
{
	return mMilestoneDBHelper.getMilestone(aId,manager);
}
public Transportobjekt getProjekte(String aName, String aTyp, String aStatus)
{
	return mProjektDBHelper.getProjekte(aName,aTyp,aStatus,manager);
}
public Transportobjekt getBerichtWbsForVorgang(String aBericht, String aVorgang)
{
	return mBerichtWbsDBHelper.getBerichtWbsForVorgang(aBericht,aVorgang,manager);
}
public Transportobjekt getBerichtMlstnForMilestone(String aBericht, String aMilestone)
{
	return mBerichtMlstnDBHelper.getBerichtMlstnForMilestone(aBericht,aMilestone,manager);
}
/**
 * The getNew methods build templates without touching the database, which is why no manager is
 * passed.
 */
public Transportobjekt getNewProjektTo()
{
	return mProjektHelper.getNewProjektTo();
}
public Transportobjekt getNewWbsTo()
{
	return mWbsHelper.getNewWbsTo();
}
public Transportobjekt getNewCRTo()
{
	return mChangeHelper.getNewCRTo();
}
public Transportobjekt getNewMilestoneTo()
{
	return mMilestoneHelper.getNewMilestoneTo();
}
public Transportobjekt getNewBerichtMlstnTo()
{
	return mBerichtMlstnHelper.getNewBerichtMlstnTo();
}
/**
 * The new report entry is built from the given WBS transport object rather than from nothing.
 */
public Transportobjekt getNewBerichtWbsTo(Transportobjekt aWbsTo)
{
	return mBerichtWbsHelper.getNewBerichtWbsTo(aWbsTo);
}
/**
 * Neuen Bericht generieren.
 * @return tools.Transportobjekt
 */
public Transportobjekt getNewBerichtTo()
{
	return mBerichtHelper.getNewBerichtTo();
}
/**
 * Lookup lists come from getInstance() on singleton classes, so every bean instance in the same
 * class loader reads the same objects.
 */
public Transportobjekt getPhasen()
{
	return PTPhasen.getInstance().getTo();
}
public Transportobjekt getTagessaetze()
{
	return PTTagessaetze.getInstance().getTo();
}
public Transportobjekt getCRStatus()
{
	return PTChangeStatus.getInstance().getTo();
}
public Transportobjekt getStatus()
{
	return PTStatus.getInstance().getTo();
}
public Transportobjekt getBerichtsStatus()
{
	return PTBerichtStatus.getInstance().getTo();
}
public Transportobjekt getBerichtWbsStatus()
{
	return PTBerichtWbsStatus.getInstance().getTo();
}
public Transportobjekt getBerichtMlstnStatus()
{
	return PTBerichtMlstnStatus.getInstance().getTo();
}
public Transportobjekt getProjekttyp()
{
	return PTProjekttyp.getInstance().getTo();
}
public Transportobjekt getQualifikation()
{
	return PTQualifikation.getInstance().getTo();
}
public Transportobjekt getWbsForProjekt(String aId)
{
	return mWbsDBHelper.getWbsForProjekt(aId, manager);
}
public Transportobjekt deleteWbsForProjekt(String aId)
{
	return mWbsDBHelper.deleteWbsForProjekt(aId, manager);
}
public Transportobjekt deleteBerichtWbsForBericht(String aId)
{
	return mBerichtWbsDBHelper.deleteBerichtWbsForBericht(aId, manager);
}
public Transportobjekt deleteBericht(String aId)
{
	return mBerichtDBHelper.deleteBericht(aId, manager);
}
/**
 * @param aId String Projektid
 */
public Transportobjekt getCRForProjekt(String aId)
{
	return mChangeDBHelper.getCRForProjekt(aId,manager);
}
/**
 * @param aId String Bericht
 */
public Transportobjekt getBerichtWbsForBericht(String aId)
{
	return mBerichtWbsDBHelper.getBerichtWbsForBericht(aId,manager);
}
/**
 * @param aId String Bericht
 */
public Transportobjekt getBerichtMlstnForBericht(String aId)
{
	return mBerichtMlstnDBHelper.getBerichtMlstnForBericht(aId,manager);
}
/**
 * ruft alle Berichte zu einem Projekt ab.
 * @param aId String Projektid
 */
public Transportobjekt getBerichteForProjekt(String aId)
{
	return mBerichtDBHelper.getBerichteForProjekt(aId,manager);
}
/**
 * @param aId String Projektid
 */
public Transportobjekt getMilestonesForProjekt(String aId)
{
	return mMilestoneDBHelper.getMilestonesForProjekt(aId,manager);
}

/**
 * Berechnet die Kennzahlen eines Berichts aus seinen Bericht-WBS-Eintraegen
 * und der WBS des zugehoerigen Projekts.
 * @param berichtsId String
 * @return tools.Transportobjekt
 */
public Transportobjekt calcBerichtsKennzahlen(String berichtsId) {
	// The steps run in this order because the report must be loaded before its PROJEKTID can
	// select which project's WBS to fetch. PROJEKTID is cast to String, so it has to be stored as
	// a String or null, or the cast throws ClassCastException. A null id is passed on to
	// getWbsForProjekt unchecked.
	Transportobjekt listTo = getBerichtWbsForBericht(berichtsId);
	Transportobjekt tBerichtTo = getBericht(berichtsId);
	String projektid = (String)tBerichtTo.getAttribute("PROJEKTID");
	Transportobjekt tWbsTo = getWbsForProjekt(projektid);
	// The three results are combined by the plain report helper, so the calculation itself does
	// not use the manager.
	return mBerichtHelper.calcBerichtsKennzahlen(listTo,tBerichtTo,tWbsTo);
}
/**
 * @param projektid java.lang.String
 */
public Transportobjekt createFolgebericht(String projektid) {
	return mBerichtDBHelper.createFolgebericht(projektid,manager);
}
@Remove
public void remove()
{
}
/**
 * Import der Ausführungsgrade aller Vorgänge innerhalb eines Pakets.
 * @return tools.Transportobjekt
 * @param aFilename java.lang.String
 * @param aPaket java.lang.String
 */
public Transportobjekt importBerichtWbsForVorgang(String aFilename, String aPhase, String aBuendel, String aPaket, String aAufgabe)
{
	// The importers get no EntityManager from this bean, so any storing they do happens outside
	// the manager used by the other methods.
	return berichtwbsImport.importBerichtWbsForVorgang(aFilename, aPhase, aBuendel, aPaket, aAufgabe);
}
/**
 * @return tools.Transportobjekt
 * @param filename java.lang.String Name Eingabedatei
 * @param projektid java.lang.String Id Projekt
 */
public Transportobjekt importWbs(String filename, String projektid) {
	return wbsImport.importWbs(filename, projektid);
}
/**
 * The attribute lists come back as raw Vectors taken straight from the plain helpers.
 */
public java.util.Vector getProjektAttributes()
{
	return mProjektHelper.getAttributes();
}
public java.util.Vector getWbsAttributes() 
{
	return mWbsHelper.getAttributes(); 
}
public java.util.Vector getMilestoneAttributes()
{
	return mMilestoneHelper.getAttributes();
}
public java.util.Vector getCRAttributes()
{
	return mChangeHelper.getAttributes();
}
public java.util.Vector getBerichtWbsAttributes()
{
	return mBerichtWbsHelper.getAttributes();
}
public java.util.Vector getBerichtAttributes()
{
	return mBerichtHelper.getAttributes();
	
}
public java.util.Vector getBerichtMlstnAttributes()
{
	return mBerichtMlstnHelper.getAttributes();
}
}
