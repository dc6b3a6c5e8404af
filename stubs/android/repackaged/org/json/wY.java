/*
 * Stand-in for a shaded JSON library that no registry serves: an ordered array of JSON values on
 * top of the org.json that Android ships. Only the members the project calls.
 */
package repackaged.org.json;

import org.json.JSONArray;

public class wY extends JSONArray {
    /** Appends a value and keeps the order. */
    public wY ˊ(Object value) {
        put(value);
        return this;
    }
}
