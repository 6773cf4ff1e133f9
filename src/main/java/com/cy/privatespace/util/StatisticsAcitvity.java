/*
 * Base activity that registers itself with ActivityStack for its lifetime and stores a pause time
 * in AppPrefs on every pause. When the activity comes back from the background, it shows a
 * full-screen ad if the gap since that pause is long enough. Subclasses whose direct superclass is
 * named RootActivity skip that check.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cy.privatespace.R;

import activity.stack.ActivityStack;

import app.ads.FullScreenSplashAds;

import device.info.StatusBarTheme;

import app.device.AppPrefs;
import app.device.StatusBarHeight;
import app.device.StatusBarUtils;

public class StatisticsAcitvity extends Activity {

    /**
     * Call only after setContentView with a layout that has rl_header, since the cast result is
     * used without a null check. The header takes the status bar height so content sits below the
     * transparent status bar.
     */
    public void applyImmersive(boolean full) {
        StatusBarUtils.setTransparentStatusBar(StatisticsAcitvity . this);
        StatusBarTheme.setLightMode(StatisticsAcitvity . this, full);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_header);
        rl.getLayoutParams().height = StatusBarHeight.getStatusBarHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        // Only on API 24 and up, the decor view is laid out behind the status bar and uses a light
        // navigation bar.
        if (android.os.Build.VERSION.SDK_INT > 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The time stored here is what onRestart measures against.
        AppPrefs.putNamePauseTime(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        String splashName ="RootActivity";
        // Reads the simple name of the runtime class's direct superclass, so a class extending
        // RootActivity is exempt while RootActivity itself is not.
        boolean isMainActivity = getClass().getSuperclass().getSimpleName().equals(splashName);
        if(isMainActivity) {
            return;
        }

        // A stored time that is not positive never triggers the ad.
        long prev =  AppPrefs.getNamePauseTime(this);
        long dif  = System.currentTimeMillis() - prev;
        // Show the full-screen ad after more than five minutes in the background
        if(prev > 0&& dif > 300000L) {
            FullScreenSplashAds.getInstance().showAdIfAllowed(this, 2);
        }
    }
}
