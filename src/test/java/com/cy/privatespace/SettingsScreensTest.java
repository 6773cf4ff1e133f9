/*
 * Builds CustomerServiceActivity in report mode, checks the page it loads and calls its JavaScript
 * bridge the way the page would. It also shows the rate-us dialog from AppUtils and checks that it
 * opens the store page, grants no membership time and appears only once.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.AppPrefs;
import app.device.AppUtils;
import device.info.ConfigPrefs;
import store.SplashIntervalStore;

/**
 * Customer service in report mode with its page bridge, and the rate-us dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The application whose preferences and started intents the checks read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void customerServiceReportPageAndItsBridge() {
        Intent intent = new Intent(app, CustomerServiceActivity.class).putExtra("isReport", true);
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        // The report extra adds isReport=1 after a numeric version parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("https://static\\.example/feedback/browser/customer_feedback\\.html\\?v=\\d+&isReport=1"));
        // The bridge object is fetched under the name "toApp", the name the page calls it by, and
        // invoked directly.
        CustomerServiceActivity.FeedbackJsInterface bridge =
                (CustomerServiceActivity.FeedbackJsInterface) shadowOf(page).getJavascriptInterface("toApp");
        // The page's "contact me" card: WeChat is not on this device.
        bridge.goWxKf();
        assertEquals("未安装微信，无法添加客服微信", ShadowToast.getTextOfLatestToast());
        // Feedback text handed over by the page is kept in AppPrefs, so it lasts past the screen.
        bridge.setFeedbackContent("照片打不开");
        assertTrue(AppPrefs.getFeedbackContent(app).contains("照片打不开"));
        // The page's back action finishes the screen.
        bridge.goBack();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateUsDialogOpensTheStoreOnceAndGrantsNothing() {
        // Review state 1.0, as in the settings tests that show the member dialogs.
        AppPrefs.setReviewState(app, "1.0");
        // The settings server turned the splash ad off (mode 3) for this channel.
        ConfigPrefs.setSplashChannelConfig(app, "2,2,2,2,3,0");
        // A plain activity hosts the dialog, so nothing else on screen reacts to the taps.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showCommentDialog(host);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_confirm_withblack).performClick();
        // The confirm button starts the store's details page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        // An expiry still in the past shows the rating gave no membership time.
        assertTrue(new SplashIntervalStore(app).getExpireTime() < System.currentTimeMillis());
        // Shown at most once.
        AppUtils.showCommentDialog(host);
        // The second call shows no new dialog, so the latest dialog is still the first one.
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }
}
