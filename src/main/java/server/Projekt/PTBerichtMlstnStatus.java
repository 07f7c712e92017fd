/*
 * Lazily created singleton lookup table of milestone report states. It maps the codes P, A and E
 * to their display labels in one shared transport object, and getDefault returns P, one of those
 * keys.
 */
package server.Projekt;

import tools.Transportobjekt;

public class PTBerichtMlstnStatus extends AbstractPruefTabelle 
{

	private static PTBerichtMlstnStatus mInstance = null;
	
	private Transportobjekt mTo = null;
	
	private PTBerichtMlstnStatus()
	{
		init();
	}
	
	/**
	 * Initialisierung
	 */
	private void init()
	{
		mTo = new Transportobjekt();
		
		mTo.setAttribute("P","geplant");
		mTo.setAttribute("A","in Arbeit");
		mTo.setAttribute("E","abgeschlossen");
	}
	
	/**
	 * Defaultwert ist geplant
	 */
	public String getDefault()
	{
		return "P";
	}
	
	public static PTBerichtMlstnStatus getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PTBerichtMlstnStatus();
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
