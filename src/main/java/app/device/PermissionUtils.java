package app.device;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * The two permissions the app lock needs: usage access (to see the app in front) and drawing over
 * other apps (to put the PIN screen over it).
 */
public class PermissionUtils {

	public static boolean hasUsageStatsPermission(Context context) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// checkOpNoThrow returns a mode instead of throwing. Any mode but MODE_ALLOWED,
		// MODE_DEFAULT included, counts as not granted.
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				context.getPackageName());
		return mode == AppOpsManager.MODE_ALLOWED;
	}

	public static boolean hasOverlayPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.canDrawOverlays(context);
		}
		// Below Android 6 the overlay permission is granted at install.
		return true;
	}
}
