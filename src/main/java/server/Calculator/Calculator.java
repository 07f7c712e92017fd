package server.Calculator;

import java.math.BigDecimal;
import java.util.Date;

import tools.TypeConverter;

/**
 * Calculator.java
 *
 * provides basic calculation functions.
 */

public class Calculator
{

	TypeConverter m_typConv;

	public Calculator()
	{
		m_typConv = new TypeConverter();
    }

	/*
		round aVal to two decimal places
	*/
	protected String roundToTwoDigits(String aVal)
	{
		BigDecimal dec;
        
		dec = new BigDecimal(aVal);
		// Dividing by 1 at scale 2 rounds half up, e.g. "2.345" gives "2.35".
		dec = dec.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP);
        
		return dec.toString();
	}

	/*
		divide aVal by 1000 and round to the nearest integer
	*/
	protected String roundToThousands(String aVal)
	{
		BigDecimal dec;
        
		dec = new BigDecimal(aVal);
		// Half up rounds away from zero: "1500" gives "2", "-1500" gives "-2", and "499" gives
		// "0".
		dec = dec.divide(new BigDecimal(1000), 0, BigDecimal.ROUND_HALF_UP);
        
		return dec.toString();
	}

	/**
	 * add aNr to aBudget
	 * @return the sum
	 * @param aNr java.math.BigDecimal
	 * @param aBudget java.lang.String
	 * @throws java.lang.Exception
	 */
	protected BigDecimal add( BigDecimal aNr, String aBudget )
	  throws Exception
	{
		BigDecimal tNr;
		tNr = m_typConv.stringToDecimal(aBudget);
		tNr = tNr.add(aNr);

		return tNr;
	}

	/**
	 * calc diff of two dates (in days)
	 * @param aStart Date
	 * @param aEnde Date
	 * @return long
	 */
	protected long calcDaysBetween(Date aStart,Date aEnde)
	{
		// Whole days, truncated toward zero: 36 hours gives 1. The result is negative when aEnde
		// is before aStart.
		long diff=0, divisor = 1000 * 60 * 60 * 24;
		diff = aEnde.getTime() - aStart.getTime();
		diff = diff / divisor;

		return diff;
	}
	
}
