package com.cy.privatespace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.cy.privatespace.promotion.GoodsListBean;
import com.cy.privatespace.view.VipDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.device.AppPrefs;
import store.SplashIntervalStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsScratchTest {
    @Test
    public void icon() {
        ReplaceAppIconActivity a = Robolectric.buildActivity(ReplaceAppIconActivity.class).setup().get();
        a.findViewById(R.id.icon_mode_item_2).performClick();
        PackageManager pm = a.getPackageManager();
        String p = a.getPackageName();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(p, p + ".IconStealth")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(p, p + ".IconNormal")));
        assertEquals(2, AppPrefs.getCurrentAppIconItemId(a));
    }

    @Test
    public void vip() {
        Activity a = Robolectric.buildActivity(ReplaceAppIconActivity.class).setup().get();
        AppPrefs.setReviewState(a, "1.0"); AppPrefs.setMemberLoginLocalRecord(a, false);
        VipDialog d = new VipDialog(a);
        d.show();
        d.setGoodsList(new Gson().fromJson("{\"result\":[{\"price\":\"98\",\"oPrice\":\"198\"},{\"price\":\"18\",\"oPrice\":\"30\"},{\"price\":\"58\",\"oPrice\":\"98\"}]}", GoodsListBean.class));
        d.refreshPricesLater();
        ShadowLooper.idleMainLooper();
        assertEquals("¥98", ((android.widget.TextView) d.findViewById(R.id.plan3Price)).getText().toString());
        d.findViewById(R.id.payButton).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DBG latest=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " reviewed=" + AppPrefs.isReviewed(a) + " local=" + AppPrefs.isMemberLoginLocalRecord(a) + " upl=" + device.info.ConfigPrefs.isUserPayLogin(a));
        assertTrue(d.isShowing());
        assertTrue(new SplashIntervalStore(a).getExpireTime() < System.currentTimeMillis());
        pay.PayManager.answerPaidOnceForTest();
        d.setExitListener(new VipDialog.VipDialogListener() { public void onCancel() {} public void onConfirm() {} });
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); try { Thread.sleep(400); } catch (Exception e) {}
        d.findViewById(R.id.payButton).performClick();
        System.out.println("DBG2 " + AppPrefs.getUserInfo(a) + " now=" + System.currentTimeMillis() + " showing=" + d.isShowing());
        assertTrue(new SplashIntervalStore(a).getExpireTime() > System.currentTimeMillis());
    }
}
