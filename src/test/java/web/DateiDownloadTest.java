/*
 * Calls DateiDownload.doGet with JDK dynamic proxies for request and response: headers set through
 * setHeader are captured in header, and bytes written to the output stream are captured in inhalt.
 * The tests write a file under Projektverwaltung/Druck, download it, and compare the text, the
 * Content-Disposition header and the raw bytes. They also check that a path outside that directory
 * raises ServletException before anything is written. JUnit creates a new instance for each test,
 * so the captures start empty every time.
 */
package web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class DateiDownloadTest {

    Map<String, String> header = new HashMap<String, String>();
    ByteArrayOutputStream inhalt = new ByteArrayOutputStream();

    /** ruft das Servlet mit FILE=aDatei auf; Kopfzeilen und Inhalt landen in header und inhalt */
    void lade(String aDatei) throws Exception {
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class },
                (p, m, a) -> m.getName().equals("getParameter") && a[0].equals("FILE") ? aDatei : null);
        ServletOutputStream out = new ServletOutputStream() {
            // Only the single-byte write is implemented; OutputStream's default bulk writes funnel
            // into it, so every written byte reaches inhalt.
            public void write(int b) {
                inhalt.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener aListener) {
            }
        };
        HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletResponse.class }, (p, m, a) -> {
                    if (m.getName().equals("setHeader"))
                        header.put((String) a[0], (String) a[1]);
                    // All response calls other than setHeader and getOutputStream, such as
                    // setContentType, are ignored and return null.
                    return m.getName().equals("getOutputStream") ? out : null;
                });
        new DateiDownload().doGet(req, resp);
    }

    @Test
    public void liefertDenDateiinhalt() throws Exception {
        // The path is relative to the working directory, and deleteOnExit removes the file only
        // when the JVM ends.
        Path datei = Paths.get("Projektverwaltung/Druck/download_test.csv");
        Files.write(datei, "Nr;Bezeichnung\n1;Maske\n".getBytes());
        datei.toFile().deleteOnExit();
        lade(datei.toString());
        assertEquals("Nr;Bezeichnung\n1;Maske\n", inhalt.toString());
        // The filename in the header is the path exactly as passed, directory included.
        assertEquals("attachment;filename=\"" + datei + "\"", header.get("Content-Disposition"));
    }

    @Test
    public void binaereDateiBleibtUnveraendert() throws Exception {
        // Values above 0x7F and a trailing zero would be altered by any text decoding, so an exact
        // array match shows the bytes are copied unchanged.
        byte[] bytes = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1, 0 };
        Path datei = Paths.get("Projektverwaltung/Druck/download_test.doc");
        Files.write(datei, bytes);
        datei.toFile().deleteOnExit();
        lade(datei.toString());
        assertArrayEquals(bytes, inhalt.toByteArray());
    }

    @Test
    public void nurDateienAusDemDruckverzeichnis() throws Exception {
        try {
            // pom.xml lies outside the print directory; together with the message, the empty
            // capture shows the check happens before any output.
            lade("pom.xml");
            fail("pom.xml liegt nicht im Druckverzeichnis");
        } catch (ServletException erwartet) {
            assertTrue(erwartet.getMessage(), erwartet.getMessage().contains("nicht im Druckverzeichnis"));
            assertEquals(0, inhalt.size());
        }
    }
}
