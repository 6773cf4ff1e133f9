/*
 * Caches device attributes and identifiers in the same "config" file as ConfigPrefs. For the IMEI,
 * Android ID, OS version and MAC address, the getters return null when nothing is stored. That
 * null is how DeviceUtils tells "never read" apart from "read but empty", which is stored as "".
 * It also holds two collection counters capped at 5, an OAID filtered against a reject list, and a
 * review state keyed by app version name.
 */
package device.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceCache {

	/**
	 * setOaid never stores any value in this list.
	 */
	private static final ArrayList invalidOaids = new ArrayList(
			Arrays.asList(new String[] { "0000000000000000",
					"00000000-0000-0000-0000-000000000000" }));

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}

	/**
	 * True only when the installed version's stored state is "1"; the default "0" gives false.
	 */
	public static boolean isReviewPassed(Context context) {
		return getReviewState(context, "").equals("1");
	}

	public static void setPhoneBrand(Context context, String brand) {
		getPrefs(context).edit().putString("PHONE_BRAND", brand).commit();
	}

	public static String getPhoneBrand(Context context) {
		return getPrefs(context).getString("PHONE_BRAND", "");
	}

	public static void setPhoneModel(Context context, String model) {
		getPrefs(context).edit().putString("PHONE_MODEL", model).commit();
	}

	public static String getPhoneModel(Context context) {
		return getPrefs(context).getString("PHONE_MODEL", "");
	}

	/**
	 * Stops counting at 5; each call below that stores count + 1.
	 */
	public static void incrementAppListCount(Context context) {
		int count = getAppListCount(context);
		if (count < 5) {
			getPrefs(context).edit().putInt("CollectAppListCount", ++count)
					.commit();
		}
	}

	public static int getAppListCount(Context context) {
		return getPrefs(context).getInt("CollectAppListCount", 0);
	}

	public static void incrementWifiBssidCount(Context context) {
		int count = getWifiBssidCount(context);
		if (count < 5) {
			getPrefs(context).edit().putInt("CollectWifiBssidCount", ++count)
					.commit();
		}
	}

	public static int getWifiBssidCount(Context context) {
		// The default is 1, not 0 as for the app-list count, so the first increment stores 2.
		return getPrefs(context).getInt("CollectWifiBssidCount", 1);
	}

	// An empty version name stands for the installed version
	public static String getReviewState(Context context, String versionName) {
		if (versionName == "") {
			try {
				// If the lookup fails, versionName stays "", and the key below is just
				// "ReviewState".
				versionName = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The key is the prefix plus the version, so version "1.2" reads "ReviewState1.2". A state
		// that was never stored reads as "0".
		return getPrefs(context).getString("ReviewState" + versionName, "0");
	}

	public static void setOaid(Context context, String oaid) {
		// Empty or rejected values are dropped, and any earlier stored OAID stays.
		if (!TextUtils.isEmpty(oaid) && (!invalidOaids.contains(oaid))) {
			getPrefs(context).edit().putString("THEOAID", oaid).commit();
		}
	}

	public static String getOaid(Context context) {
		return getPrefs(context).getString("THEOAID", "");
	}

	public static void setLoginState(Context context, String state) {
		getPrefs(context).edit().putString("LOGINSTATE", state).commit();
	}

	public static String getLoginState(Context context) {
		return getPrefs(context).getString("LOGINSTATE", "");
	}

	public static void setCachedImei(Context context, String text) {
		getPrefs(context).edit().putString("LOCALIMEI", text).commit();
	}

	public static String getCachedImei(Context context) {
		// A null default means never read; DeviceUtils stores "" after a failed read, so that read
		// is not tried again.
		return getPrefs(context).getString("LOCALIMEI", null);
	}

	public static void setLocalAndroid(Context context, String text) {
		getPrefs(context).edit().putString("LOCALANDROID", text).commit();
	}

	public static void setAndroidVersion(Context context, String text) {
		getPrefs(context).edit().putString("PHONE_ANDROID_VERSION", text)
				.commit();
	}

	public static String getLocalAndroid(Context context) {
		return getPrefs(context).getString("LOCALANDROID", null);
	}

	public static String getAndroidVersion(Context context) {
		return getPrefs(context).getString("PHONE_ANDROID_VERSION", null);
	}

	public static void setCachedMacAddress(Context context, String text) {
		getPrefs(context).edit().putString("LOCALMACADRESS", text).commit();
	}

	public static String getCachedMacAddress(Context context) {
		return getPrefs(context).getString("LOCALMACADRESS", null);
	}
}
