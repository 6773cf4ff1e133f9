package com.cy.privatespace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.ads.FullScreenSplashAds;
import app.device.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen ad on return after five minutes away: asked for and closed back to the screen; none for a member. */
@RunWith(RobolectricTestRunner.class)
public class AdsReentryAdTest {

    private Activity returnAfterFiveMinutes(String userInfo) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppPrefs.setReviewState(screen, "1.0");
        AppPrefs.saveUserInfo(screen, userInfo);
        FullScreenSplashAds.getInstance().showAdIfAllowed(screen, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void adIsShownAndClosesBackToTheScreen() {
        Activity screen = returnAfterFiveMinutes("{}");
        View close = screen.getWindow().getDecorView().findViewWithTag("ad_close");
        close.performClick();
        assertNull(screen.getWindow().getDecorView().findViewWithTag("ad_close"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noAdForAMember() {
        long nextYear = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        Activity screen = returnAfterFiveMinutes("{\"memberType\":\"2\",\"memberExpireTime\":\"" + nextYear + "\"}");
        assertNull(screen.getWindow().getDecorView().findViewWithTag("ad_close"));
    }
}
