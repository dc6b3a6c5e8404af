/*
 * Stand-in for a shaded JSON library that no registry serves: a JSON object on top of the org.json
 * that Android ships. Only passed as a value by the project.
 */
package repackaged.org.json;

import org.json.JSONObject;

public class wq extends JSONObject {
}
