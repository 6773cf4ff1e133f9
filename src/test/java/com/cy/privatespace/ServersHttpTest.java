/*
 * Runs the app's HTTP request classes and screens against a StandInServer started for each test on
 * a local port, with its responses configured from stubs/server/settings.json. The server's
 * address reaches the app through the privatespace.server system property, which is set before
 * each test and cleared after it. Request callbacks write into the answer slots, and await keeps
 * the main looper turning until the value it is polling appears or ten seconds pass. Assertions
 * check stored preferences, toasts, and what the server recorded, such as the SMS codes it issued
 * and the reports it received.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.db.DatabaseHelper;
import app.device.AppPrefs;
import app.device.ReportHelper;
import com.cy.privatespace.forgetpwd.SignEmailActivity;
import com.cy.privatespace.fragment.MineFragment;
import com.cy.privatespace.view.LoginDialog;
import callback.HttpCallback;
import request.LoginRequest;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The project's HTTP classes against the stand-in servers (stubs/server), one test per server job. */
@RunWith(RobolectricTestRunner.class)
public class ServersHttpTest {

    /**
     * A fresh server per test, so codes, accounts and reports from one test do not leak into
     * another.
     */
    private StandInServer server;
    /**
     * A one-element array so the anonymous callbacks and lambdas can write a result that the test
     * then reads.
     */
    private final String[] answer = new String[1];

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // The port argument is 0; the URL uses whatever port start() returns.
        server = new StandInServer(0, new File("stubs/server/settings.json"));
        System.setProperty("privatespace.server", "http://127.0.0.1:" + server.start());
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing the property means no later test reaches this server's
        // address.
        server.stop();
        System.clearProperty("privatespace.server");
    }

    /**
     * Returns a callback that fills the given slot. Failures get a "failure: " prefix, so they
     * still end await with a non-null value and stay distinguishable from successes.
     */
    private HttpCallback into(final int slot) {
        return new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer[slot] = result;
            }

            @Override
            public void onFailure(String result) {
                answer[slot] = "failure: " + result;
            }
        };
    }

    /** Runs the main looper until the value is there. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // Loops until the supplier returns non-null, or fails after ten seconds. Each round idles
        // the main looper so posted callbacks run, and sleeps 5 ms so background threads can move
        // on. Suppliers map "not yet" to null for this reason.
        long end = System.currentTimeMillis() + 10000;
        T got = value.get();
        while (got == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            got = value.get();
        }
        assertNotNull("no answer in time", got);
        return got;
    }

    /** Opens the splash (privacy already agreed) and answers the screen it starts next. */
    private static Intent splashNext() throws InterruptedException {
        AppPrefs.setPrivateStartCounts(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash has started its next screen, which happens only after its server
        // exchange finishes.
        return await(() -> shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashStoresTheSettingsOfANonMember() throws Exception {
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
        assertTrue(AppPrefs.isReviewed(RuntimeEnvironment.getApplication()));
        // A non-member's stored user info carries a memberExpireTime of "0".
        assertEquals("0", new JSONObject(AppPrefs.getUserInfo(RuntimeEnvironment.getApplication())).getString("memberExpireTime"));
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsInAndOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setListener(new LoginDialog.LoginCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onLoginSuccess() {
                answer[0] = "logged in";
            }
        });
        dialog.show();
        String phone = "13800000000";
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.tv_get_code).performClick();
        // The server records each code it issues by phone, so the test can read the real code once
        // the request has arrived.
        String code = await(() -> server.authCodes.get(phone));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.tv_login).performClick();
        // The wrong code must be refused with this exact toast text before the real code is tried.
        assertEquals("验证码错误！！！", await(() -> ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.tv_login).performClick();
        // answer[0] is set only by onLoginSuccess, so this waits for the login to finish.
        await(() -> answer[0]);
        assertEquals(phone, new JSONObject(AppPrefs.getUserInfo(activity)).getString("mobilePhone"));

        // Logging out from the Mine tab forgets the phone.
        MineFragment mine = new MineFragment();
        // commitNow builds the fragment's view at once, so getView() on the next line is not null.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.logout_layout).performClick();
        assertEquals("", new JSONObject(AppPrefs.getUserInfo(activity)).getString("mobilePhone"));
    }

    /** Saves phone as the logged-in account. */
    private void logInAs(Activity activity, String phone) {
        // Writes the account JSON straight into the preferences without a server round trip;
        // memberExpireTime "0" matches the non-member shape.
        AppPrefs.saveUserInfo(activity, "{\"mobilePhone\":\"" + phone + "\",\"memberType\":\"4\",\"memberExpireTime\":\"0\"}");
    }

    /** Saves phone as the logged-in account and shows the Mine tab in activity. */
    private MineFragment mineTabLoggedInAs(Activity activity, String phone) {
        logInAs(activity, phone);
        MineFragment mine = new MineFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    /** The server's answer to a login request for phone. */
    private String loginAnswer(Activity activity, String phone) throws Exception {
        LoginRequest request = new LoginRequest(activity);
        request.clientId = "client";
        request.phone = phone;
        // Cleared so that await cannot return an earlier test step's answer.
        answer[0] = null;
        request.send(into(0));
        return await(() -> answer[0]);
    }

    @Test
    public void accountDeletedFromTheMineTabLogsInNoMore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MineFragment mine = mineTabLoggedInAs(activity, "13900000000");
        mine.getView().findViewById(R.id.rl_item_phone).performClick();
        // rl_item_phone opens the delete-account dialog, and create_album_btn is its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_album_btn).performClick();
        assertEquals("注销用户成功！", await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("", new JSONObject(AppPrefs.getUserInfo(activity)).getString("mobilePhone"));
        // Once deleted, the server's login answer for the phone contains "logoff".
        assertTrue(loginAnswer(activity, "13900000000").contains("logoff"));
    }

    @Test
    public void deleteDialogReopenedAfterSwitchingAccountsDeletesTheCurrentOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MineFragment mine = mineTabLoggedInAs(activity, "13900000001");
        mine.getView().findViewById(R.id.rl_item_phone).performClick();
        // The first dialog is cancelled, then the stored account changes while the same fragment
        // stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        logInAs(activity, "13900000002");
        mine.getView().findViewById(R.id.rl_item_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_album_btn).performClick();
        assertEquals("注销用户成功！", await(() -> ShadowToast.getTextOfLatestToast()));

        for (String phone : new String[] {"13900000002", "13900000001"}) {
            // Only the account logged in when the dialog reopened may be deleted: for the number
            // ending in 2 the answer must contain "logoff", for the other it must not.
            assertEquals(phone + " deleted", phone.endsWith("2"), loginAnswer(activity, phone).contains("logoff"));
        }
    }

    @Test
    public void oppoReportIsPostedAndRecorded() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppPrefs.saveOaid(context, "oaid-1");
        ReportHelper.reportOppoBehavior(context, 1);
        // Polls the stored report flag until it turns true; false is mapped to null because await
        // only stops on a non-null value.
        await(() -> AppPrefs.isOppoActiveReport(context) ? true : null);
        // The server recorded the post with type "85" and the same user code the app computes
        // locally.
        assertEquals("85", server.reports.get(0).get("type"));
        assertEquals(app.device.AppUtils.getUserCode(context), server.reports.get(0).get("userCode"));
    }

    @Test
    public void callersTakeTheirErrorPathWhenTheServerIsDown() throws Exception {
        // Stopping the server first makes every call below fail to connect.
        server.stop();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the user table before opening the sign-email screen sets the account state for
        // its submit path.
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from user"), true);
        SignEmailActivity sign = Robolectric.buildActivity(SignEmailActivity.class).setup().get();
        ((EditText) sign.findViewById(R.id.email_mail)).setText("me@mail.example");
        ((EditText) sign.findViewById(R.id.email_confirm)).setText("me@mail.example");
        sign.findViewById(R.id.email_submit).performClick();
        assertEquals(sign.getString(R.string.sign_email_error), await(() -> ShadowToast.getTextOfLatestToast()));
        LoginDialog dialog = new LoginDialog(screen);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800000000");
        // Resetting the toasts keeps the sign-email toast from satisfying the next await.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请检查您的网络，稍后重试", await(() -> ShadowToast.getTextOfLatestToast()));
        // Even without a server the splash still moves on to MainActivity, but the reviewed flag
        // stays unset.
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
        assertFalse(AppPrefs.isReviewed(screen));
    }
}
