/*
 * Builds a project status report as an RTF file and returns a download URL for it. The constructor
 * looks up the project and calculator remote services once. druckAufbereitung then enriches the
 * caller's report attributes with figures and project data from both services and copies them to
 * the keys the template reads. It fills the BerichtVorlage.rtf template and writes
 * Bericht<sid>.rtf into the print directory. Failures come back as error messages on the returned
 * object rather than as exceptions.
 */
package server.Druck;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import javax.rmi.PortableRemoteObject;

import server.Calculator.CalculatorRemote;
import server.Projekt.ProjektVerwaltungRemote;

import tools.Lookup;
import tools.Transportobjekt;
import tools.Umgebung;

public class BerichtsDruck {
	private PrintToRTFUtility m_printer;
	private ProjektVerwaltungRemote avr;
	private CalculatorRemote cvr;
	
	public BerichtsDruck() {
		try{
			Lookup mLookup = new Lookup();
			Object ref = mLookup.getRef("ProjektVerwaltungBean/remote");
			avr = (ProjektVerwaltungRemote) PortableRemoteObject.narrow(ref,ProjektVerwaltungRemote.class);
			ref = mLookup.getRef("CalculatorBean/remote");
			cvr = (CalculatorRemote) PortableRemoteObject.narrow(ref,CalculatorRemote.class);
			
			m_printer = new PrintToRTFUtility();
		}catch(Exception e) {
			e.printStackTrace();
			// If any lookup or the printer setup fails, the object still exists. The null service
			// reference then makes druckAufbereitung fail inside its own catch, so the caller gets
			// an error message.
			avr = null;
		}
	}
	
	public Transportobjekt druckAufbereitung(Transportobjekt aTo, String id, String sid) throws Exception{
		Transportobjekt retTo = new Transportobjekt();
		try{		
			Transportobjekt addTo = avr.calcBerichtsKennzahlen(id);
			aTo.merge(addTo);
			
			// Several attributes are copied under a second name so the template finds them; here
			// AT is also offered as EVAT.
			aTo.setAttribute("EVAT", aTo.getAttribute("AT"));
			
			String status = (String)aTo.getAttribute("STATUS");
			// STATUS arrives as a key and is replaced by its display text from the report status
			// table.
			aTo.setAttribute("STATUS", avr.getBerichtsStatus().getAttribute(status));
			
			String projektid = (String)aTo.getAttribute("PROJEKTID");
			Transportobjekt crKZTo = cvr.calcCRKennzahlen(projektid);
			aTo.merge(crKZTo);
			
			addTo = avr.getProjekt(projektid);
			aTo.setAttribute("PROJEKTNAME", addTo.getAttribute("NAME"));
			aTo.setAttribute("PROJEKTBESCHREIBUNG", addTo.getAttribute("BESCHREIBUNG"));
			aTo.setAttribute("PROJEKTTYP", addTo.getAttribute("PROJEKTTYP"));
			
			aTo.setAttribute("AGNAME", addTo.getAttribute("AUFTRAGGEBER"));
			aTo.setAttribute("ERSTELLER", aTo.getAttribute("BERICHTER"));
			
			aTo.setAttribute("OTBUDGET", addTo.getAttribute("OTBUDGET"));
			aTo.setAttribute("MNGMTRES", addTo.getAttribute("MNGMTRES"));
			aTo.setAttribute("PLANSTART",addTo.getAttribute("PLANSTART"));
			aTo.setAttribute("PLANENDE",addTo.getAttribute("PLANENDE"));
			aTo.setAttribute("ISTSTART",addTo.getAttribute("ISTSTART"));
			
			Transportobjekt listTo = avr.getBerichteForProjekt(projektid);
			Vector liste = (Vector)listTo.getAttribute("BERICHTSLISTE");
			
			BigDecimal bac = avr.getProjektGesamtkosten(projektid);
			// Earned value is computed over all reports of the project, against its total cost and
			// the budget and reserve strings of the project record.
			Transportobjekt toEV = cvr.calcEV(liste,bac,(String)addTo.getAttribute("OTBUDGET"),(String)addTo.getAttribute("MNGMTRES"));
			aTo.merge(toEV);
			
			// Must run after calcEV, because it reads EV, PV and BERICHTSDATUM from that result.
			Transportobjekt svTo = cvr.calcSV(projektid,(String)toEV.getAttribute("EV"), (String)toEV.getAttribute("PV"),(String)toEV.getAttribute("BERICHTSDATUM"));
			aTo.merge(svTo);
			
			// The change request counts and costs merged from calcCRKennzahlen are republished
			// under the shorter names the template uses.
			aTo.setAttribute("CR", aTo.getAttribute("ANZAHLCR"));
			aTo.setAttribute("CRNGEN", aTo.getAttribute("ANZAHLCRNGEN"));
			aTo.setAttribute("CRGEPLANT", aTo.getAttribute("ANZAHLCREINGEPLANT"));
			aTo.setAttribute("CRBEANT", aTo.getAttribute("ANZAHLCRBEANTRAGT"));
			aTo.setAttribute("CRKGEPLANT", aTo.getAttribute("CRKOSTENEINGEPLANT"));
			aTo.setAttribute("CRKKUNDE",aTo.getAttribute("CRKOSTENKUNDE"));
			aTo.setAttribute("CRKPROJ",aTo.getAttribute("CRKOSTENPROJEKT"));
			aTo.setAttribute("CRKBEW",aTo.getAttribute("CRBEWERTUNG"));
			aTo.setAttribute("CRKBKUNDE",aTo.getAttribute("CRBEWERTUNGKUNDE"));
			aTo.setAttribute("CRKBPROJ",aTo.getAttribute("CRBEWERTUNGPROJEKT"));
			
			HashMap druckMap = aTo.getMap();
			
			Umgebung umgebung = Umgebung.getInstance();
			Transportobjekt uTo = umgebung.getTo();
			String vorlagenDir = (String)uTo.getAttribute("VORLAGENDIR");
			String druckDir = (String)uTo.getAttribute("DRUCKDIR");
			
			// The session id is part of the file name, so it is checked first. For example, sid 42
			// gives Bericht42.rtf, while a sid holding a slash throws and lands in the catch
			// below.
			pruefeDateiname("Bericht"+sid+".rtf");
			Transportobjekt druckTo = m_printer.printToFile(druckMap,druckDir+"/Bericht"+sid+".rtf",vorlagenDir+"/BerichtVorlage.rtf");
			// A file that was not written gets no URL.
			if (druckTo.hasErrors()) {
				retTo.addErrorMessages(druckTo.getErrors());
				return retTo;
			}
			
			// Errors gathered on aTo are passed on, but unlike print errors they do not stop the
			// URL from being returned.
			if(aTo.hasErrors()) {
				retTo.addErrorMessages(aTo.getErrorMessages());
			}
			
			String projektUrl = (String)uTo.getAttribute("PROJEKTURL");
			projektUrl += "/DateiDownload?FILE=" + druckDir + "/Bericht"+sid+".rtf";
			retTo.setAttribute("URL", projektUrl);
			
			return retTo;
		} catch(Exception e){
			e.printStackTrace();
			retTo.addError("Fehler beim Berichtsdruck\n"+e.getMessage());
			return retTo;
		}
	}
	
	/*
	 * the file name must not leave the print directory
	 */
	private static void pruefeDateiname(String dateiName) {
		if (dateiName.indexOf('/') >= 0 || dateiName.indexOf('\\') >= 0 || dateiName.indexOf(':') >= 0) {
			throw new IllegalArgumentException("Ungültiger Dateiname: " + dateiName);
		}
	}
}
