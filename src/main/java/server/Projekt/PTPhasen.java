package server.Projekt;

import tools.Transportobjekt;

/**
 * Klasse für Pruefwerte der Phasen (z.B. Spezifikation, Konstruktion)
 */

public class PTPhasen extends AbstractPruefTabelle
{

	private static PTPhasen mInstance = null;

	private Transportobjekt mTo;

	/**
	 * privater Konstruktor (wird über statische Klassenmethode instantiiert)
	 */
	private PTPhasen()
	{
		init();
	}

	/**
	 * Initialisierung
	 */
	private void init()
	{
		mTo = new Transportobjekt();

		// Keys are the strings "1" to "4", not numbers, so lookups need the string form.
		mTo.setAttribute("1", "Spezifikation");
		mTo.setAttribute("2", "Konstruktion");
		mTo.setAttribute("3", "Realisierung");
		mTo.setAttribute("4", "Einführung");
	}

	/**
	 * Defaultwert ist Spezifikation
	 */
	public String getDefault()
	{
		// Must be one of the codes set in init.
		return "1";
	}

	public static PTPhasen getInstance()
	{
		// Built on the first call and shared afterwards.
		if (mInstance == null)
		{
			mInstance = new PTPhasen();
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
