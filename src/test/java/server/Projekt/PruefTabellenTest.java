/*
 * Checks the bean's lookup tables, each a Transportobjekt mapping a code to its label or, for day
 * rates, to an amount. It also checks that every new-object template carries all the attribute
 * keys the bean lists for that type.
 */
package server.Projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PruefTabellenTest {

    @Test
    public void pruefTabellenUndAttributlisten() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        assertEquals("Spezifikation", pv.getPhasen().getAttribute("1"));
        assertEquals("Festpreisprojekt", pv.getProjekttyp().getAttribute("F"));
        assertEquals("In Arbeit", pv.getStatus().getAttribute("S"));
        assertEquals("genehmigt", pv.getCRStatus().getAttribute("G"));
        assertEquals("Rot", pv.getBerichtsStatus().getAttribute("R"));
        assertEquals("abgeschlossen", pv.getBerichtWbsStatus().getAttribute("E"));
        assertEquals("geplant", pv.getBerichtMlstnStatus().getAttribute("P"));
        assertEquals("Softwareingenieur", pv.getQualifikation().getAttribute("SI"));
        // Day rates are strings; M3 is 1384.
        assertEquals("1384", pv.getTagessaetze().getAttribute("M3"));
        // jede Qualifikation hat einen Tagessatz
        assertTrue(pv.getTagessaetze().getSetOfKeys().containsAll(pv.getQualifikation().getSetOfKeys()));

        assertTrue(pv.getNewWbsTo().getSetOfKeys().containsAll(pv.getWbsAttributes()));
        assertTrue(pv.getNewCRTo().getSetOfKeys().containsAll(pv.getCRAttributes()));
        assertTrue(pv.getNewMilestoneTo().getSetOfKeys().containsAll(pv.getMilestoneAttributes()));
        assertTrue(pv.getNewBerichtTo().getSetOfKeys().containsAll(pv.getBerichtAttributes()));
        assertTrue(pv.getNewBerichtMlstnTo().getSetOfKeys().containsAll(pv.getBerichtMlstnAttributes()));
        // The report-task template is built from a task, so a fresh task template is passed in.
        assertTrue(pv.getNewBerichtWbsTo(pv.getNewWbsTo()).getSetOfKeys().containsAll(pv.getBerichtWbsAttributes()));
        assertTrue(pv.getProjektAttributes().contains("OTBUDGET"));
    }
}
