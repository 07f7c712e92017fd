/*
 * Tests reading semicolon CSV files into WBS tasks and into report rows, plus the field rules of
 * the import class. importDatei writes a file with the 17-column header KOPF followed by the given
 * rows, and the bean then reads it by name from its import directory. Rows mix NV and empty cells
 * to show how missing values are treated and that runs of empty cells keep later columns in place.
 */
package server.Projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Test;

import tools.Transportobjekt;

public class ImportTest {

    static final String KOPF = "PSP;Aufgabe;Start;Ist-Start;Ende;Ist-Ende;Aufwand;Ist-Aufwand;Fertig;Reise;"
            + "Ist-Reise;Schulung;Ist-Schulung;Sach;Ist-Sach;Qualifikation;Rollup\n";

    /** schreibt eine Importdatei ins Importverzeichnis und liefert ihren Namen */
    static String importDatei(String aName, String aZeilen) throws Exception {
        // The path is relative to the working directory, so tests must run where
        // Projektverwaltung/Import exists; the file is written in ISO-8859-1 and removed when the
        // JVM exits.
        Path datei = Paths.get("Projektverwaltung/Import", aName);
        Files.write(datei, (KOPF + aZeilen).getBytes("ISO-8859-1"));
        datei.toFile().deleteOnExit();
        return aName;
    }

    @Test
    public void wbsImportZweimal() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String id = ProjektTest.neuesProjekt(pv, "Import Projekt");
        String datei = importDatei("wbs_test.csv",
                "1.2.3.4;Analyse;01.02.26;NV;15.02.26;NV;10,5 Tage;0;0;100;0;0;0;50,5;0;SS;Nein\n"
                        + "1.2;Design;01.03.26;;31.03.26;;5;0;0;0;0;0;0;0;0;XX;Nein\n"
                        + "1.5;Test;01.04.26;;30.04.26;;2;;;0;0;0;0;25;0;SS;Nein\n");
        // Importing only parses: rows come back in LIST without being stored, so reading the same
        // file again yields the same three rows.
        Transportobjekt to = pv.importWbs(datei, id);
        Vector<Transportobjekt> zeilen = WbsTest.liste(to, "LIST");
        assertEquals(3, zeilen.size());
        assertEquals(3, WbsTest.liste(pv.importWbs(datei, id), "LIST").size());

        assertFalse(pv.addListOfWbs(to).hasErrors());
        Vector<Transportobjekt> wbs = WbsTest.liste(pv.getWbsForProjekt(id), "WBSLISTE");
        assertEquals(3, wbs.size());
        Transportobjekt design = wbs.get(0);
        assertEquals("Design", design.getAttribute("BEZEICHNUNG"));
        // Code 1.2 has no package level, so PAKET becomes 0, and the unknown qualification XX is
        // replaced by SI.
        assertEquals("0", design.getAttribute("PAKET"));
        assertEquals("SI", design.getAttribute("QUALIFIKATION"));
        Transportobjekt analyse = wbs.get(1);
        assertEquals("3", analyse.getAttribute("PAKET"));
        assertEquals("4", analyse.getAttribute("AUFGABE"));
        // "10,5 Tage" becomes 10.50 and yields a personnel budget of 9072.00, which is 10.5 × 864
        // for SS.
        assertEquals("10.50", analyse.getAttribute("AUFWAND"));
        assertEquals("9072.00", analyse.getAttribute("PERSONALBUDGET"));
        assertEquals("50.50", analyse.getAttribute("SACHBUDGET"));
        // leere Spalten in Folge verschieben die folgenden nicht
        Transportobjekt test = wbs.get(2);
        assertEquals("25.00", test.getAttribute("SACHBUDGET"));
        assertEquals("SS", test.getAttribute("QUALIFIKATION"));

        // A name leading out of the import directory is refused.
        assertTrue(pv.importWbs("../../pom.xml", id).getErrors().get(0).contains("nicht im Importverzeichnis"));
    }

    @Test
    public void berichtWbsImport() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String datei = importDatei("bericht_test.csv",
                "1.1.1.1;Fertig;01.02.26;03.02.2026;15.02.26;NV;10;12;100%;0;0;0;0;0;0;M1;Nein\n"
                        + "1.1.1.2;Offen;01.02.26;NV;15.02.26;NV;10;4;40 %;0;0;0;0;0;0;M1;Ja\n"
                        + "1.1.1.3;Neu;01.02.26;NV;15.02.26;NV;10;2;20%;;;;;5;0;T2;Nein\n");
        Transportobjekt fertig = pv.importBerichtWbsForVorgang(datei, "1", "1", "1", "1");
        assertFalse(fertig.hasErrors());
        assertEquals("E", fertig.getAttribute("STATUS"));
        assertEquals("03.02.2026", fertig.getAttribute("START"));
        assertEquals("12", fertig.getAttribute("ISTAUFWAND"));
        assertEquals("0", fertig.getAttribute("RESTAUFWAND"));
        assertEquals("M1", fertig.getAttribute("ISTQUALIFIKATION"));

        Transportobjekt offen = pv.importBerichtWbsForVorgang(datei, "1", "1", "1", "2");
        // At 40 % the row stays A, and with Ist-Start NV the planned start is used.
        assertEquals("A", offen.getAttribute("STATUS"));
        assertEquals("01.02.26", offen.getAttribute("START"));
        assertEquals("0", offen.getAttribute("ISTAUFWAND"));
        assertTrue(pv.importBerichtWbsForVorgang(datei, "9", "1", "1", "1").hasErrors());
        // leere Spalten in Folge verschieben die folgenden nicht
        Transportobjekt neu = pv.importBerichtWbsForVorgang(datei, "1", "1", "1", "3");
        assertEquals("5", neu.getAttribute("SACHBUDGET"));
        assertEquals("T2", neu.getAttribute("ISTQUALIFIKATION"));
    }

    @Test
    public void feldRegeln() {
        // Field rules are called on a WbsImport directly, without a file or the bean.
        Import imp = new WbsImport();
        Transportobjekt to = new Transportobjekt();
        // Spaces are ignored and missing PSP levels default to 0.
        imp.addPspCode(to, "3. 1");
        assertEquals("3", to.getAttribute("PHASE"));
        assertEquals("1", to.getAttribute("BUENDEL"));
        assertEquals("0", to.getAttribute("PAKET"));
        assertEquals("0", to.getAttribute("AUFGABE"));

        // Percent signs and spaces are dropped and a decimal comma becomes a point.
        assertEquals("12.5", imp.formatAsNumber("12,5 %"));
        assertEquals("7.25", imp.formatAsNumber("7,25%"));
        // NV in any case and with surrounding spaces counts as empty.
        assertEquals("", imp.filterImportString(" nv "));
        // checkString returns a single space for NV and cuts longer text to the maximum, 3 here.
        assertEquals(" ", imp.checkString("NV", 1, 3));
        assertEquals("abc", imp.checkString("abcdef", 1, 3));
        // Unknown qualifications fall back to SI; known ones are trimmed.
        assertEquals("SI", imp.checkAndCorrectQualifikation("XY"));
        assertEquals("T2", imp.checkAndCorrectQualifikation(" T2"));

        to.setAttribute("AUFWAND", "8");
        to.setAttribute("ROLLUP", "nein");
        // Only Rollup Ja, in either case, sets AUFWAND to 0; nein leaves it as is.
        assertEquals("8", imp.correctRollup(to).getAttribute("AUFWAND"));
        to.setAttribute("ROLLUP", "JA");
        assertEquals("0", imp.correctRollup(to).getAttribute("AUFWAND"));
    }
}
