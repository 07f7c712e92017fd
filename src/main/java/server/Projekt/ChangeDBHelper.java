/*
 * Carries out create, update, delete and read of change requests on an EntityManager supplied by
 * the caller. None of the methods opens or commits a transaction. Every method returns a
 * Transportobjekt and reports failures as error entries instead of throwing. Writes first run
 * ChangeHelper.check, then ChangeHelper.createObjectFromTo, and stop as soon as the transport
 * object carries errors. Reads convert entities back with ChangeHelper.createTo.
 */
package server.Projekt;

import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tools.Transportobjekt;

public class ChangeDBHelper extends AbstractDBHelper {
	
	/**
	 * One converter and validator per DB helper, shared by all methods of this instance.
	 */
	ChangeHelper mChangeHelper=new ChangeHelper();

	
	/**
	 * The duplicate lookup uses the id produced by createObjectFromTo. That id is 0 when the
	 * transport object has no ID attribute, because conversion starts from setDefaults.
	 */
	public Transportobjekt addCR (Transportobjekt aTo,EntityManager manager){
		Change mChange=null;

		try{
			aTo=mChangeHelper.check(aTo);
			if (aTo.hasErrors()) {
				// return to und wir lassen die GUI machen
				return aTo;
			}			
				
			mChange=mChangeHelper.createObjectFromTo(aTo);
			// createObjectFromTo reports parse failures by adding an error to aTo, not by
			// throwing, so the errors must be checked again here.
			if (aTo.hasErrors()) return aTo;
			Change existChange=manager.find(Change.class,mChange.getId());
			if (existChange==null){
				manager.persist(mChange);
			}
			else{
				aTo.addError("Change Request bereits vorhanden");
			}
			return aTo;
		}
		catch (Exception e) {
			e.printStackTrace();
			aTo.addError("in ChangeDBHelper.addCR\n"+e.getMessage());
			return aTo;
		}		
	}	
	
	/**
	 * Because createObjectFromTo starts from setDefaults, merge writes the whole row. Attributes
	 * missing from aTo overwrite the stored values with their defaults, such as an empty string or
	 * zero.
	 */
	public Transportobjekt changeCR (Transportobjekt aTo,EntityManager manager) {
		Change aNeu=null;
		
		try {
			//Prüfen der Felder
			aTo=mChangeHelper.check(aTo);
			if (!aTo.hasErrors()) {
				aNeu=mChangeHelper.createObjectFromTo(aTo);
				if (!aTo.hasErrors()) manager.merge(aNeu);
			}
			//wenn Fehler return to und die GUI macht.
			return aTo;
		}
		catch (Exception e) {
			e.printStackTrace();
			aTo.addError("in ChangeDBHelper.changeCR\n"+e.getMessage());
			return aTo;
		}
	}
	
	public Transportobjekt deleteCR (String aId,EntityManager manager){
		Transportobjekt aTo = new Transportobjekt();
		try{
			// A non-numeric id becomes an error entry like any other failure.
			Long id = new Long(aId);
			Change alt = manager.find(Change.class, id);
			manager.remove(alt);
			return aTo;
		}
		catch (Exception e){
			e.printStackTrace();
			aTo.addError("in ChangeDBHelper.deleteCR\n"+e.getMessage());
			return aTo;
		}
	}
	
	/**
	 * Loads the same list as getCRForProjekt and removes each entity in turn. A project with no
	 * changes yields a transport object without errors.
	 */
	public Transportobjekt deleteCRForProjekt (String aId,EntityManager manager){
		Transportobjekt retTo = new Transportobjekt();

		try{
			Long mId = new Long(aId);
		    Query query = manager.createNamedQuery("Change.findForProject");
		    query.setParameter("id", mId);
		    List liste = query.getResultList();		    
			for (Object o : liste) {
				manager.remove(o);
				
			}
			return retTo;
		}
		catch (Exception e){
			e.printStackTrace();
			retTo.addError(" in ChangeDBHelper.deleteCRForProjekt "+e.getMessage());
			return retTo;
		}	
	}
	
	
	
	
	/**
	 * When no row matches, the caller still gets a transport object with every attribute filled
	 * from setDefaults, plus the "not found" error.
	 */
	public Transportobjekt getCR (String aId,EntityManager manager) {
		Transportobjekt aTo= new Transportobjekt();
		
		try{		
			Long id=new Long(aId);
			Change aChange=null;		
			aChange=manager.find(Change.class, id);
			if (aChange!=null) {
				aTo=mChangeHelper.createTo(aChange);
			}
			else {
				aChange=mChangeHelper.setDefaults();
				aTo=mChangeHelper.createTo(aChange);
				aTo.addError("Change Request nicht gefunden");
			}
			return aTo;
		}
		catch(Exception e){
			e.printStackTrace();
			aTo.addError("in ChangeDBHelper.getCR\n"+e.getMessage());
			return aTo;
		}
	}
	
	/**
	 * Returns one transport object whose CHANGELISTE attribute holds a Vector with one entry per
	 * change, in request-date order. Errors inside an entry from createTo stay in that entry and
	 * are not copied into retTo.
	 */
	public Transportobjekt getCRForProjekt (String aId,EntityManager manager){
		Transportobjekt retTo = new Transportobjekt();		

		try{
			Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
			Long mId = new Long(aId);
			Transportobjekt mTo = null;
		    Query query = manager.createNamedQuery("Change.findForProject");
		    query.setParameter("id", mId);
		    List liste = query.getResultList();		    
			for (Object o : liste) {
				mTo=mChangeHelper.createTo((Change)o);
				erg.add(mTo);
				
			}
			retTo.setAttribute("CHANGELISTE",erg);
			return retTo;
		}
		catch (Exception e){
			e.printStackTrace();
			retTo.addError("in ChangeDBHelper.getCRForProjekt\n"+e.getMessage());
			return retTo;
		}	
	}
	
}
