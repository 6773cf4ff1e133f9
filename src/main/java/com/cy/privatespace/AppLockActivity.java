/*
 * Shows installed apps in two grids, locked and unlocked, and moves an app between them when it is
 * tapped. Loading and each move run as database callbacks through DatabaseHelper. These callbacks
 * change the shared lockedApps and unlockedApps lists, then post a message code to messageHandler,
 * which builds or refreshes the adapters on the UI thread. The busy flag ignores further taps
 * until the handler, or a cancel or dismiss path, clears it. Locking needs a stored password and a
 * membership check, and a bound AppLockClient is told of each change.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cy.privatespace.adapter.AppAdapter;
import com.cy.privatespace.entity.App;
import com.cy.privatespace.service.AppListLoader;
import com.cy.privatespace.service.AppLockClient;

import app.ads.MembershipManager;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import app.db.StringDao;

import app.device.AppUtils;
import app.device.LogUtil;
import app.device.PasswordStore;
import app.device.PermissionUtils;

import java.util.List;

public class AppLockActivity extends RootActivity {
	private static final String TAG = AppLockActivity.class.getSimpleName();
	private ProgressDialog progressDialog;
	private AppListLoader appRepository;
	private AppLockClient lockService;
	/**
	 * Set when a tap starts a move and cleared at the end of every handler message or by a
	 * cancelled check or dismissed dialog; taps that arrive while it is set are ignored.
	 */
	private boolean busy;
	private GridView unlockedGrid;
	private GridView lockedGrid;
	private LockItemClickListener lockListener;
	private UnlockItemClickListener unlockListener;
	/**
	 * Assigned in loadApps and then changed in place by the click callbacks; after a move the
	 * adapters are only notified, not rebuilt, so they must still be showing these same lists.
	 */
	private List<App> lockedApps;
	private List<App> unlockedApps;
	private AppAdapter unlockedAdapter;
	private AppAdapter lockedAdapter;
	/**
	 * Index into unlockedApps saved at tap time and read later by lockSelectedApp, after the
	 * membership check or on return from another activity.
	 */
	private int selectedPosition;

	@Override
	public int getLayoutId() {
		return R.layout.app_lock_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRepository = new AppListLoader(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		initViews();
		// The service is bound here only if both permissions are granted and
		// checkAppLockState(false) returns true; otherwise binding is retried after the first lock
		// (message 3) or in onActivityResult.
		if (PermissionUtils.hasUsageStatsPermission(this)
				&& PermissionUtils.hasOverlayPermission(this)
				&& AppUtils.checkAppLockState(this, false)) {
			lockService = new AppLockClient(this);
			lockService.bind();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made in other screens appear here; each reload
		// replaces both lists and, through message 1, both adapters.
		loadApps();

		// 展示权限窗
		PrivateSpaceApplication.showPermissionDialog(this);
	}

	@Override
	protected void onDestroy() {
		// lockService stays null when none of the binding paths ran.
		if (lockService != null)
			lockService.unbind();
		super.onDestroy();
	}

	private void initViews() {
		LogUtil.logDebug(TAG, "applock activity");
		showBackButton();
		setTitleText(getResources().getString(R.string.menu_app_lock));
		
		lockedGrid = (GridView) findViewById(R.id.lockedGrid);
		unlockedGrid = (GridView) findViewById(R.id.unlockedGrid);
		lockListener = new LockItemClickListener();
		unlockListener = new UnlockItemClickListener();

		lockedGrid.setOnItemClickListener(lockListener);
		unlockedGrid.setOnItemClickListener(unlockListener);
	}

	
	private void loadApps() {
		progressDialog.setMessage(getString(R.string.app_load_progress));
		progressDialog.show();
		// The results reach the views only through message codes, never directly from this
		// callback.
		DatabaseHelper.getInstance().execute(new DbCallback() {
			@Override
			public void execute(SQLiteDatabase db) {
				lockedApps = appRepository.loadApps(new StringDao(db));
				unlockedApps = appRepository.getAppsExcluding(lockedApps);
				
				// Code 1 builds the adapters and closes the progress dialog, while code 2 only
				// logs.
				if (lockedApps.size() > 0 || unlockedApps.size() > 0) {
					messageHandler.sendEmptyMessage(1);
				}else{
					messageHandler.sendEmptyMessage(2);
				}
			}
		}, false);
	}

	/**
	 * Message codes: 1 load finished, 2 nothing to show, 3 an app was locked, 4 an app was
	 * unlocked. Every code ends by clearing busy, so the next tap is accepted only once the grids
	 * reflect the previous move.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LogUtil.logDebug(TAG, "app加载完毕");
				lockedAdapter = new AppAdapter(AppLockActivity.this, lockedApps);
				unlockedAdapter = new AppAdapter(AppLockActivity.this,
						unlockedApps);

				lockedGrid.setAdapter(lockedAdapter);
				unlockedGrid.setAdapter(unlockedAdapter);
				dismissDialogSafely(AppLockActivity.this, progressDialog);
				break;
			case 2:
				LogUtil.logDebug(TAG, "nodata");
				break;
			case 3:
				LogUtil.logDebug(TAG, "update_LOCK");
				lockedAdapter.notifyDataSetChanged();
				unlockedAdapter.notifyDataSetChanged();
				lockedGrid.smoothScrollToPosition(0);
				AppUtils.showCommentDialog(AppLockActivity.this);
				// After a lock, if the permissions are present but checkAppLockState(false) is
				// still false, the service is bound and checkAppLockState is then called with
				// true.
				if (PermissionUtils.hasUsageStatsPermission(AppLockActivity.this)
						&& PermissionUtils.hasOverlayPermission(AppLockActivity.this)
						&& !AppUtils.checkAppLockState(AppLockActivity.this, false)) {
					lockService = new AppLockClient(AppLockActivity.this);
					lockService.bind();
					AppUtils.checkAppLockState(AppLockActivity.this, true);
				}
				break;
			case 4:
				LogUtil.logDebug(TAG, "update_unlock");
				lockedAdapter.notifyDataSetChanged();
				unlockedAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			busy = false;
		}
	};

	/**
	 * Tap on the locked grid: deletes the app's package from the store and moves the app to the
	 * end of unlockedApps, then posts code 4.
	 */
	private class LockItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if (busy) {
				return;
			}
			busy = true;
			LogUtil.logInfo(TAG, "locked位置：" + position);
			LogUtil.logDebug(TAG, "点击加锁的应用的名字："
					+ lockedApps.get(position).name);
			DatabaseHelper.getInstance().execute(new DbCallback() {
				@Override
				public void execute(SQLiteDatabase db) {
					// position was captured when the tap happened; busy stops another tap from
					// shifting the list before this runs.
					final App app = lockedApps.get(position);
					StringDao dao = new StringDao(db);
					dao.delete(app.packageName);
					unlockedApps.add(app);
					lockedApps.remove(position);
					if (lockService != null) {
						try {
							// A RemoteException is only printed, and the list move and message 4
							// still go ahead.
							lockService.notifyAppsChanged(false, app.packageName);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					messageHandler.sendEmptyMessage(4);
				}
			}, true);
		}

	}

	/**
	 * Tap on the unlocked grid. With a stored password, the membership check decides, and
	 * confirming locks the app at selectedPosition. Without one, a dialog offers the set-password
	 * screen.
	 */
	private class UnlockItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if (busy) {
				return;
			}
			busy = true;
			selectedPosition = position;
			LogUtil.logDebug(TAG, "点击未加锁应用的名字："
					+ unlockedApps.get(position).name);
			if (PasswordStore.isPasswordStored()) {
				MembershipManager.getInstance().checkMembership(
						AppLockActivity.this, 3, true,
						new MembershipManager.MembershipCallback() {
							@Override
							public void onConfirm() {
								lockSelectedApp();
							}

							@Override
							public void onCancel() {
								busy = false;
							}
						});
			} else {
				// No password yet: offer to set one before locking apps
				@SuppressWarnings("deprecation")
				AlertDialog dialog = new AlertDialog.Builder(
						AppLockActivity.this)
						.setTitle("")
						.setMessage(
								getResources().getString(R.string.tip_set_pwd))
						.setPositiveButton(
								getResources().getString(
										R.string.btn_set_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										dialog.dismiss();
									}
								})
						.setNegativeButton(
								getResources()
										.getString(R.string.btn_set_now),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										dialog.dismiss();
										Intent intent2 = new Intent(
												AppLockActivity.this,
												SetPwdActivity.class);
										intent2.putExtra("setpwd", true);
										startActivityForResult(intent2, 1);
									}
								}).show();
				// Both buttons dismiss the dialog, so this listener is where busy is released for
				// either choice.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						busy = false;
					}
				});
			}

		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Codes 1 to 3 (1 is the set-password screen started above) only retry binding the service
		// when the permissions and lock state allow it.
		if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
			if (PermissionUtils.hasUsageStatsPermission(this)
					&& PermissionUtils.hasOverlayPermission(this)
					&& AppUtils.checkAppLockState(this, false)) {
				lockService = new AppLockClient(this);
				lockService.bind();
			}
		}
		// For any other request code, when a password is stored, the membership check runs again,
		// and confirming locks the app at the selectedPosition saved earlier.
		if (PasswordStore.isPasswordStored() && requestCode != 1
				&& requestCode != 2 && requestCode != 3) {
			busy = true;
			MembershipManager.getInstance().checkMembership(
					AppLockActivity.this, 3, true,
					new MembershipManager.MembershipCallback() {
						@Override
						public void onConfirm() {
							lockSelectedApp();
						}

						@Override
						public void onCancel() {
							busy = false;
						}
					});
		}
	}

	/**
	 * Saves the package to the store, moves the app to the front of lockedApps and posts code 3.
	 * The App object is read before the callback runs, but the removal uses selectedPosition as it
	 * stands when the callback runs.
	 */
	private void lockSelectedApp() {
		// unlockedApps is null until the first load callback has run.
		if (unlockedApps == null) {
			return;
		}
		final App app = unlockedApps.get(selectedPosition);
		DatabaseHelper.getInstance().execute(new DbCallback() {
			@Override
			public void execute(SQLiteDatabase db) {
				StringDao dao = new StringDao(db);
				dao.insert(app.packageName);
				// Inserting at 0 puts the newly locked app first, which matches the handler's
				// scroll to position 0.
				lockedApps.add(0, app);
				unlockedApps.remove(selectedPosition);
				if (lockService != null) {
					try {
						lockService.notifyAppsChanged(true, app.packageName);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				messageHandler.sendEmptyMessage(3);
			}
		}, true);
	}
}
