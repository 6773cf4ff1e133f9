/*
 * Tells whether the running device's API level is at least the given one.
 */
package util;

import android.os.Build;

public class VersionUtils {
    public static boolean isAtLeastApi(int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
