/*
 * Launch screen that asks for privacy consent, fetches remote app settings, then opens
 * MainActivity. On first launch a privacy dialog is shown; agreeing initializes deferred SDKs and
 * posts device info before requestSettings runs, and refusing closes the screen. requestSettings
 * builds a settings URL from the package, version, channel and a stored per-version review flag.
 * That flag chooses whether handleFirstLaunchConfig or handleConfig handles the response, and
 * every response and error path ends in gotoMainActivity. Each request also bumps launch counters
 * and records the launch date.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

import request.AdSettingsLoader;

import app.device.AppPrefs;
import app.device.NetworkUtils;
import app.device.StatsManager;

import dialogs.PrivacyPolicyDialog;

import device.info.AdSdkManager;
import device.info.ConfigPrefs;
import device.info.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SplashActivity extends Activity {
	private String packageName = "";
	private String versionName = "";
	private String channel = "";

	private Context context;
	private boolean restateFlag = false;

	private FrameLayout adContainer;

	private String TAG = "SplashActivity";

	private void gotoMainActivity() {
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// Finishing the splash screen keeps back navigation from returning to it.
		this.finish();
	}

    private void requestSettings() {
        adContainer = (FrameLayout) this.findViewById(R.id.splash_container);
        // Any lookup failure, such as missing metadata, is swallowed, leaving the later fields as
        // empty strings in the URL.
        try {
            packageName = this.context.getPackageName();
            versionName = this.context.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");

        } catch (Exception e) {
        }

        // The review flag is stored per version, so a new version starts over on the first-launch
        // branch.
        String restate = AppPrefs.getReviewState(this.context, versionName);
        String url = "https://settings.example/AppSettings.ashx?type=2002"
                + "&PackageName=" + packageName + "&Version=" + versionName
                + "&Channel=" + channel + "&restate=" + restate + "&getlocation=";
        // The returned query text is appended directly after the empty getlocation= parameter.
        String location = NetworkUtils.buildQueryParams(this.context);
        url = url + location;

        try {
            url += "&useragent="
                    + URLEncoder.encode(DeviceUtils.buildUserAgent(context), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        restateFlag = restate.equals("1");
        // Before the flag is set, the response itself decides review state
        // (handleFirstLaunchConfig). After it is set, the ad SDKs start at once and only config is
        // refreshed.
        if (!restateFlag) {
            AdSettingsLoader.load(this, url,
                    response -> handleFirstLaunchConfig(response),
                    error -> onFirstLaunchError(error));
        } else {
            startAdSdks();
            AdSettingsLoader.load(this, url,
                    response -> handleConfig(response),
                    error -> onConfigError(error));
        }

        // These counters are bumped whether or not the settings request succeeds.
        StatsManager.getInstance().incrementRunNumber();

        StatsManager.getInstance().incrementDefNumber();

        StatsManager.getInstance().incrementNewRunNumber();

        recordLaunch();
    }

    private void checkPrivacyAndInit() {
        if (!(AppPrefs.isPrivateStartCounts(this))) {
            PrivacyPolicyDialog.showPrivacyDialog(SplashActivity.this, new PrivacyPolicyDialog.PrivacyActionListener() {
                @Override
                public void onAgree() {
                    // Consent is recorded and deferred SDKs are started before any network request
                    // is made.
                    PrivateSpaceApplication.getInstance().initDeferredSdks();
                    AppPrefs.setPrivateStartCounts(SplashActivity.this, true);

                    NetworkUtils.postDeviceInfo(SplashActivity.this, 5959);

                    requestSettings();
                }

                @Override
                public void onDisagree() {
                    SplashActivity.this.finish();
                }
            });
        } else {
            requestSettings();
        }
    }

    /** Starts the ad SDKs, once in this process. */
    private void startAdSdks() {
        if (!AdSdkManager.initialized) {
            AdSdkManager.init(this);
            GDTAdSdk.initWithoutStart(this, getString(R.string.gdt_appid));
        }
    }

    private void handleFirstLaunchConfig(String response) {
        try {
            JSONObject settings = new JSONObject(response);
            // getString throws if restate or config is missing; the catch then skips the rest, but
            // the app still opens MainActivity.
            restateFlag = settings.getString("restate").equals("1");

            String spConfig = settings.getString("config");
            PrivateSpaceApplication.enabled = restateFlag;
            if (restateFlag) {
                // Saving the flag for this version makes the next launch take the branch that
                // starts ad SDKs at once.
                AppPrefs.setReviewState(this, versionName);
                AppPrefs.setShowAppLock(this, restateFlag);
                startAdSdks();
            }

            ConfigPrefs.setSplashAdConfig(this, spConfig);
            DeviceUtils.saveConfigFromJson(this, settings);
            String version_type = settings.optString("useversion");
            AppPrefs.setVersionType(this, version_type);
            boolean isHasMemberLogin = AppPrefs.isMemberLoginLocalRecord(this);
            // User info is saved unless a local member login record exists and the app is not
            // marked reviewed.
            if (!isHasMemberLogin || AppPrefs.isReviewed(this)) {
                AppPrefs.saveUserInfo(this,
                        settings.optString("userinfo"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        gotoMainActivity();
    }

    private void handleConfig(String response) {
        try {
            JSONObject settings = new JSONObject(response);
            String spConfig = settings.getString("config");

            ConfigPrefs.setSplashAdConfig(this, spConfig);
            DeviceUtils.saveConfigFromJson(this, settings);
            String version_type = settings.optString("useversion");
            AppPrefs.setVersionType(this, version_type);
            boolean isHasMemberLogin = AppPrefs.isMemberLoginLocalRecord(this);
            if (!isHasMemberLogin || AppPrefs.isReviewed(this)) {
                AppPrefs.saveUserInfo(this,
                        settings.optString("userinfo"));
            }

            // abTest is optional in the response and only stored when present.
            if (settings.has("abTest")) {
                AppPrefs.setAbTestUser(this, settings.getInt("abTest"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        gotoMainActivity();
    }

    /**
     * Counts consecutive launches. A stored date of "0" means no earlier launch. If the last
     * launch is within DeviceUtils.isWithinExpiry of now, the stored count goes up, for example
     * from 2 to 3. Otherwise it resets to 1. The current time is then stored as the new last
     * launch date.
     */
    private void recordLaunch() {
        Date nowDate = new Date();
        String lastRunDate = AppPrefs.getRunDate(this);
        int runNum = 0;
        if (!lastRunDate.equals("0")) {
            boolean isContinued = app.device.DeviceUtils.isWithinExpiry(nowDate, lastRunDate);
            if (isContinued) {
                runNum = AppPrefs.getRunNumNight(this);
                AppPrefs.setRunNumNight(this, runNum + 1);
            } else {
                runNum = 0;
                AppPrefs.setRunNumNight(this, 1);
            }
        } else {
            runNum = 0;
            AppPrefs.setRunNumNight(this, 1);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDateStr = df.format(nowDate);
        AppPrefs.setRunDate(this, nowDateStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_splash);

        context = getApplicationContext();

        checkPrivacyAndInit();

        // When the app icon has been changed, the identifying view is hidden but still takes up
        // its space.
        if (AppPrefs.isChangeAppIconState(this)) {
            View id = findViewById(R.id.id_show_app_id);
            id.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Settings failures are ignored; the app still opens normally.
     */
    private void onFirstLaunchError(String error) {
        gotoMainActivity();
    }

    private void onConfigError(String error) {
        gotoMainActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
