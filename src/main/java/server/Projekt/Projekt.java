/*
 * Maps one row of the PROJEKT table to a JPA entity, with text attributes, plan and actual dates,
 * and BigDecimal amounts each bound to its own column. The mapping annotations sit on the getters,
 * so the provider reads and writes state through the getter and setter pairs rather than through
 * the fields. The key comes from a database sequence. Setters store their argument as given, with
 * no checks. ProjektDBHelper persists, merges, finds and removes these objects and converts them
 * to and from Transportobjekt through ProjektHelper.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * entity Projekt
 */
@Entity
@Table(name = "PROJEKT")
public class Projekt implements Serializable {

	/**
	 * Serializable relies on this fixed version; changing it makes instances serialized under the
	 * old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an instance that has not been persisted carries 0 rather than null.
	 */
	private long id;
	private String name;
	private String status;
	private String beschreibung;
	private String projekttyp;
	private String auftraggeber;
	/**
	 * The Date fields hold the reference they were given. A Date passed to a setter and changed
	 * later by the caller changes this entity too.
	 */
	private Date planstart;
	private Date iststart;
	private Date planende;
	private Date istende;
	private Date planspecdate;
	private Date plankondate;
	private Date planreadate;
	private Date planeinfdate;
	private Date scheduleres;
	/**
	 * Money and effort amounts are BigDecimal so sums stay exact. Any of them may be null when its
	 * column is empty, and nothing here applies a scale or rounding.
	 */
	private BigDecimal planquerbudget;
	private BigDecimal planspecbudget;
	private BigDecimal plankonbudget;
	private BigDecimal planreabudget;
	private BigDecimal planeinfbudget;
	private BigDecimal planqueraufwand;
	private BigDecimal planspecaufwand;
	private BigDecimal plankonaufwand;
	private BigDecimal planreaaufwand;
	private BigDecimal planeinfaufwand;
	private BigDecimal mngmtres;
	private BigDecimal otbudget;

	@Id
	@SequenceGenerator(name = "Projektnummern", sequenceName = "ProjektSeq", initialValue = 1, allocationSize = 10)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "Projektnummern")
	@Column(name = "ID")
	public long getId() { return id; }
	/**
	 * changeProjekt's merge locates the row to update through this value, so it must hold the
	 * stored id.
	 */
	public void setId(long aId) { id = aId; }

	/**
	 * getProjekte filters on this property as "name" and sorts by it in JPQL. Renaming the
	 * property means changing that query string too.
	 */
	@Column(name = "NAME")
	public String getName() { return name; }
	public void setName(String aString) { name = aString; }

	/**
	 * status is also a JPQL filter in getProjekte, by the property name "status".
	 */
	@Column(name = "STATUS")
	public String getStatus() { return status; }
	public void setStatus(String aString) { status = aString; }

	@Column(name = "BESCHREIBUNG")
	public String getBeschreibung() { return beschreibung; }
	public void setBeschreibung(String aString) { beschreibung = aString; }

	/**
	 * projekttyp is used as a JPQL filter in getProjekte, so its property name must stay
	 * "projekttyp".
	 */
	@Column(name = "PROJEKTTYP")
	public String getProjekttyp() { return projekttyp; }
	public void setProjekttyp(String aString) { projekttyp = aString; }

	@Column(name = "AUFTRAGGEBER")
	public String getAuftraggeber() { return auftraggeber; }
	public void setAuftraggeber(String aString) { auftraggeber = aString; }

	@Column(name = "PLANSTART")
	public Date getPlanstart() { return planstart; }
	public void setPlanstart(Date aDate) { planstart = aDate; }

	@Column(name = "ISTSTART")
	public Date getIststart() { return iststart; }
	public void setIststart(Date aDate) { iststart = aDate; }

	@Column(name = "PLANENDE")
	public Date getPlanende() { return planende; }
	public void setPlanende(Date aDate) { planende = aDate; }

	@Column(name = "ISTENDE")
	public Date getIstende() { return istende; }
	public void setIstende(Date aDate) { istende = aDate; }

	@Column(name = "PLANSPECDATE")
	public Date getPlanspecdate() { return planspecdate; }
	public void setPlanspecdate(Date aDate) { planspecdate = aDate; }

	@Column(name = "PLANKONDATE")
	public Date getPlankondate() { return plankondate; }
	public void setPlankondate(Date aDate) { plankondate = aDate; }

	@Column(name = "PLANREADATE")
	public Date getPlanreadate() { return planreadate; }
	public void setPlanreadate(Date aDate) { planreadate = aDate; }

	@Column(name = "PLANEINFDATE")
	public Date getPlaneinfdate() { return planeinfdate; }
	public void setPlaneinfdate(Date aDate) { planeinfdate = aDate; }

	@Column(name = "SCHEDULERES")
	public Date getScheduleres() { return scheduleres; }
	public void setScheduleres(Date aDate) { scheduleres = aDate; }

	/**
	 * The setter keeps the caller's BigDecimal; its scale is whatever the caller or the column
	 * gives.
	 */
	@Column(name = "PLANQUERBUDGET")
	public BigDecimal getPlanquerbudget() { return planquerbudget; }
	public void setPlanquerbudget(BigDecimal aDec) { planquerbudget = aDec; }

	@Column(name = "PLANSPECBUDGET")
	public BigDecimal getPlanspecbudget() { return planspecbudget; }
	public void setPlanspecbudget(BigDecimal aDec) { planspecbudget = aDec; }

	@Column(name = "PLANKONBUDGET")
	public BigDecimal getPlankonbudget() { return plankonbudget; }
	public void setPlankonbudget(BigDecimal aDec) { plankonbudget = aDec; }

	@Column(name = "PLANREABUDGET")
	public BigDecimal getPlanreabudget() { return planreabudget; }
	public void setPlanreabudget(BigDecimal aDec) { planreabudget = aDec; }

	@Column(name = "PLANEINFBUDGET")
	public BigDecimal getPlaneinfbudget() { return planeinfbudget; }
	public void setPlaneinfbudget(BigDecimal aDec) { planeinfbudget = aDec; }

	@Column(name = "PLANQUERAUFWAND")
	public BigDecimal getPlanqueraufwand() { return planqueraufwand; }
	public void setPlanqueraufwand(BigDecimal aDec) { planqueraufwand = aDec; }

	@Column(name = "PLANSPECAUFWAND")
	public BigDecimal getPlanspecaufwand() { return planspecaufwand; }
	public void setPlanspecaufwand(BigDecimal aDec) { planspecaufwand = aDec; }

	@Column(name = "PLANKONAUFWAND")
	public BigDecimal getPlankonaufwand() { return plankonaufwand; }
	public void setPlankonaufwand(BigDecimal aDec) { plankonaufwand = aDec; }

	@Column(name = "PLANREAAUFWAND")
	public BigDecimal getPlanreaaufwand() { return planreaaufwand; }
	public void setPlanreaaufwand(BigDecimal aDec) { planreaaufwand = aDec; }

	@Column(name = "PLANEINFAUFWAND")
	public BigDecimal getPlaneinfaufwand() { return planeinfaufwand; }
	public void setPlaneinfaufwand(BigDecimal aDec) { planeinfaufwand = aDec; }

	@Column(name = "MNGMTRES")
	public BigDecimal getMngmtres() { return mngmtres; }
	public void setMngmtres(BigDecimal aDec) { mngmtres = aDec; }

	@Column(name = "OTBUDGET")
	public BigDecimal getOtbudget() { return otbudget; }
	public void setOtbudget(BigDecimal aDec) { otbudget = aDec; }
}
