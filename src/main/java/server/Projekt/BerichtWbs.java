/*
 * Stores one report entry per report number (berichtsnummer) and wbsid in table BERICHTWBS,
 * together with start and end dates, a status, an istqualifikation string and Ist/Rest pairs of
 * BigDecimal amounts. The @Id sits on getBerichtwbsnummer, so JPA uses property access and each
 * column comes from the @Column on a getter. BerichtWbsDBHelper runs the two named queries, one
 * for a whole report and one for a single wbsid within it. The primary key is a surrogate taken
 * from a sequence and is independent of both lookup keys.
 */
package server.Projekt;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * entity BerichtWbs
 * 
 */
@Entity
@NamedQueries({
        // The parameter :vorgangsnummer is compared with the wbsid column. Every row matched by
        // findForVorgang has the same wbsid, so its ORDER BY leaves the order among several
        // matches to the database.
        @NamedQuery(name = "BerichtWbs.findForVorgang", query = "SELECT b FROM BerichtWbs b "
                + "WHERE b.berichtsnummer = :berichtsnummer AND b.wbsid= :vorgangsnummer ORDER BY b.wbsid"),
        @NamedQuery(name = "BerichtWbs.findForBericht", query = "SELECT b FROM BerichtWbs b "
                + "WHERE b.berichtsnummer = :berichtsnummer ORDER BY b.wbsid") })
@Table(name = "BERICHTWBS")
public class BerichtWbs implements Serializable {

    private static final long serialVersionUID = 1L;

    // This is the report key in both queries; findForBericht returns every row that carries it.
    private long berichtsnummer;

    // This is the primary key, and addBerichtWbs detects duplicates by it alone, not by the report
    // and wbsid pair.
    private long berichtwbsnummer;

    // This value is compared with :vorgangsnummer and is the sort key of both queries.
    private long wbsid;

    private Date start;

    private Date ende;

    private String istqualifikation;

    private String status;

    // Each Ist field has a Rest counterpart with the same stem, for aufwand and for the
    // schulungs-, personal-, reise- and sachbudget. BigDecimal keeps the amounts exact, and a
    // field that is never set stays null.
    private BigDecimal istaufwand;

    private BigDecimal restaufwand;

    private BigDecimal istschulungsbudget;

    private BigDecimal restschulungsbudget;

    private BigDecimal istpersonalbudget;

    private BigDecimal restpersonalbudget;

    private BigDecimal istreisebudget;

    private BigDecimal restreisebudget;

    private BigDecimal istsachbudget;

    private BigDecimal restsachbudget;

    // Ids are drawn from the sequence BerichtWbsSeq, starting at 1. With allocationSize 10 the
    // provider reserves blocks of ten, so gaps between stored numbers are expected.
    @Id
    @SequenceGenerator(name = "Berichtwbsnummern", sequenceName = "BerichtWbsSeq", initialValue = 1, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "Berichtwbsnummern")
    @Column(name = "BERICHTWBSNUMMER")
    public long getBerichtwbsnummer() {
        return berichtwbsnummer;
    }

    public void setBerichtwbsnummer(long aId) {
        berichtwbsnummer = aId;
    }

    // The getter annotations below give the column names. Each column is named after its property
    // in upper case, so renaming a getter changes the property name that the JPQL queries must
    // use.
    @Column(name = "BERICHTSNUMMER")
    public long getBerichtsnummer() {
        return berichtsnummer;
    }

    public void setBerichtsnummer(long aId) {
        berichtsnummer = aId;
    }

    @Column(name = "WBSID")
    public long getWbsid() {
        return wbsid;
    }

    public void setWbsid(long aId) {
        wbsid = aId;
    }

    @Column(name = "ISTQUALIFIKATION")
    public String getIstqualifikation() {
        return istqualifikation;
    }

    public void setIstqualifikation(String aString) {
        istqualifikation = aString;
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

    @Column(name = "START")
    public Date getStart() {
        return start;
    }

    public void setStart(Date aDate) {
        start = aDate;
    }

    // Each budget getter and setter pair maps one column. Setters store the given BigDecimal
    // reference as it is.
    @Column(name = "ISTSACHBUDGET")
    public BigDecimal getIstsachbudget() {
        return istsachbudget;
    }

    public void setIstsachbudget(BigDecimal aDec) {
        istsachbudget = aDec;
    }

    @Column(name = "RESTSACHBUDGET")
    public BigDecimal getRestsachbudget() {
        return restsachbudget;
    }

    public void setRestsachbudget(BigDecimal aDec) {
        restsachbudget = aDec;
    }

    @Column(name = "ISTREISEBUDGET")
    public BigDecimal getIstreisebudget() {
        return istreisebudget;
    }

    public void setIstreisebudget(BigDecimal aDec) {
        istreisebudget = aDec;
    }

    @Column(name = "RESTREISEBUDGET")
    public BigDecimal getRestreisebudget() {
        return restreisebudget;
    }

    public void setRestreisebudget(BigDecimal aDec) {
        restreisebudget = aDec;
    }

    @Column(name = "ISTPERSONALBUDGET")
    public BigDecimal getIstpersonalbudget() {
        return istpersonalbudget;
    }

    public void setIstpersonalbudget(BigDecimal aDec) {
        istpersonalbudget = aDec;
    }

    @Column(name = "RESTPERSONALBUDGET")
    public BigDecimal getRestpersonalbudget() {
        return restpersonalbudget;
    }

    public void setRestpersonalbudget(BigDecimal aDec) {
        restpersonalbudget = aDec;
    }

    @Column(name = "ISTSCHULUNGSBUDGET")
    public BigDecimal getIstschulungsbudget() {
        return istschulungsbudget;
    }

    public void setIstschulungsbudget(BigDecimal aDec) {
        istschulungsbudget = aDec;
    }

    @Column(name = "RESTSCHULUNGSBUDGET")
    public BigDecimal getRestschulungsbudget() {
        return restschulungsbudget;
    }

    public void setRestschulungsbudget(BigDecimal aDec) {
        restschulungsbudget = aDec;
    }

    // ISTAUFWAND and RESTAUFWAND follow the same Ist/Rest pattern as the budget columns above.
    @Column(name = "ISTAUFWAND")
    public BigDecimal getIstaufwand() {
        return istaufwand;
    }

    public void setIstaufwand(BigDecimal aDec) {
        istaufwand = aDec;
    }

    @Column(name = "RESTAUFWAND")
    public BigDecimal getRestaufwand() {
        return restaufwand;
    }

    public void setRestaufwand(BigDecimal aDec) {
        restaufwand = aDec;
    }

}
