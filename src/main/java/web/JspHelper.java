/*
 * Turns servlet request parameters into Transportobjekt records and builds small HTML fragments
 * for JSP pages. The two setToFromRequest variants copy one value per name in a Vector of field
 * names, either from plain parameters or from parameters with a row suffix. getErrorString joins
 * error texts for display, and the getSelectString overloads render a select element from a
 * key/value Transportobjekt.
 */
package web;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletRequest;

import tools.Transportobjekt;

public class JspHelper {
    
    public JspHelper() {
    }

    /*
     * Ermittelt aus den JSP-Feldern einen neuen Datensatz
     */
    public Transportobjekt setToFromRequest(ServletRequest aRequest, Vector aNamensliste) {
        // Each name is used both as request parameter and as attribute key; names without a
        // matching parameter are stored with the null that getParameter returns.
        Transportobjekt to = new Transportobjekt();
        Iterator iter = aNamensliste.iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            to.setAttribute(key, aRequest.getParameter(key));
        }
        return to;
    }

    /*
     * Ermittelt aus den JSP-Feldern des ctr-ten Arrays einen neuen Datensatz
     */
    public Transportobjekt setToFromRequest(ServletRequest aRequest, Vector aNamensliste, int ctr) {
        Transportobjekt to = new Transportobjekt();
        Iterator      iter = aNamensliste.iterator();

        while(iter.hasNext()) {
            String key = (String)iter.next();
            // Rows of a repeated form are told apart by the suffix, so the name "BETRAG" with ctr
            // 3 reads the parameter "BETRAG_3" but stores it under the plain key "BETRAG".
            to.setAttribute(key, aRequest.getParameter(key + "_" + ctr));
        }

        return to;
    }

    /*
     * Liest aus einem Vector {string} eine Fehlerliste ein
     */
    public String getErrorString(Vector aErrList) {
        String out = "";
        Iterator it = aErrList.iterator();
        while (it.hasNext()) {
            String err = (String)it.next();
            // Every entry gets a leading break, so ["a", "b"] yields "<br>a<br>b", and an empty
            // list yields "".
            out = out + "<br>" + err;        
        }
        return out;
    }

    /*
     * Aus einem Transportobjekt wird eine Auswahl HMTL-Liste generiert.
     */
    public String getSelectString(Transportobjekt aKeyValueMap, String aSelectedKey, String aName) {
        return getSelectString(aKeyValueMap, aSelectedKey, aName, false);
    }

    /*
     * Aus einem Transportobjekt wird eine Auswahl HMTL-Liste generiert.
     */
    public String getSelectString(Transportobjekt aKeyValueMap, String aSelectedKey, String aName, boolean readonly) {
        String out = "<select name=\"" + aName + "\"";
        if (readonly) {
            out += "readonly ";
        }
        out += ">\n";
        // Options appear in the order getSetOfKeys yields the keys; only the option whose key
        // equals aSelectedKey is marked selected, and a null aSelectedKey marks none.
        Iterator iter = aKeyValueMap.getSetOfKeys().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            String val = (String)aKeyValueMap.getAttribute(key);
            out += "<option ";
            if (key.equals(aSelectedKey)) {
                out += "selected ";        
            }
            out += "value=\"" + key + "\">" + val + "</option>\n";
        }
        out += "</select>";
        return out;
    }
}
