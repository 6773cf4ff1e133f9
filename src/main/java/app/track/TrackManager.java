/*
 * Lazily created singleton. getInstance keeps the context from the first call and ignores any
 * context passed afterwards.
 */
package app.track;

import android.content.Context;

/**
 * The bundled SDK's user tracking; one instance per process, started once.
 */
public class TrackManager {
    private static TrackManager instance;
    private final Context context;
    private boolean started;

    private TrackManager(Context context) {
        this.context = context;
    }

    public static synchronized TrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackManager(context);
        }
        return instance;
    }

    /**
     * Only sets the flag, so calling it again has no further effect.
     */
    public synchronized void start() {
        started = true;
    }
}
