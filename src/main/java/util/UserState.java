package util;

import android.content.Context;
import android.text.TextUtils;

import device.info.DeviceCache;
import store.SplashIntervalStore;

/**
 * The account state shown by the option dialog, read from the stored member info.
 */
public class UserState {

	/** A phone number is bound to the member info. */
	public static boolean isLoggedIn(Context context) {
		return !TextUtils.isEmpty(new SplashIntervalStore(context).getPhone());
	}

	/** No phone login was ever recorded on this device. */
	public static boolean isGuest(Context context) {
		return TextUtils.isEmpty(DeviceCache.getLoginState(context));
	}

	/**
	 * A member while the stored expiry, in epoch milliseconds, is not yet past. An expiry equal to
	 * the current time still counts.
	 */
	public static boolean isMember(Context context) {
		return new SplashIntervalStore(context).getExpireTime() >= System.currentTimeMillis();
	}
}
