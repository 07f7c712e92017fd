/*
 * Builds a small work breakdown of tasks keyed by phase.bundle.package and checks the sums
 * PlanWertCalculator forms per package, bundle and phase. It also checks the latest end date per
 * phase and the error flag raised for a date that cannot be parsed.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import tools.Transportobjekt;

public class PlanWertCalculatorTest {

    /**
     * Splits a code such as 1.1.2 into PHASE 1, BUENDEL 1 and PAKET 2; a code with fewer than
     * three parts throws ArrayIndexOutOfBoundsException. Every task adds 10+0+5 = 15 in fixed
     * budgets on top of its staff budget.
     */
    static Transportobjekt aufgabe(String aPsp, String aEnde, String aPersonal, String aAufwand) {
        String[] psp = aPsp.split("\\.");
        Transportobjekt to = new Transportobjekt();
        to.setAttribute("PHASE", psp[0]);
        to.setAttribute("BUENDEL", psp[1]);
        to.setAttribute("PAKET", psp[2]);
        to.setAttribute("ENDE", aEnde);
        to.setAttribute("PERSONALBUDGET", aPersonal);
        to.setAttribute("SACHBUDGET", "10");
        to.setAttribute("SCHULUNGSBUDGET", "0");
        to.setAttribute("REISEBUDGET", "5");
        to.setAttribute("AUFWAND", aAufwand);
        return to;
    }

    @Test
    public void summenJePaketBuendelUndPhase() {
        Vector<Transportobjekt> wbs = new Vector<Transportobjekt>();
        wbs.add(aufgabe("1.1.1", "10.02.26", "1000", "2"));
        wbs.add(aufgabe("1.1.1", "20.03.26", "500", "1"));
        wbs.add(aufgabe("1.1.2", "05.01.26", "300", "0,5"));
        wbs.add(aufgabe("1.2.1", "01.02.26", "200", "1"));
        wbs.add(aufgabe("2.1.1", "30.12.26", "100", "1"));
        PlanWertCalculator calc = new PlanWertCalculator();

        // Package 1.1.1 holds the first two tasks: staff 1000+500, material 10+10, total
        // 1500+20+10 travel = 1530, effort 2+1.
        Transportobjekt paket = calc.calcPlanWerteProPaket("1", "1", "1", wbs);
        assertEquals("1500", paket.getAttribute("SUMPERSONALBUDGET"));
        assertEquals("20", paket.getAttribute("SUMSACHBUDGET"));
        assertEquals("1530", paket.getAttribute("SUMBUDGET"));
        assertEquals("3", paket.getAttribute("SUMAUFWAND"));

        Transportobjekt buendel = calc.calcPlanWerteProBuendel("1", "1", wbs);
        assertEquals("1800", buendel.getAttribute("SUMPERSONALBUDGET"));
        // Bundle 1.1 adds task 1.1.2; its effort "0,5" is read with a decimal comma and the sum
        // 2+1+0.5 is printed with a point.
        assertEquals("3.5", buendel.getAttribute("SUMAUFWAND"));

        Transportobjekt phase = calc.calcPlanWerteProPhase("1", wbs);
        // Phase 1 has four tasks: staff 2000 plus 4×15 = 2060; the end date 20.03.26 wins as the
        // latest even though 10.02.26 comes first.
        assertEquals("2060", phase.getAttribute("SUMBUDGET"));
        assertEquals("20.03.26", phase.getAttribute("ENDE"));
        assertEquals("30.12.26", calc.calcPlanWerteProPhase("2", wbs).getAttribute("ENDE"));
        // A phase with no tasks yields 0 rather than an error.
        assertEquals("0", calc.calcPlanWerteProPhase("3", wbs).getAttribute("SUMBUDGET"));

        // The shared task is changed only after all other assertions, which would otherwise see
        // the unparsable date.
        wbs.get(0).setAttribute("ENDE", "kein Datum");
        assertTrue(calc.calcPlanWerteProPhase("1", wbs).hasErrors());
    }
}
