package device.info;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Saves and sets the window's status-bar colour for the dialogs that cover the screen; light
 * asks for dark icons on a light bar.
 */
public class StatusBarUtils {

	/**
	 * The value returned here can be handed back to setStatusBarColor to restore the bar after a
	 * dialog.
	 */
	public static int getStatusBarColor(Activity activity) {
		return activity.getWindow().getStatusBarColor();
	}

	public static void setStatusBarColor(Activity activity, int color, boolean light) {
		Window window = activity.getWindow();
		window.setStatusBarColor(color);
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		// Only the light-status-bar bit changes; the other system UI flags are kept.
		decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
