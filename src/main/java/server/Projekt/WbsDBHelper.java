/*
 * Stores and reads Wbs entities through an EntityManager passed in by the caller, using
 * Transportobjekt for both input and output. Every method except addListOfWbs catches its own
 * exceptions and reports them as error messages on the returned object instead of throwing. Writes
 * call the shared WbsHelper in order: check, then calcPersBudget (only for new rows), then
 * createObjectFromTo, stopping at the first step that leaves errors. No transaction is begun or
 * committed here.
 */
package server.Projekt;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tools.Transportobjekt;

/** Datenbankklasse für Wbs
 *
 */
public class WbsDBHelper 
		extends AbstractDBHelper
{
  /**
   * One helper instance is shared by all methods of this object for validation, budget calculation
   * and conversion between entity and Transportobjekt.
   */
  private WbsHelper mWbsHelper=new WbsHelper();

  public WbsDBHelper()
  {

  }


  //-----------------------------------------------------------------------------------------------
  public Transportobjekt addWbs(Transportobjekt aTo,EntityManager aManager)
  {
      // Inserts only when no Wbs with the same Vorgangsnummer exists; a duplicate leaves the table
      // unchanged and adds "Aufgabe bereits vorhanden" to the returned object, which the caller
      // should read instead of its own argument.
      try
      {
          aTo=mWbsHelper.check(aTo);
          if (aTo.hasErrors())
              return aTo;
          //-----------------------------------------------------------------------------------------------
          //jetzt noch das Personalbudget berechnen
          aTo=mWbsHelper.calcPersBudget(aTo);
          // Checking errors after each helper step means a failed validation or budget calculation
          // never reaches createObjectFromTo or the database.
          if (aTo.hasErrors())
              return aTo;
          //-----------------------------------------------------------------------------------------------
          Wbs mWbs=mWbsHelper.createObjectFromTo(aTo);
          if (aTo.hasErrors())
              return aTo;
          //-----------------------------------------------------------------------------------------------
          if (aManager.find(Wbs.class,mWbs.getVorgangsnummer())==null)
                aManager.persist(mWbs);
          else
                aTo.addError("Aufgabe bereits vorhanden");
      }
      catch(Exception ex)
      {
          // An exception from the helpers, find or persist becomes an error entry prefixed with
          // the method name, and the object is still returned.
          ex.printStackTrace();
          aTo.addError(" in WbsDBHelper.addWbs "+
                       ex.getMessage()
                       );
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt addListOfWbs(Transportobjekt aWbsListTo,EntityManager aManager)
  {
      // Expects the Vector that WbsImport.importWbs stores under "LIST"; unlike the other methods,
      // this one has no catch.
      Vector wbsList=(Vector)aWbsListTo.getAttribute("LIST");
      Iterator iter=wbsList.iterator();
      Transportobjekt retTo=new Transportobjekt();
      while(iter.hasNext())
      {
          // Each imported row is merged into a fresh object from getNewWbsTo and goes through the
          // full addWbs validation on its own.
          Transportobjekt wbsTo=mWbsHelper.getNewWbsTo();
          Transportobjekt tmpTo=(Transportobjekt)iter.next();
          wbsTo.merge(tmpTo);
          wbsTo=addWbs(wbsTo,aManager);
          // A failing row does not stop the loop, so one duplicate among ten rows yields one
          // collected error and nine persist calls.
          if (wbsTo.hasErrors())
              retTo.addErrorMessages(wbsTo.getErrorMessages());
      }
      return retTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt changeWbs(Transportobjekt aTo,EntityManager aManager)
  {
      // Unlike addWbs, no personnel budget is recalculated and no existence check is made; merge
      // updates the row with the same key or inserts it if there is none.
      try
      {
          aTo=mWbsHelper.check(aTo);
          if (!aTo.hasErrors())
          {
              Wbs aNeu=null;
              aNeu=mWbsHelper.createObjectFromTo(aTo);
              if (!aTo.hasErrors())
                  aManager.merge(aNeu);
          }
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
          aTo.addError(" in WbsDBHelper.changeWbs "+
                       ex.getMessage()
                       );
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt deleteWbs(String aId,EntityManager aManager)
  {
      Transportobjekt aTo=new Transportobjekt();
      try
      {
        // A non-numeric id becomes an error message like any other failure.
        Long id=new Long(aId);
        Wbs alt=aManager.find(Wbs.class,id);
        aManager.remove(alt);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        aTo.addError(" in WbsDBHelper.deleteWbs "+
                     ex.getMessage()
                     );
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt deleteWbsForProjekt(String aId,EntityManager aManager)
  {
      Transportobjekt retTo=new Transportobjekt();
      try
      {
          Long mId=new Long(aId);
          Query query;   
          query=aManager.createNamedQuery("Wbs.findForProject");
          query.setParameter("id", mId);
          java.util.List liste=query.getResultList();
          Iterator iter=liste.iterator();
          while(iter.hasNext())
          {
              // If one removal throws, earlier removals stay pending in the EntityManager and the
              // remaining rows are skipped.
              aManager.remove(iter.next());
          }
     }
     catch(Exception ex)
     {
          ex.printStackTrace();
          retTo.addError(" in WbsDBHelper.deleteWbsForProjekt "+
                         ex.getMessage()
                         );
     }
     return retTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt getWbs(String aId,EntityManager aManager)
  {
      Transportobjekt aTo=new Transportobjekt();
      Long id;
      try
      {
            id=new Long(aId);
            Wbs aWbs=aManager.find(Wbs.class,id);
            // A missing id still yields an object built from setDefaults, so the caller receives
            // default fields together with "Aufgabe nicht gefunden".
            if (aWbs!=null)
                aTo=mWbsHelper.createTo(aWbs);
            else
            {
                aWbs=mWbsHelper.setDefaults();
                aTo=mWbsHelper.createTo(aWbs);
                aTo.addError("Aufgabe nicht gefunden");
            }
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
          aTo.addError(" in WbsDBHelper.getWbs "+
                       ex.getMessage()
                       );
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt getWbsForProjekt(String aId,EntityManager aManager)
  {
     Transportobjekt retTo=new Transportobjekt();
     try
     {
        Vector<Transportobjekt> erg=new Vector<Transportobjekt>();
        Long mId=new Long(aId);
        Query query;
        query=aManager.createNamedQuery("Wbs.findForProject");
        query.setParameter("id", mId);
        java.util.List liste=query.getResultList();
        Iterator iter=liste.iterator();
        while(iter.hasNext())
        {
           Wbs mWbs=(Wbs)iter.next();
           Transportobjekt to=mWbsHelper.createTo(mWbs);
           erg.add(to);
        }
       // WBSLISTE holds an empty Vector when the project has no rows; after an exception, the
       // attribute is not set at all.
       retTo.setAttribute("WBSLISTE", erg);
     }
     catch(Exception ex)
     {
          ex.printStackTrace();
          retTo.addError(" in WbsDBHelper.getWbsForProjekt "+
                         ex.getMessage()
                         );
     }
     return retTo;
  }



}
