package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.device.AppPrefs;
import app.device.ReportHelper;
import app.remote.ServerUserApi;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.view.LoginDialog;
import callback.HttpCallback;
import http.HttpClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import request.AdSettingsLoader;
import request.LoginRequest;
import server.StandInServer;
import task.EmailActionCallback;
import task.VerificationSender;

import static org.robolectric.Shadows.shadowOf;

/** The project's HTTP classes against the stand-in servers (stubs/server), one test per server job. */
@RunWith(RobolectricTestRunner.class)
public class ServersHttpTest {

    private StandInServer server;
    private final String[] answer = new String[2];

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0, new File("stubs/server/settings.json"));
        System.setProperty("privatespace.server", "http://127.0.0.1:" + server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("privatespace.server");
    }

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
        long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer in time", value.get());
        return value.get();
    }

    private String post(String url, String... fields) throws InterruptedException {
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], RequestBody.create(MediaType.parse("text/plain"), fields[i + 1]));
        }
        answer[0] = null;
        HttpClient.postMultipart(RuntimeEnvironment.getApplication(), url, params, into(0));
        return await(() -> answer[0]);
    }

    @Test
    public void settingsAnswerANonMember() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettingsLoader.load(activity, "https://settings.example/AppSettings.ashx?type=2002&PackageName=com.cy.privatespace",
                response -> answer[0] = response, error -> answer[0] = "failure: " + error);
        JSONObject settings = new JSONObject(await(() -> answer[0]));
        assertEquals("1", settings.getString("restate"));
        assertEquals("0", new JSONObject(settings.getString("userinfo")).getString("memberExpireTime"));
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndKeepsTheUserInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setListener(new LoginDialog.LoginCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onLoginSuccess() {
                answer[1] = "logged in";
            }
        });
        dialog.show();
        String phone = "13800000000";
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.tv_get_code).performClick();
        String code = await(() -> server.authCodes.get(phone));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.tv_login).performClick();
        assertEquals("验证码错误！！！", await(() -> ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.tv_login).performClick();
        await(() -> answer[1]);
        assertEquals(phone, new JSONObject(AppPrefs.getUserInfo(activity)).getString("mobilePhone"));
    }

    @Test
    public void deletedAccountLogsInNoMore() throws Exception {
        String deleted = post("https://settings.example/AppSettings.ashx", "usercode", "u", "mobilephone", "13900000000", "type", "89");
        assertEquals("", new JSONObject(deleted).getString("mobilePhone"));
        LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication());
        request.clientId = "client";
        request.phone = "13900000000";
        request.send(into(1));
        assertTrue(await(() -> answer[1]).contains("logoff"));
    }

    @Test
    public void oppoReportIsPostedAndRecorded() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppPrefs.saveOaid(context, "oaid-1");
        ReportHelper.reportOppoBehavior(context, 1);
        await(() -> AppPrefs.isOppoActiveReport(context) ? true : null);
        assertEquals("85", server.reports.get(0).get("type"));
    }

    @Test
    public void emailBoundChangedAndRecoveryCodeFetched() {
        ServerUserApi api = new ServerUserApi();
        String userId = api.getUserId("first@mail.example", "imei", "", "model");
        assertTrue(api.isVerified(userId, "second@mail.example"));
        UserInfoObject user = api.getUserInfo(userId, "zh");
        assertEquals("second@mail.example", user.getEmail());
        assertEquals(6, user.getIndent_code().length());
    }

    @Test
    public void callersTakeTheirErrorPathWhenTheServerIsDown() throws Exception {
        server.stop();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new VerificationSender().execute(screen, new EmailActionCallback() {
            @Override
            public boolean run() {
                return new ServerUserApi().getUserId("first@mail.example", "imei", "", "model") != null;
            }

            @Override
            public boolean onSuccess() {
                answer[0] = "bound";
                return false;
            }

            @Override
            public boolean onFailure() {
                answer[0] = "failure";
                return false;
            }
        }, android.R.string.ok);
        assertEquals("failure", await(() -> answer[0]));
        LoginDialog dialog = new LoginDialog(screen);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800000000");
        dialog.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请检查您的网络，稍后重试", await(() -> ShadowToast.getTextOfLatestToast()));
        AdSettingsLoader.load(screen, "https://settings.example/AppSettings.ashx?type=2002",
                response -> answer[1] = response, error -> answer[1] = "failure: " + error);
        assertTrue(await(() -> answer[1]).startsWith("failure"));
    }
}
