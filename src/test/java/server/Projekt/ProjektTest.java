/*
 * Tests the project part of the remote bean and holds helpers the other test classes share: bean()
 * looks up the remote interface in the embedded server, neuesProjekt creates a project from the
 * template and returns its ID, and wbs adds a task. The bean tests cover the project lifecycle,
 * total cost from tasks and the end of a session after remove(). ProjektHelper's checks and entity
 * conversion are tested without the bean.
 */
package server.Projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Vector;

import javax.ejb.NoSuchEJBException;

import org.junit.Test;

import tools.EmbeddedServer;
import tools.Transportobjekt;

public class ProjektTest {

    public static ProjektVerwaltungRemote bean() throws Exception {
        return EmbeddedServer.lookup("ProjektVerwaltungBean/remote");
    }

    /** legt ein Projekt aus der Vorlage an und liefert seine ID */
    public static String neuesProjekt(ProjektVerwaltungRemote pv, String aName) {
        // Only NAME, AUFTRAGGEBER and PLANSTART are set and everything else keeps template
        // defaults; comparing with an empty vector puts any error texts in the failure message.
        Transportobjekt to = pv.getNewProjektTo();
        to.setAttribute("NAME", aName);
        to.setAttribute("AUFTRAGGEBER", "Kunde AG");
        to.setAttribute("PLANSTART", "01.01.2026");
        to = pv.addProjekt(to);
        assertEquals(new Vector<String>(), to.getErrors());
        return (String) to.getAttribute("ID");
    }

    public static Transportobjekt wbs(ProjektVerwaltungRemote pv, String aProjektId, String aufgabe, String aufwand) {
        // Places the task under PSP 1.1.1.<aufgabe> with qualification SI, so it costs AUFWAND ×
        // 768 + 100 + 50; the result is returned unchecked so callers assert on it.
        Transportobjekt to = pv.getNewWbsTo();
        to.setAttribute("PROJEKTID", aProjektId);
        to.setAttribute("BEZEICHNUNG", "Aufgabe " + aufgabe);
        to.setAttribute("PHASE", "1");
        to.setAttribute("BUENDEL", "1");
        to.setAttribute("PAKET", "1");
        to.setAttribute("AUFGABE", aufgabe);
        to.setAttribute("QUALIFIKATION", "SI");
        to.setAttribute("AUFWAND", aufwand);
        to.setAttribute("SACHBUDGET", "100");
        to.setAttribute("REISEBUDGET", "50");
        return pv.addWbs(to);
    }

    @Test
    public void projektAnlegenAendernLoeschen() throws Exception {
        ProjektVerwaltungRemote pv = bean();
        Transportobjekt vorlage = pv.getNewProjektTo();
        // The template carries every attribute key the bean lists, and new projects start with
        // status A.
        assertTrue(vorlage.getSetOfKeys().containsAll(pv.getProjektAttributes()));
        assertEquals("A", vorlage.getAttribute("STATUS"));

        String id = neuesProjekt(pv, "Projekt Alpha");
        neuesProjekt(pv, "Projekt Beta");
        // The name filter matches only Alpha, not Beta; adding E as the third argument leaves
        // nothing for the A project.
        Vector liste = (Vector) pv.getProjekte("Projekt Alpha", "", null).getAttribute("PROJEKTLISTE");
        assertEquals(1, liste.size());
        assertEquals(id, ((Transportobjekt) liste.get(0)).getAttribute("ID"));
        assertEquals(0, ((Vector) pv.getProjekte("Projekt Alpha", null, "E").getAttribute("PROJEKTLISTE")).size());

        Transportobjekt projekt = pv.getProjekt(id);
        projekt.setAttribute("STATUS", "S");
        // An amount with a decimal comma is stored and read back as 1500.50.
        projekt.setAttribute("OTBUDGET", "1500,50");
        assertFalse(pv.changeProjekt(projekt).hasErrors());
        projekt = pv.getProjekt(id);
        assertEquals("S", projekt.getAttribute("STATUS"));
        assertEquals("1500.50", projekt.getAttribute("OTBUDGET"));
        assertEquals("01.01.26", projekt.getAttribute("PLANSTART"));

        // 10 Tage SI zu 768 + 100 + 50 und 5 Tage SI zu 768 + 100 + 50
        assertFalse(wbs(pv, id, "1", "10").hasErrors());
        assertFalse(wbs(pv, id, "2", "5").hasErrors());
        // Total cost is 7830 + 3990 = 11820; compareTo ignores the scale of the BigDecimal.
        assertEquals(0, new BigDecimal("11820").compareTo(pv.getProjektGesamtkosten(id)));

        // Deleting the project also removes its tasks, so the list is empty and total cost falls
        // to 0.
        assertFalse(pv.deleteProjekt(id).hasErrors());
        assertTrue(pv.getProjekt(id).getErrors().contains("Projekt nicht gefunden"));
        assertEquals(0, ((Vector) pv.getWbsForProjekt(id).getAttribute("WBSLISTE")).size());
        assertEquals(0, BigDecimal.ZERO.compareTo(pv.getProjektGesamtkosten(id)));
    }

