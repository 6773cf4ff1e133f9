/*
 * Lets the user pick photos from one image folder on the device and move them into a private
 * package. onCreate shows a loading dialog, and a worker thread groups device images by folder,
 * takes the folder at the "position" extra and posts message 1 (grid) or 2 (empty view) to the
 * main-thread handler. Selection changes arrive as message 4 and drive the select-all box and
 * bottom bar. Confirming passes a membership check, then startProcessing gives the selected paths
 * to a FileMoveTask on another thread; the handler shows progress for 11 and 12, and message 3
 * opens the package page through a database callback.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.PhotoAdapter;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageFolderLoader;

import app.ads.MembershipManager;

import app.db.PackageDao;

import app.db.task.FileMoveTask;

import activity.stack.ActivityStack;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.AppUtils;
import app.device.BadgeUtil;
import app.device.LogUtil;
import app.device.PasswordStore;

import state.AppState;

/**
 * 加密照片--加入进来
 */
@SuppressLint("HandlerLeak")
public class PhotoAddActivity extends RootActivity {

	private static final String TAG = "PhotoAddActivity";

	// 当前界面展示图片的文件夹名称
	private String folderName;
	// 没有图片时显示的提示布局
	private LinearLayout emptyView;
	// 显示所有照片的GridView控件
	private GridView photoGrid;
	// 从手机内存获取的所有被展示的照片集合
	private List<String> imagePaths;
	// 选中的图片的位置集合
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	// 选中的图片的绝对路径集合
	private List<String> selectedPaths = new ArrayList<String>();
	// 主要用于异步加载图片
	private PhotoAdapter photoAdapter;
	// 返回按钮
	private LinearLayout backLayout;
	// 底部的悬浮条
	private LinearLayout footerLayout;
	// 底部悬浮条上面的照片选中修改按钮
	private TextView bottomActionText;
	// 底部悬浮条上面的照片选中数量
	private TextView selectedCountText;
	// 确认按钮
	private RelativeLayout confirmLayout;
	// 底部悬浮条上面的恢复按钮
	private ImageView bottomButton;
	// 底部悬浮条上面的选择全部
	private ImageView selectAllButton;

	/**
	 * Handed to FileMoveTask by startProcessing; the folder scan in loadImageFolders builds its
	 * own loader instead.
	 */
	private ImageFolderLoader imageFolderLoader;

	/**
	 * Holds the screen width from AppUtils.getScreenWidth and is passed as the last PhotoAdapter
	 * argument.
	 */
	private int columnCount;

	private ProgressDialog loadingDialog;
	/**
	 * Horizontal, non-cancelable bar whose max is set to the number of selected photos before each
	 * move.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Target package from the "packageId" extra; 0 means none, and a package chosen in
	 * SelectPackageActivity replaces it.
	 */
	private int packageId;

	private boolean fromNotification = false;

