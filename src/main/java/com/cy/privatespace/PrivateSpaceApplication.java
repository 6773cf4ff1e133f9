package com.cy.privatespace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.device.AppPrefs;
import app.device.DeviceInfo;
import app.device.LanguageManager;
import app.device.PermissionUtils;
import app.dialog.PermissionDialog;
import app.remote.ServerUserApi;
import app.remote.UserApi;

import java.util.Locale;

/**
 * Holds the application-wide context, counts the started activities (ForegroundAppUtil reads the
 * count to tell whether the app is in the background) and starts the SDKs once the user agreed to
 * the privacy policy.
 */
public class PrivateSpaceApplication extends Application {

	public static final String WX_APP_ID = "wx0000000000000000";

	public static Context appContext;
	public static Application app;
	public static PrivateSpaceApplication instance;
	/**
	 * Raised in onActivityStarted and lowered in onActivityStopped; 0 means no activity of the app
	 * is started.
	 */
	public static int startedActivityCount = 0;
	/** Set by SplashActivity when the server reports that the app passed review. */
	public static boolean enabled = false;
	public static IWXAPI wxApi;

	/** The settings screen while it is open. */
	public Activity settingsActivity;

	/** The account server behind the email recovery of the PIN. */
	public UserApi dataStore;

	public static PrivateSpaceApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		app = this;
		appContext = getApplicationContext();
		// Applied first, so every later resource lookup uses the stored language.
		LanguageManager.updateLocale(getResources(), new Locale(AppPrefs.getLanguage(this)));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Size of the display in pixels as read at process start; later rotations do not update
		// these values.
		DeviceInfo.screenWidth = metrics.widthPixels;
		DeviceInfo.screenHeight = metrics.heightPixels;

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				startedActivityCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				startedActivityCount--;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});

		// dataStore is set once for each process start. Code reaching it through getInstance
		// relies on onCreate having run.
		dataStore = new ServerUserApi();

		// The global ImageLoader must be initialised before any image of the app is loaded through
		// it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// The deferred SDKs start only when AppPrefs.isPrivateStartCounts holds. Otherwise
		// initDeferredSdks has to be called later, and wxApi stays null until then.
		if (AppPrefs.isPrivateStartCounts(this)) {
			initDeferredSdks();
		}
	}

	/**
	 * App lock needs usage access and the overlay permission: asks for the first one missing,
	 * with a button that opens its system setting.
	 */
	public static void showPermissionDialog(final Activity activity) {
		final Intent settings;
		int type;
		// Usage access is checked first, so while both permissions are missing only the
		// usage-access dialog shows. The overlay dialog follows on a later call.
		if (!PermissionUtils.hasUsageStatsPermission(activity)) {
			settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			// PermissionDialog gets 0 for usage access and 2 for the overlay permission.
			type = 0;
		} else if (!PermissionUtils.hasOverlayPermission(activity)) {
			settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName()));
			type = 2;
		} else {
			// Both permissions are granted, so no dialog shows.
			return;
		}
		new PermissionDialog(activity, new PermissionDialog.PermissionCallback() {
			@Override
			public void onConfirm() {
				// Confirm and open settings both lead to the same system screen.
				activity.startActivity(settings);
			}

			@Override
			public void onOpenSettings() {
				activity.startActivity(settings);
			}

			@Override
			public void onCancel() {
			}
		}, type).show();
	}

	/**
	 * Starts what may only run after the user agreed to the privacy policy.
	 */
	public void initDeferredSdks() {
		// WX_APP_ID is used both to create the API and to register the app.
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);
	}
}
