/*
 * Lazily created singleton lookup table of project states. It maps six single-letter codes, from
 * offer preparation through won or lost to closed, to display labels in one transport object
 * shared by every caller.
 */
package server.Projekt;

import tools.Transportobjekt;

/**
 * Klasse für Pruefwerte der Projektstati (Angebotserstellung, Angebot abgegeben, abgeschlossen, etc.)
 */
public class PTStatus extends AbstractPruefTabelle 
{

	private static PTStatus mInstance = null;
	
	private	Transportobjekt mTo = null;
	
	private PTStatus()
	{
		init();
	}
	
	/**
	 * Initialisierung
	 */
	private void init()
	{
		mTo = new Transportobjekt();

		mTo.setAttribute("A","Angebotserstellung");
		mTo.setAttribute("O","Angebot abgegeben");
		mTo.setAttribute("W","Zuschlag erhalten");
		mTo.setAttribute("L","Verloren");
		mTo.setAttribute("S","In Arbeit");
		mTo.setAttribute("E","Abgeschlossen");
	}
	
	/**
	 * Defaultwert ist Angebotserstellung
	 */
	public String getDefault()
	{
		// Default A is a key of the table and resolves to offer preparation.
		return "A";
	}
	
	public static PTStatus getInstance()
	{
		if (mInstance == null)
			mInstance = new PTStatus();
		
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
