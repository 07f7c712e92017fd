package tools;

/**
 * Lazily created holder of fixed environment settings, shared through getInstance.
 */
public class Umgebung {
    private static Umgebung mInstance = null;
    private Transportobjekt mTo ;

    /**
     * constructor
     */
    private Umgebung() {
        init();
    }

    /**
     * initialisation
     */
    private void init(){
         mTo = new Transportobjekt();
         // The keys are case-sensitive HashMap keys; the directory values are paths relative to the
         // server's working directory, with forward slashes, that end in a separator.
         mTo.setAttribute("IMPORTDIR","Projektverwaltung/Import/");
         mTo.setAttribute("DRUCKDIR","Projektverwaltung/Druck/");
         mTo.setAttribute("VORLAGENDIR","Projektverwaltung/Vorlagen/");
         mTo.setAttribute("PROJEKTURL","/WebProjekt/");
    }

    /**
     * returns the Singleton instance
     * @return the Singleton instance
     */
    public static Umgebung getInstance() {
        // The instance is created on the first call, and later calls return that same object.
        if (mInstance == null) {
            mInstance = new Umgebung();
        }
        return mInstance;
    }
    
    /**
     * returns Umgebungsparameter
     * @return Umgebungsparameter
     */
    public Transportobjekt getTo(){
      // Returns the shared object, so attribute changes made through it are seen by every caller.
      return mTo;  
    }
}
