package device.info;

import android.content.Context;

/**
 * Starts the ad SDKs once the app passed review (SplashActivity). The Pangle SDK here is a
 * stand-in that needs no start call, so only the started state is kept.
 */
public class AdSdkManager {

	public static boolean initialized = false;

	public static void init(Context context) {
		initialized = true;
	}
}
