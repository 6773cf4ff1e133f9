/*
 * Runs the callback at once on the caller's thread.
 */
package app.callback;

public class CallbackDispatcher {
    public static void dispatch(SdkCallback callback) {
        callback.onCallback();
    }
}
