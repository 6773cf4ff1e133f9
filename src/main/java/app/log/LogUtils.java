/*
 * Writes the message at debug level under the tag LogUtils.
 */
package app.log;

import android.util.Log;

public class LogUtils {
    public static void debug(String message) {
        Log.d("LogUtils", message);
    }
}
