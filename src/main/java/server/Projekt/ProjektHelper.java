/*
 * Converts a Projekt between its entity form and a Transportobjekt of string attributes, checks
 * such objects, and builds a default project. createTo writes dates as short locale date strings
 * and decimals via toString, while createObjectFromTo starts from setDefaults and overwrites only
 * the attributes present, parsing them with the inherited m_typConv. check runs each attribute
 * through the inherited m_typCheck. Conversion failures are caught and recorded as errors on the
 * Transportobjekt rather than thrown, so callers must inspect it after each call. getNewProjektTo
 * chains setDefaults and createTo.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tools.Transportobjekt;

/**
 * The m_typConv and m_typCheck fields used below are not declared here and come from
 * AbstractHelper.
 */
public class ProjektHelper extends AbstractHelper
{
    /**
     * Static, so one list of attribute names is shared by every ProjektHelper instance; it starts
     * empty and is filled on the first getAttributes call.
     */
    private static Vector<String> felderListe = new Vector<String>();

    /**
     * Konstruktor
     */
    public ProjektHelper()
    {

    }

    /**
     * Returns the 27 attribute names in a fixed order, filling the shared list only while it is
     * empty, so repeated calls do not add duplicates.
     */
    @Override
    public Vector<String> getAttributes()
    {
	// Locking the list makes the empty check and the filling one step, so two threads calling at
	// the same time cannot both see it empty and add every name twice.
	synchronized (felderListe) {
	    if (felderListe.isEmpty())
	    {

		felderListe.add("ID");
		felderListe.add("NAME");
		felderListe.add("STATUS");
		felderListe.add("BESCHREIBUNG");
		felderListe.add("PLANSTART");
		felderListe.add("ISTSTART");
		felderListe.add("PLANENDE");
		felderListe.add("ISTENDE");
		felderListe.add("PLANQUERBUDGET");
		felderListe.add("PLANSPECBUDGET");
		felderListe.add("PLANKONBUDGET");
		felderListe.add("PLANREABUDGET");
		felderListe.add("PLANEINFBUDGET");
		felderListe.add("PLANQUERAUFWAND");
		felderListe.add("PLANSPECAUFWAND");
		felderListe.add("PLANKONAUFWAND");
		felderListe.add("PLANREAAUFWAND");
		felderListe.add("PLANEINFAUFWAND");

		felderListe.add("PLANSPECDATE");
		felderListe.add("PLANKONDATE");
		felderListe.add("PLANREADATE");
		felderListe.add("PLANEINFDATE");

		felderListe.add("AUFTRAGGEBER");
		felderListe.add("PROJEKTTYP");
		felderListe.add("MNGMTRES");
		felderListe.add("SCHEDULERES");
		felderListe.add("OTBUDGET");

	    }
	}
	// The shared Vector itself is returned, not a copy, so anything a caller adds or removes is
	// seen by every later call.
	return felderListe;
    }

