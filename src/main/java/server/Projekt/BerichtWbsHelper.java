/*
 * Converts WBS report records (BerichtWbs) to and from Transportobjekt attribute maps whose values
 * are all strings, and validates such maps. setDefaults supplies the baseline object that both
 * createObjectFromTo and getNewBerichtWbsTo start from, so any attribute missing from the input
 * keeps its default. Conversion failures are not thrown: they are caught, printed and recorded
 * with addError on the transport object. check runs the inherited m_typCheck validators field by
 * field and, for status "E", forces all five REST fields to "0" through setRestToNull.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tools.Transportobjekt;

public class BerichtWbsHelper extends AbstractHelper{
	
	/**
	 * Static, so it is shared by all instances. It is filled once on first use and then returned
	 * directly, which means callers get the live list and any change they make affects every later
	 * caller.
	 */
	private static Vector<String> felderListe = new Vector<String>();

	public Vector<String> getAttributes(){
		// The lock makes the empty check and the 17 adds one atomic step, so two threads calling
		// at the same time cannot both fill the list and leave duplicate names in it.
		synchronized (felderListe) {
			if(felderListe.isEmpty())
			{
				felderListe.add("BERICHTSNUMMER");
				felderListe.add("BERICHTWBSNUMMER");
				felderListe.add("WBSID");
				felderListe.add("ISTQUALIFIKATION");
				felderListe.add("STATUS");
				felderListe.add("START");
				felderListe.add("ENDE");
				felderListe.add("ISTAUFWAND");
				felderListe.add("RESTAUFWAND");
				felderListe.add("ISTSCHULUNGSBUDGET");
				felderListe.add("RESTSCHULUNGSBUDGET");
				felderListe.add("ISTPERSONALBUDGET");
				felderListe.add("RESTPERSONALBUDGET");
				felderListe.add("ISTREISEBUDGET");
				felderListe.add("RESTREISEBUDGET");
				felderListe.add("ISTSACHBUDGET");
				felderListe.add("RESTSACHBUDGET");
				}
		}
		return felderListe;
	}
	
	/**
	 * Each value is turned into a string: ids via Long, dates via the short date format of the JVM
	 * default locale, and decimals via BigDecimal.toString. A null date or decimal raises an
	 * exception that the catch turns into an error entry. Attributes set before the failure stay
	 * in the returned object, and the later ones are missing.
	 */
	public Transportobjekt createTo(BerichtWbs aBerichtWbs)
	{
		Transportobjekt to = new Transportobjekt();
		try{
			Long id= new Long(aBerichtWbs.getBerichtsnummer());
			to.setAttribute("BERICHTSNUMMER",id.toString());
			id = new Long(aBerichtWbs.getBerichtwbsnummer());
			to.setAttribute("BERICHTWBSNUMMER",id.toString());
			id = new Long(aBerichtWbs.getWbsid());
			to.setAttribute("WBSID",id.toString());
			Date date = aBerichtWbs.getEnde();
			to.setAttribute("ENDE",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			date = aBerichtWbs.getStart();
			to.setAttribute("START",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
			to.setAttribute("ISTQUALIFIKATION",aBerichtWbs.getIstqualifikation());
			to.setAttribute("STATUS",aBerichtWbs.getStatus());
			BigDecimal decimal = aBerichtWbs.getIstaufwand();
			to.setAttribute("ISTAUFWAND",decimal.toString());
			decimal = aBerichtWbs.getRestaufwand();
			to.setAttribute("RESTAUFWAND",decimal.toString());
			decimal = aBerichtWbs.getIstschulungsbudget();
			to.setAttribute("ISTSCHULUNGSBUDGET",decimal.toString());
			decimal = aBerichtWbs.getRestschulungsbudget();
			to.setAttribute("RESTSCHULUNGSBUDGET",decimal.toString());
			decimal = aBerichtWbs.getIstpersonalbudget();
			to.setAttribute("ISTPERSONALBUDGET",decimal.toString());
			decimal = aBerichtWbs.getRestpersonalbudget();
			to.setAttribute("RESTPERSONALBUDGET",decimal.toString());
			decimal = aBerichtWbs.getIstreisebudget();
			to.setAttribute("ISTREISEBUDGET",decimal.toString());
			decimal = aBerichtWbs.getRestreisebudget();
			to.setAttribute("RESTREISEBUDGET",decimal.toString());
			decimal = aBerichtWbs.getIstsachbudget();
			to.setAttribute("ISTSACHBUDGET",decimal.toString());
			decimal = aBerichtWbs.getRestsachbudget();
			to.setAttribute("RESTSACHBUDGET",decimal.toString());
		}catch(Exception e)
		{
			e.printStackTrace();
			to.addError(new StringBuilder("BerichtWbsHelper.createTo\n").append(e.getMessage()).toString());
		}
		return to;
	}
	
	/**
	 * Builds a fresh object with ids 0 and with start and end both set to the current time.
	 * Qualification and status come from the defaults of the PTQualifikation and
	 * PTBerichtWbsStatus singletons, and all ten decimal fields are zero, so every field read by
	 * createTo is set.
	 */
	public BerichtWbs setDefaults()
	{
		PTQualifikation ptq = PTQualifikation.getInstance();
		PTBerichtWbsStatus ptb = PTBerichtWbsStatus.getInstance();
		BerichtWbs aBerichtWbs = new BerichtWbs();
		aBerichtWbs.setBerichtsnummer(0L);
		aBerichtWbs.setBerichtwbsnummer(0L);
		aBerichtWbs.setWbsid(0L);
		aBerichtWbs.setEnde(new Date());
		aBerichtWbs.setStart(new Date());
		aBerichtWbs.setIstqualifikation(ptq.getDefault());
		aBerichtWbs.setStatus(ptb.getDefault());
		aBerichtWbs.setIstschulungsbudget(new BigDecimal(0));
		aBerichtWbs.setRestschulungsbudget(new BigDecimal(0));
		aBerichtWbs.setIstpersonalbudget(new BigDecimal(0));
		aBerichtWbs.setRestpersonalbudget(new BigDecimal(0));
		aBerichtWbs.setIstsachbudget(new BigDecimal(0));
		aBerichtWbs.setRestsachbudget(new BigDecimal(0));
		aBerichtWbs.setIstreisebudget(new BigDecimal(0));
		aBerichtWbs.setRestreisebudget(new BigDecimal(0));
		aBerichtWbs.setIstaufwand(new BigDecimal(0));
		aBerichtWbs.setRestaufwand(new BigDecimal(0));
		return aBerichtWbs;
	}
	
	/**
	 * Starts from setDefaults and overwrites only the attributes present in aTo, so a map holding
	 * just WBSID gets defaults for everything else. Values are read as strings, and an id such as
	 * "12a" makes new Long throw NumberFormatException.
	 */
	public BerichtWbs createObjectFromTo(Transportobjekt aTo)
	{
		BerichtWbs aBerichtWbs = setDefaults();
		try{
			if(aTo.hasAttribute("BERICHTSNUMMER"))
			{
				Long id = new Long((String)aTo.getAttribute("BERICHTSNUMMER"));
				aBerichtWbs.setBerichtsnummer(id);
			}
			if(aTo.hasAttribute("BERICHTWBSNUMMER"))
			{
				Long id = new Long((String)aTo.getAttribute("BERICHTWBSNUMMER"));
				aBerichtWbs.setBerichtwbsnummer(id);
			}
			if(aTo.hasAttribute("WBSID"))
			{
				Long id = new Long((String)aTo.getAttribute("WBSID"));
				aBerichtWbs.setWbsid(id);
			}
			if(aTo.hasAttribute("ENDE"))
			{
				aBerichtWbs.setEnde(m_typConv.stringToDate((String)aTo.getAttribute("ENDE")));
			}
			if(aTo.hasAttribute("START"))
			{
				aBerichtWbs.setStart(m_typConv.stringToDate((String)aTo.getAttribute("START")));
			}
			if(aTo.hasAttribute("ISTQUALIFIKATION"))
			{
				aBerichtWbs.setIstqualifikation((String)aTo.getAttribute("ISTQUALIFIKATION"));
			}
			if(aTo.hasAttribute("STATUS"))
			{
				aBerichtWbs.setStatus((String)aTo.getAttribute("STATUS"));
			}
			if(aTo.hasAttribute("ISTSCHULUNGSBUDGET"))
			{
				aBerichtWbs.setIstschulungsbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTSCHULUNGSBUDGET")));
			}
			if(aTo.hasAttribute("RESTSCHULUNGSBUDGET"))
			{
				aBerichtWbs.setRestschulungsbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTSCHULUNGSBUDGET")));
			}
			if(aTo.hasAttribute("ISTSACHBUDGET"))
			{
				aBerichtWbs.setIstsachbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTSACHBUDGET")));
			}
			if(aTo.hasAttribute("RESTSACHBUDGET"))
			{
				aBerichtWbs.setRestsachbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTSACHBUDGET")));
			}
			if(aTo.hasAttribute("ISTREISEBUDGET"))
			{
				aBerichtWbs.setIstreisebudget(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTREISEBUDGET")));
			}
			if(aTo.hasAttribute("RESTREISEBUDGET"))
			{
				aBerichtWbs.setRestreisebudget(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTREISEBUDGET")));
			}
			if(aTo.hasAttribute("ISTAUFWAND"))
			{
				aBerichtWbs.setIstaufwand(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTAUFWAND")));
			}
			if(aTo.hasAttribute("RESTAUFWAND"))
			{
				aBerichtWbs.setRestaufwand(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTAUFWAND")));
			}
			if(aTo.hasAttribute("ISTPERSONALBUDGET"))
			{
				aBerichtWbs.setIstpersonalbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("ISTPERSONALBUDGET")));
			}
			if(aTo.hasAttribute("RESTPERSONALBUDGET"))
			{
				aBerichtWbs.setRestpersonalbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("RESTPERSONALBUDGET")));
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			aTo.addError(new StringBuilder("BerichtWbsHelper.createObjectFromTo\n").append(e.getMessage()).toString());
			// On any failure the partly filled object is discarded and replaced by a bare new
			// BerichtWbs without the defaults. The error is recorded on the input map, not on a
			// new one.
			aBerichtWbs = new BerichtWbs(); 
		}
		
		return aBerichtWbs;
	}
	public Transportobjekt check(Transportobjekt aTo)
	{
		if(aTo != null)
		{
		// STATUS is read before the checks run, so the raw input value decides whether the REST
		// fields are zeroed below.
		String status = (String)aTo.getAttribute("STATUS");
		
		// Each check returns the map that the next check must use, so the reference is reassigned
		// at every step of the chain.
		aTo = m_typCheck.checkStringsInTo(aTo, "ISTQUALIFIKATION",1,2,true);
		aTo = m_typCheck.checkStringsInTo(aTo, "STATUS",1,1,true);
		aTo = m_typCheck.checkDateInTo(aTo,"START",true);
		aTo = m_typCheck.checkDateInTo(aTo,"ENDE",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"ISTAUFWAND",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"RESTAUFWAND",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"ISTSCHULUNGSBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"RESTSCHULUNGSBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"ISTPERSONALBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"RESTPERSONALBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"ISTREISEBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"RESTREISEBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"ISTSACHBUDGET",true);
		aTo = m_typCheck.checkDecimalInTo(aTo,"RESTSACHBUDGET",true);
		aTo = m_typCheck.checkLongInTo(aTo,"WBSID",true);
		aTo = m_typCheck.checkLongInTo(aTo,"BERICHTWBSNUMMER",true);
		aTo = m_typCheck.checkLongInTo(aTo,"BERICHTSNUMMER",true);
		// Putting the constant first also covers a missing STATUS: null simply skips the zeroing.
		if("E".equals(status))
		{
			aTo = setRestToNull(aTo);
		}
		
		}else{
			// A null input is answered with a new map that carries an error message, so callers
			// get a map to inspect instead of a NullPointerException.
			aTo = new Transportobjekt();
			aTo.addError("Keine Eingaben vorhanden\n"
					+" NULL Pointer in Methode check, Klasse  BerichtWbsHelper");
		}
		return aTo;
	}
	/**
	 * Prepares the transport map for a new report on a WBS element: the defaults are formatted via
	 * createTo, and then planned values from aWbsTo fill in fields. Each plan budget becomes the
	 * matching REST field. For example, PERSONALBUDGET "500" gives RESTPERSONALBUDGET "500" while
	 * ISTPERSONALBUDGET stays "0", so a new report starts with the whole plan remaining. aWbsTo
	 * must not be null, and its values are copied as they are, without validation.
	 */
	public Transportobjekt getNewBerichtWbsTo(Transportobjekt aWbsTo)
	{
		BerichtWbs mBerichtWbs = setDefaults();
		Transportobjekt to  = createTo(mBerichtWbs);
		if(aWbsTo.hasAttribute("START"))
		{
			to.setAttribute("START",aWbsTo.getAttribute("START"));
		}
		if(aWbsTo.hasAttribute("ENDE"))
		{
			to.setAttribute("ENDE",aWbsTo.getAttribute("ENDE"));
		}
		if(aWbsTo.hasAttribute("PERSONALBUDGET"))
		{
			to.setAttribute("RESTPERSONALBUDGET",aWbsTo.getAttribute("PERSONALBUDGET"));
		}
		if(aWbsTo.hasAttribute("SACHBUDGET"))
		{
			to.setAttribute("RESTSACHBUDGET",aWbsTo.getAttribute("SACHBUDGET"));
		}
		if(aWbsTo.hasAttribute("SCHULUNGSBUDGET"))
		{
			to.setAttribute("RESTSCHULUNGSBUDGET",aWbsTo.getAttribute("SCHULUNGSBUDGET"));
		}
		if(aWbsTo.hasAttribute("REISEBUDGET"))
		{
			to.setAttribute("RESTREISEBUDGET",aWbsTo.getAttribute("REISEBUDGET"));
		}
		if(aWbsTo.hasAttribute("AUFWAND"))
		{
			to.setAttribute("RESTAUFWAND",aWbsTo.getAttribute("AUFWAND"));
		}
		if(aWbsTo.hasAttribute("QUALIFIKATION"))
		{
			to.setAttribute("ISTQUALIFIKATION",aWbsTo.getAttribute("QUALIFIKATION"));
		}
		return to;
	}
	
	/**
	 * Changes and returns the same map, writing the string "0" into all five REST fields and
	 * leaving the IST fields as they were.
	 */
	public Transportobjekt setRestToNull(Transportobjekt aTo)
	{
		aTo.setAttribute("RESTAUFWAND", "0");
		aTo.setAttribute("RESTSCHULUNGSBUDGET", "0");
		aTo.setAttribute("RESTPERSONALBUDGET", "0");
		aTo.setAttribute("RESTSACHBUDGET", "0");
		aTo.setAttribute("RESTREISEBUDGET", "0");
		return aTo;
	}
}
