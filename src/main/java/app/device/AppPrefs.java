/*
 * Keeps the app's flags, counters, identifiers and timestamps in the private SharedPreferences
 * file "config", with one static getter/setter pair per key. Every accessor reopens the file
 * through getPrefs, so callers pass only a Context and this class holds no state beyond the key
 * names and invalidIds. Setters that use commit write to disk synchronously; those that use apply
 * update memory at once and write in the background. A few values are derived rather than stored
 * as given: getVersionType falls back to a saved random A/B group, getReviewState keys on the
 * installed versionName, and getUserCode defers to AppUtils.getUserCode.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import device.info.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AppPrefs {
	

	
	private static final String THEUSERCODE="THEUSERCODE";
	
	private static final String THEUSERINFO="THEUSERINFO";
	
	//保存注册时间
	private static final String REGISTERTIME="REGISTERTIME";

	//保存用户试用时间
	private static final String userTrialTime="userTrialTime";
	
	private static final String ISFRIST_REPLACEICON="ISFRIST_REPLACEICON";

	private static final String IsReplaceAppicon="IsReplaceAppicon";

	//应用锁显示
	private static final String SHOW_APPLOCK="SHOW_APPLOCK";

	private static final String SHOW_SMS="SHOW_SMS";

	//改版显示提示框 YYMMdd 只显示到次日
	private static final String POPIUPSIGNEMAILTIME="POPIUPSIGNEMAILTIME";
	
	
	//版本类型 A/B 随机
	private static final String VERSIONTYPE="VERSIONTYPE";
	
	//版本类型 回退使用
	private static final String VERSIONTYPELOCAL="VERSIONTYPELOCAL";

	private static final String VersionCode_app="VersionCode_app";

	//记录存储权限是否可以用
	private static final String ISSTORGE_STATE="ISSTORGE_STATE";

	private static final String THEOAID = "THEOAID";
	private static final String MEMBERLOGINLOCALRECORD = "MEMBERLOGINLOCALRECORD";
	
	private static final String FUNCTIONCOMMENSHOW = "FUNCTIONCOMMENSHOW";
	//OPPO平台数据上报
	private static final String OPPOREGISTERREPORT="OPPOREGISTERREPORT";
	private static final String OPPOACTIVEREPORT="OPPOACTIVEREPORT";
	private static final String OPPOINSTALLREPORT="OPPOINSTALLREPORT";
	private static final String OPPONEXTDAYRETAINREPORT="OPPONEXTDAYRETAINREPORT";
	private static final String OPPOPAYMONEYREPORT="OPPOPAYMONEYREPORT";

	private static final String changeAppIconState = "changeAppIconState";

	private static final String clickWatchAdCount="clickWatchAdCount";
	private static final String runNum_night="runNum_night";
	private static final String dialog_times_night="dialog_times_night";
	private static final String comment_date_night="comment_date_night";
	private static final String runDate="run_date";
	private static final String commentDate="comment_date";
	private static final String hasComment="hasComment";
	/**
	 * Each OPPO report flag below is its own key, written with apply, and reads false until its
	 * setter stores true.
	 */
	public static void setOppoRegisterReport(Context context, boolean reported){
		getPrefs(context).edit().putBoolean(OPPOREGISTERREPORT,reported).apply();
	}
	public static boolean isOppoRegisterReport(Context context){
		return getPrefs(context).getBoolean(OPPOREGISTERREPORT,false);
	}
	public static void setFirstReplaceIcon(Context context, boolean isFirstReplaceIcon) {
		getPrefs(context).edit().putBoolean(ISFRIST_REPLACEICON,isFirstReplaceIcon).apply();
	}
	public static boolean isFirstReplaceIcon(Context context) {
		return getPrefs(context).getBoolean(ISFRIST_REPLACEICON,false);
	}
	public static void setOppoActiveReport(Context context, boolean reported){
		getPrefs(context).edit().putBoolean(OPPOACTIVEREPORT,reported).apply();
	}
	public static boolean isOppoActiveReport(Context context){
		return getPrefs(context).getBoolean(OPPOACTIVEREPORT,false);
	}
	public static void setOppoInstallReport(Context context, boolean reported){
		getPrefs(context).edit().putBoolean(OPPOINSTALLREPORT,reported).apply();
	}
	public static boolean isOppoInstallReport(Context context){
		return getPrefs(context).getBoolean(OPPOINSTALLREPORT,false);
	}
	public static void setOppoNextDayRetainReport(Context context, boolean reported){
		getPrefs(context).edit().putBoolean(OPPONEXTDAYRETAINREPORT,reported).apply();
	}
	public static boolean isOppoNextDayRetainReport(Context context){
		return getPrefs(context).getBoolean(OPPONEXTDAYRETAINREPORT,false);
	}
	public static void setOppoPayMoneyReport(Context context, boolean reported){
		getPrefs(context).edit().putBoolean(OPPOPAYMONEYREPORT,reported).apply();
	}
	public static boolean isOppoPayMoneyReport(Context context){
		return getPrefs(context).getBoolean(OPPOPAYMONEYREPORT,false);
	}
	/**
	 * Raw list checked by saveOaid; an OAID equal to either entry is never stored.
	 */
	private static ArrayList invalidIds = new ArrayList(Arrays.asList("0000000000000000",
            "00000000-0000-0000-0000-000000000000"));

	/**
	 * Defaults to true, unlike the other flags here, and is returned as a boxed Boolean.
	 */
	public static Boolean isMemberLoginLocalRecord(Context context){
		return getPrefs(context).getBoolean(MEMBERLOGINLOCALRECORD,true);
	}

	public static void setMemberLoginLocalRecord(Context context, boolean state){
		getPrefs(context).edit().putBoolean(MEMBERLOGINLOCALRECORD,state).commit();
	}

	/**
	 * Empty, null or listed ids leave any earlier saved OAID in place, so AppUtils.getUserCode
	 * keeps building from it.
	 */
	public static void saveOaid(Context context,String oaid) {
		if (!TextUtils.isEmpty(oaid) && !invalidIds.contains(oaid)) {
			getPrefs(context).edit().putString(THEOAID,oaid).commit();
		}
	}

	public static String getOaid(Context context){
		return getPrefs(context).getString(THEOAID,"");
	}

	public static Boolean isReplaceAppicon(Context context){
		return getPrefs(context).getBoolean(IsReplaceAppicon,false);
	}

	public static void setReplaceAppicon(Context context, Boolean isReplace){
		getPrefs(context).edit().putBoolean(IsReplaceAppicon,isReplace).commit();
	}

	public static void setStorageState(Context context, boolean state) {
		getPrefs(context).edit().putBoolean(ISSTORGE_STATE,state).apply();
	}

	public static boolean isStorageState(Context context) {
		return getPrefs(context).getBoolean(ISSTORGE_STATE,false);
	}

	public static void setShowAppLock(Context context, boolean isShow) {
		getPrefs(context).edit().putBoolean(SHOW_APPLOCK,isShow).commit();
	}

	public static boolean isShowAppLock(Context context) {
		return getPrefs(context).getBoolean(SHOW_APPLOCK,false);
	}

	/**
	 * Stores an int rather than a boolean; getShowSms returns -1 when nothing was stored, which
	 * keeps "never set" apart from 0.
	 */
	public static void setShowSms(Context context, int hasAd) {
		getPrefs(context).edit().putInt(SHOW_SMS,hasAd).commit();
	}

	public static int getShowSms(Context context) {
		return getPrefs(context).getInt(SHOW_SMS,-1);
	}

	/**
	 * Calendar.add rolls over month and year ends, so the last day of a month yields the next
	 * month's first day. The yyMMdd text is stored as an int; because its digits run year, month,
	 * day, a later day in the same century always compares greater.
	 */
	public static void setPopupSignEmailTimeTomorrow(Context context){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		int signEmailTimeNow = Integer.parseInt(sdf.format(new Date(c.getTimeInMillis())));
		getPrefs(context).edit().putInt(POPIUPSIGNEMAILTIME,signEmailTimeNow).commit();
	}

	/**
	 * With nothing stored it returns today's yyMMdd, so a check of stored against today reads as
	 * already reached; after setPopupSignEmailTimeTomorrow the stored value stays above today's
	 * until the next day.
	 */
	public static int getPopupSignEmailTime(Context context){
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		int signEmailTimeNow = Integer.parseInt(sdf.format(new Date(System.currentTimeMillis())));
		return getPrefs(context).getInt(POPIUPSIGNEMAILTIME,signEmailTimeNow);	
	}
	/**
	 * Empty or null input keeps the previous value; the getter defaults to the text of an empty
	 * JSON object.
	 */
	public static void saveUserInfo(Context context,String userinfo) {
		if (!TextUtils.isEmpty(userinfo)) {
			getPrefs(context).edit().putString(THEUSERINFO,userinfo).commit();
		}
	}
	public static String getUserInfo(Context context){
		return getPrefs(context).getString(THEUSERINFO,"{}");
	}

	/**
	 * Marks one version under the key "ReviewState" followed by the version; nothing in this class
	 * clears that key.
	 */
	public static void setReviewState(Context context, String version) {
		getPrefs(context).edit().putString("ReviewState" + version, "1").commit();
	}
	/**
	 * An empty version means the installed versionName; if that lookup fails the key is just
	 * "ReviewState". The result is "1" only for versions marked by setReviewState, otherwise "0".
	 */
	public static String getReviewState(Context context, String version) {
		if ("".equals(version)) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				version = pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return getPrefs(context).getString("ReviewState" + version, "0");
	}

	/**
	 * Checks only the installed version, so after an update this reads false until setReviewState
	 * runs for the new versionName.
	 */
	public static boolean isReviewed(Context context) {
		return getReviewState(context, "").equals("1");
	}

	public static void setVersionType(Context context, String type) {
		getPrefs(context).edit().putString(VERSIONTYPE,type).commit();
	}
	
	public static void setVersionTypeLocal(Context context, String type) {
		getPrefs(context).edit().putString(VERSIONTYPELOCAL,type).commit();
	}
	
	/**
	 * VERSIONTYPE wins when it is non-empty. Otherwise VERSIONTYPELOCAL is used, and if that is
	 * empty too a random 0 or 1 is drawn and saved there, so later calls return the same group.
	 * Only "0" maps to A; any other text, such as "1", maps to B.
	 */
	public static String getVersionType(Context context) {
	  String versionType= getPrefs(context).getString(VERSIONTYPE, "");
	  if (TextUtils.isEmpty(versionType)) {
		  versionType=getPrefs(context).getString(VERSIONTYPELOCAL, "");
			if (TextUtils.isEmpty(versionType)) {
				versionType=Integer.toString(new Random().nextInt(2));
				setVersionTypeLocal(context, versionType);
			}
	  }
	  return versionType.equals("0")?"A":"B";
	}

	public static void setUserCode(Context context,String usercode) {
		getPrefs(context).edit().putString(THEUSERCODE,usercode).commit();
	}
	public static String getUserCode(Context context){
		// With no stored code, the device's own code (AppUtils.getUserCode) is the user code.
		String usercode = getPrefs(context).getString(THEUSERCODE,"");
		return TextUtils.isEmpty(usercode) ? AppUtils.getUserCode(context) : usercode;
	}

	public static void setRegisterTime(Context context,String registertime) {
		getPrefs(context).edit().putString(REGISTERTIME,registertime).commit();
	}
	public static String getRegisterTime(Context context){
		return getPrefs(context).getString(REGISTERTIME,"");
	}

	/**
	 * Records the current time in milliseconds; getUserTrialTime returns 0 if it was never
	 * recorded.
	 */
	public static void setUserTrialTime(Context context) {
		getPrefs(context).edit().putLong(userTrialTime,System.currentTimeMillis()).commit();
	}
	public static long getUserTrialTime(Context context){
		return getPrefs(context).getLong(userTrialTime,0);
	}

	/**
	 * The key includes the current version code, so each version gets its own flag; it is true
	 * only when the group argument is exactly 1.
	 */
	public static void setAbTestUser(Context context,int abussergroup) {
		getPrefs(context).edit().putBoolean("AbTestUser_"+DeviceUtils.getVersionCode(context),abussergroup==1).commit();
	}

	public static int getVersionCodeApp(Context context){
		return getPrefs(context).getInt(VersionCode_app,0);
	}

	public static void setVersionCodeApp(Context context,int versioncodeapp) {
		getPrefs(context).edit().putInt(VersionCode_app,versioncodeapp).commit();
	}

	public static void setCurrentAppIconItemId(Context context, int item) {
		getPrefs(context).edit().putInt("current_app_icon_item_id", item).commit();
	}

	public static int getCurrentAppIconItemId(Context context) {
		return getPrefs(context).getInt("current_app_icon_item_id", 0);
	}

	/**
	 * Only ever stores true; isChangeAppIconState reads false until this has run once.
	 */
	public static void setChangeAppIconState(Context context) {
		getPrefs(context).edit().putBoolean(changeAppIconState, true).commit();
	}

	public static boolean isChangeAppIconState(Context context) {
		return getPrefs(context).getBoolean(changeAppIconState, false);
	}
	public static void setPrivateStartCounts(Context context,boolean ispauseAnother) {
			getPrefs(context).edit().putBoolean("PRIVATE_STARTCOUNTS",ispauseAnother).apply();
	}
	public static boolean isPrivateStartCounts(Context context) {
		return getPrefs(context).getBoolean("PRIVATE_STARTCOUNTS",false);
	}
	public static void setFunctionCommentShow(Context context, boolean commentShow){
		getPrefs(context).edit().putBoolean(FUNCTIONCOMMENSHOW,commentShow).commit();
	}
	public static Boolean isFunctionCommentShow(Context context){
		return getPrefs(context).getBoolean(FUNCTIONCOMMENSHOW,false);
	}

	public static int getRunNumNight(Context context) {
		return getPrefs(context).getInt(runNum_night, 0);
	}

	public static void setRunNumNight(Context context, int v) {
		getPrefs(context).edit().putInt(runNum_night, v).commit();
	}

	public static String getCommentDateNight(Context context) {
		return getPrefs(context).getString(comment_date_night, "0");
	}

	public static void setCommentDateNight(Context context, String v) {
		getPrefs(context).edit().putString(comment_date_night, v).commit();
	}

	/**
	 * Reads the current count (0 when absent) and stores count + 1 synchronously.
	 */
	public static void incrementDialogTimesNight(Context context) {
		int t = getDialogTimesNight(context);
		t++;
		getPrefs(context).edit().putInt(dialog_times_night, t).commit();
	}

	public static int getDialogTimesNight(Context context) {
		return getPrefs(context).getInt(dialog_times_night, 0);
	}

	/**
	 * This and the other stored date strings read "0" when unset.
	 */
	public static String getRunDate(Context context) {
		return getPrefs(context).getString(runDate, "0");
	}

	public static void setRunDate(Context context, String v) {
		getPrefs(context).edit().putString(runDate, v).commit();
	}

	public static String getCommentDate(Context context) {
		return getPrefs(context).getString(commentDate, "0");
	}

	public static void setCommentDate(Context context, String v) {
		getPrefs(context).edit().putString(commentDate, v).commit();
	}

	public static boolean hasComment(Context context) {
		return getPrefs(context).getBoolean(hasComment, false);
	}

	public static void setHasComment(Context context, boolean v) {
		getPrefs(context).edit().putBoolean(hasComment, v).commit();
	}

	/**
	 * Same read-then-store increment as incrementDialogTimesNight, starting from 0.
	 */
	public static void incrementClickWatchAdCount(Context context) {
		int t = getClickWatchAdCount(context);
		t++;
		getPrefs(context).edit().putInt(clickWatchAdCount, t).commit();
	}

	public static int getClickWatchAdCount(Context context) {
		return getPrefs(context).getInt(clickWatchAdCount, 0);
	}

	private static final String NAME_FEEDBACK = "name_feedback";
	public static void putNameFeedback(Context context, boolean need) {
		getPrefs(context).edit().putBoolean(NAME_FEEDBACK, need).commit();
	}
	private static final String WECHAT_KF = "wechat_kf";
	/** Whether feedback goes to the WeChat customer-service chat; off unless the flag was stored. */
	public static boolean isWechatKfEnabled(Context context) {
		return getPrefs(context).getBoolean(WECHAT_KF, false);
	}
	private static final String NAME_PAUSETIME = "name_pausetime";
	/**
	 * Stores the current time in milliseconds with apply; getNamePauseTime returns 0 if it was
	 * never stored.
	 */
	public static void putNamePauseTime(Context context) {
		getPrefs(context).edit().putLong(NAME_PAUSETIME, System.currentTimeMillis()).apply();
	}
	public static long getNamePauseTime(Context context) {
		return getPrefs(context).getLong(NAME_PAUSETIME, 0);
	}


	 
    /**
     * Android hands back the same SharedPreferences instance for a given name within a process, so
     * opening it on every call does not reload the file.
     */
    private static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("config", context.MODE_PRIVATE);
    }
    
    private static final String FeedbackContent = "FeedbackContent";
    
    /**
     * 将内容拼接到已有反馈内容之前
     */
	public static void appendFeedbackContent(Context context, String Con){
		// Example: stored "B" and Con "A" give "AB". A null Con is joined as the text "null".
		String a=getFeedbackContent(context);
		getPrefs(context).edit().putString(FeedbackContent,Con+a).commit();
	}
	
	public static String getFeedbackContent(Context context){
		return getPrefs(context).getString(FeedbackContent,"");
	}



	/**
	 * 获取语言设置 默认为 zh
	 */
	public static String getLanguage(Context context){
		return getPrefs(context).getString("zh","zh");
	}

}
