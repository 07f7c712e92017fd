/*
 * Exercises reports (Bericht) end to end through the remote bean, along with their per-task rows
 * (Bericht-WBS), their milestone rows, the earned-value figures computed from them and the
 * helpers' field checks. Static builders create a project with two tasks, then a report, then
 * report rows, asserting each step is error-free so later steps start from known plan values.
 * Every test fetches a bean and creates its own project, so no test relies on data from another.
 * List results are read through WbsTest.liste, which fails on any error before casting.
 */
package server.Projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

import tools.Transportobjekt;

public class BerichtTest {

    /**
     * Creates a report with reporter PL and the given date and returns the number the add result
     * carries in BERICHTSNUMMER; asserting no errors here means callers always get a usable
     * number.
     */
    public static String neuerBericht(ProjektVerwaltungRemote pv, String aProjektId, String aDatum) {
        Transportobjekt to = pv.getNewBerichtTo();
        to.setAttribute("PROJEKTID", aProjektId);
        to.setAttribute("BERICHTER", "PL");
        to.setAttribute("BERICHTSDATUM", aDatum);
        to = pv.addBericht(to);
        assertFalse(to.getErrors().toString(), to.hasErrors());
        return (String) to.getAttribute("BERICHTSNUMMER");
    }

    /** legt zur Aufgabe eine Bericht-WBS-Zeile an */
    public static Transportobjekt berichtWbs(ProjektVerwaltungRemote pv, String aBericht, Transportobjekt aWbs,
            String aStatus, String aIstAufwand, String aIstPersonal) {
        // The template is built from the task, so plan-derived fields such as the remaining
        // personnel budget come prefilled; WBSID then links the row to the task's VORGANGSNUMMER.
        Transportobjekt to = pv.getNewBerichtWbsTo(aWbs);
        to.setAttribute("WBSID", aWbs.getAttribute("VORGANGSNUMMER"));
        to.setAttribute("BERICHTSNUMMER", aBericht);
        to.setAttribute("STATUS", aStatus);
        to.setAttribute("ISTAUFWAND", aIstAufwand);
        to.setAttribute("ISTPERSONALBUDGET", aIstPersonal);
        to = pv.addBerichtWbs(to);
        assertFalse(to.getErrors().toString(), to.hasErrors());
        return to;
    }

    /** Projekt mit zwei Aufgaben (10 und 5 Tage SI, je 100 Sach- und 50 Reisebudget, Ende 01.02.2026) */
    public static Vector<Transportobjekt> projektMitWbs(ProjektVerwaltungRemote pv, String aName) {
        String id = ProjektTest.neuesProjekt(pv, aName);
        // Two tasks of 10 and 5 days with the template's qualification SI at 768 per day, so each
        // costs 768 × days + 100 + 50, i.e. 7830 and 3990, the plan values the figure test relies
        // on.
        for (String[] a : new String[][] { { "1", "10" }, { "2", "5" } }) {
            Transportobjekt to = pv.getNewWbsTo();
            to.setAttribute("PROJEKTID", id);
            to.setAttribute("BEZEICHNUNG", "Aufgabe " + a[0]);
            to.setAttribute("AUFGABE", a[0]);
            to.setAttribute("AUFWAND", a[1]);
            to.setAttribute("SACHBUDGET", "100");
            to.setAttribute("REISEBUDGET", "50");
            to.setAttribute("ENDE", "01.02.2026");
            assertFalse(pv.addWbs(to).hasErrors());
        }
        // Callers treat index 0 as task 1 and index 1 as task 2, so they depend on the order
        // getWbsForProjekt lists them.
        return WbsTest.liste(pv.getWbsForProjekt(id), "WBSLISTE");
    }

    @Test
    public void berichtAnlegenAendernLoeschen() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        Vector<Transportobjekt> wbs = projektMitWbs(pv, "Bericht Projekt");
        String id = (String) wbs.get(0).getAttribute("PROJEKTID");
        String nr = neuerBericht(pv, id, "01.03.2026");
        // The add must have assigned a real number, not "0".
        assertNotEquals("0", nr);
        assertEquals(1, WbsTest.liste(pv.getBerichteForProjekt(id), "BERICHTSLISTE").size());

