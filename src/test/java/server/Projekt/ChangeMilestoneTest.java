/*
 * Tests change requests and milestones of a project through the remote bean, from creation through
 * change to deletion, and the field rules of their helpers called directly. Each bean test creates
 * its own project and reads list results through WbsTest.liste, which fails on errors.
 */
package server.Projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import tools.Transportobjekt;

public class ChangeMilestoneTest {

    @Test
    public void changeRequestAnlegenAendernLoeschen() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String id = ProjektTest.neuesProjekt(pv, "CR Projekt");
        Transportobjekt to = pv.getNewCRTo();
        to.setAttribute("PROJEKTID", id);
        to.setAttribute("BEZEICHNUNG", "Neue Maske");
        to.setAttribute("ANTRAGSTELLER", "Kunde");
        // A 1000-character NUTZEN must survive storage unchanged.
        to.setAttribute("NUTZEN", "n".repeat(1000));
        assertFalse(pv.addCR(to).hasErrors());

        Vector<Transportobjekt> liste = WbsTest.liste(pv.getCRForProjekt(id), "CHANGELISTE");
        assertEquals(1, liste.size());
        String crId = (String) liste.get(0).getAttribute("ID");
        Transportobjekt cr = pv.getCR(crId);
        assertEquals("Neue Maske", cr.getAttribute("BEZEICHNUNG"));
        assertEquals(1000, ((String) cr.getAttribute("NUTZEN")).length());

        cr.setAttribute("STATUS", "G");
        // The date is entered with a four-digit year and read back as 30.06.26.
        cr.setAttribute("ENDE", "30.06.2026");
        assertFalse(pv.changeCR(cr).hasErrors());
        cr = pv.getCR(crId);
        assertEquals("G", cr.getAttribute("STATUS"));
        assertEquals("30.06.26", cr.getAttribute("ENDE"));

        // eine ID, die keine Zahl ist, meldet einen Fehler und schreibt keinen leeren CR
        int leere = WbsTest.liste(pv.getCRForProjekt("0"), "CHANGELISTE").size();
        to.setAttribute("ID", "x");
        assertTrue(pv.addCR(to).hasErrors());
        Transportobjekt falsch = pv.getCR(crId);
        falsch.setAttribute("ID", "x");
        assertTrue(pv.changeCR(falsch).hasErrors());
        assertEquals(leere, WbsTest.liste(pv.getCRForProjekt("0"), "CHANGELISTE").size());

        assertFalse(pv.deleteCR(crId).hasErrors());
        // After deletion the lookup yields the not-found error instead of a record.
        assertTrue(pv.getCR(crId).getErrors().contains("Change Request nicht gefunden"));
    }

    @Test
    public void meilensteinAnlegenAendernLoeschen() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String id = ProjektTest.neuesProjekt(pv, "Meilenstein Projekt");
        Transportobjekt to = pv.getNewMilestoneTo();
        to.setAttribute("PROJEKTID", id);
        to.setAttribute("BEZEICHNUNG", "Abnahme");
        to.setAttribute("ENDE", "15.05.2026");
        assertFalse(pv.addMilestone(to).hasErrors());

        Vector<Transportobjekt> liste = WbsTest.liste(pv.getMilestonesForProjekt(id), "MILESTONELISTE");
        assertEquals(1, liste.size());
        String mId = (String) liste.get(0).getAttribute("MLSTNID");
        Transportobjekt m = pv.getMilestone(mId);
        // Milestone dates also come back with a two-digit year.
        assertEquals("15.05.26", m.getAttribute("ENDE"));
        m.setAttribute("ERGEBNISSE", "Protokoll");
        assertFalse(pv.changeMilestone(m).hasErrors());
        assertEquals("Protokoll", pv.getMilestone(mId).getAttribute("ERGEBNISSE"));

        assertFalse(pv.deleteMilestone(mId).hasErrors());
        assertTrue(pv.getMilestone(mId).getErrors().contains("Meilenstein nicht gefunden"));
    }

    @Test
    public void pruefregeln() {
        // Beyond the template, a CR needs only BEZEICHNUNG and ANTRAGSTELLER to pass; the two bad
        // fields then give exactly two errors, date first.
        ChangeHelper change = new ChangeHelper();
        Transportobjekt to = change.getNewCRTo();
        to.setAttribute("BEZEICHNUNG", "B");
        to.setAttribute("ANTRAGSTELLER", "A");
        assertFalse(change.check(to).hasErrors());
        to.setAttribute("ENDE", "31.31.");
        to.setAttribute("BEZAHLT", "ja");
        Vector<String> fehler = change.check(to).getErrors();
        assertEquals(2, fehler.size());
        assertTrue(fehler.get(0).contains("Attribut:ENDE"));
        assertTrue(fehler.get(1).startsWith("Feld BEZAHLT: Falsches Format"));

        MilestoneHelper meilenstein = new MilestoneHelper();
        to = meilenstein.getNewMilestoneTo();
        // 21 characters is one over the 20 allowed; an empty ENDE counts as missing rather than
        // malformed.
        to.setAttribute("BEZEICHNUNG", "b".repeat(21));
        to.setAttribute("ENDE", "");
        fehler = meilenstein.check(to).getErrors();
        assertEquals("BEZEICHNUNG muss zwischen 1 und 20 Zeichen lang sein.", fehler.get(0));
        assertEquals("ENDE muss eingegeben werden.", fehler.get(1));
    }
}
