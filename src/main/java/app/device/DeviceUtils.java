/*
 * Gathers device, app and network facts for the rest of the program: identifiers, package
 * metadata, battery, connectivity, carrier, and root, adb and accessibility state. It also handles
 * the storage-permission prompt and offers small file, AES/hex and date helpers. Most identifier
 * getters first read a value cached through SPUtils, query the system only on a miss, and write
 * the result back so later calls skip the system call. getDeviceId2 and getDeviceUniqueId chain
 * those getters in a fallback order. Shared static state is the lazily built permission dialog,
 * cleared by its dismiss listener, the cached adb flag, and the last IMSI read.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.promotion.SPUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import dialogs.PermissionDialog;
import dialogs.StoreDialog;
import device.info.DeviceCache;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds only static members; every caller shares the static fields below for the whole process.
 */
public class DeviceUtils {


    /**
     * Shared permission dialog, built lazily by getOrCreateDialog and reset to null by
     * onDialogDismissed, so the next request builds a fresh one; getShowingDialog exposes it only
     * while visible.
     */
    private static PermissionDialog dialog;
    /**
     * Tri-state cache for isAdbEnabled: -1 not read yet, 1 enabled, 0 disabled. Once set it is not
     * re-read in this process, so a later settings change is not seen; if the read throws it stays
     * -1 and the next call retries.
     */
    private static int adbState = -1;

    /**
     * 获取sim序列号，需要手机状态权限
     *
     * @param context application context
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerial(Context context) {
        // An empty cached value means the serial has not been looked up, so only then is the
        // telephony service asked.
        String simSerialNumber = SPUtils.getSimSerialNumber(context);
        try {
            if (simSerialNumber.isEmpty()) {
                // Whatever the service returns is persisted, so later calls reuse it instead of
                // querying again.
                simSerialNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                SPUtils.putSimSerialNumber(context, simSerialNumber);
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when phone-state permission is missing,
            // stores and returns the literal text "null". That text is non-empty, so later calls
            // return it without retrying.
            SPUtils.putSimSerialNumber(context, "null");
            e.printStackTrace();
            simSerialNumber = "null";
        }
        return simSerialNumber;
    }

    /**
     * 获取应用渠道
     */
    public static String getUmengChannel(Context context) {
        // Starts as "" and stays "" only when the lookup throws, including when the app has no
        // meta-data bundle; a missing key makes Bundle.getString return null instead.
        String channel = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // The UMENG_CHANNEL value read here is what reportEvent compares against its two
            // channel strings.
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取当前版本名
     */

    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure callers get fixed display text rather than null, so the result can always be
        // shown but cannot be parsed as a version.
        return "无法获取到版本号";
    }


    /*region 存储权限*/
    public interface PermissionCallback {
        /**
         * Called synchronously only when storage access already exists or the device predates
         * runtime permissions. The dialog and settings paths below never call it, so the caller
         * must check again when the activity result arrives.
         */
        void onGranted();
    }

