package com.cy.privatespace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import aidl.IAppLockManager;
import app.device.LogUtil;

/**
 * Holds the app-lock state and serves IAppLockManager to AppLockClient. DaemonCoreService's watchdog
 * reads these same lists, so a package paused here after a correct PIN stays unlocked there. On
 * creation the locked list is reloaded, which picks up an app locked before any client was bound.
 */
public class AppLockService extends Service {
    private static final String TAG = AppLockService.class.getSimpleName();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Context context) {
            // Android runs onCreate only once while the service is alive, so starting it again
            // does not reload the locked list.
            context.startService(new Intent(context, AppLockService.class));
        }
    }

    /**
     * Packages that bring up the login screen when they come to the front. loadLockedApps replaces
     * the whole list, but only when its query returns at least one row.
     */
    static List<String> lockedApps = new ArrayList<String>();
    /**
     * Packages exempt from locking. Entries are removed one at a time by resumeProtection. The
     * whole list is cleared on screen on, and by a start intent whose screen_state is false.
     */
    static List<String> pausedPackages = new ArrayList<String>();

    /**
     * Returned from onBind here and in DaemonCoreService. Each call arrives on a binder thread and
     * forwards to the method of the same name.
     */
    static final IAppLockManager.Stub binder = new IAppLockManager.Stub() {
        @Override
        public void updateLockedApps(boolean add, String packageName) throws RemoteException {
            AppLockService.updateLockedApps(add, packageName);
        }

        @Override
        public void pauseProtection(String packageName) throws RemoteException {
            AppLockService.pauseProtection(packageName);
        }

        @Override
        public void resumeProtection(String packageName) throws RemoteException {
            AppLockService.resumeProtection(packageName);
        }
    };

    /**
     * Duplicates are allowed: adding a package twice stores it twice, and each remove drops one
     * occurrence.
     */
    static void updateLockedApps(boolean add, String packageName) {
        LogUtil.logInfo(TAG, "onAppslistChange");
        if (lockedApps == null) {
            lockedApps = new ArrayList<String>();
        }

        LogUtil.logInfo(TAG, "数据库发生变化，重新加载加锁应用列表信息" + (add ? "添加" : "删除") + packageName);

        if (add) {
            lockedApps.add(packageName);
        } else {
            // packageName is a String, so this calls remove(Object): it drops the first equal
            // entry and does nothing when the package is absent.
            lockedApps.remove(packageName);
        }
    }

    /**
     * remove drops one occurrence; the contains check only gates the log line.
     */
    static void resumeProtection(String packageName) {
        if (pausedPackages.contains(packageName)) {
            pausedPackages.remove(packageName);
            LogUtil.logInfo(TAG, "开启保护temp");
        }
    }

    /**
     * There is no duplicate check, so a package paused twice needs two resumes or a clear.
     */
    static void pauseProtection(String packageName) {
        LogUtil.logInfo(TAG, "停止保护");
        pausedPackages.add(packageName);
    }

    /**
     * An empty result keeps the current list. Each row must have a "_value" column, or
     * getColumnIndex returns -1 and getString throws.
     */
    static void loadLockedApps(Context context) {
        LogUtil.logInfo(TAG, "iniAppDate");
        String uri = "content://com.yczj.encryptprivacy.lock.applockprovider/query";
        // The query returns null when no such provider can be reached; the current list is then
        // kept.
        Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
        if (cursor != null) {
            // Rows are gathered in a separate list, and lockedApps is replaced only after the
            // cursor has been read to the end.
            List<String> firstList = new ArrayList<String>();
            LogUtil.logInfo(TAG, "iniAppDate cursor!=null");
            while (cursor.moveToNext()) {
                String pkgName = cursor.getString(cursor.getColumnIndex("_value"));
                firstList.add(pkgName);
            }
            cursor.close();
            if (firstList.size() > 0) {
                // This replaces every entry added by updateLockedApps since the last load with the
                // provider's rows.
                lockedApps = firstList;
            }
        } else {
            LogUtil.logInfo(TAG, "iniAppDate cursor==null");
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs on the main thread before onBind hands out the binder.
        loadLockedApps(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
