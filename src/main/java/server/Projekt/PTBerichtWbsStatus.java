/*
 * Lazily created singleton lookup table of work-package report states. It maps P, A and E to
 * labels in one transport object shared by all callers, and getDefault returns P, one of those
 * keys.
 */
package server.Projekt;

import tools.Transportobjekt;

public class PTBerichtWbsStatus extends AbstractPruefTabelle 
{

	private static PTBerichtWbsStatus mInstance = null;
	
	private Transportobjekt mTo = null;
	
	private PTBerichtWbsStatus()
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
	
	public static PTBerichtWbsStatus getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PTBerichtWbsStatus();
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
