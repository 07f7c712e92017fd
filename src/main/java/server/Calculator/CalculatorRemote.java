package server.Calculator;

import java.math.BigDecimal;
import java.util.Vector;

import javax.ejb.Remote;

import tools.Transportobjekt;

/**
 This Interface is implemented by CalculatorBean
 */
 
@Remote
public interface CalculatorRemote
{
    /**
	 This Method returns calculations for all Changerequests of a project
    First, all Changerequests for the selected project are loaded. With the List
    of changerequests sumCRWerte is called.
     * @return Transportobjekt with the CR key figures
     * @param projektId String 
    */
    public Transportobjekt calcCRKennzahlen( String projektId);
    /**
	 * This Method calcs Schedule Variance values: Estimated Schedule Var, Actual Time, ...
	 * @param projektid String
	 * @param aEV String
	 * @param aPV String
	 * @param aktBerichtsDatum String
    */
   public Transportobjekt calcSV( String projektid, String aEV, String aPV,
    							String aktBerichtsDatum);

    /**
	 This Method returns calculations for Time- and Cost-Variance
     * @return Transportobjekt with the earned value key figures
     * @param atBerichtsliste Vector
     * @param otBudget String
     * @param mngmtRes String
     * @param bac BigDecimal
    */
    public Transportobjekt calcEV( Vector atBerichtsliste, BigDecimal bac, String otBudget, String mngmtRes  );

    /**
     * Computes the remaining values of a report WBS against the planned WBS with the same WBSID
     * and returns the updated report WBS.
     */
    public Transportobjekt calcRestWerte( Transportobjekt aBerichtWbs);

}
