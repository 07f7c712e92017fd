/*
 * Maps one row of table CR, a change request tied to a project through PROJEKTID, to a JPA entity.
 * Because the @Id sits on a getter, the provider reads and writes every column through the getters
 * and setters rather than the fields. So the null-to-zero rule in the two setters for processing
 * effort and cost also runs when rows are loaded. The named query Change.findForProject returns
 * all changes of one project, ordered by request date (BEANTRAGT). ChangeDBHelper runs that query.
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
 *
 * Diese Klasse ist eine reine EJB-Abbildung des Change-Objekts von PT.
 */
@Entity
@NamedQueries (
		@NamedQuery (
			name="Change.findForProject",
			query="SELECT b FROM Change b WHERE b.projektid = :id ORDER BY b.beantragt"
		)	
)
@Table(name = "CR")
public class Change implements Serializable {
	private static final long serialVersionUID = 1L;

	// Primitive long, so a new instance holds 0 until a value is set or the sequence generator
	// assigns one on persist.
	private long id;
	private long projektid;
	private String status; 		//Status des Change
	private String bezeichnung;
	private String beschreibung;
	private String nutzen;
	private String ergebnisse;
	private String kommentar;
	
	private String antragsteller;
	// Sort key of the Change.findForProject query, so the order of project change lists depends on
	// it.
	private Date beantragt;
	private Date ende;
	
	private BigDecimal aufwand;
	private BigDecimal schulungsbudget;
	private BigDecimal personalbudget;
	private BigDecimal reisebudget;
	private BigDecimal sachbudget;
	
	// Only the setters guard this field and bearbaufwand against null; an instance made with plain
	// new Change() still holds null in both until a setter runs.
	private BigDecimal bearbkosten;
	private BigDecimal bearbaufwand;

	private boolean bezahlt;	//Wurde der Change von Kunden bereits bezahlt
	
	// The provider reserves ids from sequence CRSeq in blocks of ten (allocationSize 10), starting
	// at 1. Ids of consecutive inserts therefore need not be contiguous.
	@Id
	@SequenceGenerator(name="CRnummern", sequenceName="CRSeq", initialValue=1, allocationSize=10)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="CRnummern")
	@Column(name = "ID")
	public long getId() {
		return this.id;
	}

	public void setId(long aId) {
		this.id = aId;
	}
	
	@Column(name = "PROJEKTID")
	public long getProjektid() {
		return this.projektid;
	}
	
	
	public void setProjektid(long aId) {
		this.projektid = aId;
	}
	
	@Column(name = "STATUS")
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String aString) {
		this.status = aString;
	}
	
	@Column(name = "BEZEICHNUNG")
	public String getBezeichnung() {
		return this.bezeichnung;
	}
	
	public void setBezeichnung(String aString) {
		this.bezeichnung = aString;
	}
	
	// The width of 1000 here, as for NUTZEN, ERGEBNISSE and BESCHREIBUNG, matches the upper bound
	// ChangeHelper.check passes for the same attribute; change both together.
	@Column(name = "KOMMENTAR", length = 1000)
	public String getKommentar() {
		return this.kommentar;
	}

	public void setKommentar(String aString) {
		this.kommentar = aString;
	}

	@Column(name = "NUTZEN", length = 1000)
	public String getNutzen() {
		return this.nutzen;
	}	

	public void setNutzen(String aString) {
		this.nutzen = aString;
	}

	@Column(name = "ANTRAGSTELLER")
	public String getAntragsteller() {
		return this.antragsteller;
	}
	
	public void setAntragsteller(String aString) {
		this.antragsteller = aString;
	}
	
	@Column(name = "ERGEBNISSE", length = 1000)
	public String getErgebnisse() {
		return this.ergebnisse;
	}

	public void setErgebnisse(String aString) {
		this.ergebnisse = aString;
	}	
		
	@Column(name = "BESCHREIBUNG", length = 1000)
	public String getBeschreibung() {
		return this.beschreibung;
	}

	public void setBeschreibung(String aString) {
		this.beschreibung = aString;
	}

	@Column(name = "ENDE")
	public Date getEnde() {
		return this.ende;
	}

	
	public void setEnde(Date aDate) {
		this.ende = aDate;
	}

	@Column(name = "BEANTRAGT")
	public Date getBeantragt() {
		return this.beantragt;
	}
	
	public void setBeantragt(Date aDate) {
		this.beantragt = aDate;
	}	
	
	@Column(name = "SACHBUDGET")
	public BigDecimal getSachbudget() {
		return this.sachbudget;
	}

	public void setSachbudget(BigDecimal aDec) {
		this.sachbudget = aDec;
	}

	@Column(name = "REISEBUDGET")
	public BigDecimal getReisebudget() {
		return this.reisebudget;
	}
	
	public void setReisebudget(BigDecimal aDec) {
		this.reisebudget = aDec;
	}	

	@Column(name = "PERSONALBUDGET")
	public BigDecimal getPersonalbudget() {
		return this.personalbudget;
	}

	public void setPersonalbudget(BigDecimal aDec) {
		this.personalbudget = aDec;
	}

	@Column(name = "SCHULUNGSBUDGET")
	public BigDecimal getSchulungsbudget() {
		return this.schulungsbudget;
	}

	public void setSchulungsbudget(BigDecimal aDec) {
		this.schulungsbudget = aDec;
	}
		
	@Column(name = "AUFWAND")
	public BigDecimal getAufwand() {
		return this.aufwand;
	}	

	public void setAufwand(BigDecimal aDec) {
		this.aufwand = aDec;
	}	
	
	@Column(name = "BEARBAUFWAND")
	public BigDecimal getBearbaufwand() {
		return this.bearbaufwand;
	}	

	// Null is stored as zero, so setBearbaufwand(null) followed by getBearbaufwand() yields 0.
	// With property access this also turns a NULL column into 0 on load.
	public void setBearbaufwand(BigDecimal aDec) {
		if (aDec==null) 
			this.bearbaufwand = new BigDecimal(0);
		else	
			this.bearbaufwand = aDec;
	}	
	
	@Column(name = "BEARBKOSTEN")
	public BigDecimal getBearbkosten() {
		return this.bearbkosten;
	}

	// Same null-to-zero rule as setBearbaufwand; a NULL BEARBKOSTEN column is read back as 0.
	public void setBearbkosten(BigDecimal aDec) {
		if (aDec==null) 
			this.bearbkosten = new BigDecimal(0);
		else	
			this.bearbkosten = aDec;
	}	
	
	
	@Column(name="BEZAHLT")
	public boolean getBezahlt() {
		return bezahlt;
	}
	public void setBezahlt (boolean aBool) {
		this.bezahlt=aBool;
	}
}
