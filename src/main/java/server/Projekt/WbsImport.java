/*
 * Reads a semicolon-separated export file from the configured import directory and turns each data
 * row into a Transportobjekt of Wbs attributes. importWbs checks the path against IMPORTDIR, opens
 * the file, skips the header line, pads empty fields and hands each row to parseLine. parseLine
 * maps the columns by position and finishes with correctRollup. The rows are returned under
 * "LIST", each with the given project id, and nothing is written to the database here. The reader
 * csv and the vector wbsVector are not declared in this class and so come from the Import
 * superclass.
 */
package server.Projekt;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import tools.Transportobjekt;
import tools.Umgebung;

/**
 *
 * Importiert die Wbs-Zeilen aus einer CSV-Datei (MSProject-Export)
 **/

public class WbsImport extends Import
{
   public WbsImport() {}

   //-----------------------------------------------------------------------------------------------
   private static boolean isInsideImportDir(String aDir,String aPath) throws IOException
   {
       File base=new File(aDir).getAbsoluteFile();
       if (!aDir.isEmpty() && !aDir.endsWith("/") && !aDir.endsWith(File.separator))
           base=base.getParentFile();
       File target=new File(aPath).getCanonicalFile();
       return target.toPath().startsWith(base.getCanonicalFile().toPath());
   }


   //-----------------------------------------------------------------------------------------------
   private Transportobjekt parseLine(String aLine,Transportobjekt retTo)
   {
       // The counter i is the 1-based column number, and any tokens after the seventeenth are read
       // but ignored.
       StringTokenizer tokenizer=new StringTokenizer(aLine,";");
       int i=0;
       while (tokenizer.hasMoreTokens())
       {
          i=i+1;
          String token=tokenizer.nextToken();
          switch (i)
          {
          case 1:
             //Flexible Struktur
             addPspCode(retTo,token);
             break;
          case 2:
             //Aufgabe
             retTo.setAttribute("BEZEICHNUNG",checkString(token,1,40));
             break;
          case 3:
             //Start
             retTo.setAttribute("START",filterImportString(token));
             break;
          case 4:
             //Ist-Start
             token=filterImportString(token);
             // An actual start of at most seven characters after filtering counts as not filled
             // and takes the planned START from column 3, which this loop has already stored;
             // ISTENDE falls back to ENDE in the same way.
             if (token.length()<=7)
                  token=(String)retTo.getAttribute("START");
             retTo.setAttribute("ISTSTART",token);
             break;
          case 5:
             //Ende
             retTo.setAttribute("ENDE",filterImportString(token));
             break;
          case 6:
             //Ist-Ende
             token=filterImportString(token);
             if (token.length()<=7)
                  token=(String)retTo.getAttribute("ENDE");
             retTo.setAttribute("ISTENDE",token);
             break;
          case 7:
             //Aufwand
             retTo.setAttribute("AUFWAND",formatAsNumber(token));
             break;
          case 8:
             //IstAufwand
             retTo.setAttribute("ISTAUFWAND",formatAsNumber(token));
             break;
          case 9:
             //Fertig
             retTo.setAttribute("FERTIG",formatAsNumber(token));
             break;
        case 10:
                //Reisebudget
             retTo.setAttribute("REISEBUDGET",formatAsNumber(token));
             break;
        case 11:
                //IstReisebudget
             retTo.setAttribute("ISTREISEBUDGET",formatAsNumber(token));
             break;
        case 12:
                //Schulungs_budget
             retTo.setAttribute("SCHULUNGSBUDGET",formatAsNumber(token));
             break;
        case 13:
                //IstSchulungsbudget
             retTo.setAttribute("ISTSCHULUNGSBUDGET",formatAsNumber(token));
             break;
        case 14:
                //Sachbudget
             retTo.setAttribute("SACHBUDGET",formatAsNumber(token));
             break;
        case 15:
                //IstSachbudget
             retTo.setAttribute("ISTSACHBUDGET",formatAsNumber(token));
             break;
        case 16:
                //Qualifikation
             retTo.setAttribute("QUALIFIKATION",checkAndCorrectQualifikation(token));
             break;
        case 17:
             //Rollup
             token=token.trim();
             if ((token==null)||(token.length()<=0))
                 token=" ";
             retTo.setAttribute("ROLLUP",token);
             break;
          }
       }
       //Am Ende der Zeile den Rollup korrigieren
       retTo=correctRollup(retTo);
       return retTo;
   }
   //-----------------------------------------------------------------------------------------------
   public Transportobjekt importWbs(String filename,String projektid)
   {
       Transportobjekt retTo=new Transportobjekt();
       int i=0;
       String line="";

       try  // Anfang des Import-Prozess
       {
           Transportobjekt umg=Umgebung.getInstance().getTo();
           // String.valueOf turns a missing IMPORTDIR into the text "null", and the directory
           // check then runs against that name.
           String importDir=String.valueOf(umg.getAttribute("IMPORTDIR"));
           //-----------------------------------------------------------------------------------------------
           if (!isInsideImportDir(importDir,importDir+filename))
           {
              retTo.addError("Fehler beim Import:\nDatei liegt nicht im Importverzeichnis");
              return retTo;
           }
           openImportFile(importDir+filename);
           // each import returns only its own rows
           wbsVector=new Vector<Transportobjekt>();
           while ((line=csv.readLine())!=null)
           {
              i=i+1;
              // i counts every line read, so the first line is skipped as a header.
              if (i>1)
              {
                //Da der StringTokenizer keine 2 Trennzeichen in Folge trennen kann -
                //erweitern wir jedes ;; zu einem ; \blank; , unabhängig vom Typ der Spalte(Alphnum,Numeric)
                //zweimal, damit auch drei und mehr Trennzeichen in Folge je ein Blank bekommen
                line=line.replace(";;","; ;").replace(";;","; ;");
                Transportobjekt tmpTo=new Transportobjekt();
                tmpTo=parseLine(line,tmpTo);
                // PROJEKTID is set after parsing, so every row carries the id passed in, whatever
                // the file contains.
                tmpTo.setAttribute("PROJEKTID",projektid);
                wbsVector.add(tmpTo);
              }
           }
           retTo.setAttribute("LIST",wbsVector);
           return retTo;
      }
      catch(Exception e)
      {
         e.printStackTrace();
         retTo.addError("Fehler beim Import:\n"+e.getMessage());
         // An exception in any row aborts the whole import, and the returned object then has no
         // LIST attribute, only the error.
         return retTo;  // Abbruch des Import-Prozesses
      }
      finally
      {
         // die Datei wird auch nach einem Fehler in einer Zeile geschlossen
         try
         {
            if (csv!=null) csv.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
      }
  }

 }
