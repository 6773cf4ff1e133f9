/*
 * Shows the private album's encrypted photo packages in a list and lets the user create, rename,
 * delete and restore them, with an edit mode for selecting several packages at once. All
 * background work runs on DbThread subclasses, plain threads or the DatabaseHelper. Those workers
 * report back through one Handler using integer message codes, and the handler switches dialogs,
 * shows toasts and calls loadPackages to refresh. loadPackages swaps in a new imageList, and
 * onDataLoaded pushes it into the adapter. Names for new or renamed packages come from
 * PackageNameDialogActivity; onActivityResult starts the create or rename task from its answer.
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

import com.cy.privatespace.adapter.EncyGroupAdapter;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.service.ImageFolderLoader;

import app.db.ImageDao;
import app.db.PackageDao;
import app.db.DbCallback;
import app.db.DatabaseHelper;
import app.db.task.DbThread;
import app.db.task.ImageBatchStatusTask;
import app.db.task.ImageRestoreTask;
import app.db.task.ImageStatusTask;
import app.device.AppUtils;
import app.device.BadgeUtil;
import app.device.CommonDialog;
import app.device.LogUtil;
import state.AppState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses can change the title and adapter mode by overriding getTitleText and isFolderMode;
 * the layout comes from getLayoutId.
 */
public class EncyPhotoPackageActivity extends RootActivity {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "EncyPhotoPackageActivity";
    // 加载
    private ProgressDialog mProgressDialog,
                    restoreProgressDialog;

    // 文件夹列表数据
    private List<ImageBean> imageList = new ArrayList<>();
    // 选中item
    private List<Integer> selectItems = new ArrayList<>();
    // 选中的
    private List<ImageBean> selectImages = new ArrayList<>();
    /**
     * ivSelectAll shows the select-all state that the selectAll field mirrors; the two temptfriend
     * buttons get enabled or disabled drawables from setBottomBarMode.
     */
    private ImageView left_temptfriend_btn, ivSelectAll,
                    hearder_add_btn, right_temptfriend_btn;
    /**
     * Header background, switched between the "no" and "unselect" drawables by enterMode, exitMode
     * and onDataLoaded.
     */
    protected ImageView private_album_rotate_ll;
    /**
     * Texts recoloured by BadgeUtil.setTextColors whenever the bottom bar mode changes.
     */
    private TextView totalSelectedTextView, rightfriend_textview;
    /**
     * The floating add button opens the name dialog, edit_list enters edit mode, and the restore
     * layout starts a restore of the selected packages.
     */
    private LinearLayout contact_add_folder_float_btn, edit_list,
                    restore_totalhearder_add_relativeLayout;
    /**
     * Normal header row, visible outside edit mode and hidden while the edit-mode submenu is
     * shown.
     */
    private LinearLayout hearder_relativeLayout;
    // 展示加密的照片列表
    private ListView hearder_listview;
    // 删除按钮
    private RelativeLayout delete_list;
    // 子菜单布局
    private LinearLayout ominipotent_linearlayout, cancel_list;
    /**
     * Badge that shows how many packages are selected; it is reset to 0 whenever the bottom bar
     * goes back to mode 0.
     */
    private TextView totalnumtextview;

    // 加密文件服务类
    private ImageFolderLoader packageService;
    /**
     * Built once in initViews around the initial empty imageList; later loads pass the new list in
     * through setData.
     */
    private EncyGroupAdapter groupAdapter;
    // 实际删除图片结果判断
    private ImageStatusTask deleteTask;
    // 恢复文件结果判断
    private ImageRestoreTask restoreTask;
    // 删除文件结果判断
    private ImageBatchStatusTask deleteImagesTask;
    // 还原时是否已按过一次返回键
    boolean cancelPending;

    // 删除文件弹窗
    private CommonDialog confirmDialog;
    // 刷新包
    private boolean isFreshPackage;

