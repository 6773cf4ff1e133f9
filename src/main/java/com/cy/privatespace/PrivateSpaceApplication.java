package com.cy.privatespace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.device.AppPrefs;
import app.remote.ServerUserApi;
import app.remote.UserApi;
import app.device.DeviceInfo;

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
	public static int startedActivityCount = 0;
	/** Set by SplashActivity when the server reports that the app passed review. */
	public static boolean enabled = false;
	public static IWXAPI wxApi;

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
		DisplayMetrics metrics = getResources().getDisplayMetrics();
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

		dataStore = new ServerUserApi();

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		if (AppPrefs.isPrivateStartCounts(this)) {
			initDeferredSdks();
		}
	}

	/**
	 * Starts what may only run after the user agreed to the privacy policy.
	 */
	public void initDeferredSdks() {
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);
	}
}
