package server.Calculator;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import tools.Transportobjekt;

/**
* <p>Title: Calculator fuer die EV Berechnung</p>
* <p>Description: Berechnung der EV, AC, SPI, CPI, EAC Summen
* 				  sowie sonstiger Summenwerte pro aktuellem Projekt
* 				 </p>
*/

public class EVCalculator extends Calculator {
	
/*****************************************************************************/ 
	
	/**
	 * berechnet die EV-Kurve und gibt das Resultat als Transportobjekt zurueck
	 * @param aBerichtsListe Vector - Enthaelt SummenTOs ueber alle bisherigen Berichte
	 * @return Transportobjekt - enthaelt die Datenelemente fuer alle bisherigen Berichtswerte
	 */
	public Transportobjekt calcEV(Vector aBerichtsListe, BigDecimal bac, String otBudget, String mngmtRes) {


	// Every numeric attribute is read as a string, so each one must parse as a BigDecimal. A parse
	// failure ends in the outer catch, which adds an error to the returned object.
	int anzBerichte = 0;
	Transportobjekt toEV = new Transportobjekt();
	Vector liste = null;
	Iterator iter = null;
	BigDecimal tolerance = new BigDecimal("10");
	BigDecimal percentDivisor = new BigDecimal("100");
	String evValues = ""; 	//Elemente durch Semikolon getrennt
	String pvValues = ""; 	//Elemente durch Semikolon getrennt
	String eacValues = "";
	String acValues = "";
	String spiValues = "";
	String cpiValues = "";
	String einsLinie = "";
	String sgValues = "";
	String atValues = "";
	String kaValues = "";
	String zaValues = "";
	String aktEV = "0"; //Aktuelle Werte fuer das Info Panel
	String aktPV = "0";
	String aktEAC = "0";
	String aktIK  = "0";
	String aktCPI = "0";
	String aktSPI = "0";
	String aktTCPI = "0";
	String aktTSPI = "0";
	String aktZA = "0";
	String aktFG = "0";
	String aktKA = "0";
	String aktBV = "0";
	String planBudgets = "";
	String aktEstimateBudgets = "";
	String aktBerichtsDatum = "";
		try {
			liste = aBerichtsListe;
			// A null list throws here and is reported through the outer catch, not through the
			// empty-list message.
			anzBerichte = liste.size();
			//Falls keine Berichte vorhanden sind Transportobjekt mit Fehlermeldung zurueckgeben
			if (anzBerichte == 0) {
				toEV.addError("Das Projektcockpit kann erst angezeigt werden, sobald ein Projektbericht vorhanden ist!");
				return toEV;
			}
			//Die Berichte der Reihe nach durchlaufen und die Berechnung durchfuehren
			iter = liste.iterator();
			while (iter.hasNext()) {
				//Im Vector stehen Summen TO
				Transportobjekt aTo = (Transportobjekt)iter.next();
				// STATUS must be set on every report. A null value throws and aborts the whole
				// calculation.
				String bStatus = (String)aTo.getAttribute("STATUS");
				// Reports with status S add nothing. Every other report adds exactly one entry to
				// each list, so all lists have the same length and position i refers to the same
				// report in each. The separator is only added once a list is non-empty. The akt
				// values end up holding the last counted report. If every report is S, they stay
				// at 0 and the lists stay empty.
				if (bStatus.compareTo("S") != 0) {
					//Gestornte Berichte nicht mitzaehlen
					if (pvValues.length() > 0) {
						pvValues += ";";
					}
					if (evValues.length() > 0) {
						evValues += ";";
					}
					if (acValues.length() > 0) {
						acValues += ";";
					}
					if (eacValues.length() > 0) {
						eacValues += ";";
					}
					if (spiValues.length() > 0) {
						spiValues += ";";
					}
					if (cpiValues.length() > 0) {
						cpiValues += ";";
					}
					if (sgValues.length() > 0) {
						sgValues += ";";
					}
					if (atValues.length() > 0) {
						atValues += ";";
					}
					if (kaValues.length() > 0) {
						kaValues += ";";
					}
					if (zaValues.length() > 0) {
						zaValues += ";";
					}
					if (einsLinie.length() > 0) {
						einsLinie += ";";
					}
					//PV-Wert (Planwert)
					pvValues += aTo.getAttribute("PK");  //PK enthaelt PV Wert 
					aktPV = (String)aTo.getAttribute("PK");
					aktBerichtsDatum = (String)aTo.getAttribute("BERICHTSDATUM");
					//EV-Wert (EarnedValue)
					evValues += aTo.getAttribute("EV");
					aktEV = (String)aTo.getAttribute("EV");
					aktFG = (String)aTo.getAttribute("FG");
					//AC-Wert (Ist-Kosten)
					acValues += aTo.getAttribute("IK");
					aktIK = (String)aTo.getAttribute("IK");
					//EAC-Wert (Estimated Costs)
					eacValues += aTo.getAttribute("EAC");
					aktEAC = (String)aTo.getAttribute("EAC");
					atValues += aTo.getAttribute("AT");
					
					sgValues += aTo.getAttribute("SG");
					//Kostenabweichung
					kaValues += aTo.getAttribute("KA");
					aktKA = (String)aTo.getAttribute("KA");
					//Rest-Budget
					aktEstimateBudgets = (String)aTo.getAttribute("RESTBUDGET"); 
					//Zeitabweichung
					zaValues += aTo.getAttribute("ZA");
					aktZA = (String)aTo.getAttribute("ZA");
					
					//SPI-Wert (Schedule Performance Index EV/PV)
					BigDecimal value = new BigDecimal((String)aTo.getAttribute("EV"));
					BigDecimal other = new BigDecimal((String)aTo.getAttribute("PK")); 
					if (other.floatValue() > 0) {
						// The result has one decimal, rounded half up: EV 450 and PK 500 give 0.9.
						// A PK of zero or less gives 0 instead of a division error.
						value = value.divide(other, 1, BigDecimal.ROUND_HALF_UP);
					}
					else {
						value = new BigDecimal("0");
					}
					spiValues += value.toString(); 
					aktSPI = value.toString();
					//CPI-Wert (Cost Performance Index EV/AC)
					value = new BigDecimal((String)aTo.getAttribute("EV"));
					other = new BigDecimal((String)aTo.getAttribute("IK")); 
					if (other.floatValue() > 0) {
						// This follows the same rule as SPI, with IK as the divisor.
						value = value.divide(other, 1, BigDecimal.ROUND_HALF_UP);
					}
					else {
						value = new BigDecimal("0");
					}
					cpiValues += value.toString(); 
					aktCPI = value.toString();
					//Referenzlinie bei 1
					einsLinie += "1";
				}
			} //ENDE while (iter.hasNext())


		//Die Endwerte den jeweiligen Summen zuordnen
		toEV.setAttribute("BERICHTSDATUM", aktBerichtsDatum);
		toEV.setAttribute("PVVALUES", pvValues);
		toEV.setAttribute("KA", aktKA);
		toEV.setAttribute("ZA", aktZA);
		toEV.setAttribute("CPI", aktCPI);
		toEV.setAttribute("SPI", aktSPI);
		toEV.setAttribute("FG", aktFG);
		toEV.setAttribute("EVVALUES", evValues);
		toEV.setAttribute("ACVALUES", acValues);
		toEV.setAttribute("EACVALUES", eacValues);
		toEV.setAttribute("SPIVALUES", spiValues);
		toEV.setAttribute("CPIVALUES", cpiValues);
		toEV.setAttribute("SGVALUES", sgValues);
		toEV.setAttribute("ATVALUES", atValues);
		toEV.setAttribute("KAVALUES", kaValues);
		toEV.setAttribute("ZAVALUES", zaValues);
		toEV.setAttribute("EINSLINIE", einsLinie);
		toEV.setAttribute("PV", roundToTwoDigits(aktPV));
		toEV.setAttribute("PV_TSD", roundToThousands(aktPV));
		toEV.setAttribute("EAC", roundToTwoDigits(aktEAC));
		toEV.setAttribute("EAC_TSD", roundToThousands(aktEAC));
		toEV.setAttribute("AC", roundToTwoDigits(aktIK));
		toEV.setAttribute("AC_TSD", roundToThousands(aktIK));
		toEV.setAttribute("EV", roundToTwoDigits(aktEV));
		toEV.setAttribute("EV_TSD", roundToThousands(aktEV));
		
		//aktPV in Tausend umrechnen und PV-Toleranz (10%) berechnen
		BigDecimal value = new BigDecimal(aktPV);
		// PV becomes whole thousands, and the band is 10 percent of that, also rounded: 123456
		// gives 123, a band of 12, and bounds 111 and 135. aktPV is overwritten here, after PV and
		// PV_TSD were set from the raw value. TSPI below uses the raw value from PV.
		value = value.divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_HALF_UP);
		aktPV = value.toString();
		BigDecimal other = value.multiply(tolerance);
		if (percentDivisor.floatValue() != 0) {
			other = other.divide(percentDivisor, 0, BigDecimal.ROUND_HALF_UP);
		}
		else {
			other = new BigDecimal(0);
		}
		BigDecimal lowerBound = value.subtract(other);
		BigDecimal upperBound = value.add(other);
		toEV.setAttribute("LOWTOLPV", lowerBound.toString());
		toEV.setAttribute("HIGHTOLPV", upperBound.toString());
		
		//BAC in TSD uebertragen
		toEV.setAttribute("BAC", roundToTwoDigits(bac.toString()));
		toEV.setAttribute("BAC_TSD", roundToThousands(bac.toString()));

		
		//TCPI berechnen
		//TCPI = (BAC - EV)/(BAC - IK)
		value = new BigDecimal(aktEV);
		other = bac.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP);
		// From here on bac holds whole thousands. BV and the plan budget use this value; TCPI and
		// TSPI use the unrounded BAC in other, in the same unit as EV, AC and PV.
		bac = bac.divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_HALF_UP);
		BigDecimal tcpi = other.subtract(value);
		// tspi keeps BAC minus EV as its numerator, because BigDecimal operations return new
		// objects and only tcpi is replaced by the quotient.
		BigDecimal tspi = tcpi;
		value = new BigDecimal(aktIK);
		value = other.subtract(value);
		// A zero denominator gives 0 instead of an ArithmeticException. The same rule applies to
		// TSPI and BV.
		if (value.floatValue() != 0) {
			tcpi = tcpi.divide(value, 2, BigDecimal.ROUND_HALF_UP);
		}
		else {
			tcpi = new BigDecimal("0");
		}
		aktTCPI = tcpi.toString();
		toEV.setAttribute("TCPI", aktTCPI);
		//TSPI berechnen
		//TSPI = (BAC - EV)/(BAC - PV)
		value = new BigDecimal((String)toEV.getAttribute("PV"));
		value = other.subtract(value);
		if (value.floatValue() != 0) {
			tspi = tspi.divide(value, 2, BigDecimal.ROUND_HALF_UP);
		}
		else {
			tspi = new BigDecimal("0");
		}
		aktTSPI = tspi.toString();
		toEV.setAttribute("TSPI", aktTSPI);

		
		//BV berechnen
		//BV = (AC / BAC) * 100
		value = new BigDecimal((String)toEV.getAttribute("AC_TSD"));
		// The result has two decimals: an AC_TSD of 50 with bac at 200 gives 25.00. AC_TSD is read
		// back from the result, so it must hold a parseable decimal string.
		value = value.multiply(new BigDecimal(100));
		BigDecimal bv;
		if (bac.floatValue() != 0) {
			bv = value.divide(bac, 2, BigDecimal.ROUND_HALF_UP);
		}
		else {
			bv = new BigDecimal("0");
		}
		aktBV = bv.toString();
		toEV.setAttribute("BV", aktBV);
		
		
		//Planbudget berechnen
		//Planbudget = BAC + Rueckstellungen + OT
		try {
			// For example, an OT budget of 20000 plus reserves of 5500 gives 25.5 thousand,
			// rounded half up to 26. Adding a bac of 200 gives 226.
			value = new BigDecimal(otBudget); //OT-Budget
			value = value.add(new BigDecimal(mngmtRes)); //Rueckstellungen
			value = value.divide(new BigDecimal("1000"),0,BigDecimal.ROUND_HALF_UP);
			value = value.add(bac); //BAC
			planBudgets = value.toString();

			//Estimate-Budget berechnen
			//Estimate-Budgets = RestBudget + AC
			value = new BigDecimal(aktEstimateBudgets); //Restbudget
			other = new BigDecimal((String)toEV.getAttribute("AC_TSD")); //AC in TSD
			value = value.divide(new BigDecimal("1000"),0,BigDecimal.ROUND_HALF_UP);
			value = value.add(other);
			aktEstimateBudgets = value.toString();
		}
		catch (NumberFormatException nfe){
			aktEstimateBudgets = "0";
		}
			toEV.setAttribute("PLANBUDGET", planBudgets);
			toEV.setAttribute("ESTIMATEBUDGET", aktEstimateBudgets);
		

		}
		catch (Exception e) {
			// Attributes set before the failure stay on the object. The message is appended as an
			// error and the object is still returned.
			e.printStackTrace();
			toEV.addError("Fehler beim Berechnen der EV Werte."+e.getMessage());
		}

		return toEV;
	}//ENDE Methode calcEV



}//ENDE CLASS EVCalculator
