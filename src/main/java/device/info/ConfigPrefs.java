/*
 * Static readers and writers over the private "config" preferences file, which DeviceCache also
 * uses, for server-sent splash settings, the current city, a pay-login flag, a splash counter and
 * an install timestamp. The splash counter and install time are linked: the first increment from
 * zero records the install time. Most writes use commit and finish before returning;
 * setPrivateStarted uses apply.
 */
package device.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ConfigPrefs {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}

	public static void setUserPayLogin(Context context, boolean isLogin){
		getPrefs(context).edit().putBoolean("USERPAYISLOGIN", isLogin).commit();
	}

	public static void setCurrentCity(Context context, String city) {
		getPrefs(context).edit().putString("sp_currentcity", city).commit();
	}

	public static void setSplashChannelConfig(Context context, String cfg) {
		getPrefs(context).edit().putString("thesplashchannelconfig", cfg).commit();
	}

	/**
	 * Counts up while the stored value is at most 3, so it stops at 4: 0 becomes 1 and records the
	 * install time, 3 becomes 4, and 4 stays 4.
	 */
	public static void incrementSplashCount(Context context) {
		long currentCount = getSplashCount(context);
		if (currentCount <= 3L) {
			getPrefs(context).edit().putLong("splashcount", currentCount + 1L).commit();
			if (currentCount == 0L) {
				setInstallTime(context);
			}
		}
	}

	public static void setSplashAdConfig(Context context, String cfg) {
		getPrefs(context).edit().putString("theSplashAdConfig", cfg).commit();
	}

	public static long getSplashCount(Context context) {
		return getPrefs(context).getLong("splashcount", 0L);
	}

	public static void setInstallTime(Context context) {
		getPrefs(context).edit()
				.putLong("installtime", System.currentTimeMillis()).commit();
	}

	public static void setPrivateStarted(Context context, boolean started) {
		// apply writes in the background, unlike the commit calls elsewhere in this class.
		getPrefs(context).edit()
				.putBoolean("PRIVATE_STARTCOUNTS", started).apply();
	}

	public static String getCurrentCity(Context context) {
		return getPrefs(context).getString("sp_currentcity", "");
	}
	
	public static boolean isUserPayLogin(Context context){
		// Defaults to true when the flag has never been stored.
		return getPrefs(context).getBoolean("USERPAYISLOGIN", true);
	}

	/**
	 * Falls back to the built-in default when the stored value is empty or cannot be read. Index 4
	 * is the splash mode that DeviceUtils reads; with the default, cfg[4] is "99".
	 */
	public static String[] getSplashConfig(Context context) {
		String cfg = "";
		try {
			cfg = getPrefs(context).getString("thesplashchannelconfig", "");
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(cfg)) {
			cfg = "2,2,2,2,99,0";
		}
		return cfg.split(",");
	}

	public static long getInstallTime(Context context) {
		// Defaults to the current time, so until the first splash increment it looks like the app
		// was installed just now.
		return getPrefs(context).getLong("installtime",
				System.currentTimeMillis());
	}

	public static String getUserId(Context context) {
		return getPrefs(context).getString("name_userid_sp", "0");
	}

	public static boolean isPrivateStarted(Context context) {
		return getPrefs(context).getBoolean("PRIVATE_STARTCOUNTS", false);
	}

}
