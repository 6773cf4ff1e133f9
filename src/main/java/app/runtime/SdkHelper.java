package app.runtime;

import android.content.Context;

/**
 * Keeps the device id that DeviceIdTask found, in the SDK's own preferences.
 */
public class SdkHelper {
    private final Context context;

    public SdkHelper(Context context) {
        this.context = context;
    }

    public void setDeviceId(String deviceId) {
        // apply returns at once; the disk write happens later.
        context.getSharedPreferences("sdk_helper", Context.MODE_PRIVATE).edit().putString("device_id", deviceId).apply();
    }
}
