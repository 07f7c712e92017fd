package server.Projekt;

import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tools.Transportobjekt;

/**
 * Klasse zum Lesen, Anlegen, Ändern und Löschen von Meilensteinen. Die Methoden
 * bekommen jeweils den EntityManager übergeben.
 * Zum Transport zwischen Server und Client werden Transportobjekt genutzt. Diese Klasse bietet die
 * Methoden zur Umwandlung von Entity Klasse und Transportobjekt an und stellt CRUD Operationen
 * des Meilensteins bereit.
 */

public class MilestoneDBHelper  extends AbstractDBHelper
{
	
	/**
	 *  Instanz von MilestoneHelper für Prüfung und Umwandlung zwischen Entity und Transportobjekt
	 */	
	private MilestoneHelper mMilestoneHelper = new MilestoneHelper();
	
	
	/**
	 * Anlegen eines neuen Meilensteins. Ein Transportobjekt mit den Daten wird übergeben.
	 * Die Daten werden geprüft und bei Fehlern entsprechend angezeigt
	 * Ist aTo ohne Fehler wird der neue Meilenstein angelegt
	 *  
	 * @param aTo Transportobjekt mit den (unveränderten) Daten des neuen Meilensteins
	 * @param manager Entity Manager
	 * @return aTo Transportobjekt mit den geprüften (und evtl. ergänzten) Daten
	 */
    public Transportobjekt addMilestone(Transportobjekt aTo, EntityManager manager)
    {
     // Checks run first. A transport object with errors is returned as is, without touching the
     // database.
     try {
//     Prüfen der Daten

       aTo = mMilestoneHelper.check(aTo);
    
       if (aTo.hasErrors()) return aTo;
    
//     Anlegen eines neuen Meilenstein Objekts zur weiteren Verwendung
    
       Milestone mMilestone = mMilestoneHelper.createObjectFromTo(aTo);        
       if (aTo.hasErrors()) return aTo;
       // Duplicate check by primary key. A transport object without MLSTNID keeps the default id
       // 0, so 0 is looked up.
       Milestone alt = manager.find(Milestone.class,mMilestone.getMlstnid());
   
//     Schreiben in die Datenbank

       if (alt == null) manager.persist(mMilestone);
       else
       {
    	   // An existing row is never overwritten here; the caller gets an error instead.
    	   aTo.addError("Meilenstein bereits vorhanden");
       }
    	   
    
      }
      catch (Exception e)
      {
    	// Exceptions are not rethrown. Callers learn of failure only through hasErrors on the
    	// returned object.
    	e.printStackTrace();
        aTo.addError("in MilestoneDBHelper.addMilestone " + e.getMessage());
      }

      return aTo;
    }
    
	
	/**
	 * Ändern  des Meilensteins.
	 *  
	 * @param aTo Transportobjekt mit den (unveränderten) Daten des geänderten Meilensteins
	 * @param manager Entity Manager
	 * @return aTo Transportobjekt mit den geprüften (und evtl. ergänzten) Daten
	 */
    public Transportobjekt changeMilestone(Transportobjekt aTo, EntityManager manager)
    {
      try {
        aTo = mMilestoneHelper.check(aTo);
         
        if (aTo.hasErrors()) return aTo;
        
        Milestone aNeu = null;
        aNeu = mMilestoneHelper.createObjectFromTo(aTo);
        if (aTo.hasErrors()) return aTo;
        // merge copies the state onto the row with this id. The managed instance it returns is not
        // used.
        manager.merge(aNeu);
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
          aTo.addError("in MilestoneDBHelper.changeMilestone " + e.getMessage());
      }
      
      return aTo;
    }
      
	
	/**
	 * Löschen eines Meilensteins per Meilenstein Id. 
	 * VORSICHT: Meilenstein wird vollständig aus dem System gelöscht, keine Sicherung vorhanden
	 *  
	 * @param aId Primary Key des Meilensteins
	 * @param manager Entity Manager
 	 * @return aTo Transportobjekt mit den geprüften (und evtl. ergänzten) Daten
	 */
    public Transportobjekt deleteMilestone(String aId, EntityManager manager)
    {
      Transportobjekt aTo = new Transportobjekt();
      try 
      {
        // A non-numeric or null aId becomes an error entry like any other failure.
        Long id = new Long(aId);
        Milestone alt = manager.find(Milestone.class,id);
        // If no milestone has this id, find returns null and remove throws, which ends up as an
        // error in aTo.
        manager.remove(alt);
      }
      catch (Exception e)
      {
		e.printStackTrace();
        aTo.addError("in MilestoneDBHelper.deleteMilestone " + e.getMessage());
      }
      return aTo;
    }
      
   	
	/**
	 * Löschen aller Meilensteine eines Projektes
	 *
	 * @param aId Id des Projekts
	 * @param manager Entity Manager
	 * @return Transportobjekt, evtl. mit Fehlermeldung
	 */
	public Transportobjekt deleteMlstnForProjekt(String aId,EntityManager manager)
	{
		Transportobjekt retTo = new Transportobjekt();
		try {
			Long mId = new Long(aId);
			Query query = manager.createNamedQuery("Milestone.findForProject");
			
			query.setParameter("id", mId);
			// An empty result deletes nothing and reports no error.
			List liste = query.getResultList();
	
			for (Object zeile : liste)
			{
			    manager.remove(zeile);
			 }
		}
		catch (Exception e)
		{
			e.printStackTrace();
			retTo.addError(" in MilestoneDBHelper.deleteMlstnForProjekt "+e.getMessage());
		}

		return retTo;
	}

	
	 /**
     * Einlesen eines Meilensteins.
     * 
     * @param aId Id des Meilensteins
     * @param manager EntityManager sorgt für  o/r Abbildung
     * @return Transportobjekt mit allen Daten, evtl. Fehlermeldung
     */
	public Transportobjekt getMilestone(String aId, EntityManager manager)
	{
		Transportobjekt aTo = new Transportobjekt();

		try
	    {
		  Long id = new Long(aId);
	      Milestone aMilestone = manager.find(Milestone.class, id);
		  if  (aMilestone != null)
	      {
		 	 aTo = mMilestoneHelper.createTo(aMilestone);
	      }
		  else //dummy ein Meilenstein mit default Werten
		  {
			  // A missing milestone still yields a fully filled transport object with default
			  // values, plus an error, so callers can display fields and see the message.
			  aMilestone = mMilestoneHelper.setDefaults();
			  aTo = mMilestoneHelper.createTo(aMilestone);
			  aTo.addError("Meilenstein nicht gefunden");
		  }
		  // The return after the catch is reached only when an exception occurred.
		  return aTo;
	    }  
	    catch (Exception e)
	    {
			e.printStackTrace();
	    	aTo.addError("Fehler in MilestoneDBHelper.getMilestone\n"+e.getMessage());
	    }
		return aTo;
	}
	
	/**
	 * Einlesen aller Meilensteine eines Projektes
	 * 
 	 * @param aId Id des Projekts dessen Meilensteine ausgelesen werden sollen
	 * @param manager EntityManager
	 * 
	 * @return Transportobjekt mit dem Vector aller Meilensteine als Transportobjekte
	 */
    public Transportobjekt getMilestonesForProjekt(String aId, EntityManager manager)
    {
      Transportobjekt retTo = new Transportobjekt();
      try {
        Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
        // A non-numeric id is caught below. The result then carries an error and no MILESTONELISTE
        // attribute.
        Long mId = new Long(aId);
        Query query = manager.createNamedQuery("Milestone.findForProject");
        query.setParameter("id", mId);
		List liste = query.getResultList();
	
		for (Object zeile : liste)
		{
		    Milestone aMilestone = (Milestone) zeile;
            Transportobjekt to = mMilestoneHelper.createTo(aMilestone);
            erg.add(to);
         }
        // The list keeps the end-date order of the named query. It is an empty Vector when the
        // project has no milestones.
        retTo.setAttribute("MILESTONELISTE", erg);
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
    	  retTo.addError("in MilestoneDBHelper.getMilestonesForProjekt "+e.getMessage());
      }

      return retTo;
    }
}
