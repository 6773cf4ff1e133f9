package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.cy.privatespace.promotion.GoodsListBean;
import com.cy.privatespace.view.VipDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.device.AppPrefs;
import app.device.AppUtils;
import device.info.ConfigPrefs;
import store.SplashIntervalStore;

/**
 * The screens the settings list opens: customer service with its page bridge, the launcher icon
 * mode, the membership purchase and the rate-us dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void customerServiceReportPageAndItsBridge() {
        Intent intent = new Intent(app, CustomerServiceActivity.class).putExtra("isReport", true);
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("https://static\\.example/feedback/browser/customer_feedback\\.html\\?v=\\d+&isReport=1"));
        CustomerServiceActivity.FeedbackJsInterface bridge =
                (CustomerServiceActivity.FeedbackJsInterface) shadowOf(page).getJavascriptInterface("toApp");
        // The page's "contact me" card: WeChat is not on this device.
        bridge.goWxKf();
        assertEquals("未安装微信，无法添加客服微信", ShadowToast.getTextOfLatestToast());
        bridge.setFeedbackContent("照片打不开");
        assertTrue(AppPrefs.getFeedbackContent(app).contains("照片打不开"));
        bridge.goBack();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchTheLauncherIconMode() {
        ReplaceAppIconActivity icons = Robolectric.buildActivity(ReplaceAppIconActivity.class).setup().get();
        icons.findViewById(R.id.icon_mode_item_2).performClick();
        PackageManager pm = app.getPackageManager();
        String p = app.getPackageName();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(p, p + ".IconStealth")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(p, p + ".IconNormal")));
        assertEquals(2, AppPrefs.getCurrentAppIconItemId(app));
        assertTrue(AppPrefs.isChangeAppIconState(app));
    }

    @Test
    public void payingForMembershipIsRefusedAndGrantsNothing() {
        AppPrefs.setReviewState(app, "1.0");
        // Signed in before (the SMS login ran once), so paying goes straight to the payment.
        AppPrefs.setMemberLoginLocalRecord(app, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VipDialog vip = new VipDialog(host);
        vip.show();
        vip.setGoodsList(new Gson().fromJson("{\"result\":[{\"price\":\"98\",\"oPrice\":\"198\"},"
                + "{\"price\":\"18\",\"oPrice\":\"30\"},{\"price\":\"58\",\"oPrice\":\"98\"}]}", GoodsListBean.class));
        vip.findViewById(R.id.plan1Layout).performClick();
        vip.findViewById(R.id.payButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(vip.isShowing());
        assertTrue(new SplashIntervalStore(app).getExpireTime() < System.currentTimeMillis());
    }

    @Test
    public void rateUsDialogOpensTheStoreOnceAndGrantsNothing() {
        AppPrefs.setReviewState(app, "1.0");
        // The settings server turned the splash ad off (mode 3) for this channel.
        ConfigPrefs.setSplashChannelConfig(app, "2,2,2,2,3,0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showCommentDialog(host);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_confirm_withblack).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(new SplashIntervalStore(app).getExpireTime() < System.currentTimeMillis());
        // Shown at most once.
        AppUtils.showCommentDialog(host);
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }
}
