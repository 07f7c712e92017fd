package server.Calculator;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import tools.Transportobjekt;

/**
 * ESCalculator.java
 *
 * the calcSV method in this class provides the schedule variance of the whole project.
 *
 */

public class ESCalculator extends Calculator
{
    /**
     * These fields hold the figures of the last calcSV run and are read by makeTo.
     */
    int es = 0;
	BigDecimal bdEs;
	BigDecimal bdAt;
	BigDecimal bdPd;
	BigDecimal bdSpi;
	BigDecimal bdTspi;
	BigDecimal bdEac;
    Date projektPlanEnde;
    Date ecd;

	public ESCalculator()
	{
		es = 0;
		bdEs = new BigDecimal(0);
		bdAt = new BigDecimal(0);
		bdPd = new BigDecimal(0);
		bdSpi = new BigDecimal(0);
		bdTspi = new BigDecimal(0);
        bdEac = new BigDecimal(0);
        ecd = new Date();
    }
    /**
     * build the transportobjekt with the saved values
     * @return Transportobjekt with the schedule key figures
     */

    private Transportobjekt makeTo()
    {
        // Dates use the default locale's short format. projektPlanEnde is set only in calcSV,
        // which calls this after setting it.
        Transportobjekt retTo = new Transportobjekt();
	    retTo.setAttribute("ES",bdEs.toString());
        retTo.setAttribute("AT",bdAt.toString());
        retTo.setAttribute("SPI(T)",bdSpi.toString());
        retTo.setAttribute("PD",bdPd.toString());
        retTo.setAttribute("TSPI(t)",bdTspi.toString());
        retTo.setAttribute("EAC(t)",bdEac.toString());
        retTo.setAttribute("ECD",DateFormat.getDateInstance(DateFormat.SHORT).format(ecd));
		retTo.setAttribute("PLANENDE", DateFormat.getDateInstance(DateFormat.SHORT).format(projektPlanEnde));
        return retTo;
    }

    /*
     * calc the schedule key figures (ES, AT, SPI(t), PD, TSPI(t), EAC(t), ECD)
     *
     */
     
    public Transportobjekt calcSV(Transportobjekt toBerichtsListe, String aEV, String aPV, 
    							String aktBerichtsDatum, Transportobjekt pTo)
    {
        /* Berichte für das Projekt liegen in toBerichtsListe */
     	Transportobjekt retTo = new Transportobjekt();
     	long l = 0,divisor = 1000 * 60 * 60 * 24;
     	long projektTime;
     	BigDecimal pv =new BigDecimal(aPV);
     	BigDecimal ev =new BigDecimal(aEV);
        Date aktBerichtsDate;


		try
		{     	
	     	Date projektStart =m_typConv.stringToDate( ( String )pTo.getAttribute( "ISTSTART" ) );
			projektTime = projektStart.getTime();
			projektPlanEnde = m_typConv.stringToDate( ( String )pTo.getAttribute( "PLANENDE" ) );
            Date projektPlanStart = m_typConv.stringToDate( ( String )pTo.getAttribute( "PLANSTART" ) );
            
 	    	// Comparing EV with PV picks the earned schedule formula, and exactly one case
 	    	// applies. A negative result is clamped to 0 below.
 	    	if (ev.floatValue()<pv.floatValue())
 	    	    es = getES_Case1(toBerichtsListe, aEV, aPV, projektTime, aktBerichtsDatum);
 	    	if (ev.floatValue()==pv.floatValue())
                es = getES_Case2(projektTime, aktBerichtsDatum);
 	     	if (ev.floatValue()>pv.floatValue())
 	     	    es = getES_Case3(aEV, aPV, projektTime, aktBerichtsDatum);
 	     if (es < 0)
 	     	es = 0;

			bdEs = new BigDecimal( es );

			/* Actual Time */

			aktBerichtsDate = m_typConv.stringToDate(aktBerichtsDatum);

			// Actual time is whole days from the actual start to the report date, truncated.
			l= aktBerichtsDate.getTime() - projektStart.getTime();
			l= l / divisor;  /* Zeit von Projektstart bis aktuellem Berichtsdatum */
			// Example: ES 40, AT 50, PD 100 gives SPI(t) 0.80, TSPI(t) 60/50 = 1.20, EAC(t)
			// 125.00, and ECD as actual start + 60 days.
			bdAt = new BigDecimal(l);

			/* SPI(t)  =  ES / AT */
			if ( l != 0 )
				bdSpi = bdEs.divide( new BigDecimal( l ), 2, BigDecimal.ROUND_HALF_UP );
			else
				bdSpi = new BigDecimal( 0 );

			/* Planned duration =	Enddatum - Anfangsdatum */
			l= projektPlanEnde.getTime() - projektPlanStart.getTime();
			// PD uses the planned start and end, while AT and ECD use the actual start.
			l= l / divisor;  /* geplante Dauer in Tagen */
			bdPd= new BigDecimal(l);

			/*TSPI(t) = PD - ES / PD - AT */
            BigDecimal pdMinusEs = bdPd.subtract( bdEs );
            BigDecimal pdMinusAt = bdPd.subtract( bdAt );
			// If PD equals AT, TSPI(t) is set to 0 instead of being divided.
			if ( pdMinusAt.floatValue() != 0 )
				bdTspi = pdMinusEs.divide( pdMinusAt, 2, BigDecimal.ROUND_HALF_UP );
			else
				bdTspi = new BigDecimal( 0 );

            /* EAC(t)= PD / SPI(t )*/
            if ( bdSpi.floatValue() != 0)
            	bdEac = bdPd.divide(bdSpi, 2, BigDecimal.ROUND_HALF_UP );
            else
            	bdEac = bdPd;
            /* ECD = Projektstart + (PD - ES) Tage */
             ecd = new Date();
             
             // pdMinusEs is PD - ES in days; longValue drops any fraction before it is added to the
             // actual start.
             l = pdMinusEs.longValue() * divisor;
             l = projektTime  + l;
	     	ecd.setTime(l);


            return makeTo();
		}
		catch(Exception e)
		{
		    // On failure the caller gets a Transportobjekt with an error entry instead of the
		    // figures.
		    e.printStackTrace();
		    retTo.addError(" in ESCalculator.calcSV " + e.getMessage());
		    return retTo;
		}

    }

