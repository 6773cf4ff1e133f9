/*
 * Runs as a long-lived foreground service that watches which app is in front and opens
 * LoginActivity when a locked app comes up, or a settings screen while device admin is active.
 * onCreate loads the password state, registers content observers and a screen on/off receiver,
 * loads the locked-app list, and starts a WatchdogThread that polls every 3 seconds. Screen off
 * stops that thread; screen on starts a new one and clears pausedPackages. lockedApps and
 * pausedPackages are static collections owned by AppLockService and shared with it. onDestroy
 * starts the service again, and onBind returns AppLockService's binder.
 */
package com.cy.privatespace.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cy.privatespace.BaseNeedReLoginActivity;
import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.Service_Dialog;
import com.cy.privatespace.SplashActivity;
import com.cy.privatespace.provider.UserInfoProvider;
import com.cy.privatespace.receiver.AdminReceiver;
import com.cy.privatespace.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import aidl.IAppLockManager;
import app.device.ForegroundAppUtil;
import app.device.LogUtil;
import app.device.PrefsStore;
import app.device.StoragePaths;
import app.device.UserPrefs;

import static com.cy.privatespace.service.AppLockService.lockedApps;
import static com.cy.privatespace.service.AppLockService.pausedPackages;

public class DaemonCoreService extends Service {

    /**
     * 看门狗服务
     * pauseProtection() 把软件锁暂停保护，
     * resumeProtection() 打开软件锁保护。
     */
    private static final String TAG = DaemonCoreService.class.getSimpleName();
    /**
     * The process id doubles as the foreground notification id passed to startForeground.
     */
    private final int pid = Process.myPid();
    private PrefsStore prefStore;//偏好，扫描时间。

    private WatchdogThread watchdogThread;

    /**
     * The package seen on the previous poll. It is reset to null on screen on and on screen off,
     * so the first poll after either one counts as a change.
     */
    private String lastPackageName;

    private ScreenStateReceiver screenReceiver;

    private DevicePolicyManager devicePolicyManager;
    private NotificationManager notificationManager;

    private ComponentName adminComponent;

    private Intent launchIntent;

    private Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private Uri smsUri = Uri.parse("content://sms");

    private SearchTimeObserver imageObserver, videoObserver, smsObserver;

    private UserInfoObserver userObserver;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Gates checkForegroundApp. It is set by loadHasPassword or by any change under the user-info
     * provider URI, and nothing here sets it back to false. The watchdog thread reads it while
     * observers on the main thread write it.
     */
    private boolean hasPassword = false;
    private class UserInfoObserver extends ContentObserver {
        public UserInfoObserver(Handler handler) {
            super(handler);
            LogUtil.logInfo(TAG, "添加数据库观察者UserObserver");
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtil.logInfo(TAG, " UserObserver onChange");
            hasPassword = true;
        }
    }

    /**
     * One instance per media or SMS URI; its key tells handleSearchTimeChange which scan-time
     * preference the change belongs to.
     */
    private class SearchTimeObserver extends ContentObserver {
        private String searchTimeKey;

        public SearchTimeObserver(Handler handler, String key) {
            super(handler);
            this.searchTimeKey = key;
            LogUtil.logInfo(TAG, "添加数据库观察者MyObserver");
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleSearchTimeChange(searchTimeKey);
        }
    }

    /**
     * Observers on the main thread and the watchdog thread both call this, and synchronized keeps
     * those calls from overlapping.
     */
    private synchronized boolean handleSearchTimeChange(String key) {
       return false;
    }


