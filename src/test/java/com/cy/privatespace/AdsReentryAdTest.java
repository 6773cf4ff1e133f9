/*
 * Tests the full-screen ad that appears when the user comes back to the settings screen after more
 * than five minutes away. returnToSettingsAfterSixMinutes runs the splash screen first so the ad
 * SDK is started, stores the given user info, and takes the settings screen through pause and
 * stop. It then moves the stored pause time six minutes back and resumes the screen. Each test
 * looks for the ad by the tag of its close view.
 */
package com.cy.privatespace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.device.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The full-screen ad on return after five minutes away: asked for and closed back to the screen; none for a member. */
@RunWith(RobolectricTestRunner.class)
public class AdsReentryAdTest {

    /**
     * userInfo is stored as the account JSON: "{}" carries no membership, while the member test
     * passes a type and an expiry.
     */
    private SettingsActivity returnToSettingsAfterSixMinutes(String userInfo) {
        ShadowEnvironment.addExternalDir("sdcard");
        AppPrefs.setReviewState(RuntimeEnvironment.getApplication(), "1.0");
        AppPrefs.setPrivateStartCounts(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(SplashActivity.class).setup(); // a later start: ads were allowed before, so the ad SDK starts
        AppPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), userInfo);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen.pause().stop();
        // The pause time is written after stop and before restart, set 6 × 60 × 1000 = 360000 ms
        // in the past, which is past the 300000 ms of five minutes.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putLong("name_pausetime", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        screen.restart().start().resume();
        // Runs the work posted on resume, which includes showing the ad, before the screen is
        // handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void adIsShownAndClosesBackToTheScreen() {
        SettingsActivity screen = returnToSettingsAfterSixMinutes("{}");
        View close = screen.getWindow().getDecorView().findViewWithTag("ad_close");
        close.performClick();
        // Closing the ad removes its close view, and the screen stays open rather than finishing.
        assertNull(screen.getWindow().getDecorView().findViewWithTag("ad_close"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noAdForAMember() {
        // The 365L literal keeps the product in long arithmetic: 365 × 24 × 3600 × 1000 =
        // 31536000000, which would overflow an int.
        long nextYear = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        SettingsActivity screen = returnToSettingsAfterSixMinutes("{\"memberType\":\"2\",\"memberExpireTime\":\"" + nextYear + "\"}");
        // No close view means no ad was added for a member whose membership runs until next year.
        assertNull(screen.getWindow().getDecorView().findViewWithTag("ad_close"));
    }
}
