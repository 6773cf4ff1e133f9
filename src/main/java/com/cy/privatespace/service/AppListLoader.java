/*
 * Builds lists of App entries from the package manager. loadApps turns stored package names into
 * App entries through getAppInfo, while getLauncherApps queries every activity with a
 * MAIN/LAUNCHER filter, skips this app's own package, fills in label, icon, launch intent and
 * install time, and then sorts the list. getAppsExcluding subtracts a given list from a fresh
 * launcher list, so it depends on how App defines equality. isUserApp sets the system flag on
 * entries built by getAppInfo.
 */
package com.cy.privatespace.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import app.db.StringDao;
import app.device.LogUtil;
import app.device.StoragePaths;
import com.cy.privatespace.entity.App;
import sort.AppSorter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用于解析INSTALLED APP的信息
 */

public class AppListLoader {
    /**
     * Taken from the constructor's context and used by getLauncherApps; getAppInfo uses the
     * context passed to it instead.
     */
    private PackageManager packageManager;
    private static final String TAG = "a";

    private Context context;

    public AppListLoader(Context context) {
        packageManager = context.getPackageManager();
        this.context = context;
    }
    /**
     * Keeps the order of the names the dao returns. A name whose lookup fails gives null from
     * getAppInfo and is skipped, so the result can be shorter than the stored list, and an empty
     * store gives an empty list.
     */
    public List<App> loadApps(StringDao app_list_db) {
       List<String> sList = app_list_db.getAll();
        List<App> alist = new ArrayList<>();
        for(int i=0;i<sList.size();i++){
            App app = getAppInfo(context,sList.get(i));
            if(app!=null){
                alist.add(app);
            }
        }
        return alist;
    }

    /**
     * Builds a new launcher list on each call, so the caller's list is not changed. removeAll
     * drops every entry that App.equals matches against any element of apps.
     */
    public List<App> getAppsExcluding(List<App> apps) {
        List<App> result = getLauncherApps();
        result.removeAll(apps);
        return result;
    }
    /**
     * Returns null when the package is not installed. Entries built here carry no launch intent
     * and no install time, unlike those from getLauncherApps.
     */
    public App getAppInfo(Context context, String pkgname){
        App app =new App();
        PackageManager pm = context.getPackageManager();
        try {
            // GET_META_DATA also loads the manifest meta-data bundle, which this method does not
            // read.
            ApplicationInfo info = pm.getApplicationInfo(pkgname,
                    PackageManager.GET_META_DATA);
            String name = info.loadLabel(pm).toString();
            Drawable drawable = info.loadIcon(pm);// 获取应用程序图标
            app.name=name;
            app.icon=drawable;
            app.packageName = info.packageName;

            if (isUserApp(info)) {
                app.setSystemApp(false);
            } else {
                app.setSystemApp(true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return app;
    }

    public List<App> getLauncherApps() {
        //包管理器
        PackageManager pManager = packageManager;
        List<App> appList = new ArrayList<App>();//用来存储获取的应用信息数据

        //通过查询，获得所有ResolveInfo对象.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An app with several launcher activities appears once per activity, and each entry gets
        // its own launch intent.
        List<ResolveInfo> resolveInfos = pManager
                .queryIntentActivities(intent, 0);
        appList.clear();

        //for循环遍历ResolveInfo对象获取相应数据用来填充应用列表
        LogUtil.logInfo(TAG, "app数量：" + resolveInfos.size());
        for (ResolveInfo ri : resolveInfos) {
            if (ri.activityInfo.packageName.equals(context.getPackageName()))
                continue;

            ActivityInfo activityInfo = ri.activityInfo;
            String activityName = activityInfo.name;  //activity的名称，起始就是类路径
            String pkgName = activityInfo.packageName;//应用程序的包名
            String appLabel = (String) ri.loadLabel(pManager);//获得应用程序的Label
            Drawable icon = ri.loadIcon(pManager);//获得应用程序图标
            //为应用程序的启动Activity 准备Intent
            Intent launchIntent = new Intent();
            // An explicit component, so starting this intent opens exactly the resolved activity.
            launchIntent.setComponent(new ComponentName(pkgName,
                    activityName));
            App app = new App();
            app.name = appLabel;
            app.packageName = pkgName;

            app.icon = icon;
            app.intent = launchIntent;

            LogUtil.logDebug(TAG, appLabel + " activityName---" + activityName + " pkgName---"
                    + pkgName);
            // firstInstallTime is read only when the stored sdk version is above 8; otherwise
            // installTime keeps App's default. If the lookup fails, the error is printed and the
            // entry is still added.
            if (StoragePaths.sdkVersion > 8) {
                //installtime
                PackageInfo pInfo = null;
                try {
                    pInfo = pManager.getPackageInfo(pkgName, 0);
                    if (pInfo != null) {
                        app.installTime = pInfo.firstInstallTime;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }

            //将应用数据存储对象封存到ArrayList中
            appList.add(app);
        }

        // The list is sorted in place in AppSorter's order and then returned.
        AppSorter.sort(appList);
        return appList;
    }


    /**
     * Example: a preinstalled app that has been updated has both FLAG_SYSTEM and
     * FLAG_UPDATED_SYSTEM_APP, so this returns true. A preinstalled app that was never updated has
     * only FLAG_SYSTEM, so it returns false.
     */
    public boolean isUserApp(ApplicationInfo ai) {
        // 升级过的系统应用也算作用户应用
        if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        return (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

}
