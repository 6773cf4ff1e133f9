package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * The bundled SDK starts only in the app's main process.
 */
public class ContextChecker {
    /**
     * Application.getProcessName exists only from API 28, so older devices never skip. The main
     * process is named after the package.
     */
    public static boolean shouldSkipInit(Context context) {
        return Build.VERSION.SDK_INT >= 28 && !context.getPackageName().equals(Application.getProcessName());
    }
}
