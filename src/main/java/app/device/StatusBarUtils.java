/*
 * Lets an activity draw its content under a transparent status bar. It ORs layout flags into the
 * decor view's current system UI visibility and then sets the bar color to transparent.
 */
package app.device;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 添加系统UI标志
     */
    public static void setSystemUiFlags(Activity activity, int flags) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // The OR keeps any flags already set; nothing in this class clears one.
        decorView.setSystemUiVisibility(uiOptions | flags);
    }

    public static void setTransparentStatusBar(Activity activity) {
        enableLayoutFullscreen(activity);
        // Layout flags are applied first so that content extends under the bar before the bar
        // turns transparent.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
    }

    /**
     * 布局延伸到状态栏下方
     */
    public static void enableLayoutFullscreen(Activity activity) {
        setSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }
}
