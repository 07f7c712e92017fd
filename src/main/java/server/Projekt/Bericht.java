/*
 * Maps one project status report to the BERICHT table as a JPA entity, holding its text, date and
 * decimal values as plain properties. Because @Id sits on a getter, the provider reads and writes
 * state through the getter/setter pairs, so setter logic also runs when rows are loaded. The
 * primary key comes from the BerichtSeq sequence on persist, and the named query returns one
 * project's reports ordered by report date.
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
 * Bericht.findForProject binds the project id to aProjektid and sorts ascending by berichtsdatum,
 * so the earliest report comes first; reports sharing a date have no defined order among
 * themselves.
 */
@Entity
@NamedQueries(@NamedQuery(name = "Bericht.findForProject", query = "SELECT b FROM Bericht b WHERE projektid = :aProjektid ORDER BY b.berichtsdatum"))
@Table(name = "BERICHT")
public class Bericht implements Serializable {

	/**
	 * Part of the serialized form. Changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primitive long, so a freshly constructed report holds 0 here until a value is set or the
	 * sequence assigns one during persist.
	 */
	private long berichtsnummer;
	/**
	 * Links the report to its project; the named query selects rows by this value.
	 */
	private long projektid;
	private long kw;
	private String berichter;
	/**
	 * The seven free-text fields from highlights to aenderungen map to columns declared with
	 * length 2000, while berichter and status use the provider's default column length.
	 */
	private String highlights;
	private String fortschritt;
	private String statusrisiken;
	private String entscheidungsbedarf;
	private String erledigteaufgaben;
	private String offeneaufgaben;
	private String aenderungen;
	private String status;
	/**
	 * Sort key of Bericht.findForProject, so it decides which report counts as earliest or latest
	 * for a project.
	 */
	private Date berichtsdatum;
	private Date start;
	private Date ende;
	/**
	 * These nine decimal fields, pk through at, keep whatever their setters receive, so unlike the
	 * four fields below they can hold null.
	 */
	private BigDecimal pk;
	private BigDecimal ik;
	private BigDecimal ka;
	private BigDecimal ev;
	private BigDecimal za;
	private BigDecimal eac;
	private BigDecimal fg;
	private BigDecimal sg;
	private BigDecimal at;
	/**
	 * These four are null right after construction and become non-null only once their setters
	 * run, for example 0 when a NULL column is loaded.
	 */
	private BigDecimal istqueraufwand;
	private BigDecimal istquerbudget;
	private BigDecimal restaufwand;
	private BigDecimal restbudget;

	/**
	 * JPA needs this no-argument constructor to build objects for loaded rows; every object field
	 * starts null and both long ids start at 0.
	 */
	public Bericht() {
	}
		
