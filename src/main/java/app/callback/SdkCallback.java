package app.callback;

/**
 * Work handed to the bundled SDK to run on its own thread.
 */
public interface SdkCallback {
    /**
     * Run once per dispatch; it takes nothing and returns nothing.
     */
    void onCallback();
}
