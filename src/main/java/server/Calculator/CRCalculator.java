/*
 * Sums the counts and costs of a list of change requests and packs them into a Transportobjekt of
 * string attributes. sumCRWerte first clears the totals with reset. It then walks the list once,
 * adding each CR's budgets and processing cost to whichever totals its status allows. Finally
 * makeTo turns the totals into strings and adds a thousands-rounded copy of each cost total. The
 * totals are fields shared by these three methods, so one call must finish before the next one
 * resets them.
 */
package server.Calculator;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import tools.Transportobjekt;

public class CRCalculator extends Calculator
{
	public CRCalculator()
	{
		reset();
	}

	/**
	 * sets all totals back to zero, so that each sumCRWerte counts its own list only
	 */
	private void reset()
	{
		kostenGesamt	= new BigDecimal(0);
		kostenBewertung	= new BigDecimal(0);
		crKosten		= new BigDecimal(0);
		bearbKosten		= new BigDecimal(0);
		kostenKunde		= new BigDecimal(0);
		kostenProjekt	= new BigDecimal(0);
		bearbKunde		= new BigDecimal(0);
		bearbProjekt	= new BigDecimal(0);
		eingeplantKosten = new BigDecimal(0);
		anzahl			= 0;
		anzBeantragt	= 0;
		anzNichtGen		= 0;
		eingeplant		= 0;
	}
    private BigDecimal kostenGesamt = new BigDecimal(0);
    private BigDecimal kostenBewertung = new BigDecimal(0);
    /**
     * Scratch values for the CR being processed; each element overwrites them rather than adding
     * to them.
     */
    private BigDecimal crKosten;
    private BigDecimal bearbKosten;
    private BigDecimal kostenKunde = new BigDecimal(0);
    private BigDecimal kostenProjekt = new BigDecimal(0);
    private BigDecimal bearbKunde = new BigDecimal(0);
    private BigDecimal bearbProjekt = new BigDecimal(0);
	private BigDecimal eingeplantKosten = new BigDecimal(0);
	private int anzahl;
	private int anzBeantragt;
	private int anzNichtGen;
	private int eingeplant;

    /**
     * builds the result object with the summed counts and costs
     * @return Transportobjekt with the CR key figures
     */
	private Transportobjekt makeTo()
    {  
        Transportobjekt aTo = new Transportobjekt();
        Long l = new Long(anzahl);
        aTo.setAttribute("ANZAHLCR", l.toString());
        l = new Long(anzBeantragt);
        aTo.setAttribute("ANZAHLCRBEANTRAGT", l.toString());
        l = new Long(anzNichtGen);
        aTo.setAttribute("ANZAHLCRNGEN", l.toString());
        l = new Long(eingeplant);
        aTo.setAttribute("ANZAHLCREINGEPLANT", l.toString());
        aTo.setAttribute("CRKOSTEN", kostenGesamt.toString());
        aTo.setAttribute("CRKOSTENPROJEKT", kostenProjekt.toString());
        aTo.setAttribute("CRKOSTENKUNDE", kostenKunde.toString());
        aTo.setAttribute("CRKOSTENEINGEPLANT", eingeplantKosten.toString());
        aTo.setAttribute("CRBEWERTUNG", kostenBewertung.toString());
        aTo.setAttribute("CRBEWERTUNGPROJEKT", bearbProjekt.toString());
        aTo.setAttribute("CRBEWERTUNGKUNDE", bearbKunde.toString());
		// The _TSD values read back the attributes just set, so they must come after them;
		// roundToThousands divides by 1000 rounding half up, e.g. "2500" gives "3" and "1499"
		// gives "1".
		aTo.setAttribute("CRKOSTEN_TSD", roundToThousands((String)aTo.getAttribute("CRKOSTEN") ) );
		aTo.setAttribute("CRKOSTENEINGEPLANT_TSD", roundToThousands((String)aTo.getAttribute("CRKOSTENEINGEPLANT") ) );
		aTo.setAttribute("CRKOSTENKUNDE_TSD", roundToThousands((String)aTo.getAttribute("CRKOSTENKUNDE") ) );
		aTo.setAttribute("CRKOSTENPROJEKT_TSD", roundToThousands((String)aTo.getAttribute("CRKOSTENPROJEKT") ) );
		aTo.setAttribute("CRBEWERTUNG_TSD", roundToThousands((String)aTo.getAttribute("CRBEWERTUNG") ) );
		aTo.setAttribute("CRBEWERTUNGKUNDE_TSD", roundToThousands((String)aTo.getAttribute("CRBEWERTUNGKUNDE") ) );
		aTo.setAttribute("CRBEWERTUNGPROJEKT_TSD", roundToThousands((String)aTo.getAttribute("CRBEWERTUNGPROJEKT") ) );

        return aTo;
    }
 
