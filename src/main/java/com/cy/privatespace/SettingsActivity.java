/*
 * Shows the app's settings as a list of rows, each a map with a "name" label and a "state" text,
 * and routes a tapped row by its label to another screen, a dialog or the device-admin request.
 * onCreate decides once from the storage permission whether the password, security-question and
 * email rows can appear, and opens the database they read. onResume re-reads the email flag,
 * rebuilds the list and syncs the device-admin switch icon, so returning from any child screen
 * shows fresh state. The admin switch and onActivityResult share request codes 1313 and 1414. The
 * dialog fields are reset to null when their dialogs close, so they can be opened again.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.adapter.SettingListAdapter;
import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.forgetpwd.ChangeEmailActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;
import com.cy.privatespace.view.LoginDialog;
import com.cy.privatespace.view.VipDialog;
import com.tormetra.publiccode.PersonInfoActivity;

import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.DeviceAdminHelper;
import app.device.DeviceUtils;
import app.device.ForegroundAppUtil;
import app.device.LanguageManager;
import app.device.PasswordStore;
import app.device.PermissionConstants;
import app.device.RepeatChecker;
import util.ShareDialog;

import dialogs.PrivacyPolicyDialog;

import device.info.DeviceCache;

import pay.PayManager;

import app.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import store.SplashIntervalStore;

public class SettingsActivity extends RootActivity implements AdapterView.OnItemClickListener {
    private DeviceAdminHelper deviceAdminHelper;

    private ProgressDialog progressDialog;
    private ImageView appIconView;
    /**
     * Package that handles ACTION_ADD_DEVICE_ADMIN, resolved once in onCreate; null makes
     * requestDeviceAdmin show a toast instead of asking for activation.
     */
    private String deviceAdminName;
    /**
     * Set only in onCreate when showExtraItems is true, in the same block that assigns database,
     * so buildSettingItems reaches its queries only when database has been assigned.
     */
    private boolean hasSecurityQuestions;
    /**
     * Refreshed in onResume, only when showExtraItems is true; it picks both the email row's label
     * and whether that row opens the change or the bind screen.
     */
    private boolean hasEmailBound;  //密保邮箱，是否填写
    /**
     * Storage-permission result read once at creation; it gates the security rows, the email
     * refresh and the icon row.
     */
    private boolean showExtraItems;
    private ListView listView;
    private LanguageManager settingsHelper;
    SQLiteDatabase database;
    /**
     * Non-null while the login dialog is open, which stops showConfirmDialog from stacking a
     * second one.
     */
    private LoginDialog loadingDialog;

    /**
     * The first two branches use contains because the membership label is built from a prefix, an
     * expiry text and a suffix; a valid membership without a phone ends in text_1062 and opens the
     * login dialog, while an expired one ends in text_1272 and opens the VIP dialog.
     */
    private void onSettingSelected(String string) {
        if (string.contains(getString(R.string.text_1062))) {
            if (!RepeatChecker.isRepeatDefault()) {
                showConfirmDialog();
            }
        } else if (string.contains(getString(R.string.text_1272))) {
            showCountdownDialog(SettingsActivity.this);
        } else if (string.equals(getString(R.string.text_0133))) {
            Intent intent = new Intent();
            intent.setClass(this, ChangePwdActivity.class);
            startActivity(intent);
        } else if (string.equals(getString(R.string.df_item_032)) || string.equals(getString(R.string.df_item_031))) {
            Intent intent = new Intent();
            intent.setClass(this, UpdataEncryptedActivity.class);
            startActivity(intent);
        } else if (string.equals(getString(R.string.df_item_090)) || string.equals(getString(R.string.df_item_036))) {
            Intent intent = new Intent();
            if (hasEmailBound) {
                intent.setClass(this, ChangeEmailActivity.class);
            } else {
                intent.setClass(this, SignEmailActivity.class);
            }
            startActivity(intent);
        } else if (string.equals(getString(R.string.df_item_104))) {
            new ShareDialog(SettingsActivity.this, R.mipmap.ic_launcher, 2, null).showShareDialog();
        } else if (string.equals(getString(R.string.df_item_064))) { //客服中心
            Intent intent = new Intent(this, CustomerServiceActivity.class);
            startActivity(intent);
        } else if (string.equals(getString(R.string.df_item_111))) {
            PrivacyPolicyDialog.openAgreement(SettingsActivity.this, 2);
        } else if (string.equals(getString(R.string.df_item_110))) {
            PrivacyPolicyDialog.openAgreement(SettingsActivity.this, 1);
        } else if (string.equals(getString(R.string.settings_language_title))) {
            startActivity(new Intent(this, SwithLanguageActivity.class));
        } else if (string.equals(getString(R.string.df_rx_app_store))) {
            Intent intent = new Intent(SettingsActivity.this, ReplaceAppIconActivity.class);
            // onActivityResult has no branch for request code 100 in this class, so this result is
            // passed only to super.
            startActivityForResult(intent, 100);
        } else if (string.equals(getString(R.string.df_item_125))) {
            // The stored phone, or "" when none is stored, is copied into DeviceCache as the login
            // state before PersonInfoActivity opens.
            SplashIntervalStore splashIntervalStore = new SplashIntervalStore(this);
            if (!TextUtils.isEmpty(splashIntervalStore.getPhone())) {
                DeviceCache.setLoginState(this, splashIntervalStore.getPhone());
            } else {
                DeviceCache.setLoginState(this, "");
            }
            Intent startIntent = new Intent(this, PersonInfoActivity.class);
            startActivity(startIntent);
        } else if (string.equals(getString(R.string.df_item_127))) {
            // Same screen as the customer-service row, but with the extra shareInfoSdk set to 2.
            Intent intent = new Intent(this, CustomerServiceActivity.class);
            intent.putExtra("shareInfoSdk", 2);
            startActivity(intent);
        }
    }

    public VipDialog countdownDialog;

    /**
     * On login success the row data is rebuilt so the membership row shows the new phone or
     * expiry; on cancel only the reference is cleared.
     */
    private void showConfirmDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoginDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setListener(new LoginDialog.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loadingDialog = null;
                if (adapter != null) {
                    adapter.setNewData(buildSettingItems());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
                loadingDialog = null;
            }
        });
        // Clears the reference on every dismissal, including ones where neither callback runs.
        loadingDialog.setOnDismissListener(dialogInterface -> onLoadingDismissed(dialogInterface));
    }

    /**
     * Activation uses request code 1313, which onActivityResult handles by updating the switch
     * icon.
     */
    private void requestDeviceAdmin() {
        if (deviceAdminName != null) {
            deviceAdminHelper.requestAdminActivation(null, 1313);
        } else {
            AppUtils.showToastRes(SettingsActivity.this, R.string.we_cannot_get_device_manager);
        }
    }

    /**
     * Rows come out in a fixed order: the membership row when AppPrefs.isReviewed is true, three
     * security rows when hasSecurityQuestions is true, then version, customer service, language,
     * two agreements, personal info and apk info, and last an optional icon row. onItemClick
     * matches taps against these "name" strings.
     */
    private List<Map<String, String>> buildSettingItems() {
        List<Map<String, String>> list = new ArrayList<>();
        if (AppPrefs.isReviewed(SettingsActivity.this)) {
            SplashIntervalStore store = new SplashIntervalStore(this);
            Map map = new HashMap();
            String timeStr;

            timeStr = getString(R.string.settings_member_prefix);
            // Expiry is compared in milliseconds, and an expiry exactly equal to now still counts
            // as valid. For example, a future expiry with no phone gives prefix + expireText + " "
            // + text_1062, while a past expiry gives prefix + text_1272.
            if (store.getExpireTime() >= System.currentTimeMillis()) {//判断是否过期
                timeStr += store.getExpireText();
                if (!TextUtils.isEmpty(store.getPhone())) {
                    timeStr += " (" + store.getPhone() + ")";
                } else {
                    timeStr += " " + getString(R.string.text_1062);
                }
            } else {
                timeStr += getString(R.string.text_1272);
            }
            map.put("name", timeStr);
            map.put("state", "");
            list.add(map);
        }
        if (hasSecurityQuestions) {
            Map map = new HashMap();
            //更改密码
            map.put("name", getString(R.string.text_0133));
            map.put("state", "");
            list.add(map);

            // Any row in the encrypted table marks the security questions as set.
            Cursor cursor = database.rawQuery("select * from encrypted", null);
            int count = cursor.getCount();
            cursor.close();
            map = new HashMap();
            if (count != 0) {
                map.put("name", "修改密保问题");
                map.put("state", "已填写");
            } else {
                map.put("name", getString(R.string.df_item_032));
                map.put("state", "");
            }
            //修改密保问题
            list.add(map);

            // When the user table has several rows, the loop keeps the email of the last one; an
            // empty table leaves userEmail null, so the state text is "".
            Cursor query = database.query("user", new String[]{"email"}, null, null, null, null, null);
            String userEmail = null;
            while (query.moveToNext()) {
                userEmail = query.getString(query.getColumnIndex("email"));
            }
            query.close();
            boolean hasEmail = userEmail != null && !userEmail.equals("") && !userEmail.isEmpty();
            map = new HashMap();
            // The label follows the PasswordStore flag, while the state text shows the email read
            // from the database, so the two can disagree.
            map.put("name", hasEmailBound ? getString(R.string.df_item_036) : getString(R.string.df_item_090));
            map.put("state", hasEmail ? userEmail : "");
            //密保邮箱
            list.add(map);
        }
        Map map = new HashMap();
        map.put("name", getString(R.string.df_item_104));
        // The version text is shown in the share row's state column.
        map.put("state", getVersionText());
        list.add(map);

        map = new HashMap();
        map.put("name", getString(R.string.df_item_064));
        map.put("state", "");
        list.add(map);
        //客服中心
        Map languageMap = new HashMap();
        languageMap.put("name", getString(R.string.settings_language_title));
        languageMap.put("state", "");
        list.add(languageMap);
        Map map2 = new HashMap();
        map2.put("name", getString(R.string.df_item_111));
        map2.put("state", "");
        list.add(map2);
        Map map3 = new HashMap();
        map3.put("name", getString(R.string.df_item_110));
        map3.put("state", "");
        list.add(map3);
        Map map4 = new HashMap();
        map4.put("name", getString(R.string.df_item_125));
        map4.put("state", "");
        list.add(map4);
        Map apkInfoMap = new HashMap();
        apkInfoMap.put("name", getString(R.string.df_item_127));
        apkInfoMap.put("state", "");
        list.add(apkInfoMap);
        // The icon row is skipped for the "xiaomi" channel. Its name is the current icon item id
        // as a number string, and its state is "141".
        if (!DeviceUtils.getUmengChannel(SettingsActivity.this).equals("xiaomi")) {
            if (showExtraItems && AppPrefs.isReviewed(SettingsActivity.this)) {
                Map map0 = new HashMap();
                map0.put("name", AppPrefs.getCurrentAppIconItemId(SettingsActivity.this) + "");
                map0.put("state", "141");
                list.add(map0);
            }
        }
        return list;
    }

    /**
     * Returns versionName followed by text_1066, or only text_1066 when the package lookup fails.
     */
    private String getVersionText() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return this.getString(R.string.text_1066);
        }
        return info.versionName + this.getString(R.string.text_1066);
    }

    private void setTitleText() {
        TextView tv_title = findViewById(R.id.titleTv);
        tv_title.setText(getResources().getString(R.string.df_item_103));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    private void initViews() {
        setTitleText();
        showBackButton();
        listView = findViewById(R.id.listLv);
        // The list stays empty until onResume calls refreshList.
        listView.setAdapter(null);
        listView.setOnItemClickListener(this);
        settingsHelper = new LanguageManager(SettingsActivity.this);
        appIconView = findViewById(R.id.device_admin_switch);
        // Without a bound email the email is bound first; its result 1414 then asks for admin.
        appIconView.setOnClickListener(v -> {
            if (hasEmailBound) {
                requestDeviceAdmin();
            } else {
                startActivityForResult(new Intent(this, SignEmailActivity.class).putExtra("DEVICEPOLICYMANAGER_SIGN", true), 1414);
            }
        });
    }

    /**
     * The goods list is set before show(), and refreshPricesLater runs after it. Both listener
     * callbacks clear countdownDialog, so the next tap creates a fresh dialog.
     */
    public void showCountdownDialog(Activity activity) {
        countdownDialog = new VipDialog(activity);
        countdownDialog.setCancelable(false);
        countdownDialog.setSource(5);
        countdownDialog.setGoodsList(PayManager.getGoodsList());
        countdownDialog.show();
        countdownDialog.refreshPricesLater();
        countdownDialog.setExitListener(new VipDialog.VipDialogListener() {
            @Override
            public void onCancel() {
                countdownDialog = null;
            }

            @Override
            public void onConfirm() {
                countdownDialog = null;
            }
        });
    }

    SettingListAdapter adapter;

    /**
     * Builds a new adapter on each call and replaces the previous one; showConfirmDialog later
     * updates this same adapter in place.
     */
    public synchronized void refreshList() {
        adapter = new SettingListAdapter(SettingsActivity.this, buildSettingItems());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the activation screen returns, the icon follows the actual admin state, and an
        // active admin is also recorded as device-open in PasswordStore.
        if (requestCode == 1313) {
            if (appIconView != null) {
                if (deviceAdminHelper.isAdminActive()) {
                    if (!PasswordStore.isDeviceOpen(this)) {
                        PasswordStore.setDeviceOpen(this, true);
                    }
                    appIconView.setImageResource(R.mipmap.image_set_open);
                } else {
                    appIconView.setImageResource(R.mipmap.image_set_off);
                }
            }
        } else if (requestCode == 1414 && resultCode == 1414 && !deviceAdminHelper.isAdminActive()) {
            requestDeviceAdmin();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the application object can reach this activity;
        // onDestroy clears the reference only if it still points here, so a newer instance is not
        // unregistered.
        PrivateSpaceApplication.instance.settingsActivity = this;
        super.onCreate(savedInstanceState);
        showExtraItems = DeviceUtils.hasPermissions(PrivateSpaceApplication.getInstance(), PermissionConstants.STORAGE_PERMISSIONS);
        if (getIntent().getStringExtra("setupL") != null) {
            // The slide-in-from-left animation is used only when setupL is exactly "1".
            if ("1".equals(getIntent().getStringExtra("setupL"))) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); //从左 切换入
            }
        }
        deviceAdminHelper = new DeviceAdminHelper(this);
        deviceAdminName = ForegroundAppUtil.getResolvedPackage(this, new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN));
        initViews();
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        if (showExtraItems) {
            hasSecurityQuestions = PasswordStore.isPasswordStored();
            database = DatabaseHelper.getInstance().getDatabase();
        }
    }

    @Override
    protected void onDestroy() {
        PrivateSpaceApplication app = PrivateSpaceApplication.instance;
        if (app.settingsActivity == this) {
            app.settingsActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch goes by the visible label in the row's name view, not by position, so onSettingSelected must
        // match exactly the text buildSettingItems put under "name".
        String stateStr = ((TextView) view.findViewById(R.id.name)).getText().toString();
        onSettingSelected(stateStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (showExtraItems) {
                // An exception here is printed and hasEmailBound keeps its earlier value, so the
                // list is still rebuilt below.
                hasEmailBound = PasswordStore.isPasswordEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebuilding on every resume shows changes made in child screens, such as a new password,
        // email or security questions.
        refreshList();
        if (appIconView != null) {
            if (deviceAdminHelper.isAdminActive()) {
                appIconView.setImageResource(R.mipmap.image_set_open);
            } else {
                appIconView.setImageResource(R.mipmap.image_set_off);
            }
        }
    }

    /**
     * Same cleanup as the login callbacks, for a dismissal through any path.
     */
    private void onLoadingDismissed(DialogInterface dialogInterface) {
        loadingDialog = null;
    }

}
