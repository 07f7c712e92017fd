package server.Projekt;

/**
 * Abstracte DB Helperklasse von der die konkreten erben.
 * 
 */
public class AbstractDBHelper {
	
	/**
	 * Protected so only subclasses and classes in this package can create instances.
	 */
	protected AbstractDBHelper() {}
}
