/*
 * Tests tasks (WBS rows) through the bean: add, read, change, delete, bulk add and bulk delete per
 * project, the personnel budget from effort and day rate, and WbsHelper's checks. liste is also
 * used by the other test classes to read list results.
 */
package server.Projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.Test;

import tools.Transportobjekt;

public class WbsTest {

    /**
     * Fails with the error texts as its message when the result carries errors, then returns the
     * list under aKey; the cast is unchecked.
     */
    public static Vector<Transportobjekt> liste(Transportobjekt aTo, String aKey) {
        assertFalse(aTo.getErrors().toString(), aTo.hasErrors());
        return (Vector<Transportobjekt>) aTo.getAttribute(aKey);
    }

    @Test
    public void wbsAnlegenAendernLoeschen() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String id = ProjektTest.neuesProjekt(pv, "WBS Projekt");
        assertEquals("SI", pv.getNewWbsTo().getAttribute("QUALIFIKATION"));

        Transportobjekt to = ProjektTest.wbs(pv, id, "1", "10");
        assertFalse(to.hasErrors());
        // The add result holds the personnel budget unformatted, 10 × 768 = 7680, while getWbs
        // below returns amounts with two decimals.
        assertEquals("7680", to.getAttribute("PERSONALBUDGET"));

        Vector<Transportobjekt> wbsListe = liste(pv.getWbsForProjekt(id), "WBSLISTE");
        assertEquals(1, wbsListe.size());
        String nr = (String) wbsListe.get(0).getAttribute("VORGANGSNUMMER");
        Transportobjekt wbs = pv.getWbs(nr);
        assertEquals("Aufgabe 1", wbs.getAttribute("BEZEICHNUNG"));
        // BUDGET adds personnel, Sachbudget and Reisebudget: 7680 + 100 + 50 = 7830.00.
        assertEquals("7830.00", wbs.getAttribute("BUDGET"));

        String text = "x".repeat(1000);
        wbs.setAttribute("BESCHREIBUNG", text);
        // Changing the effort to 2 recomputes the personnel budget as 2 × 768 = 1536.00.
        wbs.setAttribute("AUFWAND", "2");
        assertFalse(pv.changeWbs(wbs).hasErrors());
        wbs = pv.getWbs(nr);
        assertEquals(text, wbs.getAttribute("BESCHREIBUNG"));
        assertEquals("1536.00", wbs.getAttribute("PERSONALBUDGET"));

        assertFalse(pv.deleteWbs(nr).hasErrors());
        assertTrue(pv.getWbs(nr).getErrors().contains("Aufgabe nicht gefunden"));

        Vector<Transportobjekt> neu = new Vector<Transportobjekt>();
        for (String aufgabe : new String[] { "1", "2" }) {
            // Rows built from a bare Transportobjekt, without template fields, are still accepted.
            Transportobjekt zeile = new Transportobjekt();
            zeile.setAttribute("PROJEKTID", id);
            zeile.setAttribute("BEZEICHNUNG", "Zeile " + aufgabe);
            zeile.setAttribute("AUFGABE", aufgabe);
            zeile.setAttribute("AUFWAND", "1");
            neu.add(zeile);
        }
        Transportobjekt listTo = new Transportobjekt();
        listTo.setAttribute("LIST", neu);
        assertFalse(pv.addListOfWbs(listTo).hasErrors());
        assertEquals(2, liste(pv.getWbsForProjekt(id), "WBSLISTE").size());

        // Removes all tasks of the project in one call.
        assertFalse(pv.deleteWbsForProjekt(id).hasErrors());
        assertEquals(0, liste(pv.getWbsForProjekt(id), "WBSLISTE").size());
    }

    @Test
    public void unbekannteQualifikationHatKeinenTagessatz() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        Transportobjekt to = pv.getNewWbsTo();
        to.setAttribute("BEZEICHNUNG", "Test");
        // XX has no day rate, so the add reports that and the personnel budget stays 0.
        to.setAttribute("QUALIFIKATION", "XX");
        to.setAttribute("AUFWAND", "3");
        to = pv.addWbs(to);
        assertEquals("Tagessatz f\u00fcr XX in PTTagessaetze nicht gefunden", to.getErrors().get(0));
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal((String) to.getAttribute("PERSONALBUDGET"))));
    }

    @Test
    public void pruefregeln() {
        WbsHelper helper = new WbsHelper();
        Transportobjekt to = helper.getNewWbsTo();
        // The template's empty BEZEICHNUNG fails the 1 to 40 length rule.
        assertTrue(helper.check(to).getErrors().contains("BEZEICHNUNG muss zwischen 1 und 40 Zeichen lang sein."));

        to = helper.getNewWbsTo();
        to.setAttribute("BEZEICHNUNG", "B");
        to.setAttribute("ANNAHMEN", "a".repeat(1001));
        to.setAttribute("ENDE", "morgen");
        // A thousands separator is not accepted, and PAKET must be a whole number.
        to.setAttribute("AUFWAND", "1.234,5");
        to.setAttribute("PAKET", "2.5");
        to.getSetOfKeys().remove("PROJEKTID");
        Vector<String> fehler = helper.check(to).getErrors();
        // Five errors in check order, with the missing PROJEKTID reported between AUFWAND and
        // PAKET.
        assertEquals(5, fehler.size());
        assertEquals("ANNAHMEN muss zwischen 0 und 1000 Zeichen lang sein.", fehler.get(0));
        assertTrue(fehler.get(1).contains("ENDE"));
        assertTrue(fehler.get(2).startsWith("Feld AUFWAND: Falsches Zahlenformat"));
        assertEquals("PROJEKTID muss eingegeben werden.", fehler.get(3));
        assertTrue(fehler.get(4).startsWith("Feld PAKET: Falsches Zahlenformat"));

        to = helper.getNewWbsTo();
        // The checked object has the decimal comma turned into a point.
        to.setAttribute("AUFWAND", "1,5");
        assertEquals("1.5", helper.check(to).getAttribute("AUFWAND"));
    }
}
