package tools;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sucht Referenzen im JNDI, z.B. "ProjektVerwaltungBean/remote".<br>
 * Die JNDI-Umgebung kommt aus jndi.properties, nicht aus dem Code.
 */
public class Lookup {

    /**
     * liefert das unter aName gebundene Objekt
     * @param aName JNDI-Name
     * @return das gebundene Objekt
     */
    public Object getRef(String aName) throws NamingException {
        return new InitialContext().lookup(aName);
    }
}
