package server.Calculator;

import java.math.BigDecimal;
import java.util.Vector;

import javax.ejb.Stateless;
import javax.rmi.PortableRemoteObject;

import server.Projekt.ProjektVerwaltungRemote;

import tools.Lookup;
import tools.Transportobjekt;

/**
 *	Klasse CalculatorBean stellt Methoden bereit
 *	um Kennzahlen für Projekte zu berechnen
 */

@Stateless
public class CalculatorBean implements CalculatorRemote 
{
	/**
	 * The calculators are created once per bean instance and reused by every call on it.
	 */
	private CRCalculator m_CRCalc = new CRCalculator();
	private ESCalculator m_ESCalc = new ESCalculator();
	private EVCalculator m_EVCalc = new EVCalculator();
	private WbsCalculator m_WBSCalc = new WbsCalculator();
	private ProjektVerwaltungRemote avr;

	public CalculatorBean()
	{
		super();
		try
		{
			// The project administration bean is resolved once here. If the lookup fails, avr
			// stays null; calcEV is the only method that does not use it.
			Lookup mLookup = new Lookup();
			Object ref = mLookup.getRef("ProjektVerwaltungBean/remote");
			avr = (ProjektVerwaltungRemote)
				PortableRemoteObject.narrow( ref, ProjektVerwaltungRemote.class );
		}
		catch(Exception e)
		{
			e.printStackTrace();
			avr = null;
		}
    }
    
     /**
     * calc values of all Changerequests of a project
     * @return Transportobjekt with the CR key figures
     * @param projektId String
     */
    public Transportobjekt calcCRKennzahlen( String projektId )
    {
        Transportobjekt listTo;
			    Transportobjekt tTo = new Transportobjekt();
			    
			    // Any exception, including a failed CR lookup, is returned as an error on the
			    // result instead of being thrown.
			    try
			    {
		    	  listTo = avr.getCRForProjekt( projektId );
					if ( listTo.hasErrors() )
						tTo.addErrorMessages( listTo.getErrorMessages() );
		    	  Vector tCRToVec = (Vector)listTo.getAttribute("CHANGELISTE");
					tTo.merge( m_CRCalc.sumCRWerte( tCRToVec ) );
				}
				catch(Exception e)
				{
				    e.printStackTrace();
				    tTo.addError("Fehler in ProjektVerwaltungBean.calcCRKennzahlen\n" + e.getMessage() );
				}

				return tTo;
    }

    /**
     * calc schedule variance of a project
     * @param projektid String
     * @param aEV String
     * @param aPV String
     * @param aktBerichtsDatum String
     * @return Transportobjekt with the schedule key figures
     */
    public Transportobjekt calcSV( String projektid, String aEV, String aPV,
    							String aktBerichtsDatum)
    {
        Transportobjekt toBerichtsListe;
        
		/* hole Projekt und Berichte für das Projekt */
        Transportobjekt pTo =avr.getProjekt(projektid);
        toBerichtsListe = avr.getBerichteForProjekt(projektid);

        return m_ESCalc.calcSV(toBerichtsListe, aEV, aPV, aktBerichtsDatum, pTo);

    }
    /**
     * calc actual cost, cost percent complete
     * @param aBerichtsListe Vector
     * @param bac BigDecimal
     * @param otBudget String
     * @param mngmtRes String
     * @return Transportobjekt with the earned value key figures
     */
    public Transportobjekt calcEV( Vector aBerichtsListe, BigDecimal bac, String otBudget, String mngmtRes )
    {
        // Works only on the given values, with no lookup.
        return m_EVCalc.calcEV( aBerichtsListe, bac, otBudget, mngmtRes );
    }

	/**
	 * CalculatorBean ejb entry point
	 *
	 * calc the remaining values of a report WBS against its planned WBS
     * @return the report WBS with the calculated values
     * @param aBerichtWbs Transportobjekt
     */
    public Transportobjekt calcRestWerte( Transportobjekt aBerichtWbs)
    {
		/* hole WBS */
        Transportobjekt planTo;

		// The plan WBS is found by the WBSID of the report WBS. The object returned is whatever
		// calcRestWerteForBerichtWbs gives back.
		String wbsId = (String)aBerichtWbs.getAttribute("WBSID");
        planTo = avr.getWbs(wbsId);

		aBerichtWbs = m_WBSCalc.calcRestWerteForBerichtWbs( aBerichtWbs,
															planTo );

		return aBerichtWbs;
    }
}
