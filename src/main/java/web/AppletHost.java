package web;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stellvertreter fuer den Browser, der heute keine Applets mehr ausfuehrt: erzeugt das genannte
 * Applet (GaugeApplet, ValueBarApplet oder SimpleDiagram), uebergibt ihm die Parameter NAME=wert
 * ueber einen AppletStub (Namen wie im Browser ohne Beachtung der Gross-/Kleinschreibung, WIDTH und
 * HEIGHT geben die Groesse), ruft init und start auf und zeigt es in einem Fenster.
 * Aufruf: java -cp target/classes web.AppletHost GaugeApplet VAL=75 TITLE=SPI
 */
public class AppletHost implements AppletStub {

    private final Map<String, String> parameter = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Applet applet;

    public AppletHost(String aName, String... aParameter) throws Exception {
        for (String p : aParameter) {
            int i = p.indexOf('=');
            parameter.put(p.substring(0, i), p.substring(i + 1));
        }
        applet = (Applet) Class.forName("web." + aName).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        applet.setSize(Integer.parseInt(parameter.getOrDefault("WIDTH", "300")),
                Integer.parseInt(parameter.getOrDefault("HEIGHT", "200")));
        applet.init();
        applet.start();
    }

    public Applet getApplet() {
        return applet;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            return new File(".").toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public String getParameter(String aName) {
        return parameter.get(aName);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int aWidth, int aHeight) {
        applet.setSize(aWidth, aHeight);
    }

    public static void main(String[] args) throws Exception {
        String[] parameter = new String[args.length - 1];
        System.arraycopy(args, 1, parameter, 0, parameter.length);
        AppletHost host = new AppletHost(args[0], parameter);
        Frame fenster = new Frame(args[0]);
        host.getApplet().setPreferredSize(host.getApplet().getSize());
        fenster.add(host.getApplet());
        fenster.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                host.getApplet().stop();
                host.getApplet().destroy();
                System.exit(0);
            }
        });
        fenster.pack();
        fenster.setVisible(true);
    }
}