    /**
     * Seeds a scan-time preference with the current time only when the stored value is 0 or below,
     * so any existing value is kept.
     */
    private void initScanTime(String key) {
        long mValue = prefStore.getLong(key);
        if (mValue <= 0) {
            prefStore.putLong(key, System.currentTimeMillis());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logInfo(TAG, "onbind service");
        // Returns AppLockService's static binder, so clients that bind here reach the same
        // IAppLockManager implementation.
        return AppLockService.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any failure during setup is printed and the remaining steps are skipped, so a failure
        // before watchdogThread.start leaves the service without polling.
        try {
            devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            adminComponent = new ComponentName(this, AdminReceiver.class);
            userObserver = new UserInfoObserver(new Handler());
            // notifyForDescendants is true, so a change under any path below the provider URI also
            // sets hasPassword.
            getContentResolver().registerContentObserver(UserInfoProvider.contentUri, true, userObserver);
            prefStore = new PrefsStore(this);
            initScanTime("notice_search_time_img");
            initScanTime("notice_search_time_video");
            initScanTime("notice_search_time_sms");
            screenReceiver = new ScreenStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, intentFilter);

            loadHasPassword();

            registerObservers();

            // Loaded before the watchdog starts, because checkForegroundApp reads lockedApps on
            // its first poll.
            AppLockService.loadLockedApps(this);

            watchdogThread = new WatchdogThread();
            watchdogThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On API 26 and up, a channel group and a channel are created first because the builder needs
     * a channel id there; showSearchNotification reuses the same channel id. Any exception yields
     * an empty Notification, so startForeground still receives a value.
     */
    private Notification createForegroundNotification() {
        Notification notification = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(this, SplashActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            long when = System.currentTimeMillis();
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                String groupId = getPackageName() + "group" + 1000;
                String _name = "消息通知";
                NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, _name);
                notificationManager.createNotificationChannelGroup(notificationChannelGroup);
                String _id = getPackageName() + "channel" + 1000;
                _name = "前台通知";
                NotificationChannel notificationChannel = new NotificationChannel(_id, _name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null); notificationChannel.setGroup(groupId);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this,_id);
            } else {
                builder = new Notification.Builder(this);
                builder.setPriority(Notification.PRIORITY_MAX);
            }
            builder.setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("正在保护您的手机隐私")
                    .setContentIntent(pendingIntent).setSmallIcon(getApplicationInfo().icon).setWhen(when)
                    .setOngoing(true);
            notification = builder.getNotification();
            // Assigning flags replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        } catch (Exception e) {
            notification = new Notification();
        }

