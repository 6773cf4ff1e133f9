package app.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the bundled SDK's deferred work, started on first use.
 */
public class HandlerProvider {
    private static Handler handler;

    public static synchronized Handler get() {
        if (handler == null) {
            // This thread is never quit here, so it lives for the rest of the process.
            HandlerThread thread = new HandlerThread("sdk-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