    public Transportobjekt createTo(Projekt aProjekt)
    {
	// Erzeugt aus dem Objekt ein GUI Object (Transportobjekt);
	Transportobjekt to = new Transportobjekt();
	// A null date or decimal anywhere below throws, except the actual start and end, which a
	// project may not have yet and which are then left out. Attributes set before that point
	// stay in the object, the rest are missing, and an error is added to it.
	try
	{
	    // The primitive id is boxed only to get its decimal text, for example 42 becomes "42".
	    Long id = new Long(aProjekt.getId());
	    to.setAttribute("ID", id.toString());
	    to.setAttribute("NAME", aProjekt.getName());
	    to.setAttribute("BESCHREIBUNG", aProjekt.getBeschreibung());
	    to.setAttribute("STATUS", aProjekt.getStatus());
	    to.setAttribute("PROJEKTTYP", aProjekt.getProjekttyp());
	    // A missing actual end or start is simply left out, which matches createObjectFromTo
	    // setting these two to null when the attribute is absent.
	    Date date = aProjekt.getIstende();
	    if (date != null)
		to.setAttribute("ISTENDE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getIststart();
	    if (date != null)
		to.setAttribute("ISTSTART", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getPlaneinfdate();
	    to.setAttribute("PLANEINFDATE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getPlanende();
	    to.setAttribute("PLANENDE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getPlankondate();
	    to.setAttribute("PLANKONDATE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getPlanreadate();
	    to.setAttribute("PLANREADATE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getPlanspecdate();
	    to.setAttribute("PLANSPECDATE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
	    date = aProjekt.getPlanstart();
	    to.setAttribute("PLANSTART", DateFormat.getDateInstance(DateFormat.SHORT).format(date));

	    date = aProjekt.getScheduleres();
	    to.setAttribute("SCHEDULERES", DateFormat.getDateInstance(DateFormat.SHORT).format(date));

	    BigDecimal decimal = aProjekt.getPlaneinfaufwand();
	    to.setAttribute("PLANEINFAUFWAND", decimal.toString());

	    decimal = aProjekt.getPlaneinfbudget();
	    to.setAttribute("PLANEINFBUDGET", decimal.toString());

	    decimal = aProjekt.getPlankonaufwand();
	    to.setAttribute("PLANKONAUFWAND", decimal.toString());

	    decimal = aProjekt.getPlankonbudget();
	    to.setAttribute("PLANKONBUDGET", decimal.toString());

	    decimal = aProjekt.getPlanreaaufwand();
	    to.setAttribute("PLANREAAUFWAND", decimal.toString());

	    decimal = aProjekt.getPlanqueraufwand();
	    to.setAttribute("PLANQUERAUFWAND", decimal.toString());

	    decimal = aProjekt.getPlanquerbudget();
	    to.setAttribute("PLANQUERBUDGET", decimal.toString());

	    decimal = aProjekt.getPlanreabudget();
	    to.setAttribute("PLANREABUDGET", decimal.toString());

	    decimal = aProjekt.getPlanspecaufwand();
	    to.setAttribute("PLANSPECAUFWAND", decimal.toString());

	    decimal = aProjekt.getPlanspecbudget();
	    to.setAttribute("PLANSPECBUDGET", decimal.toString());

	    decimal = aProjekt.getMngmtres();
	    to.setAttribute("MNGMTRES", decimal.toString());

	    decimal = aProjekt.getOtbudget();
	    to.setAttribute("OTBUDGET", decimal.toString());

	    // Set after all dates and decimals, so any exception above leaves AUFTRAGGEBER missing
	    // even though it is plain text.
	    to.setAttribute("AUFTRAGGEBER", aProjekt.getAuftraggeber());
	} catch (Exception e)
	{
	    e.printStackTrace();
	    // For a NullPointerException the message is often null, which string concatenation turns
	    // into the text "null".
	    to.addError("Fehler in ProjektHelper.createTo\n" + e.getMessage());
	}
	return to;
    }

    /**
     * Builds a complete Projekt with id 0, placeholder name and description, default status and
     * type, zero for every decimal and the current time for every date, so no getter used by
     * createTo returns null.
     */
    public Projekt setDefaults()
    {
	// Defaultstatus und Defaultprojekttyp
	PTStatus pts = PTStatus.getInstance();
	// Status and type defaults come from these shared instances rather than from literals in this
	// class.
	PTProjekttyp ptp = PTProjekttyp.getInstance();

	Projekt aProjekt = new Projekt();
	aProjekt.setId(0L);
	aProjekt.setAuftraggeber("");
	// These two defaults survive only through getNewProjektTo; createObjectFromTo replaces both
	// with the parsed value or null.
	aProjekt.setIstende(new Date());

	aProjekt.setIststart(new Date());

	aProjekt.setName("PROJEKTNAME");
	aProjekt.setProjekttyp(ptp.getDefault());
	aProjekt.setStatus(pts.getDefault());
	aProjekt.setBeschreibung("BESCHREIBUNG");
	aProjekt.setPlaneinfaufwand(new BigDecimal(0));
	aProjekt.setPlanspecaufwand(new BigDecimal(0));
	aProjekt.setPlanreaaufwand(new BigDecimal(0));
	aProjekt.setPlankonaufwand(new BigDecimal(0));
	aProjekt.setPlanqueraufwand(new BigDecimal(0));

	aProjekt.setPlaneinfbudget(new BigDecimal(0));
	aProjekt.setPlanspecbudget(new BigDecimal(0));
	aProjekt.setPlanreabudget(new BigDecimal(0));
	aProjekt.setPlankonbudget(new BigDecimal(0));
	aProjekt.setPlanquerbudget(new BigDecimal(0));

	aProjekt.setOtbudget(new BigDecimal(0));
	aProjekt.setMngmtres(new BigDecimal(0));

	aProjekt.setPlaneinfdate(new Date());
	aProjekt.setScheduleres(new Date());

	aProjekt.setPlanspecdate(new Date());
	aProjekt.setPlanreadate(new Date());
	aProjekt.setPlankondate(new Date());
	// Each date is a separate new Date(), so the stored instants can differ by a few milliseconds.
	aProjekt.setPlanstart(new Date());
	aProjekt.setPlanende(new Date());
	return aProjekt;
    }

    /**
     * Any attribute absent from aTo keeps its default from setDefaults, except ISTSTART and
     * ISTENDE, which become null.
     */
    public Projekt createObjectFromTo(Transportobjekt aTo)
    {
	//  Erzeugt aus dem Transportobjekt ein Datenbankobjekt

	Projekt aProjekt = setDefaults();

	// A non-String attribute value causes a ClassCastException here, and any conversion that
	// throws ends the whole method in the catch below.
	try
	{
	    if (aTo.hasAttribute("NAME"))
	    {
		aProjekt.setName((String) aTo.getAttribute("NAME"));
	    }
	    if (aTo.hasAttribute("PROJEKTTYP"))
	    {
		aProjekt.setProjekttyp((String) aTo.getAttribute("PROJEKTTYP"));
	    }
	    if (aTo.hasAttribute("STATUS"))
	    {
		aProjekt.setStatus((String) aTo.getAttribute("STATUS"));
	    }
	    if (aTo.hasAttribute("BESCHREIBUNG"))
	    {
		aProjekt.setBeschreibung((String) aTo.getAttribute("BESCHREIBUNG"));
	    }
	    if (aTo.hasAttribute("AUFTRAGGEBER"))
	    {
		aProjekt.setAuftraggeber((String) aTo.getAttribute("AUFTRAGGEBER"));
	    }
	    if (aTo.hasAttribute("PLANSTART"))
	    {
		// Dates and decimals are parsed by the inherited m_typConv, so what text is accepted is
		// decided there.
		aProjekt.setPlanstart(m_typConv.stringToDate((String) aTo.getAttribute("PLANSTART")));
	    }

	    if (aTo.hasAttribute("PLANENDE"))
	    {
		aProjekt.setPlanende(m_typConv.stringToDate((String) aTo.getAttribute("PLANENDE")));
	    }

	    if (aTo.hasAttribute("SCHEDULERES"))
	    {
		aProjekt.setScheduleres(m_typConv.stringToDate((String) aTo.getAttribute("SCHEDULERES")));
	    }

	    if (aTo.hasAttribute("ISTSTART"))
	    {
		aProjekt.setIststart(m_typConv.stringToDate((String) aTo.getAttribute("ISTSTART")));
	    } else
	    {
		// Unlike the other dates, an absent actual start clears the value instead of keeping the
		// default, so a project without ISTSTART is stored with none.
		aProjekt.setIststart(null);
	    }

	    if (aTo.hasAttribute("ISTENDE"))
	    {
		aProjekt.setIstende(m_typConv.stringToDate((String) aTo.getAttribute("ISTENDE")));
	    } else
	    {
		aProjekt.setIstende(null);
	    }

	    if (aTo.hasAttribute("PLANSPECDATE"))
	    {
		aProjekt.setPlanspecdate(m_typConv.stringToDate((String) aTo.getAttribute("PLANSPECDATE")));
	    }

	    if (aTo.hasAttribute("PLANKONDATE"))
	    {
		aProjekt.setPlankondate(m_typConv.stringToDate((String) aTo.getAttribute("PLANKONDATE")));
	    }

	    if (aTo.hasAttribute("PLANREADATE"))
	    {
		aProjekt.setPlanreadate(m_typConv.stringToDate((String) aTo.getAttribute("PLANREADATE")));
	    }

	    if (aTo.hasAttribute("PLANEINFDATE"))
	    {
		aProjekt.setPlaneinfdate(m_typConv.stringToDate((String) aTo.getAttribute("PLANEINFDATE")));
	    }

	    if (aTo.hasAttribute("PLANSPECAUFWAND"))
	    {
		aProjekt.setPlanspecaufwand(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANSPECAUFWAND")));
	    }

	    if (aTo.hasAttribute("PLANKONAUFWAND"))
	    {
		aProjekt.setPlankonaufwand(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANKONAUFWAND")));
	    }

	    if (aTo.hasAttribute("PLANREAAUFWAND"))
	    {
		aProjekt.setPlanreaaufwand(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANREAAUFWAND")));
	    }

	    if (aTo.hasAttribute("PLANEINFAUFWAND"))
	    {
		aProjekt.setPlaneinfaufwand(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANEINFAUFWAND")));
	    }

	    if (aTo.hasAttribute("PLANQUERAUFWAND"))
	    {
		aProjekt.setPlanqueraufwand(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANQUERAUFWAND")));
	    }

	    if (aTo.hasAttribute("PLANQUERBUDGET"))
	    {
		aProjekt.setPlanquerbudget(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANQUERBUDGET")));
	    }

	    if (aTo.hasAttribute("PLANSPECBUDGET"))
	    {
		aProjekt.setPlanspecbudget(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANSPECBUDGET")));
	    }

	    if (aTo.hasAttribute("PLANKONBUDGET"))
	    {
		aProjekt.setPlankonbudget(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANKONBUDGET")));
	    }

	    if (aTo.hasAttribute("PLANREABUDGET"))
	    {
		aProjekt.setPlanreabudget(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANREABUDGET")));
	    }

	    if (aTo.hasAttribute("PLANEINFBUDGET"))
	    {
		aProjekt.setPlaneinfbudget(m_typConv.stringToDecimal((String) aTo.getAttribute("PLANEINFBUDGET")));
	    }

	    if (aTo.hasAttribute("MNGMTRES"))
	    {
		aProjekt.setMngmtres(m_typConv.stringToDecimal((String) aTo.getAttribute("MNGMTRES")));
	    }

	    if (aTo.hasAttribute("OTBUDGET"))
	    {
		aProjekt.setOtbudget(m_typConv.stringToDecimal((String) aTo.getAttribute("OTBUDGET")));
	    }

	    // The id is read last; without it the id stays 0 from setDefaults.
	    if (aTo.hasAttribute("ID"))
	    {
		// Long's String constructor parses decimal text, for example "42" gives 42, while "" or
		// "4a" throw NumberFormatException and end in the catch.
		Long id = new Long((String) aTo.getAttribute("ID"));
		aProjekt.setId(id);
	    }
	    return aProjekt;
	    
	} catch (Exception e)
	{
	    e.printStackTrace();
	    aTo.addError("Fehler in ProjektHelper.createObjectFromTo\n" + e.getMessage());
	    // The returned Projekt is a bare new instance, not the defaults, and every value parsed
	    // before the failure is discarded; only the error on aTo signals the failure.
	    return new Projekt();
	}

    }

    /**
     * Each check receives the object returned by the previous one and hands its result on, so
     * problems from earlier fields are carried through to the returned object.
     */
    public Transportobjekt check(Transportobjekt aTo)
    {
	// Controlle den Inhalt des übergebenen Transportobjektes
	if (aTo != null)
	{
	    // The numeric bounds passed differ per text field: 40 for AUFTRAGGEBER, 50 for NAME, 1 for
	    // PROJEKTTYP and STATUS, 255 for BESCHREIBUNG.
	    aTo = m_typCheck.checkStringsInTo(aTo, "AUFTRAGGEBER", 1, 40, true);
	    aTo = m_typCheck.checkStringsInTo(aTo, "NAME", 1, 50, true);
	    aTo = m_typCheck.checkStringsInTo(aTo, "PROJEKTTYP", 1, 1, true);
	    aTo = m_typCheck.checkStringsInTo(aTo, "STATUS", 1, 1, true);
	    aTo = m_typCheck.checkStringsInTo(aTo, "BESCHREIBUNG", 1, 255, true);
	    aTo = m_typCheck.checkDateInTo(aTo, "PLANSTART", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "PLANENDE", true);
	    // ISTSTART and ISTENDE get the same flag as the planned dates, although createObjectFromTo
	    // accepts their absence by storing null.
	    aTo = m_typCheck.checkDateInTo(aTo, "ISTSTART", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "ISTENDE", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "PLANSPECDATE", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "PLANKONDATE", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "PLANREADATE", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "PLANEINFDATE", true);
	    aTo = m_typCheck.checkDateInTo(aTo, "SCHEDULERES", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANSPECAUFWAND", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANKONAUFWAND", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANREAAUFWAND", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANEINFAUFWAND", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANQUERAUFWAND", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANQUERBUDGET", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANSPECBUDGET", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANKONBUDGET", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANREABUDGET", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "PLANEINFBUDGET", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "OTBUDGET", true);
	    aTo = m_typCheck.checkDecimalInTo(aTo, "MNGMTRES", true);
	} else
	{
	    // A null input yields a fresh object carrying an error, so this branch hands back an
	    // object the caller can inspect instead of null.
	    aTo = new Transportobjekt();
	    aTo.addError("Keine Eingaben vorhanden\n NULL Pointer in Methode check, Klasse ProjektHelper");
	}
	return aTo;
    }

    public Transportobjekt getNewProjektTo()
    {

	// Übergibt ein neues Projekt Transportobjekt

	// The resulting object has every attribute set unless createTo fails.
	Projekt projekt = setDefaults();
	// The actual start and end here show the current date because setDefaults filled them, not
	// because the project has started.
	Transportobjekt to = createTo(projekt);
	return to;
    }

}
