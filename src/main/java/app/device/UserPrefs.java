/*
 * Stores per-user display state in the "user_info" SharedPreferences file, which PasswordStore
 * also opens through USER_INFO: the newest and last-read reply ids, first-use markers for music,
 * photo, SMS contacts and video, and a relogin flag. A separate "wakeup" file holds the next time
 * checkWeeklyWakeup may return true. Getters fall back to "" or true when a key was never written,
 * and each setter commits synchronously.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

@SuppressWarnings("deprecation")
public class UserPrefs {
	private static final String	tag	= "a";

	/**
	 * Returns true when the current time passes the stored one, then stores midnight UTC seven
	 * days after the start of the current UTC day. The first call finds 0 and returns true; a call
	 * at 10.5 days after the epoch stores day 17, so the next true comes 6.5 days later.
	 */
	public static boolean checkWeeklyWakeup(Context ctx, int number) {
		boolean repaired = false;
		SharedPreferences sp = ctx.getSharedPreferences("wakeup", Context.MODE_PRIVATE);
		long time = sp.getLong("wakeup", 0);
		Date curDate = new Date();
		long now = curDate.getTime();
		if (now > time) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("wakeup", (now / UserPrefs.ONE_DAY + 7) * UserPrefs.ONE_DAY);
			editor.commit();
			repaired = true;
		}
		return repaired;
	}

	/** 获取最新回复的消息id */
	public static String getNewReplyId(Context ctx) {
		// An empty string means no reply id was saved.
		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getString(UserPrefs.KEY_NEW_REPLY_ID, "");
	}

	public static String getReadReplyId(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getString(UserPrefs.KEY_READ_REPLY_ID, "");
	}

	public static boolean isFirstMusic(Context ctx) {
		LogUtil.logDebug(tag, "是第一次使用音频");

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		// First-use flags read true until their matching setFirst...Used method stores false.
		boolean t = sp.getBoolean(UserPrefs.KEY_FIRST_MUSIC, true);

		return t;
	}

	public static boolean isFirstPhoto(Context ctx) {
		LogUtil.logDebug(tag, "是第一次使用照片");

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		boolean t = sp.getBoolean(UserPrefs.KEY_FIRST_PHOTO, true);

		return t;
	}

	public static boolean isFirstSmsContact(Context ctx) {
		LogUtil.logDebug(tag, "是第一次使用信息");

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		boolean t = sp.getBoolean(UserPrefs.KEY_FIRST_SMS_CONTACT, true);

		return t;
	}

	public static boolean isFirstVideo(Context ctx) {
		LogUtil.logDebug(tag, "是第一次使用视频");

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		boolean t = sp.getBoolean(UserPrefs.KEY_FIRST_VIDEO, true);

		return t;
	}

	public static boolean isNeedRelogin(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		// Defaults to true, so relogin is reported as needed until clearNeedRelogin stores false;
		// setNeedRelogin writes that same default back.
		boolean login = sp.getBoolean(UserPrefs.NEED_RELOGIN, true);
		return login;
	}

	public static void setNeedRelogin(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		sp.edit().putBoolean(UserPrefs.NEED_RELOGIN, true).commit();
	}

	public static void setFirstMusicUsed(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		sp.edit().putBoolean(UserPrefs.KEY_FIRST_MUSIC, false).commit();
	}

	public static void setFirstPhotoUsed(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		sp.edit().putBoolean(UserPrefs.KEY_FIRST_PHOTO, false).commit();
	}

	public static void setFirstSmsContactUsed(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		sp.edit().putBoolean(UserPrefs.KEY_FIRST_SMS_CONTACT, false).commit();
	}

	public static void setFirstVideoUsed(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		sp.edit().putBoolean(UserPrefs.KEY_FIRST_VIDEO, false).commit();
	}

	// 清除重新登陆标记
	public static void clearNeedRelogin(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		sp.edit().putBoolean(UserPrefs.NEED_RELOGIN, false).commit();
	}

	/**
	 * 24*3600*1000 is 86,400,000, which fits in int arithmetic before widening to long.
	 */
	private final static long	ONE_DAY				= 24 * 3600 * 1000;

	public static final String	KEY_NEW_REPLY_ID	= "name_new_reply_id";

	public static final String	KEY_READ_REPLY_ID	= "name_read_reply_id";

	public static final String	KEY_FIRST_VIDEO		= "isFirstVideo";

	public static final String	KEY_FIRST_SMS_CONTACT		= "isFirstSmsContact";

	public static final String	KEY_FIRST_MUSIC		= "isFirstMusic";

	public static final String	KEY_FIRST_PHOTO		= "isFirstPhoto";

	public static final String	NEED_RELOGIN		= "needRelogin";

	public static final String	USER_INFO			= "user_info";
}