        return notification;
    }

    /**
     * type is one of the three scan-time keys; any other key leaves the text empty. Request code
     * and notification id are both the fixed 11111, so each call replaces the previous
     * notification, and FLAG_UPDATE_CURRENT refreshes the extras of the pending intent.
     */
    private void showSearchNotification(String type) {
        String title = "";
        if (type.equals("notice_search_time_img")) {
            title = getString(R.string.notice_search_time_img);
        } else if (type.equals("notice_search_time_video")) {
            title = getString(R.string.notice_search_time_video);
        } else if (type.equals("notice_search_time_sms")) {
            title = getString(R.string.notice_search_time_sms);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getPackageName() + "channel" + 1000)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.notice_title))
                .setContentText(title);

        mBuilder.setTicker(getString(R.string.notice_title));
        mBuilder.setAutoCancel(true);
        // Above sdk 10, the custom layout notifition_self becomes the content; otherwise the
        // launcher bitmap is set as the large icon.
        if (StoragePaths.sdkVersion > 10) {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notifition_self);
            contentView.setImageViewResource(R.id.image,
                    R.drawable.ic_launcher);
            contentView.setTextViewText(R.id.tvTitle, getString(R.string.notice_title));
            contentView.setTextViewText(R.id.text, title);
            mBuilder.setContent(contentView);
        } else {
            mBuilder.setLargeIcon(largeIcon);
        }

        // The broadcast is limited to this app's package and carries the key as NOTIFICATION_TYPE.
        Intent intent = new Intent("com.cy.privatespace.notification");
        intent.setPackage(getPackageName());
        intent.putExtra("NOTIFICATION_TYPE", type);

        PendingIntent pi = PendingIntent.getBroadcast(this, 11111, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pi);
        notificationManager.notify(11111, mBuilder.build());
    }

    /**
     * Date.getHours uses the default time zone, and the window covers hours 18 through 21.
     * Example: 18:00 and 21:59 give true, while 17:59 and 22:00 give false.
     */
    private boolean isEveningHour(Date d) {
        return d != null && d.getHours() > 17 && d.getHours() < 22;
    }

    /**
     * Returns true at most once per calendar day. The first call inside the evening window stores
     * today's yyyy-MM-dd string and returns true, and later calls that day find the same string
     * and return false. Example: at 19:00, with yesterday's date stored, it saves today and
     * returns true.
     */
    private boolean isNewScanDay() {
        Date d = new Date(System.currentTimeMillis());
        if (!isEveningHour(d)) {
            return false;
        }

        String lastDate = prefStore.getString("notice_thread_scan_date");
        String currentDate = dateFormat.format(d);
        if (!currentDate.equals(lastDate)) {
            prefStore.putString("notice_thread_scan_date", currentDate);
            return true;
        } else {
            return false;
        }
    }

    private boolean getForegroundTask() {
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo taskInfo = activityManager.getRunningTasks(1).get(0);
        return false;
    }

    /**
     * 如果锁定的app列表中包含该app,then showLogin
     */
    private void checkForegroundApp() {
        String currentPackageName = ForegroundAppUtil
                .getForegroundPackage(this);
        LogUtil.logInfo(TAG, "currentPackageName==" + currentPackageName
                + " prePackageName--" + lastPackageName + " getPackageName()=="
                + getPackageName());
        // When the user has just switched into this app, the login screen opens only if
        // getForegroundTask reports true, and the poll ends there.
        if (!currentPackageName.equals(lastPackageName)) {
            if (currentPackageName.equals(getPackageName())) {
                if (getForegroundTask()) {
                    showLoginActivity(null, null);
                    lastPackageName = currentPackageName;
                    return;
                }
            }
        }
        // A paused package skips every lock check until pausedPackages is cleared, either by
        // screen on or by a start with screen_state false.
        if (pausedPackages.contains(currentPackageName)) {
            lastPackageName = currentPackageName;
            return;
        }
        boolean isDeviceAdminSetting = false;
        // While device admin is active, any settings screen reported on top opens the login
        // screen, and that settings package is passed along.
        String topSettingPkg = ForegroundAppUtil.getTopSettingsActivity(this);
        if (isDeviceAdminActive() && topSettingPkg != null) {
            isDeviceAdminSetting = true;
        }

        LogUtil.logInfo("]]]]]]]]]]]]", "isDeviceAdminSetting==" + isDeviceAdminSetting + " currentPackageName--" + currentPackageName);
        if (isDeviceAdminSetting || lockedApps.contains(currentPackageName)) {
            showLoginActivity(currentPackageName, topSettingPkg);
        } else if (currentPackageName.indexOf("media") > -1 || currentPackageName.indexOf("gallery") > -1 || currentPackageName.indexOf("album") > -1 || currentPackageName.indexOf("video") > -1 || currentPackageName.indexOf("mms") > -1 || currentPackageName.indexOf("message") > -1) {
            int carye = 1;
            if (currentPackageName.indexOf("video") > -1) {
                carye = 2;
            } else if (currentPackageName.indexOf("mms") > -1 || currentPackageName.indexOf("message") > -1) {
                carye = 3;
            }
            // Service_Dialog starts only when UserPrefs.checkWeeklyWakeup returns true for that
            // type.
            if (UserPrefs.checkWeeklyWakeup(this, carye)) {
                launchIntent = new Intent();
                launchIntent.setClass(this, Service_Dialog.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.putExtra("type", carye);
                startActivity(launchIntent);
            }
        }

        // Every path through this method ends with the current package stored, so the next poll
        // compares against it.
        lastPackageName = currentPackageName;
    }

    private boolean isDeviceAdminActive() {
        return devicePolicyManager != null && adminComponent != null
                && devicePolicyManager.isAdminActive(adminComponent);
    }

    /**
     * BaseNeedReLoginActivity.skipRelogin suppresses exactly one launch: it is reset to false and
     * nothing opens.
     */
    private void showLoginActivity(String currentPackageName,
                                   String topPackageName) {
        LogUtil.logInfo(TAG, "包含");
        if (BaseNeedReLoginActivity.skipRelogin) {
            BaseNeedReLoginActivity.skipRelogin = false;
            return;
        }
        launchIntent = new Intent(this, LoginActivity.class);
        if (StoragePaths.sdkVersion > 10) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // packageName is null when called for this app itself; isDeviceAdminSetting carries the
        // top settings package, or null.
        Bundle bundle = new Bundle();
        bundle.putString("packageName", currentPackageName);
        bundle.putBoolean("isAppLock", true);
        bundle.putString("isDeviceAdminSetting", topPackageName);
        launchIntent.putExtras(bundle);
        startActivity(launchIntent);
    }

    /**
     * A start with screen_state false clears pausedPackages, and a missing extra counts as true.
     * Each start posts the foreground notification and the SMS scan notification again.
     * START_REDELIVER_INTENT asks the system to restart the service with the last intent if its
     * process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logInfo(TAG, "onstart service");
        if (intent != null) {
            boolean isScreenOn = intent.getBooleanExtra("screen_state", true);
            if (!isScreenOn) {
                pausedPackages.clear();
                LogUtil.logInfo(TAG, "开启保护");
            }
        }
        startForeground(pid, createForegroundNotification());
        showSearchNotification("notice_search_time_sms");

        return START_REDELIVER_INTENT;
    }

    /**
     * Polls every 3 s while running is true. Once running is false the loop ends; screen on starts a
     * new thread. An interrupt is only logged, and the loop goes on.
     */
    private class WatchdogThread extends Thread {
        //检测间隔时间
        private static final int SLEEP_INTERVAL = 3 * 1000;
        /**
         * Cleared by onDestroy and by screen off. The loop reads it at the top of each pass, so a
         * pass already under way runs to its end first.
         */
        public boolean running = true;

        @Override
        public void run() {
            int i = 0;
            while (running) {
                try {
                    LogUtil.logInfo(TAG, "i="+i);
                    if (hasPassword) {
                        checkForegroundApp();
                    }
                    // The three scan keys are handled in order, and each one runs only when the
                    // previous call returned false.
                    if (isNewScanDay()) {
                        if (!handleSearchTimeChange("notice_search_time_img")) {
                            if (!handleSearchTimeChange("notice_search_time_video")) {
                                handleSearchTimeChange("notice_search_time_sms");
                            }
                        }
                    }
                    i++;

                    Thread.sleep(SLEEP_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the watchdog loop, the foreground state and the observers, then calls startService for
     * this same class, so the service is started again after being destroyed.
     */
    @Override
    public void onDestroy() {
        if (watchdogThread != null && watchdogThread.running) {
            watchdogThread.running = false;
        }
        stopForeground(true);

        unregisterObserver(imageObserver);
        unregisterObserver(videoObserver);
        unregisterObserver(smsObserver);
        unregisterObserver(userObserver);
        LogUtil.logInfo(TAG, "onDestroy");
        Intent intent = new Intent();
        intent.setClass(this, DaemonCoreService.class);
        startService(intent);


        super.onDestroy();
    }

    private void unregisterObserver(ContentObserver observer) {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * A Thread cannot be started twice, so screen on creates a new WatchdogThread, and only when
     * the old one was stopped. Screen on also clears lastPackageName and pausedPackages.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                LogUtil.logInfo(TAG, "ACTION_SCREEN_ON");
                lastPackageName = null;

                // If onCreate failed before creating the thread, watchdogThread stays null and
                // screen on starts none.
                if (watchdogThread != null) {
                    boolean running = watchdogThread.running;
                    if (!running) {
                        watchdogThread = new WatchdogThread();
                        watchdogThread.start();
                    }
                }
                if (pausedPackages != null)
                    pausedPackages.clear();
                LogUtil.logInfo(TAG, "开启保护");
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                LogUtil.logInfo(TAG, "ACTION_SCREEN_OFF");
                if (watchdogThread != null && watchdogThread.running) {
                    watchdogThread.running = false;
                }
                lastPackageName = null;
            }
        }
    }


    /**
     * Only whether the query returns a row is checked; no column is read. A null or empty cursor
     * leaves hasPassword unchanged.
     */
    private void loadHasPassword() {
        LogUtil.logInfo(TAG, "iniHasPwdBo");
        String uri = "content://com.yczj.encryptprivacy.user.infoprovider/query";
        Cursor cursor = getContentResolver().query(Uri.parse(uri), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 不把密码值写入日志
                LogUtil.logInfo(TAG, "iniHasPwdBo hasPwdBo=true");
                hasPassword = true;
                cursor.close();
                LogUtil.logInfo(TAG, "iniHasPwdBo hasPwdBo=true");
                return;
            }

        }
        LogUtil.logInfo(TAG, "iniHasPwdBo hasPwdBo=false");

    }

    /**
     * Each observer watches its URI and everything below it, using a Handler on the thread that
     * runs onCreate. The keys match those seeded by initScanTime.
     */
    private void registerObservers() {
        imageObserver = new SearchTimeObserver(new Handler(), "notice_search_time_img");
        videoObserver = new SearchTimeObserver(new Handler(), "notice_search_time_video");
        smsObserver = new SearchTimeObserver(new Handler(), "notice_search_time_sms");

        getContentResolver().registerContentObserver(imageUri, true, imageObserver);
        getContentResolver().registerContentObserver(videoUri, true, videoObserver);
        getContentResolver().registerContentObserver(smsUri, true, smsObserver);
    }


}
