/*
 * Lazily created singleton lookup table of change request states. It maps seven single-letter
 * codes to display labels in one transport object shared by all callers.
 */
package server.Projekt;

import tools.Transportobjekt;

public class PTChangeStatus extends AbstractPruefTabelle 
{
	
	private static PTChangeStatus mInstance = null;
	
	private	Transportobjekt mTo = null;
	
	private PTChangeStatus()
	{
		init();
	}
	
	/**
	 * Initialisierung
	 */
	private void init()
	{
		mTo = new Transportobjekt();
		
		// The letters do not follow the labels alphabetically: F, not E, is the closed state,
		// while E means in decision and P means taken into the project.
		mTo.setAttribute("A","beantragt");
		mTo.setAttribute("B","In Bewertung");
		mTo.setAttribute("C","bewertet");
		mTo.setAttribute("E","In Entscheidung");
		mTo.setAttribute("G","genehmigt");
		mTo.setAttribute("P","In Projekt übernommen");
		mTo.setAttribute("F","abgeschlossen");
	}
	
	/**
	 * Defaultwert ist beantragt
	 */
	public String getDefault()
	{
		return "A";
	}
	
	public static PTChangeStatus getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PTChangeStatus();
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
