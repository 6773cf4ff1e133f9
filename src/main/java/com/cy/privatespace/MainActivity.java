/*
 * Works as the entry screen: it starts background services, moves a password kept in PasswordStore
 * into the database and then routes to LoginActivity or PrivacyActivity. onCreate finishes at once
 * if the task was only brought to the front; otherwise it saves the notification type and starts
 * the services. Each onResume runs the migration, starts the next screen and finishes.
 */
package com.cy.privatespace;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;
import com.cy.privatespace.util.StatisticsAcitvity;

import app.db.UserDao;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import app.device.AppUtils;
import app.device.LogUtil;
import app.device.PasswordStore;
import app.device.PermissionUtils;

public class MainActivity extends StatisticsAcitvity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private String notificationType;

    /**
     * Saves a password held in PasswordStore to the user table through UserDao inside a
     * DatabaseHelper callback. Only after a successful save is the old copy cleared and an empty
     * insert sent to the content provider to signal that migration is done.
     */
    private void migratePassword() {
        String pwd = PasswordStore.getPassword(this);
        if (pwd != null && !pwd.equals("")) {
            final String password = pwd;
            DatabaseHelper.getInstance().execute(new DbCallback() {
                public void execute(SQLiteDatabase database) {
                    boolean sign = new UserDao(database).savePassword(password);
                    if (sign) {
                        LogUtil.logInfo("movePwd", "success");
                        PasswordStore.clearPassword(MainActivity.this);
                        //通知密码迁移完毕
                        Uri uri = Uri.parse("content://com.yczj.encryptprivacy.user.infoprovider/insert");
                        ContentValues values = new ContentValues();
                        getContentResolver().insert(uri, values);
                    }else {
                        LogUtil.logInfo("movePwd", "false");
                    }
                }
            }, true);
        }
    }

    //启动后台服务
    public void startServices(){
        // From Android O on, a service started from the background needs startForegroundService.
        Intent intent = new Intent(MainActivity.this,DaemonCoreService.class);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(intent);
        }else{
            startService(intent);
        }
        // The app-lock service starts only when usage-stats and overlay permissions are both
        // granted and checkAppLockState returns true.
        if(PermissionUtils.hasUsageStatsPermission(this)
                && PermissionUtils.hasOverlayPermission(this)){
            if (AppUtils.checkAppLockState(MainActivity.this, false)) {
            AppLockService.Companion.start(MainActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfo("test", "进入欢迎界面");
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was resumed; finishing here avoids
        // routing again over the running stack.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        notificationType = getIntent().getStringExtra("NOTIFICATION_TYPE");
        startServices();
    }

    @Override
    protected void onResume() {
        super.onResume();

        migratePassword();
        // A stored password leads to LoginActivity, carrying the notification type, unless
        // skipRelogin is set. skipRelogin is reset before PrivacyActivity starts, so it skips
        // login only once.
        if (PasswordStore.isPasswordStored() && BaseNeedReLoginActivity.skipRelogin != true) {
            LogUtil.logDebug(TAG, "exists");
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            if (notificationType != null) {
                intent.putExtra("NOTIFICATION_TYPE", notificationType);
            }

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {

            try {
                BaseNeedReLoginActivity.skipRelogin = false;
                startActivity(new Intent(MainActivity.this,PrivacyActivity.class));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(MainActivity.this,PrivacyActivity.class));
                finish();
            }
        }
    }
}
