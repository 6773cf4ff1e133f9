/*
 * Checks the membership gate that MembershipManager.checkMembership puts in front of an action,
 * recording which callback fires in answers. Each test first sets up state (saved user info, ad
 * SDK start, login record, a one-time paid answer from PayManager), then calls ask, then clicks
 * through whatever dialog ShadowDialog reports as the latest. After each click the main looper is
 * drained so that posted work runs. The outcome is read from the callback text, the dialog and
 * button visibility, and the expiry time kept by SplashIntervalStore.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.cy.privatespace.view.VipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.MembershipManager;
import app.device.AppPrefs;
import device.info.AdSdkManager;
import pay.PayManager;
import store.SplashIntervalStore;

/**
 * The membership gate's branches: who passes at once, and what the free-trial dialog decides.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosGateTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own set-up activity
     * to host the dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * An empty string means no callback fired yet; "confirmcancel" would mean both fired, so each
     * assertion also proves exactly one answer.
     */
    private final StringBuilder answers = new StringBuilder();

    /**
     * A false smallBatch is the larger selection, for which moreThanFiveItemsOfferNoAdTrial
     * expects the trial button hidden.
     */
    private void ask(boolean smallBatch) {
        MembershipManager.getInstance().checkMembership(activity, 1, smallBatch, new MembershipManager.MembershipCallback() {
            @Override
            public void onConfirm() {
                answers.append("confirm");
            }

            @Override
            public void onCancel() {
                answers.append("cancel");
            }
        });
        // Drains the main looper so a dialog shown through a posted runnable exists before the
        // caller reads ShadowDialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves user info as a member whose expiry is now plus expiresIn milliseconds; 60000 puts it
     * one minute ahead, still valid while the test runs.
     */
    private void member(long expiresIn) {
        AppPrefs.saveUserInfo(activity, "{\"mobilePhone\":\"\",\"memberType\":\"1\",\"memberExpireTime\":\""
                + (System.currentTimeMillis() + expiresIn) + "\"}");
    }

    @Test
    public void aMemberPassesWithoutADialog() {
        member(60000);
        ask(true);

        assertEquals("confirm", answers.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTrialAdWatchedToItsEndLetsTheActionGoOn() {
        AdSdkManager.init(activity); // as SplashActivity starts it once the settings allow ads
        ask(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.watchAdTrialButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close control is found before the wait; clicking it only after the 15-second advance
        // lets the ad count as watched to its end.
        View close = activity.getWindow().getDecorView().findViewWithTag("ad_close");
        // Moves the main looper's clock forward 15 seconds so delayed runnables, such as an ad
        // countdown, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        close.performClick();

        assertEquals("confirm", answers.toString());
    }

    @Test
    public void moreThanFiveItemsOfferNoAdTrial() {
        ask(false);

        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.watchAdTrialButton).getVisibility());
    }

    /**
     * Clears the local login record, opens the gate, taps its pay button to reach the VipDialog,
     * checks the third plan's price, then taps pay. The dialog is returned for the caller's
     * checks.
     */
    private VipDialog openVipAndPay() {
        AppPrefs.setMemberLoginLocalRecord(activity, false);
        ask(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VipDialog vip = (VipDialog) ShadowDialog.getLatestDialog();
        assertEquals("¥98", ((TextView) vip.findViewById(R.id.plan3Price)).getText().toString());
        vip.findViewById(R.id.payButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return vip;
    }

    @Test
    public void buyingThatIsNotPaidLetsNothingThrough() {
        VipDialog vip = openVipAndPay();
        assertTrue(vip.isShowing());
        // An expiry already in the past shows that no membership time was granted by the unpaid
        // purchase.
        assertTrue(new SplashIntervalStore(activity).getExpireTime() < System.currentTimeMillis());
        // Leaving the still-open VipDialog must end the gate with onCancel.
        vip.onBackPressed();

        assertEquals("cancel", answers.toString());
    }

    @Test
    public void aPaidPurchaseOfTheLifetimePlanMakesAMember() {
        // Must come before openVipAndPay, because the pay click happens inside it.
        PayManager.answerPaidOnceForTest();
        VipDialog vip = openVipAndPay();

        assertFalse(vip.isShowing());
        assertEquals("confirm", answers.toString());
        // The 365L keeps the product in long: 365*24*3600*1000 is 31,536,000,000, past the int
        // range, and times 50 about 1.58e12 ms, so the expiry has to lie more than fifty years
        // ahead.
        assertTrue(new SplashIntervalStore(activity).getExpireTime() > System.currentTimeMillis() + 365L * 24 * 3600 * 1000 * 50);
    }
}
