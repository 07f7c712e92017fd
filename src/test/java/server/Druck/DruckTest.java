/*
 * Tests the print bean by reading the RTF and CSV files it writes. projekt() builds one project
 * with two WBS tasks, two change requests and a filled report a single time, and all tests share
 * it through static fields. Each print call returns a URL whose FILE parameter is the file path.
 * datei checks that URL, reads the file and asserts that no <% placeholder remains. The checks
 * cover filled placeholders, RTF line breaks and table rows, CSV quoting of semicolons, and the
 * error path when templates are missing.
 */
package server.Druck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import server.Calculator.CalculatorTest;
import server.Projekt.BerichtTest;
import server.Projekt.ProjektVerwaltungRemote;
import server.Projekt.ProjektTest;
import tools.EmbeddedServer;
import tools.Transportobjekt;
import tools.Umgebung;

public class DruckTest {

    static ProjektVerwaltungRemote pv;
    static DruckRemote druck;
    static String projektId;
    static String berichtNr;

    /** Projekt mit zwei Aufgaben, zwei Change Requests und einem Bericht mit seinen Zeilen und Kennzahlen */
    @BeforeClass
    public static void projekt() throws Exception {
        pv = ProjektTest.bean();
        druck = EmbeddedServer.lookup("DruckBean/remote");
        Vector<Transportobjekt> wbs = BerichtTest.projektMitWbs(pv, "Druck Projekt");
        projektId = (String) wbs.get(0).getAttribute("PROJEKTID");
        // The paid G with 1000 and 100 and the unpaid A with 2000 and 200 feed the CR lists and
        // the report's CR figures.
        CalculatorTest.cr(pv, projektId, "G", "TRUE", "1000", "100");
        CalculatorTest.cr(pv, projektId, "A", "FALSE", "2000", "200");
        // Two report rows are added, with statuses E and A for the first and second task.
        berichtNr = BerichtTest.neuerBericht(pv, projektId, "01.03.2026");
        BerichtTest.berichtWbs(pv, berichtNr, wbs.get(0), "E", "12", "9000");
        BerichtTest.berichtWbs(pv, berichtNr, wbs.get(1), "A", "2", "1000");
        Transportobjekt bericht = pv.getBericht(berichtNr);
        // The computed key figures are merged in before saving, so the printed report can show
        // them. The newline in HIGHLIGHTS exercises RTF line breaks.
        bericht.merge(pv.calcBerichtsKennzahlen(berichtNr));
        bericht.setAttribute("HIGHLIGHTS", "Abnahme bestanden\nPilot gestartet");
        assertFalse(pv.changeBericht(bericht).hasErrors());
    }

    /** prueft die URL und liefert den Inhalt der Datei, die sie nennt */
    static String datei(Transportobjekt aTo, String aName) throws Exception {
        assertFalse(aTo.getErrors().toString(), aTo.hasErrors());
        String url = (String) aTo.getAttribute("URL");
        assertTrue(url, url.startsWith("/WebProjekt/"));
        // Everything after ?FILE= is the path; + 6 skips those six characters.
        String pfad = url.substring(url.indexOf("?FILE=") + 6);
        assertEquals(aName, Paths.get(pfad).getFileName().toString());
        String inhalt = new String(Files.readAllBytes(Paths.get(pfad)));
        // A leftover <% means a template placeholder was not replaced.
        assertFalse(inhalt.contains("<%"));
        return inhalt;
    }

    @Test
    public void berichtsDruck() throws Exception {
        String rtf = datei(druck.druckAufbereitung(pv.getBericht(berichtNr), berichtNr, "T1"), "BerichtT1.rtf");
        assertTrue(rtf.contains("Projekt: Druck Projekt\\par"));
        assertTrue(rtf.contains("Auftraggeber: Kunde AG\\par"));
        // The newline in HIGHLIGHTS must come out as \par.
        assertTrue(rtf.contains("Highlights: Abnahme bestanden\\par Pilot gestartet\\par"));
        // Anzahl counts both CRs. Kosten Kunde 1000.00 is the paid G alone.
        assertTrue(rtf.contains("Anzahl: 2\\par"));
        assertTrue(rtf.contains("Kosten Kunde: 1000.00\\par"));
        assertTrue(rtf.contains("Gesamtbudget (BAC): 11820.00\\par"));
        assertTrue(rtf.contains("Planwert (PV): 11820.00\\par"));
        assertTrue(rtf.contains("Kostenindex (CPI): 0.8\\par"));
        assertTrue(rtf.contains("Terminindex (SPI): 0.7\\par"));
        assertTrue(rtf.contains("Fertigstellungsgrad in %: 50.00\\par"));
        // Non-ASCII letters are written as RTF escapes; ä becomes \'e4.
        assertTrue(rtf.contains("Arbeitszeitverh\\'e4ltnis: 0.80\\par"));
    }