    /**
     * Calculate Earned Schedule for case 3, return the Earned Schedule in days
     * @return Earned Schedule in days
     * @param aEV String
     * @param aPV String
     * @param projektStart long
     * @param aktBerichtsDatum String
     * @throws java.lang.Exception
     */
    private int getES_Case3(String aEV, String aPV, long projektStart, 
    						String aktBerichtsDatum)
     throws Exception
    {
 	/*
 	   Case 3: EV > PV
					es = t + ((EV - PV) / CT )

 		   t   -> Berichtszeitpunkt in Tagen (vom Projektstart)
 		   EV  -> geleistete Arbeit zum Berichtszeitpunkt
 		   PV  -> geplante Arbeit laut Berichtsversion am Berichtsdatum
 		   CT  -> Cumulative value of PV divided by Actual Time
 	*/

 	    int days = 0;
 	    long divisor = 1000 * 60 * 60 * 24;
     	BigDecimal ev, pvBericht, ct;
     	int es = 0;

     	pvBericht = new BigDecimal( aPV );
     	ev = new BigDecimal( aEV );

		Date aktB_Date = m_typConv.stringToDate(aktBerichtsDatum);

		// t is whole days from the project start to the report date.
		long timeStart2Now = aktB_Date.getTime() - projektStart;
		days = (int) ( timeStart2Now / divisor );  /* Dauer für t */

		// CT is PV per day at two places. Example: t 50, PV 1000, EV 1200 gives CT 20.00, (EV -
		// PV) / CT = 10.00, ES 60.
		if ( days != 0 )
			ct = pvBericht.divide( new BigDecimal ( days ), 2, BigDecimal.ROUND_HALF_UP );
		else
			ct = new BigDecimal( 0 );

		BigDecimal timeWon = ev.subtract( pvBericht ); /* EV - PV */

		// If t or CT is zero, the time won is 0, so ES falls back to t.
		if ( ct.floatValue() != 0 )
			timeWon= timeWon.divide( ct, 2, BigDecimal.ROUND_HALF_UP );
		else
			timeWon = new BigDecimal( 0 );

		// intValue drops the fraction of the time won.
		es = days + timeWon.intValue();

		return es;
    }

    /**
     * Calculate Earned Schedule for case 2, return the Earned Schedule in days
     * @return Earned Schedule in days
     * @param projektStart long
     * @param aktBerichtsDatum String
     * @throws java.lang.Exception
     */
    private int getES_Case2(long projektStart, String aktBerichtsDatum)
     throws Exception
    {
 	/*
 		Case 2: EV = PV

 				es = t
 	*/

		long l, divisor = 1000 * 60 * 60 * 24;
		int es = 0;

		Date aktBericht = m_typConv.stringToDate(aktBerichtsDatum);

		// ES equals the whole days from the project start to the report date.
		l = aktBericht.getTime() - projektStart;
		l = l / divisor;  /* Zeit von Projektstart bis aktuellem Berichtsdatum */
		es = (int) l;

		return es;
    }

