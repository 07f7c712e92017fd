package web;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class DateiDownloadTest {

    @Test
    public void liefertDenDateiinhalt() throws Exception {
        Path datei = Files.createTempFile("druck", ".csv");
        Files.write(datei, "Nr;Bezeichnung\n1;Maske\n".getBytes());
        Map<String, String> header = new HashMap<String, String>();
        StringWriter inhalt = new StringWriter();
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class },
                (p, m, a) -> m.getName().equals("getParameter") && a[0].equals("FILE") ? datei.toString() : null);
        HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletResponse.class }, (p, m, a) -> {
                    if (m.getName().equals("setHeader"))
                        header.put((String) a[0], (String) a[1]);
                    return m.getName().equals("getWriter") ? new PrintWriter(inhalt) : null;
                });
        new DateiDownload().doGet(req, resp);
        assertEquals("Nr;Bezeichnung\n1;Maske\n", inhalt.toString());
        assertEquals("attachment;filename=\"" + datei + "\"", header.get("Content-Disposition"));
    }
}
