/*
 * Runs the persistence operations for BerichtWbs rows on an EntityManager supplied by the caller,
 * and reports every outcome through a Transportobjekt. Add and change pass the input through
 * BerichtWbsHelper.check and createObjectFromTo, and stop once an error is recorded. The lookups
 * convert entities with BerichtWbsHelper.createTo, either as one object or as a Vector stored
 * under BERICHTWBSLISTE. Each method catches Exception, prints it and appends an error instead of
 * throwing. Transaction boundaries are left to the caller.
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
public class BerichtWbsDBHelper extends AbstractDBHelper {

    /**
     * This helper is used for validation and for conversion in both directions by all methods
     * here.
     */
    private BerichtWbsHelper mBerichtWbsHelper = new BerichtWbsHelper();

    public BerichtWbsDBHelper() {
        super();
    }

    public Transportobjekt addBerichtWbs(Transportobjekt aTo, EntityManager manager) {
        try {
            // The checked object replaces aTo, so any errors found by check are returned to the
            // caller unchanged.
            aTo = mBerichtWbsHelper.check(aTo);
            if (aTo.hasErrors()) {
                return aTo;
            }
            BerichtWbs mWbs = mBerichtWbsHelper.createObjectFromTo(aTo);
            if (aTo.hasErrors()) {
                return aTo;
            }
            // Duplicates are detected only by berichtwbsnummer. A second row with the same report
            // and wbsid but a different key is persisted without complaint.
            if (manager.find(BerichtWbs.class, mWbs.getBerichtwbsnummer()) == null) {
                manager.persist(mWbs);
            } else {
                aTo.addError("Aufgabe in diesem Bericht bereits vorhanden");
            }
        } catch (Exception e) {
            e.printStackTrace();
            aTo.addError("in BerichtWbsDBHelper.addBerichtWbs " + e.getMessage());
        }
        return aTo;
    }

    /**
     * merge writes aNeu whether or not a row with its key exists; nothing here checks for
     * existence first.
     */
    public Transportobjekt changeBerichtWbs(Transportobjekt aTo, EntityManager manager) {
        try {
            aTo = mBerichtWbsHelper.check(aTo);
            if (!aTo.hasErrors()) {
                BerichtWbs aNeu = null;
                aNeu = mBerichtWbsHelper.createObjectFromTo(aTo);
                if (!aTo.hasErrors()) {
                    manager.merge(aNeu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            aTo.addError("in BerichtWbsDBHelper.changeBerichtWbs " + e.getMessage());
        }
        return aTo;
    }

    public Transportobjekt getBerichtWbsForVorgang(String aBericht, String aVorgang, EntityManager manager) {
        Transportobjekt to = new Transportobjekt();
        try {

            // Both ids must parse as long. Otherwise the NumberFormatException lands in the catch,
            // and the empty Transportobjekt is returned with an error.
            Long bnr = new Long(aBericht);
            Long vnr = new Long(aVorgang);
            Query query = manager.createNamedQuery("BerichtWbs.findForVorgang");
            query.setParameter("berichtsnummer", bnr.longValue());
            query.setParameter("vorgangsnummer", vnr.longValue());
            /*
             * Sollte nur ein Ergebnis geben
             */
            List liste = query.getResultList();
            // getNewBerichtWbsTo receives the empty object and its result replaces it; the error
            // is then appended. Unlike the milestone lookup there is no early return, but control
            // reaches the same final return.
            if (liste.isEmpty()) {
                /* Aufgabe nicht gefunden */
                to = mBerichtWbsHelper.getNewBerichtWbsTo(to);
                to.addError(" in BerichtWbsDBHelper.getBerichtWbsForVorgang: BerichtWbs nicht gefunden."
                        + "Berichtsnummer=" + aBericht + " Vorgangsnummer=" + aVorgang);
            } else {
                Iterator iter = liste.iterator();
                // Only the first row is converted; any further matches are ignored.
                to = mBerichtWbsHelper.createTo((BerichtWbs) iter.next());
            }

        } catch (Exception e) {
            e.printStackTrace();
            to.addError("in BerichtWbsDBHelper.getBerichtWbsForVorgang " + e.getMessage());
        }
        return to;
    }

    public Transportobjekt getBerichtWbsForBericht(String aId, EntityManager manager) {
        Transportobjekt retTo = new Transportobjekt();
        try {
            /* Vektor aller Vorgänge die auf die Bedingungen passen */
            Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
            // A non-numeric aId fails here, and the result then carries an error and no
            // BERICHTWBSLISTE.
            Long mId = new Long(aId);
            Query query = manager.createNamedQuery("BerichtWbs.findForBericht");
            query.setParameter("berichtsnummer", mId);
            Transportobjekt to;
            List liste = query.getResultList();
            for (Object o : liste) {
                to = mBerichtWbsHelper.createTo((BerichtWbs) o);
                erg.add(to);
            }
            // The list is set even when it is empty, so an empty report gives an empty Vector and
            // no error.
            retTo.setAttribute("BERICHTWBSLISTE", erg);
        } catch (Exception e) {
            e.printStackTrace();
            retTo.addError("in BerichtWbsDBHelper.getBerichtWbsForBericht " + e.getMessage());
        }
        return retTo;
    }

    public Transportobjekt deleteBerichtWbsForBericht(String aId, EntityManager manager) {
        Transportobjekt retTo = new Transportobjekt();
        try {

            // Every row of the report is removed one at a time. The deletes reach the database
            // when the caller's transaction flushes.
            Long mId = new Long(aId);
            Query query = manager.createNamedQuery("BerichtWbs.findForBericht");
            query.setParameter("berichtsnummer", mId);
            List liste = query.getResultList();
            for (Object o : liste) {
                manager.remove(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            retTo.addError("in BerichtWbsDBHelper.deleteBerichtWbsForBericht " + e.getMessage());
        }
        return retTo;
    }

}
