/*
 * Exports the change requests of one project and returns a download URL, either as a semicolon
 * separated CSV file or as an RTF file built from the CRVorlage.rtf template. Both export methods
 * read the same list and status table from the project service looked up in the constructor. They
 * write the same 18 columns in the same order, turning decimal points into commas and line breaks
 * into spaces. CSV rows are written straight to the file, while the RTF rows are joined with '~'
 * into one string that the printer places in the template.
 */
package server.Druck;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.rmi.PortableRemoteObject;

import server.Projekt.ProjektVerwaltungRemote;

import tools.Lookup;
import tools.Transportobjekt;
import tools.Umgebung;

public class CRDruck {
	private PrintToRTFUtility m_printer;
	private ProjektVerwaltungRemote avr;

	public CRDruck() {
		try{
			Lookup mLookup = new Lookup();
			Object ref = mLookup.getRef("ProjektVerwaltungBean/remote");
			avr = (ProjektVerwaltungRemote) PortableRemoteObject.narrow(ref,ProjektVerwaltungRemote.class);
			m_printer = new PrintToRTFUtility();
		}catch(Exception e) {
			e.printStackTrace();
			// A failed lookup leaves avr null, so both export methods stop at their first service
			// call and report an error instead of writing a file.
			avr = null;
		}
	}
	
	/*
	 * removes CR,LF in the string
	 */
	private String removeCR(String aString) {
		// Keeps each text on one output row; for example "a\r\nb" becomes "a  b" with two spaces.
		// A null text throws here.
		String result = aString.replace("\n"," ");
		result = result.replace("\r"," ");
		return result; 
	}
	
	/*
	 * changes the smybol for a decimal point from . to ,
	 */
	private String formatZahl(String aString) {
		// Every dot is replaced, so "1234.50" becomes "1234,50"; with ';' as field separator the
		// comma stays inside its field.
		String result = aString.replace(".",",");
		return result; 
	}
	
	/*
	 * puts a text with the separator ';' or a quote in quotes, so it stays one CSV field
	 */
	private String csvText(String aString) {
		// Text without ';' or '"' is returned unchanged. Otherwise inner quotes are doubled and
		// the whole is wrapped, so say "hi"; ok becomes "say ""hi""; ok".
		if (aString.indexOf(';') < 0 && aString.indexOf('"') < 0) return aString;
		return "\"" + aString.replace("\"", "\"\"") + "\"";
	}
	
