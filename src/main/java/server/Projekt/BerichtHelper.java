/*
 * Converts a Bericht between the domain object and a Transportobjekt of string attributes,
 * validates an incoming transport object, and computes report figures from per-task report rows
 * and plan rows. createTo renders longs, dates and BigDecimals as text; createObjectFromTo goes
 * the other way, starting from setDefaults and parsing only the attributes that are present
 * through the inherited m_typConv. check runs the inherited m_typCheck over every field.
 * calcBerichtsKennzahlen unpacks the two lists and the report date, then delegates to
 * sumRestuIstWerte, which pairs each report row with its plan row, accumulates sums and derives
 * ratios. Failures are recorded as errors on transport objects instead of being thrown to the
 * caller.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import tools.Transportobjekt;

/**
 * Helperklasse f&uuml;r die Tabelle Bericht.
 * Enth&auml;lt alle Vorgangsdaten des ISTStandes, die periodisch in einem Bericht
 * erfasst werden.
 * Diese Klasse stellt daf&uuml;r g&auml;ngige Methoden zur &Uuml;berf&uuml;hrung in ein
 * Objekt Transportobjekt und Berechnungsmethoden zur Verf&uuml;gung
 */
public class BerichtHelper extends AbstractHelper {

	/**
	 * Static, so one list of 28 field names is shared by every instance and filled on the first
	 * call to getAttributes.
	 */
	private static Vector<String> felderListe = new Vector<String>();

	/**
	 * Liefert einen Vector mit Datenbankfeldnamen, so wie sie in der Datenbank verwendet werden
	 * Dabei ist es wichtig die Feldlängen und den Datentyp (String, Integer, Datum) zu beachten
	 * @return Vector mit den Feldnamen
	 */
    public Vector<String> getAttributes() {
    	// Locking on the list itself makes the emptiness test and the 28 adds one step, so two
    	// threads calling at once cannot both fill it and duplicate the names.
    	synchronized (felderListe) {
	    	if (felderListe.isEmpty()) {
				felderListe.add("BERICHTSNUMMER");
				felderListe.add("PROJEKTID");
				felderListe.add("KW");
				felderListe.add("BERICHTER");
				felderListe.add("HIGHLIGHTS");
				felderListe.add("FORTSCHRITT");
				felderListe.add("STATUSRISIKEN");
				felderListe.add("ENTSCHEIDUNGSBEDARF");
				felderListe.add("ERLEDIGTEAUFGABEN");
				felderListe.add("OFFENEAUFGABEN");
				felderListe.add("AENDERUNGEN");
				felderListe.add("STATUS");
				felderListe.add("BERICHTSDATUM");
				felderListe.add("START");
				felderListe.add("ENDE");
				felderListe.add("PK");
				felderListe.add("IK");
				felderListe.add("KA");
				felderListe.add("EV");
				felderListe.add("ZA");
				felderListe.add("EAC");
				felderListe.add("FG");
				felderListe.add("SG");
				felderListe.add("AT");
				felderListe.add("ISTQUERAUFWAND");
				felderListe.add("ISTQUERBUDGET");
				felderListe.add("RESTAUFWAND");
				felderListe.add("RESTBUDGET");
		
			}
    	}
		// The same Vector instance goes to every caller, so a change made through the returned
		// reference is seen by all later calls.
		return felderListe;
	}

