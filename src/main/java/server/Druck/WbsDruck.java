/*
 * Exports the work breakdown structure of one project, fetched from the remote ProjektVerwaltung
 * bean, either as a semicolon-separated CSV file or as an RTF file filled from a template by
 * PrintToRTFUtility. Both exports write into DRUCKDIR from the Umgebung settings, check the
 * generated file name first and replace each QUALIFIKATION code with its entry in the
 * PTQualifikation table. On success they return a Transportobjekt whose URL attribute points to
 * the file through the DateiDownload address under PROJEKTURL. Failures come back as errors in
 * that Transportobjekt instead of being thrown.
 */
package server.Druck;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.rmi.PortableRemoteObject;

import server.Projekt.PTQualifikation;
import server.Projekt.ProjektVerwaltungRemote;

import tools.Lookup;
import tools.Transportobjekt;
import tools.Umgebung;

public class WbsDruck
{
  private ProjektVerwaltungRemote avr;
  private PrintToRTFUtility m_printer;
  /**
   * m_printer is created only after the lookup succeeds, so on a failed lookup both fields stay
   * null. Every export then throws inside its try and returns an error.
   */
  public WbsDruck()
  {
    try
    {
      Lookup mLookup = new Lookup();
      Object ref = mLookup.getRef("ProjektVerwaltungBean/remote");
      avr = (ProjektVerwaltungRemote) PortableRemoteObject.narrow(ref,
         ProjektVerwaltungRemote.class);
      m_printer = new PrintToRTFUtility();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      avr = null;
    }

  }
  /**
   * Turns line breaks into spaces so that a free-text field stays on one CSV line or in one RTF
   * table row. A null argument throws.
   */
  private String removeCR(String aString)
  {
    String str = aString.replace("\n"," ");
    str = str.replace("\r", " ");
    return str;
  }
  /**
   * Every '.' becomes a comma, so for example "12.5" is written as "12,5". A null argument throws.
   */
  private String formatZahl(String aString)
  {
    String str = aString.replace(".",",");
    return str;
  }

  /**
   * A text with the separator ';' or a quote is put in quotes, so it stays one CSV field.
   */
  private String csvText(String aString)
  {
    if (aString.indexOf(';') < 0 && aString.indexOf('"') < 0) return aString;
    // Inner quotes are doubled, so for example ab"c becomes "ab""c".
    return "\"" + aString.replace("\"", "\"\"") + "\"";
  }

  /**
   * Rejects a name containing '/', '\' or ':', so the parts taken from the arguments cannot add
   * directory levels below DRUCKDIR. Each export calls this before it opens any file.
   */
  private void pruefeDateiname(String aName) throws IOException
  {
    if (aName.indexOf('/') > -1 || aName.indexOf('\\') > -1 || aName.indexOf(':') > -1)
      throw new IOException("Ungültiger Dateiname: " + aName);
  }

  public Transportobjekt wbsCSVAufbereitung(String aProjektId,String sid)
  {
    Transportobjekt retTo = new Transportobjekt();
    Transportobjekt qTo = PTQualifikation.getInstance().getTo();
    Umgebung umgebung = Umgebung.getInstance();
    Transportobjekt uTo = umgebung.getTo();
    String druckDir = (String) uTo.getAttribute("DRUCKDIR");
    String name = druckDir + "/Wbs" + aProjektId + sid + ".csv";

    PrintWriter target = null;
    try
    {
      // Only the file name built from the arguments is checked; druckDir comes from the settings.
      pruefeDateiname("Wbs" + aProjektId + sid + ".csv");
      Transportobjekt listTo = avr.getWbsForProjekt(aProjektId);
      Vector liste = (Vector) listTo.getAttribute("WBSLISTE");
      Iterator iter1 = liste.iterator();
      target = new PrintWriter(new BufferedWriter(new FileWriter(name)));

      target.print("Phase;Bündel;Paket;Aufgabe;von;bis;Bezeichnung;Beschreibung;Vorbedingungen;Annahmen;Ergebnisse;Aufwand;Qualifikation;Personalbudget;Schulungsbudget;Reisebudget;Sachbudget\n");
      while (iter1.hasNext())
      {
        // A missing free-text or number field throws in removeCR or formatZahl and aborts the
        // whole export; the file is then closed in the catch. Other missing fields are written
        // as "null".
        Transportobjekt aTo = (Transportobjekt) iter1.next();
        target.print( aTo.getAttribute("PHASE") + ";");
        target.print( aTo.getAttribute("BUENDEL") + ";");
        target.print( aTo.getAttribute("PAKET") + ";");
        target.print( aTo.getAttribute("AUFGABE") + ";");
        target.print( aTo.getAttribute("START") + ";");
        target.print( aTo.getAttribute("ENDE") + ";");
        target.print( csvText( String.valueOf(aTo.getAttribute("BEZEICHNUNG"))) + ";");
        target.print( csvText( removeCR( (String) aTo.getAttribute("BESCHREIBUNG"))) + ";");
        target.print( csvText( removeCR( (String) aTo.getAttribute("VORBEDINGUNGEN"))) + ";");
        target.print( csvText( removeCR( (String) aTo.getAttribute("ANNAHMEN"))) + ";");
        target.print( csvText( removeCR( (String) aTo.getAttribute("ERGEBNISSE"))) + ";");
        target.print( formatZahl((String) aTo.getAttribute("AUFWAND")) + ";");
        // The QUALIFIKATION code is used as a key into the qualification table, and the value
        // found there is printed instead of the code.
        target.print( qTo.getAttribute(
                       (String) aTo.getAttribute("QUALIFIKATION")) + ";");
        target.print( formatZahl((String) aTo.getAttribute("PERSONALBUDGET"))  + ";");
        target.print( formatZahl((String) aTo.getAttribute("SCHULUNGSBUDGET")) + ";");
        target.print( formatZahl((String) aTo.getAttribute("REISEBUDGET"))  + ";");
        target.print( formatZahl((String) aTo.getAttribute("SACHBUDGET"))  + "\n");

      }
      // Closed here on success; on failure the catch closes it.
      target.flush();
      target.close();
      String projektUrl = (String)uTo.getAttribute("PROJEKTURL");
      // The download link carries the full server path of the file as its FILE parameter.
      projektUrl += "/DateiDownload?FILE=" + druckDir + "/Wbs" + aProjektId + sid + ".csv";
      retTo.setAttribute("URL",projektUrl);

      return retTo;
   }
   catch (Exception e)
   {
     e.printStackTrace();
     retTo.addError("Fehler beim Arbeitspaketdruck\n" + e.getMessage());
     if (target != null) target.close();
   }
   return retTo;
  }


