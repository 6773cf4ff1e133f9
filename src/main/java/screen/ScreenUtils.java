package screen;

import android.app.Activity;

public class ScreenUtils {

    /**
     * Sets the activity's orientation, an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    public static void setOrientation(Activity activity, int orientation) {
        // The system may recreate the activity if this changes the current orientation.
        activity.setRequestedOrientation(orientation);
    }
}
