package app.runtime;

import android.content.Context;
import android.provider.Settings;

import app.core.InitParams;

/**
 * Gives the bundled SDK the device id, read from the system's ANDROID_ID.
 */
public class SdkService {
    private final Context context;

    public SdkService(Context context, InitParams params) {
        this.context = context;
    }

    public String getDeviceId() {
        // From Android 8 on, ANDROID_ID differs per signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
