/*
 * Reads and writes single string values in the private preferences file promotion, one key per
 * identifier, and can remove the order id. Each getter returns its key's stored value or a
 * default. Each setter goes through put, so all writes share the same apply path.
 */
package com.cy.privatespace.promotion;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caches the device identifiers that DeviceUtils reads once, and the pending payment order id.
 */
public class SPUtils {

	private static final String FILE_NAME = "promotion";

	/**
	 * Android returns the same SharedPreferences object for a given name within the process, so
	 * opening it on every call does not reload the file.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after a put already sees the new value.
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static String getSimSerialNumber(Context context) {
		return getPrefs(context).getString("simSerialNumber", "");
	}

	public static void putSimSerialNumber(Context context, String value) {
		put(context, "simSerialNumber", value);
	}

	public static String getAccessibilityType(Context context) {
		return getPrefs(context).getString("accessibilityType", "");
	}

	public static void putAccessibilityType(Context context, String value) {
		put(context, "accessibilityType", value);
	}

	public static String getPhoneAndroId(Context context) {
		// Defaults to null, as do phoneImei and phoneMacAdress, while the other identifiers
		// default to an empty string. A check for a value not yet cached must test null for these
		// three and emptiness for the rest.
		return getPrefs(context).getString("phoneAndroId", null);
	}

	public static void putPhoneAndroId(Context context, String value) {
		put(context, "phoneAndroId", value);
	}

	public static String getAndroidDeviceId(Context context) {
		return getPrefs(context).getString("androidDeviceId", "");
	}

	public static void putAndroidDeviceId(Context context, String value) {
		put(context, "androidDeviceId", value);
	}

	public static String getPhoneIccId(Context context) {
		return getPrefs(context).getString("phoneIccId", "");
	}

	public static void putPhoneIccId(Context context, String value) {
		put(context, "phoneIccId", value);
	}

	public static String getDdeviceId(Context context) {
		return getPrefs(context).getString("ddeviceId", "");
	}

	public static void setDdeviceId(Context context, String value) {
		put(context, "ddeviceId", value);
	}

	public static String getPhoneImei(Context context) {
		return getPrefs(context).getString("phoneImei", null);
	}

	public static void putPhoneImei(Context context, String value) {
		put(context, "phoneImei", value);
	}

	public static String getPhoneImsi(Context context) {
		return getPrefs(context).getString("phoneImsi", "");
	}

	public static void putPhoneImsi(Context context, String value) {
		put(context, "phoneImsi", value);
	}

	public static String getPhoneMacAdress(Context context) {
		return getPrefs(context).getString("phoneMacAdress", null);
	}

	public static void putPhoneMacAdress(Context context, String value) {
		put(context, "phoneMacAdress", value);
	}

	public static void clearOrderId(Context context) {
		// Removing the key makes any later read of orderId fall back to its default.
		getPrefs(context).edit().remove("orderId").apply();
	}
}
