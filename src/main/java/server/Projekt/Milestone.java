/*
 * JPA entity for one milestone of a project, stored in table MLSTN. The mapping annotations sit on
 * the getters, so the persistence provider reads and writes each column through the getter and
 * setter pairs. The link to the project is a plain numeric column, not an association. The named
 * query returns one project's milestones sorted by their end date.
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

@Entity
@NamedQueries({

  // The :id parameter takes a Long project id, and results come back ascending by ENDE, which is
  // the default sort direction.
  @NamedQuery(
      name="Milestone.findForProject",
      query=
      "SELECT b FROM Milestone b " +
      "WHERE b.projektid = :id " +
      "ORDER BY b.ende"
  )

})
@Table(name="MLSTN")
public class Milestone implements Serializable
{

	private static final long serialVersionUID = 1L;
	
  /* Attribute */
  private long projektid;
  private long mlstnid;
  private String bezeichnung;
  private String ergebnisse;
  private String beschreibung;
  private Date   ende;


  /**
   * getter and setter Methoden
   */

  @Id
  @SequenceGenerator(name="MLSTNIDS",sequenceName="MLSTNSeq",initialValue=1,allocationSize=10)
  @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="MLSTNIDS")
  @Column(name="MLSTNID")
  public long getMlstnid() {
 	  return mlstnid;
  }
  
  // Ids normally come from the MLSTNSeq sequence, which reserves ten at a time; this setter also
  // lets an id carried in a transport object be applied before find or merge.
  public void setMlstnid(long aId) {
	  mlstnid = aId;
  }
  
  @Column(name="PROJEKTID")
  public long getProjektid() {
 	  return projektid;
  }
  
  public void setProjektid(long aId) {
	  projektid = aId;
  }
  
  @Column(name="BEZEICHNUNG")
  public String getBezeichnung() {
	  return bezeichnung;
  }

  public void setBezeichnung(String aString) {
    bezeichnung = aString;
  }
  
  @Column(name="ERGEBNISSE", length=1000)
  public String getErgebnisse() {
	  return ergebnisse;
  }

  public void setErgebnisse(String aString) {
    ergebnisse = aString;
  }
  
  @Column(name="BESCHREIBUNG", length=1000)
  public String getBeschreibung() {
	  return beschreibung;
  }

  public void setBeschreibung(String aString) {
	  beschreibung = aString;
  }
  
  
  @Column(name="ENDE")
  public Date getEnde() {
	  return ende;
  }

  public void setEnde(Date aDate) {
	  ende = aDate;
  }
 
}
