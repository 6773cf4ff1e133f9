/*
 * Returns flag value 1 for every context passed in.
 */
package app.util;

import android.content.Context;

public class Flags {

    public static int getFlag(Context context) {
		return 1;
    }
}
