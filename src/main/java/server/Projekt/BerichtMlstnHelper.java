package server.Projekt;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import tools.Transportobjekt;

/**
 * Umsetzung der String im Transportobjekt in Objekte der Klasse BerichtMilestone und umgekehrt
 * 
 */
public class BerichtMlstnHelper extends AbstractHelper {

    /* Liste der Schlüsselfelder in BerichtMilestone */
    private static Vector<String> felderListe = new Vector<String>();

    public BerichtMlstnHelper() {
        super();
    }

    /**
     * Fills the shared static list on the first call only. Every instance returns that same list,
     * in this fixed order.
     */
    @Override
    public Vector<String> getAttributes() {
        synchronized (felderListe) {
            if (felderListe.isEmpty()) {
                felderListe.add("ID");
                felderListe.add("MLSTNID");
                felderListe.add("BERICHTSNUMMER");
                felderListe.add("STATUS");
                felderListe.add("ENDE");
            }
        }
        return felderListe;
    }

    /**
     * Methode zum Erzeugen eines Transfer-Objektes aus dem übergebenen Meilenstein-Bericht
     * 
     * @param aMlstn
     *            Objekt der Klasse BerichtMlstn das in TO gewandelt werden soll
     * @return Transportobjekt das die Attribute von aMlstn enthält
     */
    public Transportobjekt createTo(BerichtMlstn aMlstn) {
        Transportobjekt to = new Transportobjekt();
        try {
            // Keys are written as decimal strings, the form createObjectFromTo parses back.
            Long id = new Long(aMlstn.getId());
            to.setAttribute("ID", id.toString());
            id = new Long(aMlstn.getMlstnid());
            to.setAttribute("MLSTNID", id.toString());
            id = new Long(aMlstn.getBerichtsnummer());
            to.setAttribute("BERICHTSNUMMER", id.toString());
            to.setAttribute("STATUS", aMlstn.getStatus());
            Date date = aMlstn.getEnde();
            // Uses the default locale's SHORT date style. A null ende throws here and ends up as
            // an error on the returned object.
            String string = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
            to.setAttribute("ENDE", string);

        } catch (Exception e) {
            e.printStackTrace();
            to.addError("BerichtMlstnHelper.createTo\n" + e.getMessage());
        }
        return to;
    }

    /**
     * Methode zum Erzeugen eines Objektes der Klasse BerichtMlstn mit Standardwerten
     * 
     * @return Bericht mit Standardwerten
     */
    public BerichtMlstn setDefaults() {
        // Gives zero keys and the current time as ende. The status comes from
        // PTBerichtMlstnStatus.
        PTBerichtMlstnStatus pt = PTBerichtMlstnStatus.getInstance();
        BerichtMlstn aBerichtMlstn = new BerichtMlstn();
        aBerichtMlstn.setMlstnid(0L);
        aBerichtMlstn.setBerichtsnummer(0L);
        aBerichtMlstn.setId(0L);
        aBerichtMlstn.setStatus(pt.getDefault());
        aBerichtMlstn.setEnde(new Date());
        return aBerichtMlstn;
    }

    /**
     * Methode zum Erzeugen eines BerichtMilestone Objektes aus logischen Daten
     * 
     * @param aTo
     *            Transportobjekt mit logischen Daten
     * @return Bericht mit übernommenen Daten
     */
    public BerichtMlstn createObjectFromTo(Transportobjekt aTo) {
        // setzt zunächst die Standardwerte
        BerichtMlstn aBerichtMlstn = setDefaults();
        try {
            if (aTo.hasAttribute("ID")) {
                // A missing attribute keeps the default. A present but non-numeric string throws
                // and jumps to the catch block.
                Long id = new Long((String) aTo.getAttribute("ID"));
                aBerichtMlstn.setId(id);
            }
            if (aTo.hasAttribute("MLSTNID")) {
                Long id = new Long((String) aTo.getAttribute("MLSTNID"));
                aBerichtMlstn.setMlstnid(id);
            }
            if (aTo.hasAttribute("BERICHTSNUMMER")) {
                Long id = new Long((String) aTo.getAttribute("BERICHTSNUMMER"));
                aBerichtMlstn.setBerichtsnummer(id);
            }
            if (aTo.hasAttribute("STATUS")) {
                aBerichtMlstn.setStatus((String) aTo.getAttribute("STATUS"));
            }
            if (aTo.hasAttribute("ENDE")) {
                aBerichtMlstn.setEnde(m_typConv.stringToDate((String) aTo.getAttribute("ENDE")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            aTo.addError("BerichtMlstnHelper.createObjectFromTo\n" + e.getMessage());
            // On any parse failure the error goes onto aTo, and the result is a bare object
            // without defaults, not the partly filled one.
            return new BerichtMlstn();
        }

        return aBerichtMlstn;
    }

    /**
     * Überprüfung der Eingaben des Transportobjektes auf Gültigkeit.
     * 
     * @param aTo
     *            Transportobjekt mit den Feldern
     * @return geprüftes Transportobjekt
     */
    public Transportobjekt check(Transportobjekt aTo) {
        // ID is not validated here. A non-numeric ID only shows up when createObjectFromTo parses
        // it.
        if (aTo != null) {
            aTo = m_typCheck.checkStringsInTo(aTo, "STATUS", 1, 1, true);
            aTo = m_typCheck.checkDateInTo(aTo, "ENDE", true);
            aTo = m_typCheck.checkLongInTo(aTo, "BERICHTSNUMMER", true);
            aTo = m_typCheck.checkLongInTo(aTo, "MLSTNID", true);
        } else {
            /* Fehler Transportobjekt erzeugen */
            aTo = new Transportobjekt();
            // A null input yields a fresh object carrying an error, so callers never get null
            // back.
            aTo.addError("Keine Eingaben vorhanden\n NULL Pointer in Methode check, Klasse BerichtMlstnHelper");
        }
        return aTo;
    }

    /**
     * Methode zum Erzeugen eines Transfer-Objektes für einen neuen Bericht
     * 
     * @return Transportobjekt
     */
    public Transportobjekt getNewBerichtMlstnTo() {
        BerichtMlstn mMilestone = setDefaults();
        Transportobjekt to = createTo(mMilestone);
        return to;
    }

}