    /**
     * The path depends on the API level: below 23 it grants at once; from 30 it offers the
     * all-files-access screen; from 23 to 29 it either opens app settings or makes a runtime
     * request, depending on an AppPrefs flag.
     */
    public static void requestStoragePermission(Context context, int requestCode, PermissionCallback callback) {
        // Below API 23 permissions are granted at install time, so the callback runs immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermissions(context, PermissionConstants.STORAGE_PERMISSIONS)) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the confirm button of this dialog leads to requestAllFilesAccess,
                // whose result arrives with request code 5000.
                StoreDialog dialog = new StoreDialog(context);
                dialog.setOnSureListener(new StoreDialog.onSureListener() {
                    @Override
                    public void onSure() {
                        requestAllFilesAccess(context);
                    }
                });
                dialog.show();
            } else {
                // When the AppPrefs storage flag is set, no runtime request is made; the user is
                // sent to the app details screen instead. The casts here require the context to be
                // an Activity, or a ClassCastException is thrown.
                if (AppPrefs.isStorageState(context)) {
                    showAppSettingsDialog((Activity) context);
                } else {
                    // The shared dialog is shown alongside the system prompt; 5000 only takes
                    // effect if no dialog instance exists yet, since an existing one keeps its
                    // original request code.
                    getOrCreateDialog(context, 5000).show();
                    EasyPermissions.requestPermissions((Activity) context
                            , "需要存储的权限", requestCode, PermissionConstants.STORAGE_PERMISSIONS
                    );
                }
            }
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    public static boolean hasSimCard(Context context) {
        boolean cardExist = false;
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyMgr.getSimState();
            // Only ABSENT and UNKNOWN count as no card; every other state, including locked or
            // not-ready states, counts as present. Any exception yields false.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    cardExist = false;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    cardExist = false;
                    break;
                default:
                    cardExist = true;
                    break;
            }
            return cardExist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardExist;
    }

    /**
     * Returns true only when the general accessibility switch is on and at least one
     * spoken-feedback accessibility service is found by isAccessibilityServiceRunning; a null
     * context gives false.
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (context == null) {
            return false;
        }
        boolean isAccessibility = false;
        // The switch is cached as "1" or "0" on the first call and read back on every later call,
        // so a later change to the system switch is not seen; only the service check below is
        // live.
        if (TextUtils.isEmpty(SPUtils.getAccessibilityType(context))) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            isAccessibility = accessibilityManager.isEnabled();
            SPUtils.putAccessibilityType(context, isAccessibility ? "1" : "0");
        } else {
            isAccessibility = "1".equals(SPUtils.getAccessibilityType(context));
        }

        // Runs on every call regardless of the cached flag, so the running-service check is always
        // current.
        boolean isForeground = isAccessibilityServiceRunning(context);
        if (isAccessibility && isForeground) {
            return true;
        }
        return false;
    }

    private static boolean isAccessibilityServiceListed(Context context, String service) {
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of package/class entries. For
        // example, "a.b/a.b.Svc:c.d/c.d.Svc2" splits into two entries, each compared
        // case-insensitively with the requested name.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue != null) {
            splitter.setString(settingValue);
            while (splitter.hasNext()) {
                String componentName = splitter.next();
                if (componentName.equalsIgnoreCase(service))
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs ls -l on the path and looks at the first output line only. A null or
     * shorter-than-four-character line, or an IOException, gives false; the process is destroyed
     * in all cases.
     */
    private static boolean isSuidFile(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String readLine = bufferedReader.readLine(); // 获取内容
            if (readLine != null && readLine.length() >= 4) {
                // Index 3 of the mode string is the owner execute slot. "-rwsr-xr-x" has 's' there
                // (setuid with execute) and "-rwxr-xr-x" has 'x'; both return true. "-rw-r--r--"
                // has '-' and returns false.
                char flag = readLine.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭资源
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    public static boolean isCharging(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, intentFilter);
        // Registering a null receiver only returns the sticky battery intent. EXTRA_PLUGGED is 0
        // on battery and non-zero for a power source, and the -1 default for a missing extra also
        // counts as charging.
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged != 0;
    }

    public static boolean isPluggedIn(Context context) {
        return isCharging(context);
    }

    public static boolean isAdbEnabled(Context context) {
        if (adbState == -1) {
            try {
                // A setting value above 0 is stored as 1 and 0 as 0, so any positive value counts
                // as enabled.
                adbState = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0 ? 1 : 0;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return adbState == 1;
    }

    public static boolean hasPermissions(Context context, String[] perms) {
        // The storage array is matched by reference, so only the exact
        // PermissionConstants.STORAGE_PERMISSIONS array takes this branch; an equal copy falls to
        // the plain check. From API 30, all-files access alone is enough.
        if (perms == PermissionConstants.STORAGE_PERMISSIONS
                && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager() || EasyPermissions.hasPermissions(context, perms);
        } else {
            return EasyPermissions.hasPermissions(context, perms);
        }
    }

    /**
     * Both times are read by fixed character positions of the "yyyy-MM-dd HH:mm:ss" layout, taking
     * month, day and hour only. targetExpireTime must be at least 13 characters in that layout, or
     * substring or parseInt throws.
     */
    public static boolean isWithinExpiry(Date nowDate, String targetExpireTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(nowDate);

        // The current time is formatted in the device's default time zone before its fields are
        // cut out.
        int nowCstMonth = Integer.parseInt(nowTime.substring(5, 7));
        int nowCstDay = Integer.parseInt(nowTime.substring(8, 10));
        int nowCstHour = Integer.parseInt(nowTime.substring(11, 13));

        int cstExpireMonth = Integer.parseInt(targetExpireTime.substring(5, 7));
        int cstExpireDay = Integer.parseInt(targetExpireTime.substring(8, 10));
        int cstExpireHour = Integer.parseInt(targetExpireTime.substring(11, 13));

        // A later current month ends the check at once with false.
        if (nowCstMonth > cstExpireMonth) return false;
        // The current day is the day after expiry and is before 07:00, and the expiry hour is 20
        // or later. Example: expiry day 10 at hour 21 and now day 11 at hour 5 gives true.
        if ((nowCstDay - cstExpireDay == 1) && nowCstHour < 7 && cstExpireHour >= 20)
            return true;
        // On the same day, either an early current hour or a late expiry hour is enough. Example:
        // now hour 15 and expiry hour 18 on the same day gives false.
        if ((nowCstDay == cstExpireDay) && (nowCstHour < 7 || cstExpireHour >= 20))
            return true;
        return false;
    }

    /**
     * True when either the GPS or the network provider is on; no fix or permission is checked.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    public static boolean isRooted() {
        try {
            String path = "/system/bin/su";
            // Checks two fixed su paths; a path counts only if the file exists and isSuidFile
            // finds 's' or 'x' in the owner execute slot. Any exception gives false.
            if ((new File(path)).exists() && isSuidFile(path)) {
                return true;
            }
            path = "/system/xbin/su";
            if ((new File(path)).exists() && isSuidFile(path)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Finds installed services that declare the accessibility action with the spoken-feedback
     * category; an empty or null query result gives false.
     */
    private static boolean isAccessibilityServiceRunning(Context context) {
        Intent baseIntent = new Intent("android.accessibilityservice.AccessibilityService");
        baseIntent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        PackageManager packageManager = context.getPackageManager();
        boolean executeSuccess = false;
        List<ResolveInfo> list = packageManager.queryIntentServices(baseIntent, 0);
        if (list != null && list.size() > 0) {
            // From API 26, a service counts when its package/class appears in the enabled-services
            // setting; |= keeps the result true after the first hit.
            if (Build.VERSION.SDK_INT >= 26) {
                for (ResolveInfo resolveInfo : list) {
                    String service = resolveInfo.serviceInfo.packageName + "/" + resolveInfo.serviceInfo.name;
                    executeSuccess |= isAccessibilityServiceListed(context, service);
                }
            } else {
                // Below API 26, a match is any running service whose package equals an installed
                // spoken-feedback service's package.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<String> runningService = new ArrayList<>();
                for (ActivityManager.RunningServiceInfo runningServiceInfo :
                        activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    runningService.add(runningServiceInfo.service.getPackageName());
                }
                for (ResolveInfo resolveInfo : list) {
                    if (runningService.contains(resolveInfo.serviceInfo.packageName)) {
                        executeSuccess |= true;
                    }
                }
            }
        }
        return executeSuccess;
    }

    /**
     * Opens the per-app all-files-access screen with request code 5000, the same code used by the
     * permission dialog and the app-settings path. The context must be an Activity.
     */
    private static void requestAllFilesAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, 5000);
    }

    /**
     * Sends each lifecycle event at most once per AppPrefs flag, and only for two specific channel
     * values and only after AppPrefs.isReviewed is true.
     */
    public static void reportEvent(Context context, String type) {
        String umengChannel = getUmengChannel(context);
        // equals is called on the channel, so a null channel from getUmengChannel would throw
        // here.
        if (!umengChannel.equals("oppo") && !umengChannel.equals("vivo")) {
            return;
        }
        if (!AppPrefs.isReviewed(context)) {
            return;
        }
        // The five type strings map to the behavior codes 1, 2, 4, 7 and 1001, in case order; any
        // other string reports nothing. The ReportHelper method is chosen by the channel value.
        switch (type) {
            case "激活":
                // Each guard flag is named for one channel but is checked for both channel
                // branches.
                if (!AppPrefs.isOppoActiveReport(context)) {
                    if (umengChannel.equals("oppo")) {
                        ReportHelper.reportOppoBehavior(context, 1);
                    } else {
                        ReportHelper.reportVivoBehavior(context, 1);
                    }
                }
                break;
            case "注册":
                if (!AppPrefs.isOppoRegisterReport(context)) {
                    if (umengChannel.equals("oppo")) {
                        ReportHelper.reportOppoBehavior(context, 2);
                    } else {
                        ReportHelper.reportVivoBehavior(context, 2);
                    }
                }
                break;
            case "次留":
                if (!AppPrefs.isOppoNextDayRetainReport(context)) {
                    if (umengChannel.equals("oppo")) {
                        ReportHelper.reportOppoBehavior(context, 4);
                    } else {
                        ReportHelper.reportVivoBehavior(context, 4);
                    }
                }
                break;
            case "付费":
                if (!AppPrefs.isOppoPayMoneyReport(context)) {
                    if (umengChannel.equals("oppo")) {
                        ReportHelper.reportOppoBehavior(context, 7);
                    } else {
                        ReportHelper.reportVivoBehavior(context, 7);
                    }
                }
                break;
            case "安装":
                if (!AppPrefs.isOppoInstallReport(context)) {
                    if (umengChannel.equals("oppo")) {
                        ReportHelper.reportOppoBehavior(context, 1001);
                    } else {
                        ReportHelper.reportVivoBehavior(context, 1001);
                    }
                }
                break;
        }
    }

    public static void saveMembership(Context context, int type) {
        // The trailing L makes the whole product a long. 1000*60*60*24 is 86,400,000, which fits
        // an int, but times 30 gives 2,592,000,000, which is above the int maximum.
        long reserveTime = 1000 * 60 * 60 * 24 * 30L; // 默认一个月
        switch (type) {
            case 2:
                reserveTime = 1000 * 60 * 60 * 24 * 365L;
                break;
            case 3:
                reserveTime = 1000 * 60 * 60 * 24 * 365L * 99;
                break;
        }
        // Example: type 2 adds 31,536,000,000 ms and type 3 adds 3,122,064,000,000 ms to now. The
        // phone field is empty and the expiry is stored as a millisecond string.
        String memberInfoJson = "{\"mobilePhone\":\"\",\"memberType\":\"" + type + "\",\"memberExpireTime\":\"" + (System.currentTimeMillis() + reserveTime) + "\"}";
        AppPrefs.saveUserInfo(context, memberInfoJson);
    }

    /**
     * Only the first caller's context and request code are used until the dialog is dismissed; the
     * dismiss listener then clears the static field so the next call builds a new dialog.
     */
    public static PermissionDialog getOrCreateDialog(Context context, int requestCode) {
        if (dialog == null) {
            dialog = new PermissionDialog(context, requestCode);
            dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        }
        return dialog;
    }

    /**
     * Only confirm does anything here: it opens app details settings with request code 5000. The
     * other two callbacks are empty.
     */
    private static void showAppSettingsDialog(Activity activity) {
        app.dialog.PermissionDialog permissionDialog = new app.dialog.PermissionDialog(activity, new app.dialog.PermissionDialog.PermissionCallback() {
            @Override
            public void onConfirm() {
                openAppSettings(activity, 5000);
            }

            @Override
            public void onOpenSettings() {
            }

            @Override
            public void onCancel() {
            }
        }, 2);
        // Neither an outside touch nor back closes the dialog, so the user must pick one of its
        // buttons.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    /**
     * The "package" scheme URI points the system app-details screen at this app, and the result
     * returns to the activity under requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns a signed byte into 0–255, so negative bytes don't print as
            // eight hex digits. A one-digit value gets a leading zero. Example: {0x0A, (byte)
            // 0xF3} gives "0af3" in lower case; an empty array gives "".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static void deleteFile(String filePath) {
        deleteRecursively(new File(filePath));
    }

    /**
     * Deletes depth-first: files first, then subdirectories by recursion, then the directory
     * itself, which can only be removed once empty. The boolean results of delete() are ignored.
     */
    public static void deleteRecursively(File root) {
        try {
            if (root != null && root.exists()) {
                if (root.isDirectory()) {
                    // If listFiles returns null, for example for an unreadable directory, the
                    // resulting exception is caught below and that directory is left in place.
                    for (File file : root.listFiles()) {
                        if (file.isFile()) {
                            file.delete();
                        } else if (file.isDirectory()) {
                            deleteRecursively(file);
                        }
                    }
                    // 每次遍历删除文件或文件夹之后，删除当前文件夹。
                    root.delete();
                } else if (root.isFile()) {
                    root.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(int dp) {
        float density = PrivateSpaceApplication.appContext.getResources().getDisplayMetrics().density;
        // Rounds half away from zero by adding ±0.5 before the truncating cast. With density 2.75:
        // dp 3 gives 8.25+0.5=8.75 → 8, and dp -3 gives -8.75 → -8. It needs
        // PrivateSpaceApplication.appContext to be set.
        return (int) ((dp >= 0 ? 0.5f : -0.5f) + dp * density);
    }

    /**
     * AES加密字符串
     */
    public static byte[] aesEncrypt(String content, byte[] keyBytes) {
        // The key must be 16, 24 or 32 bytes, or init throws. The output is the UTF-8 length
        // rounded up to the next multiple of 16: 5 bytes of content give 16 bytes, and 16 bytes
        // give 32.
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure it returns a one-byte array rather than null, which toHexString renders
        // as "00".
        return new byte[]{0};
    }

    public static String getAndroidId(Context context) {
        String androidDeviceId = SPUtils.getPhoneAndroId(context);
        // Here null means not cached yet (getSimSerial uses empty). A failure or null result is
        // stored as "", so later calls return "" without retrying.
        if (androidDeviceId == null) {
            try {
                androidDeviceId = Settings.System.getString(context
                                .getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            if (androidDeviceId == null) {
                androidDeviceId = "";
            }
            SPUtils.putPhoneAndroId(context, androidDeviceId);
        }
        return androidDeviceId;
    }

    /**
     * 设备id生成步骤
     * 1.获取设备中sim卡的imei,作为设备id
     * 2.Mac地址(作为补充校验)
     * 3.android_id(作为补充校验)
     * <p>
     * 如果都获取不到则随机生成一个uuid
     */
    public static String getDeviceId2(Context context) {
        // The first non-empty value wins: the cached id, then IMEI, MAC, Android ID, and finally a
        // random UUID. Each source sits in its own try, so one failing source moves on to the
        // next.
        String deviceId = SPUtils.getAndroidDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            deviceId = getImei(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getMacAddress3(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        // Persisting even a random UUID keeps the id stable across later calls.
        SPUtils.putAndroidDeviceId(context, deviceId);
        return deviceId;
    }

    /**
     * 获取应用的名字
     */
    public static String getAppName(Context context) {
        // Returns null only when the package lookup fails.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            applicationInfo = packageInfo.applicationInfo;
            int labelRes = applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getBatteryLevel(Context context) {
        try {
            Intent batteryBroadcast = context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // This is the raw EXTRA_LEVEL, not divided by EXTRA_SCALE; -1 means the extra was
            // missing, and 0 is returned when registerReceiver or the read throws.
            int currentLevel = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            return currentLevel;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getOperatorCode(Context context) {
        String iccId = SPUtils.getPhoneIccId(context).trim();
        String operatorCode = "";
        try {
            // An empty cached ICCID is filled from getSimSerial, which can itself return the text
            // "null", and then stored.
            if (iccId.isEmpty()) {
                iccId = DeviceUtils.getSimSerial(context);
                SPUtils.putPhoneIccId(context, iccId);
            }
            if (!TextUtils.isEmpty(iccId)) {
                if (iccId.startsWith("898600")) {
                    if (iccId.length() > 10) {
                        // For the first prefix and a length above 10, the two characters at
                        // indexes 8–9 are taken; for a 20-digit ICCID these are its ninth and
                        // tenth digits.
                        operatorCode = iccId.substring(8, 10);
                    }
                } else {
                    // For the second prefix, the three characters at indexes 10–12 are taken, and
                    // only when the length is above 13.
                    if (iccId.startsWith("898603") && iccId.length() > 13) {
                        operatorCode = iccId.substring(10, 13);
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable clears the cached ICCID, so the next call reads the SIM serial again.
            SPUtils.putPhoneIccId(context, "");
        }
        return operatorCode;
    }

    /**
     * 获取当前版本号
     */
    public static int getVersionCode(Context context) {
        // Reads the int versionCode field; 0 is returned when the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取设备的唯一id
     */
    public static String getDeviceUniqueId(Context context) {
        // Once stored, the hashed id is returned as is; the sources below are read only on the
        // first call.
        String ddeviceId = SPUtils.getDdeviceId(context);
        if (!TextUtils.isEmpty(ddeviceId)) {
            return ddeviceId;
        }
        // All four sources are read before choosing, so each getter fills its own cache even when
        // OAID alone decides the result.
        String oaid = DeviceCache.getOaid(context);
        String imei = getImei(context);
        String androidId = getAndroidId(context);
        String macAddress3 = getMacAddress3(context);
        // Priority is OAID, IMEI, Android ID, MAC, then a random UUID; the first non-empty value
        // is chosen.
        if (!TextUtils.isEmpty(oaid)) {
            ddeviceId = oaid;
        } else {
            if (!TextUtils.isEmpty(imei)) {
                ddeviceId = imei;
            } else {
                if (!TextUtils.isEmpty(androidId)) {
                    ddeviceId = androidId;
                } else {
                    if (!TextUtils.isEmpty(macAddress3)) {
                        ddeviceId = macAddress3;
                    } else {
                        ddeviceId = UUID.randomUUID().toString();
                    }
                }
            }
        }
        // Hashing the package name together with the id makes the same device give different ids
        // in different packages.
        ddeviceId = Md5Util.md5Hex(context.getPackageName() + ddeviceId);
        SPUtils.setDdeviceId(context, ddeviceId);
        return ddeviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = SPUtils.getPhoneImei(context);
        // Null means not cached. A thrown exception, such as a SecurityException without
        // phone-state permission, or a null id is stored as "", so the query is not retried.
        if (imei == null) {
            try {
                imei = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
            }
            if (imei == null) {
                imei = "";
            }
            SPUtils.putPhoneImei(context, imei);
        }
        return imei;
    }

    /**
     * Overwritten on each getImsi call; it holds only the last value read.
     */
    private static String imsi;

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi(Context context) {
        imsi = SPUtils.getPhoneImsi(context);
        // Here an empty cache means not looked up yet, so a stored "" leads to a fresh query on
        // the next call.
        if (!imsi.isEmpty()) {
            return imsi;
        }
        try {
            imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Throwable throwable) {
            // A failure stores a single space. It is non-empty, so it is returned from the cache
            // later without retrying; getCarrierName trims it to empty.
            imsi = " ";
        }
        // A null subscriber id becomes "" before it is stored.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        SPUtils.putPhoneImsi(context, imsi);
        return imsi;
    }

    public static String getMacAddress3(Context context) {
        String mac = SPUtils.getPhoneMacAdress(context);
        // Null means not cached; the found MAC, or "", is stored either way.
        if (mac == null) {
            // Below API 23 the Wi-Fi manager is asked; from 23 the wlan0 interface is read
            // instead.
            if (Build.VERSION.SDK_INT < 23) {
                mac = getWifiMacAddress(context);
            } else {
                mac = getNetworkInterfaceMac();
            }
            if (mac == null) {
                mac = "";
            }
            SPUtils.putPhoneMacAdress(context, mac);
        }
        return mac;
    }

    /**
     * A null or empty MAC from the connection info, or any exception, gives "".
     */
    private static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac))
                mac = wifi.getConnectionInfo().getMacAddress();
            else
                mac = "";
            return mac;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getNetworkInterfaceMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared case-insensitively, is used; the method
                // returns while handling it, so no other interface is looked at.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a Byte as two unsigned upper-case hex digits followed by a
                    // colon, and the last colon is removed below. Example: bytes 1A 2B 3C 4D 5E 6F
                    // give "1A:2B:3C:4D:5E:6F".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac = res1.toString();
                if (!TextUtils.isEmpty(mac))
                    return mac;
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 网络类型：0 没有网络，1 wifi，2 2G，3 3G，4 4G，5 NR，7 其他移动网络，8 以太网，9 WLAN 未连接
     */
    public static int getNetworkType(Context context) {
        // Checks run in order: no active network gives 0, Wi-Fi gives 1, mobile gives 2–7,
        // ethernet gives 8, and the leftover is 9 or 0.
        ConnectivityManager ConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (ConnMgr == null) {
            return 0;
        }
        NetworkInfo info = ConnMgr.getActiveNetworkInfo(); // 默认网络
        if (info == null || !info.isAvailable()) {
            return 0;
        }
        int noNetworkType = 0;
        NetworkInfo wifiInfo = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null) {
                // 判断WIFI
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    // Wi-Fi connected or connecting wins even when the active network is another
                    // type.
                    return 1;
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    // Answered only if no mobile or ethernet connection comes up below.
                    noNetworkType = 9;
                }
            }
        }
        NetworkInfo gprs = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (gprs != null) {
            NetworkInfo.State state = gprs.getState();
            String strSubTypeName = gprs.getSubtypeName(); // 当前手机SIM的网络制式
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    // The generation switch reads the active network's subtype, while the name
                    // fallback below reads the mobile entry's subtype name.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            return 3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 4;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return 5;
                        default:
                            // Subtypes not listed above are placed by name: the three listed
                            // standards give 3 and anything else gives 7.
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                return 3;
                            } else {
                                return 7;
                            }
                    }
                }
            }
        }
        NetworkInfo eth = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (eth != null) {
            NetworkInfo.State state = eth.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    return 8;
                }
            }
        }
        // Reaching this line means no mobile or ethernet connection, so the result is 9 if Wi-Fi
        // reported DISCONNECTED and 0 otherwise.
        return noNetworkType;
    }

    public static String getCarrierName(Context context) {
        // This local variable holds the carrier label, not an IMSI; it stays "unknown" when
        // nothing matches or an exception is swallowed.
        String imsi = "unknown";
        try {
            // trim() makes the single-space value that getImsi caches on failure count as empty,
            // which sends it down the ICCID path.
            String telephonyImsi = DeviceUtils.getImsi(context).trim();
            if (TextUtils.isEmpty(telephonyImsi)) {
                // When there is no IMSI, the code from getOperatorCode decides the label; an empty
                // code gives "unknown".
                String operatorCode = getOperatorCode(context);
                if (TextUtils.isEmpty(operatorCode)) {
                    return imsi;
                }
                if (operatorCode.startsWith("898600") || operatorCode.startsWith("898602")) {
                    imsi = "CMCC";
                } else if (operatorCode.startsWith("898603")) {
                    imsi = "CUCC";
                } else if (operatorCode.startsWith("898601")) {
                    imsi = "CTCC";
                }

                return imsi;
            }
            // IMSI prefixes map to one of three carrier labels by a fixed prefix table; an
            // unmatched prefix leaves "unknown".
            if (telephonyImsi.startsWith("46000") || telephonyImsi.startsWith("46002") || telephonyImsi.startsWith("46020")
                    || telephonyImsi.startsWith("46007")) {
                imsi = "CMCC";
            } else if (telephonyImsi.startsWith("46001") || telephonyImsi.startsWith("46006")) {
                imsi = "CUCC";
            } else if (telephonyImsi.startsWith("46003") || telephonyImsi.startsWith("46005")
                    || telephonyImsi.startsWith("46011")) {
                imsi = "CTCC";
            }
        } catch (Exception e) {
        }
        return imsi;
    }

    /**
     * The date is parsed as local midnight. parse(String) reads from the start of the text and may
     * ignore trailing text; a parse failure returns 0.
     */
    public static long getDaysSince(String dateString) {
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 将传入的日期字符串解析为 Date 对象（默认时间为 00:00:00）
        try {
            Date targetDate = sdf.parse(dateString);

            // 获取当前日期时间
            Date currentDate = new Date();

            long nowTime = currentDate.getTime() - targetDate.getTime();
            // Long division by 86,400,000 truncates toward zero. Example: 2 days and 15 hours
            // gives 2, and a target less than a day in the future gives 0.
            long nowSecond = nowTime / (1000 * 60 * 60 * 24);
            return nowSecond;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getDaysSinceAsDouble(String dateString) {
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 将传入的日期字符串解析为 Date 对象（默认时间为 00:00:00）
        try {
            Date targetDate = sdf.parse(dateString);

            // 获取当前日期时间
            Date currentDate = new Date();

            long nowTime = currentDate.getTime() - targetDate.getTime();
            // Uses the same integer division as getDaysSince, so the returned double never has a
            // fractional part.
            long nowSecond = nowTime / (1000 * 60 * 60 * 24);
            return nowSecond;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0d;
    }

    /**
     * Returns null when the dialog exists but is hidden, as well as when no dialog exists.
     */
    public static PermissionDialog getShowingDialog() {
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        return null;
    }

    /**
     * 检查本地私密空间目录是否存在
     * <p>
     * 如果私密空间目录存在，则认为私密空间是激活的，返回 true，否则返回 false。
     * </p>
     *
     * @param context 应用上下文
     * @return boolean 如果私密空间目录存在返回 true
     */
    public static boolean isPrivateSpaceActive(Context context) {
        // Only existence is tested, so a plain file at that path also counts as active.
        File targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + context.getPackageName());
        return targetDir.exists();
    }

    /**
     * Dismiss listener for the shared dialog; clearing the field lets getOrCreateDialog build a
     * new one with the next caller's context and request code.
     */
    private static void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;

    }

    /**
     * Null content is encrypted as the empty string, which pads to one 16-byte block and gives 32
     * hex characters. A null key throws here, and a key of the wrong length gives "00".
     */
    public static String encryptAes(String content, String keyString) {
        String plainText = "";
        if (content != null) {
            plainText = content;
        }
        // getBytes uses the platform default charset. For example, a 16-character ASCII key gives
        // a 16-byte AES key, and "abc" encrypts to 16 bytes, which is 32 hex characters.
        return DeviceUtils.toHexString(DeviceUtils.aesEncrypt(plainText, keyString.getBytes()));
    }

    /**
     * Returns the OAID straight from DeviceCache, with no hashing, fallback or local caching.
     */
    public static String getBaseDeviceId(Context context) {
        String androidDeviceId = DeviceCache.getOaid(context);
        return androidDeviceId;
    }
}
