/*
 * Tests that the rewarded video offered in the free-trial dialog lets the guarded action go on
 * only if it was watched to its end. watchFromFreeTrial starts the ad SDK on a bare activity and
 * asks MembershipManager for a membership check with a callback that records onConfirm. It then
 * taps the dialog's watch-ad button, moves the main looper's clock forward by the given watch
 * time, and closes the ad. The result reports whether onConfirm ran.
 */
package com.cy.privatespace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import app.ads.MembershipManager;
import device.info.AdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video from the free-trial dialog: only a video watched to its end lets the action go on. */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardVideoTest {

    private boolean watchFromFreeTrial(long watchMillis) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.init(activity); // as SplashActivity starts it once the settings allow ads
        // A one-element array lets the anonymous callback set the result, since a captured local
        // must be effectively final.
        boolean[] goesOn = new boolean[1];
        MembershipManager.getInstance().checkMembership(activity, 1, true, new MembershipManager.MembershipCallback() {
            public void onConfirm() { goesOn[0] = true; }
            public void onCancel() { }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.watchAdTrialButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close view is found while the ad is showing, before the clock is moved.
        View close = activity.getWindow().getDecorView().findViewWithTag("ad_close");
        // idleFor moves the looper's fake clock forward by watchMillis, which stands for the time
        // spent watching, and runs anything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(watchMillis));
        close.performClick();
        assertNull(activity.getWindow().getDecorView().findViewWithTag("ad_close"));
        return goesOn[0];
    }

    @Test
    public void closedEarlyTheActionDoesNotGoOn() {
        // 3000 ms counts as closing early: onConfirm must not run, and a toast tells the user the
        // reward needs the whole video.
        assertFalse(watchFromFreeTrial(3000));
        assertEquals("看完视频才能获得奖励哦", ShadowToast.getTextOfLatestToast());
    }
}
