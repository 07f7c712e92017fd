/*
 * Lazily created singleton lookup table of report states. It maps the traffic-light codes G, Y and
 * R, plus S for cancelled, to display labels in one shared transport object.
 */
package server.Projekt;

import tools.Transportobjekt;

public class PTBerichtStatus extends AbstractPruefTabelle 
{
	private static PTBerichtStatus mInstance = null;
	
	private Transportobjekt	mTo;
	
	/**
	 * privater Constructor
	 */
	private PTBerichtStatus()
	{
		init();
	}
	
	private void init()
	{
		mTo = new Transportobjekt();

		mTo.setAttribute("G", "Grün");
		mTo.setAttribute("Y", "Gelb");
		mTo.setAttribute("R", "Rot");
		
		mTo.setAttribute("S", "storniert");
	}
	
	/**
	 * Defaultwert ist Rot
	 */
	public String getDefault() {
		// The default R is a key of the table, so it resolves to the red label.
		return "R";
	}
	
	/**
	 * Zugriff auf die Instanz dieser Klasse
	 */
	public static PTBerichtStatus getInstance()
	{
		if (mInstance == null)
			mInstance = new PTBerichtStatus();
		
		return mInstance;
	}

	/**
	 * Transportobjekt mit den Prüfwerten
	 */
	public Transportobjekt getTo() {
		return mTo;
	}

}