	/*
	 * the file name must not leave the print directory
	 */
	private static void pruefeDateiname(String dateiName) {
		// Any slash, backslash or colon is rejected, so a name can only point to a file directly
		// inside the print directory.
		if (dateiName.indexOf('/') >= 0 || dateiName.indexOf('\\') >= 0 || dateiName.indexOf(':') >= 0) {
			throw new IllegalArgumentException("Ungültiger Dateiname: " + dateiName);
		}
	}

	
	/*
	 * write the  data in csv format 
	 */
	public Transportobjekt crCSVAufbereitung(String aProjektId, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		
		Umgebung umgebung = Umgebung.getInstance();
		Transportobjekt uTo = umgebung.getTo();
		
		String druckDir = (String)uTo.getAttribute("DRUCKDIR");
		String name = druckDir + "/CR" + aProjektId + sid+".csv";
		
		PrintWriter target = null;
		try{		
			// A failed lookup in the constructor ends here as an error message.
			Transportobjekt stTo = avr.getCRStatus();
			// Project id and session id both become part of the file name, so both are checked
			// before the file is opened.
			pruefeDateiname("CR" + aProjektId + sid+".csv");
			Transportobjekt listTo = avr.getCRForProjekt(aProjektId);
			// Errors from the list call are kept on the result, but the export still goes on with
			// whatever list was returned.
			if (listTo.hasErrors()) {
				retTo.addErrorMessages(listTo.getErrorMessages());
			} 
			Vector liste = (Vector)listTo.getAttribute("CHANGELISTE");
			
			Iterator iter = liste.iterator();
			
			// Opening the file creates it or overwrites an earlier export with the same name.
			target = new PrintWriter(new BufferedWriter(new FileWriter(name)));
			// schreiben der Kopfzeile
			target.print("Nr;beantragt;Bezeichnung;fertig bis;Status;Umsetzungsaufwand;Personalbudget;Schulungsbudget;Reisebudget;Sachbudget;" +
					"Antragsteller;Kostenträger;Bearbeitungsaufwand;Bearbeitungskosten;Beschreibung;Ergebnisse;Nutzen;Kommentar\n");
			
			while(iter.hasNext()) {
				Transportobjekt aTo = (Transportobjekt)iter.next();
				target.print(aTo.getAttribute("ID")+";");
				target.print(aTo.getAttribute("BEANTRAGT")+";");
				target.print(this.csvText(String.valueOf(aTo.getAttribute("BEZEICHNUNG")))+";");
				target.print(aTo.getAttribute("ENDE")+";");
				
				// The status key of each change request is turned into its text through the status
				// table fetched above.
				String bStatus = (String)stTo.getAttribute((String)aTo.getAttribute("STATUS"));
				target.print(bStatus+";");
				target.print(this.formatZahl((String)aTo.getAttribute("AUFWAND"))+";");
				target.print(this.formatZahl((String)aTo.getAttribute("PERSONALBUDGET"))+";");
				target.print(this.formatZahl((String)aTo.getAttribute("SCHULUNGSBUDGET"))+";");
				target.print(this.formatZahl((String)aTo.getAttribute("REISEBUDGET"))+";");
				target.print(this.formatZahl((String)aTo.getAttribute("SACHBUDGET"))+";");
				target.print(this.csvText(String.valueOf(aTo.getAttribute("ANTRAGSTELLER")))+";");
				
				String bez = (String)aTo.getAttribute("BEZAHLT");
				bez = bez.toUpperCase();
				// Compared case-insensitively, so "true" or "TRUE" names the customer as cost
				// bearer and every other value names the project.
				if (bez.equals("TRUE")) {
					target.print("Kunde;");
				} else {
					target.print("Projekt;");
				}
				target.print(this.formatZahl((String)aTo.getAttribute("BEARBAUFWAND"))+";");
				target.print(this.formatZahl((String)aTo.getAttribute("BEARBKOSTEN"))+";");
				target.print(this.csvText(this.removeCR((String)aTo.getAttribute("BESCHREIBUNG")))+";");
				target.print(this.csvText(this.removeCR((String)aTo.getAttribute("ERGEBNISSE")))+";");
				target.print(this.csvText(this.removeCR((String)aTo.getAttribute("NUTZEN")))+";");
				target.print(this.csvText(this.removeCR((String)aTo.getAttribute("KOMMENTAR")))+"\n");
			}
			target.flush();
			target.close();
			
			String projektUrl = (String)uTo.getAttribute("PROJEKTURL");
			projektUrl += "/DateiDownload?FILE=" + druckDir + "/CR" + aProjektId+sid+".csv";
			retTo.setAttribute("URL", projektUrl);
			
			return retTo;
			
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Änderungsantragsdruck\n"+e.getMessage());
			// Closing here releases the file when a row fails part way; the rows written so far
			// are flushed and stay in the file.
			if (target != null) target.close();
			return retTo;
		}
	}

