package server.Projekt;

import tools.Transportobjekt;

/**
 * Klasse für Pruefwerte der Qualifikationen der Mitarbeiter (SI, Senior SI, etc.)
 */
public class PTQualifikation extends AbstractPruefTabelle
{

	private static PTQualifikation mInstance = null;

	private Transportobjekt mTo;

	/**
	 * privater Konstruktor (wird über statische Klassenmethode instantiiert)
	 */
	private PTQualifikation()
	{
		init();
	}

	/**
	 * Initialisierung
	 */
	private void init()
	{
		mTo = new Transportobjekt();

		// These codes match the keys in PTTagessaetze, which holds a daily rate per code. A code
		// added here needs a matching rate there.
		mTo.setAttribute("M3", "Senior Projektmanager");
		mTo.setAttribute("M2", "Projektmanager");
		mTo.setAttribute("M1", "Projektleiter");
		mTo.setAttribute("SS", "Senior Softwareingenieur");
		mTo.setAttribute("SI", "Softwareingenieur");
		mTo.setAttribute("A3", "Chefberater");
		mTo.setAttribute("A2", "Seniorberater");
		mTo.setAttribute("A1", "Berater");
		mTo.setAttribute("T3", "Chef Softwarearchitekt");
		mTo.setAttribute("T2", "Senior Softwarearchitekt");
		mTo.setAttribute("T1", "Softwarearchitekt");

		// NA maps to an empty text; PTTagessaetze gives it rate "0".
		mTo.setAttribute("NA", "");

	}

	/**
	 * Defaultwert ist Softwareingenieur
	 */
	public String getDefault()
	{
		// Same default code as PTTagessaetze.
		return "SI";
	}

	public static PTQualifikation getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PTQualifikation();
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
