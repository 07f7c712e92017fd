/*
 * A JPA entity mapped to table WBS, one row per Vorgang, keyed by a number drawn from the database
 * sequence WbsSeq. Four numbers, phase, buendel, paket and aufgabe, place a row in the work
 * breakdown hierarchy, and the named query returns a project's rows sorted by them. Because @Id
 * sits on a getter, the provider reads and writes the mapped columns through the getter and setter
 * pairs, not through the fields directly.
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

@Entity
@NamedQueries({
	@NamedQuery(name = "Wbs.findForProject",
		query = "SELECT b FROM Wbs b WHERE b.projektid = :id ORDER BY b.phase, b.buendel, b.paket,b.aufgabe")
})
@Table(name ="WBS")	
public class Wbs implements Serializable
{
	// Needed because the entity is Serializable and is sent across the remote boundary.
	private static final long serialVersionUID=1L;
	// These fields are not mapped themselves; the column mapping comes from the annotations on the
	// getters.
	private long vorgangsnummer;
	private long projektid;
	private long phase;
	private long buendel;
	private long paket;
	private long aufgabe;
	private String annahmen;
	private String bezeichnung;
	private String beschreibung;
	private String vorbedingungen;
	private String ergebnisse;
	private String budgeterl;
	private String qualifikation;
	private Date start;
	private Date ende;
	private BigDecimal aufwand;
	private BigDecimal schulungsbudget;
	private BigDecimal personalbudget;
	private BigDecimal reisebudget;
	private BigDecimal sachbudget;
	
// With allocationSize 10, the provider reserves ids in blocks of ten starting at 1, so unused
// parts of a block can leave gaps in the Vorgangsnummern.
@Id
@SequenceGenerator(name = "Vorgangsnummern", sequenceName = "WbsSeq", 
	initialValue = 1, allocationSize = 10)
@GeneratedValue(strategy = GenerationType.SEQUENCE,generator = "Vorgangsnummern")
@Column(name="VORGANGSNUMMER")
public long getVorgangsnummer() 
{
	return vorgangsnummer;
}
public void setVorgangsnummer(long aId) 
{
	vorgangsnummer = aId;
}
// The project is stored as a plain number with no relationship mapping, so nothing in this mapping
// checks that the project exists.
@Column(name="PROJEKTID")
public long getProjektid() 
{
	return projektid;
}
public void setProjektid(long aId) 
{
	projektid = aId;
}
// The hierarchy numbers are primitive longs: they cannot hold null and default to 0 when not set.
@Column(name="PHASE")
public long getPhase() 
{
	return phase;
}
public void setPhase(long aId) 
{
	phase = aId;
}
@Column(name="BUENDEL")
public long getBuendel() 
{
	return buendel;
}
public void setBuendel(long aId) 
{
	buendel = aId;
}
@Column(name="PAKET")
public long getPaket() 
{
	return paket;
}
public void setPaket(long aId) 
{
	paket = aId;
}
@Column(name="AUFGABE")
public long getAufgabe() 
{
	return aufgabe;
}
public void setAufgabe(long aId) 
{
	aufgabe = aId;
}
// Columns without a length use the JPA default length of 255 in generated schemas.
@Column(name="QUALIFIKATION")
public String getQualifikation() 
{
	return qualifikation;
}
public void setQualifikation(String aString) 
{
	qualifikation = aString;
}
@Column(name="BEZEICHNUNG")
public String getBezeichnung() 
{
	return bezeichnung;
}
public void setBezeichnung(String aString) 
{
	bezeichnung = aString;
}
// Length 1000 widens this text column, and the four below it, in generated schemas.
@Column(name="BUDGETERL", length=1000)
public String getBudgeterl() 
{
	return budgeterl;
}
public void setBudgeterl(String aString) 
{
	budgeterl = aString;
}
@Column(name="ANNAHMEN", length=1000)
public String getAnnahmen() 
{
	return annahmen;
}
public void setAnnahmen(String aString) 
{
	annahmen = aString;
}
@Column(name="VORBEDINGUNGEN", length=1000)
public String getVorbedingungen() 
{
	return vorbedingungen;
}
public void setVorbedingungen(String aString) 
{
	vorbedingungen = aString;
}
@Column(name="ERGEBNISSE", length=1000)
public String getErgebnisse() 
{
	return ergebnisse;
}
public void setErgebnisse(String aString) 
{
	ergebnisse = aString;
}
@Column(name="BESCHREIBUNG", length=1000)
public String getBeschreibung() 
{
	return beschreibung;
}
public void setBeschreibung(String aString) 
{
	beschreibung = aString;
}
@Column(name="ENDE")
public java.util.Date getEnde() 
{
	return ende;
}
public void setEnde(java.util.Date aDate) 
{
	ende = aDate;
}
@Column(name="START")
public java.util.Date getStart() 
{
	return start;
}
public void setStart(java.util.Date aDate) 
{
	start = aDate;
}

// The budget amounts and the effort are BigDecimal objects with no precision or scale given, and
// unlike the hierarchy numbers they may be null.
@Column(name="SACHBUDGET")
public BigDecimal getSachbudget() 
{
	return sachbudget;
}
public void setSachbudget(BigDecimal aDec) 
{
	sachbudget = aDec;
}
@Column(name="REISEBUDGET")
public BigDecimal getReisebudget() 
{
	return reisebudget;
}
public void setReisebudget(BigDecimal aDec) 
{
	reisebudget = aDec;
}
@Column(name="PERSONALBUDGET")
public BigDecimal getPersonalbudget() 
{
	return personalbudget;
}
public void setPersonalbudget(BigDecimal aDec) 
{
	personalbudget = aDec;
}
@Column(name="SCHULUNGSBUDGET")
public BigDecimal getSchulungsbudget() 
{
	return schulungsbudget;
}
public void setSchulungsbudget(BigDecimal aDec) 
{
	schulungsbudget = aDec;
}

@Column(name="AUFWAND")
public BigDecimal getAufwand() 
{
	return aufwand;
}
public void setAufwand(BigDecimal aDec) 
{
	aufwand = aDec;
}

}
