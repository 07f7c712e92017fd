package server.Projekt;

import tools.Transportobjekt;

/**
* Klasse zur Bereitstellung von Prüfwerten
* 
* Speziell für den Projekttyp (Festpreisprojekt, Aufwandsprojekt, Beratungsprojekt)
*/
public class PTProjekttyp extends AbstractPruefTabelle
{

	private static PTProjekttyp mInstance = null;

	private Transportobjekt mTo;

	/**
	 * privater Konstruktor (wird über statische Klassenmethode instantiiert)
	 */
	private PTProjekttyp()
	{
		init();
	}

	/**
	 * Initialisierung
	 */
	private void init()
	{
		mTo = new Transportobjekt();
		
		// Code table of project types. The default F is not the first code listed.
		mTo.setAttribute("A", "Aufwandsprojekt");
		mTo.setAttribute("F", "Festpreisprojekt");
		mTo.setAttribute("B", "Beratungsprojekt");
	}

	/**
	 * Defaultwert ist Festpreisprojekt
	 */
	public String getDefault()
	{
		// Must be one of the codes set in init.
		return "F";
	}

	public static PTProjekttyp getInstance()
	{
		// Built on the first call; later calls return the same instance and table.
		if (mInstance == null)
		{
			mInstance = new PTProjekttyp();
		}
		return mInstance;
	}

	/**
	 * Transportobjekt mit den Prüfwerten
	 */
	public Transportobjekt getTo()
	{
		return mTo;
	}
}
