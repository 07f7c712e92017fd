package server.Projekt;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import tools.Transportobjekt;
import tools.TypeChecker;
import tools.TypeConverter;

/**
 * Abstracte Helperklasse von der die konkreten erben.
 * 
 */
public class AbstractHelper {

    protected TypeConverter m_typConv = new TypeConverter();
    protected TypeChecker m_typCheck = new TypeChecker();

    protected AbstractHelper() {
    }

    /**
     * Liefert alle Atribute in der decodierten Darstellung des Transportobjekts
     * als Vector.
     * 
     * @return Vector Attribute
     */
    protected Vector getAttributes() {
	// This base returns an empty list, so traceTo prints nothing unless a subclass overrides
	// getAttributes.
	Vector retAttr = new Vector();
	return retAttr;
    }

    /**
     * Hilfsmethode: Zahl und Budget-String zusammenaddieren
     * 
     * @param aNr
     * @param aBudget
     * @return BigDecimal
     * @throws Exception
     */
    protected BigDecimal add(BigDecimal aNr, String aBudget) throws Exception {
	// Example: with aBudget parsing to 100.50 and aNr 20 the result is 120.50. A null aNr throws
	// NullPointerException in add.
	BigDecimal tNr = m_typConv.stringToDecimal(aBudget);
	tNr = tNr.add(aNr);
	return tNr;
    }

    /**
     * Gibt die Inhalte eines Transportobjekts auf die Kommandozeile aus.
     * 
     * @param aTo
     */
    public void traceTo(Transportobjekt aTo) {
	Vector attList = getAttributes();
	Iterator it = attList.iterator();
	while (it.hasNext()) {
	    String key = (String) it.next();
	    System.out.println(key + ":" + aTo.getAttribute(key));
	}
    }
}
