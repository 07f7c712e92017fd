/*
 * Translates work-breakdown entries between the Wbs entity and the string-keyed Transportobjekt
 * used by the input layer, validates incoming TOs and derives budgets. A caller such as
 * WbsDBHelper.addWbs runs check, then calcPersBudget, then createObjectFromTo, which starts from
 * setDefaults and overlays the attributes present. Reading goes the other way through createTo,
 * which ends by adding BUDGET via calcGesamtBudgetProAufgabe. The personnel budget is Aufwand
 * times the day rate that the PTTagessaetze singleton holds under the qualification code. Errors
 * are added to the TO instead of thrown, so callers test hasErrors after each step.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tools.Transportobjekt;

/** TO-Objekt-FACTORY für Wbs und Eingabeschicht
 *
 */
public class WbsHelper 
		extends AbstractHelper
{
  //-----------------------------------------------------------------------------------------------
  private static Vector<String> felderListe=new Vector<String>();

  /**
   * Returns the static vector itself rather than a copy, so a change one caller makes to it is
   * seen by all others. It holds 20 field keys. BUDGET, which createTo adds, is not among them.
   */
  @Override
  public Vector<String> getAttributes()
  {
      // The list is static and filled on first use only, so all instances share one copy.
      synchronized (felderListe) {
        // The emptiness test runs inside the lock. A second thread that waited on the monitor
        // therefore finds the list already filled and adds nothing, so the 20 entries are not
        // appended twice.
        if (felderListe.isEmpty())
        {
              felderListe.add("VORGANGSNUMMER");
              felderListe.add("BEZEICHNUNG");
              felderListe.add("PROJEKTID");
              felderListe.add("PHASE");
              felderListe.add("BUENDEL");
              felderListe.add("PAKET");
              felderListe.add("AUFGABE");
              felderListe.add("ANNAHMEN");
              felderListe.add("ERGEBNISSE");
              felderListe.add("BESCHREIBUNG");
              felderListe.add("VORBEDINGUNGEN");
              felderListe.add("BUDGETERL");
              felderListe.add("QUALIFIKATION");
              felderListe.add("START");
              felderListe.add("ENDE");
              felderListe.add("AUFWAND");
              felderListe.add("SCHULUNGSBUDGET");
              felderListe.add("PERSONALBUDGET");
              felderListe.add("REISEBUDGET");
              felderListe.add("SACHBUDGET");
        }
      }
      return felderListe;
  }

  //-----------------------------------------------------------------------------------------------
  public WbsHelper()
  {
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt getNewWbsTo()
  {
     // Builds a blank TO for a new entry with every field taken from setDefaults. The four budgets
     // come out as "0", BUDGET is their sum, also zero, and START and ENDE show the current date
     // in the short format.
     Wbs mWbs=setDefaults();
     Transportobjekt to=createTo(mWbs);
     return to;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt createTo(Wbs aWbs)
  {
      Transportobjekt to=new Transportobjekt();
      try
      {
         // Every id, date and decimal field must be non-null. A null stops the conversion, leaves
         // the TO partly filled and adds an error.
         Long id=new Long(aWbs.getVorgangsnummer());
         // Each of the six ids is written as a decimal string via Long.toString, for example 42
         // becomes "42". That is the form createObjectFromTo parses back with new Long.
         to.setAttribute("VORGANGSNUMMER",id.toString());

         id=new Long(aWbs.getProjektid());
         to.setAttribute("PROJEKTID",id.toString());

         id=new Long(aWbs.getPhase());
         to.setAttribute("PHASE",id.toString());

         id=new Long(aWbs.getBuendel());
         to.setAttribute("BUENDEL",id.toString());

         id=new Long(aWbs.getPaket());
         to.setAttribute("PAKET",id.toString());

         id=new Long(aWbs.getAufgabe());
         to.setAttribute("AUFGABE",id.toString());

         // Text fields pass through unchanged here. Their length limits are enforced only by check
         // on the way in.
         to.setAttribute("ANNAHMEN",aWbs.getAnnahmen());
         to.setAttribute("BEZEICHNUNG",aWbs.getBezeichnung());
         to.setAttribute("BESCHREIBUNG",aWbs.getBeschreibung());
         to.setAttribute("ERGEBNISSE",aWbs.getErgebnisse());
         to.setAttribute("VORBEDINGUNGEN",aWbs.getVorbedingungen());
         to.setAttribute("BUDGETERL",aWbs.getBudgeterl());
         to.setAttribute("QUALIFIKATION",aWbs.getQualifikation());

         Date date=aWbs.getEnde();
         // The dates use the JVM's default-locale SHORT format. Parsing them back via stringToDate
         // must accept that same format.
         to.setAttribute("ENDE",DateFormat.getDateInstance(DateFormat.SHORT).format(date));
         date=aWbs.getStart();
         to.setAttribute("START",DateFormat.getDateInstance(DateFormat.SHORT).format(date));

         // BigDecimal.toString keeps the scale, so an Aufwand of 12.50 is written as "12.50", not
         // "12.5".
         BigDecimal decimal=aWbs.getAufwand();
         to.setAttribute("AUFWAND",decimal.toString());
         decimal=aWbs.getSchulungsbudget();
         to.setAttribute("SCHULUNGSBUDGET",decimal.toString());
         decimal=aWbs.getPersonalbudget();
         to.setAttribute("PERSONALBUDGET",decimal.toString());
         decimal=aWbs.getReisebudget();
         to.setAttribute("REISEBUDGET",decimal.toString());
         decimal=aWbs.getSachbudget();
         // This completes the four amounts that calcGesamtBudgetProAufgabe then reads back from
         // the TO. AUFWAND is not part of that sum.
         to.setAttribute("SACHBUDGET",decimal.toString());
         //-----------------------------------------------------------------------------------------------
         //jetzt noch das Gesamtbudget ausrechnen
         to=calcGesamtBudgetProAufgabe(to);
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
         to.addError("WbsHelper.createTo\n"+ex.getMessage());
      }
      return to;
  }

  //-----------------------------------------------------------------------------------------------
  public Wbs setDefaults()
  {
      Wbs aWbs=new Wbs();
      // Both getInstance calls return shared singletons. Their getDefault values decide the phase
      // and qualification of each entry built from these defaults.
      PTQualifikation ptq=PTQualifikation.getInstance();
      PTPhasen ptp=PTPhasen.getInstance();
      //-----------------------------------------------------------------------------------------------
      aWbs.setVorgangsnummer(0L);
      aWbs.setProjektid(0L);
      // Phase and qualification take their defaults from the PTPhasen and PTQualifikation
      // singletons. All other ids default to 0, texts to "", dates to now and amounts to 0.
      Long ph=new Long(ptp.getDefault());
      aWbs.setPhase(ph.intValue());
      aWbs.setBuendel(0L);
      aWbs.setPaket(0L);
      aWbs.setAufgabe(0L);
      aWbs.setAnnahmen("");
      aWbs.setBezeichnung("");
      aWbs.setErgebnisse("");
      aWbs.setBeschreibung("");
      aWbs.setVorbedingungen("");
      aWbs.setBudgeterl("");
      aWbs.setQualifikation(ptq.getDefault());
      aWbs.setEnde(new Date());
      aWbs.setStart(new Date());
      // new BigDecimal(0) has scale 0, so these amounts appear in a TO as "0".
      aWbs.setSchulungsbudget(new BigDecimal(0));
      aWbs.setPersonalbudget(new BigDecimal(0));
      aWbs.setSachbudget(new BigDecimal(0));
      aWbs.setReisebudget(new BigDecimal(0));
      aWbs.setAufwand(new BigDecimal(0));
      //-----------------------------------------------------------------------------------------------
      return aWbs;
  }

  //-----------------------------------------------------------------------------------------------
  // wenn die Eingabe gut geprueft ist, kann die Umwandling des TO in WBS-Objekte erfolgen
  public Wbs createObjectFromTo(Transportobjekt aTo)
  {
     // Because it starts from the defaults, a TO without VORGANGSNUMMER produces an entity with
     // number 0.
     Wbs aWbs=setDefaults();
     try
     {
         // Only attributes present in the TO override the defaults, so a partial TO yields an
         // object with the remaining fields at their defaults.
         if (aTo.hasAttribute("VORGANGSNUMMER"))
         {
                // An empty or non-numeric id string makes new Long throw NumberFormatException.
                // The catch below turns that into an error and discards everything set so far.
                Long id=new Long((String)aTo.getAttribute("VORGANGSNUMMER"));
                aWbs.setVorgangsnummer(id);
         }
         if (aTo.hasAttribute("PROJEKTID"))
         {
                Long id=new Long((String)aTo.getAttribute("PROJEKTID"));
                aWbs.setProjektid(id);
         }
         if (aTo.hasAttribute("PHASE"))
         {
                Long id=new Long((String)aTo.getAttribute("PHASE"));
                aWbs.setPhase(id);
         }
         if (aTo.hasAttribute("BUENDEL"))
         {
                Long id=new Long((String)aTo.getAttribute("BUENDEL"));
                aWbs.setBuendel(id);
         }
         if (aTo.hasAttribute("PAKET"))
         {
                Long id=new Long((String)aTo.getAttribute("PAKET"));
                aWbs.setPaket(id);
         }
         if (aTo.hasAttribute("AUFGABE"))
         {
                Long id=new Long((String)aTo.getAttribute("AUFGABE"));
                aWbs.setAufgabe(id);
         }
         if (aTo.hasAttribute("ANNAHMEN"))
                aWbs.setAnnahmen((String)aTo.getAttribute("ANNAHMEN"));
         if (aTo.hasAttribute("BEZEICHNUNG"))
                aWbs.setBezeichnung((String)aTo.getAttribute("BEZEICHNUNG"));
         if (aTo.hasAttribute("ERGEBNISSE"))
                aWbs.setErgebnisse((String)aTo.getAttribute("ERGEBNISSE"));
         if (aTo.hasAttribute("BESCHREIBUNG"))
                aWbs.setBeschreibung((String)aTo.getAttribute("BESCHREIBUNG"));

         if (aTo.hasAttribute("VORBEDINGUNGEN"))
                aWbs.setVorbedingungen((String)aTo.getAttribute("VORBEDINGUNGEN"));
         if (aTo.hasAttribute("BUDGETERL"))
                aWbs.setBudgeterl((String)aTo.getAttribute("BUDGETERL"));
         // The qualification set here is the key for the day-rate lookup below. A TO that omits it
         // is therefore priced at the default qualification's rate.
         if (aTo.hasAttribute("QUALIFIKATION"))
                aWbs.setQualifikation((String)aTo.getAttribute("QUALIFIKATION"));
         // Each date is parsed on its own. Nothing here compares START with ENDE.
         if (aTo.hasAttribute("ENDE"))
                aWbs.setEnde(m_typConv.stringToDate((String)aTo.getAttribute("ENDE")));
         if (aTo.hasAttribute("START"))
                aWbs.setStart((m_typConv.stringToDate((String)aTo.getAttribute("START"))));
         //-----------------------------------------------------------------------------------------------
         if (aTo.hasAttribute("SCHULUNGSBUDGET"))
                aWbs.setSchulungsbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("SCHULUNGSBUDGET")));
         if (aTo.hasAttribute("SACHBUDGET"))
                aWbs.setSachbudget(m_typConv.stringToDecimal((String)aTo.getAttribute("SACHBUDGET")));
         if (aTo.hasAttribute("REISEBUDGET"))
                aWbs.setReisebudget(m_typConv.stringToDecimal((String)aTo.getAttribute("REISEBUDGET")));
         //-----------------------------------------------------------------------------------------------
         if (aTo.hasAttribute("AUFWAND"))
                aWbs.setAufwand((m_typConv.stringToDecimal((String)aTo.getAttribute("AUFWAND"))));
         //-----------------------------------------------------------------------------------------------
         // das PERSONALBUDGET aus dem aktuellen Tagessatz berechnen
         //Preis*Aufwand
         //-----------------------------------------------------------------------------------------------
         Transportobjekt mTo=PTTagessaetze.getInstance().getTo();
         // This step must come after AUFWAND and QUALIFIKATION are applied. Any PERSONALBUDGET
         // sent in the TO is ignored and recomputed. For example, Aufwand 10 at Tagessatz 800
         // gives 8000.
         BigDecimal tagessatz=m_typConv.stringToDecimal((String)mTo.getAttribute(aWbs.getQualifikation()));
         // Unlike calcPersBudget, there is no hasAttribute test on the rate table here. An unknown
         // qualification therefore does not get the specific "Tagessatz ... nicht gefunden"
         // message.
         BigDecimal persbud=aWbs.getAufwand();
         persbud=persbud.multiply(tagessatz);
         // The recomputed value is also written back into the caller's TO, so the caller sees the
         // stored figure.
         aTo.setAttribute("PERSONALBUDGET",persbud.toString());
         //-----------------------------------------------------------------------------------------------
         aWbs.setPersonalbudget(persbud);
     }
     catch(Exception ex)
     {
          ex.printStackTrace();
          aTo.addError("Fehler in WbsHelper.createObjectFromTo\n"+ ex.getMessage());
          // On failure, a bare new Wbs is returned, not the defaulted one, together with an error
          // in the TO.
          aWbs=new Wbs();
     }
     // A Wbs object is returned even after a failure, so callers have to test aTo.hasErrors before
     // using it.
     return aWbs;
  }





  //-----------------------------------------------------------------------------------------------
  public Transportobjekt check(Transportobjekt aTo)
  {
    // Each checker call returns a TO that is assigned back, so the method hands back the result of
    // the last call. Callers must use that return value rather than their original reference.
    if (aTo!=null)
    {
      // Length bounds: BEZEICHNUNG 1–40, QUALIFIKATION 1–2, the long texts 0–1000.
      aTo=m_typCheck.checkStringsInTo(aTo,"BEZEICHNUNG",1,40,true);
      aTo=m_typCheck.checkStringsInTo(aTo,"ANNAHMEN",0,1000,true);
      aTo=m_typCheck.checkStringsInTo(aTo,"ERGEBNISSE",0,1000,true);
      aTo=m_typCheck.checkStringsInTo(aTo,"BESCHREIBUNG",0,1000,true);
      aTo=m_typCheck.checkStringsInTo(aTo,"VORBEDINGUNGEN",0,1000,true);
      aTo=m_typCheck.checkStringsInTo(aTo,"BUDGETERL",0,1000,true);
      aTo=m_typCheck.checkStringsInTo(aTo,"QUALIFIKATION",1,2,true);

      aTo=m_typCheck.checkDateInTo(aTo,"START",true);
      aTo=m_typCheck.checkDateInTo(aTo,"ENDE",true);

      aTo=m_typCheck.checkDecimalInTo(aTo,"AUFWAND",true);
      aTo=m_typCheck.checkDecimalInTo(aTo,"SCHULUNGSBUDGET",true);
      aTo=m_typCheck.checkDecimalInTo(aTo,"PERSONALBUDGET",true);
      aTo=m_typCheck.checkDecimalInTo(aTo,"REISEBUDGET",true);
      aTo=m_typCheck.checkDecimalInTo(aTo,"SACHBUDGET",true);

      // VORGANGSNUMMER is not among the long checks. A malformed one therefore fails first in
      // createObjectFromTo, when new Long parses it.
      aTo=m_typCheck.checkLongInTo(aTo,"PROJEKTID",true);
      aTo=m_typCheck.checkLongInTo(aTo,"PHASE",true);
      aTo=m_typCheck.checkLongInTo(aTo,"BUENDEL",true);
      aTo=m_typCheck.checkLongInTo(aTo,"PAKET",true);
      aTo=m_typCheck.checkLongInTo(aTo,"AUFGABE",true);
    }
    else
    {
      aTo=new Transportobjekt();
      // A null input yields a new TO carrying only this error, so callers can always test
      // hasErrors.
      aTo.addError("Keine Eingaben vorhanden"+(char)10 +" NULL Pointer in Methode check, Klasse WbsHelper");
    }
    return aTo;
  }


  //----------------------------------------------------------------------------------------------
  public Transportobjekt calcGesamtBudgetProAufgabe(Transportobjekt aTo)
  {
    // Works only on the TO's strings, so it can run on a TO from createTo or on raw input. If
    // reading one of the four amounts fails, the catch adds an error and BUDGET is not written.
    try
    {
        //-----------------------------------------------------------------------------------------------
        BigDecimal gesamt=m_typConv.stringToDecimal((String)aTo.getAttribute("PERSONALBUDGET"));
        // The result is the sum of the personnel, material, training and travel budgets. For
        // example, 8000 + 500 + 200 + 300 gives BUDGET 9000.
        gesamt=gesamt.add(m_typConv.stringToDecimal((String)aTo.getAttribute("SACHBUDGET")));
        gesamt=gesamt.add(m_typConv.stringToDecimal((String)aTo.getAttribute("SCHULUNGSBUDGET")));
        gesamt=gesamt.add(m_typConv.stringToDecimal((String)aTo.getAttribute("REISEBUDGET")));
        // BUDGET is output only: createObjectFromTo never reads it, so a BUDGET sent in by a
        // caller has no effect on the stored entity.
        aTo.setAttribute("BUDGET",gesamt.toString());
    }
    catch(Exception ex)
    {
        ex.printStackTrace();
        aTo.addError("Fehler in Calculator.calcGesamtBudgetProAufgabe\n"+ex.getMessage());
    }
    return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt calcPersBudget(Transportobjekt aTo)
  {
      // In addWbs this runs before createObjectFromTo, which computes the same product again from
      // the entity fields. The two results agree only while both read the same PTTagessaetze
      // table.
      try
      {
         //-----------------------------------------------------------------------------------------------
         String quali=(String)aTo.getAttribute("QUALIFIKATION");
         // The rate table is a TO keyed by qualification code, with each value read as a decimal
         // string.
         Transportobjekt tTo=PTTagessaetze.getInstance().getTo();
         BigDecimal tagessatz;
         // An unknown qualification does not abort. The day rate becomes 0, an error is added and
         // PERSONALBUDGET is still set, to 0.
         if (!tTo.hasAttribute(quali))
         {
             // With a zero rate the product below is zero, for example Aufwand 12 gives
             // PERSONALBUDGET 0. The error added next makes addWbs return before anything is
             // persisted.
             tagessatz=new BigDecimal(0);
             aTo.addError("Tagessatz f\u00fcr "+quali+" in PTTagessaetze nicht gefunden");
         }
         else
            tagessatz=m_typConv.stringToDecimal((String)tTo.getAttribute(quali));
          //-----------------------------------------------------------------------------------------------
          BigDecimal aufwand=m_typConv.stringToDecimal((String)aTo.getAttribute("AUFWAND"));
          // With Aufwand 12.5 and Tagessatz 800, this gives PERSONALBUDGET 10000.0, with scale
          // taken from both factors.
          BigDecimal persbud=aufwand.multiply(tagessatz);
          // The product replaces any PERSONALBUDGET the input carried, including a value typed in
          // by the user.
          aTo.setAttribute("PERSONALBUDGET",persbud.toString());
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
          aTo.addError("Fehler in Calculator.calcPersBudget\n"+ex.getMessage());
      }
      return aTo;
  }


}