    @Test
    public void removeBeendetSitzung() throws Exception {
        ProjektVerwaltungRemote pv = bean();
        assertFalse(pv.getPhasen().hasErrors());
        // remove() ends the bean instance, so any later call must throw NoSuchEJBException.
        pv.remove();
        try {
            pv.getPhasen();
            fail("Aufruf nach remove() muss scheitern");
        } catch (NoSuchEJBException erwartet) {
            // die Sitzung ist beendet
        }
    }

    @Test
    public void pruefregeln() {
        ProjektHelper helper = new ProjektHelper();
        Transportobjekt to = helper.getNewProjektTo();
        // Removing the key from the key set removes the attribute, so the required-field rule
        // fires.
        to.getSetOfKeys().remove("AUFTRAGGEBER");
        assertTrue(helper.check(to).getErrors().contains("AUFTRAGGEBER muss eingegeben werden."));

        to = helper.getNewProjektTo();
        to.setAttribute("AUFTRAGGEBER", "Kunde");
        to.setAttribute("STATUS", "AB");
        to.setAttribute("PLANENDE", "31.02.abc");
        to.setAttribute("MNGMTRES", "12x");
        // Three bad fields give three errors in the check's field order: STATUS too long, an
        // invalid date, then a number with a letter.
        Vector<String> fehler = helper.check(to).getErrors();
        assertEquals(3, fehler.size());
        assertEquals("STATUS muss zwischen 1 und 1 Zeichen lang sein.", fehler.get(0));
        assertTrue(fehler.get(1).contains("PLANENDE"));
        assertTrue(fehler.get(2).startsWith("Feld MNGMTRES: Falsches Zahlenformat"));

        // Datumsfelder: kein 31. Februar, nichts hinter dem Datum, ein fehlendes Pflichtdatum ist ein Fehler
        to = helper.getNewProjektTo();
        to.setAttribute("AUFTRAGGEBER", "Kunde");
        to.setAttribute("PLANSTART", "31.02.2026");
        to.setAttribute("PLANENDE", "01.03.2026x");
        to.getSetOfKeys().remove("ISTSTART");
        // 31.02.2026 is not a real date, a trailing character is rejected, and a missing ISTSTART
        // counts as a required field left out.
        fehler = helper.check(to).getErrors();
        assertEquals(3, fehler.size());
        assertTrue(fehler.get(0).contains("PLANSTART"));
        assertTrue(fehler.get(1).contains("PLANENDE"));
        assertEquals("ISTSTART muss eingegeben werden.", fehler.get(2));

        // ein Projekt ohne Ist-Ende wird mit allen uebrigen Feldern geliefert
        to = helper.getNewProjektTo();
        to.getSetOfKeys().remove("ISTENDE");
        // Converting to the entity and back keeps the missing ISTENDE absent without an error, and
        // OTBUDGET comes back as plain 0.
        to = helper.createTo(helper.createObjectFromTo(to));
        assertFalse(to.hasErrors());
        assertFalse(to.hasAttribute("ISTENDE"));
        assertEquals("0", to.getAttribute("OTBUDGET"));
    }
}
