package server.Calculator;

import java.math.BigDecimal;

import javax.rmi.PortableRemoteObject;

import server.Projekt.ProjektVerwaltungRemote;

import tools.Lookup;
import tools.Transportobjekt;
import tools.TypeConverter;

/**
* <p>Title: Calculator fuer WBS-Berichte</p>
* <p>Description: Berechnung der Restwerte und Personalbudgets entsprechend des aktuellen Projektwbs </p>
*/

public class WbsCalculator {

	private TypeConverter m_typConv = new TypeConverter();
	private ProjektVerwaltungRemote avr;

	/**
	 * Konstruktor
	 */
	public WbsCalculator() {
		// If the lookup fails, avr stays null. Every later personnel budget calculation then fails
		// and adds an error to the report instead of using a rate.
		try {
			Lookup mLookup = new Lookup();
			Object ref = mLookup.getRef("ProjektVerwaltungBean/remote");
			avr = (ProjektVerwaltungRemote) PortableRemoteObject.narrow(ref,ProjektVerwaltungRemote.class);
		}
		catch (Exception e) {
			e.printStackTrace();
			avr = null;
		}
	}//ENDE KONSTRUKTOR


/*****************************************************************************/

	/**
	 * berechnet die Restwerte und Personalbudgets fuer das Berichtselement </b>
	 * @param aBerichtWbs - Transportobjekt mit den eingegebenen Werten
	 * @param aPlanWbs - Transportobjekt mit den geplanten Werten
	 * @return Transportobjekt - enthaelt die neuberechneten Werte
	 */
	public Transportobjekt calcRestWerteForBerichtWbs(Transportobjekt aBerichtWbs, Transportobjekt aPlanWbs) {
		
		// Order matters here. The personnel budgets use the RESTAUFWAND just computed, and zeroing
		// for status E must come last, or the recalculated rest values would overwrite the zeros.
		// ISTPERSONALBUDGET is kept for finished reports.
		aBerichtWbs = calcRestBerichtWbs(aBerichtWbs, aPlanWbs);
		aBerichtWbs = calcPersbudForBerichtWbs(aBerichtWbs);
		//Wenn der Bericht auf Erledigt gesetzt ist,
		//werden saemtliche Restwerte auf 0 gesetzt
		String status = (String)aBerichtWbs.getAttribute("STATUS");
		if (status.equals("E")) {
			aBerichtWbs = setRestToNull(aBerichtWbs);
		}
		
		return aBerichtWbs;
	}//ENDE Methode

/**
 * Setzt alle Restwerte auf 0 </br>
 * @param aTo - Das Element, von dem die Restwerte auf 0 gesetzt werden </b>
 * @return Transportobjekt - enthaelt die aTo mit auf 0 gesetzten Restbudgets
 */
	public Transportobjekt setRestToNull(Transportobjekt aTo) {

		// The passed object is changed in place and returned.
		aTo.setAttribute("RESTAUFWAND", "0");
		aTo.setAttribute("RESTSCHULUNGSBUDGET", "0");
		aTo.setAttribute("RESTPERSONALBUDGET", "0");
		aTo.setAttribute("RESTSACHBUDGET", "0");
		aTo.setAttribute("RESTREISEBUDGET", "0");
		
		return aTo;
	}//Ende setRestToNull


/**
 * werden die Personalbudgets fuer das uebergebene TO berechnet </b>
 * @param aTo - Das Element, von dem sich die Werte ergeben
 * @return Transportobjekt - enthaelt die geaenderten Werte fuer das Personalbudget
 */
	private Transportobjekt calcPersbudForBerichtWbs(Transportobjekt aTo) {

		try {
			//Tagessaetze abfragen
			Transportobjekt mTo = avr.getTagessaetze();
			BigDecimal persbud, tagessatz;
			// Daily rates are keyed by qualification. An unknown qualification gives a rate of 0,
			// so both personnel budgets become 0.
			String val = (String)mTo.getAttribute((String)aTo.getAttribute("ISTQUALIFIKATION"));
			if(val!=null){
				tagessatz = m_typConv.stringToDecimal(val);
			} else {
				tagessatz = new BigDecimal(0);
			}
			//ISTAUFWAND * Tagessaetze
			persbud = m_typConv.stringToDecimal((String)aTo.getAttribute("ISTAUFWAND"));
			// For example, 12.5 days at a rate of 800 gives 10000.
			persbud = persbud.multiply(tagessatz);
			aTo.setAttribute("ISTPERSONALBUDGET", persbud.toString());

			//RESTAUFWAND * Tagessaetze
			persbud = m_typConv.stringToDecimal((String)aTo.getAttribute("RESTAUFWAND"));
			persbud = persbud.multiply(tagessatz);
			aTo.setAttribute("RESTPERSONALBUDGET", persbud.toString());

		}
		catch (Exception e) {
			e.printStackTrace();
			aTo.addError("Fehler in Calculator.calcPersbudForBericht\n"+e.getMessage());
		}
		return aTo;

	}//ENDE METHODE

