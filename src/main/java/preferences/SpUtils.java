package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the password-recovery flow: the "forget" mode flag and the chosen
 * security questions problem1..3 with their answers result1..3.
 */
public class SpUtils {

	private static final String FILE_NAME = "sp_utils";

	private static SharedPreferences getPrefs(Context context) {
		// MODE_PRIVATE keeps the file readable by this app only.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// apply() writes to disk in the background, but getString sees the new value at once.
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}
}
