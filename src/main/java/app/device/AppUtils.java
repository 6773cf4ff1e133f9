/*
 * Static helpers shared across the app: a Base64 text encoder with fixed character swaps, a day
 * counter, a device user-code builder, analytics and toast wrappers, input and display helpers,
 * and the rating-prompt dialog. getUserCode combines the OAID stored through AppPrefs with
 * identifiers from DeviceUtils and caches the Md5Util.md5Hex result in a static field for the life
 * of the process. checkAppLockState also caches a content-provider answer between calls.
 * showCommentDialog runs checks against AppPrefs, DeviceUtils and SplashIntervalStore, and stores
 * its shown flag before it displays the dialog.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.R;
import com.umeng.analytics.MobclickAgent;

import device.info.ConfigPrefs;
import device.info.DeviceUtils;

import app.dialog.ConfirmDialog;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import store.SplashIntervalStore;

public class AppUtils {

	public static String transformText(String raw) {
	    if (raw == null || raw.length() == 0) return "";
	    // Each step encodes its input with Base64 and then swaps 1-based position pairs, (1,8),
	    // (3,5), (4,13) and then (9,12), (7,17), (18,20). The encoded text must be at least 20
	    // characters long, or an exception makes applyCharSwaps return "".
	    String step1 = applyCharSwaps(raw, 1, 8, 3, 5, 4, 13);
	    // Worked size: a 9-byte input encodes to 12 characters, so step1 fails at position 13. A
	    // 10-byte input encodes to 16 characters, and re-encoding those gives 24, which is enough
	    // for position 20 in step2.
	    String step2 = applyCharSwaps(step1, 9, 12, 7, 17, 18, 20);
	    return step2;
	}
	
	public static boolean disableTextSelection(EditText editText)
	{
	    if (editText == null)
	    {
	        return false;
	    }
	    editText.setLongClickable(false);    //设置长按无效
	    //屏蔽文本选择菜单
	    editText.setCustomSelectionActionModeCallback(new ActionMode.Callback()
	    {
	        @Override
	        public boolean onCreateActionMode(ActionMode mode, Menu menu)
	        {
	            return false;
	        }

	        @Override
	        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	        {
	            return false;
	        }

	        @Override
	        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	        {
	            return false;
	        }

	        @Override
	        public void onDestroyActionMode(ActionMode mode)
	        {

	        }
	    });
	    editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//横屏时不使用全屏输入界面
	    return true;
	}

	/**
	 * Positions arrive 1-based in pairs and are turned into 0-based indexes. NO_WRAP keeps line
	 * breaks out of the Base64 text, so the indexes count only encoded characters. Any swap index
	 * past the end throws, and the catch turns that into "".
	 */
	private static String applyCharSwaps(String s, int... pos) {
	    try {
	        String base = Base64.encodeToString(s.getBytes(), 0, s.getBytes().length, Base64.NO_WRAP);
	        for (int i=0; i < pos.length; i+=2) {
	            base = swapChars(base, pos[i]-1, pos[i+1]-1);
	        }
	        return base;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	}
	
	/**
	 * Formatting today and parsing it back drops the time of day, so both calendars sit at
	 * midnight. Rounding the millisecond gap over 86,400,000 absorbs 23- or 25-hour days. A date
	 * three days back gives 3, a future date gives a negative count, and an unparsable string
	 * gives 0, the same as today.
	 */
	public static int daysSince(String dateString) {
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			String today = fmt.format(new Date());
			cal.setTime(fmt.parse(today));
			long todayMs = cal.getTimeInMillis();
			cal.setTime(fmt.parse(dateString));
			long diffMs = todayMs - cal.getTimeInMillis();
			return (int) Math.round(diffMs / (double) (1000 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 交换字符串中两个位置的字符 */
	private static String swapChars(String s, int i, int j) {
	    char ci = s.charAt(i);
	    char cj = s.charAt(j);
	    return s.substring(0, i) + cj + s.substring(i + 1, j) + ci + s.substring(j + 1);
	}
	
	/**
	 * Any exception, for example from a missing permission, is printed and "" is returned.
	 */
	public static String getPhoneNumber(Context context){
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            return tel.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
	private static int appLockQueryCount = 0;
	private static boolean appLockEnabled = false;
	/**
	 * The provider is queried on the first call, or whenever forceQuery is true. A null cursor
	 * leaves the counter at 0, so the next call queries again. Only the number of rows matters,
	 * not the _value text. Once appLockEnabled becomes true, no later call in this process sets it
	 * back to false.
	 */
	public static boolean checkAppLockState(Context context, boolean forceQuery){
		if(appLockQueryCount == 0 || forceQuery){
			Uri uri = Uri.parse("content://com.yczj.encryptprivacy.lock.applockprovider/query");
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if(cursor != null){
				List<String> list = new ArrayList<>();
				while (cursor.moveToNext()) {
					// 读取 _value 列
					String str = cursor.getString(cursor.getColumnIndex("_value"));
					list.add(str);
				}
				cursor.close();
				appLockQueryCount++;
				if(list.size() > 0)
					appLockEnabled = true;
			}
		}

		return appLockEnabled;
	}

	/**
	 * Public static cache, filled on the first call to getUserCode that finds it empty, and reused
	 * until the process ends.
	 */
	public static String cachedUserCode = null;

	/**
	 * 返回用户唯一标识码（OAID → IMEI → AndroidID → MAC）
	 * 首次调用后缓存，后续直接返回
	 */
	public static String getUserCode(Context context) {
		if (TextUtils.isEmpty(cachedUserCode)) {
			String oaid = AppPrefs.getOaid(context);
			String imei = DeviceUtils.getImei(context);
			String androidId = DeviceUtils.getAndroidId(context);
			String mac = DeviceUtils.getMacAddress2(context);

			cachedUserCode = buildUserCode(context, oaid, imei, androidId, mac);

			String hint = "oaid: " + oaid;
			hint += "\nimei: " + imei;
			hint += "\nandroidId: " + androidId;
			hint += "\nmac: " + mac;
			hint += "\nuserCode: " + cachedUserCode;

		}
		return cachedUserCode;
	}

	/**
	 * 按优先级选取标识符并拼接包名后取哈希
	 */
	private static String buildUserCode(Context context, String oaid, String imei, String androidId, String mac) {
		// Takes the first non-empty id in the order OAID, IMEI, Android ID, MAC. If all are empty,
		// only the package name is hashed, so every such device gets the same code.
		String bestId = "";
		if (!TextUtils.isEmpty(oaid)) {
			bestId = oaid;
		} else if (!TextUtils.isEmpty(imei)) {
			bestId = imei;
		} else if (!TextUtils.isEmpty(androidId)) {
			bestId = androidId;
		} else if (!TextUtils.isEmpty(mac)) {
			bestId = mac;
		}
		return Md5Util.md5Hex(context.getPackageName() + bestId);
	}

	public static void logEvent(Context context,String key,String label){
		MobclickAgent.onEvent(context,key,label);
	}

	public static void showToastRes(Context context,int resId){
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context,String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}


	public static int getScreenWidth(Activity activity){
		try {
			Class<?> c = null;
			Object obj = null;
			Field field = null;
			int x = 0, sbar = 38;
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = activity.getResources().getDimensionPixelSize(x);
		} catch(Exception e1) {
			e1.printStackTrace();
		}

		//测量屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The result is the display width in pixels from the default display's metrics.
		return dm.widthPixels;
	}

	public static boolean isValidEmail(String email) {
		String regEx1 = "(^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$)";
		Pattern p;
		Matcher m;
		p = Pattern.compile(regEx1);
		m = p.matcher(email);
		return m.matches();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	/**
	 * Only types 1, 2, 4 and 7 map to an event; any other type logs nothing.
	 */
	public static void logHideAction(Context context, int type, String name) {
		String event = "";
		switch (type) {
			case 1:
				event = "hidephoto";
				break;
			case 2:
				event = "hidevideo";
				break;
			case 4:
				event = "hideself";
				break;
			case 7:
				event = "hideaudio";
				break;
		}
		if (!TextUtils.isEmpty(event)) {
			logEvent(context, event, name);
		}
	}

	public static void setTextWithCount(TextView tv, String base, int count) {
		if (tv == null) {
			return;
		}
		// Example: base "Photos" with count 150 gives "Photos(99+)", with 5 gives "Photos(5)", and
		// with 0 or less gives "Photos".
		if (count > 99) {
			base += "(99+)";
		} else if (count > 0) {
			base = base + "(" + count + ")";
		}
		tv.setText(base);
	}

	/**
	 * Returns without showing anything when ADB is enabled, the dialog was already shown, the
	 * installed version is not reviewed, the SplashIntervalStore expiry is still in the future, or
	 * a splash is due. Setting the flag before show() means this passes at most once per stored
	 * preferences.
	 */
	public static void showCommentDialog(final Activity activity) {
		if (activity == null) return;
		if (DeviceUtils.isAdbEnabled(activity)) return;
		if (AppPrefs.isFunctionCommentShow(activity)) return;
		if (!AppPrefs.isReviewed(activity)) return;
		if (new SplashIntervalStore(activity).getExpireTime() > System.currentTimeMillis()) return;
		if (DeviceUtils.shouldShowSplash(activity, ConfigPrefs.getSplashConfig(activity))) return;
		AppPrefs.setFunctionCommentShow(activity, true);
		final ConfirmDialog dlg = new ConfirmDialog(activity, new ConfirmDialog.ConfirmCallback() {
			@Override
			public void onConfirm() {
				logEvent(activity, "commentdialog", "评论1");
				try {
					// Opens the store page for this package. If no app handles the market link,
					// the exception is printed and nothing else happens.
					Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onCancel() {
			}
		}, R.style.dialog_custom);
		dlg.setTitleText("给五星10分好评，解锁VIP功能\n\n");
		dlg.setCancelText("以后花钱买");
		dlg.setConfirmText("马上去评分");
		// With cancel disabled, the dialog closes only through its two buttons, and onCancel does
		// nothing.
		dlg.setCancelable(false);
		dlg.show();
		logEvent(activity, "commentdialog", "展示1");
	}

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * density + 0.5f);
    }
}
