/*
 * Wraps the default SharedPreferences with one editor created in the constructor and reused, and
 * each put commits at once.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
	SharedPreferences			prefs	= null;
	SharedPreferences.Editor	editor	= null;

	public PrefsStore(Context ctx) {

		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		editor = prefs.edit();
	}

	public void putLong(String key, long l) {
		editor.putLong(key, l);
		editor.commit();
	}

	public void putString(String key, String str) {
		editor.putString(key, str);
		editor.commit();
	}

	public long getLong(String key) {
		// Missing keys read as 0 or "".
		return prefs.getLong(key, 0l);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}
}