	/**
	 * berechnet die Restwerte fuer das uebergebene TO</b>
	 * @param aBerichtWbs - Das TO
	 * @param aPlanWbs - Das dazugehoerige Planwbs TO
	 * @return Transportobjekt - enthaelt die geaenderten Restwerte
	 */
	private Transportobjekt calcRestBerichtWbs(Transportobjekt aBerichtWbs, Transportobjekt aPlanWbs) {

		try {
			// Each rest value is plan minus actual, floored at zero: plan 20 and actual 25 give 0,
			// not -5. A failure on one field keeps the rest values already set and skips the
			// remaining ones. No rest personnel budget is derived here; it follows later from
			// RESTAUFWAND.
			BigDecimal plan = m_typConv.stringToDecimal((String)aPlanWbs.getAttribute("AUFWAND"));
			BigDecimal ist = m_typConv.stringToDecimal((String)aBerichtWbs.getAttribute("ISTAUFWAND"));
			//Der Restaufwand ergibt sich aus Planaufwand minus Istaufwand
			BigDecimal rest = plan.subtract(ist);
			//Hat man allerdings mehr Aufwand, wird der Restaufwand als 0 gewertet (kein negativer Wert!)
			if (rest.doubleValue() < 0) {
				rest = new BigDecimal(0);
			}
			aBerichtWbs.setAttribute("RESTAUFWAND", rest.toString());

			//Das Restschulungsbudget ergibt sich aus Planschulungsbudget minus Istschulungsbudget
			plan = m_typConv.stringToDecimal((String)aPlanWbs.getAttribute("SCHULUNGSBUDGET"));
			ist = m_typConv.stringToDecimal((String)aBerichtWbs.getAttribute("ISTSCHULUNGSBUDGET"));
			rest = plan.subtract(ist);
			//Hat man allerdings mehr Aufwand, wird der Restaufwand als 0 gewertet (kein negativer Wert!)
			if (rest.doubleValue() < 0) {
				rest = new BigDecimal(0);
			}
			aBerichtWbs.setAttribute("RESTSCHULUNGSBUDGET", rest.toString());

			//Das Restsachbudget ergibt sich aus Plansachbudget minus Istsachbudget
			plan = m_typConv.stringToDecimal((String)aPlanWbs.getAttribute("SACHBUDGET"));
			ist = m_typConv.stringToDecimal((String)aBerichtWbs.getAttribute("ISTSACHBUDGET"));
			rest = plan.subtract(ist);
			//Hat man allerdings mehr Aufwand, wird der Restaufwand als 0 gewertet (kein negativer Wert!)
			if (rest.doubleValue() < 0) {
				rest = new BigDecimal(0);
			}
			aBerichtWbs.setAttribute("RESTSACHBUDGET", rest.toString());

			//Das Restreisebudget ergibt sich aus Planreisebudget minus Istreisebudget
			plan = m_typConv.stringToDecimal((String)aPlanWbs.getAttribute("REISEBUDGET"));
			ist = m_typConv.stringToDecimal((String)aBerichtWbs.getAttribute("ISTREISEBUDGET"));
			rest = plan.subtract(ist);
			//Hat man allerdings mehr Aufwand, wird der Restaufwand als 0 gewertet (kein negativer Wert!)
			if (rest.doubleValue() < 0) {
				rest = new BigDecimal(0);
			}
			aBerichtWbs.setAttribute("RESTREISEBUDGET", rest.toString());

		}
		catch (Exception e) {
			e.printStackTrace();
			aBerichtWbs.addError("Fehler in Calculator.calcRestBerichtWbs\n"+e.getMessage());
		}
		return aBerichtWbs;

	}//ENDE METHODE

}  //ENDE CLASS
