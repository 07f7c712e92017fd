/*
 * Reads a semicolon-separated import file of report data once per instance and turns each data
 * line into a Transportobjekt kept in the inherited wbsVector. It then looks up the record for one
 * task by its phase, bundle, package and task keys. parseLine maps the columns to attributes,
 * derives a status letter from a numeric column, zeroes the REST fields for status "E" and finally
 * applies correctRollup.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.StringTokenizer;

import tools.Transportobjekt;
import tools.Umgebung;

public class BerichtWbsImport extends Import
{
	/**
	 * Set before the file is opened, so the file is read at most once per instance, even if
	 * reading fails. Later calls reuse wbsVector whatever filename they pass.
	 */
	boolean imported = false;
	
	/**
	 * formatStatus formatiert die Import-Status-Angaben in die Statusangaben des Tools
	 * String aus Importdatei
	 * return formatiert String
	 */
	private String formatStatus(String val)
	{
		//Lösche alle unerlaubten Zeichen.
		String ret = formatAsNumber(val);
		//Setze aufgrund des numerischen Wertes den Status
		BigDecimal bd = new BigDecimal(ret);
		//default
		ret = "A";
		// Compares the parsed value as an exact float: "0" or "0.00" gives "P", "100" gives "E",
		// and anything else, such as "99.5", stays "A".
		if(bd.floatValue() == 0.0f)
			ret = "P";
		if(bd.floatValue() == 100.0f)
			ret = "E";
		return ret;
	}
	
	private Transportobjekt setRestForAbgeschlossen(Transportobjekt aTo)
	{
		String status = (String)aTo.getAttribute("STATUS");
		// Matches "e" as well as "E".
		if(status.compareToIgnoreCase("E") == 0)
		{
			aTo.setAttribute("RESTAUFWAND", "0");
			aTo.setAttribute("RESTSCHULUNGSBUDGET", "0");
			aTo.setAttribute("RESTPERSONALBUDGET", "0");
			aTo.setAttribute("RESTREISEBUDGET", "0");
			aTo.setAttribute("RESTSACHBUDGET", "0");
		}
		return aTo;
	}

	private Transportobjekt parseLine(String line,Transportobjekt retTo)
	{
		StringTokenizer tokenizer = new StringTokenizer(line,";");
		int i= 0;
		while(tokenizer.hasMoreTokens())
		{
			i++;
			String token = tokenizer.nextToken();
			// Columns are positional and counted from 1, and tokens after column 17 are ignored.
			// StringTokenizer drops empty fields, which is why the caller puts a blank into each
			// empty field before calling.
			switch(i){
				case 1: addPspCode(retTo,token);
						break;
				case 2: retTo.setAttribute("BEZEICHNUNG",checkString(token,1,40));
						break;
				case 3: retTo.setAttribute("START",filterImportString(token));
						break;
				// Column 4 overrides column 3 for START unless its filtered value has 7 characters
				// or fewer; in that case the column-3 value is written back. Column 6 does the
				// same for ENDE over column 5.
				case 4: token = filterImportString(token);
						//zu kurz: bisherigen Start behalten
						if(token.length() <= 7)
						{
							token = (String)retTo.getAttribute("START");
						}
						retTo.setAttribute("START",token);
						break;
				case 5: retTo.setAttribute("ENDE",filterImportString(token));
						break;
				case 6: token = filterImportString(token);
						//zu kurz: bisheriges Ende behalten
						if(token.length() <= 7)
						{
							token = (String)retTo.getAttribute("ENDE");
						}
							retTo.setAttribute("ENDE",token);
						break;
				case 7: retTo.setAttribute("AUFWAND",formatAsNumber(token));
						break;
				case 8: retTo.setAttribute("ISTAUFWAND",formatAsNumber(token));
						break;
				case 9: retTo.setAttribute("STATUS",formatStatus(token));
						break;
				case 10: retTo.setAttribute("REISEBUDGET",formatAsNumber(token));
						break;
				case 11: retTo.setAttribute("ISTREISEBUDGET",formatAsNumber(token));
						break;
				case 12: retTo.setAttribute("SCHULUNGSBUDGET",formatAsNumber(token));
						break;
				case 13: retTo.setAttribute("ISTSCHULUNGSBUDGET",formatAsNumber(token));
						break;
				case 14: retTo.setAttribute("SACHBUDGET",formatAsNumber(token));
						break;
				case 15: retTo.setAttribute("ISTSACHBUDGET",formatAsNumber(token));
						break;
				case 16: retTo.setAttribute("ISTQUALIFIKATION",checkAndCorrectQualifikation(token));
						break;
				//zeigt an, ob die Werte die Aufwaende aggregiert sind
				case 17: 
					 token = token.trim();
					 if(token == null || token.length() <=0)
					 {
						 // An empty rollup flag is stored as a single blank rather than an empty
						 // string.
						 token = " ";
					 }
					 retTo.setAttribute("ROLLUP",token);
					 break;
			}
			
		}//while
		retTo = setRestForAbgeschlossen(retTo);
		retTo = correctRollup(retTo);
		return retTo;
	}
    
	/**
	 * Verwendet das Attribut "IMPORTDIR" aus dem Umgebungs-Singleton für den Pfad zum Importverzeichnis
	 */
	public Transportobjekt importBerichtWbsForVorgang(String aFilename,String aPhase,String aBuendel, String aPaket,String aAufgabe)
	{
		Transportobjekt retTo = new Transportobjekt();
		try
		{
			boolean found = false;
			String importDir = (String)Umgebung.getInstance().getTo().getAttribute("IMPORTDIR");
			//Daten einlesen
			if(!imported)
			{
				// importDir and aFilename are joined without a separator, so IMPORTDIR must end
				// with one.
				importBerichtsWbs(importDir+aFilename);
			}
			
			//Fuer Vorgang sammeln
			Iterator iter = wbsVector.iterator();
			while(iter.hasNext() )
			{
				Transportobjekt aTo = (Transportobjekt)iter.next();
				String phase = (String)aTo.getAttribute("PHASE");
				if(phase.compareTo(aPhase) == 0)
				{
					String buendel = (String)aTo.getAttribute("BUENDEL");
					if(buendel.compareTo(aBuendel) == 0)
					{
						String paket = (String)aTo.getAttribute("PAKET");
						if(paket.compareTo(aPaket) == 0)
						{
							String aufgabe = (String)aTo.getAttribute("AUFGABE");
							if(aufgabe.compareTo(aAufgabe) == 0)
							{
								found = true;
								retTo = aTo;
							}
						}
					}
				}
			}
			if(!found)
			{
				retTo.addError(new StringBuilder("Aufgabenstatus (BerichtsWbs) zu ")
				.append(aPhase)
				.append(".")
				.append(aBuendel)
				.append(".")
				.append(aPaket)
				.append(".")
				.append(aAufgabe)
				.append(" nicht gefunden").toString());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			retTo.addError(e.getMessage());
		}
		
		return retTo;
	}
	
	private void importBerichtsWbs(String filename) throws Exception
	{
		//Daten einlesen
		int i=0;
		String line ="";
		
		imported = true;
		openImportFile(filename);
		try
		{
			while((line = csv.readLine()) != null)
			{
				i++;
				if(i > 1)//Header entfernen
				{	
					Transportobjekt tempTo = new Transportobjekt();
					// twice, so that three or more delimiters in a row also get a blank each
					line = line.replace(";;","; ;").replace(";;","; ;");
					tempTo =  parseLine(line,tempTo);
					wbsVector.add(tempTo);
				}	
			}
		}
		finally
		{
			csv.close();
		}
	}

}
