/*
 * Keeps one shared, ordered list of activities that callers register with pushActivity. The finish
 * methods close activities one at a time, by class simple name, or all at once, and take each
 * finished activity off the list. exitApp finishes everything, then starts DaemonCoreService, and
 * starts AppLockService only when three permission and state checks all pass.
 */
package activity.stack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;

import java.util.Iterator;
import java.util.Stack;

import app.device.AppUtils;
import app.device.LogUtil;
import app.device.PermissionUtils;

public class ActivityStack {

	private static ActivityStack instance;

	/**
	 * The instance is created on the first call and returned unchanged after that.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Static and created by the first pushActivity, so until an activity is pushed every finish
	 * method returns without doing anything.
	 */
	private static Stack<Activity> activities;

	private ActivityStack() {
	}

	public void pushActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		// Duplicates are kept, and remove in finishActivity drops only the first occurrence.
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activities == null) {
			return;
		}
		// A null activity is ignored, but a non-null one is finished even if it was never pushed.
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	public void finishActivitiesOfClass(Class<?> activityName) {
		if (activities == null) {
			return;
		}
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			// Compares simple names, so classes with the same simple name in different packages
			// all match.
			if (activity.getClass().getSimpleName()
					.equals(activityName.getSimpleName())) {
				activity.finish();
				// Removing through the iterator keeps the loop from failing with
				// ConcurrentModificationException.
				iterator.remove();
			}
		}
	}

	public void finishAllActivities() {
		if (activities == null) {
			return;
		}

		int len = activities.size();
		for (int i = 0; i < len; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
		// Clearing only after the loop keeps the indexes stable while activities are finished in
		// push order.
		activities.clear();
	}

	public void exitApp(Context context) {
		// Any exception is swallowed, so a failure part way through skips the remaining steps
		// without telling the caller.
		try {
			finishAllActivities();
			LogUtil.logInfo("AppExit", "AppExit");

			Intent intent = new Intent(context, DaemonCoreService.class);
			context.startService(intent);

			// The && chain stops at the first failing check, so the later checks do not run.
			if (PermissionUtils.hasUsageStatsPermission(context)
					&& PermissionUtils.hasOverlayPermission(context)
					&& AppUtils.checkAppLockState(context, false)) {
				AppLockService.Companion.start(context);
			}
		} catch (Exception e) {
		}
	}
}
