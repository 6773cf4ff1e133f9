/*
 * Static helpers for view and screen measurements, device identifiers, user-agent strings and
 * splash or ADB decisions. Identifiers and build values are read from the system once and then
 * stored through DeviceCache, so later calls return the cached value. Splash and ADB decisions
 * read the splash config array from ConfigPrefs, whose index 4 acts as a mode. Static fields keep
 * the built user agents and the ADB result for the life of the process.
 */
package device.info;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceUtils {

	/**
	 * Built on the first call to getAppUserAgent and reused while it stays non-empty.
	 */
	private static String appUserAgent;
	/**
	 * -1 means not yet checked, 0 means off and 1 means on. Once it is 1, nothing in this class
	 * resets it.
	 */
	private static int kickAdbLevel = -1;
	/**
	 * Filled by getUserAgent; setting it back to null makes the next call rebuild it.
	 */
	public static String userAgentCache;

	/**
	 * Does nothing when the view is null or its parent is not a ViewGroup.
	 */
	public static void removeFromParent(View v) {
		if (null != v) {
			ViewParent vp = v.getParent();
			if (vp instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) vp;
				vg.removeView(v);
			}
		}
	}

	public static int[] getViewLocation(View mView) {
		int[] location = new int[2];
		// Fills {x, y} in window coordinates, not screen coordinates.
		mView.getLocationInWindow(location);
		return location;
	}

	/**
	 * Returns 0 when the platform dimension resource cannot be found.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources()
					.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	public static void saveConfigFromJson(Context context, JSONObject json) {
		// optString turns missing keys into "", and an empty splash config later makes
		// getSplashConfig use its default. A missing userPayLogin counts as 1, so it stores true.
		ConfigPrefs.setSplashChannelConfig(context,
				json.optString("splashchannelconfig"));
		ConfigPrefs.setCurrentCity(context, json.optString("location"));
		ConfigPrefs.setUserPayLogin(context, json.optInt("userPayLogin", 1) == 1);
	}

	public static int dpToPx(Context context, int dp) {
		// Adds 0.5 away from zero before the cast truncates, so values round to nearest. For
		// example, dp 3 at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8; dp -3 gives
		// -8.75, which becomes -8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 1 : -1) * 0.5f);
	}

	// Start index of the occurrence-th match of regex in text
	public static int indexOfNthMatch(String text, String regex, int occurrence) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		int count = 0;
		boolean found;
		// Stops at the first failed find or when count reaches occurrence. For text "a1b1", regex
		// "1" and occurrence 2, it returns 3. An occurrence of 0 or less is never reached, so the
		// loop runs out and returns -1.
		while ((found = matcher.find()) && ++count != occurrence) {
		}
		return found ? matcher.start() : -1;
	}

	@SuppressLint("MissingPermission")
	public static boolean isEthernetConnected(Context context) {
		boolean ret = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_VPN);
			if (networkInfo != null) {
				ret = networkInfo.isConnected();
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static boolean isProxyEnabled(Context context) {
		boolean isEnabled = false;
		try {
			String proxyHost = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			// A missing port becomes -1, so the result is false. A port that is not a number
			// throws, which is caught and also gives false.
			String portB1 = portStr != null ? portStr : "-1";
			int proxyPort = Integer.parseInt(portB1);
			isEnabled = (!TextUtils.isEmpty(proxyHost) && (proxyPort != -1));
		} catch (Exception e) {
		}
		return isEnabled;
	}

	public static void startActivity(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// The retry adds FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start
			// an activity. A second failure is only logged.
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public static String getWebViewUserAgent(Context context) {
		String userAgent = "";
		try {
			userAgent = WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			userAgent = System.getProperty("http.agent");
		}
		StringBuffer userAgentStringBuffer = new StringBuffer();
		for (int i = 0, length = userAgent.length(); i < length; i++) {
			char c = userAgent.charAt(i);
			if (c > 31 && c < 127) {
				userAgentStringBuffer.append(c);
			} else {
				userAgentStringBuffer.append(String.format("\\u%04x",
						Integer.valueOf(c)));
			}
		}
		return userAgentStringBuffer.toString();
	}

	/**
	 * Builds the same escaped string as getWebViewUserAgent, but only once, and then keeps it in
	 * userAgentCache.
	 */
	public static String getUserAgent(Context context) {
		if (userAgentCache == null) {
			String userAgent = "";
			try {
				userAgent = WebSettings.getDefaultUserAgent(context);
			} catch (Exception e) {
				userAgent = System.getProperty("http.agent");
			}
			StringBuffer userAgentStringBuffer = new StringBuffer();
			for (int i = 0, length = userAgent.length(); i < length; i++) {
				char c = userAgent.charAt(i);
				if (c > 31 && c < 127) {
					userAgentStringBuffer.append(c);
				} else {
					userAgentStringBuffer.append(String.format("\\u%04x",
							Integer.valueOf(c)));
				}
			}
			userAgentCache = userAgentStringBuffer.toString();
		}
		return userAgentCache;
	}

	public static boolean isAdbEnabled(Context context, boolean forceCheck) {
		// When the channel is "none", this returns false before the cached level is read or set.
		if ("none".equals(getChannel(context))) {
			return false;
		}
		// The system setting is read only the first time; later calls reuse kickAdbLevel.
		if (kickAdbLevel == -1) {
			try {
				kickAdbLevel = Settings.Secure.getInt(
						context.getContentResolver(),
						Settings.Secure.ADB_ENABLED, 0) > 0 ? 1 : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// When the level is not already 1 and forceCheck is set, a user-agent marker or splash
		// mode "5" also sets it to 1. An error here, such as a config too short to have index 4,
		// is logged and leaves the level unchanged.
		if (kickAdbLevel != 1 && forceCheck) {
			try {
				if (getUserAgent(context).contains("Springer813")) {
					kickAdbLevel = 1;
				} else {
					String[] cfg = ConfigPrefs.getSplashConfig(context);
					if (cfg[4].equals("5")) {
						kickAdbLevel = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return kickAdbLevel == 1;
	}

	public static boolean isAdbEnabled(Context context) {
		return isAdbEnabled(context, true);
	}

	public static boolean shouldShowSplash(Context context, String[] cfg) {
		return shouldShowSplash(context, cfg, true);
	}

	/**
	 * Returns true when the stored city is empty or on any error. Otherwise it runs a regex find,
	 * so a city string that only contains one of the names still matches.
	 */
	private static boolean isTier1City(Context context) {
		try {
			String currentCity = ConfigPrefs.getCurrentCity(context);
			String shields = "北京|上海|广州|深圳|杭州|南京";
			// the oppo channel also accepts two more cities
			if ("oppo".equals(getChannel(context))) {
				shields += "|成都|武汉";
			}
			if (!currentCity.equals("")) {
				Pattern p = Pattern.compile("(" + shields + ")");
				Matcher m = p.matcher(currentCity);
				return m.find();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static boolean isSplashAllowed(Context context) {
		// Allowed while fewer than 3 splashes have been counted, or within 7,200,000 ms (2 hours)
		// of the install time. For example, count 4 with an install 3 hours ago gives false.
		return (ConfigPrefs.getSplashCount(context) < 3L)
				|| (ConfigPrefs.getInstallTime(context) + 7200000L > System
						.currentTimeMillis());
	}

	public static boolean shouldShowSplash(Context context, String[] cfg,
			boolean forceCheck) {
		try {
			// Modes at cfg[4]: "3" never shows, "5" and "99" always show, and "4" depends on the
			// checks below. Any other value, or an array too short to have index 4, falls through
			// to true.
			if (cfg[4].equals("3")) {
				return false;
			} else if (cfg[4].equals("5") || cfg[4].equals("99")) {
				return true;
			} else if (cfg[4].equals("4")) {// 只在一线城市展示
				// With forceCheck false, mode "4" always gives false.
				return forceCheck && isTier1City(context)
						&& isSplashAllowed(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static String getOsVersion(Context context) {
		// An empty cached value counts as missing, so the build value is read and stored again.
		String res = DeviceCache.getAndroidVersion(context);
		if (TextUtils.isEmpty(res)) {
			res = Build.VERSION.RELEASE;
			DeviceCache.setAndroidVersion(context, res);
		}
		return res;
	}

	public static String getDeviceModel(Context context) {
		String res = DeviceCache.getPhoneModel(context);
		if (TextUtils.isEmpty(res)) {
			res = Build.MODEL;
			DeviceCache.setPhoneModel(context, res);
		}
		return res;
	}

	@SuppressLint("PrivateApi")
	private static String getQemuMainKeys() {
		String main_keys = null;
		try {
			Class<?> classType = Class.forName("android.os.SystemProperties");
			Method getMethod = classType.getDeclaredMethod("get", String.class);
			getMethod.setAccessible(true);
			main_keys = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
		} catch (Exception e) {
		}
		return main_keys;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean hasNavigationBar(Context context) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar",
				"bool", "android");
		// A "1" property forces false and "0" forces true; otherwise the resource value decides.
		// When the resource does not exist, the answer is whether the device has no permanent menu
		// key.
		if (resourceId != 0) {
			boolean ret = res.getBoolean(resourceId);
			String main_keys = getQemuMainKeys();
			if ("1".equals(main_keys)) {
				ret = false;
			} else if ("0".equals(main_keys)) {
				ret = true;
			}
			return ret;
		} else {
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}

	/**
	 * Returns 0 when there is no navigation bar or the dimension resource is missing.
	 */
	public static int getNavigationBarHeight(Context context) {
		int navigationBarHeight = 0;
		if (hasNavigationBar(context)) {
			Resources rs = context.getResources();
			int id = rs.getIdentifier("navigation_bar_height", "dimen",
					"android");
			if (id > 0) {
				navigationBarHeight = rs.getDimensionPixelSize(id);
			}
		}
		return navigationBarHeight;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		String packageName = context.getPackageName();
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(packageName,
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getBrand(Context context) {
		String res = DeviceCache.getPhoneBrand(context);
		if (TextUtils.isEmpty(res)) {
			res = Build.BRAND;
			DeviceCache.setPhoneBrand(context, res);
		}
		return res;
	}

	public static String getAppName(Context context) {
		try {
			// Each call also bumps the app-list counter until it reaches 5. The method returns
			// null if the lookup fails.
			DeviceCache.incrementAppListCount(context);
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getVersionName(Context context) {
		String packageName = context.getPackageName();
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(packageName,
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		// Reads the system only when nothing is cached. A failure or null is stored as "", so
		// later calls return "" without asking again.
		String result = DeviceCache.getCachedImei(context);
		if (result == null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				result = telephonyManager.getDeviceId();
			} catch (Exception e) {
				result = null;
			}
			if (result == null) {
				result = "";
			}
			DeviceCache.setCachedImei(context, result);
		}
		return result;
	}

	public static String getAndroidId(Context context) {
		// Same cache-once pattern as getImei: a failed read is stored as "".
		String result = DeviceCache.getLocalAndroid(context);
		if (result == null) {
			try {
				result = Settings.System.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				result = null;
			}
			if (result == null) {
				result = "";
			}
			DeviceCache.setLocalAndroid(context, result);
		}
		return result;
	}

	@SuppressLint("MissingPermission")
	private static String getWifiMacAddress(Context context) {
		String macAddress = "";
		try {
			// Every call bumps the Wi-Fi counter until it reaches 5. An empty address or an
			// exception gives "".
			DeviceCache.incrementWifiBssidCount(context);
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			macAddress = TextUtils.isEmpty(wm.getConnectionInfo()
					.getMacAddress()) ? macAddress
					: wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	private static String getWlan0MacAddress() {
		String macAddress = "";
		try {
			List<NetworkInterface> networkInterfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface netInterface : networkInterfaces) {
				if (netInterface.getName().equalsIgnoreCase("wlan0")) {
					byte[] addressBytes = netInterface.getHardwareAddress();
					if (addressBytes == null) {
						return "";
					}
					StringBuilder addressStringBuilder = new StringBuilder();
					for (byte b : addressBytes) {
						// Each byte becomes two uppercase hex digits plus a colon, and the
						// trailing colon is removed. Six bytes give a 17-character string.
						addressStringBuilder.append(String.format("%02X:", b));
					}
					if (addressStringBuilder.length() > 0) {
						addressStringBuilder.deleteCharAt(addressStringBuilder
								.length() - 1);
					}
					macAddress = TextUtils.isEmpty(addressStringBuilder
							.toString()) ? macAddress : addressStringBuilder
							.toString();
					return macAddress;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also the result when no interface named wlan0 exists or listing the interfaces fails.
		return "";
	}

	public static String getMacAddress2(Context context) {
		String result = DeviceCache.getCachedMacAddress(context);
		if (result == null) {
			// Below SDK 23 the address comes from WifiManager, otherwise from the wlan0 interface.
			// Whatever comes back, including "", is cached.
			if (Build.VERSION.SDK_INT < 23) {
				result = getWifiMacAddress(context);
			} else {
				result = getWlan0MacAddress();
			}
			if (result == null) {
				result = "";
			}
			DeviceCache.setCachedMacAddress(context, result);
		}
		return result;
	}

	public static String getChannel(Context context) {
		String result = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Missing meta-data throws, and the caught exception leaves "". A missing key returns
			// null, which the callers here compare null-safely.
			result = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns "" when the package or its meta-data cannot be read.
		return result;
	}

	public static String getAppUserAgent(Context context) {
		if (TextUtils.isEmpty(appUserAgent)) {
			// The package name and version code are joined with no separator, so package "a.b"
			// with code 12 ends in " a.b12".
			appUserAgent = getWebViewUserAgent(context) + " "
					+ context.getPackageName() + getVersionCode(context);
		}
		return appUserAgent;
	}

	public static String buildUserAgent(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode
					+ "";
			String packageName = context.getPackageName();
			// Takes the text after the last dot, so "x.y.app" gives "app". The suffix is a fixed
			// prefix, then that segment, a space and the version code. If anything here fails, the
			// suffix becomes "".
			String suffix = packageName.substring(packageName.lastIndexOf(".")
					+ 1, packageName.length());
			version = ";(HUAWEI);haowangzhi;" + suffix + " " + version;
		} catch (Exception e) {
			e.printStackTrace();
			version = "";
		}

		try {
			return DeviceUtils.getWebViewUserAgent(context) + version;
		} catch (Exception e) {
			e.printStackTrace();
			// A fixed user-agent string is used only when building the WebView agent throws. The
			// same version suffix is still appended.
			return "Mozilla/5.0 (Linux; U; Android 4.3; en-us; SM-N900T Build/JSS15J) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"
					+ version;
		}
	}

}
