/*
 * Keeps lock-screen password state in two stores: flags, the find-password counter and timestamp,
 * and a pwd string in the "user_info" SharedPreferences file, and the password and user id in the
 * database through UserDao inside DatabaseHelper callbacks. Passwords pass through
 * encryptPassword, which gives Md5Util's signed-decimal MD5 text, before savePassword or
 * updatePassword write them, and empty input skips the write. checkPassword hands the raw text to
 * UserDao and reads the answer from a static field after execute returns.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.db.UserDao;
import app.db.DatabaseHelper;
import app.db.DbCallback;
import app.db.DbReadCallback;

import java.security.NoSuchAlgorithmException;

public class PasswordStore {

	private static final String tag = "h0";

	public static void clearPassword(Context ctx) {
		// 清除密码
		LogUtil.logDebug(tag, "clearPwd");
		// The literal file name equals UserPrefs.USER_INFO, so this empties the same pwd value
		// getPassword reads.
		ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("pwd", "").commit();
	}

	public static boolean isDeviceOpen(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(
				UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getBoolean("DEVICE_OPEN_SIGN", false);
	}

	public static int getFindPwdCount(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(
				UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getInt("find_pwd_count_sign", 0);
	}

	public static long getFindPwdTime(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(
				UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getLong("find_pwd_time", 0);
	}

	// 隐藏加密
	public static String encryptPassword(String original) {
		// Null or "" is returned unchanged; a missing MD5 provider yields null, which the callers
		// treat like empty and skip.
		if (!(original == null || original.equals(""))) {
			try {
				original = Md5Util.md5Digest(original);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				original = null;
			}
		}
		return original;
	}

	public static boolean isNoSignEmail(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(
				UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getBoolean("no_sign_email", false);
	}

	public static String getPassword(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(
				UserPrefs.USER_INFO, Context.MODE_PRIVATE);
		return sp.getString("pwd", "");
	}

	public static boolean isPasswordStored() {
		boolean result = false;
		try {
			// Any exception during the read yields false.
			result = DatabaseHelper.getInstance().read(
					new DbReadCallback() {

						@Override
						public boolean read(SQLiteDatabase db) {
							UserDao dao = new UserDao(db);
							return dao.hasPassword();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * commit writes synchronously on the calling thread, and its success result is ignored in
	 * these setters.
	 */
	public static void setDeviceOpen(Context ctx, boolean deviceOpen) {
		LogUtil.logDebug(tag, "saveDeviceOpen");
		ctx.getSharedPreferences(
				UserPrefs.USER_INFO,
				Context.MODE_PRIVATE).edit()
				.putBoolean("DEVICE_OPEN_SIGN", deviceOpen).commit();
	}

	public static void setFindPwdCount(Context ctx, int count) {
		LogUtil.logDebug(tag, "saveFindPwdCount");
		ctx.getSharedPreferences(
				UserPrefs.USER_INFO,
				Context.MODE_PRIVATE).edit()
				.putInt("find_pwd_count_sign", count).commit();
	}

	public static void setFindPwdTime(Context ctx, long time) {
		LogUtil.logDebug(tag, "saveFindPwdTime");
		ctx.getSharedPreferences(
				UserPrefs.USER_INFO,
				Context.MODE_PRIVATE).edit().putLong("find_pwd_time", time)
				.commit();

	}

	public static void setNoSignEmail(Context ctx) {
		LogUtil.logDebug(tag, "saveNoSign");
		ctx.getSharedPreferences(
				UserPrefs.USER_INFO,
				Context.MODE_PRIVATE).edit()
				.putBoolean("no_sign_email", true).commit();
	}

	public static void savePassword(String pwd) {
		final String encrypted = PasswordStore.encryptPassword(pwd);
		if (!(encrypted == null || encrypted.equals(""))) {
			DatabaseHelper.getInstance().execute(
					new DbCallback() {

						@Override
						public void execute(SQLiteDatabase db) {
							UserDao dao = new UserDao(db);
							dao.savePassword(encrypted);
						}
					}, true);
		}
	}

	/**
	 * Result slot for checkPassword, reset to false at each call so an earlier true cannot carry
	 * into a later check.
	 */
	static private boolean found = false;

	public static boolean checkPassword(final String password) {
		found = false;
		DatabaseHelper.getInstance().execute(
				new DbCallback() {

					@Override
					public void execute(SQLiteDatabase db) {
						UserDao dao = new UserDao(db);
						// The password reaches UserDao as given, without encryptPassword.
						found = dao.updateUserId(password);
					}
				}, true);
		return found;
	}

	public static void updatePassword(String password) {
		final String encrypted = PasswordStore.encryptPassword(password);
		if (!(encrypted == null || encrypted.equals(""))) {
			DatabaseHelper.getInstance().execute(
					new DbCallback() {

						@Override
						public void execute(SQLiteDatabase db) {
							UserDao dao = new UserDao(db);
							dao.updatePassword(encrypted);
						}
					}, true);
		}
	}

	public static boolean isPasswordEnabled() {

		// Unlike isPasswordStored, exceptions from this read are not caught here.
		return DatabaseHelper.getInstance().read(
				new DbReadCallback() {

					@Override
					public boolean read(SQLiteDatabase db) {
						UserDao userDao = new UserDao(db);
						return userDao.hasUserId();
					}
				});

	}

}
