package app.report;

import android.content.Context;

/**
 * The reporter the bundled SDK adds when events are reported at once.
 */
public class DefaultReporter {
    private final Context context;

    public DefaultReporter(Context context) {
        // The context is kept exactly as passed.
        this.context = context;
    }
}
