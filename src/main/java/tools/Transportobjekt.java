package tools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Hashmap wrapper.<br><br>
 * Use this java-class to send data to and retrieve data from<br>
 * database-, dataobjects.<br>
 * A transportobjekt is also abstracting(i.e. encapsulating)<br>
 * domain-objects.<br>
 */
public class Transportobjekt
    implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Keys and values are never null through setAttribute, so a null from getAttribute means the
     * key is absent.
     */
    private HashMap<String, Object> content;

    private String name;
    private Vector<String> errorMessages;
    private boolean errors;

    private void init() {
        content = new HashMap<String, Object> ();
        name = "undefined";
        this.errorMessages = new Vector<String> ();
        this.errors = false;
    }

    /**
     * returns all error-messages
     * @return all error-messages
     */
    public Vector getErrorMessages() {
        // Returns the live list, not a copy, so changes made by the caller show up in this object.
        return this.errorMessages;
    }

    /**
     * Every element must be a String or the cast throws ClassCastException; each one added also
     * sets the error flag.
     */
    public void addErrorMessages(Vector aVec) {
        Iterator iter = aVec.iterator();
        while (iter.hasNext()) {
            addError((String)iter.next());
        }
    }

    public Transportobjekt() {
        this.init();
    }

    /**
     * set the objects name
     * @param aName new name of the object
     */
    public void setName(String aName) {
        // A null name is ignored, so name is never null and hasName cannot throw.
        if (aName != null) {
            this.name = aName;
        }
    }

    /**
     * returns the objects current name
     * @return the objects's name
     */
    public String getName() {
        return this.name;
    }

    /**
     * checks if the required name is the object's name
     * @param aName name to check
     * @return true for name is object's name, false otherwise
     */
    public boolean hasName(String aName) {
        // The comparison ignores case, and a null argument gives false.
        return this.name.equalsIgnoreCase(aName);
    }

    /**
     * A null key or value is dropped without notice, so a null value cannot remove or clear an
     * existing entry.
     */
    public void setAttribute(String key, Object value) {
        if (key != null && value != null) {
            content.put(key, value);
        }
    }

    /**
     * returns the attribute matching key
     * @param aKey key for the attribute to be fetched
     * @return the attribute matching key
     */
    public Object getAttribute(String aKey) {
        return content.get(aKey);
    }

    /**
     * returns a set of all keys
     * @return a set of all keys
     */
    public Set getSetOfKeys() {
        // This is the live key view of content, so removing a key from it removes the attribute.
        return content.keySet();
    }

    /**
     * prints all key/value pairs of the content to the std-system-out<br>
     * used for tracing only
     */
    public void trace() {
        System.out.println("---Start Transportobjekt trace---");
        Set keys = content.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String)it.next();
            System.out.println(key + "=" + getAttribute(key));
        }
        System.out.println("===Ende Transportobjekt trace===");
    }

    /**
     * prints ErrorMessages of the content to the std-system-out<br>
     * used for debugging etc. only
     */
    public void traceErrors() {
        Iterator it = errorMessages.iterator();
        System.out.println("---Start Transportobjekt traceErrors---");

        while (it.hasNext()) {
            System.out.println( (String)it.next());
        }
        System.out.println("===Ende Transportobjekt traceErrors===");
    }

    /**
     * checks whether an attribute for the required key exists<br>
     * @param aKey the key to check
     * @return true for existing attribute, false otherwise
     */
    public boolean hasAttribute(String aKey) {
        return content.containsKey(aKey);
    }

    public void addError(String aErrorMsg) {
        this.errorMessages.add(aErrorMsg);
        this.errors = true;
    }

    /**
     * returns errors-messages
     * @return errors-messages
     */
    public Vector<String> getErrors() {
        return this.errorMessages;
    }

    /**
     * checks whether the object has errors<br>
     * @return true if there're errors, if not - false
     */
    public boolean hasErrors() {
        return this.errors;
    }

    /**
     * resets the content
     */
    public void reset() {
        // Replaces content and the error list, sets the name back to "undefined" and clears the
        // error flag.
        this.init();
    }

    /**
     * resets the error-messages
     */
    public void resetErrors() {
        this.errorMessages = new Vector<String> ();
        this.errors = false;
    }

    /**
     * merges a transportobjekt's contend with this object's
     */
    public void merge(Transportobjekt aTo) {
        Set tKeySet = aTo.getSetOfKeys();
        Iterator keyIt = tKeySet.iterator();
        while (keyIt.hasNext()) {
            String key = (String) keyIt.next();
            // Values from aTo replace values here under the same key; the value objects are
            // shared, not copied.
            this.setAttribute(key, aTo.getAttribute(key));
        }

        // The errors of aTo are appended, and any one of them sets this object's error flag.
        this.addErrorMessages(aTo.getErrors());
    }

    /**
     * returns content as a hashmap
     * @return content as a hashmap
     */
    public HashMap getMap() {
        // This is the live map, so entries put here skip the null check in setAttribute.
        return this.content;
    }

}