  public Transportobjekt wbsRTFAufbereitung(String aProjektId, String sid)
  {
    Transportobjekt retTo = new Transportobjekt();
    Transportobjekt aTo;
    Transportobjekt qTo = PTQualifikation.getInstance().getTo();
    // Rows are separated by '\n' and each cell ends with '~'. Because the header also ends with
    // '~', countToken finds 17 columns, and every cell, the last one included, is closed by a
    // \cell.
    String printStr = "Phase~Bündel~Paket~Aufgabe~von~bis~Bezeichnung~Beschreibung~Vorbedingungen~Annahmen~Ergebnisse~Aufwand~Qualifikation~Personalbudget~Schulungsbudget~Reisebudget~Sachbudget~\n";

    try
    {
      // The project id is not part of this file name, so only sid is checked.
      pruefeDateiname("WBSLISTE" + sid + ".rtf");
      Transportobjekt listTo = avr.getWbsForProjekt(aProjektId);
      Vector liste = (Vector) listTo.getAttribute("WBSLISTE");
      Iterator iter1 = liste.iterator();

      while (iter1.hasNext())
      {
        aTo = (Transportobjekt) iter1.next();
        printStr += aTo.getAttribute("PHASE") + "~";
        printStr += aTo.getAttribute("BUENDEL") + "~";
        printStr += aTo.getAttribute("PAKET") + "~";
        printStr += aTo.getAttribute("AUFGABE") + "~";
        printStr += aTo.getAttribute("START") + "~";
        printStr += aTo.getAttribute("ENDE") + "~";
        printStr += aTo.getAttribute("BEZEICHNUNG") + "~";
        // A newline left in a field would start a new table row, and a '~' inside a field still
        // opens an extra cell.
        printStr += removeCR( (String) aTo.getAttribute("BESCHREIBUNG")) + "~";
        printStr += removeCR( (String) aTo.getAttribute("VORBEDINGUNGEN")) + "~";
        printStr += removeCR( (String) aTo.getAttribute("ANNAHMEN")) + "~";
        printStr += removeCR( (String) aTo.getAttribute("ERGEBNISSE")) + "~";
        printStr += formatZahl((String) aTo.getAttribute("AUFWAND")) + "~";
        printStr += qTo.getAttribute( (String) aTo.getAttribute("QUALIFIKATION")) + "~";
        printStr += formatZahl((String) aTo.getAttribute("PERSONALBUDGET"))  + "~";
        printStr += formatZahl((String) aTo.getAttribute("SCHULUNGSBUDGET")) + "~";
        printStr += formatZahl((String) aTo.getAttribute("REISEBUDGET"))  + "~";
        printStr += formatZahl((String) aTo.getAttribute("SACHBUDGET"))  + "~" + "\n";
      }
      // The map of retTo serves as printTable, so the template's <%WBSLISTE%> placeholder receives
      // this string. Since the string holds both '\n' and '~', printToFile renders it as an RTF
      // table.
      retTo.setAttribute("WBSLISTE",printStr);
      HashMap druckMap = retTo.getMap();

      Umgebung umgebung = Umgebung.getInstance();
      Transportobjekt uTo = umgebung.getTo();
      String druckDir = (String) uTo.getAttribute("DRUCKDIR");
      String vorlagenDir = (String) uTo.getAttribute("VORLAGENDIR");
      Transportobjekt druckTo = m_printer.printToFile(druckMap,
                            druckDir + "/WBSLISTE" + sid + ".rtf",
                            vorlagenDir + "/WBSVorlage.rtf");
      // A file that was not written gets no URL.
      if (druckTo.hasErrors())
      {
        retTo.addErrorMessages(druckTo.getErrors());
        return retTo;
      }
      String projektUrl = (String)uTo.getAttribute("PROJEKTURL");
      projektUrl += "/DateiDownload?FILE=" + druckDir + "/WBSLISTE" + sid + ".rtf";
      retTo.setAttribute("URL",projektUrl);

      return retTo;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      retTo.addError("Fehler beim Arbeitspaketdruck\n" + e.getMessage());
    }
    return retTo;
  }
}
