package server.Projekt;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tools.Transportobjekt;

/**
 * Konkrete DB-Helperklasse.
 * 
 */

public class BerichtDBHelper extends AbstractDBHelper {

    BerichtHelper mBerichtHelper = new BerichtHelper();

    /**
     * Fuegt einen neuen Bericht in die Datenbank ein.
     * 
     * @param aTo
     * @return Transportobjekt
     */
    public Transportobjekt addBericht(Transportobjekt aTo, EntityManager manager) {
        
        try {
            // Validation runs first. If check reports errors, nothing is written and the object
            // returned by check goes back to the caller.
            aTo = mBerichtHelper.check(aTo);
            if (aTo.hasErrors()) {
                return aTo;
            }

            Bericht mBericht = mBerichtHelper.createObjectFromTo(aTo);
            if (aTo.hasErrors()) {
                return aTo;
            }

            // pruefung ob Bericht schon vorhanden
            Bericht existBericht = manager.find(Bericht.class, mBericht.getBerichtsnummer());
            // A row already stored under the same berichtsnummer counts as a duplicate. It is
            // reported as an error and not overwritten.
            if (existBericht == null) {
                manager.persist(mBericht);
                aTo.setAttribute("BERICHTSNUMMER", Long.toString(mBericht.getBerichtsnummer()));
            } else {
                aTo.addError("Bericht bereits vorhanden");
                return aTo;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Any failure, including one from persist, is added as an error to aTo instead of
            // being thrown.
            aTo.addError("in BerichtDBHelperBean.addBericht\n" + e.getMessage());
        }

        return aTo;
    }

    /**
     * Aendert einen vorhandenen Bericht in der Datenbank. Der Bericht muss
     * schon existieren!
     * 
     * @param aTo
     * @return Transportobjekt
     */
    public Transportobjekt changeBericht(Transportobjekt aTo, EntityManager manager) {

        try {
            aTo = mBerichtHelper.check(aTo);

            if (!aTo.hasErrors()) {
                Bericht aNeu = null;
                aNeu = mBerichtHelper.createObjectFromTo(aTo);
                // merge copies the state onto the row with the same key. Nothing is written when
                // check reported errors.
                if (!aTo.hasErrors()) {
                    manager.merge(aNeu);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            aTo.addError("in BerichtDBHelperBean.changeBericht\n" + e.getMessage());
        }

        return aTo;
    }

    /**
     * Holt einen Bericht aus der Datenbank anhand seiner PK als Transportobjekt
     * zurueck.
     * 
     * @param aId
     * @return Transportobjekt
     */
    public Transportobjekt getBericht(String aId, EntityManager manager) {

        Transportobjekt aTo = new Transportobjekt();

        try {
            // A non-numeric id throws NumberFormatException here, which the catch reports as an
            // error on the returned object.
            final Long id = new Long(aId);
            Bericht aBericht = manager.find(Bericht.class, id);

            if (aBericht != null) {
                aTo = mBerichtHelper.createTo(aBericht);
            } else {
                // When no report has this id, a default-filled object is returned together with
                // the error, so callers always receive a populated object.
                aBericht = mBerichtHelper.setDefaults();
                aTo = mBerichtHelper.createTo(aBericht);
                aTo.addError("Bericht nicht gefunden");
            }

        } catch (final Exception e) {
            e.printStackTrace();
            aTo.addError("in BerichtDBHelperBean.getBericht\n" + e.getMessage());
        }
        return aTo;
    }

    /**
     * Liefert alle Berichte fuer ein Projekt
     * 
     * @param aId
     * @return Transportobjekt
     */
    public Transportobjekt getBerichteForProjekt(String aId, EntityManager manager) {

        Transportobjekt retTo = new Transportobjekt();

        try {
            final Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
            Long mId = new Long(aId);

            // Results arrive oldest first because of the ORDER BY in the named query.
            final Query query = manager.createNamedQuery("Bericht.findForProject");
            query.setParameter("aProjektid", mId);
            final List liste = query.getResultList();
            for (Object o : liste) {
                final Transportobjekt to = mBerichtHelper.createTo((Bericht) o);
                erg.add(to);
            }
            // A project without reports yields an empty list and no error.
            retTo.setAttribute("BERICHTSLISTE", erg);
        } catch (final Exception e) {
            e.printStackTrace();
            retTo.addError("Fehler in BerichtDBHelperBean.getBericht\n" + e.getMessage());
        }
        return retTo;
    }
    
    /**
     * Loescht alle Berichte eines Projekts und liefert die geloeschten
     * Berichte als Liste zurueck.
     * 
     * @param aId
     * @return Transportobjekt
     */
    public Transportobjekt deleteBerichteForProjekt(String aId, EntityManager manager) {

        Transportobjekt retTo = new Transportobjekt();
        Long mId;
        try {
            final Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
            mId = new Long(aId);

            final Query query = manager.createNamedQuery("Bericht.findForProject");
            query.setParameter("aProjektid", mId);
            final List liste = query.getResultList();
            for (Object o : liste) {
                Bericht aBericht = (Bericht) o;
                // Each report is deleted together with its milestones and WBS before it is listed.
                // The entity's fields stay readable in memory after removal.
                retTo.addErrorMessages(deleteBericht(Long.toString(aBericht.getBerichtsnummer()), manager).getErrors());
                final Transportobjekt to = mBerichtHelper.createTo((Bericht) o);
                erg.add(to);
            }
            retTo.setAttribute("BERICHTSLISTE", erg);
        } catch (final Exception e) {
            e.printStackTrace();
            retTo.addError("Fehler in BerichtDBHelperBean.getBericht\n" + e.getMessage());
        }
        return retTo;
    }
    
    /**
     * Erzeugt einen neuen Bericht. Die Daten fuer den neuen Bericht werden von 
     * dem juengsten Bericht des Projekts uebernommen (letzter Bericht).
     * Es wird der neue Bericht zurueckgegeben. 
     * Es werden die WBS uebernommen.
     * @param projektid
     * @param manager
     * @return
     */
    public Transportobjekt createFolgebericht(String projektid, EntityManager manager) {
        Transportobjekt aTo = new Transportobjekt();

        try {
            final DateFormat df = DateFormat.getDateInstance();
            Transportobjekt listTo = getBerichteForProjekt(projektid, manager);
            // If the lookup failed, the attribute is missing and the resulting
            // NullPointerException is reported by the catch below.
            Vector berList = (Vector)listTo.getAttribute("BERICHTSLISTE");
            // When there is no report, a new default object carrying an error is used, and the
            // loop below does not run.
            if (berList.size() <= 0) {
                aTo = mBerichtHelper.getNewBerichtTo();
                aTo.addError("Folgeprojekt kann nicht angelegt werden: Zu diesem Projekt gibt es noch keinen Bericht!");
            }
            Date aToDate;
            Date bDate;
            Iterator itBericht = berList.iterator();
            while (itBericht.hasNext()) {
                Transportobjekt berichtTo = (Transportobjekt)itBericht.next();
                // The first report seeds the choice. A later report replaces it only if its date
                // is strictly later, so on equal dates the one listed earlier stays.
                if (!aTo.hasAttribute("BERICHTSDATUM")) {
                  aTo = berichtTo;
                } else {
                  aToDate = df.parse((String) aTo.getAttribute("BERICHTSDATUM"));
                  bDate = df.parse((String) berichtTo.getAttribute("BERICHTSDATUM"));
                  if (bDate.compareTo(aToDate) > 0) {
                    aTo = berichtTo;
                  }
                }
            }
            bDate = new Date();
            // The number of the chosen report, whose WBS are copied below.
            String oldId = (String)aTo.getAttribute("BERICHTSNUMMER");
            // The chosen report gets today's date, number 0 and the given project, so addBericht
            // stores it as a new report.
            aTo.setAttribute("BERICHTSDATUM", DateFormat.getDateInstance(DateFormat.SHORT).format(bDate));
            aTo.setAttribute("BERICHTSNUMMER", "0");
            aTo.setAttribute("PROJEKTID", projektid);
            // WBS are copied only if the new report was stored without errors.
            aTo = addBericht(aTo, manager);
            if (!aTo.hasErrors())
            {
                createWbsForFolgebericht(oldId, (String)aTo.getAttribute("BERICHTSNUMMER"), manager);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            aTo.addError("Fehler in ProjektVerwaltungBean.createFolgebericht\n" + e.getMessage());
        }
        return aTo;
    }
    
    /**
     * Fuer alle WBS des Vorlageberichts werden neue Objekte zum neuen
     * Bericht angelegt; die Bericht-WBS-Nummer ist zunaechst 0.
     * 
     * @param berichtsvorlageid
     * @param newberichtsid
     * @throws Exception
     * 
     */
    private void createWbsForFolgebericht(String berichtsvorlageid, String newberichtsid, EntityManager manager) throws Exception {
        // Exceptions are not caught here. They reach the catch in createFolgebericht.
        Transportobjekt wbsTo;
        Transportobjekt listTo;

        BerichtWbsDBHelper dbHelper = new BerichtWbsDBHelper();
        Vector wbsList;
        listTo = dbHelper.getBerichtWbsForBericht(berichtsvorlageid, manager);
        wbsList = (Vector)listTo.getAttribute("BERICHTWBSLISTE");
        Iterator itWbs = wbsList.iterator();
        while (itWbs.hasNext()) {
            wbsTo = (Transportobjekt)itWbs.next();
              
              // BERICHTWBSNUMMER 0 and the new report number turn each copied WBS into a new entry
              // of the new report; WBSID keeps the link to the plan task.
              wbsTo.setAttribute("BERICHTWBSNUMMER", "0");
              wbsTo.setAttribute("BERICHTSNUMMER", newberichtsid);
              dbHelper.addBerichtWbs(wbsTo,manager);
        }
    }

    /**
     * Loescht einen vorhandenen Bericht samt seinen Meilensteinen und WBS
     * in der Datenbank. Der Bericht muss schon existieren!
     * 
     * @param aId
     * @return Transportobjekt
     */
    public Transportobjekt deleteBericht(String aId, EntityManager manager) {
        Transportobjekt aTo = new Transportobjekt();
        BerichtWbsDBHelper tBerichtWbsDBHelper = new BerichtWbsDBHelper();
        BerichtMlstnDBHelper tBerichtMlstnDBHelper = new BerichtMlstnDBHelper();
        try {
            // A non-numeric id becomes an error entry like any other failure.
            Long id = new Long(aId);
            // Milestones are removed first, then WBS, then the report itself. Each step runs only
            // if the previous one returned no errors.
            aTo = tBerichtMlstnDBHelper.deleteBerichtMlstnForBericht(aId, manager);
                if (!aTo.hasErrors()) {
                    aTo = tBerichtWbsDBHelper.deleteBerichtWbsForBericht(aId, manager);
                    if (!aTo.hasErrors()) {
                        Bericht berichtAlt = manager.find(Bericht.class, id);
                        // If no report has this id, find returns null, remove fails, and the
                        // exception is reported as an error.
                        manager.remove(berichtAlt);
                    }
                }

        } catch (final Exception e) {
            e.printStackTrace();
            aTo.addError(" in BerichtDBHelper.deleteBericht " + e.getMessage());
        }

        return aTo;
    }
}
