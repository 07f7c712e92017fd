package tools;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Type-check class for basic types, comparable to datatype-classes<br>
 * i.e. BigDecimal, String and Date<br>
 */
public class TypeChecker {
    /**
     * Checks Boolean value in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the value to check
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkBoolInTo(Transportobjekt aTo, String aAttribute,
                                         boolean aMust) {
        if (aTo.hasAttribute(aAttribute)) {
            // The value must be a String or the cast throws; that exception is not caught here.
            String aBool = (String) aTo.getAttribute(aAttribute);
            // Case is ignored, so "true" and "False" pass but "yes" or "1" is an error.
            aBool = aBool.toUpperCase();
            if ( ( (aBool.equals("TRUE")) == false) &&
                ( (aBool.equals("FALSE") == false))) {
                aTo.addError("Feld " + aAttribute +
                             ": Falsches Format. TRUE oder FALSE erwartet.\n");
            }
        }
        else {
            if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
        }
        return aTo;
    }

    /**
     * Checks long value in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the value to check
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkLongInTo(Transportobjekt aTo, String aAttribute,
                                         boolean aMust) {
        if (aTo.hasAttribute(aAttribute)) {
            try {
                // The value is only parsed, and aTo keeps it as a String. "12" passes; "12.5", ""
                // and values outside the long range are errors.
                Long.parseLong((String) aTo.getAttribute(aAttribute));
            }
            catch (Exception e) {
                e.printStackTrace();
                aTo.addError("Feld " + aAttribute + ": Falsches Zahlenformat\n" +
                             e.getMessage());
                return aTo;
            }
        }
        else {
            if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
        }

        return aTo;
    }

    /**
     * Checks for decimals in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the value to check
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkDecimalInTo(Transportobjekt aTo, String aAttribute,
                                            boolean aMust) {
        if (aTo.hasAttribute(aAttribute)) {
            try {
                String str = (String) aTo.getAttribute(aAttribute);
                // The comma form is written back before parsing, so "3,50" is stored as "3.50"
                // even if a later step fails. "1.234,5" becomes "1.234.5" and is rejected.
                str = str.replace(',', '.');
                aTo.setAttribute(aAttribute, str);

                new BigDecimal(str);
            }
            catch (Exception e) {
                e.printStackTrace();
                aTo.addError("Feld " + aAttribute + ": Falsches Zahlenformat\n" +
                             e.getMessage());
                return aTo;
            }
        }
        else {
            if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
        }

        return aTo;
    }

    /**
     * Checks date's formatting in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the date to check
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkDateInTo(Transportobjekt aTo,
                                         String aAttribute, boolean aMust) {
        // val is declared outside the try so the catch message can show the raw value.
        String val = "";
        try {
            if (aTo.hasAttribute(aAttribute)) {
                val = (String) aTo.getAttribute(aAttribute);
                if (val.equals("") == false) {
                    // The default-locale, default-style instance decides which date text is
                    // accepted, so the result depends on the JVM locale. Only a real date with
                    // nothing after it passes.
                    DateFormat df = DateFormat.getDateInstance();
                    df.setLenient(false);
                    ParsePosition pos = new ParsePosition(0);
                    // A text that is no date stops at index 0, so this one test covers it too.
                    df.parse(val, pos);
                    if (pos.getIndex() < val.length()) {
                        throw new ParseException("Falsches Datumsformat", pos.getIndex());
                    }
                }
                else { //wenn kein Datum angegeben ist, wird es geloescht.
                    if (aMust) {
                        aTo.addError(aAttribute + " muss eingegeben werden.");
                    }
                    aTo.setAttribute(aAttribute, null);
                }
            }
            else if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
            return aTo;
        }
        catch (Exception e) {
            e.printStackTrace();
            // This also catches a ClassCastException when the value is not a String, not only
            // parse errors.
            aTo.addError("Fehler in AbstractHelper.checkDate\n" +
                         " Attribut:" + aAttribute + "\nWert:" + val + "\n" +
                         e.getMessage());
            return aTo;
        }
    }

    /**
     * Checks e-mail format of a value in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the string to check
     * @param aMinLen minimum length
     * @param aMaxLen maximum length
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkEmailInTo(Transportobjekt aTo, String aAttribute,
                                          int aMinLen, int aMaxLen, boolean aMust) {
        // The null test also covers an absent key, which takes the else branch.
        if (aTo.getAttribute(aAttribute) != null) {
            try {
                String val = (String) aTo.getAttribute(aAttribute);
                // The length check and the format check both run, so one value can get two errors.
                if ( (val.length() < aMinLen) || (val.length() > aMaxLen)) {
                    aTo.addError(aAttribute + " muss zwischen " + aMinLen +
                                 " und " +
                                 aMaxLen + " lang sein.");
                }
                if (val.length() > 0) {
                    // This only checks that '@' and '.' occur somewhere in the value, so "a.b@c"
                    // passes.
                    if ( (val.indexOf('@') == -1) || (val.indexOf('.') == -1)) { //minimale Pruefung
                        aTo.addError("Die E-Mail Adresse " + aAttribute +
                                     " hat ein falsches Format.");
                    }
                }
            }
            catch (Exception e) {
                aTo.addError(e.getMessage());
                return aTo;
            }
        }
        else { //attribut ist leer
            if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
            // A missing value is stored as "" so later reads get a String instead of null.
            aTo.setAttribute(aAttribute, "");
        }
        return aTo;
    }

    /**
     * Checks web-format in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the string to check
     * @param aMinLen minimum length
     * @param aMaxLen maximum length
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkWebInTo(Transportobjekt aTo, String aAttribute,
                                        int aMinLen, int aMaxLen, boolean aMust) {
        if (aTo.getAttribute(aAttribute) != null) {
            try {
                String val = (String) aTo.getAttribute(aAttribute);
                if ( (val.length() < aMinLen) || (val.length() > aMaxLen)) {
                    aTo.addError(aAttribute + " muss zwischen " + aMinLen +
                                 " und " +
                                 aMaxLen + " lang sein.");
                }
                if (val.length() > 0) {
                    if (val.startsWith("http://") == false && val.startsWith("https://") == false) { //minimale Pruefung
                        aTo.addError("Die Web Adresse " + aAttribute +
                                     " hat ein falsches Format.");
                    }
                }
            }
            catch (Exception e) {
                aTo.addError(e.getMessage());
                return aTo;
            }
        }
        else { //attribut ist leer
            if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
            aTo.setAttribute(aAttribute, "");
        }
        return aTo;
    }

    /**
     * Checks a string in a transportobjekt<br>
     * @param aTo transportobjekt to check in
     * @param aAttribute the attribute representing the string to check
     * @param aMinLen minimum length
     * @param aMaxLen maximum length
     * @param aMust if true and no value exists, an error will be created
     * @return the transportobjekt with its possibly created errors
     */
    public Transportobjekt checkStringsInTo(Transportobjekt aTo, String aAttribute,
                                            int aMinLen, int aMaxLen,
                                            boolean aMust) {
        if (aTo.getAttribute(aAttribute) != null) {
            try {
                String val = (String) aTo.getAttribute(aAttribute);

                // Both bounds are inclusive: with min 2 and max 5, lengths 2 to 5 pass. An empty
                // string passes when min is 0.
                if ( (val.length() < aMinLen) || (val.length() > aMaxLen)) {
                    aTo.addError(aAttribute + " muss zwischen " + aMinLen +
                                 " und " +
                                 aMaxLen + " Zeichen lang sein.");
                }
            }
            catch (Exception e) {
                aTo.addError("Fehler in " + aAttribute + ": " + e.getMessage());
                return aTo;
            }
        }
        else { //attribut ist leer
            if (aMust) {
                aTo.addError(aAttribute + " muss eingegeben werden.");
            }
            // Stores "" so later casts and length calls on this attribute do not meet null.
            aTo.setAttribute(aAttribute, "");
        }
        return aTo;
    }

}
