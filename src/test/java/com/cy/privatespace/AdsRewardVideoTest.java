package com.cy.privatespace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import app.ads.MembershipManager;
import app.ads.RewardVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video behind the free trial: only a video watched to its end lets the action go on. */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardVideoTest {

    private int[] watch(long watchMillis) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] rewarded = new int[1];
        RewardVideoManager.getInstance().showRewardVideo(activity, new MembershipManager.AdLoadListener() {
            public void onSuccess(String code) { }
            public void onError() { }
            public void onComplete(boolean reward) { if (reward) rewarded[0]++; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        View close = activity.getWindow().getDecorView().findViewWithTag("ad_close");
        assertNotNull(close);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(watchMillis));
        close.performClick();
        assertNull(activity.getWindow().getDecorView().findViewWithTag("ad_close"));
        return rewarded;
    }

    @Test
    public void rewardAfterTheVideoIsWatched() {
        assertEquals(1, watch(15000)[0]);
    }

    @Test
    public void noRewardWhenClosedEarly() {
        assertEquals(0, watch(3000)[0]);
        assertEquals("看完视频才能获得奖励哦", ShadowToast.getTextOfLatestToast());
    }
}