	/**
	 * allocationSize=10 lets the provider reserve ten numbers per sequence fetch (for example 1 to
	 * 10). Stored report numbers can therefore have gaps.
	 */
	@Id
	@SequenceGenerator(name="Berichtsnummern", sequenceName="BerichtSeq", initialValue=1, allocationSize=10)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="Berichtsnummern")
	@Column(name = "BERICHTSNUMMER")
	public long getBerichtsnummer() { return berichtsnummer; }
	/**
	 * The provider also calls this setter to write the generated key back after persist.
	 */
	public void setBerichtsnummer(long aId) { berichtsnummer = aId; }
	
	@Column(name = "PROJEKTID")
	public void setProjektid(long aId) { projektid = aId; }
	public long getProjektid() { return projektid; }
	
	@Column(name = "KW")
	public void setKw(long aId) { kw = aId; }
	public long getKw() { return kw; }

	@Column(name = "BERICHTSDATUM")
	public Date getBerichtsdatum() { return berichtsdatum; }
	public void setBerichtsdatum(Date aDate) { berichtsdatum = aDate; }

	@Column(name = "ENDE")
	public Date getEnde() { return ende; }
	public void setEnde(Date aDate) { ende = aDate; }

	@Column(name = "START")
	public Date getStart() { return start; }
	public void setStart(Date aDate) { start = aDate; }

	// GROSSTEXTe
	@Column(name = "AENDERUNGEN", length = 2000)
	public String getAenderungen() { return aenderungen; }
	public void setAenderungen(String aName) { aenderungen = aName; }

	@Column(name = "OFFENEAUFGABEN", length = 2000)
	public String getOffeneaufgaben() { return offeneaufgaben; }
	public void setOffeneaufgaben(String aName) { offeneaufgaben = aName; }

	@Column(name = "ERLEDIGTEAUFGABEN", length = 2000)
	public String getErledigteaufgaben() { return erledigteaufgaben; }
	public void setErledigteaufgaben(String aName) { erledigteaufgaben = aName; }

	@Column(name = "ENTSCHEIDUNGSBEDARF", length = 2000)
	public String getEntscheidungsbedarf() { return entscheidungsbedarf; }
	public void setEntscheidungsbedarf(String aName) { entscheidungsbedarf = aName; }

	@Column(name = "STATUSRISIKEN", length = 2000)
	public String getStatusrisiken() { return statusrisiken; }
	public void setStatusrisiken(String aName) { statusrisiken = aName; }

	@Column(name = "FORTSCHRITT", length = 2000)
	public String getFortschritt() { return fortschritt; }
	public void setFortschritt(String aName) { fortschritt = aName; }

	@Column(name = "HIGHLIGHTS", length = 2000)
	public String getHighlights() { return highlights; }
	public void setHighlights(String aName) { highlights = aName; }

	@Column(name = "BERICHTER")
	public String getBerichter() { return berichter; }
	public void setBerichter(String aName) { berichter = aName; }

	@Column(name = "EAC")
	public BigDecimal getEac() { return eac; }
	public void setEac(BigDecimal aDec) { eac = aDec; }

	@Column(name = "ZA")
	public BigDecimal getZa() { return za; }
	public void setZa(BigDecimal aDec) { za = aDec; }

	@Column(name = "EV")
	public BigDecimal getEv() { return ev; }
	public void setEv(BigDecimal aDec) { ev = aDec; }

	@Column(name = "KA")
	public BigDecimal getKa() { return ka; }
	public void setKa(BigDecimal aDec) { ka = aDec; }

	@Column(name = "IK")
	public BigDecimal getIk() { return ik; }
	public void setIk(BigDecimal aDec) { ik = aDec; }

	@Column(name = "PK")
	public BigDecimal getPk() { return pk; }
	public void setPk(BigDecimal aDec) { pk = aDec; }

	@Column(name = "FG")
	public BigDecimal getFg() { return fg; }
	public void setFg(BigDecimal aDec) { fg = aDec; }

	@Column(name ="SG")
	public BigDecimal getSg() 	{ return sg; }
	public void setSg(BigDecimal aDec)  { sg = aDec; }

	@Column(name ="AT")
	public BigDecimal getAt() 	{ return at; }
	public void setAt(BigDecimal aDec)  { at = aDec; }
	
	@Column(name = "ISTQUERAUFWAND")
	public BigDecimal getIstqueraufwand() { return istqueraufwand; }
	/**
	 * Null is stored as 0, and this includes NULL columns read from the database through the
	 * setter. Once these four setters have run, their getters never return null.
	 */
	public void setIstqueraufwand(BigDecimal aDec) { 
			// The replacement is a new BigDecimal with value 0 and scale 0; compare such values
			// with compareTo, because equals also checks scale and treats 0 and 0.00 as different.
			if (aDec == null) {istqueraufwand = new BigDecimal(0);} else {istqueraufwand = aDec;} 
		}

	@Column(name = "ISTQUERBUDGET")
	public BigDecimal getIstquerbudget() { return istquerbudget; }
	public void setIstquerbudget(BigDecimal aDec) { if (aDec == null) {istquerbudget = new BigDecimal(0);} else {istquerbudget = aDec;} }

	@Column(name = "RESTAUFWAND")
	public BigDecimal getRestaufwand() { return restaufwand; }
	public void setRestaufwand(BigDecimal aDec) { if (aDec == null) {restaufwand = new BigDecimal(0);} else {restaufwand = aDec;} }

	@Column(name = "RESTBUDGET")
	public BigDecimal getRestbudget() { return restbudget; }
	public void setRestbudget(BigDecimal aDec) { if (aDec == null) {restbudget = new BigDecimal(0);} else {restbudget = aDec;} }

	@Column(name = "STATUS")
	public String getStatus() { return status; }
	public void setStatus(String aStr) { status = aStr; }

}
