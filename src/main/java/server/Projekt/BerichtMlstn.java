/*
 * Stores one report entry that links a report number (berichtsnummer) to a milestone id (mlstnid),
 * with a status string and an end date, in table BERICHTMLSTN. Because @Id sits on getId, JPA uses
 * property access, so the annotated getters define the column mapping rather than the fields. The
 * two named queries select rows by report alone or by report plus milestone, both sorted ascending
 * by ende, and BerichtMlstnDBHelper runs them.
 */
package server.Projekt;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * entity BerichtMlstn
 * 
 */
@Entity
@NamedQueries({
        // Both parameters are compared with long properties, so callers bind long values. When
        // several rows share one report and milestone pair, the ORDER BY puts the earliest ende
        // first.
        @NamedQuery(name = "BerichtMlstn.findForMlstn", query = "SELECT b FROM BerichtMlstn b "
                + "WHERE b.berichtsnummer = :berichtsnummer AND b.mlstnid= :mlstnid "
                + "ORDER BY b.ende"),
        @NamedQuery(name = "BerichtMlstn.findForBericht", query = "SELECT b FROM BerichtMlstn b "
                + "WHERE b.berichtsnummer = :berichtsnummer " + "ORDER BY b.ende") })
@Table(name = "BERICHTMLSTN")
public class BerichtMlstn implements Serializable {

    private static final long serialVersionUID = 1L;

    // Several rows may carry the same report number; findForBericht collects all of them.
    private long berichtsnummer;

    private long mlstnid;

    private long id;

    private String status;

    private Date ende;

    // Ids come from the database sequence BERICHTMLSTNSEQ. With allocationSize 10 the provider
    // reserves ten ids per sequence fetch, so stored ids need not be consecutive.
    @Id
    @SequenceGenerator(name = "BERICHTMLSTNIDS", sequenceName = "BERICHTMLSTNSEQ", initialValue = 1, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BERICHTMLSTNIDS")
    @Column(name = "ID")
    public long getId() {
        return id;
    }

    public void setId(long aId) {
        id = aId;
    }

    @Column(name = "MLSTNID")
    public long getMlstnid() {
        return mlstnid;
    }

    public void setMlstnid(long aId) {
        mlstnid = aId;
    }

    @Column(name = "BERICHTSNUMMER")
    public long getBerichtsnummer() {
        return berichtsnummer;
    }

    public void setBerichtsnummer(long aId) {
        berichtsnummer = aId;
    }

    @Column(name = "STATUS")
    public String getStatus() {
        return status;
    }

    public void setStatus(String aString) {
        status = aString;
    }

    @Column(name = "ENDE")
    public Date getEnde() {
        return ende;
    }

    public void setEnde(Date aDate) {
        ende = aDate;
    }

}
