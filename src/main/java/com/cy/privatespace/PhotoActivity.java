/*
 * Shows one folder's hidden photos in a grid and lets the user select, restore or delete them, or
 * open the add-photo screen once storage permission is granted. onResume calls loadPhotos, which
 * reads the folder's paths through DatabaseHelper and posts code 1 (photos found) or 2 (none) to
 * the handler. Background restore and delete tasks report back through that same handler, which
 * refreshes the grid, toolbars and progress dialogs on the main thread. Edit mode is shared by the
 * back button, onKeyDown and the handler, and selection is kept in the adapter and copied into
 * selectedPositions, selectedPaths and allSelected. After storage permission is granted, the
 * screen shows a loading dialog and migrates the database, and 500 ms later code 12 re-reads the
 * folder and reopens the add screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cy.privatespace.adapter.EncyPhotoAdapter;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.view.LoadingDialog;

import app.db.ImageDao;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import java.util.ArrayList;
import java.util.List;

import app.device.LogUtil;
import app.device.UserPrefs;
import app.db.PackageDao;
import app.device.PermissionConstants;
import app.device.AppPrefs;
import app.device.BadgeUtil;
import app.device.AppUtils;
import app.device.CommonDialog;
import app.device.DbMigrator;
import app.device.DeviceUtils;

import state.AppState;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import app.db.task.ImagePathRestoreTask;

// 照片界面
@SuppressLint("HandlerLeak")
public class PhotoActivity extends RootActivity
        implements EasyPermissions.PermissionCallbacks {
	private static final String TAG = "PhotoActivity";

	private com.cy.privatespace.service.ImageFolderLoader imageService;
	/**
	 * Replaced as a whole by loadPhotos on the database callback, then handed to the adapter by
	 * messages 1 and 2; message 9 also posts it as a sticky EventBus event.
	 */
	private ArrayList<String> photoPaths = new ArrayList<String>();
	private app.db.task.ImageDeleteTask deleteTask;
	private ProgressDialog progressDialog;
	private ProgressDialog restoreProgressDialog;
	private GridView photoGrid;
	private EncyPhotoAdapter photoAdapter;
	/**
	 * Holds the screen width from AppUtils.getScreenWidth, which is passed to the adapter as its
	 * last constructor argument.
	 */
	private int gridColumns;
	public LoadingDialog loadingDialog;
	private CommonDialog deleteDialog;

	private LinearLayout addButton;
	private LinearLayout editButton;

	private LinearLayout normalToolbar;
	private LinearLayout editToolbar;
	private LinearLayout emptyView;

	private ImageView backIcon;
	private ImageView editIcon;
	private ImageView selectAllIcon;

	private TextView selectCountText;
	private ImageView bottomLeftIcon;
	private ImageView bottomRightIcon;
	private TextView bottomLeftText;
	private TextView bottomRightText;

	private LinearLayout cancelButton;
	private LinearLayout restoreButton;

	private RelativeLayout deleteButton;

	/**
	 * Holds the adapter's selected positions. Message 4 replaces it with the adapter's current
	 * list instead of copying into it.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	private List<String> selectedPaths = new ArrayList<String>();

	private app.db.task.ImagePathRestoreTask batchRestoreTask;

	private app.db.task.ImagePathDeleteTask batchDeleteTask;

	private ImageBean packageBean;

	/**
	 * Makes an empty folder open the add screen automatically just once. Restore, delete and the
	 * first-use dialog set it false, so a folder they leave empty stays on this screen.
	 */
	boolean firstEntry = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridColumns = AppUtils.getScreenWidth(this);
		applyImmersive(false);

		// May be null. The title then falls back to the default folder name and openAddPhoto sends
		// packageId 0.
		packageBean = (ImageBean) getIntent().getSerializableExtra("PackageObject");
		imageService = new com.cy.privatespace.service.ImageFolderLoader(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.default_progress_text));
		// Restores use a separate horizontal dialog whose progress is counted in photos. It cannot
		// be cancelled, so a back press reaches only progressKeyListener.
		restoreProgressDialog = new ProgressDialog(this);
		restoreProgressDialog.setMessage(getResources().getString(R.string.toast_file_loading));
		restoreProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		restoreProgressDialog.setCancelable(false);

		restoreProgressDialog.setOnKeyListener(progressKeyListener);
		initViews();
	}

	private void initViews() {
		LogUtil.logDebug(TAG, "photo activity");
		setTitleText(packageBean == null ? getResources().getString(R.string.default_top_package) : packageBean.getFolderName());
		showBackButtonWithListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (editMode) {
					exitEditMode();
				} else {
					finish();
				}
			}
		});

		selectAllIcon = (ImageView) findViewById(R.id.select_all_icon);
		selectAllIcon.setOnClickListener(clickListener);
		normalToolbar = (LinearLayout) findViewById(R.id.normal_toolbar);
		normalToolbar.setVisibility(View.VISIBLE);
		photoGrid = (GridView) findViewById(R.id.image_grid);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		editToolbar = (LinearLayout) findViewById(R.id.edit_toolbar);
		editToolbar.setVisibility(View.GONE);

		addButton = (LinearLayout) findViewById(R.id.add_icon);
		addButton.setOnClickListener(clickListener);
		editButton = (LinearLayout) findViewById(R.id.edit_icon);
		editButton.setOnClickListener(clickListener);

		backIcon = (ImageView) findViewById(R.id.back_icon);
		editIcon = (ImageView) findViewById(R.id.edit_mode_btn);
		LogUtil.logDebug(TAG, "photoactivity initview end");
		// The adapter gets the handler, so selection changes and single-photo actions can come
		// back as handler messages. Codes 5 and 8 carry one path in their data bundle.
		photoAdapter = new EncyPhotoAdapter(this, photoPaths, photoGrid, handler, gridColumns);
		photoGrid.setAdapter(photoAdapter);

		cancelButton = (LinearLayout) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(clickListener);
		restoreButton = (LinearLayout) findViewById(R.id.restore_btn);
		restoreButton.setOnClickListener(clickListener);

		deleteButton = (RelativeLayout) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(clickListener);

		selectCountText = (TextView) findViewById(R.id.select_count);
		bottomLeftText = (TextView) findViewById(R.id.bottom_left_text);
		bottomRightText = (TextView) findViewById(R.id.bottom_right_text);
		bottomLeftIcon = (ImageView) findViewById(R.id.bottom_left_icon);
		bottomRightIcon = (ImageView) findViewById(R.id.bottom_right_icon);

	}

	/**
	 * Level 1 shows the restore and delete buttons in their active blue drawables, and any other
	 * level greys them. Level 0 also resets the selection badge to 0.
	 */
	private void updateBottomBar(int level) {
		bottomLeftIcon.setBackgroundResource(level == 1 ? R.drawable.background_btn : R.drawable.background_btn_grey);
		bottomRightIcon.setBackgroundResource(level == 1 ? R.drawable.delete_icon_blue : R.drawable.delete_icon_grey);
		BadgeUtil.setTextColors(this, level, bottomLeftText, bottomRightText);
		if (level == 0) {
			BadgeUtil.setUnreadBadge(this, 0, selectCountText);
		}
	}

	/**
	 * Clears any earlier selection and greys the bottom bar, so edit mode always starts with
	 * nothing chosen.
	 */
	public void enterEditMode() {
		LogUtil.logDebug(TAG, "进入编辑模式");
		editMode = true;
		editIcon.setBackgroundResource(R.drawable.edit_mode_none);
		normalToolbar.setVisibility(View.GONE);
		editToolbar.setVisibility(View.VISIBLE);
		setTitleText(getResources().getString(R.string.txt_phote_select));
		updateBottomBar(0);
		hideBanner();
		photoAdapter.setEdit(true);
		photoAdapter.clearSelect();
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the selection and greys the bar as entering does, then restores the normal title and
	 * banner.
	 */
	public void exitEditMode() {
		LogUtil.logDebug(TAG, "退出编辑模式");
		editMode = false;
		editIcon.setBackgroundResource(R.drawable.edit_mode_normal);
		showBanner();
		normalToolbar.setVisibility(View.VISIBLE);
		editToolbar.setVisibility(View.GONE);
		setTitleText(packageBean == null ? getResources().getString(R.string.default_top_package) : packageBean.getFolderName());
		updateBottomBar(0);
		photoAdapter.setEdit(false);
		photoAdapter.clearSelect();
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Mirrors whether every photo is selected. Message 4 recomputes it, e.g. 5 selected out of 5
	 * paths gives true and 4 out of 5 gives false, and the select-all icon toggles it.
	 */
	private boolean allSelected = false;

	/**
	 * Created on the main thread, so background tasks and the database callback post their result
	 * codes here and all view changes run on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 扫描图片成功
				LogUtil.logInfo(TAG, "scan_ok");
				// Calling exitEditMode after a reload clears any selection, since positions may no
				// longer match the new list.
				photoAdapter.setData(photoPaths);
				LogUtil.logInfo(TAG, "data notify");
				photoGrid.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				updateBottomBar(0);
				exitEditMode();
				dismissDialogSafely(PhotoActivity.this, progressDialog);
				// The comment dialog opens on every code 1 while the launching intent carries this
				// extra, not only on the first load.
				if (getIntent().getBooleanExtra("show_dialog_intent_sign", false)) {
					AppUtils.showCommentDialog(PhotoActivity.this);
				}
				break;
			case 2:
				// 没有图片
				LogUtil.logInfo(TAG, "no pic");
				photoAdapter.setData(photoPaths);
				photoGrid.setVisibility(View.GONE);
				// 显示没有图片的提示信息
				emptyView.setVisibility(View.VISIBLE);
				updateBottomBar(0);
				exitEditMode();
				// Overrides the normal icon that exitEditMode just set, because an empty folder
				// has nothing to edit.
				editIcon.setBackgroundResource(R.drawable.edit_mode_none);
				dismissDialogSafely(PhotoActivity.this, progressDialog);
				if (firstEntry) {
					LogUtil.logDebug(TAG, "直接进入photo添加界面");
					firstEntry = false;
					openAddPhoto();
				}
				break;
			case 3:
				LogUtil.logDebug(TAG, "图片处理完成");
				dismissDialogSafely(PhotoActivity.this, progressDialog);
				break;
			case 4:
				// 照片被选中,更新底部按钮
				LogUtil.logDebug(TAG, "选中图片，更新底部按钮");
				// The cleared list is then swapped for the adapter's current selection list.
				selectedPositions.clear();
				selectedPositions = photoAdapter.getSelectItems();
				if (selectedPositions.size() > 0) {
					BadgeUtil.setUnreadBadge(PhotoActivity.this, selectedPositions.size(), selectCountText);
					updateBottomBar(1);
					// Compares the selection count with the number of loaded paths to decide the
					// select-all icon.
					if (selectedPositions.size() == photoPaths.size()) {
						selectAllIcon.setImageResource(R.drawable.check_select);
						allSelected = true;
					} else {
						selectAllIcon.setImageResource(R.drawable.circle_icon);
						allSelected = false;
					}
				} else {
					selectAllIcon.setImageResource(R.drawable.circle_icon);
					allSelected = false;
					updateBottomBar(0);
				}

				break;
			case 5:
				String oriPath = msg.getData().getString("photoPath");
				progressDialog.setMessage(getResources().getString(R.string.toast_file_loading));
				progressDialog.show();
				// Restores one photo on a DbThread, which posts code 6 when it finishes.
				new RestoreTask(oriPath).start();
				break;
			case 6:
				LogUtil.logDebug(TAG, "还原完成");
				LogUtil.logDebug(TAG, "刷新界面");
				dismissDialogSafely(PhotoActivity.this, progressDialog);
				// Resets the bar so the next batch restore starts from 0.
				restoreProgressDialog.setProgress(0);
				dismissDialogSafely(PhotoActivity.this, restoreProgressDialog);
				firstEntry = false;
				loadPhotos();
				break;
			case 7:
				LogUtil.logDebug(TAG, "删除完成");
				LogUtil.logDebug(TAG, "刷新界面");
				dismissDialogSafely(PhotoActivity.this, progressDialog);
				firstEntry = false;
				loadPhotos();
				break;
			case 8:
				LogUtil.logDebug(TAG, "删除");
				String photoDeletePath = msg.getData().getString("photoDeletePath");
				progressDialog.setMessage(getResources().getString(R.string.toast_file_loading));
				progressDialog.show();
				// A single-photo delete runs on a plain thread, and its result code is posted to
				// this handler.
				deleteTask = new app.db.task.ImageDeleteTask(imageService, handler, photoDeletePath);
				new Thread(deleteTask).start();
				break;
			case 9:
				// A sticky post stays available, so a subscriber registered later still receives
				// the current path list.
				EventBus.getDefault().postSticky(photoPaths);
				break;
			case 11:
				// arg1 is the number of photos restored so far, measured against the max set when
				// the batch started, e.g. 2 of 4.
				LogUtil.logInfo(TAG, "还原进度：" + msg.arg1);
				restoreProgressDialog.setProgress(msg.arg1);
				break;
			case 12:
				// Re-reads the folder record by name after the database migration, so the id
				// passed to the add screen comes from the migrated data.
				packageBean = new PackageDao(DatabaseHelper.getInstance().getDatabase()).getImageByName(PhotoActivity.this, packageBean.getFolderName());
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				openAddPhoto();
				break;
			// Sent 2000 ms after the first back press on the restore dialog, closing the window in
			// which a second press cancels.
			case 100:
				// 两次返回键的等待时间已过
				exitPending = false;
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.cancel_btn:
				LogUtil.logDebug(TAG, "取消-退出编辑模式");
				exitEditMode();
				break;
			case R.id.restore_btn:
				LogUtil.logInfo(TAG, "恢复");
				// Takes a fresh copy of the selected paths. The progress max is the selection
				// size, so code 11 progress fills the bar at the last photo.
				selectedPaths.clear();
				selectedPaths = photoAdapter.getSelectImages();
				LogUtil.logInfo(TAG, "恢复数目：" + selectedPaths.size());
				restoreProgressDialog.setMax(selectedPaths.size());
				restoreProgressDialog.show();
				batchRestoreTask = new ImagePathRestoreTask(imageService, handler, selectedPaths);
				new Thread(batchRestoreTask).start();
				break;
			case R.id.delete_btn:
				LogUtil.logInfo(TAG, "删除");

				// Type 6 builds the delete confirmation. Only the right button starts the delete,
				// but every click dismisses the dialog.
				CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(PhotoActivity.this);
				builder.setType(6);
				builder.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.dialog_right_button:
							progressDialog.setMessage(getResources().getString(R.string.progress_delete_text));
							progressDialog.show();
							selectedPaths = photoAdapter.getSelectImages();
							batchDeleteTask = new app.db.task.ImagePathDeleteTask(imageService, handler, selectedPaths);
							new Thread(batchDeleteTask).start();
							break;
						}
						deleteDialog.dismiss();
					}
				});
				deleteDialog = builder.build();
				deleteDialog.show();
				break;
			// Clears the selection before leaving, so returning to the grid does not keep stale
			// choices.
			case R.id.add_icon:
				LogUtil.logDebug(TAG, "添加新图片");
				photoAdapter.clearSelect();
				openAddPhoto();
				break;
			case R.id.edit_icon:
				LogUtil.logDebug(TAG, "进入编辑模式");
				enterEditMode();
				break;
			case R.id.select_all_icon:
				// Toggles between selecting and unselecting every loaded path, then redraws the
				// grid so the check marks update.
				if (!allSelected) {
					selectAllIcon.setImageResource(R.drawable.check_select);
					photoAdapter.setAllSetlect(photoPaths);
					photoAdapter.notifyDataSetChanged();
					allSelected = true;
				} else {
					selectAllIcon.setImageResource(R.drawable.circle_icon);
					photoAdapter.setAllUnselect(photoPaths);
					photoAdapter.notifyDataSetChanged();
					allSelected = false;
				}
				break;
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Closes any explanation dialog DeviceUtils is showing before EasyPermissions handles the
		// result.
		if (DeviceUtils.getShowingDialog() != null) {
			DeviceUtils.getShowingDialog().dismiss();
		}
		// Passes the result to EasyPermissions, which then calls onPermissionsGranted() or
		// onPermissionsDenied().
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> requestPermissions) {
		// Only the first permission in the denied list is checked. A storage denial is recorded in
		// AppPrefs.
		if (requestPermissions.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
			AppPrefs.setStorageState(PhotoActivity.this, true);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> requestPermissions) {
		// Runs the same sequence as the code 5000 branch of onActivityResult: clear the relogin
		// flag, show the loading dialog, migrate, then post code 12 after 500 ms.
		if (requestPermissions.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
			UserPrefs.clearNeedRelogin(PhotoActivity.this);
			showLoadingDialog(PhotoActivity.this, "请稍等，正在努力加载中...").show();
			DbMigrator.migrateDatabase(PhotoActivity.this);
			handler.sendEmptyMessageDelayed(12, 500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5000 is the request code that openAddPhoto passes to DeviceUtils. Permission is checked
		// again because the user may come back from that screen without granting it.
		if (requestCode == 5000 && DeviceUtils.hasPermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
			UserPrefs.clearNeedRelogin(this);
			showLoadingDialog(this, "请稍等，正在努力加载中...").show();
			DbMigrator.migrateDatabase(this);
			handler.sendEmptyMessageDelayed(12, 500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.inForeground = true;
		AppState.pauseCount = 0;
		// On the very first visit a dialog is shown instead of loading photos, and agreeing opens
		// the add screen directly. On later visits every resume reloads the grid.
		if (UserPrefs.isFirstPhoto(this)) {
			UserPrefs.setFirstPhotoUsed(this);
			new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.toast_no_pic)).setPositiveButton(getResources().getString(R.string.dialog_agree_button), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					firstEntry = false;
					LogUtil.logDebug(TAG, "直接进入photo添加界面");
					openAddPhoto();
				}
			}).show();
		} else {
			loadPhotos();
		}

	}

	// 从数据库读取当前相册的图片路径
	private void loadPhotos() {
		// The query runs inside DatabaseHelper's callback, and the result goes to the handler
		// rather than to views, so the grid changes on the main thread.
		DatabaseHelper.getInstance().execute(new DbCallback() {

			@Override
			public void execute(SQLiteDatabase db) {
				// A null result becomes an empty list, so the size check below sends code 2
				// instead of failing.
				photoPaths = (ArrayList<String>) new ImageDao(db).getPathsByFolderId(packageBean.getId());
				if (photoPaths == null) {
					photoPaths = new ArrayList<String>();
				}
				if (photoPaths.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}, false);
	}

	// 获得权限后进入添加图片界面
	private void openAddPhoto() {
		// The add screen opens only from the granted callback, and the request uses code 5000,
		// which onActivityResult checks.
		DeviceUtils.requestStoragePermission(this, 5000, new DeviceUtils.PermissionCallback() {

			@Override
			public void onGranted() {
				Intent intent = new Intent(PhotoActivity.this, PhotoPackageActivity.class);
				intent.putExtra("packageId", packageBean != null ? packageBean.getId() : 0);
				startActivity(intent);
			}
		});
	}

	/**
	 * Restores one path with an ImageDao on the database the DbThread passes in, then posts code 6
	 * so the grid reloads.
	 */
	class RestoreTask extends app.db.task.DbThread {
		private String photoPath;

		public RestoreTask(String photoPath) {
			super(true);
			this.photoPath = photoPath;
		}

		@Override
		public void execute(SQLiteDatabase db) {
			imageService.restorePath(photoPath, new ImageDao(db));
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * Reuses an open loading dialog, so later calls ignore their activity and message. Dismissing
	 * it clears the field, and the next call builds a new one.
	 */
	public LoadingDialog showLoadingDialog(Activity activity, String msg) {
		if (this.loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setMessage(msg);
			loadingDialog.setOnDismissListener(dialog -> onLoadingDismiss(dialog));
			loadingDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKeyFirstPress(dialog, keyCode, event));
		}

		return loadingDialog;
	}

	private void onLoadingDismiss(DialogInterface dialog) {
		this.loadingDialog = null;
	}

	/**
	 * Returning true consumes a back key event whose repeat count is 0, so a single back press
	 * does not close the loading dialog. Only repeats from a held key pass through.
	 */
	private static boolean isBackKeyFirstPress(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

	boolean editMode = false;
	boolean exitPending;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back leaves edit mode and the key is consumed. Otherwise the activity's
		// normal back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			exitEditMode();
			return true;
		} else {
			LogUtil.logDebug(TAG, "按下返回键");
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Attached only to the restore progress dialog. A first back press shows a toast and arms
	 * exitPending for 2000 ms. A second press inside that window cancels the batch restore, closes
	 * the dialog and sends code 6 to reload the grid.
	 */
	private DialogInterface.OnKeyListener progressKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
				if (!exitPending) {
					exitPending = true;
					Toast.makeText(PhotoActivity.this, getString(R.string.toast_exit_reloging), Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(100, 2000);
				} else if (batchRestoreTask != null) {
					LogUtil.logDebug(TAG, "终止恢复操作----------------");
					batchRestoreTask.cancel();
					dismissDialogSafely(PhotoActivity.this, restoreProgressDialog);
					handler.sendEmptyMessage(6);
				}
			}
			return false;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo;
	}
}