	/**
	 * Kept in a field so the progress dialog's back-key listener can cancel a running move.
	 */
	FileMoveTask transferTask;
	/**
	 * Created during field initialization on the main thread, so the worker threads post all UI
	 * updates here. Codes: 1 show grid, 2 show empty view, 3 move finished, 4 selection changed,
	 * 11 progress value in arg1, 12 hide the progress bar.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// A new adapter is built on each load, so the select-all box and bottom bar are reset
			// to the unselected state to match it.
			case 1:
				// 显示展示图片的GridView控件
				showBanner();
				emptyView.setVisibility(View.GONE);
				photoGrid.setVisibility(View.VISIBLE);
				photoAdapter = new PhotoAdapter(PhotoAddActivity.this, imagePaths, photoGrid,
						handler, columnCount);
				photoGrid.setAdapter(photoAdapter);
				footerLayout.setVisibility(View.VISIBLE);
				selectAllButton.setImageResource(R.drawable.checkbox_normal);
				updateBottomBar(0);
				dismissDialogSafely(PhotoAddActivity.this, loadingDialog);
				break;
			case 2:// 不能显示展示图片的GridView控件
				hideBanner();
				dismissDialogSafely(PhotoAddActivity.this, loadingDialog);
				selectAllButton.setImageResource(R.drawable.checkbox_normal);
				photoGrid.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				footerLayout.setVisibility(View.GONE);
				break;
			// Also sent after the back key cancels a move, so cancelling leaves through the same
			// exit as finishing.
			case 3:// 转移完成--
				// 打开套图页面
				AppUtils.showToastRes(PhotoAddActivity.this, R.string.moved);
				openPackageAfterImport();
				break;

			case 11:// 更新转移进度
				progressDialog.setProgress(msg.arg1);
				break;
			case 12:
				// 隐藏进度条
				progressDialog.dismiss();
				break;

			case 4:// 更新显示选中图片的数量；更新底部按钮
				// Selection messages can arrive before the grid exists; without the adapter there
				// is nothing to read.
				if (photoAdapter != null) {
					LogUtil.logDebug(TAG, "选中图片，更新底部按钮");
					List<Integer> params = photoAdapter.getSelectItems();
					selectedPositions = params;
					if (selectedPositions.size() > 0) {
						BadgeUtil.setUnreadBadge(PhotoAddActivity.this, selectedPositions.size(),
								selectedCountText);
						updateBottomBar(1);

						// Compares counts only, e.g. 12 selected out of 12 paths checks the box,
						// while 11 of 12 clears it.
						if (selectedPositions.size() == imagePaths.size()) {// 所有都选中
							selectAllButton.setImageResource(R.drawable.checkbox_master_pn);
							allSelected = true;
						} else {
							selectAllButton.setImageResource(R.drawable.checkbox_normal);
							allSelected = false;
						}
					} else {// 没有选中文件
						selectAllButton.setImageResource(R.drawable.checkbox_normal);
						allSelected = false;
						updateBottomBar(0);
					}
				}
				break;
			}

		};
	};
	/**
	 * Read by the select-all click to decide between selecting and clearing; message 4 recomputes
	 * it from the adapter.
	 */
	private boolean allSelected = false;