    /**
     * One handler serves as the UI-thread endpoint for every background task in this class, so the
     * codes below must stay in step with the values the tasks send.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 2 are load results, 3 and 6 to 11 and 20 are task outcomes, 4, 5, 9 and
            // 1111 are requests that carry ids in the message Bundle, and 100 ends the double-back
            // window.
            switch (msg.what) {
                // Sent by loadPackages when at least one package exists.
                case 1:
                    // 加密图片返回
                    onDataLoaded(true);
                    // isFreshPackage is set only after a successful create, so the user is taken
                    // straight into the package list's last entry once the reload finishes.
                    if (isFreshPackage) {
                        isFreshPackage = false;
                        Intent intent = new Intent(EncyPhotoPackageActivity.this, PhotoActivity.class);
                        // imageList here is the list just assigned by loadPackages, which is
                        // non-empty in this branch, so size() - 1 is a valid index.
                        intent.putExtra("PackageObject", (Serializable) imageList.get(imageList.size() - 1));
                        startActivity(intent);
                    }
                    break;
                // Empty result: onDataLoaded(false) hides the list and shows the "no package"
                // header background.
                case 2:
                    // 加密图片返回
                    onDataLoaded(false);
                    break;
                // Only closes the general progress dialog; the list is not reloaded.
                case 3:
                    LogUtil.logDebug(TAG, "图片处理完成");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    break;
                // Recomputes the badge, bottom bar and select-all icon from the adapter's current
                // selection.
                case 4:
                    // 点击选择文件夹
                    updateSelectState();
                    break;
                case 5:
                    // 删除文件夹
                    Bundle b = msg.getData();
                    // The id of the package to delete is read from the "packageId" key; the worker
                    // thread then calls packageService.restore on it and answers with code 6.
                    int id = b.getInt("packageId");
                    mProgressDialog.setMessage(getResources()
                            .getString(R.string.deleteing));
                    mProgressDialog.show();
                    DeletePackageTask deletePackageTask = new DeletePackageTask(
                            id);
                    deletePackageTask.start();
                    break;
                // Shared end state for a finished delete-package task and for a restore that the
                // user cancels by pressing back twice: both progress dialogs close and the list
                // reloads.
                case 6:
                    // 删除文件夹结果返回成功
                    LogUtil.logDebug(TAG, "还原完成");
                    LogUtil.logDebug(TAG, "刷新界面");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    // Resetting progress to 0 keeps the next restore from starting with the old
                    // bar position.
                    restoreProgressDialog
                            .setProgress(0);
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            restoreProgressDialog);
                    loadPackages();
                    break;
                // Closes the working dialog and reloads so the list matches the database after the
                // delete.
                case 7:
                    // 刪除圖片包成功
                    LogUtil.logDebug(TAG, "删除完成");
                    LogUtil.logDebug(TAG, "刷新界面");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    // Reloading also runs exitMode through onDataLoaded, which clears the
                    // selection.
                    loadPackages();
                    break;
                case 8:
                    // 刪除圖片包失敗
                    LogUtil.logDebug(TAG, "删除失败");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    AppUtils.showToastRes(EncyPhotoPackageActivity.this, R.string.delete_pictures_fail);
                    loadPackages();
                    break;
                // Rename request: reopens the name dialog in rename mode, prefilled with the
                // current name and tagged with the package id.
                case 9:
                    // 修改图片包名称
                    Bundle e = msg.getData();
                    int renameId = e.getInt("packageId");
                    String names = e.getString("packageName");
                    // newBo=false makes onActivityResult start RenamePackageTask instead of
                    // CreatePackageTask.
                    showPackageNameDialog(
                            false,
                            getString(R.string.album_title),
                            names,
                            renameId);
                    break;
                case 10:
                    // 重命名成功
                    LogUtil.logDebug(TAG, "重命名成功");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    AppUtils.showToastRes(EncyPhotoPackageActivity.this, R.string.album_rename_suc);
                    loadPackages();
                    break;
                // arg1 carries the progress value; setMax was set to the number of selected
                // packages when the restore started.
                case 11:
                    LogUtil.logInfo(TAG,
                            "还原进度：" + msg.arg1);
                    restoreProgressDialog
                            .setProgress(msg.arg1);
                    break;
                // Outcome of CreatePackageTask; handleCreateResult picks the toast and follow-up
                // from the result code 21, 22 or 23.
                case 20:
                    // 新建文件夹结果返回
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    // The keys "result", "packageId" and "name" match what CreatePackageTask puts
                    // into its Bundle.
                    Bundle c = msg.getData();
                    int createResult = c.getInt("result");
                    int targetPackageId = c.getInt("packageId");
                    String targetPackageName = c.getString("name");
                    handleCreateResult(
                            createResult,
                            targetPackageId,
                            targetPackageName);
                    break;
                // Fires 2000 ms after the first back press during a restore, so a second press
                // after that counts as a first press again.
                case 100:
                    // 取消状态设为初始
                    cancelPending = false;
                    break;
                // Starts an ImageStatusTask for the id under "DeleteId" on a new thread, with the
                // delete dialog shown while it runs.
                case 1111:
                    // 刪除
                    LogUtil.logDebug(TAG, "删除");
                    Bundle d = msg.getData();
                    int targetPackageId1 = d.getInt("DeleteId");
                    mProgressDialog.setMessage(getResources()
                            .getString(R.string.deleteing));
                    mProgressDialog.show();
                    deleteTask = new ImageStatusTask(
                            packageService, handler,
                            targetPackageId1);
                    new Thread(deleteTask).start();
                    break;
                // Restore failure: closes and resets the restore dialog, shows a failure toast and
                // reloads so partly restored packages show up.
                case 2222:
                    LogUtil.logDebug(TAG, "恢复失败");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            restoreProgressDialog);
                    restoreProgressDialog
                            .setProgress(0);
                    AppUtils.showToastRes(EncyPhotoPackageActivity.this, R.string.recovery_fail);
                    loadPackages();
                    break;
                // Rename failure: shows a toast and reopens the rename dialog for the same package
                // id with an empty name.
                case 3333:
                    LogUtil.logDebug(TAG, "重命名失败");
                    int packageid = msg.getData().getInt("packageId");
                    dismissDialogSafely(
                            EncyPhotoPackageActivity.this,
                            mProgressDialog);
                    AppUtils.showToastRes(EncyPhotoPackageActivity.this, R.string.album_rename_fail);
                    String contents = "";
                    showPackageNameDialog(
                            false,
                            getString(R.string.album_title),
                            contents,
                            packageid);
                    break;
                default:
                    break;
            }
        };
    };

    // 还原不让返回
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        // Attached only to restoreProgressDialog, which is not cancelable, so this listener gives
        // back presses their meaning there.
        @Override
        public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
            // Only ACTION_DOWN of BACK counts, so one physical press moves the state forward once
            // and not twice.
            if (i == KeyEvent.KEYCODE_BACK
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // First press arms cancelPending and schedules code 100 two seconds later; a
                // second press inside that window cancels the restore.
                if (!cancelPending) {
                    // 改变状态
                    cancelPending = true;
                    AppUtils.showToastRes(EncyPhotoPackageActivity.this, R.string.twice_to_exit);
                    // 启动定时器
                    handler.sendEmptyMessageDelayed(100,
                            2000);
                } else {
                    // 在确认在执行
                    if (restoreTask != null) {
                        // Cancelling only when restoreTask exists means a double press before any
                        // restore was started does nothing.
                        LogUtil.logDebug(TAG, "终止恢复操作----------------");
                        // After cancel the dialog is closed here and code 6 reloads the list and
                        // resets both progress dialogs.
                        restoreTask.cancel();
                        dismissDialogSafely(
                                EncyPhotoPackageActivity.this,
                                restoreProgressDialog);
                        // 变成初始状态
                        handler.sendEmptyMessage(6);
                    }
                }
            }
            // Returning false leaves the key event unconsumed.
            return false;
        }
    };

    /**
     * Set in onActivityResult, which Android calls before onResume, so the next onResume skips its
     * reload; the create or rename task triggers its own reload when it finishes.
     */
    private boolean returningFromDialog = false;
    /**
     * Mirrors the ivSelectAll icon; it is flipped by the button and recomputed in
     * updateSelectState.
     */
    private boolean selectAll = false;
    /**
     * One listener serves every clickable view in initViews, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Toggles the adapter between all selected and none selected and swaps the icon to
                // match.
                case R.id.ivSelectAll:
                    // 全选按钮
                    if (selectAll) {
                        // 还原全选按钮
                        ivSelectAll
                                .setImageResource(R.drawable.cp_album_checkbox_selector);
                        // 置为全不选
                        groupAdapter.setAllUnselect(imageList);
                        groupAdapter.notifyDataSetChanged();
                        selectAll = false;
                    } else {
                        selectAll = true;
                        // 选中全选按钮
                        ivSelectAll
                                .setImageResource(
                                        R.drawable.cp_album_title_all_select_btn);
                        // 置为全选中
                        groupAdapter.setAllSetlect(imageList);
                        groupAdapter.notifyDataSetChanged();
                    }
                    break;
                // The edit submenu button switches the list into multi-select.
                case R.id.edit_list:
                    // 子菜单编辑按钮
                    LogUtil.logDebug(TAG, "进入编辑模式");
                    enterMode();
                    break;
                // The cancel button leaves edit mode, and exitMode also clears the adapter's
                // selection.
                case R.id.cancel_list:
                    // 取消-退出编辑模式
                    LogUtil.logDebug(TAG, "取消-退出编辑模式");
                    exitMode();
                    break;
                // 添加按钮
                case R.id.contact_add_folder_float_btn:
                    // Clears any selection before the create dialog opens; id 0 is passed because
                    // a new package has no id yet.
                    LogUtil.logDebug(TAG, "添加新文件夹");
                    // 设置为没点击
                    groupAdapter.clearSelect();
                    // newBo=true marks this as a create request when the dialog answer comes back
                    // in onActivityResult.
                    showPackageNameDialog(
                            true,
                            getString(R.string.album_dialog_title),
                            "",
                            0);
                    break;
                // Restores all packages selected in the adapter on a background thread, with
                // progress reported through codes 11, 2222 and 6.
                case R.id.restore_totalhearder_add_relativeLayout:
                    // 恢复
                    LogUtil.logDebug(TAG, "恢复");
                    // Clears the current list, then replaces the field with the adapter's
                    // selection.
                    selectImages.clear();
                    // The restore task gets this same list instance, so it should not be changed
                    // while the restore runs.
                    selectImages = groupAdapter
                            .getSelectImages();
                    LogUtil.logDebug(TAG,
                            "恢复数目：" + selectImages.size());
                    // The bar's maximum is the number of selected packages; for example, 4
                    // selected gives a range of 0 to 4 updated by code 11.
                    restoreProgressDialog
                            .setMax(selectImages.size());
                    restoreProgressDialog.show();
                    // Kept in the field so the back-key listener can cancel this exact task.
                    restoreTask = new ImageRestoreTask(
                            packageService, handler, selectImages);
                    new Thread(restoreTask).start();
                    break;
                // Asks for confirmation before starting ImageBatchStatusTask on the selected
                // packages.
                case R.id.delete_list:
                    // 底下的删除按钮
                    CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder(
                            EncyPhotoPackageActivity.this);
                    // The dialog type value is passed to CommonDialog as it stands.
                    dialogBuilder.setType(5);
                    dialogBuilder
                            .setMessage(getResources().getString(
                                    R.string.dialog_detele_photo_pakeage_text));
                    // Any click in the dialog closes it, but only the confirm button starts the
                    // batch delete.
                    dialogBuilder.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the tv_confirm_notific id leads to work; every other id falls
                            // through to the dismiss below.
                            switch (v.getId()) {
                                // The working dialog is shown before the thread starts, so a task
                                // that finishes fast still finds a dialog to close.
                                case R.id.tv_confirm_notific:
                                    mProgressDialog.setMessage(getResources()
                                            .getString(R.string.working));
                                    mProgressDialog.show();
                                    // The selection is read at confirm time, not when the dialog
                                    // was built.
                                    selectImages = groupAdapter.getSelectImages();
                                    deleteImagesTask = new ImageBatchStatusTask(
                                            packageService, handler,
                                            selectImages);
                                    new Thread(deleteImagesTask).start();
                                    break;
                                default:
                                    break;
                            }
                            // confirmDialog is assigned after the listener is created, but it is
                            // set before any click can reach this line.
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog = dialogBuilder.build();
                    confirmDialog.show();
                    LogUtil.logInfo(TAG, "删除");
                    break;
            }
        }
    };
    // 是否在编辑模式
    boolean editMode = false;

    // 选中图片，更新底部按钮
    private void updateSelectState() {
        // Keeps the badge, bottom bar and select-all icon in step with the adapter's selection
        // count after each tap.
        LogUtil.logDebug(TAG, "选中图片，更新底部按钮");
        // Clears the old list before it is replaced by the adapter's current selection.
        selectItems.clear();
        selectItems = groupAdapter.getSelectItems();
        // Example: with 3 packages, 3 selected gives the all-selected icon and selectAll true, 2
        // selected gives the plain checkbox, and 0 selected also sets the bottom bar back to
        // disabled.
        if (selectItems.size() > 0) {
            BadgeUtil.setUnreadBadge(this, selectItems.size(), totalnumtextview);
            setBottomBarMode(1);
            if (selectItems.size() == imageList.size()) {
                ivSelectAll.setImageResource(R.drawable.cp_album_title_all_select_btn);
                selectAll = true;
            } else {
                ivSelectAll.setImageResource(R.drawable.cp_album_checkbox_selector);
                selectAll = false;
            }
        } else {
            ivSelectAll.setImageResource(R.drawable.cp_album_checkbox_selector);
            selectAll = false;
            setBottomBarMode(0);
        }
    }

    /**
     * Sets the shared AppState refresh fields before a full reload; used on resume and after a
     * successful create.
     */
    private void resetAndReload() {
        AppState.needRefresh = true;
        AppState.refreshCount = 0;
        loadPackages();
    }

