/*
 * Sums the planned budgets of work-breakdown tasks at three levels: package within bundle within
 * phase, bundle within phase, and whole phase. Each public method walks the same Vector of task
 * Transportobjekte, keeps only tasks whose PHASE, BUENDEL and PAKET attributes match its
 * arguments, and adds five string amounts through add into BigDecimal totals. createBudgetSumTo
 * then packs the totals into a new Transportobjekt; the phase level also reports the latest ENDE
 * date. Any exception is caught and returned as an error entry on a Transportobjekt instead of
 * being thrown.
 */
package web;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import tools.Transportobjekt;
import tools.TypeConverter;

public class PlanWertCalculator {
	private TypeConverter m_typConv = new TypeConverter();
	
	/**
	 * SUMBUDGET adds only the four budgets; effort (AUFWAND) is reported on its own and left out,
	 * so budgets 10, 20, 5, 3 with effort 7 give SUMBUDGET 38.
	 */
	private Transportobjekt createBudgetSumTo(BigDecimal aPb, BigDecimal aSb, BigDecimal aSchb, BigDecimal aRb, BigDecimal aAw) {
		Transportobjekt tTo = new Transportobjekt();
		tTo.setAttribute("SUMPERSONALBUDGET", aPb.toString());
		tTo.setAttribute("SUMSACHBUDGET", aSb.toString());
		tTo.setAttribute("SUMSCHULUNGSBUDGET", aSchb.toString());
		tTo.setAttribute("SUMREISEBUDGET", aRb.toString());
		tTo.setAttribute("SUMAUFWAND", aAw.toString());
		BigDecimal dec= aPb;
		dec = dec.add(aSb);
		dec = dec.add(aSchb);
		dec = dec.add(aRb);
		tTo.setAttribute("SUMBUDGET", dec.toString());
		return tTo;
	}
	
	
	
	private BigDecimal add(BigDecimal aNr, String aBudget) throws Exception {
		BigDecimal tNr;
		// The string is converted before adding, so a conversion failure propagates to the
		// caller's catch block and ends the whole calculation.
		tNr = m_typConv.stringToDecimal(aBudget);
		tNr = tNr.add(aNr);
		return tNr;
	}

	/*
	 * berechnet alle Planwerte eines Paket innerhalb eines Buendels
	 * in einer Phase.
	 */
	public Transportobjekt calcPlanWerteProPaket(String aPhase, String aBuendel, String aPaket, Vector aWbsTos) {
		Transportobjekt tTo = new Transportobjekt();
		// If an exception is thrown inside the loop, tTo is still the empty object created above,
		// so the caller gets an error entry and no partial sums.
		try {
			BigDecimal perbud = new BigDecimal(0);
			BigDecimal sachbud = new BigDecimal(0);
			BigDecimal schulbud = new BigDecimal(0);
			BigDecimal reisebud = new BigDecimal(0);
			BigDecimal aufwand = new BigDecimal(0);
			String aktPaket, aktBuendel, aktPhase;

			Iterator iter = aWbsTos.iterator();
			while(iter.hasNext()) {
				Transportobjekt aktAufgabe = (Transportobjekt)iter.next();
				aktPaket = (String)aktAufgabe.getAttribute("PAKET");
				aktBuendel = (String)aktAufgabe.getAttribute("BUENDEL");
				aktPhase = (String)aktAufgabe.getAttribute("PHASE");

				// All three keys must match; a task lacking PHASE, BUENDEL or PAKET raises a
				// NullPointerException on equals, which the catch turns into an error entry.
				if (aktPhase.equals(aPhase) && aktBuendel.equals(aBuendel) && aktPaket.equals(aPaket)) {
					perbud = add(perbud, (String)aktAufgabe.getAttribute("PERSONALBUDGET"));
					sachbud = add(sachbud, (String)aktAufgabe.getAttribute("SACHBUDGET"));
					schulbud = add(schulbud, (String)aktAufgabe.getAttribute("SCHULUNGSBUDGET"));
					reisebud = add(reisebud, (String)aktAufgabe.getAttribute("REISEBUDGET"));
					aufwand = add(aufwand, (String)aktAufgabe.getAttribute("AUFWAND"));
				} 
			}
			
			tTo = createBudgetSumTo(perbud, sachbud, schulbud, reisebud, aufwand);
			return tTo;

		} catch (Exception e) {
			e.printStackTrace();
			tTo.addError("Fehler in Calculator.calcPlanWerteProPaket\n" + e.getMessage());
			return tTo;
		}
	}