	/*
	 * prints Änderungsantrage in RTF format
	 */
	public Transportobjekt crRTFAufbereitung(String aProjektId, String sid) {
		Transportobjekt retTo = new Transportobjekt();
		
		// The RTF table uses '~' between fields and ends every row, header included, with "~\n".
		// Unlike the CSV export, texts are not quoted.
		String printStr = "Nr~beantragt~Bezeichnung~fertig bis~Status~Umsetzungsaufwand~Personalbudget~Schulungsbudget~Reisebudget~Sachbudget~" +
				"Antragsteller~Kostenträger~Bearbeitungsaufwand~Bearbeitungskosten~Beschreibung~Ergebnisse~Nutzen~Kommentar~\n";
		
		try{		
			// A failed lookup in the constructor ends here as an error message.
			Transportobjekt stTo = avr.getCRStatus();
			Transportobjekt listTo = avr.getCRForProjekt(aProjektId);
			if (listTo.hasErrors()) {
				retTo.addErrorMessages(listTo.getErrorMessages());
			} 
			Vector liste = (Vector)listTo.getAttribute("CHANGELISTE");
			
			Iterator iter = liste.iterator();
			while(iter.hasNext()) {
				Transportobjekt aTo = (Transportobjekt)iter.next();
				printStr += aTo.getAttribute("ID")+"~";
				printStr += aTo.getAttribute("BEANTRAGT")+"~";
				printStr += aTo.getAttribute("BEZEICHNUNG")+"~";
				printStr += aTo.getAttribute("ENDE")+"~";
				
				String bStatus = (String)stTo.getAttribute((String)aTo.getAttribute("STATUS"));
				printStr += bStatus+"~";
				printStr += this.formatZahl((String)aTo.getAttribute("AUFWAND"))+"~";
				printStr += this.formatZahl((String)aTo.getAttribute("PERSONALBUDGET"))+"~";
				printStr += this.formatZahl((String)aTo.getAttribute("SCHULUNGSBUDGET"))+"~";
				printStr += this.formatZahl((String)aTo.getAttribute("REISEBUDGET"))+"~";
				printStr += this.formatZahl((String)aTo.getAttribute("SACHBUDGET"))+"~";
				printStr += aTo.getAttribute("ANTRAGSTELLER")+"~";
				
				String bez = (String)aTo.getAttribute("BEZAHLT");
				bez = bez.toUpperCase();
				if (bez.equals("TRUE")) {
					printStr += "Kunde~";
				} else {
					printStr += "Projekt~";
				}
				printStr += this.formatZahl((String)aTo.getAttribute("BEARBAUFWAND"))+"~";
				printStr += this.formatZahl((String)aTo.getAttribute("BEARBKOSTEN"))+"~";
				printStr += this.removeCR((String)aTo.getAttribute("BESCHREIBUNG"))+"~";
				printStr += this.removeCR((String)aTo.getAttribute("ERGEBNISSE"))+"~";
				printStr += this.removeCR((String)aTo.getAttribute("NUTZEN"))+"~";
				printStr += this.removeCR((String)aTo.getAttribute("KOMMENTAR"))+"~\n";
			}
			
			// The whole table is stored under CRLISTE, and retTo's map is what the printer fills
			// the template from.
			retTo.setAttribute("CRLISTE",printStr);
			
			HashMap druckMap = retTo.getMap();
			
			Umgebung umgebung = Umgebung.getInstance();
			Transportobjekt uTo = umgebung.getTo();
			String druckDir = (String)uTo.getAttribute("DRUCKDIR");
			String vorlagenDir = (String)uTo.getAttribute("VORLAGENDIR");
			
			// Only sid varies in this file name, so only it is checked, after the data has been
			// gathered.
			pruefeDateiname("CRLISTE"+sid+".rtf");
			Transportobjekt druckTo = m_printer.printToFile(druckMap,druckDir+"/CRLISTE"+sid+".rtf",vorlagenDir+"/CRVorlage.rtf");
			// A file that was not written gets no URL.
			if (druckTo.hasErrors()) {
				retTo.addErrorMessages(druckTo.getErrors());
				return retTo;
			}
			
			String projektUrl = (String)uTo.getAttribute("PROJEKTURL");
			projektUrl += "/DateiDownload?FILE=" + druckDir + "/CRLISTE"+sid+".rtf";
			retTo.setAttribute("URL", projektUrl);
			
			return retTo;
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Änderungsantragsdruck\n"+e.getMessage());
			return retTo;
		}
	}
	
}
