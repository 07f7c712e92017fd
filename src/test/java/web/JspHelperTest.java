/*
 * Tests JspHelper using a proxy request whose getParameter reads from a map. It covers copying
 * named form fields into a Transportobjekt, optionally with an index suffix, joining error
 * messages into HTML, and building a select list with one option marked as selected.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletRequest;

import org.junit.Test;

import tools.Transportobjekt;

public class JspHelperTest {

    /**
     * A missing key yields null from the map, and every other ServletRequest method also returns
     * null.
     */
    static ServletRequest anfrage(Map<String, String> aFelder) {
        return (ServletRequest) Proxy.newProxyInstance(JspHelperTest.class.getClassLoader(),
                new Class[] { ServletRequest.class },
                (p, m, a) -> m.getName().equals("getParameter") ? aFelder.get(a[0]) : null);
    }

    @Test
    public void formularfelder() {
        Vector<String> namen = new Vector<String>(java.util.List.of("NAME", "STATUS", "FEHLT"));
        JspHelper helper = new JspHelper();
        Transportobjekt to = helper.setToFromRequest(anfrage(Map.of("NAME", "Alpha", "STATUS", "S",
                "NAME_2", "Beta")), namen);
        assertEquals("Alpha", to.getAttribute("NAME"));
        assertEquals("S", to.getAttribute("STATUS"));
        // FEHLT has no parameter, so no attribute is set; NAME_2 is not read when no index is
        // given.
        assertFalse(to.hasAttribute("FEHLT"));

        // With index 2, each name is read with the suffix _2, so NAME is taken from NAME_2;
        // STATUS_2 is absent, so STATUS stays unset.
        to = helper.setToFromRequest(anfrage(Map.of("NAME", "Alpha", "NAME_2", "Beta")), namen, 2);
        assertEquals("Beta", to.getAttribute("NAME"));
        assertFalse(to.hasAttribute("STATUS"));

        // Each message is prefixed with <br>, so an empty vector gives an empty string.
        assertEquals("<br>eins<br>zwei", helper.getErrorString(new Vector<String>(java.util.List.of("eins", "zwei"))));
        assertEquals("", helper.getErrorString(new Vector<String>()));
    }

    @Test
    public void auswahlliste() {
        Transportobjekt werte = new Transportobjekt();
        werte.setAttribute("A", "Angebot");
        werte.setAttribute("S", "In Arbeit");
        String html = new JspHelper().getSelectString(werte, "S", "STATUS");
        // Only the start, the end and the two options are checked, so the order of the options is
        // not fixed here.
        assertTrue(html.startsWith("<select name=\"STATUS\">\n"));
        assertTrue(html.contains("<option value=\"A\">Angebot</option>\n"));
        assertTrue(html.contains("<option selected value=\"S\">In Arbeit</option>\n"));
        assertTrue(html.endsWith("</select>"));
    }
}
