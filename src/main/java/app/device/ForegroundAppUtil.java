/*
 * Reports what is on screen by asking the system in two ways: the running-task list for the top
 * activity, returned only for three device-administrator screens of the settings app, and
 * usage-stats events from the last ten seconds for the foreground package. It also resolves an
 * intent to the package that would handle it, and treats the private space as inactive when the
 * application's started-activity counter is zero.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.cy.privatespace.PrivateSpaceApplication;

import java.util.List;

@SuppressLint("NewApi")
public class ForegroundAppUtil {
	public static String getTopSettingsActivity(Context context) {

		// get package
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		// Takes the first entry of the one-task list, so an empty list throws here.
		ActivityManager.RunningTaskInfo tli = taskInfo.get(0);
		String pn = tli.topActivity.getPackageName();

		// confirm
		if (!pn.equals("com.android.settings")) {
			return null;
		}
		String an = tli.topActivity.getClassName();
		if (an.equals("com.android.settings.DeviceAdminSettings") || an.equals("com.android.settings.DeviceAdminAdd")
				|| an.equals("com.android.settings.Settings$DeviceAdminSettingsActivity")) {
			return an;
		}

		return null;
	}

	/** 获取产生指定intent的页面的包名 */
	public static String getResolvedPackage(Context ctx, Intent intent) {
		if (intent == null)
			return null;

		try {
			// When no activity matches, resolveActivity returns null and the field access throws a
			// NullPointerException that the catch turns into a null result.
			ActivityInfo activityInfo = ctx.getPackageManager().resolveActivity(intent, 0).activityInfo;
			if (activityInfo != null)
				return activityInfo.packageName;
		} catch (Exception e) {// 解析失败时忽略
		}
		return null;
	}

	public static String getForegroundPackage(Context context) {

		UsageStatsManager sUsageStatsManager = (UsageStatsManager) context
				.getSystemService(Context.USAGE_STATS_SERVICE);

		String currentApp = "";
		long tim = System.currentTimeMillis();
		android.app.usage.UsageEvents.Event event = new android.app.usage.UsageEvents.Event();

		UsageEvents events = sUsageStatsManager.queryEvents(tim - 1000 * 10, tim);

		// Events are read in order and each MOVE_TO_FOREGROUND overwrites currentApp, so the last
		// one in the window wins; with none, "" is returned.
		while (events.hasNextEvent()) {
			events.getNextEvent(event);
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
				currentApp = event.getPackageName();

			}
		}
		if (!TextUtils.isEmpty(currentApp)) {
			return currentApp;
		}
		return "";

	}

	/**
	 * 私密空间处于非活动状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isPrivateSpaceInactive(Context context) {
		return PrivateSpaceApplication.startedActivityCount == 0;
	}
}
