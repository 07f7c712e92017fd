/*
 * Tests the calculator bean and the EVCalculator and ESCalculator classes with fixed inputs,
 * comparing exact formatted strings. Some tests create projects, change requests, reports and WBS
 * entries through the project bean on an embedded server. Others pass hand-made report sums
 * straight to the calculators. Because the expectations are strings, any change in scale or
 * rounding in the calculators fails here. DruckTest also uses the static helper cr to build its
 * data.
 */
package server.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.Test;

import server.Projekt.BerichtTest;
import server.Projekt.ProjektTest;
import server.Projekt.ProjektVerwaltungRemote;
import tools.EmbeddedServer;
import tools.Transportobjekt;

public class CalculatorTest {

    /**
     * Each call goes through EmbeddedServer.lookup with the bean's JNDI name.
     */
    static CalculatorRemote bean() throws Exception {
        return EmbeddedServer.lookup("CalculatorBean/remote");
    }

    /**
     * Adds one change request with the given STATUS, BEZAHLT, PERSONALBUDGET and BEARBKOSTEN
     * strings. The assertion stops the calling test at once if the bean reports an error.
     */
    public static void cr(ProjektVerwaltungRemote pv, String aProjektId, String aStatus, String aBezahlt,
            String aPersonal, String aBearbKosten) {
        Transportobjekt to = pv.getNewCRTo();
        to.setAttribute("PROJEKTID", aProjektId);
        to.setAttribute("BEZEICHNUNG", "CR " + aStatus);
        to.setAttribute("ANTRAGSTELLER", "Kunde");
        to.setAttribute("STATUS", aStatus);
        to.setAttribute("BEZAHLT", aBezahlt);
        to.setAttribute("PERSONALBUDGET", aPersonal);
        to.setAttribute("BEARBKOSTEN", aBearbKosten);
        assertFalse(pv.addCR(to).hasErrors());
    }

    /** Bericht als Summen-Transportobjekt, wie calcEV es bekommt */
    static Transportobjekt summe(String aStatus, String aPK, String aEV, String aIK) {
        Transportobjekt to = new Transportobjekt();
        to.setAttribute("STATUS", aStatus);
        to.setAttribute("BERICHTSDATUM", "01.03.26");
        to.setAttribute("PK", aPK);
        to.setAttribute("EV", aEV);
        to.setAttribute("IK", aIK);
        // The remaining key figures are set to 0 so every value the calculator reads is defined.
        // Only STATUS, PK, EV and IK vary between callers.
        for (String key : new String[] { "EAC", "AT", "SG", "KA", "ZA", "FG" })
            to.setAttribute(key, "0");
        to.setAttribute("RESTBUDGET", "50000");
        return to;
    }

