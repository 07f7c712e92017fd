/*
 * Lazily builds one shared OpenEJB local JNDI context on the first lookup and resolves every later
 * name against it. All tests in a JVM therefore share one embedded container and its in-memory
 * HSQLDB data source.
 */
package tools;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Startet die echten Beans einmal je Testlauf in OpenEJB embedded: dieselben JNDI-Namen wie der
 * Server, Hibernate, HSQLDB im Speicher.
 */
public final class EmbeddedServer {

    private static InitialContext context;

    private EmbeddedServer() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T lookup(String aName) throws Exception {
        // Only the first call pays for container start-up; synchronized keeps two threads from
        // creating two contexts.
        if (context == null) {
            Properties p = new Properties();
            p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
            p.put("openejb.jndiname.format", "{ejbName}/{interfaceType.annotationNameLC}");
            p.put("ProjektDS", "new://Resource?type=DataSource");
            p.put("ProjektDS.JdbcDriver", "org.hsqldb.jdbcDriver");
            p.put("ProjektDS.JdbcUrl", "jdbc:hsqldb:mem:projekt");
            context = new InitialContext(p);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) context.lookup(aName);
    }
}
