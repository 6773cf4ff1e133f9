/*
 * Runs the PIN screen that either unlocks the private space or releases an app held by the app
 * lock. Each typed digit goes through appendDigit into checkPassword. checkPassword hashes the
 * input with PasswordStore.encryptPassword and compares it with userPassword. On a match it either
 * pauses protection for the locked package and stops the lock service, or runs verifyPassword's
 * post-login steps, and then it finishes. The header view serves as a forgot-password link handled
 * by ForgetPwdListener, whose path depends on whether the user table holds an id and whether the
 * encrypted table has rows. onResume reloads user info, sets the header's visibility from those
 * same two checks and rereads the launch extras.
 */
package com.cy.privatespace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.encrypted.WayBackDialog;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.forgetpwd.IndentCodeActivity;
import com.cy.privatespace.receiver.NotificationReceiver;
import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;

import task.EmailActionCallback;
import task.VerificationSender;

import app.db.DatabaseHelper;

import preferences.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.ForegroundAppUtil;
import app.device.LogUtil;
import app.device.PasswordStore;
import app.device.PermissionUtils;
import app.device.UserPrefs;

public class LoginActivity extends BaseLoginActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Hash of the last checked input, set by checkPassword; onConfirm hands it to verifyPassword,
     * so it stays null until checkPassword has run at least once.
     */
    private String pwdMd5User;

    private boolean isAppLock ;  //是否是锁
    /**
     * Settings activity class name taken from the launch extras; after an app-lock unlock it is
     * opened inside the com.android.settings package if it resolves.
     */
    private String deviceAdminSetting;
    private String packageName ;  //加锁的包名

    private VerificationSender verificationSender;

    /**
     * Database handle from DatabaseHelper, assigned in onCreate; ForgetPwdListener and onResume
     * read the encrypted and user tables through it.
     */
    private SQLiteDatabase database2;
    /**
     * Handles the forgot-password tap and is also passed to verificationSender.execute as the
     * EmailActionCallback; run loads the bound user that onSuccess then reads.
     */
    private class ForgetPwdListener implements View.OnClickListener,EmailActionCallback{
        private Context context;
        private UserInfoObject boundUser;

        public ForgetPwdListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            final SQLiteDatabase database = database2;
            // guan is the row count of the encrypted table; zero means no encrypted files are
            // associated.
            Cursor cursor1 = database.rawQuery("select * from encrypted", null);
            int guan = cursor1.getCount();
            String id = null;

            // Reads every row of the user table and keeps the last uer_id seen, so with several
            // rows the final one decides the branch below.
            Cursor cursor = database2.query("user", new String[]{"uer_id"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("uer_id"));
            }
            // With an id and encrypted rows it shows WayBackDialog. With an id and no rows it
            // checks the network and rate limit before sending a verification code. With no id but
            // rows it opens UpdataEncryptedActivity with the "forget" flag set. No id and no rows
            // does nothing.
            if (id != null && !id.equals("") && !(id.isEmpty()) && guan != 0) {

                //已关联账号,也关联了加密文件
                new WayBackDialog().show(getFragmentManager(), "view");
            } else if (id != null && !id.equals("") && !(id.isEmpty()) && guan == 0) {

                boolean connected = AppUtils.isNetworkConnected(LoginActivity.this);

                if(connected){
                    //说明已经关联账号,也未关联加密文件,
                    boolean b = checkLoginLockout();
                    if (b) {
                        verificationSender.execute(context,this,R.string.verify_cancellation);
                    }
                }else{
                    AppUtils.showToastRes(context,R.string.open_network);
                }

            } else if (((id == null || id.equals("")) || (id.isEmpty())) && guan != 0) {
                //未关联   关联加密文件
                SpUtils.putString(getApplication(),"forget","forget");
                Intent intent=new Intent(LoginActivity.this,UpdataEncryptedActivity.class);
                startActivity(intent);
            }
        }


        @Override
        public boolean run() {
            boundUser = null;
            // Uses the user id loaded by the base activity, not the uer_id read from the database
            // in onClick.
            String userId = LoginActivity.this.userInfo != null ? LoginActivity.this.userInfo.getUser_id() : null;
            if (userId != null && !userId.equals("")) {
                // Passes the two-letter code from getLanguageCode along with the user id.
                boundUser = PrivateSpaceApplication.instance.dataStore.getUserInfo(userId, getLanguageCode());
                if (boundUser != null)
                    return true;
            }
            return false;

        }

        @Override
        public boolean onSuccess() {
            // This expects boundUser to have been set by a run call that returned true.
            // Otherwise boundUser is null here.
            String email = boundUser.getEmail();
            String indentCode = boundUser.getIndent_code();
            // Email and indent code must both be non-empty before IndentCodeActivity opens; each
            // missing value shows its own hint toast.
            if (email != null && !email.equals("")) {
                if (indentCode != null && !indentCode.equals("")) {

                    Intent intent = new Intent(context, IndentCodeActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("indent_code", indentCode);
                    startActivity(intent);

                } else {
                    AppUtils.showToastRes(context, R.string.episcode_hint);
                }
            } else {
                AppUtils.showToastRes(context, R.string.email_hint);
            }

            return false;
        }

        @Override
        public boolean onFailure() {
            AppUtils.showToastRes(context,R.string.verify_cancellation_failed);
            return false;
        }
    }


    /**
     * Rate-limits forgot-password requests with a count and timestamp in PasswordStore. Under
     * three tries, a request more than 30 s after the stored time resets the count to 0, and one
     * within 30 s adds one; both store now and return true. A stored time ahead of now shows the
     * remaining seconds and returns false. At three tries the count resets and the time moves 60 s
     * ahead. Example: count 2 and last try 10 s ago gives count 3 and the request is allowed; the
     * next try blocks for 60 s.
     */
    private boolean checkLoginLockout() {
        long time = PasswordStore.getFindPwdTime(LoginActivity.this);
        long current = System.currentTimeMillis();
        int count = PasswordStore.getFindPwdCount(this);

        if (count < 3) {

            long diff = current - time;
            if (diff > 1000 * 30) {
                PasswordStore.setFindPwdCount(this, 0);
                PasswordStore.setFindPwdTime(this, current);
                return true;

            } else if (diff > 0 && diff < 1000 * 30) {
                PasswordStore.setFindPwdCount(this, count + 1);
                PasswordStore.setFindPwdTime(this, current);
                return true;
            } else {
                // Reached mainly when the lockout branch has put the stored time in the future;
                // time minus current gives the seconds left, e.g. 45000 ms shows 45.
                diff = (time - current) / 1000;
                AppUtils.showToast(LoginActivity.this, getString(R.string.find_forbit).replace("@@@", "" + diff));
                return false;
            }

        } else {

            PasswordStore.setFindPwdCount(this, 0);
            PasswordStore.setFindPwdTime(this, current + 1000 * 60);
            AppUtils.showToast(LoginActivity.this, getString(R.string.find_forbit).replace("@@@", "" + 60));
            return false;
        }
    }

    /**
     * Any language code ending in "zh" maps to "zh"; every other locale maps to "en".
     */
    private String getLanguageCode() {
        Configuration config = getResources().getConfiguration();
        String language = config.locale.getLanguage();
        if (language.endsWith("zh")) {
            return "zh";
        }
        return "en";
    }

    /**
     * Compares the stored hash with the given one. On a match it clears the relogin flag. Unless
     * the intent carries NEED_RELOGIN_KEY, it also passes the notification type and the "type"
     * extra to NotificationReceiver.b and may open the email-binding prompt.
     */
    private void verifyPassword(String pwdMD5UserS) {
        LogUtil.logInfo(TAG,"verifyPassword");
        if(userPassword!=null && (userPassword.equals(pwdMD5UserS))){

            UserPrefs.clearNeedRelogin(LoginActivity.this);
            if (!getIntent().getBooleanExtra("NEED_RELOGIN_KEY",false)) {
                String notificationType = getIntent().getStringExtra("NOTIFICATION_TYPE");
                Intent durIntent = new Intent();
                durIntent.putExtra("type", getIntent().getIntExtra("type", 0));
                NotificationReceiver.b(this, notificationType, durIntent);

                // Today as a six-digit yyMMdd number, so later days compare larger as plain ints.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
                String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                int intDate = Integer.parseInt(format);
                int popupSignEmail = AppPrefs.getPopupSignEmailTime(this);
                //用来弹出的签名邮箱；
                if (popupSignEmail <= intDate) {
                    redirectToEmailBinding();
                    AppPrefs.setPopupSignEmailTimeTomorrow(LoginActivity.this);
                }
            }
        }else {
            messageView.setText("密码有误，请重试");
        }
    }

    /**
     * Each digit resets the hint, is appended by the base class and triggers a check while the
     * input is under 15 characters and a password is stored, so login succeeds as soon as the
     * typed text matches, with no confirm press.
     */
    @Override
    protected void appendDigit(String digit) {
        super.showErrorMessage(getString(R.string.login_hint));
        super.appendDigit(digit);
        if(getInputText().length()<15){
            if(userPassword != null && (!userPassword.equals(""))){
                checkPassword();
            }
        }
    }

    /**
     * 读取启动参数
     */
    public void readLaunchExtras() {
        // isAppLock, deviceAdminSetting and packageName are only refreshed when the intent has
        // extras; without a bundle they keep their earlier values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isAppLock = bundle.getBoolean("isAppLock");
            deviceAdminSetting=bundle.getString("isDeviceAdminSetting");
            if (isAppLock) {
                startLockService();
                LogUtil.logInfo(TAG, "是否是锁：" + isAppLock);
                packageName = getIntent().getStringExtra("packageName"); //包名
                LogUtil.logInfo(TAG, "包名" + packageName);
            } else {
                packageName = getIntent().getStringExtra("packageName"); //包名
                LogUtil.logInfo(TAG, "包名" + packageName);
            }
        }
    }

    /**
     * Hashes the current input and compares it with userPassword inside a block synchronized on
     * this activity. On a match in app-lock mode it clears isAppLock, asks lockService to pause
     * protection for packageName, stops the lock service and may open the device-admin settings
     * screen. Otherwise it runs verifyPassword. Either way the activity finishes with a fade.
     */
    public void checkPassword() {
        synchronized (this) {  //允许线程阻止同时执行
            String loginPwd = getInputText();
            pwdMd5User = PasswordStore.encryptPassword(loginPwd);
            LogUtil.logInfo(TAG, "checkPassword");
            if (userPassword.equals(pwdMd5User)) {
                if (isAppLock) {

                    // Cleared first so a later check on this instance takes the verifyPassword
                    // path.
                    isAppLock = false;
                    if (lockService != null && packageName != null) {
                        try {
                            lockService.notifyPauseProtection(packageName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    stopLockService();

                    if (deviceAdminSetting!=null) {
                        Intent intent  = new Intent(Intent.ACTION_VIEW);
                        intent.setComponent(new ComponentName("com.android.settings",deviceAdminSetting));
                        // The settings screen opens only when getResolvedPackage returns non-null
                        // for this intent.
                        boolean resolve = ForegroundAppUtil.getResolvedPackage(this, intent) != null;
                        if (resolve) {
                            startActivity(intent);
                        }
                    }
                } else {
                    verifyPassword(pwdMd5User);
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the daemon service, and also the app-lock service when usage-stats and overlay
        // permissions are granted and checkAppLockState allows it, before the base class builds
        // the views.
        Intent intent = new Intent(LoginActivity.this, DaemonCoreService.class);
        startService(intent);

        if(PermissionUtils.hasUsageStatsPermission(this)
                && PermissionUtils.hasOverlayPermission(this)){
            if (AppUtils.checkAppLockState(this, false)) {
                AppLockService.Companion.start(LoginActivity.this);
            }
        }
        super.onCreate(savedInstanceState);
        headerView.setVisibility(View.VISIBLE);
        headerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ForgetPwdListener forgetPwdListener = new ForgetPwdListener(this);
        // The header view becomes the forgot-password link: underlined and wired to
        // ForgetPwdListener.
        headerView.setOnClickListener(forgetPwdListener);

        //显示忘记密码

        verificationSender=new VerificationSender(); //发送验证码
        setBackEnabled(true);
        LogUtil.logDebug(TAG,"LoginActivity");

        //查询是否关联加密文件
        database2 = DatabaseHelper.getInstance().getDatabase();

        // Clears the "forget" flag that ForgetPwdListener sets before opening
        // UpdataEncryptedActivity.
        SpUtils.putString(getApplication(),"forget","");
        backButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops the lock service that readLaunchExtras starts in app-lock mode.
        stopLockService();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // Intents tagged indentcode_intent_sign do not replace the current intent, so the original
        // extras such as isAppLock and packageName stay for readLaunchExtras in onResume.
        if (!newIntent.getBooleanExtra("indentcode_intent_sign", false)) {
            setIntent(newIntent);
        }
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onResume() {
        LogUtil.logInfo(TAG,"onresume");
        super.onResume();
        loadUserInfo();
        //查询是否关联加密文件
        Cursor cursor1 = database2.rawQuery("select * from encrypted", null);
        int guan = cursor1.getCount();
        // The forgot-password link shows when a user id is loaded or encrypted rows exist, the two
        // cases ForgetPwdListener can act on.
        if (userInfo != null && userInfo.getUser_id() != null && !userInfo.getUser_id().equals("")) {
            headerView.setVisibility(View.VISIBLE);
        } else if(guan !=0){
            //查询是否关联加密文件
            headerView.setVisibility(View.VISIBLE);
        }else{
            headerView.setVisibility(View.GONE);
        }

        // Extras are reread on each resume, so an intent stored by onNewIntent takes effect here.
        readLaunchExtras();
    }

    @Override
    protected void onConfirm() {
        // Reuses the last hash from checkPassword instead of hashing the input again.
        verifyPassword(pwdMd5User);

    }
}
