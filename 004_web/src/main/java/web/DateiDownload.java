package web;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
    	  FileReader fin = new FileReader(textFile);
    	  int size = (int) textFile.length();
    	  char[] data = new char[size];
    	  // bei Mehrbyte-Kodierungen kann die Zeichenanzahl kleiner als die Dateigröße sein
    	  int read = 0;
    	  int n;
    	  while (read < size && (n = fin.read(data, read, size - read)) != -1) {
    		  read += n;
    	  }
    	  fin.close();

    	  PrintWriter out = resp.getWriter();
    	  out.write(data, 0, read);
    	  out.flush();
      } catch (Exception e) {
    	  e.printStackTrace();
    	  throw new ServletException("Fehler in FileDownload" + e.getMessage());
      }
    }
}
