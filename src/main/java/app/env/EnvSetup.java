package app.env;

import android.content.Context;

/**
 * Keeps the application context that the bundled SDK runs in.
 */
public class EnvSetup {
    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, never the passed-in component.
        appContext = context.getApplicationContext();
    }
}