        Transportobjekt bericht = pv.getBericht(nr);
        // A 2000-character text must be stored and read back unchanged.
        String text = "h".repeat(2000);
        bericht.setAttribute("HIGHLIGHTS", text);
        bericht.setAttribute("STATUS", "R");
        assertFalse(pv.changeBericht(bericht).hasErrors());
        bericht = pv.getBericht(nr);
        assertEquals(text, bericht.getAttribute("HIGHLIGHTS"));
        // The date entered as 01.03.2026 comes back with a two-digit year.
        assertEquals("01.03.26", bericht.getAttribute("BERICHTSDATUM"));

        // A task row and a milestone row are attached so the delete below can be shown to remove
        // dependent rows as well.
        berichtWbs(pv, nr, wbs.get(0), "A", "1", "0");
        Transportobjekt m = pv.getNewBerichtMlstnTo();
        m.setAttribute("BERICHTSNUMMER", nr);
        assertFalse(pv.addBerichtMlstn(m).hasErrors());

        // Deleting the report also removes its task and milestone rows, so both lists for the old
        // number come back empty.
        assertFalse(pv.deleteBericht(nr).hasErrors());
        assertTrue(pv.getBericht(nr).getErrors().contains("Bericht nicht gefunden"));
        assertEquals(0, WbsTest.liste(pv.getBerichtWbsForBericht(nr), "BERICHTWBSLISTE").size());
        assertEquals(0, WbsTest.liste(pv.getBerichtMlstnForBericht(nr), "BERICHTMLSTNLISTE").size());
    }

    @Test
    public void berichtsKennzahlenUndFolgebericht() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        Vector<Transportobjekt> wbs = projektMitWbs(pv, "Kennzahlen Projekt");
        String id = (String) wbs.get(0).getAttribute("PROJEKTID");
        String nr = neuerBericht(pv, id, "01.03.2026");
        // Task 1 is finished (E) with 12 days and 9000 actual personnel cost; task 2 is running
        // (A) with 2 days and 1000.
        berichtWbs(pv, nr, wbs.get(0), "E", "12", "9000");
        berichtWbs(pv, nr, wbs.get(1), "A", "2", "1000");

        // Plan 7830 + 3990, erledigt ist die erste Aufgabe, Ist 10000
        Transportobjekt k = pv.calcBerichtsKennzahlen(nr);
        assertFalse(k.hasErrors());
        assertEquals("11820.00", k.getAttribute("PK"));
        assertEquals("7830.00", k.getAttribute("EV"));
        assertEquals("10000.00", k.getAttribute("IK"));
        assertEquals("50.00", k.getAttribute("FG"));
        assertEquals("0.80", k.getAttribute("AT"));
        assertEquals("0.83", k.getAttribute("SG"));
        assertEquals("-18.00", k.getAttribute("KA"));
        assertEquals("-34.00", k.getAttribute("ZA"));
        assertEquals("15129.6000", k.getAttribute("EAC"));

        // The follow-up report gets a new number and one row per task of the earlier report, in
        // the same order, while the earlier report keeps its own two rows.
        Transportobjekt folge = pv.createFolgebericht(id);
        assertFalse(folge.getErrors().toString(), folge.hasErrors());
        String neu = (String) folge.getAttribute("BERICHTSNUMMER");
        assertNotEquals("0", neu);
        assertNotEquals(nr, neu);
        Vector<Transportobjekt> zeilen = WbsTest.liste(pv.getBerichtWbsForBericht(neu), "BERICHTWBSLISTE");
        assertEquals(2, zeilen.size());
        assertEquals(wbs.get(0).getAttribute("VORGANGSNUMMER"), zeilen.get(0).getAttribute("WBSID"));
        assertEquals(wbs.get(1).getAttribute("VORGANGSNUMMER"), zeilen.get(1).getAttribute("WBSID"));
        assertEquals(2, WbsTest.liste(pv.getBerichtWbsForBericht(nr), "BERICHTWBSLISTE").size());
        assertEquals(2, WbsTest.liste(pv.getBerichteForProjekt(id), "BERICHTSLISTE").size());

        // A project without any report cannot get a follow-up report.
        assertTrue(pv.createFolgebericht(ProjektTest.neuesProjekt(pv, "ohne Bericht")).hasErrors());
    }

    @Test
    public void berichtWbsUndMeilensteinZeilen() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        Vector<Transportobjekt> wbs = projektMitWbs(pv, "Zeilen Projekt");
        String id = (String) wbs.get(0).getAttribute("PROJEKTID");
        String nr = neuerBericht(pv, id, "01.03.2026");
        String vorgang = (String) wbs.get(0).getAttribute("VORGANGSNUMMER");

        Transportobjekt vorlage = pv.getNewBerichtWbsTo(wbs.get(0));
        // The template's RESTPERSONALBUDGET equals the task's personnel budget, 10 × 768 = 7680.
        assertEquals("7680.00", vorlage.getAttribute("RESTPERSONALBUDGET"));
        berichtWbs(pv, nr, wbs.get(0), "A", "3", "0");
        // Rows are found by report number and task number; numeric fields come back with two
        // decimals.
        Transportobjekt zeile = pv.getBerichtWbsForVorgang(nr, vorgang);
        assertEquals("3.00", zeile.getAttribute("ISTAUFWAND"));
        zeile.setAttribute("ISTAUFWAND", "4");
        assertFalse(pv.changeBerichtWbs(zeile).hasErrors());
        assertEquals("4.00", pv.getBerichtWbsForVorgang(nr, vorgang).getAttribute("ISTAUFWAND"));
        assertEquals(1, WbsTest.liste(pv.getBerichtWbsForBericht(nr), "BERICHTWBSLISTE").size());
        // An unknown task number yields an error rather than an empty row.
        assertTrue(pv.getBerichtWbsForVorgang(nr, "999999").hasErrors());

        Transportobjekt ms = pv.getNewMilestoneTo();
        ms.setAttribute("PROJEKTID", id);
        ms.setAttribute("BEZEICHNUNG", "Abnahme");
        assertFalse(pv.addMilestone(ms).hasErrors());
        // The fresh project has only this milestone, so it is at index 0.
        String mlstn = (String) WbsTest.liste(pv.getMilestonesForProjekt(id), "MILESTONELISTE").get(0).getAttribute("MLSTNID");
        Transportobjekt m = pv.getNewBerichtMlstnTo();
        // New milestone rows start with status P.
        assertEquals("P", m.getAttribute("STATUS"));
        m.setAttribute("BERICHTSNUMMER", nr);
        m.setAttribute("MLSTNID", mlstn);
        assertFalse(pv.addBerichtMlstn(m).hasErrors());
        m = pv.getBerichtMlstnForMilestone(nr, mlstn);
        m.setAttribute("STATUS", "E");
        assertFalse(pv.changeBerichtMlstn(m).hasErrors());
        assertEquals("E", pv.getBerichtMlstnForMilestone(nr, mlstn).getAttribute("STATUS"));
        assertEquals(1, WbsTest.liste(pv.getBerichtMlstnForBericht(nr), "BERICHTMLSTNLISTE").size());

        // Removes all task rows of the report in one call.
        assertFalse(pv.deleteBerichtWbsForBericht(nr).hasErrors());
        assertEquals(0, WbsTest.liste(pv.getBerichtWbsForBericht(nr), "BERICHTWBSLISTE").size());
    }

    @Test
    public void kennzahlenZweige() {
        // Helpers are called directly without the bean, so the figures can be driven by hand-made
        // plan and report rows and a chosen cut-off date.
        BerichtHelper helper = new BerichtHelper();
        Transportobjekt plan = new WbsHelper().getNewWbsTo();
        Transportobjekt zeile = new BerichtWbsHelper().getNewBerichtWbsTo(plan);
        // No plan row has number 99, so the calculation reports an error and sets no figures.
        zeile.setAttribute("WBSID", "99");
        Vector<Transportobjekt> zeilen = new Vector<Transportobjekt>();
        zeilen.add(zeile);
        Vector<Transportobjekt> planListe = new Vector<Transportobjekt>();
        planListe.add(plan);
        Transportobjekt k = helper.sumRestuIstWerte(zeilen, planListe, new Date());
        assertEquals("[Planwerte f\u00fcr Vorgang 99 nicht gefunden]", k.getErrors().toString());
        assertTrue(!k.hasAttribute("PK"));

        // ohne faellige Planwerte (PK 0): keine Divisionen, ZA bleibt die Differenz EV - PK
        zeile.setAttribute("WBSID", "0");
        // WBSID 0 matches the template plan row; with cut-off date 0 no planned value is due, so
        // KA and EAC stay the unformatted 0 while IK shows the actual 40.
        zeile.setAttribute("ISTSACHBUDGET", "40");
        k = helper.sumRestuIstWerte(zeilen, planListe, new Date(0));
        assertEquals("0.00", k.getAttribute("FG"));
        assertEquals("0", k.getAttribute("KA"));
        assertEquals("0", k.getAttribute("EAC"));
        assertEquals("40.00", k.getAttribute("IK"));
        // Once the row is finished, EV takes the plan's 25, so ZA = 25 − 0 = 25, and EAC equals
        // IK, 40.00.
        zeile.setAttribute("STATUS", "E");
        plan.setAttribute("SACHBUDGET", "25");
        k = helper.sumRestuIstWerte(zeilen, planListe, new Date(0));
        assertEquals("25", k.getAttribute("ZA"));
        assertEquals("40.00", k.getAttribute("EAC"));

        // Fehler der Bericht-WBS-Liste gehen mit den Kennzahlen an den Aufrufer
        Transportobjekt liste = new Transportobjekt();
        liste.setAttribute("BERICHTWBSLISTE", zeilen);
        liste.addError("Liste unvollst\u00e4ndig");
        Transportobjekt planTo = new Transportobjekt();
        planTo.setAttribute("WBSLISTE", planListe);
        // The list's error is passed on while the figures are still computed, IK again 40.00.
        k = helper.calcBerichtsKennzahlen(liste, helper.getNewBerichtTo(), planTo);
        assertEquals("[Liste unvollst\u00e4ndig]", k.getErrors().toString());
        assertEquals("40.00", k.getAttribute("IK"));
    }

    @Test
    public void pruefregeln() {
        // Errors appear in check order: the number format of KW, BERICHTER as left by the template
        // failing 1 to 40, then the 2001-character text, one over the 2000 limit.
        Transportobjekt to = new BerichtHelper().getNewBerichtTo();
        to.setAttribute("KW", "x");
        to.setAttribute("OFFENEAUFGABEN", "o".repeat(2001));
        Vector<String> fehler = new BerichtHelper().check(to).getErrors();
        assertTrue(fehler.get(0).startsWith("Feld KW: Falsches Zahlenformat"));
        assertEquals("BERICHTER muss zwischen 1 und 40 Zeichen lang sein.", fehler.get(1));
        assertEquals("OFFENEAUFGABEN muss zwischen 0 und 2000 Zeichen lang sein.", fehler.get(2));

        BerichtWbsHelper wbsHelper = new BerichtWbsHelper();
        to = wbsHelper.getNewBerichtWbsTo(new WbsHelper().getNewWbsTo());
        // A finished row (E) has RESTAUFWAND forced to 0 instead of raising an error.
        to.setAttribute("RESTAUFWAND", "7");
        to.setAttribute("STATUS", "E");
        to = wbsHelper.check(to);
        assertFalse(to.hasErrors());
        assertEquals("0", to.getAttribute("RESTAUFWAND"));

        to = new BerichtMlstnHelper().getNewBerichtMlstnTo();
        // STATUS must be exactly one character, so an empty string fails.
        to.setAttribute("STATUS", "");
        assertEquals("[STATUS muss zwischen 1 und 1 Zeichen lang sein.]",
                new BerichtMlstnHelper().check(to).getErrors().toString());
    }
}
