package task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a progress dialog with the given message, runs the callback's run() on a background
 * thread, then on the main thread closes the dialog and calls onSuccess() when run() returned
 * true, else onFailure().
 */
public class VerificationSender {

    public void execute(Context context, final EmailActionCallback callback, int messageResId) {
        // Indeterminate and not cancelable, so the user waits until run() returns.
        final ProgressDialog dialog = ProgressDialog.show(context, null, context.getString(messageResId), true, false);
        // Bound to the main looper, so the result is handled on the main thread whichever thread
        // called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = callback.run();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before either callback, so a callback can open its
                        // own dialog.
                        dialog.dismiss();
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
