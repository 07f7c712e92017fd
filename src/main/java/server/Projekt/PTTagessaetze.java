/*
 * Lazily created singleton lookup table of day rates per qualification code. It uses the same
 * codes as the qualification table and stores each rate as a string in one shared transport
 * object.
 */
package server.Projekt;

import tools.Transportobjekt;

/**
 * Klasse für Pruefwerte der Tagessätze je Qualifikation
 */

public class PTTagessaetze extends AbstractPruefTabelle {

	  private static PTTagessaetze mInstance =  null;

	  private Transportobjekt mTo;
	  
	  /**
	   * privater Konstruktor (wird über statische Klassenmethode instantiiert)
	   */
	  private PTTagessaetze()
	  {
	    init();
	  }
	  
	  /**
	   * Initialisierung
	   */
	  private void init()
	  {
	    mTo = new Transportobjekt();

		// Rates are strings, so callers must parse them; for example, the default code SI looks up
		// "768" and NA yields "0".
		mTo.setAttribute("M3", "1384");
		mTo.setAttribute("M2", "1168");
		mTo.setAttribute("M1", "960");
		mTo.setAttribute("SS", "864");
		mTo.setAttribute("SI", "768");

		mTo.setAttribute("A3", "1384");
		mTo.setAttribute("A2", "1186");
		mTo.setAttribute("A1", "960");
		mTo.setAttribute("T3", "1384");
		mTo.setAttribute("T2", "1186");
		mTo.setAttribute("T1", "960");

		mTo.setAttribute("NA", "0");
		
	  }

	  /**
	   * Defaultwert ist Softwareingenieur
	   */
	  public String getDefault(){return "SI";}  

	  /**
	   * Singleton
	   * @return Instanz dieser Klasse
	   */
	  public static PTTagessaetze getInstance()
	  {
	    // The first call builds the table, and every later call returns the same instance and so
	    // the same mTo.
	    if (mInstance == null) mInstance = new PTTagessaetze();
	    return mInstance;
	  }

	  public Transportobjekt getTo()
	  {
	    return this.mTo;
	  }
}
