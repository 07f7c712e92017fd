package server.Projekt;

/**
 * Abstracte Prüftabellenklasse von der die konkreten erben.
 * 
 */
public class AbstractPruefTabelle {

    /**
     * Protected so only subclasses and classes in this package can create instances.
     */
    protected AbstractPruefTabelle() {
    }
}
