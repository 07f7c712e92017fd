/*
 * Runs the persistence operations for BerichtMlstn rows on an EntityManager supplied by the
 * caller, and reports back through a Transportobjekt whose errors the caller must inspect. Add and
 * change first run BerichtMlstnHelper.check and then createObjectFromTo, and they stop as soon as
 * an error is recorded. The read methods turn entities back into Transportobjekte with createTo,
 * which writes the ids as decimal strings and ENDE in the default locale's short date format.
 * Every method catches Exception, prints it and records it as an error entry instead of throwing.
 * No transaction is begun or committed here, so the caller's context decides when changes reach
 * the database.
 */
package server.Projekt;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tools.Transportobjekt;

/**
 * Aufgaben der Klasse Lösen von datenbankspeziefische Aufgaben, die nicht unbedingt in eine bean gehören.
 * 
 */
public class BerichtMlstnDBHelper extends AbstractDBHelper {

    /**
     * This helper validates and converts between Transportobjekt and BerichtMlstn for every method
     * in this class.
     */
    private BerichtMlstnHelper mBerichtMlstnHelper = new BerichtMlstnHelper();

    public BerichtMlstnDBHelper() {
        super();
    }

    public Transportobjekt addBerichtMlstn(Transportobjekt aTo, EntityManager manager) {
        try {
            // check returns the object that later steps and the return value use. For a null input
            // it returns a fresh Transportobjekt that carries only an error.
            aTo = mBerichtMlstnHelper.check(aTo);
            if (aTo.hasErrors()) {
                return aTo;
            }
            BerichtMlstn mMilestone = mBerichtMlstnHelper.createObjectFromTo(aTo);
            if (aTo.hasErrors()) {
                return aTo;
            }
            // Duplicates are found by primary key alone. If the Transportobjekt has no ID,
            // createObjectFromTo keeps the default 0, so the lookup searches for id 0.
            if (manager.find(BerichtMlstn.class, mMilestone.getId()) == null) {
                manager.persist(mMilestone);
            } else {
                aTo.addError("Meilenstein bereits vorhanden");
            }
        } catch (Exception e) {
            e.printStackTrace();
            aTo.addError("in BerichtMlstnDBHelper.addBerichtMlstn " + e.getMessage());
        }
        return aTo;
    }

    /**
     * Unlike add, this method does no existence check first. merge updates the row with the given
     * id, or inserts one when no such row exists.
     */
    public Transportobjekt changeBerichtMlstn(Transportobjekt aTo, EntityManager manager) {
        try {
            aTo = mBerichtMlstnHelper.check(aTo);
            if (!aTo.hasErrors()) {
                BerichtMlstn aNeu = null;
                aNeu = mBerichtMlstnHelper.createObjectFromTo(aTo);
                if (!aTo.hasErrors()) {
                    manager.merge(aNeu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            aTo.addError("in BerichtMlstnDBHelper.changeBerichtMlstn " + e.getMessage());
        }
        return aTo;
    }

    public Transportobjekt getBerichtMlstnForBericht(String aId, EntityManager manager) {
        Transportobjekt retTo = new Transportobjekt();
        try {
            /* Vektor aller berichtMilestones die auf die Bedingungen passen */
            Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
            // A non-numeric aId throws NumberFormatException here. The catch turns it into an
            // error and leaves BERICHTMLSTNLISTE unset.
            Long mId = new Long(aId);
            Query query = manager.createNamedQuery("BerichtMlstn.findForBericht");
            query.setParameter("berichtsnummer", mId);
            Transportobjekt to;
            List liste = query.getResultList();
            for (Object o : liste) {
                to = mBerichtMlstnHelper.createTo((BerichtMlstn) o);
                erg.add(to);
            }
            // The Vector is stored even when it is empty, so a report without milestone rows
            // yields an empty list and no error.
            retTo.setAttribute("BERICHTMLSTNLISTE", erg);
        } catch (Exception e) {
            e.printStackTrace();
            retTo.addError("in BerichtMlstnDBHelper.getBerichtMlstnForBericht " + e.getMessage());
        }
        return retTo;
    }

    public Transportobjekt getBerichtMlstnForMilestone(String aBericht, String aMilestone, EntityManager manager) {
        Transportobjekt to = new Transportobjekt();
        try {

            Long bnr = new Long(aBericht);
            Long mlstnid = new Long(aMilestone);
            Query query = manager.createNamedQuery("BerichtMlstn.findForMlstn");
            query.setParameter("berichtsnummer", bnr.longValue());
            query.setParameter("mlstnid", mlstnid.longValue());
            /*
             * Sollte nur ein Ergebnis geben
             */
            List liste = query.getResultList();
            // With no match, the result holds the default values (ids 0, the default status, today
            // as ENDE) plus an error. Callers must check for errors, not for null.
            if (liste.isEmpty()) {
                /* Meilenstein nicht gefunden */
                to = mBerichtMlstnHelper.getNewBerichtMlstnTo();
                to.addError("Fehler in ProjektVerwaltungBean.getBerichtMlstnForMilestone: BerichtMlstn nicht gefunden."
                        + "Berichtsnr=" + aBericht + " Meilensteinnr=" + aMilestone);
                return to;
            } else {
                Iterator iter = liste.iterator();
                // Only the first row is converted; given the ORDER BY, this is the row with the
                // earliest ende.
                to = mBerichtMlstnHelper.createTo((BerichtMlstn) iter.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
            to.addError("in BerichtMlstnDBHelper.getBerichtMlstnForMilestone " + e.getMessage());
        }
        return to;
    }

    public Transportobjekt deleteBerichtMlstnForBericht(String aId, EntityManager manager) {
        Transportobjekt retTo = new Transportobjekt();
        try {

            // Each matching row is removed through the manager one by one; the database delete
            // happens when the surrounding transaction flushes.
            Long mId = new Long(aId);
            Query query = manager.createNamedQuery("BerichtMlstn.findForBericht");
            query.setParameter("berichtsnummer", mId);
            List liste = query.getResultList();
            for (Object o : liste) {
                manager.remove(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            retTo.addError("in BerichtMlstnDBHelper.deleteBerichtMlstnForBericht " + e.getMessage());
        }
        return retTo;
    }

}
