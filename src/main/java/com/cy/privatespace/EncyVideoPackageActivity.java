/*
 * Shows the encrypted video albums and lets the user create, rename, restore and delete them. Each
 * resume reloads the list through DatabaseHelper, which posts message 1 (albums found) or 2 (none)
 * to the handler so it can refresh the adapter. Background work (restore, delete, create and
 * rename tasks) reports back only through the shared handler, using numeric message codes; the
 * handler closes dialogs, shows toasts and reloads the list. Create and rename go through
 * PackageNameDialogActivity with request code 1111, and its result starts CreatePackageTask or
 * RenamePackageTask. Edit mode switches the toolbars and turns on selection in the adapter.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.adapter.EncyVideoGroupAdapter;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoScanner;

import app.db.PackageDao;
import app.db.VideoDao;
import app.db.DatabaseHelper;
import app.db.DbCallback;
import state.AppState;
import app.db.task.DbThread;
import task.RestoreVideoTask;
import app.db.task.VideoBatchStatusTask;
import app.db.task.VideoStatusTask;
import app.device.AppUtils;
import app.device.BadgeUtil;
import app.device.CommonDialog;
import app.device.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncyVideoPackageActivity extends RootActivity {
	private static final String TAG = "EncyVideoPackageActivity";
	/**
	 * Album list handed to the adapter; loadPackages replaces it with a new list rather than
	 * filling it.
	 */
	private List<VideoBean> allVideos = new ArrayList<VideoBean>();
	/**
	 * Positions selected in the adapter; updateSelection replaces it each time and compares its
	 * size with allVideos.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	private VideoScanner videoService;
	// 扫描完成后是否打开最新的相册
	private boolean openAfterScan;
	// 列表界面
	private ListView videoListView;
	private ImageView titleIcon;
	// 头部编辑按钮
	private LinearLayout editLayout;
	// 头部取消按钮
	private LinearLayout cancelLayout;
	// 头部删除按钮
	private RelativeLayout deleteLayout;
	// 进入编辑后提示选择的张数
	private TextView selectionCountView;
	protected ImageView topIcon;
	// 选择全部按钮
	private ImageView selectAllIcon;
	private LinearLayout restoreLayout;
	private TextView actionLabel;

	private TextView rightActionLabel;
	// 下部加号按钮
	private LinearLayout addFolderLayout;
	private LinearLayout normalToolbar;
	private LinearLayout editToolbar;
	private ProgressDialog loadingDialog;
	private RestoreVideoTask restoreTask;
	private VideoStatusTask deletePackageTask;
	private VideoBatchStatusTask deleteVideosTask;
	private ProgressDialog progressDialog;
	private EncyVideoGroupAdapter videoAdapter;
	private CommonDialog confirmDialog;
	private ImageView leftActionButton;
	private ImageView rightActionButton;
	/**
	 * Set by the first back press on the progress dialog; a second press within 2000 ms cancels
	 * the restore, and message 100 clears it after that delay.
	 */
	boolean backPressedOnce;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Loading finished: only closes the loading dialog.
			case 3:
				// 图片处理完成
				LogUtil.logDebug(TAG, "图片处理完成");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				break;
			case 4:
				// The selection changed, so the badge, bottom bar and select-all icon are rebuilt.
				updateSelection();
				break;
			case 5:
				// Restores a whole album, whose id comes in the "packageId" key, on a
				// RestorePackageTask thread, which posts 6 when it finishes.
				Bundle restoreData = msg.getData();
				int restoreId = restoreData.getInt("packageId");
				loadingDialog.setMessage(getResources().getString(
						R.string.media_restoring));
				loadingDialog.show();
				new RestorePackageTask(restoreId).start();
				break;
			case 6:
				// Restore finished or cancelled: the progress bar goes back to 0 before it is
				// hidden, so the next restore starts from empty, and then the list reloads.
				LogUtil.logDebug(TAG, "还原完成");
				LogUtil.logDebug(TAG, "刷新界面");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				progressDialog.setProgress(0);
				dismissDialogSafely(EncyVideoPackageActivity.this,progressDialog);
				loadPackages();
				break;
			case 7:
				LogUtil.logDebug(TAG, "删除完成");
				LogUtil.logDebug(TAG, "刷新界面");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				loadPackages();
				break;
			case 8:
				// The list reloads even on failure, so the screen matches what is in the database.
				LogUtil.logDebug(TAG, "删除失败");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				AppUtils.showToastRes(EncyVideoPackageActivity.this,
						R.string.media_delete_fail);
				loadPackages();
				break;
			case 100:
				backPressedOnce = false;
				break;
			case 9:
				// 重命名
				Bundle renameData = msg.getData();
				int renameId = renameData.getInt("packageId");
				String renameName = renameData.getString("packageName");
				showRenameDialog(false, getString(R.string.media_rename_album),
						renameName, renameId);

				break;
			case 10:
				LogUtil.logDebug(TAG, "重命名成功");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				AppUtils.showToastRes(EncyVideoPackageActivity.this,
						R.string.media_video_rename_ok);
				loadPackages();
				break;
			case 1111:
				LogUtil.logDebug(TAG, "删除");
				Bundle deleteData1 = msg.getData();
				// Deletes the album whose id is in the "DeleteId" key; the VideoStatusTask gets
				// this handler to report back on.
				int deleteId1 = deleteData1.getInt("DeleteId");
				loadingDialog.setMessage(getResources().getString(
						R.string.media_restoring));
				loadingDialog.show();
				deletePackageTask = new VideoStatusTask(videoService, handler,
						deleteId1);
				new Thread(deletePackageTask).start();

				break;
			case 1:
				// Only posted when at least one album was loaded, so the last index below is
				// valid.
				refreshList(true);
				if (openAfterScan) {
					openAfterScan = false;
					// Set after an album is created (result 23); the last entry of the reloaded
					// list is taken as the new album and opened in VideoActivity under the
					// "PackageObject" extra.
					Intent resultObj = new Intent(
							EncyVideoPackageActivity.this,
							VideoActivity.class);
					resultObj.putExtra("PackageObject",
							(Serializable) allVideos.get(allVideos.size() - 1));
					EncyVideoPackageActivity.this.startActivity(resultObj);
				}
				break;
			case 2:
				refreshList(false);
				break;
			case 3333:
				// RenamePackageTask posts this when validateName fails; the dialog opens again for
				// the same id with an empty name.
				LogUtil.logDebug(TAG, "重命名失败");
				Bundle rescanData1 = msg.getData();
				int rescanId1 = rescanData1.getInt("packageId");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				AppUtils.showToastRes(EncyVideoPackageActivity.this,
						R.string.media_video_rename_fail);
				showRenameDialog(false, getString(R.string.media_rename_album),
						"", rescanId1);
				break;
			case 2222:
				// 恢复失败
				LogUtil.logDebug(TAG, "恢复失败");
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				progressDialog.setProgress(0);
				dismissDialogSafely(EncyVideoPackageActivity.this,progressDialog);
				AppUtils.showToastRes(EncyVideoPackageActivity.this,
						R.string.media_video_restore_fail);

				loadPackages();
				break;
			case 11:
				// arg1 is the number of videos restored so far, which fits the progress maximum
				// set to the selection size when the restore starts.
				LogUtil.logInfo(TAG, "还原进度：" + String.valueOf(msg.arg1));
				progressDialog.setProgress(msg.arg1);
				break;
			case 20:
				// 新建文件夹结果
				dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
				// CreatePackageTask fills this bundle; the outcome codes 21, 22 and 23 are handled
				// in handleRenameResult.
				Bundle packageResultData = msg.getData();
				int packageResult = packageResultData.getInt("result");
				int packageId = packageResultData.getInt("packageId");
				String newName = packageResultData.getString("name");
				handleRenameResult(packageResult, packageId, newName);
				break;
			}
		}
	};

	/**
	 * Back key handling for the horizontal restore progress dialog. The dialog cannot be
	 * cancelled, so returning false leaves it open, and a restore stops only on a second press
	 * within two seconds.
	 */
	private DialogInterface.OnKeyListener progressKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!backPressedOnce) {
					backPressedOnce = true;
					AppUtils.showToastRes(EncyVideoPackageActivity.this,
							R.string.media_back_again_to_stop);
					handler.sendEmptyMessageDelayed(100, 2000);
				} else {
					// Only the restore started from the edit toolbar is held in restoreTask; a
					// whole-album restore from message 5 runs without one, so a double press does
					// not cancel it.
					if (restoreTask != null) {
						LogUtil.logDebug(TAG, "终止恢复操作----------------");
						restoreTask.cancel();
						dismissDialogSafely(EncyVideoPackageActivity.this,progressDialog);
						handler.sendEmptyMessage(6);
					}

				}
			}
			return false;
		}
	};

	private List<VideoBean> selectedVideos = new ArrayList<VideoBean>();
	/**
	 * Set when the name dialog returns RESULT_OK. onActivityResult runs before onResume, so the
	 * resume that follows skips its reload while the create or rename task is still running.
	 */
	private boolean returnedFromDialog = false;
	/**
	 * Tracks whether the select-all icon currently means "cancel all"; updateSelection keeps it in
	 * step with the adapter.
	 */
	private boolean allSelected = false;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.d_back:
				LogUtil.logDebug(TAG, "取消-退出编辑模式");
				exitEditMode();
				break;
			case R.id.save_layout:
				LogUtil.logDebug(TAG, "恢复");
				// 获得数据
				selectedVideos.clear();
				// Takes the adapter's current selection; its size becomes the progress maximum, so
				// message 11 progress can run from 0 up to that count.
				selectedVideos = videoAdapter.getSelectVideos();
				LogUtil.logDebug(TAG,
						"恢复数目：" + String.valueOf(selectedVideos.size()));
				progressDialog.setMax(selectedVideos.size());
				progressDialog.show();
				restoreTask = new RestoreVideoTask(videoService, handler,
						selectedVideos);
				new Thread(restoreTask).start();

				break;
			case R.id.list_add_folder:
				LogUtil.logDebug(TAG, "添加新文件夹");
				videoAdapter.clearSelect();
				showRenameDialog(true, getString(R.string.media_new_album),
						"", 0);
				break;
			case R.id.e_edit:
				LogUtil.logDebug(TAG, "进入编辑模式");
				enterEditMode();
				break;
			case R.id.show_all_btn:
				// Flips the selection of every album; the icon and the flag change together, so
				// the next press does the opposite.
				if (!allSelected) {
					selectAllIcon.setImageResource(R.drawable.select_all_cancel);
					videoAdapter.setAllSetlect(allVideos);
					videoAdapter.notifyDataSetChanged();
					allSelected = true;
				} else {
					selectAllIcon.setImageResource(R.drawable.select_all);
					videoAdapter.setAllUnselect(allVideos);
					videoAdapter.notifyDataSetChanged();
					allSelected = false;
				}
				break;
			case R.id.e_delete:
				// Asks for confirmation first; only the confirm button starts the batch delete,
				// and any click on the dialog closes it.
				CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(
						EncyVideoPackageActivity.this);
				builder.setType(5);
				builder.setMessage(getResources().getString(
						R.string.media_delete_albums_message));
				builder.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						switch (v.getId()) {
						case R.id.tv_confirm_notific:
							loadingDialog
									.setMessage(getResources().getString(
											R.string.media_deleting));
							loadingDialog.show();
							// The selection is read when confirm is pressed, not when the dialog
							// opened.
							selectedVideos = videoAdapter.getSelectVideos();

							deleteVideosTask = new VideoBatchStatusTask(
									videoService, handler, selectedVideos);
							new Thread(deleteVideosTask).start();

							break;
						}

						confirmDialog.dismiss();
					}
				});
				confirmDialog = builder.build();
				confirmDialog.show();
				LogUtil.logInfo(TAG, "删除");
				break;
			}
		}
	};
	boolean inEditMode = false;

	/**
	 * Rebuilds the edit toolbar from the adapter's selection. For example, with 3 albums and 3
	 * selected, the switch key is 10, so the icon shows cancel-all; with 2 of 3 it is 0 and shows
	 * select-all. With nothing selected, the bar goes back to its idle look.
	 */
	private void updateSelection() {
		LogUtil.logDebug(TAG, "选中图片，更新底部按钮");
		selectedPositions.clear();
		selectedPositions = videoAdapter.getSelectItems();
		if (selectedPositions.size() > 0) {
			BadgeUtil.setUnreadBadge(EncyVideoPackageActivity.this,
					selectedPositions.size(), selectionCountView);
			updateBottomBar(1);
			switch (selectedPositions.size() == allVideos.size() ? 10 : 0) {
			case 10:
				selectAllIcon.setImageResource(R.drawable.select_all_cancel);
				allSelected = true;
				break;
			default:
				selectAllIcon.setImageResource(R.drawable.select_all);
				allSelected = false;
				break;
			}

		} else {
			selectAllIcon.setImageResource(R.drawable.select_all);
			allSelected = false;
			updateBottomBar(0);
		}
	}

	/**
	 * hasData comes from message 1 (true) or 2 (false). Refreshing always leaves edit mode and
	 * hides the list when there are no albums.
	 */
	private void refreshList(boolean hasData) {
		LogUtil.logInfo(TAG, hasData ? "scan_ok" : "scan no package");
		videoAdapter.setData(allVideos);
		LogUtil.logInfo(TAG, "data notify");
		videoListView.setVisibility(hasData ? View.VISIBLE : View.GONE);
		updateBottomBar(0);
		exitEditMode();
		topIcon.setBackgroundResource(hasData ? R.drawable.edit_icon_edit
				: R.drawable.edit_icon_cancel);
		dismissDialogSafely(EncyVideoPackageActivity.this,loadingDialog);
	}

	/**
	 * val 1 means something is selected and shows the active icons and colors. Any other value
	 * shows the idle ones, and 0 also clears the count badge.
	 */
	private void updateBottomBar(int val) {
		leftActionButton
				.setBackgroundResource(val == 1 ? R.drawable.edit_icon_normal
						: R.drawable.delete_icon_normal);
		rightActionButton
				.setBackgroundResource(val == 1 ? R.drawable.ency_delete_normal
						: R.drawable.ency_delete);
		BadgeUtil.setTextColors(EncyVideoPackageActivity.this, val,
				actionLabel, rightActionLabel);
		switch (val) {
		case 0:
			BadgeUtil
					.setUnreadBadge(EncyVideoPackageActivity.this, 0,
							selectionCountView);
			break;
		}
	}

	/**
	 * The dialog gets back the same extras keys that onActivityResult reads. renameId is 0 for a
	 * new album.
	 */
	private void showRenameDialog(boolean isNew, String title, String content,
			int renameId) {
		Intent intent = new Intent(EncyVideoPackageActivity.this,
				PackageNameDialogActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("newBo", isNew);
		intent.putExtra("content", content);
		intent.putExtra("changeNameId", renameId);
		startActivityForResult(intent, 1111);
	}

	/**
	 * Sets the shared AppState reload flag and resets its index to 0 before querying, so other
	 * screens reading AppState see a fresh start.
	 */
	private void reloadPackages() {
		AppState.needReload = true;
		AppState.currentIndex = 0;
		loadPackages();
	}

	/**
	 * Clearing the selection on entry means the badge and bottom bar, reset just above, match the
	 * adapter.
	 */
	public void enterEditMode() {
		LogUtil.logDebug(TAG, "进入编辑模式");
		inEditMode = true;
		topIcon.setBackgroundResource(R.drawable.edit_icon_cancel);
		normalToolbar.setVisibility(View.GONE);
		editToolbar.setVisibility(View.VISIBLE);
		setTitleText(getResources().getString(R.string.media_select));
		updateBottomBar(0);
		showBanner();
		videoAdapter.setEdit(true);
		videoAdapter.clearSelect();
		videoAdapter.notifyDataSetChanged();
	}

	/**
	 * Must run after the dialogs and videoService are created in onCreate, because the adapter
	 * gets the handler, and handler cases use those objects.
	 */
	protected void initViews() {
		LogUtil.logDebug(TAG, "photo activity");
		setTitleText(getTitleText());
		showBackButtonWithListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back in the title bar leaves edit mode first; only outside edit mode does it
				// close the screen.
				if (inEditMode) {
					exitEditMode();
				} else {
					finish();
				}
			}
		});

		selectAllIcon = (ImageView) this.findViewById(R.id.show_all_btn);
		selectAllIcon.setOnClickListener(clickListener);
		normalToolbar = (LinearLayout) this
				.findViewById(R.id.layout_show_demo_bar);
		normalToolbar.setVisibility(View.VISIBLE);
		videoListView = (ListView) findViewById(R.id.common_pkg_list);
		editToolbar = (LinearLayout) this
				.findViewById(R.id.layout_edit_show_demo_bar);
		deleteLayout = (RelativeLayout) this.findViewById(R.id.e_delete);
		deleteLayout.setOnClickListener(clickListener);
		cancelLayout = (LinearLayout) this.findViewById(R.id.d_back);
		cancelLayout.setOnClickListener(clickListener);
		rightActionLabel = (TextView) this.findViewById(R.id.tv_bottom);

		actionLabel = (TextView) this.findViewById(R.id.save_tv);
		editToolbar.setVisibility(View.GONE);

		addFolderLayout = (LinearLayout) this
				.findViewById(R.id.list_add_folder);
		titleIcon = (ImageView) this.findViewById(R.id.line_top);
		titleIcon.setBackgroundResource(R.drawable.media_title_icon);

		editLayout = (LinearLayout) this.findViewById(R.id.e_edit);
		editLayout.setOnClickListener(clickListener);
		topIcon = (ImageView) this.findViewById(R.id.line_top_photo);
		addFolderLayout.setOnClickListener(clickListener);

		videoAdapter = new EncyVideoGroupAdapter(EncyVideoPackageActivity.this,
				allVideos, videoListView, handler);
		videoListView.setAdapter(videoAdapter);

		LogUtil.logDebug(TAG, "EncyPhotoPackageActivity initview end");

		leftActionButton = (ImageView) this.findViewById(R.id.video_add);
		selectionCountView = (TextView) this.findViewById(R.id.action_count);
		restoreLayout = (LinearLayout) this.findViewById(R.id.save_layout);
		restoreLayout.setOnClickListener(clickListener);
		rightActionButton = (ImageView) this.findViewById(R.id.tv_save);

	}

	/**
	 * Handles the CreatePackageTask outcome. 21 (record not found after insert) reopens the dialog
	 * with the typed name, 22 (name already used) reopens it empty, and 23 reloads and then opens
	 * the new album.
	 */
	protected void handleRenameResult(int result, int packageId, String newName) {
		switch (result) {
		case 21:
			AppUtils.showToastRes(EncyVideoPackageActivity.this,
					R.string.media_video_create_fail);
			showRenameDialog(true, getString(R.string.media_new_album),
					newName, 0);
			break;
		case 22:
			AppUtils.showToastRes(EncyVideoPackageActivity.this,
					R.string.media_video_create_exists);
			showRenameDialog(true, getString(R.string.media_new_album), "", 0);
			break;
		case 23:
			AppUtils.showToastRes(EncyVideoPackageActivity.this,
					R.string.media_video_create_ok);
			openAfterScan = true;
			reloadPackages();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the name dialog acts here. A cancelled dialog leaves
		// returnedFromDialog false, so onResume reloads as usual.
		if (requestCode == 1111 && resultCode == RESULT_OK) {
			returnedFromDialog = true;
			// If the flag is missing, the result is treated as a new album.
			boolean isNew = data.getBooleanExtra("newBo", true);
			String content = data.getStringExtra("content");
			int id = data.getIntExtra("changeNameId", 0);
			if (isNew) {
				new CreatePackageTask(content).start();
				loadingDialog.setMessage(getResources().getString(
						R.string.media_video_creating));
				loadingDialog.show();
			} else {
				loadingDialog.setMessage(getResources().getString(
						R.string.media_video_renaming));
				loadingDialog.show();
				new RenamePackageTask(id, content).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyImmersive(false);
		videoService = new VideoScanner(EncyVideoPackageActivity.this);
		loadingDialog = new ProgressDialog(EncyVideoPackageActivity.this);
		loadingDialog.setMessage(getResources().getString(
				R.string.media_loading));
		progressDialog = new ProgressDialog(EncyVideoPackageActivity.this);
		progressDialog.setMessage(getResources().getString(
				R.string.media_restoring));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(progressKeyListener);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back only leaves edit mode and is consumed; otherwise the normal back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && inEditMode) {
			exitEditMode();
			return true;
		}
		LogUtil.logDebug(TAG, "按下返回键");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is consumed once, so only the resume right after a confirmed dialog skips the
		// reload.
		if (returnedFromDialog) {
			returnedFromDialog = false;
		} else {
			reloadPackages();
		}
	}

	public void exitEditMode() {
		LogUtil.logDebug(TAG, "退出编辑模式");
		inEditMode = false;
		topIcon.setBackgroundResource(R.drawable.edit_icon_edit);
		hideBanner();
		normalToolbar.setVisibility(View.VISIBLE);
		editToolbar.setVisibility(View.GONE);
		setTitleText(getTitleText());
		updateBottomBar(0);
		videoAdapter.setEdit(false);
		videoAdapter.clearSelect();
		videoAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs as a DatabaseHelper callback. It makes sure a default video album exists before
	 * reading, so the first visit always shows at least that album, then posts 1 or 2 depending on
	 * how many albums it read.
	 */
	private void loadPackages() {
		DatabaseHelper.getInstance().execute(new DbCallback() {
			@Override
			public void execute(SQLiteDatabase db) {
				PackageDao dao = new PackageDao(db);
				// 没有视频相册时先建一个默认相册
				if (!dao.hasType("video")) {
					dao.create(EncyVideoPackageActivity.this.getString(R.string.media_default_album), "video");
				}

				// Replaces the list object, not its contents; the adapter sees it through setData
				// when message 1 or 2 is handled.
				allVideos = dao.getVideoList(EncyVideoPackageActivity.this);
				if (allVideos.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}, true);
	}

	/**
	 * Creates an album on a DbThread. The name is looked up first and again after the insert,
	 * which gives 22 if it already existed, 23 if the new record is found and 21 if not; the
	 * result is posted as message 20.
	 */
	class CreatePackageTask extends DbThread {

		private String folderName;

		public CreatePackageTask(String name) {
			super(true);
			folderName = name;
		}

		@Override
		public void execute(SQLiteDatabase db) {
			PackageDao dao = new PackageDao(db);
			PackageObject obj = dao.find(folderName, 2);
			int result = 0;
			if (obj == null) {
				obj = new PackageObject();
				obj.setName(folderName);
				obj.setTime(System.currentTimeMillis());
				obj.setType("video");
				dao.insert(obj);
				obj = dao.find(folderName, 2);
				result = obj == null ? 21 : 23;
			} else {
				result = 22;
			}

			Message msg = handler.obtainMessage();
			msg.what = 20;
			Bundle data = new Bundle();
			data.putInt("result", result);
			// The id is 0 when no record was found, which happens only for result 21.
			data.putInt("packageId", (obj == null ? 0 : obj.getId()));
			data.putString("name", folderName);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Checks and applies the new name through videoService.validateName and posts 10 on success or
	 * 3333 on failure, with the package id the failure case uses to reopen the dialog.
	 */
	class RenamePackageTask extends DbThread {

		private int packageId;
		private String newName;

		public RenamePackageTask(int id, String name) {
			super(true);
			packageId = id;
			newName = name;
		}

		@Override
		public void execute(SQLiteDatabase db) {
			boolean ok = videoService.validateName(packageId, newName,
					new PackageDao(db));
			Message msg = handler.obtainMessage();
			msg.what = ok ? 10 : 3333;
			Bundle data = new Bundle();
			data.putInt("packageId", packageId);
			data.putString("name", newName);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Restores every video of one album and then posts 6, which resets the dialogs and reloads the
	 * list.
	 */
	class RestorePackageTask extends DbThread {

		private int packageId;

		public RestorePackageTask(int id) {
			super(true);
			packageId = id;
		}

		@Override
		public void execute(SQLiteDatabase db) {
			videoService.restoreGroup(packageId, new VideoDao(db));
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * Title shown outside edit mode; exitEditMode puts it back after edit mode showed the select
	 * title.
	 */
	protected String getTitleText() {
		return getResources().getString(R.string.media_video_title);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ency_video_package;
	}
}
