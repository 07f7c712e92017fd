/*
 * Converts between the Change entity and Transportobjekt, a keyed attribute container whose keys
 * are the upper-case column names and whose values are strings. createTo turns an entity into
 * strings, createObjectFromTo parses strings back into an entity on top of setDefaults, and check
 * validates the raw strings before conversion. ChangeDBHelper always runs check and then
 * createObjectFromTo, and tests for errors after each step. Formatting and parsing go through the
 * inherited m_typConv, validation through m_typCheck.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tools.Transportobjekt;

public class ChangeHelper extends AbstractHelper {

	/**
	 * Static, so one list is shared by every instance and filled only once.
	 */
	private static Vector<String> felderListe = new Vector<String>();

	
	/**
	 * The emptiness test sits inside the lock, so concurrent first calls fill the list exactly
	 * once. The shared list itself is returned, so a change by one caller is seen by all.
	 */
	@Override
	public Vector<String> getAttributes() {
		synchronized (felderListe) {
			if (felderListe.isEmpty()){
				felderListe.add("ID");
				felderListe.add("BEZEICHNUNG");
				felderListe.add("PROJEKTID");
				felderListe.add("STATUS");
				felderListe.add("NUTZEN");
				felderListe.add("KOMMENTAR");
				felderListe.add("ANTRAGSTELLER");
				felderListe.add("BEANTRAGT");
				felderListe.add("ERGEBNISSE");
				felderListe.add("BESCHREIBUNG");
				felderListe.add("BEZAHLT");
				felderListe.add("ENDE");
				//erst aufgerollte Felder danach die gerollten
				felderListe.add("AUFWAND");
				felderListe.add("SCHULUNGSBUDGET");
				felderListe.add("PERSONALBUDGET");
				felderListe.add("REISEBUDGET");
				felderListe.add("SACHBUDGET");
				felderListe.add("BEARBAUFWAND");
				felderListe.add("BEARBKOSTEN");
			}
		}
		return felderListe;
	}	
		
	
	/**
	 * Ids become decimal text ("42"), dates use the SHORT style of the JVM default locale, and
	 * amounts use BigDecimal.toString, so 12.50 stays "12.50". A null date or amount throws inside
	 * the try. The result then holds only the attributes set before that point plus an error, for
	 * example everything up to ANTRAGSTELLER when ENDE is null.
	 */
	public Transportobjekt createTo(Change aChange) {
		Transportobjekt to = new Transportobjekt();
		
		try {
			Long id = new Long(aChange.getId());
			to.setAttribute("ID",id.toString());
			id = new Long(aChange.getProjektid());
			to.setAttribute("PROJEKTID",id.toString());
			to.setAttribute("BEZAHLT",m_typConv.boolToString(aChange.getBezahlt()));
			to.setAttribute("BEZEICHNUNG",aChange.getBezeichnung());
			to.setAttribute("BESCHREIBUNG",aChange.getBeschreibung());
			to.setAttribute("ERGEBNISSE",aChange.getErgebnisse());
			to.setAttribute("KOMMENTAR",aChange.getKommentar());
			to.setAttribute("NUTZEN",aChange.getNutzen());
			to.setAttribute("STATUS",aChange.getStatus());
			to.setAttribute("ANTRAGSTELLER",aChange.getAntragsteller());		
			
			Date date=aChange.getEnde();
			// The date text depends on the server's default locale, so the same date can be
			// written differently on another machine.
			to.setAttribute("ENDE",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			date=aChange.getBeantragt();
			to.setAttribute("BEANTRAGT",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			BigDecimal decimal=aChange.getAufwand();
			to.setAttribute("AUFWAND",decimal.toString());
			decimal=aChange.getSchulungsbudget();
			to.setAttribute("SCHULUNGSBUDGET",decimal.toString());
			decimal=aChange.getPersonalbudget();
			to.setAttribute("PERSONALBUDGET",decimal.toString());
			decimal=aChange.getReisebudget();
			to.setAttribute("REISEBUDGET",decimal.toString());
			decimal=aChange.getSachbudget();
			to.setAttribute("SACHBUDGET",decimal.toString());
			decimal=aChange.getBearbkosten();
			to.setAttribute("BEARBKOSTEN",decimal.toString());
			decimal=aChange.getBearbaufwand();
			to.setAttribute("BEARBAUFWAND",decimal.toString());
			return to;
		}
		catch (Exception e) {
			e.printStackTrace();
			to.addError("ChangeHelper.createTo\n"+e.getMessage());
			return to;
		}
	}

	
	/**
	 * Gives every field a non-null value (empty strings, zero amounts, today for both dates, id
	 * and project 0, the default status from PTChangeStatus), so createTo on the result cannot
	 * meet a null.
	 */
	public Change setDefaults() {
		Change aChange = new Change();
		PTChangeStatus ptc = PTChangeStatus.getInstance();
		aChange.setId(0);
		aChange.setProjektid(0);
		aChange.setNutzen("");
		aChange.setBezeichnung("");
		aChange.setErgebnisse("");
		aChange.setBeschreibung("");
		aChange.setKommentar("");
		aChange.setAntragsteller("");
		aChange.setStatus(ptc.getDefault());
		aChange.setEnde(new Date());
		aChange.setBeantragt(new Date());
		aChange.setSchulungsbudget(new BigDecimal(0));
		aChange.setPersonalbudget(new BigDecimal(0));
		aChange.setSachbudget(new BigDecimal(0));
		aChange.setReisebudget(new BigDecimal(0));
		aChange.setAufwand(new BigDecimal(0));		
		aChange.setBearbaufwand(new BigDecimal(0));
		aChange.setBearbkosten(new BigDecimal(0));		
		aChange.setBezahlt(false);
		return aChange;
	}
	
	/**
	 * Only attributes present in aTo overwrite the defaults; an absent attribute keeps its default
	 * value. On any exception, such as ID "abc" failing to parse as a Long, the error goes into
	 * aTo and a bare new Change() is returned with unset fields, not the defaults. Callers must
	 * therefore test aTo.hasErrors() before using the result.
	 */
	public Change createObjectFromTo(Transportobjekt aTo){
		Change aChange = setDefaults();
		
		try{
			if (aTo.hasAttribute("ID")){
				// The cast fails with ClassCastException if the value is not a String; the catch
				// below turns that into an error entry.
				Long id=new Long((String)aTo.getAttribute("ID"));
				aChange.setId(id.longValue());
			}
			if (aTo.hasAttribute("PROJEKTID")){
				Long id = new Long((String)aTo.getAttribute("PROJEKTID"));
				aChange.setProjektid(id.longValue());
			}	
			if (aTo.hasAttribute("KOMMENTAR")){
				aChange.setKommentar((String)aTo.getAttribute("KOMMENTAR"));
			}
			if (aTo.hasAttribute("BEZEICHNUNG")){
				aChange.setBezeichnung((String)aTo.getAttribute("BEZEICHNUNG"));
			}
			if (aTo.hasAttribute("ERGEBNISSE")){
				aChange.setErgebnisse((String)aTo.getAttribute("ERGEBNISSE"));
			}	
			if (aTo.hasAttribute("BESCHREIBUNG")){
				aChange.setBeschreibung((String)aTo.getAttribute("BESCHREIBUNG"));
			}	
			if (aTo.hasAttribute("NUTZEN")){
				aChange.setNutzen((String)aTo.getAttribute("NUTZEN"));
			}	
			if (aTo.hasAttribute("ANTRAGSTELLER")){
				aChange.setAntragsteller((String)aTo.getAttribute("ANTRAGSTELLER"));
			}	
			if (aTo.hasAttribute("STATUS")){
				aChange.setStatus((String)aTo.getAttribute("STATUS"));
			}			
			if (aTo.hasAttribute("ENDE")){
				aChange.setEnde(m_typConv.stringToDate((String)aTo.getAttribute("ENDE")));
			}
			if (aTo.hasAttribute("BEANTRAGT")){
				aChange.setBeantragt(m_typConv.stringToDate((String)aTo.getAttribute("BEANTRAGT")));
			}			
			if (aTo.hasAttribute("SCHULUNGSBUDGET")){
				aChange.setSchulungsbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("SCHULUNGSBUDGET")));
			}	
			if (aTo.hasAttribute("SACHBUDGET")){
				aChange.setSachbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("SACHBUDGET")));
			}					
			if (aTo.hasAttribute("PERSONALBUDGET")){
				aChange.setPersonalbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("PERSONALBUDGET")));
			}		
			if (aTo.hasAttribute("REISEBUDGET")){
				aChange.setReisebudget(m_typConv.stringToDecimal((String)aTo.getAttribute("REISEBUDGET")));
			}			
			if (aTo.hasAttribute("AUFWAND")){
				aChange.setAufwand(m_typConv.stringToDecimal((String)aTo.getAttribute("AUFWAND")));
			}
			if (aTo.hasAttribute("BEARBAUFWAND")){
				// If the conversion yields null, setBearbaufwand stores zero instead; the same
				// applies to BEARBKOSTEN below.
				aChange.setBearbaufwand(m_typConv.stringToDecimal((String)aTo.getAttribute("BEARBAUFWAND")));
			}
			if (aTo.hasAttribute("BEARBKOSTEN")){
				aChange.setBearbkosten(m_typConv.stringToDecimal((String)aTo.getAttribute("BEARBKOSTEN")));
			}
			
			if (aTo.hasAttribute("BEZAHLT")){
				aChange.setBezahlt(m_typConv.stringToBool((String)aTo.getAttribute("BEZAHLT")));
			}
			return aChange;
		}
		catch (Exception e) {
			e.printStackTrace();
			aTo.addError("ChangeHelper.createObjectFromTo\n"+e.getMessage());
			return new Change();
		}
	}
	
	/**
	 * Each check receives and returns the transport object, so the results of all checks
	 * accumulate in one object. A null argument yields a fresh object with one error instead of an
	 * exception. ID is not checked here; createObjectFromTo parses it.
	 */
	public Transportobjekt check (Transportobjekt aTo) {
		if (aTo!=null){
			aTo=m_typCheck.checkStringsInTo(aTo, "BEZEICHNUNG", 1, 20, true);
			aTo=m_typCheck.checkStringsInTo(aTo, "KOMMENTAR", 0, 1000, true);
			aTo=m_typCheck.checkStringsInTo(aTo, "ERGEBNISSE", 0, 1000, true);
			aTo=m_typCheck.checkStringsInTo(aTo, "BESCHREIBUNG", 0, 1000, true);
			aTo=m_typCheck.checkStringsInTo(aTo, "NUTZEN", 0, 1000, true);
			aTo=m_typCheck.checkStringsInTo(aTo, "ANTRAGSTELLER", 1, 40, true);
			aTo=m_typCheck.checkStringsInTo(aTo, "STATUS", 1, 1, true);
			aTo=m_typCheck.checkDateInTo(aTo, "ENDE", true);
			aTo=m_typCheck.checkDateInTo(aTo, "BEANTRAGT", true);
			aTo=m_typCheck.checkDecimalInTo(aTo, "AUFWAND", true);
			aTo=m_typCheck.checkDecimalInTo(aTo, "SCHULUNGSBUDGET", true);
			aTo=m_typCheck.checkDecimalInTo(aTo, "PERSONALBUDGET", true);
			aTo=m_typCheck.checkDecimalInTo(aTo, "REISEBUDGET", true);
			aTo=m_typCheck.checkDecimalInTo(aTo, "SACHBUDGET", true);
			aTo=m_typCheck.checkLongInTo(aTo, "PROJEKTID", true);
			aTo=m_typCheck.checkBoolInTo(aTo, "BEZAHLT", true);		
			aTo=m_typCheck.checkDecimalInTo(aTo, "BEARBAUFWAND",true);
			aTo=m_typCheck.checkDecimalInTo(aTo, "BEARBKOSTEN",true);
		}
		else{
			aTo=new Transportobjekt();
			aTo.addError("Keine Eingaben vorhanden\n NULL Pointer in Methode check, Klasse ChangeHelper");	
		}
		return aTo;
	}	
	
	/**
	 * Builds the object for a blank form: id and project "0", both dates today in SHORT format,
	 * amounts "0", status the PTChangeStatus default.
	 */
	public Transportobjekt getNewCRTo(){
		Change mChange = this.setDefaults();
		Transportobjekt to = this.createTo(mChange);
		return to;
	}
}