	// 初始化头部的返回键等界面控件
	private void initViews() {
		// At onCreate the worker thread has not yet set folderName, so the title falls back to the
		// all-photos string.
		String name = this.folderName;
		if (null == name) {
			name = getString(R.string.all_photos);
		}
		setTitleText(name);
		showBackButton();
		showBanner();
		selectAllButton = (ImageView) findViewById(R.id.tv_four);
		photoGrid = (GridView) findViewById(R.id.smallphoto_grid);
		emptyView = (LinearLayout) findViewById(R.id.ll_prompt);
		footerLayout = (LinearLayout) findViewById(R.id.rl_footer);
		selectAllButton.setOnClickListener(clickListener);
		bottomButton = (ImageView) findViewById(R.id.dele_button);
		bottomActionText = (TextView) findViewById(R.id.recover_text);
		selectedCountText = (TextView) findViewById(R.id.tv_checkbox);
		backLayout = (LinearLayout) findViewById(R.id.ll_backs);
		backLayout.setOnClickListener(clickListener);
		confirmLayout = (RelativeLayout) findViewById(R.id.ok_rl);
		confirmLayout.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.ll_backs) {// 返回按钮的点击事件
				finish();
			} else if (v.getId() == R.id.tv_four) {// 全选 的点击事件

				// Ignores taps before loading has finished and built the adapter.
				if (imagePaths != null && photoAdapter != null) {
					if (!allSelected) {// 全选
						selectAllButton.setImageResource(R.drawable.checkbox_master_pn);
						photoAdapter.setAllSetlect(imagePaths);
						photoAdapter.notifyDataSetChanged();
						allSelected = true;
					} else {// 全不选
						selectAllButton.setImageResource(R.drawable.checkbox_normal);
						photoAdapter.setAllUnselect(imagePaths);
						photoAdapter.notifyDataSetChanged();
						allSelected = false;
					}
				}
			} else if (v.getId() == R.id.ok_rl) {
				// When opened from a notification without a package, the user first picks one
				// (request 1111); otherwise the current id, possibly 0, is used.
				if (fromNotification && packageId < 1) {
					// 选择添加到的套图
					Intent intent = new Intent(PhotoAddActivity.this, SelectPackageActivity.class);
					startActivityForResult(intent, 1111);
				} else {
					confirmAndStartFor(packageId);
				}

			}

		}
	};

	// 显示图片的异步任务
	private void loadImageFolders() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives this worker thread a Looper so code that creates a Handler on it does not
				// fail; loop() is never run.
				Looper.prepare();

				// Starts as an empty list so the size check below posts message 2 when no folder
				// matches.
				imagePaths = new ArrayList<String>();
				HashMap<String, List<String>> folderMap = new ImageFolderLoader(PhotoAddActivity.this)
						.getImageFolders();
				List<ImageBean> folderBeans = buildImageBeans(folderMap);
				// Index into the folder list in HashMap iteration order; an index at or past the
				// folder count leaves the list empty.
				int position = getIntent().getIntExtra("position", 0);
				if (folderBeans.size() > 0 && position < folderBeans.size()) {
					// 当前被点击的图片的文件夹名称
					folderName = folderBeans.get(position).getFolderName();
					// 当前被点击的图片的文件夹中所有图片的绝对路径集合
					imagePaths = folderMap.get(folderBeans.get(position).getFolderPath());
				}

				if (imagePaths.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	// 媒体扫描完成后重新加载图片
	MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {

		@Override
		public void onScanCompleted(String path, Uri uri) {
			// Runs on the scanner's thread; loadImageFolders starts yet another worker thread.
			LogUtil.logInfo(TAG, "扫描完成");
			loadImageFolders();
		}
	};

	/**
	 * Set by the first back press during a move; the second press with it set cancels the move.
	 */
	boolean exitPressed;
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int p2, KeyEvent event) {
			// Acting only on ACTION_DOWN counts each press once, not again on key up.
			if (p2 == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!exitPressed) {
					exitPressed = true;
					Toast.makeText(PhotoAddActivity.this, getString(R.string.exit_progress_dialog),
							Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(100, 2000);
				} else {
					if (transferTask != null) {
						LogUtil.logDebug(TAG, "终止恢复操作----------------");
						// Cancels the task, closes the bar and sends message 3 so the package page
						// opens as on completion.
						transferTask.cancel();
						dismissDialogSafely(PhotoAddActivity.this, progressDialog);
						handler.sendEmptyMessage(3);
					}
				}
			}

			// Returning false leaves the key to the dialog, which is non-cancelable, so back never
			// closes it.
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		columnCount = AppUtils.getScreenWidth(this);

		applyImmersive(false);

		this.packageId = getIntent().getIntExtra("packageId", 0);
		// True when started from a notification; it decides whether a package must be chosen and
		// which activities are finished later.
		fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.loading_images));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources()
				.getString(R.string.moving_to_private_message_message));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(keyListener);

		imageFolderLoader = new ImageFolderLoader(this);

		initViews();

		// Clears the global lock flag while this picker is in use.
		AppState.needLock = false;

		// Shown before the scan starts; messages 1 and 2 both dismiss it.
		loadingDialog.show();
		loadImageFolders();
	}

	// 将当前被点击的展示图片的文件夹集合转为包含图片数量，顶部图片，名称信息的图片实体集合
	private List<ImageBean> buildImageBeans(HashMap<String, List<String>> folderMap) {
		// Each bean takes the folder's last path segment as its name, e.g. "/sdcard/DCIM/Camera"
		// becomes "Camera", and the first image path as its cover; value.get(0) needs every list
		// to be non-empty.
		List<ImageBean> list = new ArrayList<ImageBean>();
		if (folderMap.size() == 0)
			return list;

		for (Map.Entry<String, List<String>> entry : folderMap.entrySet()) {
			ImageBean imageBean = new ImageBean();
			String folderPath = entry.getKey();
			List<String> value = entry.getValue();
			imageBean.setFolderPath(folderPath);
			File file = new File(folderPath);
			imageBean.setFolderName(file.getName());
			imageBean.setImageCounts(value.size());
			imageBean.setTopImagePath(value.get(0));
			list.add(imageBean);
		}
		return list;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any membership dialogs so they do not outlive the visible activity.
		MembershipManager.getInstance().dismissDialogs();
	}

	/**
	 * Rebuilds selectedPaths from the adapter's positions each time, e.g. positions [0, 3] take
	 * imagePaths entries 0 and 3; with nothing selected, no dialog or task starts.
	 */
	private void startProcessing(int packageId) {
		if (photoAdapter == null) {
			return;
		}

		if (selectedPaths != null)
			selectedPaths.clear();

		List<Integer> params = photoAdapter.getSelectItems();
		selectedPositions = params;
		if (selectedPositions.size() > 0) {
			LogUtil.logDebug(TAG, "开始处理");

			// One progress step per selected file, so arg1 in message 11 is measured against this
			// count.
			progressDialog.setMax(selectedPositions.size());
			progressDialog.show();
			for (int i = 0; i < selectedPositions.size(); i++) {
				selectedPaths.add(imagePaths.get(selectedPositions.get(i)));
			}

			transferTask = new FileMoveTask(PhotoAddActivity.this, imageFolderLoader, handler,
					selectedPaths, packageId);

			new Thread(transferTask).start();
		}

	}

	// 进入PhotoActivity(图片展示界面)
	private void openPackageAfterImport() {
		// The package is looked up inside the database callback, then both dialogs close before
		// moving on; an existing package opens PhotoActivity with that package, otherwise the
		// package list opens.
		DatabaseHelper.getInstance().execute(new DbCallback() {
			@Override
			public void execute(SQLiteDatabase db) {

				PackageDao pkgDao = new PackageDao(db);
				ImageBean ib = pkgDao.getImageById(packageId);
				LogUtil.logDebug(TAG, "图片处理完成");
				dismissDialogSafely(PhotoAddActivity.this, loadingDialog);
				dismissDialogSafely(PhotoAddActivity.this, progressDialog);
				Intent intent = new Intent();
				if (null != ib && ib.getId() > 0) {
					intent.setClass(PhotoAddActivity.this, PhotoActivity.class);

					intent.putExtra("show_dialog_intent_sign", true);
					intent.putExtra("PackageObject", ib);

				} else {
					intent.setClass(PhotoAddActivity.this, EncyPhotoPackageActivity.class);
				}

				// From a notification, open package pages are finished first so the back stack
				// does not hold a stale one.
				if (fromNotification)
					ActivityStack.getInstance().finishActivitiesOfClass(PhotoPackageActivity.class);
				// CLEAR_TOP drops activities above the target if it is already in the stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}, false);
	}

	/**
	 * 1 shows the active button and text colour; 0 shows the inactive look and resets the count
	 * badge to 0.
	 */
	private void updateBottomBar(int enabled) {
		bottomButton.setBackgroundResource(enabled == 1 ? R.drawable.noencrypted_bottom_selector
				: R.drawable.delete_nointernet);
		BadgeUtil.setTextColor(this, enabled, bottomActionText);

		if (enabled == 0)
			BadgeUtil.setUnreadBadge(this, 0, selectedCountText);
	}

	private void confirmAndStartFor(final int packageId) {
		List<Integer> params = photoAdapter.getSelectItems();
		MembershipManager manager = MembershipManager.getInstance();

		// The third argument is true for up to five photos, e.g. 5 gives true and 6 gives false;
		// the move starts only from onConfirm, and onCancel leaves the selection as it is.
		manager.checkMembership(this, 1, params.size() <= 5, new MembershipManager.MembershipCallback() {
			@Override
			public void onConfirm() {
				startProcessing(packageId);
			}

			@Override
			public void onCancel() {

			}
		});
	}

	// 返回本界面后继续处理选中的图片
	private void confirmAndStart() {
		List<Integer> params = photoAdapter.getSelectItems();
		MembershipManager manager = MembershipManager.getInstance();

		manager.checkMembership(this, 1, params.size() <= 5, new MembershipManager.MembershipCallback() {
			@Override
			public void onConfirm() {
				// Reads the field when confirmed, so a package chosen earlier in onActivityResult
				// is used.
				startProcessing(PhotoAddActivity.this.packageId);
			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1111 starts a move only if the result code is also 1111 and a positive id came
		// back; otherwise packageId stays unchanged.
		if (requestCode == 1111) {
			int pid = data != null ? data.getIntExtra("packageId", 0) : 0;
			if (resultCode == 1111 && pid > 0) {
				this.packageId = pid;
				confirmAndStartFor(pid);
			}
		} else if (requestCode == 1 && PasswordStore.isPasswordStored()) {
			// Posted so confirmAndStart runs after onActivityResult returns, and only while a
			// password is stored.
			handler.post(() -> confirmAndStart());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only logs; the default back handling still runs and closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.logDebug(TAG, "按下返回键");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_smallphoto;
	}

}
