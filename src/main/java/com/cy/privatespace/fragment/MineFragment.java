/*
 * Builds the account screen: login and membership status, plus password, email, app-icon,
 * agreement, customer-service, account-deletion and sign-out rows, all sent through one onClick
 * switch. On every resume, refreshLoginState reads password, email and icon state while storage
 * permission is held. refreshAccountView then chooses the header layout from the stored membership
 * expiry and phone. The login dialog, the membership check and a successful deletion run these
 * refreshes again. The login dialog field is cleared whenever that dialog closes, while the delete
 * dialog is built once and reused.
 */
package com.cy.privatespace.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.HttpCallback;

import com.cy.privatespace.ChangePwdActivity;
import com.cy.privatespace.CustomerServiceActivity;
import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.ReplaceAppIconActivity;
import com.cy.privatespace.base.BaseFragment;
import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.forgetpwd.ChangeEmailActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;
import com.cy.privatespace.view.LoginDialog;
import com.tormetra.publiccode.PersonInfoActivity;
import com.tencent.mm.opensdk.utils.Log;

import app.db.DatabaseHelper;

import device.info.DeviceCache;

import dialogs.PrivacyPolicyDialog;

import java.util.HashMap;
import java.util.Map;

import app.ads.MembershipManager;

import http.HttpClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import store.SplashIntervalStore;

