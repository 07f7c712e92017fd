package server.Projekt;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tools.Transportobjekt;

/**
 * Klasse, die Benutzt wird, um die Daten einer Entity Objektes des Meilensteins
 * zu überprüfen und effizent in ein Transportobjekt zu kopieren und umgekehrt.
 */
public class MilestoneHelper extends AbstractHelper
{
	/**
	 * Schlüssel, die für die Abbildung des Entity Objektes in ein Transportobjekt verwendet wird
	 */
  private static Vector<String> felderListe = new Vector<String>();

	
  /**
   * Geordnete Liste der Schlüssel, die für die Bildung eines Transportobjekte des Meilensteins
   * verwendet werden, Getter für die privaten Vector Variable
   * @return geordnete Liste der Schlüssel, die für "geteilte Daten" (also im Objekt einer Entity
   * Klasse und im Transportobjekt) verwendet werden
   */
  @Override
  public Vector<String> getAttributes()
  {
    // Filled once on the first call. Every later call, from any instance, returns the same static
    // Vector, so changes made by a caller are seen everywhere.
    synchronized (felderListe) {
      if (felderListe.isEmpty())
      {
        felderListe.add("MLSTNID");
        felderListe.add("BEZEICHNUNG");
        felderListe.add("PROJEKTID");
        felderListe.add("ERGEBNISSE");
        felderListe.add("BESCHREIBUNG");
        felderListe.add("ENDE");
      }
    }
    return felderListe;
  }
  
  
  /**
   * Methode um aus Objekt der Klasse Meilenstein ein Transportobjekt zu bilden
   * 
   * @param aMilestone Objekt der Klasse Meilenstein 
   * @return Transportobjekt mit den Daten aus Objekt der Klasse Meilenstein
   */
  public Transportobjekt createTo(Milestone aMilestone)
  {
    Transportobjekt to = new Transportobjekt();
    try 
    {
      /* Long Werte ins Transportobjekt */
      Long id = new Long(aMilestone.getMlstnid());
      // Ids travel as decimal strings; createObjectFromTo parses them back with new Long.
      to.setAttribute("MLSTNID", id.toString());
      
      id=new Long(aMilestone.getProjektid());
      to.setAttribute("PROJEKTID", id.toString());
      
      to.setAttribute("BEZEICHNUNG",aMilestone.getBezeichnung());      
      to.setAttribute("BESCHREIBUNG",aMilestone.getBeschreibung()); 
      to.setAttribute("ERGEBNISSE",aMilestone.getErgebnisse());
      Date date = aMilestone.getEnde();
      // SHORT date style of the default locale. A null end date throws here, and the result keeps
      // the attributes set so far plus an error.
      to.setAttribute("ENDE", DateFormat.getDateInstance(DateFormat.SHORT).format(date));
    }  
    catch (Exception e)
    {
      e.printStackTrace();
      to.addError("MilestoneHelper.createTo\n"+e.getMessage());
    }
    return to;
  }  

  /**
   * Methode um Objekt der Klasse Meilenstein mit Defaultdaten zu füllen
   * 
   * @return aMilestone Objekt der Klasse Meilenstein ausgefüllt mit Default Werten
   */
  public Milestone setDefaults()
  {
	  Milestone aMilestone = new Milestone();
    
	  // Defaults: ids 0, empty texts, end date set to the current time.
	  aMilestone.setMlstnid(0);
	  aMilestone.setProjektid(0);
	  aMilestone.setBezeichnung("");
	  aMilestone.setErgebnisse("");
	  aMilestone.setBeschreibung("");
	  aMilestone.setEnde(new Date());
    
    return aMilestone;
  }  

  /**
   * Methode um Objekt der Klasse Meilenstein mit Daten aus Transportobjekt zu füllen
   * 
   * @param aTo Transportobjekt mit den Daten
   * @return Objekt der Klasse Meilenstein gefüllt, bei Fehlern ein leeres Objekt
   */
  public Milestone createObjectFromTo(Transportobjekt aTo)
  {
    // Starting from the defaults means attributes missing in aTo keep their default values.
    Milestone aMilestone = setDefaults();

    try 
    {
      if (aTo.hasAttribute("MLSTNID"))
      {
        // Values must be Strings holding a number. Anything else throws and is handled below.
        Long id = new Long((String) aTo.getAttribute("MLSTNID"));
        aMilestone.setMlstnid(id);
      }  
        
      if (aTo.hasAttribute("PROJEKTID"))
      {
        Long id = new Long((String) aTo.getAttribute("PROJEKTID"));
        aMilestone.setProjektid(id);
      }  
    
      if (aTo.hasAttribute("BEZEICHNUNG"))
        aMilestone.setBezeichnung((String)aTo.getAttribute("BEZEICHNUNG"));
    
      if (aTo.hasAttribute("ERGEBNISSE"))
        aMilestone.setErgebnisse((String)aTo.getAttribute("ERGEBNISSE"));
  
      if (aTo.hasAttribute("BESCHREIBUNG"))
        aMilestone.setBeschreibung((String)aTo.getAttribute("BESCHREIBUNG"));

      if (aTo.hasAttribute("ENDE"))
        aMilestone.setEnde(m_typConv.stringToDate(
                    (String) aTo.getAttribute("ENDE")));
    }
    catch (Exception e)
  	  {
		  e.printStackTrace();
		  aTo.addError("MilestoneHelper.createObjectFromTo\n"+e.getMessage());
		  // On failure this is a bare Milestone, not the defaults: texts and date are null and ids
		  // are 0. The error is also added to aTo.
		  return new Milestone();
  	  }
    return aMilestone;

  }

  /**
   * Überprüfen der Daten eines Transportobjektes auf syntaktischer Korrektheit.
   * 
   * @param aTo Transportobjekt, das den Meilenstein enthält
   * 
   * @return Transportobjekt das entsprechend geändert wurde
   */
  public Transportobjekt check(Transportobjekt aTo)
  {
    // A null input is replaced by a new object carrying an error, so callers always get a non-null
    // result.
    if (aTo != null)
    {
      // String Überprüfungen
      
      aTo = m_typCheck.checkStringsInTo(aTo,"BEZEICHNUNG", 1, 20, true);

      aTo = m_typCheck.checkStringsInTo(aTo,"ERGEBNISSE", 0, 1000, true);

      aTo = m_typCheck.checkStringsInTo(aTo,"BESCHREIBUNG", 0, 1000, true);

      aTo = m_typCheck.checkDateInTo(aTo,"ENDE",true);

      aTo = m_typCheck.checkLongInTo(aTo,"PROJEKTID",true);
    }
    else
    {
      aTo = new Transportobjekt();
      aTo.addError("Keine Eingaben vorhanden\n NULL Pointer in Methode check, Klasse MilestoneHelper");
    }
    return aTo;
  }
  
  /**
   * Erzeugen des Transportobjektes für anlegen eines neuen Meilensteins
   *  
   * @return Transportobjekt mit den Default Werten eines Meilensteins
   */
  public Transportobjekt getNewMilestoneTo()
  {
    
    // The result holds id "0" and today's date in SHORT format.
    Milestone mMilestone = this.setDefaults();
    
    Transportobjekt to = createTo(mMilestone);
    
    return to;
  }
	
}
