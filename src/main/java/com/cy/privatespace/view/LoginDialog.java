/*
 * Shows a full-screen, bottom-anchored dialog for logging in by phone number and SMS code. A tap
 * on the get-code control sends the phone number with an MD5 signature, then runs a one-second
 * countdown that blocks repeat requests. A tap on login checks the input and the agreement box,
 * then posts the phone and code for verification. On a JSON "code" of 1 it sends a LoginRequest
 * and reports the result through LoginCallback. show() saves the status bar value and later sets
 * it to white, and dismiss() puts the saved value back, so both calls treat the Context as an
 * Activity.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.R;

import device.info.StatusBarUtils;

import dialogs.PrivacyPolicyDialog;

import java.util.HashMap;
import java.util.Map;

import app.device.AppUtils;
import app.device.Md5Util;

import callback.HttpCallback;

import http.HttpClient;

import request.LoginRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

// 短信登陆
public class LoginDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Held for toasts, resources, requests and the Activity casts, so the dialog must be built
     * with an Activity or show() and dismiss() throw ClassCastException.
     */
    private Context context;
    /**
     * Status bar value read in show() and written back in dismiss(), so it is meaningful only
     * after show() has run.
     */
    private int savedStatusBarMode;

    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView loginButton;
    private CheckBox agreeCheckBox;
    private TextView userAgreementLink;
    private TextView privacyPolicyLink;

    /**
     * Set through setListener(); while it is null, the close button does nothing and a successful
     * login does not close the dialog.
     */
    private LoginCallback listener;

    /**
     * Seconds left in the resend countdown; it starts at 60 and is reset to 60 when the countdown
     * ends.
     */
    private int countdownSeconds = 60;
    /**
     * Created with the dialog, so countdownTask is posted to the looper of the thread that built
     * it.
     */
    private Handler handler = new Handler();

    public interface LoginCallback {
        void onCancel();

        void onLoginSuccess();
    }

    public LoginDialog(Context context) {
        super(context, R.style.LoginDialogTheme);
        this.context = context;
    }

    /**
     * Must run after the content view exists, which is why initViews() calls it first.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomInDialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initViews() {
        configureWindow();
        // 关闭按钮
        findViewById(R.id.iv_close_login).setOnClickListener(this);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        loginButton = findViewById(R.id.tv_login);
        agreeCheckBox = findViewById(R.id.cb_agree);
        userAgreementLink = findViewById(R.id.tv_protocol_user);
        privacyPolicyLink = findViewById(R.id.tv_protocol_privacy);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userAgreementLink.setOnClickListener(this);
        privacyPolicyLink.setOnClickListener(this);
    }

    /**
     * Returning null for both animators leaves showing and hiding to the bottomInDialog window
     * animation set in configureWindow().
     */
    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    public void dismiss() {
        // Writes back the value saved in show() before the dialog closes, with false as the third
        // argument where show() passes true.
        StatusBarUtils.setStatusBarColor(
                (Activity) context, savedStatusBarMode, false);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_login:
                // Dismisses before onCancel, so the status bar is already restored when the
                // listener runs.
                if (listener != null) {
                    dismiss();
                    listener.onCancel();
                }
                break;
            case R.id.tv_protocol_user:
                // The user agreement opens with type 2 and the privacy policy with type 1.
                PrivacyPolicyDialog.openAgreement(context, 2);
                break;
            case R.id.tv_protocol_privacy:
                PrivacyPolicyDialog.openAgreement(context, 1);
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    Toast.makeText(context, "手机号不能为空哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the trimmed length is checked, so any 11 characters pass, for example "138
                // 0000 0000" is 13 long and fails.
                if (phoneInput.getText().toString().trim().length() != 11) {
                    Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                codeInput.requestFocus();
                // The button stays disabled until the request fails or the countdown ends, which
                // stops duplicate code requests.
                getCodeButton.setClickable(false);
                getCodeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_getcode_button_disable));
                getCodeButton.setText("获取中");

                Map<String, RequestBody> params = new HashMap<>();
                MediaType mediaType = MediaType.parse("text/plain");
                String phone = phoneInput.getText().toString().trim();
                String timestp = System.currentTimeMillis() + "";
                // The signature is the MD5 hex of the phone, the millisecond timestamp and the
                // wechat_appkey string joined by "|", for example "13800000000|t|key"; the same
                // timestamp is sent as "timespan".
                String sign = Md5Util.md5Hex(phone + "|" + timestp + "|" +context.getString(R.string.wechat_appkey));
                params.put("num", RequestBody.create(mediaType, phone));
                params.put("timespan", RequestBody.create(mediaType, timestp));
                params.put("SIGN", RequestBody.create(mediaType, sign));
                HttpClient.postMultipart(context,
                        "https://service.example/privatespace/getauthcode", params, new HttpCallback() {

                            @Override
                            public void onFailure(String result) {
                                Toast.makeText(context, "请检查您的网络，稍后重试", Toast.LENGTH_SHORT).show();
                                getCodeButton.setClickable(true);
                                getCodeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_getcode_button));
                                getCodeButton.setText("获得验证码");
                            }

                            @Override
                            public void onSuccess(String result) {
                                // Any success reply starts the countdown, whatever its body says;
                                // the first tick runs after one second, so "获取中" stays shown for
                                // that second.
                                handler.postDelayed(countdownTask, 1000);
                            }
                        });
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    Toast.makeText(context, "手机号不能为空哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneInput.getText().toString().trim().length() != 11) {
                    Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    Toast.makeText(context, "请填写验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement box is checked last, only after the phone and code checks have
                // passed.
                if (!agreeCheckBox.isChecked()) {
                    Toast.makeText(context, "请仔细阅读服务协议和隐私政策后勾选同意！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, RequestBody> paramsLogin = new HashMap<>();
                MediaType mediaTypeLogin = MediaType.parse("text/plain");
                String phonelogin = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String timestpLogin = System.currentTimeMillis() + "";
                // The login signature adds the code between the phone and the timestamp:
                // phone|code|timestamp|appkey.
                String signLogin = Md5Util.md5Hex(phonelogin + "|" + code + "|" + timestpLogin+"|"+context.getString(R.string.wechat_appkey));
                paramsLogin.put("code", RequestBody.create(mediaTypeLogin, code));
                paramsLogin.put("num", RequestBody.create(mediaTypeLogin, phonelogin));
                paramsLogin.put("timespan", RequestBody.create(mediaTypeLogin, timestpLogin));
                paramsLogin.put("SIGN", RequestBody.create(mediaTypeLogin, signLogin));
                HttpClient.postMultipart(context,
                        "https://service.example/privatespace/verifyauthcode", paramsLogin, new HttpCallback() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A body that is not JSON, or has no integer "code", throws
                                    // JSONException and is handled below.
                                    if (jsonObject.getInt("code") == 1) {
                                        // 验证码校验通过后提交登录
                                        LoginRequest request = new LoginRequest(context);
                                        // The second request carries the user code from AppUtils
                                        // and the phone that was verified; the SMS code is not
                                        // sent again.
                                        request.clientId = AppUtils.getUserCode(context);
                                        request.phone =phonelogin;
                                        request.send(new HttpCallback() {
                                            @Override
                                            public void onSuccess(String result) {

                                                // Any reply containing "logoff" counts as a
                                                // cancelled number, and the dialog stays open.
                                                if (result.contains("logoff")) {
                                                    Toast.makeText(context, "此手机号已注销！", Toast.LENGTH_SHORT).show();


                                                } else {
                                                    Toast.makeText(context, "登录成功！", Toast.LENGTH_SHORT).show();
                                                    if (listener != null) {

                                                        // Here too the dialog closes before onLoginSuccess,
                                                        // and only when a listener is set.
                                                        dismiss();

                                                        listener.onLoginSuccess();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(String result) {
                                                // A failure of the login request shows the same
                                                // wrong-code message as a failed verification.
                                                Toast.makeText(context, "验证码错误！！！", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else {
                                        Toast.makeText(context, "验证码错误！！！", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A parse failure is reported to the user as a wrong code.
                                    Toast.makeText(context, "验证码错误！！！", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                Toast.makeText(context, "请检查您的网络，稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }

    /**
     * Re-posts itself every second, so the label goes 59s, 58s, … 0s, and the next run resets the
     * button, about 61 seconds after the code request succeeded.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            // The end test is -1 rather than 0 so that "0s" is shown for a full second before the
            // button is enabled again.
            if (countdownSeconds <= -1) {
                getCodeButton.setClickable(true);
                countdownSeconds = 60;
                getCodeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_getcode_button));
                getCodeButton.setText("获得验证码");
                // Removes any pending copy of this task so that no second countdown keeps running
                // after the reset.
                handler.removeCallbacks(countdownTask);
            } else {
                getCodeButton.setClickable(false);
                getCodeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_getcode_button_disable));
                // Disabling the button again on each tick keeps it disabled for the whole
                // countdown.
                getCodeButton.setText(String.valueOf(countdownSeconds + "s"));
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Call before the user can tap close or log in, or those actions go unreported.
     */
    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Saved before the change below so that dismiss() can restore it.
        savedStatusBarMode = StatusBarUtils.getStatusBarColor(
                (Activity) context);
        // The white status bar is set 300 ms after the dialog is shown; this Handler posts to the
        // looper of the calling thread.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                StatusBarUtils.setStatusBarColor(
                                        (Activity) context,
                                        context.getResources().getColor(android.R.color.white),
                                        true);
                            }
                        },
                        300);
        // The dialog is shown right away, before the delayed status bar change runs.
        super.show();
    }

}