    @Test
    public void crListe() throws Exception {
        // ein Semikolon im Text bleibt in seinem Feld
        Transportobjekt cr = (Transportobjekt) ((Vector) pv.getCRForProjekt(projektId).getAttribute("CHANGELISTE")).get(0);
        // The semicolon has to be quoted in the CSV, which the last CSV assertion checks.
        cr.setAttribute("BESCHREIBUNG", "Maske; Bericht");
        assertFalse(pv.changeCR(cr).hasErrors());
        String csv = datei(druck.crCSVAufbereitung(projektId, "T1"), "CR" + projektId + "T1.csv");
        // A header plus one line per CR makes 3 lines. split drops a trailing empty string, so a
        // final newline does not add a line.
        List<String> zeilen = List.of(csv.split("\n"));
        assertEquals(3, zeilen.size());
        assertTrue(zeilen.get(0).startsWith("Nr;beantragt;Bezeichnung;"));
        assertTrue(zeilen.get(1).contains(";CR G;"));
        // CSV amounts use a decimal comma, while the RTF output uses a dot.
        assertTrue(zeilen.get(1).contains(";genehmigt;0,00;1000,00;"));
        assertTrue(zeilen.get(1).contains(";Kunde;0,00;100,00;"));
        assertTrue(zeilen.get(2).contains(";Projekt;"));
        assertTrue(csv.contains(";\"Maske; Bericht\";"));

        String rtf = datei(druck.crRTFAufbereitung(projektId, "T1"), "CRLISTET1.rtf");
        // With limit -1 trailing empty parts are kept, so the piece count minus one is the number
        // of \row markers: 3 for the two CRs.
        assertEquals(3, rtf.split("\\\\row ", -1).length - 1);
        assertTrue(rtf.contains("CR A\\cell "));
        assertTrue(rtf.contains("beantragt\\cell "));
    }

    @Test
    public void wbsListe() throws Exception {
        Transportobjekt wbs = (Transportobjekt) ((Vector) pv.getWbsForProjekt(projektId).getAttribute("WBSLISTE")).get(0);
        wbs.setAttribute("BESCHREIBUNG", "Analyse; Entwurf");
        assertFalse(pv.changeWbs(wbs).hasErrors());
        String csv = datei(druck.wbsCSVAufbereitung(projektId, "T1"), "Wbs" + projektId + "T1.csv");
        String[] zeilen = csv.split("\n");
        assertEquals(3, zeilen.length);
        assertTrue(zeilen[1].startsWith("1;0;0;1;"));
        assertTrue(zeilen[1].contains(";Aufgabe 1;\"Analyse; Entwurf\";"));
        // The second task's line ends with its amounts in comma format.
        assertTrue(zeilen[2].contains(";5,00;Softwareingenieur;3840,00;0,00;50,00;100,00"));

        String rtf = datei(druck.wbsRTFAufbereitung(projektId, "T1"), "WBSLISTET1.rtf");
        assertEquals(3, rtf.split("\\\\row ", -1).length - 1);
        assertTrue(rtf.contains("Aufgabe 2\\cell "));

        // ohne Vorlage entsteht keine Datei, also auch keine URL
        Transportobjekt umgebung = Umgebung.getInstance().getTo();
        // An unreadable VORLAGENDIR must give errors and no URL. The finally block restores the
        // old value so the shared Umgebung object keeps working for other tests.
        String vorlagen = (String) umgebung.getAttribute("VORLAGENDIR");
        umgebung.setAttribute("VORLAGENDIR", "fehlt/");
        try {
            Transportobjekt to = druck.wbsRTFAufbereitung(projektId, "T2");
            assertTrue(to.hasErrors());
            assertFalse(to.hasAttribute("URL"));
        } finally {
            umgebung.setAttribute("VORLAGENDIR", vorlagen);
        }
    }

    @Test
    public void rtfRegeln() throws Exception {
        // Drives PrintToRTFUtility with a temporary template. A known placeholder is filled and an
        // unknown one such as FEHLT becomes empty. A newline becomes \par, and a value containing
        // ~ becomes a table in which ~ ends a cell and a newline ends a row.
        Path dir = Files.createTempDirectory("rtf");
        Path vorlage = dir.resolve("vorlage.rtf");
        Files.write(vorlage, List.of("A: <%A%> und <%FEHLT%>!", "B: <%B%>", "<%T%>"));
        HashMap<String, String> werte = new HashMap<String, String>();
        werte.put("A", "eins");
        werte.put("B", "x\ny");
        werte.put("T", "k1~k2~\nw1~w2~\n");
        Path ziel = dir.resolve("ziel.rtf");
        assertFalse(new PrintToRTFUtility().printToFile(werte, ziel.toString(), vorlage.toString()).hasErrors());
        List<String> zeilen = Files.readAllLines(ziel);
        assertEquals("A: eins und !", zeilen.get(0));
        assertEquals("B: x\\par y", zeilen.get(1));
        String tabelle = zeilen.get(2);
        // Two text lines in T give two \row markers.
        assertEquals(2, tabelle.split("\\\\row ", -1).length - 1);
        assertTrue(tabelle.contains("\\cellx4536 "));
        assertTrue(tabelle.contains("k1\\cell k2\\cell "));

        // A missing template file yields errors rather than an exception.
        assertTrue(new PrintToRTFUtility().printToFile(werte, ziel.toString(), dir.resolve("fehlt").toString()).hasErrors());
    }
}