    /**
     * Calculate Earned Schedule for case 1, return the Earned Schedule in days
     * @return Earned Schedule in days
     * @param toBerichteForProjekt Transportobjekt
     * @param aEV String
     * @param aPV String
     * @param projektStart long
     * @param aktBerichtsDatum String
     * @throws java.lang.Exception
     */
    private int getES_Case1(Transportobjekt toBerichteForProjekt, String aEV, String aPV, long projektStart,
    						String aktBerichtsDatum)
     throws Exception
    {
		/*
		Case 1: EV < PV

		t   -> Zeitwert aus Berichtsdatum
		EV  -> geleistete Arbeit zum Berichtszeitpunkt
		PV  -> geplante Arbeit laut Berichtsversion am Berichtsdatum
		*/

		int days = 0, es = 0;
		BigDecimal deltaPVsNowLub = new BigDecimal(0), pvBericht;
		long berichtsTime = projektStart, diffTime = 0, divisor = 1000 * 60 * 60 * 24, timeLub2Now = 0;
		BigDecimal lub = new BigDecimal(0);
		BigDecimal ev = new BigDecimal( aEV );
		Vector liste;
		BigDecimal aktPV;
		String aktPVStr;
		Transportobjekt bTo;
		Date berichtsDatum;
		Date aktBerichtsDate;
		BigDecimal deltaDays = new BigDecimal(0);
		pvBericht =new BigDecimal(aPV);

		// Finds lub, the largest PK not above EV, and the day of its report. If no report
		// qualifies, lub and days stay 0 and the time of lub is the project start.
		liste = (Vector)toBerichteForProjekt.getAttribute("BERICHTSLISTE");

		Iterator iter = liste.iterator();
		while ( iter.hasNext() )
		{
			bTo = (Transportobjekt)iter.next();
			String bStatus = (String)bTo.getAttribute("STATUS");
			// This test is case sensitive; reports with status S are skipped.
			if ( bStatus.compareTo( "S" ) !=0 )
			{
				aktPVStr = (String)bTo.getAttribute("PK");
				aktPV = new BigDecimal( aktPVStr );

				/* PVLUB = Actual planned value der letzter unterschrittener
				geplanter Kosten wert (oder = EV)
				*/
				if ( (aktPV.floatValue() <= ev.floatValue()) &&
							(aktPV.floatValue() > lub.floatValue() ) )
				{
					lub = aktPV;

					berichtsDatum = m_typConv.stringToDate((String)bTo.getAttribute("BERICHTSDATUM"));

					berichtsTime = berichtsDatum.getTime();

					diffTime = berichtsTime - projektStart;

					// A report dated before the project start counts as day 0.
					if ( diffTime < 0 )
						diffTime = 0;

					/* Zeit for PV LUB */
					days = (int) ( diffTime / divisor ); /* Projektstart bis Bericht mit PV LUB in Tagen */
				}
			}
		}

		/*
		 Differenz zwischen Berichtsdatum("now") and dem Datum des
		 Berichts mit "lub"

		 Strich = PV - PVLUB / schedule((now)-schedule(LUB))[Bereich der Differenz zw. LUB und Berichtsdat]
		*/

        aktBerichtsDate = m_typConv.stringToDate( aktBerichtsDatum );

		// A report date before the lub report gives zero days and so a zero PV slope.
		timeLub2Now = aktBerichtsDate.getTime() - berichtsTime;

		if ( timeLub2Now < 0 )
			timeLub2Now = 0;

		timeLub2Now = timeLub2Now / divisor;

		// This is PV gained per day since the lub report, rounded to whole units. If it rounds to
		// 0, deltaDays is 0 as well.
		deltaPVsNowLub = pvBericht.subtract( lub );
		if ( timeLub2Now!=0 )
			deltaPVsNowLub = deltaPVsNowLub.divide( new BigDecimal ( timeLub2Now ), 0, BigDecimal.ROUND_HALF_UP );
		else
			deltaPVsNowLub = new BigDecimal( 0 );

		// Example: lub 800 at day 30, report at day 50 with PV 1000 and EV 900 gives slope 200/20
		// = 10, deltaDays 100/10 = 10, ES 40.
		deltaDays = ev.subtract( lub );
		if (deltaPVsNowLub.floatValue()!=0)
			deltaDays = deltaDays.divide( deltaPVsNowLub, 0, BigDecimal.ROUND_HALF_UP );
		else
			deltaDays = new BigDecimal( 0 );
			
		es = days + deltaDays.intValue(); /* ES = t + deltaDays */
		
		return es;
    }
}
