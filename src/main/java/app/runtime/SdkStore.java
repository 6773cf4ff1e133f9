package app.runtime;

import app.core.SdkGlobals;

/**
 * State of the bundled SDK: it counts as enabled once SdkGlobals has been set up with a context.
 */
public class SdkStore {
    public boolean isEnabled() {
        // There is no separate flag: enabled follows whether SdkGlobals has a context.
        return SdkGlobals.getAppContext() != null;
    }
}
