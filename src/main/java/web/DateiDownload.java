package web;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tools.Umgebung;

/**
 * Servlet Download- Hilfsklasse. 
 */
public class DateiDownload extends HttpServlet{
   
	private static final long serialVersionUID = 1L;

	/**
   	 * Liefert die im Parameter FILE angegebene Datei als Download aus.
     * @param req Anfrage-Objekt
     * @param resp Antwort-Objekt
     * @exception ServletException Servlet Fehler
     * @exception IOException IO Fehler
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
      try {
    	  resp.setContentType("application/msword");
    	  String fname = req.getParameter("FILE");
    	  resp.setHeader("Content-Disposition","attachment;filename=\"" + fname+  "\"" );	
    	  File textFile = new File(fname);
    	  // nur Dateien aus dem Druckverzeichnis werden ausgeliefert
    	  File druckDir = new File((String) Umgebung.getInstance().getTo().getAttribute("DRUCKDIR"));
    	  if (!textFile.getCanonicalFile().toPath().startsWith(druckDir.getCanonicalFile().toPath()))
    		  throw new FileNotFoundException(fname + " liegt nicht im Druckverzeichnis");
    	  // die Bytes werden unverändert ausgeliefert, auch bei binären Dateien
    	  FileInputStream fin = new FileInputStream(textFile);
    	  int size = (int) textFile.length();
    	  byte[] data = new byte[size];
    	  int read = 0;
    	  int n;
    	  while (read < size && (n = fin.read(data, read, size - read)) != -1) {
    		  read += n;
    	  }
    	  fin.close();

    	  OutputStream out = resp.getOutputStream();
    	  out.write(data, 0, read);
    	  out.flush();
      } catch (Exception e) {
    	  e.printStackTrace();
    	  throw new ServletException("Fehler in FileDownload" + e.getMessage());
      }
    }
}
