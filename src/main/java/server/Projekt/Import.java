/*
 * Base class with helpers for imports into PT. It cleans raw values read from a text file: it
 * normalises numbers, trims, pads and cuts strings, splits a WBS code into four levels, zeroes the
 * amounts of rolled-up rows, and replaces unknown qualifications with a default. Subclasses open
 * the file through openImportFile, which sets the shared reader csv, and may gather results in
 * wbsVector. The qualification data is taken from PTQualifikation when an instance is created.
 */
package server.Projekt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import tools.Transportobjekt;

/**
 * Allgemeine Basisklasse mit Hilfsfunktionen fuer den Import in PT.
 */
public class Import {
	
	/**
	 * checkAndCorrectQualifikation treats a qualification name as valid when it is an attribute
	 * key of this object; otherwise it falls back to dQual.
	 */
	protected Transportobjekt pqTo=PTQualifikation.getInstance().getTo();
	protected String dQual=PTQualifikation.getInstance().getDefault();

	/**
	 * Null until openImportFile succeeds.
	 */
	protected BufferedReader csv;
	protected Vector<Transportobjekt> wbsVector=new Vector<Transportobjekt>();
	
	
	protected Import(){
		super();
	}
	
	/**
	 * Example: "12,5 %" becomes "12.5 %" and is then cut at the space to "12.5"; "7,25%" becomes
	 * "7.25". Since only a position greater than 0 cuts, a leading space or percent sign is kept,
	 * so " 5" stays " 5".
	 */
	protected String formatAsNumber(String val){
		int pos=0;
		String ret="";
		
		ret=val.replace(',','.');
		pos=ret.indexOf(' ');
		if (pos>0){
			ret=ret.substring(0, pos);
		}
		pos=ret.indexOf('%');
		if (pos>0){
			ret=ret.substring(0, pos);
		}		
		return ret;
	}
	
	/**
	 * Example with bounds 4 and 10: " ab " is trimmed to "ab" and padded to "ab  ". "NV" with
	 * minimum 1 becomes a single space; text longer than the maximum is cut to it.
	 */
	protected String checkString(String val,int aMinLen,int aMaxLen){
		String ret="";	
		
		ret=filterImportString(val);
		if ((ret.length()<aMinLen)){
			for (int x=ret.length();x<aMinLen;x++){
				ret+=" ";
			}			
		};
		if (ret.length()>aMaxLen){
			ret=ret.substring(0,aMaxLen);
		}	
		return ret;
	}	
	
	/**
	 * Any failure, for example a missing file, is rethrown as an IOException, so callers handle
	 * only that type.
	 */
	protected void openImportFile(String name) throws IOException{
		try{
			this.csv=new BufferedReader(new FileReader(name));	
		}
		catch (Exception ex){
			throw new IOException("Importfehler openTemplate:"+ex.getMessage()+ex.getStackTrace());	
		}		
	}
	
/** Hier wird die Aufgabe als String,
 * also z.B. 1.1.5.2, uebergeben und in der WBS-Struktur nach 
 * Phase, Buendel, Paket, Aufgabe zerlegt. Fehlende Ebenen
 * werden mit 0 belegt.
 * 	 
 * @param aRetTo Transportobjekt, in das die Ebenen geschrieben werden
 * @param aToken PSP-Code
 */
	protected void addPspCode(Transportobjekt aRetTo, String aToken){
		// Example "1.2": PHASE "1", BUENDEL "2", then the fill loop runs for levels 3 and 4 and
		// sets PAKET and AUFGABE to "0". Tokens after the fourth are ignored and the fill loop
		// does nothing. StringTokenizer skips empty parts, so "1..3" gives PHASE "1" and BUENDEL
		// "3", and an empty code sets all four levels to "0".
		StringTokenizer tokenizer=new StringTokenizer(aToken,".");
		int i=0;
		while (tokenizer.hasMoreElements()){
			i++;
			String token=tokenizer.nextToken();
			token=token.trim();
			switch(i){
			case 1:
				aRetTo.setAttribute("PHASE", token);
				break;
			case 2:
				aRetTo.setAttribute("BUENDEL", token);
				break;
			case 3:
				aRetTo.setAttribute("PAKET", token);
				break;
			case 4:
				aRetTo.setAttribute("AUFGABE", token);
				break;				
			default:
			}							
		}	
		for (int x=(i+1);x<=4;x++){
			switch(x){
			case 1:
				aRetTo.setAttribute("PHASE", "0");
				break;
			case 2:
				aRetTo.setAttribute("BUENDEL", "0");
				break;
			case 3:
				aRetTo.setAttribute("PAKET", "0");
				break;
			case 4:
				aRetTo.setAttribute("AUFGABE", "0");
				break;				
			default:
			}				
		}
	}
			
	
	/**
	 * Example: " nv " is trimmed to "nv", which matches NV ignoring case and becomes "".
	 */
	protected String filterImportString(String val){
		String ret="";
		
		ret=val.trim();
		if (0==ret.compareToIgnoreCase("NV"))
			ret="";
		return ret;
	}
	
	
	/**
	 * Only when ROLLUP equals "Ja" ignoring case are the planned and actual amounts for effort,
	 * training, travel and material set to "0"; PERSONALBUDGET is not touched. Without a ROLLUP
	 * attribute the object is returned unchanged.
	 */
	protected Transportobjekt correctRollup(Transportobjekt aTo){
		String rollup=(String)aTo.getAttribute("ROLLUP");
		
		if (rollup==null){
			return aTo;
		}			
		else{
			if (0==rollup.compareToIgnoreCase("Ja")){
				aTo.setAttribute("AUFWAND", "0");
				aTo.setAttribute("SCHULUNGSBUDGET", "0");
				aTo.setAttribute("REISEBUDGET", "0");
				aTo.setAttribute("SACHBUDGET", "0");
				aTo.setAttribute("ISTAUFWAND", "0");
				aTo.setAttribute("ISTSCHULUNGSBUDGET", "0");
				aTo.setAttribute("ISTREISEBUDGET", "0");
				aTo.setAttribute("ISTSACHBUDGET", "0");			
			}
		}
		return aTo;
	}
	

	
	/**
	 * Example: " X " is trimmed to "X" and kept if pqTo has an attribute X; any unknown name is
	 * replaced by dQual.
	 */
	protected String checkAndCorrectQualifikation(String val){
		String ret="";
		
		ret=val.trim();
		if (!pqTo.hasAttribute(ret)){
			ret=dQual;
		}
		return ret;
	}	
}
