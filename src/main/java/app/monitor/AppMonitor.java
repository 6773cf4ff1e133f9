/*
 * One eagerly created instance holds the context the monitor was started with.
 */
package app.monitor;

import android.content.Context;

/**
 * The bundled SDK's app monitor; it starts once.
 */
public class AppMonitor {
    private static final AppMonitor instance = new AppMonitor();
    private Context context;

    public static AppMonitor getInstance() {
        return instance;
    }

    /**
     * Only the first context is kept and later calls change nothing. synchronized stops two first
     * calls from racing.
     */
    public synchronized void start(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }
}
