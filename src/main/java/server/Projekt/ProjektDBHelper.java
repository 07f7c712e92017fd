/*
 * Carries out the database work for projects on an EntityManager supplied by the caller and
 * exchanges data as Transportobjekt attribute maps. Writes first run ProjektHelper.check, then
 * build the entity with createObjectFromTo, and touch the database only if neither step recorded
 * an error. Each method catches exceptions and prints them; all except the cost total also add the
 * message to the returned object, so callers must test hasErrors instead of catching. Deletion
 * clears a project's change requests, milestones, reports and WBS before the project row; no
 * transaction is begun here.
 */
package server.Projekt;

import java.math.BigDecimal;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tools.Transportobjekt;

/** Datenbankklasse für Projekt
 *
 */
public class ProjektDBHelper extends AbstractDBHelper
{
  /**
   * One helper instance serves all calls on this object. It supplies check, createObjectFromTo,
   * createTo and setDefaults.
   */
  private ProjektHelper mProjektHelper = new ProjektHelper();

  public ProjektDBHelper()
  {

  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt addProjekt(Transportobjekt aTo, EntityManager aManager)
  {
      try
      {
          // check may hand back a different object; it replaces aTo, so errors and the later ID
          // attribute land in what check returned.
          aTo = mProjektHelper.check(aTo);
          if (aTo.hasErrors())
              return aTo;
          Projekt mProjekt = mProjektHelper.createObjectFromTo(aTo);
          // Tested again because the conversion can add its own errors, such as an unparsable
          // value, to the same object.
          if (aTo.hasErrors())
              return aTo;
          // Looking up the entity's current id keeps an existing row from being persisted a second
          // time; a hit produces the error message instead.
          if (aManager.find(Projekt.class, mProjekt.getId()) == null)
          {
              aManager.persist(mProjekt);
              // die vergebene Projektnummer an den Aufrufer zurückgeben
              aTo.setAttribute("ID", Long.toString(mProjekt.getId()));
          }
          else
              aTo.addError("Projekt bereits vorhanden");
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
          // The exception becomes an error entry, so the caller always gets aTo back rather than
          // an exception.
          aTo.addError(" in ProjektDBHelper.addProjekt " + ex.getMessage());
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt changeProjekt(Transportobjekt aTo, EntityManager aManager)
  {
      try
      {
          // Same validation path as addProjekt, but there is no existence check. merge writes the
          // entity's state under its id.
          aTo = mProjektHelper.check(aTo);
          if (!aTo.hasErrors())
          {
              Projekt aNeu = mProjektHelper.createObjectFromTo(aTo);
              if (!aTo.hasErrors())
                  aManager.merge(aNeu);
          }
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
          aTo.addError(" in ProjektDBHelper.changeProjekt " + ex.getMessage());
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Löscht das Projekt mit seinen Change Requests, Meilensteinen, Berichten und seiner WBS.
   */
  public Transportobjekt deleteProjekt(String aId, EntityManager aManager)
  {
      Transportobjekt aTo = new Transportobjekt();
      try
      {
          // Parsing first means a non-numeric aId fails with NumberFormatException before any
          // dependent data is deleted.
          Long id = new Long(aId);
          // Each dependent helper returns its own Transportobjekt, and only its error list is
          // copied here. The project row is removed only if none of the four reported an error.
          aTo.addErrorMessages(new ChangeDBHelper().deleteCRForProjekt(aId, aManager).getErrors());
          aTo.addErrorMessages(new MilestoneDBHelper().deleteMlstnForProjekt(aId, aManager).getErrors());
          aTo.addErrorMessages(new BerichtDBHelper().deleteBerichteForProjekt(aId, aManager).getErrors());
          aTo.addErrorMessages(new WbsDBHelper().deleteWbsForProjekt(aId, aManager).getErrors());
          if (!aTo.hasErrors())
              aManager.remove(aManager.find(Projekt.class, id));
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
          aTo.addError(" in ProjektDBHelper.deleteProjekt " + ex.getMessage());
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  public Transportobjekt getProjekt(String aId, EntityManager aManager)
  {
      Transportobjekt aTo = new Transportobjekt();
      try
      {
          // A non-numeric aId throws here and ends in the catch block with an empty object and one
          // error.
          Projekt aProjekt = aManager.find(Projekt.class, new Long(aId));
          if (aProjekt != null)
              aTo = mProjektHelper.createTo(aProjekt);
          else
          {
              // With no row found, the result still carries the default attribute values, plus the
              // error message.
              aTo = mProjektHelper.createTo(mProjektHelper.setDefaults());
              aTo.addError("Projekt nicht gefunden");
          }
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
          aTo.addError(" in ProjektDBHelper.getProjekt " + ex.getMessage());
      }
      return aTo;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Liefert die Projekte unter "PROJEKTLISTE"; ein leeres oder fehlendes Argument filtert nicht.
   */
  public Transportobjekt getProjekte(String aName, String aTyp, String aStatus, EntityManager aManager)
  {
      Transportobjekt retTo = new Transportobjekt();
      try
      {
          // Each pair is a property name and a value, and the name also serves as the parameter
          // name. A null or empty value drops that condition.
          String[][] filter = { { "name", aName }, { "projekttyp", aTyp }, { "status", aStatus } };
          // "1 = 1" lets every added condition start with AND whatever filters are present.
          // Example: name "A", empty type and status "G" give "... WHERE 1 = 1 AND p.name = :name
          // AND p.status = :status ORDER BY p.name".
          StringBuilder ql = new StringBuilder("SELECT p FROM Projekt p WHERE 1 = 1");
          for (String[] f : filter)
              if (f[1] != null && f[1].length() > 0)
                  ql.append(" AND p.").append(f[0]).append(" = :").append(f[0]);
          Query query = aManager.createQuery(ql.append(" ORDER BY p.name").toString());
          // This loop must test the same condition as the first one. Setting a parameter that does
          // not occur in the query throws IllegalArgumentException.
          for (String[] f : filter)
              if (f[1] != null && f[1].length() > 0)
                  query.setParameter(f[0], f[1]);
          Vector<Transportobjekt> erg = new Vector<Transportobjekt>();
          for (Object o : query.getResultList())
              erg.add(mProjektHelper.createTo((Projekt) o));
          // With no match the list is empty but still set, so callers always find PROJEKTLISTE on
          // success.
          retTo.setAttribute("PROJEKTLISTE", erg);
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
          retTo.addError(" in ProjektDBHelper.getProjekte " + ex.getMessage());
      }
      return retTo;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Gesamtkosten (BAC): Summe aus Personal-, Sach-, Schulungs- und Reisebudget der WBS des Projekts.
   */
  public BigDecimal getProjektGesamtkosten(String aId, EntityManager aManager)
  {
      // Starting at zero means a project without WBS entries returns 0, not null. Failures are
      // only printed, so 0 can also mean the query failed.
      BigDecimal summe = new BigDecimal(0);
      try
      {
          Query query = aManager.createNamedQuery("Wbs.findForProject");
          query.setParameter("id", new Long(aId));
          for (Object o : query.getResultList())
          {
              Wbs w = (Wbs) o;
              // Null budgets are skipped. Example: one entry with 1000, null, 200 and 50 adds
              // 1250, and a second entry adds its own four values on top.
              for (BigDecimal b : new BigDecimal[] { w.getPersonalbudget(), w.getSachbudget(),
                      w.getSchulungsbudget(), w.getReisebudget() })
                  if (b != null)
                      summe = summe.add(b);
          }
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
      return summe;
  }
}