	/*
	 * berechnet alle Planwerte eines Buendels innerhalb einer Phase.
	 */
	public Transportobjekt calcPlanWerteProBuendel(String aPhase, String aBuendel, Vector aWbsTos) {
		Transportobjekt tTo = new Transportobjekt();
		try {
			BigDecimal perbud = new BigDecimal(0);
			BigDecimal sachbud = new BigDecimal(0);
			BigDecimal schulbud = new BigDecimal(0);
			BigDecimal reisebud = new BigDecimal(0);
			BigDecimal aufwand = new BigDecimal(0);
			
			Iterator iter = aWbsTos.iterator();
			while(iter.hasNext()) {
				Transportobjekt aktAufgabe = (Transportobjekt)iter.next();
				String aktBuendel = (String)aktAufgabe.getAttribute("BUENDEL");
				String aktPhase = (String)aktAufgabe.getAttribute("PHASE");

				// Package is ignored here, so every package of the bundle in that phase is added
				// up.
				if (aktPhase.equals(aPhase) && aktBuendel.equals(aBuendel)) {
					perbud = add(perbud, (String)aktAufgabe.getAttribute("PERSONALBUDGET"));
					sachbud = add(sachbud, (String)aktAufgabe.getAttribute("SACHBUDGET"));
					schulbud = add(schulbud, (String)aktAufgabe.getAttribute("SCHULUNGSBUDGET"));
					reisebud = add(reisebud, (String)aktAufgabe.getAttribute("REISEBUDGET"));
					aufwand = add(aufwand, (String)aktAufgabe.getAttribute("AUFWAND"));
				} 
			}

			tTo = createBudgetSumTo(perbud, sachbud, schulbud, reisebud, aufwand);
			return tTo;

		} catch (Exception e) {
			e.printStackTrace();
			tTo.addError("Fehler in Calculator.calcPlanWerteProBuendel\n" + e.getMessage());
			return tTo;
		}
	}

	
	/*
	 * berechnet alle Planwerte einer Phase.
	 */
	public Transportobjekt calcPlanWerteProPhase(String aPhase, Vector aWbsTos) {
		Transportobjekt tTo = new Transportobjekt();
		try {
			Date aDate;
			Date phaseEnde = new Date();
			int ctr = 0;
			
			BigDecimal perbud = new BigDecimal(0);
			BigDecimal sachbud = new BigDecimal(0);
			BigDecimal schulbud = new BigDecimal(0);
			BigDecimal reisebud = new BigDecimal(0);
			BigDecimal aufwand = new BigDecimal(0);
			
			Iterator iter = aWbsTos.iterator();
			while(iter.hasNext()) {
				Transportobjekt aktAufgabe = (Transportobjekt)iter.next();
				String aktPhase = (String)aktAufgabe.getAttribute("PHASE");

				// Only the phase is checked, so all bundles and packages of that phase contribute.
				if (aktPhase.equals(aPhase)) { 
					ctr++;
					aDate = m_typConv.stringToDate((String)aktAufgabe.getAttribute("ENDE"));
					// The first matching task sets phaseEnde and every later one replaces it only
					// if its ENDE comes after it, so the result is the latest end date among the
					// phase's tasks; the new Date() above is just a placeholder that ctr keeps out
					// of the result.
					if (ctr == 1) {
						phaseEnde = aDate;
					} else {
						if (phaseEnde.compareTo(aDate) < 0) {
							phaseEnde = aDate;
						}
					}
					perbud = add(perbud, (String)aktAufgabe.getAttribute("PERSONALBUDGET"));
					sachbud = add(sachbud, (String)aktAufgabe.getAttribute("SACHBUDGET"));
					schulbud = add(schulbud, (String)aktAufgabe.getAttribute("SCHULUNGSBUDGET"));
					reisebud = add(reisebud, (String)aktAufgabe.getAttribute("REISEBUDGET"));
					aufwand = add(aufwand, (String)aktAufgabe.getAttribute("AUFWAND"));
				} 
			}

			tTo = createBudgetSumTo(perbud, sachbud, schulbud, reisebud, aufwand);
			// a phase without tasks has no end date
			tTo.setAttribute("ENDE", ctr == 0 ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(phaseEnde));
			return tTo;

		} catch (Exception e) {
			e.printStackTrace();
			tTo.addError("Fehler in Calculator.calcPlanWerteProPhase\n" + e.getMessage());
			return tTo;
		}
	}

}