import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.CommonDialog;
import app.device.DeviceUtils;
import app.device.PasswordStore;
import app.device.PermissionConstants;
import app.device.RepeatChecker;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView loginText;
    private TextView versionText;
    private RelativeLayout changePwdLayout, encryptedLayout;
    private TextView passwordText;
    private RelativeLayout emailLayout;
    private TextView emailLabelText;
    private RelativeLayout changeIconLayout;
    private RelativeLayout changeAgreementLayout1;
    private RelativeLayout changeAgreementLayout2;
    private RelativeLayout customerLayout;
    private TextView emailText;
    private RelativeLayout appIconLayout;
    private ImageView statusIcon;
    private TextView statusText;

    /**
     * Updated only while storage permission is held, so without permission it keeps its previous
     * value, false at first.
     */
    private boolean loggedIn;
    private boolean hasPermission = false;
    /**
     * Read from PasswordStore.isPasswordEnabled rather than from the email column; it chooses the
     * email screen and the email row label.
     */
    private boolean hasEmailBound = false;
    /**
     * Assigned in refreshLoginState only while permission is held; the email query uses it
     * whenever loggedIn is true.
     */
    SQLiteDatabase database;
    private RelativeLayout phoneLayout, logoutLayout, reportLayout;
    private TextView phoneText, memberText;
    private ImageView loginIcon;
    private ImageView phoneIcon;
    private RelativeLayout personInfoLayout;
    private RelativeLayout shareInfoLayout;
    /**
     * Non-null while a login dialog is open; cleared on success, cancel or dismiss so that a later
     * tap can open a new one.
     */
    private LoginDialog loginDialog;
    private CommonDialog deleteAccountDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initStatusBar(rootView, true);
        initUI(rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Writes to versionText, which initUI assigns, so initView must have run first.
        String versionName = device.info.DeviceUtils.getVersionName(getActivity());
        versionText.setText("版本 " + versionName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    private void initUI(View view) {
        loginText = view.findViewById(R.id.txt_chick_login);
        phoneText = view.findViewById(R.id.txt_phone_login);
        memberText = view.findViewById(R.id.txt_login_sign);
        loginIcon = view.findViewById(R.id.iv_login);
        phoneIcon = view.findViewById(R.id.iv_login_phone);
        loginText.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        loginIcon.setOnClickListener(this);
        versionText = view.findViewById(R.id.txt_version);

        changePwdLayout = view.findViewById(R.id.changepwd_layout);
        encryptedLayout = view.findViewById(R.id.encrypted_layout);
        passwordText = view.findViewById(R.id.changepwd_layout_text);
        // The encrypted-file row is hidden here but still gets a click listener below.
        encryptedLayout.setVisibility(View.GONE);
        emailLayout = view.findViewById(R.id.email_layout);
        emailLabelText = view.findViewById(R.id.email_layout_text);
        emailText = view.findViewById(R.id.email_layout_content);
        customerLayout = view.findViewById(R.id.customer_layout);
        changeAgreementLayout2 = view.findViewById(R.id.agreement_layout2);
        changeAgreementLayout1 = view.findViewById(R.id.agreement_layout1);
        appIconLayout = view.findViewById(R.id.home_hide_icon);
        statusIcon = view.findViewById(R.id.iv_app_status);
        statusText = view.findViewById(R.id.txt_app_status);
        phoneLayout = view.findViewById(R.id.rl_item_phone);
        logoutLayout = view.findViewById(R.id.logout_layout);
        reportLayout = view.findViewById(R.id.report_layout);
        personInfoLayout = view.findViewById(R.id.tv_other_account_0);
        shareInfoLayout = view.findViewById(R.id.tv_other_account_1);

        personInfoLayout.setOnClickListener(this);
        shareInfoLayout.setOnClickListener(this);

        changePwdLayout.setOnClickListener(this);
        encryptedLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        changeAgreementLayout2.setOnClickListener(this);
        changeAgreementLayout1.setOnClickListener(this);
        appIconLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The report row and the customer-service row open the same screen; only the report row
        // adds isReport=true.
        switch (v.getId()) {
            case R.id.report_layout: //我要举报
            case R.id.customer_layout:
                //联系客服
                Intent customerintent = new Intent(getActivity(), CustomerServiceActivity.class);
                if (v.getId() == R.id.report_layout) {
                    customerintent.putExtra("isReport", true);
                }
                startActivity(customerintent);
                break;
            case R.id.email_layout://绑定邮箱
                Intent intent = new Intent();
                // Uses hasEmailBound as set by the most recent refreshLoginState.
                intent.setClass(getActivity(), hasEmailBound ? ChangeEmailActivity.class : SignEmailActivity.class);
                startActivity(intent);
                break;
            case R.id.home_hide_icon: //替换APP图标
                startActivityForResult(new Intent(getActivity(), ReplaceAppIconActivity.class), 100);
                break;
            case R.id.changepwd_layout: //修改密码
                Intent pwdIntent = new Intent();
                pwdIntent.setClass(getActivity(), ChangePwdActivity.class);
                startActivity(pwdIntent);
                break;
            case R.id.encrypted_layout://加密文件更新
                Intent encryptedIntent = new Intent();
                encryptedIntent.setClass(getActivity(), UpdataEncryptedActivity.class);
                startActivity(encryptedIntent);
                break;
            case R.id.agreement_layout1:
                PrivacyPolicyDialog.openAgreement(getActivity(), 1);
                break;
            case R.id.agreement_layout2:
                PrivacyPolicyDialog.openAgreement(getActivity(), 2);
                break;
            case R.id.tv_other_account_0: //帐号管理
                // The stored phone, or an empty string when there is none, is copied into
                // DeviceCache's login state before the person-info screen opens.
                SplashIntervalStore store = new SplashIntervalStore(getActivity());
                if (!TextUtils.isEmpty(store.getPhone())) {
                    DeviceCache.setLoginState(getActivity(), store.getPhone());
                } else {
                    DeviceCache.setLoginState(getActivity(), "");
                }
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.tv_other_account_1:
                Intent customerintent2 = new Intent(getActivity(), CustomerServiceActivity.class);
                customerintent2.putExtra("shareInfoSdk", 2);
                startActivity(customerintent2);
                break;
            case R.id.iv_login:
                // Membership check of type 5; only confirming runs both refreshes.
                MembershipManager.getInstance().checkMembership(getActivity(), 5, true, new MembershipManager.MembershipCallback() {
                    @Override
                    public void onConfirm() {
                        refreshLoginState();
                        refreshAccountView();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.txt_chick_login:
            case R.id.iv_login_phone:
                // The login label and the phone icon share one repeat key, the phone icon's id.
                if (!RepeatChecker.isRepeat(R.id.iv_login_phone)) {
                    showLoginDialog();
                }
                break;
            case R.id.rl_item_phone: //注销账号
                // Account deletion needs a stored phone; without one, only a toast is shown.
                SplashIntervalStore store2 = new SplashIntervalStore(getActivity());
                if (TextUtils.isEmpty(store2.getPhone())) {
                    Toast.makeText(getActivity(), "您还未完成登录操作！", Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteAccountDialog();
                }
                break;
            case R.id.logout_layout://退出当前登录
                SplashIntervalStore store3 = new SplashIntervalStore(getActivity());
                if (TextUtils.isEmpty(store3.getPhone())) {
                    Toast.makeText(getActivity(), "您还未完成登录操作！", Toast.LENGTH_SHORT).show();
                } else {
                    // Sign-out overwrites the user info with an empty phone, member type 4 and
                    // expiry 0, and sets the local member-login record. refreshAccountView then
                    // reads the store again.
                    AppPrefs.saveUserInfo(getActivity(), "{\"mobilePhone\":\"\",\"memberType\":\"4\",\"memberExpireTime\":\"0\"}");
                    AppPrefs.setMemberLoginLocalRecord(getActivity(), true);
                    refreshAccountView();
                    Toast.makeText(getActivity(), "账号退出成功！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        refreshAccountView();
    }

    /**
     * Exceptions from the permission, password and database reads are printed and swallowed. The
     * view updates below still run with whatever the fields held before.
     */
    private void refreshLoginState() {
        try {
            //权限方面
            hasPermission = DeviceUtils.hasPermissions(PrivateSpaceApplication.getInstance(), PermissionConstants.STORAGE_PERMISSIONS);
            if (hasPermission) {
                loggedIn = PasswordStore.isPasswordStored();
                database = DatabaseHelper.getInstance().getDatabase();
                hasEmailBound = PasswordStore.isPasswordEnabled();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored password shows the password and email rows; this method only ever makes them
        // visible and never hides them.
        if (loggedIn) {
            changePwdLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            //绑定邮箱
            Cursor cursor = database.query("user", new String[]{"email"}, null, null, null, null, null);
            String email = null;
            // Every row is walked, so the last row's email wins. With no rows, email stays null
            // and an empty string is shown. The cursor is closed after the walk.
            while (cursor.moveToNext()) {// moveToNext 指下一个
                email = cursor.getString(cursor.getColumnIndex("email"));
            }
            cursor.close();
            // True only for a non-null, non-empty email; when false the email text is cleared.
            boolean hasEmail = email != null && !email.equals("") && !email.isEmpty();
            // The label follows hasEmailBound while the text follows the query, so the two are
            // decided separately.
            emailLabelText.setText(getActivity().getString(hasEmailBound ? R.string.mine_email_change : R.string.mine_email_bind));
            emailText.setText(hasEmail ? email : "");
        }
        String channel = DeviceUtils.getUmengChannel(getActivity());
        // The icon row is skipped for one channel value; otherwise it is shown only with storage
        // permission and the reviewed flag set.
        if (!channel.equals("xiaomi")) {
            if (hasPermission &&
                    AppPrefs.isReviewed(getActivity())) {
                appIconLayout.setVisibility(View.VISIBLE);
                int appIconItemId = AppPrefs.getCurrentAppIconItemId(getActivity());
                //替换APP图标
                if (appIconItemId == 0) {
                    statusText.setText(getActivity().getString(R.string.mine_icon_mode_0));
                    statusIcon.setImageResource(R.drawable.mine_icon_mode_0);
                } else if (appIconItemId == 1) {
                    statusText.setText(getActivity().getString(R.string.mine_icon_mode_1));
                    statusIcon.setImageResource(R.drawable.mine_icon_mode_1);
                } else if (appIconItemId == 2) {
                    statusText.setText(getActivity().getString(R.string.mine_icon_mode_2));
                    statusIcon.setImageResource(R.drawable.mine_icon_mode_2);
                } else if (appIconItemId == 3) {
                    statusText.setText(getActivity().getString(R.string.mine_icon_mode_3));
                    statusIcon.setImageResource(R.drawable.mine_icon_mode_3);
                } else {
                    statusText.setText(getActivity().getString(R.string.mine_icon_mode_0));
                    statusIcon.setImageResource(R.drawable.mine_icon_mode_0);
                }
            }
        }
    }

    /**
     * An expiry at or after the current time in milliseconds counts as an active membership. In
     * that case the login prompt is hidden and the member text is shown, with a bind-phone prompt
     * when no phone is stored. Otherwise the phone decides: with none, only the login prompt and
     * icon show; with one, the phone is shown with the upsell text. An expiry of 0 always takes
     * the non-member branch.
     */
    private void refreshAccountView() {
        SplashIntervalStore store = new SplashIntervalStore(getActivity());
        long memberExpireTime = store.getExpireTime();
        if (memberExpireTime >= System.currentTimeMillis()) {
            loginText.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            memberText.setVisibility(View.VISIBLE);
            loginIcon.setVisibility(View.GONE);
            memberText.setText(store.getMemberDesc());
            if (TextUtils.isEmpty(store.getPhone())) {
                phoneIcon.setVisibility(View.VISIBLE);
                phoneText.setText("请绑定手机号防止信息丢失");
            } else {
                phoneIcon.setVisibility(View.GONE);
                phoneText.setText(store.getDisplayPhone() + "");
            }
        } else {
            if (TextUtils.isEmpty(store.getPhone())) {
                loginText.setVisibility(View.VISIBLE);
                loginIcon.setVisibility(View.VISIBLE);
                phoneIcon.setVisibility(View.GONE);
                phoneText.setVisibility(View.GONE);
                memberText.setVisibility(View.GONE);
            } else {
                loginText.setVisibility(View.GONE);
                phoneText.setVisibility(View.VISIBLE);
                memberText.setVisibility(View.VISIBLE);
                loginIcon.setVisibility(View.VISIBLE);
                phoneIcon.setVisibility(View.GONE);
                phoneText.setText(store.getDisplayPhone() + "");
                memberText.setText("开通会员用户，尊享属特权");
            }
        }
    }

    /**
     * A new dialog is built when none is held or the held one is not showing; a tap while one is
     * open does nothing. The listeners are attached after show().
     */
    private void showLoginDialog() {
        if (loginDialog == null || !loginDialog.isShowing()) {
            loginDialog = new LoginDialog(getActivity());
            loginDialog.show();
            loginDialog.setListener(new LoginDialog.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // Cleared here and again in the dismiss listener, so the field never points to
                    // a closed dialog.
                    loginDialog = null;
                    refreshLoginState();
                    refreshAccountView();
                }

                @Override
                public void onCancel() {
                    loginDialog = null;
                }
            });
            loginDialog.setOnDismissListener(dialog -> {
                onLoginDialogDismiss(dialog);
            });
        }
    }

    private void onLoginDialogDismiss(DialogInterface dialog) {
        loginDialog = null;
    }

    private void showDeleteAccountDialog() {
        // The delete dialog is built once and reused. Its click handler reads the stored phone
        // when clicked, so it always posts the current one.
        if (deleteAccountDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.setType(9);
            builder.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each field goes into the multipart body as a text/plain part, and the type
                    // field is fixed.
                    Map<String, RequestBody> params = new HashMap<>();
                    MediaType text = MediaType.parse("text/plain");
                    RequestBody userCode = RequestBody.create(text, AppUtils.getUserCode(getActivity()));
                    RequestBody appName = RequestBody.create(text, getActivity().getPackageName());
                    RequestBody mobilephone = RequestBody.create(text, new SplashIntervalStore(getActivity()).getPhone());
                    RequestBody sType = RequestBody.create(text, "89");
                    params.put("usercode", userCode);
                    params.put("packagename", appName);
                    params.put("mobilephone", mobilephone);
                    params.put("type", sType);

                    HttpClient.postMultipart(getActivity(), "https://settings.example/AppSettings.ashx", params, new HttpCallback() {

                        @Override
                        public void onFailure(String e) {
                            Toast.makeText(getActivity(), "网络请求异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                            Log.e("test", "注销用户失败：" + e);
                        }

                        @Override
                        public void onSuccess(String successDesc) {
                            Toast.makeText(getActivity(), "注销用户成功！", Toast.LENGTH_SHORT).show();
                            AppPrefs.saveUserInfo(getActivity(), successDesc);
                            //更新UI
                            refreshAccountView();
                        }
                    });
                }
            });
            deleteAccountDialog = builder.build();
        }
        // The dialog reused on later taps is the one built on the first tap.
        deleteAccountDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