    // 进入编辑模式
    public void enterMode() {
        // Swaps the normal header for the edit submenu, enables selection in the adapter and
        // starts with nothing selected and the bar disabled.
        LogUtil.logDebug(TAG, "进入编辑模式");
        private_album_rotate_ll.setBackgroundResource(R.drawable.private_album_hearder_no_bg);
        editMode = true;
        hearder_relativeLayout.setVisibility(View.GONE);
        ominipotent_linearlayout.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.str_select_export_photo));
        setBottomBarMode(0);
        showBanner();
        groupAdapter.setEdit(true);
        groupAdapter.clearSelect();
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Binds every view, wires clickListener and builds the adapter; onCreate calls it after the
     * progress dialogs exist and before the first loadPackages in onResume.
     */
    protected void initViews() {
        LogUtil.logDebug(TAG, "photo activity");
        setTitleText(getTitleText());
        showBackButtonWithListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回按钮(包括返回键),如果在编辑模式就退出编辑模式,否则就关闭父类Activity
                if (editMode) {
                    exitMode();
                } else {
                    finish();
                }
            }
        });
        // The select-all button; clickListener toggles it between all and none.
        ivSelectAll = (ImageView) findViewById(R.id.ivSelectAll);// 图片列表页全选（包括取消全选）按钮
        ivSelectAll.setOnClickListener(clickListener);
        hearder_relativeLayout = (LinearLayout) findViewById(R.id.hearder_relativeLayout);
        hearder_relativeLayout.setVisibility(View.VISIBLE);
        hearder_listview = (ListView) findViewById(R.id.contact_listview);
        ominipotent_linearlayout = (LinearLayout) findViewById(R.id.ominipotent_linearlayout);
        delete_list = (RelativeLayout) findViewById(R.id.delete_list);
        delete_list.setOnClickListener(clickListener);
        // 子菜单取消按钮
        cancel_list = (LinearLayout) findViewById(R.id.cancel_list);
        cancel_list.setOnClickListener(clickListener);
        totalSelectedTextView = (TextView) findViewById(R.id.leftfriend_textview);
        rightfriend_textview = (TextView) findViewById(R.id.rightfriend_textview);
        ominipotent_linearlayout.setVisibility(View.GONE);
        // 添加按钮
        contact_add_folder_float_btn = (LinearLayout) findViewById(R.id.contact_add_folder_float_btn);
        hearder_add_btn = (ImageView) findViewById(R.id.hearder_add_btn);
        hearder_add_btn.setBackgroundResource(R.drawable.hearder_add_btn_bg);
        // 子菜单编辑按钮
        edit_list = (LinearLayout) findViewById(R.id.edit_list);
        edit_list.setOnClickListener(clickListener);
        private_album_rotate_ll = (ImageView) findViewById(R.id.private_album_rotate_ll);

        contact_add_folder_float_btn.setOnClickListener(clickListener);
        // The adapter gets the handler so selection and per-package actions can come back as
        // handler messages; isFolderMode decides its mode.
        groupAdapter = new EncyGroupAdapter(this, imageList,
                hearder_listview, handler, isFolderMode());
        hearder_listview.setAdapter(groupAdapter);
        LogUtil.logDebug(TAG, "EncyPhotoPackageActivity initview end");
        // 恢复选中
        left_temptfriend_btn = (ImageView) findViewById(R.id.left_temptfriend_btn);
        totalnumtextview = (TextView) findViewById(R.id.totalnumtextview);

        restore_totalhearder_add_relativeLayout = (LinearLayout) findViewById(R.id.restore_totalhearder_add_relativeLayout);
        restore_totalhearder_add_relativeLayout.setOnClickListener(clickListener);
        right_temptfriend_btn = (ImageView) findViewById(R.id.right_temptfriend_btn);
    }

    // 处理新建结果
    protected void handleCreateResult(int createResult, int targetPackageId,
                                      String targetPackageName) {
        // The codes come from CreatePackageTask: 21 the insert could not be confirmed, 22 the name
        // already exists, 23 created.
        switch (createResult) {
            // On failure the dialog reopens prefilled with the typed name so the user can retry.
            case 21:
                // 新建失败
                AppUtils.showToastRes(this, R.string.create_album_fail);
                showPackageNameDialog(
                        true,
                        getString(R.string.album_dialog_title),
                        targetPackageName,
                        0);
                break;
            // A duplicate name reopens an empty create dialog.
            case 22:
                // 新建图片包结果返回已经存在
                AppUtils.showToastRes(this, R.string.create_album_exist);
                showPackageNameDialog(
                        true,
                        getString(R.string.album_dialog_title),
                        "",
                        0);
                break;
            // Success also opens the new package once the reload finishes, through isFreshPackage
            // and code 1.
            case 23:
                // 新建成功
                AppUtils.showToastRes(this, R.string.create_album_suc);
                // Must be set before resetAndReload, because code 1 checks it when the reload
                // finishes.
                isFreshPackage = true;
                resetAndReload();
                break;
        }
    }

    // 加载文件夹和图片
    private void loadPackages() {
        // Runs through DatabaseHelper.execute and reports the outcome by message, so all UI
        // updates happen in the handler.
        DbCallback cb = new DbCallback() {
            @Override
            public void execute(SQLiteDatabase db) {
                PackageDao packageDao = new PackageDao(db);
                // Makes sure at least one image package exists by creating a default album the
                // first time, so a fresh install does not show an empty list.
                if (!packageDao
                        .hasType("image")) {
                    // 默认图片
                    packageDao
                            .create(
                                    EncyPhotoPackageActivity.this
                                            .getString(R.string.default_album_name),
                                    "image");
                }
                // Replaces the field with a new list object; onDataLoaded later hands this object
                // to the adapter.
                imageList = packageDao
                        .getImageList(EncyPhotoPackageActivity.this);
                // Picks the message code: 1 when packages exist, 2 when the list is empty.
                if (imageList.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

        };

        // The callback is passed with true as the second argument to DatabaseHelper.execute.
        DatabaseHelper.getInstance().execute(
                cb, true);
    }

    /**
     * Mode 1 shows enabled restore and delete drawables; mode 0 shows disabled ones and resets the
     * badge to 0.
     */
    private void setBottomBarMode(int mode) {
        left_temptfriend_btn
                .setBackgroundResource(mode == 1 ? R.drawable.game_recovery_onclick
                        : R.drawable.cp_album_title_recovery_btn_selector);
        right_temptfriend_btn.setBackgroundResource(mode == 1 ? R.drawable.file_list_popmenu_delete_normal
                : R.drawable.file_list_popmenu_delete_unable);
        BadgeUtil.setTextColors(
                this,
                mode,
                rightfriend_textview,
                totalSelectedTextView);
        if (mode == 0) {
            BadgeUtil
                    .setUnreadBadge(this, 0, totalnumtextview);
        }
    }

    /**
     * Opens the name dialog with request code 1111; the title, newBo, content and changeNameId
     * extras are the ones onActivityResult reads back.
     */
    private void showPackageNameDialog(boolean newBo, String title, String content, int changeNameId) {
        Intent intent = new Intent(EncyPhotoPackageActivity.this, PackageNameDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("newBo", newBo);
        intent.putExtra("content", content);
        intent.putExtra("changeNameId", changeNameId);
        startActivityForResult(intent, 1111);
    }

    /**
     * Pushes the loaded list into the adapter, hides the list when havebill is false, and always
     * leaves edit mode and closes the general progress dialog.
     */
    private void onDataLoaded(boolean havebill) {
        LogUtil.logInfo(
                TAG,
                havebill ? "scan_ok" : "scan no package");
        groupAdapter.setData(imageList);
        LogUtil.logInfo(
                TAG,
                "data notify");
        // 没有照片文件夹时隐藏列表
        hearder_listview.setVisibility(havebill ? View.VISIBLE : View.GONE);
        setBottomBarMode(0);
        exitMode();
        // 设置顶部背景
        private_album_rotate_ll
                .setBackgroundResource(havebill ? R.drawable.private_album_hearder_unselect_bg
                        : R.drawable.private_album_hearder_no_bg);
        dismissDialogSafely(
                EncyPhotoPackageActivity.this,
                mProgressDialog);

    }

    // 创建图片包
    class CreatePackageTask extends DbThread {

        /**
         * The name the user typed; it is echoed back in the result Bundle so a failed create can
         * refill the dialog.
         */
        private String name;

        /**
         * The true flag goes to the DbThread constructor, the same as for the rename and delete
         * tasks.
         */
        public CreatePackageTask(String name) {
            super(true);
            this.name = name;
        }

        /**
         * Looks up the name, inserts a new image package only if none was found, and posts code 20
         * with the outcome.
         */
        @Override
        public void execute(SQLiteDatabase db) {
            PackageDao dao = new PackageDao(db);
            // Lookup by name with the second argument 1, the same call used to confirm the insert
            // below.
            PackageObject result = dao.find(name, 1);
            // Starts as 22 (exists) and only changes when no package had this name.
            int obResult = 22;
            if (null == result) {
                result = new PackageObject();
                result.setName(name);
                result.setTime(System.currentTimeMillis());
                result.setType("image");
                dao.insert(result);
                // Re-reads after insert so the reply carries the stored id; for example, "Trip"
                // not found, inserted, then found again gives 23 with its new id.
                result = dao.find(name, 1);
                obResult = null == result ? 21 : 23;
            }
            // Sending through handler means the result is handled on the UI thread.
            Message msg = handler.obtainMessage();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putInt("result", obResult);
            // A missing package is reported with id 0, the same id used for a new package.
            b.putInt("packageId", null == result ? 0 : result.getId());
            b.putString("name", name);
            msg.setData(b);
            handler.sendMessage(msg);

        }

    }

    // 删除图片包
    class DeletePackageTask extends DbThread {

        /**
         * Package passed to packageService.restore.
         */
        private int packageId;

        /**
         * Built by handler code 5 with the id from its Bundle.
         */
        public DeletePackageTask(int packageId) {
            super(true);
            this.packageId = packageId;
        }

        /**
         * Calls packageService.restore on the package with an ImageDao over this database, then
         * always posts code 6 to close the dialogs and reload.
         */
        @Override
        public void execute(SQLiteDatabase db) {
            ImageDao imageDao = new ImageDao(db);
            packageService.restore(packageId,
                    imageDao);
            handler.sendEmptyMessage(6);
        }
    }

    // 重命名
    class RenamePackageTask extends DbThread {

        /**
         * The package to rename; it is echoed back so a failed rename can reopen the dialog for
         * it.
         */
        private int packageId;
        private String newName;

        /**
         * Built from onActivityResult when the dialog answered with newBo false.
         */
        public RenamePackageTask(int packageId, String newName) {
            super(true);
            this.packageId = packageId;
            this.newName = newName;
        }

        /**
         * Delegates to packageService.renamePackage and reports code 10 on success or 3333 on
         * failure.
         */
        @Override
        public void execute(SQLiteDatabase db) {
            PackageDao packageDao = new PackageDao(db);
            boolean result = packageService.renamePackage(packageId,
                    newName, packageDao);
            Message msg = handler.obtainMessage();
            msg.what = result ? 10 : 3333;
            Bundle b = new Bundle();
            b.putInt("packageId", packageId);
            b.putString("name", newName);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    /**
     * Passed to the adapter constructor; this class uses package mode, and a subclass can override
     * it.
     */
    protected boolean isFolderMode() {
        return false;
    }

    /**
     * Layout resource for this screen's content.
     */
    @Override
    public int getLayoutId() {
        return R.layout.private_packagelist_layout;
    }

    /**
     * Handles only the name dialog's OK result; a cancelled dialog does nothing and the next
     * onResume reloads as usual.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 here is the request code from showPackageNameDialog and is separate from handler
        // message 1111.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // packagename 的弹窗
            returningFromDialog = true;
            // Defaults to create mode when the extra is missing.
            boolean newBo = data.getBooleanExtra("newBo", true);
            String content = data.getStringExtra("content");
            int changeNameId = data.getIntExtra("changeNameId", 0);
            // The create task is started before the dialog is shown; its reply goes through the
            // handler queue, so it cannot close the dialog before show runs.
            if (newBo) {
                CreatePackageTask createTask = new CreatePackageTask(content);
                createTask.start();
                mProgressDialog.setMessage(getResources().getString(
                        R.string.album_creating));
                mProgressDialog.show();
            } else {
                mProgressDialog.setMessage(getResources().getString(
                        R.string.album_rename));
                mProgressDialog.show();
                // The rename uses the id and new name the dialog returned; the outcome comes back
                // as code 10 or 3333.
                new RenamePackageTask(changeNameId, content).start();
            }
        }
    }

    /**
     * Default title; enterMode replaces it and exitMode restores it.
     */
    protected String getTitleText() {
        return getResources().getString(R.string.str_encypted_umbrella);
    }

    /**
     * The progress dialogs and packageService are created before initViews and before any handler
     * message can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyImmersive is passed false.
        applyImmersive(false);
        // Shared by the restore, delete and rename tasks started from this activity.
        packageService = new ImageFolderLoader(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog
                .setMessage(getResources().getString(R.string.loading));
        // Separate dialog with a bar for restores, so count progress does not mix with the spinner
        // used for other work.
        restoreProgressDialog = new ProgressDialog(this);
        restoreProgressDialog.setMessage(getResources().getString(
                R.string.deleteing));
        // The horizontal style is needed for setMax and setProgress to show a count.
        restoreProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so a back press goes only to keyListener's two-press cancel.
        restoreProgressDialog.setCancelable(false);
        restoreProgressDialog.setOnKeyListener(keyListener);
        initViews();

    }

    /**
     * In edit mode, back leaves edit mode instead of closing the activity, the same as the title
     * back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside edit mode the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            //状态回到非编辑模式
            exitMode();
            // Returning true consumes the key so the activity stays open.
            return true;
        }
        LogUtil.logDebug(TAG, "按下返回键");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads on every resume except the one right after the name dialog returns OK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared here so later resumes reload again.
        if (returningFromDialog) {
            returningFromDialog = false;
        } else {
            resetAndReload();
        }

    }

    //退出编辑模式
    public void exitMode() {
        // Leaves multi-select: restores the header and title, disables the bottom bar, hides the
        // banner and clears the adapter's selection.
        LogUtil.logDebug(TAG, "退出编辑模式");
        // Read by the back button and onKeyDown to decide between leaving edit mode and closing.
        editMode = false;
        //设置背景
        private_album_rotate_ll
                .setBackgroundResource(R.drawable.private_album_hearder_unselect_bg);
        // Undoes the showBanner call in enterMode.
        hideBanner();
        hearder_relativeLayout.setVisibility(View.VISIBLE);
        ominipotent_linearlayout.setVisibility(View.GONE);
        setTitleText(getTitleText());
        // Mode 0 also resets the selected-count badge to 0.
        setBottomBarMode(0);
        // Turns off edit mode in the adapter and clears its selection before redrawing.
        groupAdapter.setEdit(false);
        groupAdapter.clearSelect();
        groupAdapter.notifyDataSetChanged();
    }

}
