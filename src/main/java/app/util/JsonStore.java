/*
 * Wraps a JSONObject parsed from text for key checks, string lookups and serializing back to text.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {

	private JSONObject json = new JSONObject();

	public JsonStore() {
		load("{}");
	}

	public void load(String content) {
		try {
			// Malformed content is swallowed, and the object held before stays in place.
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.toString();
		}
	}

	public JsonStore(String content) {
		load(content);
	}

	public JsonStore(JSONObject json) {
		this.json = json;
	}

	public boolean contains(String key) {
		return json.has(key);
	}

	public String getValue(String key) {
		String value = "";
		try {
			// A missing key or unreadable value gives an empty string instead of an exception.
			value = json.getString(key);
		} catch (JSONException e) {
			value = "";
			e.toString();
		}
		return value;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
