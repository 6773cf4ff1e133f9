/*
 * Base activity that sends the user to LoginActivity after they have left the app. onPause and
 * onStop flag a relogin in UserPrefs when the screen is off or ForegroundAppUtil reports the
 * private space as inactive. onResume then calls checkRelogin, which opens LoginActivity if a
 * password is stored and UserPrefs says a relogin is needed. Subclasses can set noReloginCheck to
 * opt out, and the static skipRelogin suppresses a single check.
 */
package com.cy.privatespace;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.cy.privatespace.util.StatisticsAcitvity;

import app.ads.FullScreenSplashAds;

import app.device.AppPrefs;
import app.device.ForegroundAppUtil;
import app.device.LogUtil;
import app.device.PasswordStore;
import app.device.UserPrefs;

public class BaseNeedReLoginActivity extends StatisticsAcitvity {
	private final static String TAG = BaseNeedReLoginActivity.class
			.getSimpleName();
	private boolean stillInApp = true;
	protected boolean noReloginCheck = false;
	/**
	 * Static, so it is shared by every subclass; the next checkRelogin consumes it by resetting it
	 * to false.
	 */
	public static boolean skipRelogin = false;
	public static boolean needRelogin = true;
	
	@SuppressWarnings("deprecation")
	private boolean isScreenOn() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	void checkRelogin() {
		// Every check restores needRelogin to true, so only code outside this class can make
		// onResume skip the check.
		if(!needRelogin){
			needRelogin = true;
		}
		if (noReloginCheck || skipRelogin) {
			skipRelogin = false;
			return;
		}
		if (PasswordStore.isPasswordStored()
				&& UserPrefs
						.isNeedRelogin(this)) {
			Intent intent = new Intent(BaseNeedReLoginActivity.this,
					LoginActivity.class);
			intent.putExtra("NEED_RELOGIN_KEY", true);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.logInfo(TAG, "onKeyDown");
			// onPause and onStop overwrite this value with their own screen and foreground check.
			stillInApp = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isScreenOn()) {
			stillInApp = !ForegroundAppUtil
					.isPrivateSpaceInactive(this);
		} else {
			stillInApp = false;
		}
		if (!stillInApp) {
			UserPrefs.setNeedRelogin(this);
		}
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();	
		// A stored time of zero or less means no pause was recorded, so neither the flag nor the
		// ad is triggered.
		long tmpStopTime = AppPrefs.getNamePauseTime(this);
		// Away for more than five minutes: show an ad along with the relogin check
		if (tmpStopTime > 0) {
			if (System.currentTimeMillis() - tmpStopTime > 300000) {
				needRelogin = true;
				FullScreenSplashAds.getInstance().showAdIfAllowed(this, 2);
			}
		}		
	}	

	@Override
	protected void onResume() {
		super.onResume();

		if(needRelogin){
			checkRelogin();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isScreenOn()) {
			stillInApp = !ForegroundAppUtil
					.isPrivateSpaceInactive(this);
		} else {
			stillInApp = false;
		}
		if (!stillInApp) {
			UserPrefs.setNeedRelogin(this);
		}
	}
}