	/**
	 * Erzeugt aus einem <code>Bericht</code> ein Transportobjekt
	 * mit den entsprechenden Attributen und setzt den entsprechenden Wert aus
	 * dem Objekt
	 * @param aBericht (Bericht) das Bericht Objekt
	 * @return ein Objekt vom Typ Transportobjekt
	 */
   	public Transportobjekt createTo(Bericht aBericht) {
	   	Transportobjekt to = new Transportobjekt();
	   	// Any exception, such as a null getter result reaching toString or format, jumps to the
	   	// catch; attributes set before the failure stay on the returned object.
	   	try {

		    // The long is boxed only to get its decimal text, so 42 becomes "42";
		    // createObjectFromTo parses it back with new Long.
		    Long id = new Long(aBericht.getBerichtsnummer());
			to.setAttribute("BERICHTSNUMMER", id.toString());
			
			id = new Long(aBericht.getProjektid());
			to.setAttribute("PROJEKTID", id.toString());
			
			id = new Long(aBericht.getKw());
			to.setAttribute("KW", id.toString());
			
			to.setAttribute("BERICHTER",aBericht.getBerichter());
			
			to.setAttribute("HIGHLIGHTS",aBericht.getHighlights());
			
			to.setAttribute("FORTSCHRITT",aBericht.getFortschritt());
			
			to.setAttribute("STATUSRISIKEN",aBericht.getStatusrisiken());
			
			to.setAttribute("ENTSCHEIDUNGSBEDARF",aBericht.getEntscheidungsbedarf());
			
			to.setAttribute("ERLEDIGTEAUFGABEN",aBericht.getErledigteaufgaben());
			
			to.setAttribute("OFFENEAUFGABEN",aBericht.getOffeneaufgaben());
			
			to.setAttribute("AENDERUNGEN",aBericht.getAenderungen());
			
			to.setAttribute("STATUS",aBericht.getStatus());
			
			Date date = aBericht.getEnde();
			// SHORT uses the JVM default locale, so the text differs between locales; reading it
			// back in createObjectFromTo relies on m_typConv.stringToDate accepting this form.
			to.setAttribute("ENDE",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			
			date = aBericht.getStart();
			to.setAttribute("START",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			
			date = aBericht.getBerichtsdatum();
			to.setAttribute("BERICHTSDATUM",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			
			BigDecimal decimal = aBericht.getPk();
			// BigDecimal.toString keeps the scale, so a zero from setDefaults gives "0" while a
			// value of scale 2 gives e.g. "12.50".
			to.setAttribute("PK",decimal.toString());

			decimal = aBericht.getIk();
			to.setAttribute("IK",decimal.toString());

			decimal = aBericht.getKa();
			to.setAttribute("KA",decimal.toString());
			
			decimal = aBericht.getEv();
			to.setAttribute("EV",decimal.toString());

			decimal = aBericht.getZa();
			to.setAttribute("ZA",decimal.toString());			
			
			decimal = aBericht.getEac();
			to.setAttribute("EAC",decimal.toString());			

			decimal = aBericht.getFg();
			to.setAttribute("FG",decimal.toString());			
							
			decimal = aBericht.getSg();
			to.setAttribute("SG",decimal.toString());			
			
			decimal = aBericht.getAt();
			to.setAttribute("AT",decimal.toString());			
	
			decimal = aBericht.getIstqueraufwand();
			to.setAttribute("ISTQUERAUFWAND",decimal.toString());			
							
			decimal = aBericht.getIstquerbudget();
			to.setAttribute("ISTQUERBUDGET",decimal.toString());			

			decimal = aBericht.getRestaufwand();
			to.setAttribute("RESTAUFWAND",decimal.toString());			
			
			decimal = aBericht.getRestbudget();
			to.setAttribute("RESTBUDGET",decimal.toString());			
		
			return to;
	   	}
	   	catch (Exception e) {
			e.printStackTrace();
			// The error is attached to the returned object, so callers must test hasErrors()
			// rather than rely on an exception.
			to.addError("Fehler in BerichtHelper.createTo\n" + e.getMessage());
			return to;
		}
	}
	
    /**
     * Setzt default Attributwerte
     * @return ein Bericht mit Defaultwerten
     */
    public Bericht setDefaults() {
    	
    	// Supplies the default status through getDefault; every other string field defaults to
    	// empty.
    	PTBerichtStatus ptb = PTBerichtStatus.getInstance();    	
    	
    	Bericht aBericht = new Bericht();
    	aBericht.setBerichtsnummer(0L);
    	aBericht.setProjektid(0L);
    	aBericht.setKw(0L);
    	aBericht.setBerichter("");
    	aBericht.setHighlights("");
    	aBericht.setFortschritt("");
    	aBericht.setStatusrisiken("");
    	aBericht.setEntscheidungsbedarf("");
    	aBericht.setErledigteaufgaben("");
    	aBericht.setOffeneaufgaben("");
    	aBericht.setAenderungen("");
    	aBericht.setStatus(ptb.getDefault());
    	// Each date field gets its own Date holding the time of the call, time of day included.
    	aBericht.setEnde(new Date());
    	aBericht.setStart(new Date());
    	aBericht.setBerichtsdatum(new Date());
    	// Zeros of scale 0, which createTo writes as "0".
    	aBericht.setPk(new BigDecimal(0));
    	aBericht.setIk(new BigDecimal(0));
    	aBericht.setKa(new BigDecimal(0));
    	aBericht.setEv(new BigDecimal(0));
    	aBericht.setZa(new BigDecimal(0));
    	aBericht.setEac(new BigDecimal(0));
    	aBericht.setFg(new BigDecimal(0));
    	aBericht.setSg(new BigDecimal(0));
    	aBericht.setAt(new BigDecimal(0));
    	aBericht.setIstqueraufwand(new BigDecimal(0));
    	aBericht.setIstquerbudget(new BigDecimal(0));
    	aBericht.setRestaufwand(new BigDecimal(0));
    	aBericht.setRestbudget(new BigDecimal(0));
    	return aBericht;
    }
    
    /**
	 * Erzeugt das Objekt mit den Werten aus einem Transportobjekt
	 * Achtung: Alle Werte werden nur dann in das Objekt, wenn diese im
	 *          Transportobjekt hasAttribute() geliefert werden.
	 * @param aTo (Transportobjekt) mit den entsprechenden Attributen
	 * @return ein Objekt vom Typ Bericht
	 */
    public Bericht createObjectFromTo(Transportobjekt aTo) {
    	// Defaults come first so that every attribute missing from the transport object keeps its
    	// default value.
    	Bericht aBericht = setDefaults();
    	// A non-numeric id (NumberFormatException from new Long) or a non-String attribute
    	// (ClassCastException) ends the whole copy in the catch below.
    	try {	
			if( aTo.hasAttribute("BERICHTSNUMMER")) {
				// new Long(String) accepts only plain decimal text, e.g. "12" parses but "12a"
				// throws.
				Long id = new Long((String)aTo.getAttribute("BERICHTSNUMMER"));
				aBericht.setBerichtsnummer(id);
			}
			
			if( aTo.hasAttribute("PROJEKTID")) {
				Long id = new Long((String)aTo.getAttribute("PROJEKTID"));
				aBericht.setProjektid(id);
			}
			
			if( aTo.hasAttribute("KW")) {
				Long id = new Long((String)aTo.getAttribute("KW"));
				aBericht.setKw(id);
			}

			if( aTo.hasAttribute("BERICHTER")){
				aBericht.setBerichter((String)aTo.getAttribute("BERICHTER"));
			}
			
			if( aTo.hasAttribute("HIGHLIGHTS")){
				aBericht.setHighlights((String)aTo.getAttribute("HIGHLIGHTS"));
			}
				
			if( aTo.hasAttribute("STATUS")){
				aBericht.setStatus((String)aTo.getAttribute("STATUS"));
			}
			
			if( aTo.hasAttribute("FORTSCHRITT")){
				aBericht.setFortschritt((String)aTo.getAttribute("FORTSCHRITT"));
			}

			if( aTo.hasAttribute("STATUSRISIKEN")){
				aBericht.setStatusrisiken((String)aTo.getAttribute("STATUSRISIKEN"));
			}
			
			if( aTo.hasAttribute("ENTSCHEIDUNGSBEDARF")){
				aBericht.setEntscheidungsbedarf((String)aTo.getAttribute("ENTSCHEIDUNGSBEDARF"));
			}

			if( aTo.hasAttribute("ERLEDIGTEAUFGABEN")){
				aBericht.setErledigteaufgaben((String)aTo.getAttribute("ERLEDIGTEAUFGABEN"));
			}
			
			if( aTo.hasAttribute("OFFENEAUFGABEN")){
				aBericht.setOffeneaufgaben((String)aTo.getAttribute("OFFENEAUFGABEN"));
			}
			
			if( aTo.hasAttribute("AENDERUNGEN")){
				aBericht.setAenderungen((String)aTo.getAttribute("AENDERUNGEN"));
			}
			
			if( aTo.hasAttribute("START")){
				// The date text is parsed by m_typConv, inherited from AbstractHelper, not by the
				// DateFormat used in createTo.
				aBericht.setStart(m_typConv.stringToDate((String)aTo.getAttribute("START")));
			}
			
			if( aTo.hasAttribute("ENDE")){
				aBericht.setEnde(m_typConv.stringToDate((String)aTo.getAttribute("ENDE")));
			}
			
			if( aTo.hasAttribute("BERICHTSDATUM")){
				aBericht.setBerichtsdatum(m_typConv.stringToDate((String)aTo.getAttribute("BERICHTSDATUM")));
			}
			
			if( aTo.hasAttribute("PK")){
				aBericht.setPk(m_typConv.stringToDecimal((String)aTo.getAttribute("PK")));
			}

			if( aTo.hasAttribute("IK")){
				aBericht.setIk(m_typConv.stringToDecimal((String)aTo.getAttribute("IK")));
			}

			if( aTo.hasAttribute("KA")){
				aBericht.setKa(m_typConv.stringToDecimal((String)aTo.getAttribute("KA")));
			}

			if( aTo.hasAttribute("EV")){
				aBericht.setEv(m_typConv.stringToDecimal((String)aTo.getAttribute("EV")));
			}

			if( aTo.hasAttribute("ZA")){
				aBericht.setZa(m_typConv.stringToDecimal((String)aTo.getAttribute("ZA")));
			}
			
			if( aTo.hasAttribute("EAC")){
				aBericht.setEac(m_typConv.stringToDecimal((String)aTo.getAttribute("EAC")));
			}
			if( aTo.hasAttribute("FG")){
				aBericht.setFg(m_typConv.stringToDecimal((String)aTo.getAttribute("FG")));
			}
			if( aTo.hasAttribute("SG")){
				aBericht.setSg(m_typConv.stringToDecimal((String)aTo.getAttribute("SG")));
			}

			if( aTo.hasAttribute("AT")){
				aBericht.setAt(m_typConv.stringToDecimal((String)aTo.getAttribute("AT")));
			}
			
			if( aTo.hasAttribute("ISTQUERAUFWAND")){
				aBericht.setIstqueraufwand(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTQUERAUFWAND")));
			}
			
			if( aTo.hasAttribute("ISTQUERBUDGET")){
				aBericht.setIstquerbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTQUERBUDGET")));
			}
			
			if( aTo.hasAttribute("RESTAUFWAND")){
				aBericht.setRestaufwand(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTAUFWAND")));
			}
			
			if( aTo.hasAttribute("RESTBUDGET")){
				aBericht.setRestbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTBUDGET")));
			}
	       		
	   	}
	   	catch (Exception e) {
			e.printStackTrace();
			aTo.addError("BerichtHelper.createObjectFromTo\n" + e.getMessage());
			// On failure the partly filled object is dropped and a bare Bericht without defaults
			// is returned; the error sits on aTo, which is why calcBerichtsKennzahlen checks
			// aBerichtTo.hasErrors() after this call.
			aBericht = new Bericht();
	   	}
	   	return aBericht;
    }
    
    /**
     * Prüft Eingabedaten vorm Einfügen in die Datenbank
     * @param aTo Das zu prüfende Objekt
     * @return Objekt Transportobjekt mit ggf. Fehlermeldungen
     */
    public Transportobjekt check(Transportobjekt aTo) {
    	// A null input yields a fresh transport object that carries only an error message.
    	if( aTo != null ) { 
    		                
            // The checks are chained: each takes the transport object and returns it, and the
            // result feeds the next check, so messages from all fields accumulate on one object.
            aTo = m_typCheck.checkLongInTo(aTo,"PROJEKTID",true); 
            aTo = m_typCheck.checkLongInTo(aTo,"KW",true);

            aTo = m_typCheck.checkStringsInTo(aTo,"BERICHTER",1,40,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"HIGHLIGHTS",0,2000,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"FORTSCHRITT",0,2000,true);
            // STATUS is checked with the arguments 1,1; sumRestuIstWerte compares a task status
            // with the single letter "E".
            aTo = m_typCheck.checkStringsInTo(aTo,"STATUS",1,1,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"STATUSRISIKEN",0,2000,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"ENTSCHEIDUNGSBEDARF",0,2000,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"ERLEDIGTEAUFGABEN",0,2000,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"OFFENEAUFGABEN",0,2000,true);
            aTo = m_typCheck.checkStringsInTo(aTo,"AENDERUNGEN",0,2000,true);
            
            aTo = m_typCheck.checkDateInTo(aTo,"BERICHTSDATUM",true);
            aTo = m_typCheck.checkDateInTo(aTo,"ENDE",true);
            aTo = m_typCheck.checkDateInTo(aTo,"START",true);
                                       
            aTo = m_typCheck.checkDecimalInTo(aTo,"PK",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"IK",true);                                       
            aTo = m_typCheck.checkDecimalInTo(aTo,"KA",true);                                       
            aTo = m_typCheck.checkDecimalInTo(aTo,"EV",true);                                       
            aTo = m_typCheck.checkDecimalInTo(aTo,"ZA",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"EAC",true);                                       
            aTo = m_typCheck.checkDecimalInTo(aTo,"FG",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"SG",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"AT",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"ISTQUERAUFWAND",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"ISTQUERBUDGET",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"RESTAUFWAND",true);                                              
            aTo = m_typCheck.checkDecimalInTo(aTo,"RESTBUDGET",true);                                              
    	}
    	else {
    		aTo = new Transportobjekt();
    		aTo.addError("Fehlerin BerichtHelper.check: Keine Eingaben vorhanden\n NULL Pointer in" +
    				     " Methode check, Klasse ProjektHelper");
    	}
    	return aTo; 
    }

    /**
     * Liefert einen Bericht mit Defaultwerten
     * @return <code>Transportobjekt</code>
     */
    public Transportobjekt getNewBerichtTo() {
    	// Setze default Werte
       Bericht mBericht = setDefaults();
    	// Wandle in Transportobjekt um
       Transportobjekt to = createTo(mBericht);
       // The result holds the default values in text form, dates formatted for the current day.
       return to;
    }

	/**
	 * Diese Methode rechnet alle Berichtswerte (und alle wichtigen Kennzahlen)
	 * anhand der WBS Tabelle aus
	 * @param aListTo <code>Transportobjekt</code> mit der Liste aller
	 *                Berichtsvorgänge (BERICHTWBSLISTE)
	 * @param aBerichtTo <code>Transportobjekt</code> mit den Berichtsdaten (liefert den Stichtag)
	 * @param aWbsTo <code>Transportobjekt</code> mit der Liste der Planwerte (WBSLISTE)
	 * @return <code>Transportobjekt</code> mit den relevanten Informationen
	 */
	public Transportobjekt calcBerichtsKennzahlen(Transportobjekt aListTo,
			Transportobjekt aBerichtTo, Transportobjekt aWbsTo) {
		// Errors already on the three inputs are copied into the result, but the calculation still
		// runs.
		Transportobjekt tTo = new Transportobjekt();
		try {
			if (aListTo.hasErrors()) {
				tTo.addErrorMessages(aListTo.getErrorMessages());
			}
			// If the attribute is absent the Vector is null; the iterator call in sumRestuIstWerte
			// then throws inside its own try and comes back as an error.
			Vector tBerichtWbsTo = (Vector) aListTo
					.getAttribute("BERICHTWBSLISTE");

			// If BERICHTSDATUM is absent, the cut-off date is the one from setDefaults, i.e. the
			// moment of this call.
			Bericht tBericht = createObjectFromTo(aBerichtTo);
			if (aBerichtTo.hasErrors()) {
				tTo.addErrorMessages(aBerichtTo.getErrorMessages());
			}
			// The cut-off keeps its time of day, which takes part in the plan-end comparison in
			// sumRestuIstWerte.
			Date tStichTag = tBericht.getBerichtsdatum();

			if (aWbsTo.hasErrors()) {
				tTo.addErrorMessages(aWbsTo.getErrorMessages());
			}
			Vector tWbsTo = (Vector) aWbsTo.getAttribute("WBSLISTE");

			// Werte werden gezählt
			tTo.merge(sumRestuIstWerte(tBerichtWbsTo, tWbsTo, tStichTag));
			return tTo;
		} catch (Exception e) {
			e.printStackTrace();
			tTo.addError(" in BerichtHelper.calcBerichtsKennzahlen\n"
					+ e.getMessage());
			return tTo;
		}
	}

	/**
	 * Diese Methode rechnet alle Berichtswerte (und alle Kennzahlen) anhand der WBS Tabelle aus
	 * @param  aBerichtWbsTos Vector mit rohen Berichtsdaten (Restpkt etc.)
	 * @param  aWbsTos Vector mit den Planwerten der Vorgänge
	 * @param  aStichTag mit dem Datum des Berichtes (Cut off Tag)
	 * @return Transportobjekt Zusammengesammelte Berichtsdaten
	 */
	public Transportobjekt sumRestuIstWerte(Vector aBerichtWbsTos,
			Vector aWbsTos, Date aStichTag) {
		// Each matched report row adds its actual and remaining values, and its plan row adds the
		// plan budgets; status and plan end choose which rows also feed the ratio sums. The ratios
		// are computed once after the loop.
		Transportobjekt tTo = new Transportobjekt();
		try {
			BigDecimal perbud = new BigDecimal(0);
			BigDecimal sachbud = new BigDecimal(0);
			BigDecimal schulbud = new BigDecimal(0);
			BigDecimal reisebud = new BigDecimal(0);
			BigDecimal planBudget = new BigDecimal(0);
			BigDecimal aufwand = new BigDecimal(0);
			BigDecimal restPersbud = new BigDecimal(0);
			BigDecimal restSachbud = new BigDecimal(0);
			BigDecimal restSchulbud = new BigDecimal(0);
			BigDecimal restReisebud = new BigDecimal(0);
			BigDecimal at = new BigDecimal(0);
			BigDecimal eac = new BigDecimal(0);

			BigDecimal fG = new BigDecimal(0);
			BigDecimal SG_Zaehler = new BigDecimal(0);
			BigDecimal SG_Nenner = new BigDecimal(0);
			BigDecimal sG = new BigDecimal(0);
			BigDecimal eV = new BigDecimal(0);
			BigDecimal iK = new BigDecimal(0);
			BigDecimal pK = new BigDecimal(0);
			BigDecimal FG_Nenner = new BigDecimal(0);
			BigDecimal AT_Nenner = new BigDecimal(0);
			BigDecimal restAufwand = new BigDecimal(0);
			BigDecimal kA = new BigDecimal(0);
			BigDecimal zA = new BigDecimal(0);

			// Zeiger auf aktuelle(n) Plan/WBS Eintrag
			int abgeschlossen = 0;
			// sum counts matched rows and is the denominator for FG; abgeschlossen counts those
			// with status "E".
			int sum = 0;
			boolean found = false;
			Transportobjekt aktPlan = new Transportobjekt();
			for (Iterator iter = aBerichtWbsTos.iterator(); iter.hasNext();) {
				Transportobjekt aktAufgabe = (Transportobjekt) iter.next();
				String val = (String) aktAufgabe.getAttribute("WBSID");
				// Suche Wert entsprechend vorgangsnr in den Input werte
				found = false;
				// Linear scan of all plan rows for each report row, without a break, so when
				// several plan rows share a VORGANGSNUMMER the last one wins.
				for (Iterator plan = aWbsTos.iterator(); plan.hasNext();) {
					Transportobjekt aPlan = (Transportobjekt) plan.next();
					String id = (String) aPlan.getAttribute("VORGANGSNUMMER");
					// A plan row without VORGANGSNUMMER makes id null and throws here, which ends
					// the whole calculation in the catch.
					if (id.equals(val)) {
						aktPlan = aPlan;
						found = true;
					}
				}
				if (found) {
					// Zähle Werte auf
					planBudget = add(planBudget, (String) aktPlan
							.getAttribute("PERSONALBUDGET"));
					planBudget = add(planBudget, (String) aktPlan
							.getAttribute("SACHBUDGET"));
					planBudget = add(planBudget, (String) aktPlan
							.getAttribute("SCHULUNGSBUDGET"));
					planBudget = add(planBudget, (String) aktPlan
							.getAttribute("REISEBUDGET"));

					perbud = add(perbud, (String) aktAufgabe
							.getAttribute("ISTPERSONALBUDGET"));
					sachbud = add(sachbud, (String) aktAufgabe
							.getAttribute("ISTSACHBUDGET"));
					schulbud = add(schulbud, (String) aktAufgabe
							.getAttribute("ISTSCHULUNGSBUDGET"));
					reisebud = add(reisebud, (String) aktAufgabe
							.getAttribute("ISTREISEBUDGET"));
					aufwand = add(aufwand, (String) aktAufgabe
							.getAttribute("ISTAUFWAND"));

					restPersbud = add(restPersbud, (String) aktAufgabe
							.getAttribute("RESTPERSONALBUDGET"));
					restSachbud = add(restSachbud, (String) aktAufgabe
							.getAttribute("RESTSACHBUDGET"));
					restSchulbud = add(restSchulbud, (String) aktAufgabe
							.getAttribute("RESTSCHULUNGSBUDGET"));
					restReisebud = add(restReisebud, (String) aktAufgabe
							.getAttribute("RESTREISEBUDGET"));
					restAufwand = add(restAufwand, (String) aktAufgabe
							.getAttribute("RESTAUFWAND"));

					// Zähle Andere Wert (FG, AT etc)
					val = (String) aktAufgabe.getAttribute("STATUS");
					// Status = Erledigt?
					if (val.equals("E")) {
						// Only finished tasks feed SG_Zaehler (actual effort), SG_Nenner (planned
						// effort) and eV (their four plan budgets).
						abgeschlossen++;

						SG_Zaehler = add(SG_Zaehler, (String) aktAufgabe
								.getAttribute("ISTAUFWAND"));
						SG_Nenner = add(SG_Nenner, (String) aktPlan
								.getAttribute("AUFWAND"));

						eV = add(eV, (String) aktPlan
								.getAttribute("PERSONALBUDGET"));
						eV = add(eV, (String) aktPlan
								.getAttribute("SCHULUNGSBUDGET"));
						eV = add(eV, (String) aktPlan
								.getAttribute("SACHBUDGET"));
						eV = add(eV, (String) aktPlan
								.getAttribute("REISEBUDGET"));
					}

					Date planEnde = m_typConv
							.stringToDate((String) aktPlan
									.getAttribute("ENDE"));
					// A task whose plan end is on or before the cut-off adds its plan budgets to
					// pK and its planned effort to AT_Nenner; a later end does not count.
					if (planEnde.compareTo(aStichTag) <= 0) {
						pK = add(pK, (String) aktPlan
								.getAttribute("PERSONALBUDGET"));
						pK = add(pK, (String) aktPlan
								.getAttribute("SCHULUNGSBUDGET"));
						pK = add(pK, (String) aktPlan
								.getAttribute("SACHBUDGET"));
						pK = add(pK, (String) aktPlan
								.getAttribute("REISEBUDGET"));

						AT_Nenner = add(AT_Nenner, (String) aktPlan
								.getAttribute("AUFWAND"));
					}
					sum++;
				} else {
					// The first unmatched row stops the calculation: the result carries only this
					// error, no figures. val still holds the WBSID here, because the status is
					// read only for matched rows.
					tTo
							.addError("Planwerte für Vorgang " + val
									+ " nicht gefunden");
					return tTo;
				}
			}

			// Berechne Kennzahlen
			FG_Nenner = new BigDecimal(sum);
			// FG = abgeschlossen/sum insg.
			if (FG_Nenner.floatValue() > 0) {
				// Example: 1 of 3 tasks finished gives 1/3 rounded to 0.33, times 100 = 33.00, so
				// FG moves in steps of whole percents. An empty list leaves FG at 0.
				fG = new BigDecimal(abgeschlossen);
				fG = fG.divide(FG_Nenner, 2, BigDecimal.ROUND_HALF_UP);
				fG = fG.multiply(new BigDecimal(100));
			}

			if (AT_Nenner.floatValue() > 0) {
				// AT divides the actual effort of finished tasks by the planned effort of tasks
				// due by the cut-off, e.g. 30 / 40 = 0.75. It is not scaled to a percentage.
				at = SG_Zaehler;
				at = at.divide(AT_Nenner, 2, BigDecimal.ROUND_HALF_UP);
			}

			// iK is the sum of the four actual budgets of all matched tasks.
			iK = perbud;
			iK = iK.add(sachbud);
			iK = iK.add(schulbud);
			iK = iK.add(reisebud);

			if (pK.floatValue() != 0) {
				// Example: eV 1000, iK 1200, pK 2000 gives (1000 - 1200) / 2000 = -0.10, times 100
				// = -10.00. With pK zero, kA stays 0.
				kA = eV.subtract(iK);
				kA = kA.divide(pK, 2, BigDecimal.ROUND_HALF_UP);
				kA = kA.multiply(new BigDecimal(100));
			}

			// When pK is zero the division is skipped, so zA keeps the raw difference eV - pK
			// rather than a percentage; e.g. eV 500 and pK 0 give "500".
			zA = eV.subtract(pK);
			if (pK.floatValue() != 0) {
				zA = zA.divide(pK, 2, BigDecimal.ROUND_HALF_UP);
				zA = zA.multiply(new BigDecimal(100));
			}

			if (SG_Zaehler.floatValue() > 0) {
				// Planned over actual effort of finished tasks, e.g. 40 / 50 = 0.80; with no
				// actual effort it stays 0.
				sG = SG_Nenner.divide(SG_Zaehler, 2, BigDecimal.ROUND_HALF_UP);
			}

			eac = iK;
			if (eV.floatValue() != 0) {
				// The quotient is rounded to two places before the multiplication, e.g. iK 1200 /
				// eV 1000 = 1.20, times planBudget 5000 = 6000.00; with eV zero, EAC is 0.
				eac = eac.divide(eV, 2, BigDecimal.ROUND_HALF_UP);
				eac = eac.multiply(planBudget);
			} else {
				eac = new BigDecimal(0);
			}

			tTo.setAttribute("SUMISTPERSBUD", perbud.toString());
			tTo.setAttribute("SUMRESTPERSBUD", restPersbud.toString());

			tTo.setAttribute("SUMISTSACHBUD", sachbud.toString());
			tTo.setAttribute("SUMRESTSACHBUD", restSachbud.toString());

			tTo.setAttribute("SUMISTSCHULBUD", schulbud.toString());
			tTo.setAttribute("SUMRESTSCHULBUD", restSchulbud.toString());

			tTo.setAttribute("SUMISTREISEBUD", reisebud.toString());
			tTo.setAttribute("SUMRESTREISEBUD", restReisebud.toString());

			// RESTBUDGET is the sum of the four remaining budgets, each also reported on its own
			// above.
			BigDecimal aDec = restSachbud;
			aDec = aDec.add(restPersbud);
			aDec = aDec.add(restSchulbud);
			aDec = aDec.add(restReisebud);				
			tTo.setAttribute("RESTBUDGET", aDec.toString());

			tTo.setAttribute("RESTAUFWAND", restAufwand.toString());

			tTo.setAttribute("FG", fG.toString());
			tTo.setAttribute("SG", sG.toString());
			tTo.setAttribute("AT", at.toString());

			// Setze Scale auf 2
			pK = pK.setScale(2, BigDecimal.ROUND_HALF_UP);
			iK = iK.setScale(2, BigDecimal.ROUND_HALF_UP);
			eV = eV.setScale(2, BigDecimal.ROUND_HALF_UP);

			tTo.setAttribute("PK", pK.toString());
			tTo.setAttribute("IK", iK.toString());
			tTo.setAttribute("EV", eV.toString());
			tTo.setAttribute("KA", kA.toString());
			tTo.setAttribute("ZA", zA.toString());
			tTo.setAttribute("EAC", eac.toString());

			return tTo;

		} catch (Exception e) {
			e.printStackTrace();
			tTo.addError(" in Calculator.calcPlanWerteProPaket\n"
					+ e.getMessage());
			return tTo;
		}
	}

}
