/*
 * Converts the text values that TypeChecker validates into typed values: "TRUE"/"FALSE" to and
 * from boolean, dates and decimals.
 */
package tools;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

/**
 * Type-Conversion class for basic types<br>
 * i.e. String to boolean ...
 */
public class TypeConverter {

    public String boolToString(boolean aBool) {
        if (aBool) {
            return "TRUE";
        }
        return "FALSE";
    }

    public boolean stringToBool(String aBool) {
        // Case-insensitive, so "true" gives true; any other text gives false, and null throws
        // NullPointerException.
        aBool = aBool.toUpperCase();
        if (aBool.equals("TRUE")) {
            return true;
        }
        return false;
    }

    public Date stringToDate(String aDateStr) throws Exception {
        DateFormat df = DateFormat.getDateInstance();
        Date aDate = df.parse(aDateStr);
        return aDate;
    }

    public BigDecimal stringToDecimal(String aDecimal) throws Exception {
        // A comma becomes the decimal point, e.g. "3,50" parses as 3.50, but "1.234,5" becomes
        // "1.234.5" and throws NumberFormatException.
        aDecimal = aDecimal.replace(',', '.');

        BigDecimal decimal = new BigDecimal(aDecimal);
        return decimal;
    }
}
