package device.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle ad SDK once the app passed review; the ad loaders then take its manager.
 */
public class AdSdkManager {

	public static boolean initialized = false;

	public static void init(Context context) {
		TTAdSdk.getAdManager();
		initialized = true;
	}
}
