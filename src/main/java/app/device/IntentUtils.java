package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Builds the intents that hand a local file to another app.
 */
public class IntentUtils {

    /**
     * A content uri through the app's FileProvider from Android 7 on, a file uri before.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared for package name + ".fileprovider",
            // and the file must lie in a path that provider exposes; otherwise getUriForFile
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Sets the file and its mime type on intent and lets the receiving app read it. newTask adds
     * FLAG_ACTIVITY_NEW_TASK, for a start from outside an activity.
     */
    public static Intent createViewIntent(Context context, Intent intent, String mimeType, File file, boolean newTask) {
        intent.setDataAndType(getFileUri(context, file), mimeType);
        // Grants read access to the intent's data uri only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