    /**
     * calc values of a CR
     * @param atCRToVec List of Changerequests
     * @return Transportobjekt with the CR key figures
     */
    public Transportobjekt sumCRWerte(Vector atCRToVec)
    {
        // CalculatorBean keeps one CRCalculator for all calls, so totals from an earlier list are
        // cleared here before summing.
        reset();
        Iterator iter = atCRToVec.iterator();
        while ( iter.hasNext() )
        {
            Transportobjekt aCRTo = (Transportobjekt) iter.next();
            String status = (String)aCRTo.getAttribute("STATUS");
            if ( status.equalsIgnoreCase("S") )
                ; // cancelled CRs are not counted
            else
            {
                String bezahlt = (String)aCRTo.getAttribute("BEZAHLT");
                
                anzahl ++;
                // CR cost is the sum of the four budget attributes, each parsed as a BigDecimal;
                // e.g. 100 + 200 + 50 + 650 gives 1000.
                crKosten = new BigDecimal( (String)aCRTo.getAttribute("SCHULUNGSBUDGET") );
                BigDecimal budget = new BigDecimal( (String)aCRTo.getAttribute("PERSONALBUDGET") );
                crKosten = crKosten.add( budget  );
                budget = new BigDecimal( (String)aCRTo.getAttribute("REISEBUDGET") );
                crKosten = crKosten.add( budget  );
                budget = new BigDecimal( (String)aCRTo.getAttribute("SACHBUDGET") );            
                crKosten = crKosten.add( budget  );
                
                bearbKosten = new BigDecimal( (String)aCRTo.getAttribute("BEARBKOSTEN") );                
                
                
                // Status K is counted as planned and still falls through to every total below.
                if ( status.equalsIgnoreCase("K") )
                {
					eingeplant++;
					eingeplantKosten = eingeplantKosten.add( crKosten );
                }
                
                // Status A is only counted; continue skips the processing cost and CR cost totals.
                if ( status.equalsIgnoreCase("A") )
                {
					anzBeantragt ++;
					continue;
				}
				// Processing cost is added for every status except S and A, then split by BEZAHLT:
				// TRUE in any letter case goes to the customer share, any other value to the
				// project share.
				kostenBewertung = kostenBewertung.add( bearbKosten );

                if ( bezahlt.equalsIgnoreCase("TRUE") )
					bearbKunde = bearbKunde.add( bearbKosten );
				else
					bearbProjekt = bearbProjekt.add( bearbKosten );
					
                // Status D keeps its processing cost but, through continue, not its CR cost.
                if ( status.equalsIgnoreCase("D") )
                {
					anzNichtGen ++;
					continue;
				}
                // Example: a K CR with cost 1000, processing cost 40 and BEZAHLT true adds 1000 to
                // eingeplantKosten, kostenGesamt and kostenKunde, and 40 to kostenBewertung and
                // bearbKunde.
                kostenGesamt = kostenGesamt.add( crKosten );

                if ( bezahlt.equalsIgnoreCase("TRUE") )
					kostenKunde = kostenKunde.add( crKosten );
				else
					kostenProjekt = kostenProjekt.add( crKosten );
            }
       }

       // An empty list yields zero for every count and total.
       return makeTo();
    }
    
}
