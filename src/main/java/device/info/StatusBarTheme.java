package device.info;

import android.app.Activity;
import android.view.View;

/**
 * Light mode asks for dark status-bar icons on a light bar; otherwise the icons are light.
 */
public class StatusBarTheme {

	public static void setLightMode(Activity activity, boolean light) {
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		// Only the light-status-bar bit is flipped; every other system UI flag on the decor view
		// is kept.
		decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