    @Test
    public void crKennzahlenZweimal() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String id = ProjektTest.neuesProjekt(pv, "CR Kennzahlen");
        cr(pv, id, "A", "FALSE", "1000", "100"); // nur gezaehlt
        cr(pv, id, "D", "FALSE", "2000", "200"); // nur Bewertung
        cr(pv, id, "K", "TRUE", "3000", "300"); // eingeplant, bezahlt
        cr(pv, id, "G", "FALSE", "4000", "400");
        cr(pv, id, "S", "TRUE", "5000", "500"); // storniert
        CalculatorRemote calc = bean();
        // Two passes on the same project: the second must give the same figures, so the
        // calculation must not add anything up across calls.
        for (int i = 0; i < 2; i++) {
            Transportobjekt k = calc.calcCRKennzahlen(id);
            assertFalse(k.hasErrors());
            assertEquals("4", k.getAttribute("ANZAHLCR"));
            assertEquals("1", k.getAttribute("ANZAHLCRBEANTRAGT"));
            assertEquals("1", k.getAttribute("ANZAHLCRNGEN"));
            assertEquals("1", k.getAttribute("ANZAHLCREINGEPLANT"));
            // Costs are the personal budgets of K and G only, 3000 + 4000. The paid K supplies the
            // customer part of 3000 and the unpaid G the project part of 4000.
            assertEquals("7000.00", k.getAttribute("CRKOSTEN"));
            assertEquals("3000.00", k.getAttribute("CRKOSTENKUNDE"));
            assertEquals("4000.00", k.getAttribute("CRKOSTENPROJEKT"));
            assertEquals("3000.00", k.getAttribute("CRKOSTENEINGEPLANT"));
            // The processing costs of D, K and G add up to 200 + 300 + 400 = 900, while A and S
            // add nothing. Of that total, the paid K gives 300 and D plus G give 600.
            assertEquals("900.00", k.getAttribute("CRBEWERTUNG"));
            assertEquals("300.00", k.getAttribute("CRBEWERTUNGKUNDE"));
            assertEquals("600.00", k.getAttribute("CRBEWERTUNGPROJEKT"));
            // Thousand figures are whole numbers: 7000 gives 7 and 900 gives 1.
            assertEquals("7", k.getAttribute("CRKOSTEN_TSD"));
            assertEquals("1", k.getAttribute("CRBEWERTUNG_TSD"));
        }
    }

    @Test
    public void terminKennzahlen() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        Transportobjekt p = pv.getNewProjektTo();
        p.setAttribute("AUFTRAGGEBER", "Kunde");
        p.setAttribute("ISTSTART", "01.01.2026");
        p.setAttribute("PLANSTART", "01.01.2026");
        p.setAttribute("PLANENDE", "22.03.2026");
        String id = (String) pv.addProjekt(p).getAttribute("ID");
        // Reports on day 30 with PK 800 and on day 50 with PK 1000, counted from the 01.01.2026
        // start, form the curve that ES is read from.
        for (String[] b : new String[][] { { "31.01.2026", "800" }, { "20.02.2026", "1000" } }) {
            Transportobjekt to = pv.getBericht(BerichtTest.neuerBericht(pv, id, b[0]));
            to.setAttribute("PK", b[1]);
            assertFalse(pv.changeBericht(to).hasErrors());
        }
        // lub 800 an Tag 30, Bericht an Tag 50 mit PV 1000 und EV 900: ES 30 + 100 / 10
        Transportobjekt k = bean().calcSV(id, "900", "1000", "20.02.2026");
        assertFalse(k.hasErrors());
        // AT is the 50 days from start to the report date 20.02.2026, and SPI(t) = ES / AT = 40 /
        // 50.
        assertEquals("40", k.getAttribute("ES"));
        assertEquals("50", k.getAttribute("AT"));
        assertEquals("0.80", k.getAttribute("SPI(T)"));
        // PD is the 80 days from 01.01 to 22.03.2026. TSPI(t) = (PD - ES) / (PD - AT) = 40 / 30,
        // and EAC(t) = PD / SPI(t) = 80 / 0.80.
        assertEquals("80", k.getAttribute("PD"));
        assertEquals("1.33", k.getAttribute("TSPI(t)"));
        assertEquals("100.00", k.getAttribute("EAC(t)"));
        // ECD lies 40 days, the ES value, after the start. Dates come back with a two-digit year.
        assertEquals("10.02.26", k.getAttribute("ECD"));
        assertEquals("22.03.26", k.getAttribute("PLANENDE"));
    }

    @Test
    public void earnedValue() throws Exception {
        Vector<Transportobjekt> berichte = new Vector<Transportobjekt>();
        berichte.add(summe("G", "50000", "40000", "45000"));
        // The S report is left out of the series: PVVALUES has only the G and Y values.
        berichte.add(summe("S", "1", "1", "1"));
        berichte.add(summe("Y", "100000", "90000", "100000"));
        // BAC is 200000. The last report drives SPI = EV / PV = 90000 / 100000 and CPI = EV / IK =
        // 90000 / 100000.
        Transportobjekt ev = bean().calcEV(berichte, new BigDecimal("200000"), "20000", "5500");
        assertFalse(ev.hasErrors());
        // (BAC - EV) / (BAC - IK) and (BAC - EV) / (BAC - PV) are both 110000 / 100000. They come
        // back with two decimals, while SPI and CPI have one.
        assertEquals("1.10", ev.getAttribute("TCPI"));
        assertEquals("1.10", ev.getAttribute("TSPI"));
        assertEquals("0.9", ev.getAttribute("SPI"));
        assertEquals("0.9", ev.getAttribute("CPI"));
        // Series are joined with semicolons in report order. The G report gives 40000 / 50000 =
        // 0.8.
        assertEquals("50000;100000", ev.getAttribute("PVVALUES"));
        assertEquals("0.8;0.9", ev.getAttribute("SPIVALUES"));
        assertEquals("100000.00", ev.getAttribute("PV"));
        assertEquals("100", ev.getAttribute("PV_TSD"));
        // The band lies around PV_TSD 100, from 90 to 110.
        assertEquals("90", ev.getAttribute("LOWTOLPV"));
        assertEquals("110", ev.getAttribute("HIGHTOLPV"));
        assertEquals("50.00", ev.getAttribute("BV"));
        assertEquals("226", ev.getAttribute("PLANBUDGET"));
        assertEquals("150", ev.getAttribute("ESTIMATEBUDGET"));
    }

    @Test
    public void restWerte() throws Exception {
        ProjektVerwaltungRemote pv = ProjektTest.bean();
        String id = ProjektTest.neuesProjekt(pv, "Restwerte");
        Transportobjekt wbs = ProjektTest.wbs(pv, id, "1", "10");
        // The first entry is read back from WBSLISTE, and its VORGANGSNUMMER becomes the WBSID of
        // the report row.
        wbs = (Transportobjekt) ((Vector) pv.getWbsForProjekt(id).getAttribute("WBSLISTE")).get(0);
        Transportobjekt zeile = pv.getNewBerichtWbsTo(wbs);
        zeile.setAttribute("WBSID", wbs.getAttribute("VORGANGSNUMMER"));
        zeile.setAttribute("ISTQUALIFIKATION", "SS");
        zeile.setAttribute("ISTAUFWAND", "4");
        zeile.setAttribute("ISTSACHBUDGET", "150");
        zeile.setAttribute("STATUS", "A");
        Transportobjekt rest = bean().calcRestWerte(zeile);
        assertFalse(rest.hasErrors());
        // RESTAUFWAND 6.00 is the 10 passed to ProjektTest.wbs minus ISTAUFWAND 4. Both personal
        // budgets use one rate: 3456 / 4 = 864 = 5184 / 6.
        assertEquals("6.00", rest.getAttribute("RESTAUFWAND"));
        assertEquals("0", rest.getAttribute("RESTSACHBUDGET"));
        assertEquals("50.00", rest.getAttribute("RESTREISEBUDGET"));
        assertEquals("3456", rest.getAttribute("ISTPERSONALBUDGET"));
        assertEquals("5184.00", rest.getAttribute("RESTPERSONALBUDGET"));

        // With STATUS E the remaining effort drops to 0, while the actual personal budget stays
        // 3456.
        zeile.setAttribute("STATUS", "E");
        rest = bean().calcRestWerte(zeile);
        assertEquals("0", rest.getAttribute("RESTAUFWAND"));
        assertEquals("3456", rest.getAttribute("ISTPERSONALBUDGET"));
    }

    /** Earned Schedule: Projektstart 01.01.26, Berichte mit PK 800 (Tag 30) und 1000 (Tag 50) */
    static Transportobjekt es(String aEV, String aPV) {
        // Builds the terminKennzahlen curve without a database and calls ESCalculator directly.
        // PLANENDE equals the start, so PD is 0.
        Transportobjekt liste = new Transportobjekt();
        Vector<Transportobjekt> berichte = new Vector<Transportobjekt>();
        // The reports carry EV and IK of 0; the EV used comes from the aEV argument.
        berichte.add(summe("G", "800", "0", "0"));
        berichte.get(0).setAttribute("BERICHTSDATUM", "31.01.26");
        berichte.add(summe("G", "1000", "0", "0"));
        berichte.get(1).setAttribute("BERICHTSDATUM", "20.02.26");
        liste.setAttribute("BERICHTSLISTE", berichte);
        Transportobjekt projekt = new Transportobjekt();
        projekt.setAttribute("ISTSTART", "01.01.26");
        projekt.setAttribute("PLANSTART", "01.01.26");
        projekt.setAttribute("PLANENDE", "01.01.26");
        // The report date 20.02.26 is day 50, the same as the last report, so t is 50 in every
        // case.
        return new ESCalculator().calcSV(liste, aEV, aPV, "20.02.26", projekt);
    }

    /**
     * Every case has PV 1000 at day 50 and only EV changes. The three ES values cover EV below,
     * equal to and above PV.
     */
    @Test
    public void earnedScheduleFaelle() {
        // EV unter PV, aber kein Bericht mit PK <= EV: die Untergrenze 0 liegt am Projektstart
        assertEquals("25", es("500", "1000").getAttribute("ES"));
        // EV = PV: ES = t
        assertEquals("50", es("1000", "1000").getAttribute("ES"));
        // EV ueber PV: CT = 1000 / 50 = 20, ES = 50 + 200 / 20
        Transportobjekt k = es("1200", "1000");
        assertEquals("60", k.getAttribute("ES"));
        // PD 0: TSPI(t) = (0 - 60) / (0 - 50), EAC(t) = PD / SPI(t)
        assertEquals("1.20", k.getAttribute("TSPI(t)"));
        assertEquals("0.00", k.getAttribute("EAC(t)"));
    }

    @Test
    public void earnedValueRegeln() {
        // Called directly, without the bean, so the rules can be checked with a raw Vector.
        EVCalculator calc = new EVCalculator();
        // An empty report list yields only this error, as the first entry of getErrors.
        assertEquals("Das Projektcockpit kann erst angezeigt werden, sobald ein Projektbericht vorhanden ist!",
                calc.calcEV(new Vector(), BigDecimal.ONE, "0", "0").getErrors().get(0));

        Vector<Transportobjekt> berichte = new Vector<Transportobjekt>();
        berichte.add(summe("G", "0", "1500", "0"));
        // PK, IK und BAC - AC = 0: SPI, CPI und TCPI werden 0 statt einer Division durch 0
        Transportobjekt ev = calc.calcEV(berichte, BigDecimal.ZERO, "0", "0");
        assertFalse(ev.hasErrors());
        assertEquals("0", ev.getAttribute("SPI"));
        assertEquals("0", ev.getAttribute("CPI"));
        assertEquals("0", ev.getAttribute("TCPI"));
        assertEquals("0", ev.getAttribute("TSPI"));
        assertEquals("0", ev.getAttribute("BV"));
        // 1500 in thousands is 1.5, which shows as 2.
        assertEquals("2", ev.getAttribute("EV_TSD"));
        assertEquals("1500.00", ev.getAttribute("EV"));
    }
}
