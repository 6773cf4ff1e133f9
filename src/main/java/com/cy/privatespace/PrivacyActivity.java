/*
 * Hosts the home and mine fragments together in one container and switches between them with
 * hide/show, so both stay alive and keep their state. The tab highlight is always derived from
 * which fragment is visible. Back presses are consumed here: one shows a hint, and a second within
 * two seconds closes the whole app through ActivityStack.
 */
package com.cy.privatespace;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.fragment.HomeFragment;
import com.cy.privatespace.fragment.MineFragment;

import activity.stack.ActivityStack;
import app.device.AppPrefs;

/**
 * The main screen after unlocking: the home tab (feature tiles) and the mine tab, switched from
 * the bottom bar. The home tab asks for storage through this activity, so permission and
 * activity results are handed on to it.
 */
public class PrivacyActivity extends RootActivity implements View.OnClickListener {

	private HomeFragment homeFragment;
	private MineFragment mineFragment;
	private TextView homeTab;
	private TextView mineTab;
	private long lastBackTime;

	@Override
	public int getLayoutId() {
		return R.layout.activity_privacy;
	}

	/** The tabs bring their own headers. */
	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		bannerHidden = true;
		super.onCreate(savedInstanceState);
		homeTab = (TextView) findViewById(R.id.tab_home);
		mineTab = (TextView) findViewById(R.id.tab_mine);
		homeTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		// After a recreation the fragment manager brings back the fragments by tag. Reusing them
		// here keeps a second pair from being stacked into the same container.
		homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("home");
		mineFragment = (MineFragment) getFragmentManager().findFragmentByTag("mine");
		// If either fragment is missing, both are made anew and mine starts hidden. The first
		// launch therefore always opens on home.
		if (homeFragment == null || mineFragment == null) {
			homeFragment = HomeFragment.newInstance();
			mineFragment = MineFragment.newInstance();
			getFragmentManager().beginTransaction()
					.add(R.id.fragment_container, homeFragment, "home")
					.add(R.id.fragment_container, mineFragment, "mine")
					.hide(mineFragment)
					.commit();
		}
		// Reads the highlight from visibility rather than assuming home, so a restored screen that
		// was on mine keeps mine selected.
		homeTab.setSelected(!homeFragment.isHidden());
		mineTab.setSelected(homeFragment.isHidden());
		// The app lock entry shows once the settings server has turned it on (SplashActivity).
		View appLockTab = findViewById(R.id.tab_app_lock);
		// Read once in onCreate, so a change to the setting appears only when the screen is
		// created again.
		appLockTab.setVisibility(AppPrefs.isShowAppLock(this) ? View.VISIBLE : View.GONE);
		appLockTab.setOnClickListener(v -> startActivity(new Intent(this, AppLockActivity.class)));
		findViewById(R.id.tab_settings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
	}

	@Override
	public void onClick(View v) {
		// Only the two tabs are registered with this listener; any id other than tab_home is
		// treated as the mine tab.
		boolean home = v.getId() == R.id.tab_home;
		showTab(home ? homeFragment : mineFragment, home ? mineFragment : homeFragment);
		homeTab.setSelected(home);
		mineTab.setSelected(!home);
	}

	private void showTab(Fragment show, Fragment hide) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.hide(hide).show(show).commit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The home fragment's storage request runs through this activity, so without this call the
		// fragment would never see the user's answer.
		homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes on results such as the return from the all-files access settings, which the home
		// fragment acts on.
		homeFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within two seconds leaves the app.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				lastBackTime = System.currentTimeMillis();
				Toast.makeText(this, R.string.hint_exit, Toast.LENGTH_SHORT).show();
			} else {
				ActivityStack.getInstance().exitApp(this);
			}
			// Back is consumed in both cases, so this activity is never finished by the default
			// back handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
