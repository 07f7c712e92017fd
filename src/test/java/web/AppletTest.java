/*
 * Renders applets through AppletHost into a 200×200 image with a white background and checks
 * pixels by exact RGB colour. zaehle counts the matching pixels in a rectangle and hoehe averages
 * their row, so the assertions compare areas and vertical positions rather than exact drawings.
 * Parameters are passed as strings such as VAL=50. The last test only checks that painting a very
 * short diagram finishes within its timeout.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AppletTest {

    /** initialisiert das Applet ueber den Host und malt es in ein Bild */
    static BufferedImage male(String aApplet, String... aParameter) throws Exception {
        AppletHost host = new AppletHost(aApplet, aParameter);
        // The white fill means any pixel that is not painted matches none of the tested colours;
        // 200 also matches the fixed row bound in hoehe.
        BufferedImage bild = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = bild.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        host.getApplet().paint(g);
        return bild;
    }

    /**
     * Counts pixels equal to aRgb in the half-open rectangle [x0,x1)×[y0,y1); the mask drops the
     * alpha byte from getRGB, so aRgb 0 means black.
     */
    static int zaehle(BufferedImage aBild, int aRgb, int x0, int x1, int y0, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if ((aBild.getRGB(x, y) & 0xFFFFFF) == aRgb)
                    n++;
        return n;
    }

    @Test
    public void gauge() throws Exception {
        BufferedImage bild = male("GaugeApplet", "WIDTH=200", "HEIGHT=200", "VAL=50", "BGCOLOR=0000FF",
                "COLOR1=00FF00", "COLOR3=FF0000");
        assertEquals(0x0000FF, bild.getRGB(80, 3) & 0xFFFFFF);
        // erstes Drittel links oben, letztes rechts oben
        assertTrue(zaehle(bild, 0x00FF00, 0, 90, 0, 90) > 100);
        assertEquals(0, zaehle(bild, 0x00FF00, 100, 200, 0, 90));
        assertTrue(zaehle(bild, 0xFF0000, 100, 200, 0, 90) > 100);
        assertEquals(0, zaehle(bild, 0xFF0000, 0, 90, 0, 90));
        // der Zeiger steht bei VAL 50 senkrecht
        assertTrue(zaehle(bild, 0, 85, 98, 40, 41) > 0);
        assertEquals(0, zaehle(male("GaugeApplet", "WIDTH=200", "HEIGHT=200", "VAL=0"), 0, 85, 98, 40, 41));
    }

    @Test
    public void valueBar() throws Exception {
        BufferedImage bild = male("ValueBarApplet", "WIDTH=200", "HEIGHT=200", "MINVAL=0", "MAXVAL=100",
                "VAL=75", "FILLCOLOR=0000FF", "BGCOLOR=FF0000");
        // A one-pixel column at x=5 is sampled over its full height; with VAL=75 on 0–100,
        // filled/(filled+empty) must be 0.75±0.02, e.g. 150 blue against 50 red.
        int gefuellt = zaehle(bild, 0x0000FF, 5, 6, 0, 200);
        int leer = zaehle(bild, 0xFF0000, 5, 6, 0, 200);
        assertEquals(0.75, gefuellt / (double) (gefuellt + leer), 0.02);
        // der Balken waechst von unten
        assertEquals(0xFF0000, bild.getRGB(5, 15) & 0xFFFFFF);

        // -20 bis 80: die Nulllinie liegt bei einem Fuenftel von unten, der Balken fuer -10 haengt darunter
        bild = male("ValueBarApplet", "WIDTH=200", "HEIGHT=200", "MINVAL=-20", "MAXVAL=80", "VAL=-10",
                "FILLCOLOR=0000FF", "BGCOLOR=FF0000");
        // Black pixels in the column mark the zero line; with -20..80 it sits a fifth up, at row
        // 160 in an exact plot, so its mean exceeds 120. A bar for -10 would span rows 160–180
        // with a mean of 170, 10 below the line and within the 15 allowed.
        double nulllinie = hoehe(bild, 0, 5, 6);
        double balken = hoehe(bild, 0x0000FF, 5, 6);
        assertTrue(nulllinie > 120);
        assertTrue(balken > nulllinie);
        assertTrue(balken - nulllinie < 15);
    }

    @Test
    public void diagramm() throws Exception {
        // The parameter names mix lower and upper case (y0, Y1, color0, COLOR1).
        BufferedImage bild = male("SimpleDiagram", "WIDTH=200", "HEIGHT=200", "y0=1;2;3", "color0=#ff0000",
                "style0=line", "Y1=3;2;1", "COLOR1=#0000ff", "STYLE1=line");
        // die Linie y0 steigt, y1 faellt
        assertTrue(hoehe(bild, 0xFF0000, 0, 70) > hoehe(bild, 0xFF0000, 130, 200));
        assertTrue(hoehe(bild, 0x0000FF, 0, 70) < hoehe(bild, 0x0000FF, 130, 200));

        // Balken mit Farbverlauf in der Legende bei grosser Schrift
        bild = male("SimpleDiagram", "WIDTH=200", "HEIGHT=200", "y0=1;2;3", "color0=#000000-#ff0000",
                "legend_y0=Plan", "normalfont=Arial 30");
        // Only checks that some black appears in the right half of the image.
        assertTrue(zaehle(bild, 0, 100, 200, 0, 200) > 0);
    }

    /**
     * No pixels are checked; the test fails if painting with only 15 rows takes longer than 20
     * seconds, for example if it never finishes.
     */
    @Test(timeout = 20000)
    public void diagrammOhnePlatzFuerDieAchse() throws Exception {
        male("SimpleDiagram", "WIDTH=200", "HEIGHT=15", "y0=1;2;3");
    }

    /** mittlere Bildzeile der Punkte einer Farbe zwischen x0 und x1 */
    static double hoehe(BufferedImage aBild, int aRgb, int x0, int x1) {
        double summe = 0;
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = 0; y < 200; y++)
                if ((aBild.getRGB(x, y) & 0xFFFFFF) == aRgb) {
                    summe += y;
                    n++;
                }
        // A missing colour fails here instead of returning NaN from 0/0.
        assertTrue(n > 0);
        return summe / n;
    }
}
