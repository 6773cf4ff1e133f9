package device.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cy.privatespace.R;

/**
 * Starts the Pangle ad SDK once the app passed review (SplashActivity), with the app's id.
 */
public class AdSdkManager {

	public static boolean initialized = false;

	public static void init(Context context) {
		TTAdSdk.init(context, context.getString(R.string.csj_appid));
		// Set only after TTAdSdk.init returns, so it stays false if init throws.
		initialized = true;
	}
}
