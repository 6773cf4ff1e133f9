/*
 * Lists the music packages stored in the database and lets the user create, rename, delete and
 * restore them, or select tracks in an edit mode for batch delete or restore. The database and
 * service work runs off the UI thread, in DbThread subclasses, plain threads or a DatabaseHelper
 * callback, and reports back by posting numbered messages to one Handler. That handler's switch
 * updates the dialogs and reloads the list. The name dialog is a separate activity started for
 * result with request code 1111, and its answer starts a create or rename task. loadPackagesFromDb
 * replaces musicList and posts 1 or 2, and refreshList then pushes that list into the adapter and
 * leaves edit mode.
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

import com.cy.privatespace.adapter.EncyMusicGroupAdapter;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.service.MusicService;

import app.db.DatabaseHelper;
import app.db.DbCallback;
import app.db.MusicDao;
import app.db.PackageDao;
import app.db.task.DbThread;
import app.db.task.MusicBatchStatusTask;
import app.db.task.MusicRestoreTask;
import app.db.task.MusicStatusTask;
import app.device.AppUtils;
import app.device.BadgeUtil;
import app.device.CommonDialog;
import app.device.LogUtil;
import state.AppState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncyMusicPackageActivity extends RootActivity
{
    private static final String TAG = "EncyMusicPackageActivity";
    protected ImageView headerBackground;
    private LinearLayout addFolderButton;
    private LinearLayout restoreButton;
    private LinearLayout createButton;
    private EncyMusicGroupAdapter musicAdapter;
    private ListView musicListView;
    private RelativeLayout deleteButton;
    /**
     * Replaced wholesale by each database load rather than edited in place, so the adapter only
     * sees new data once refreshList calls setData.
     */
    private List<MusicBean> musicList = new ArrayList<>();
    /**
     * Shared by create, rename, delete and load work; the handler's success and failure branches
     * close it through dismissDialogSafely.
     */
    private ProgressDialog progressDialog;
    /**
     * Horizontal bar counted in tracks: its max is the number of tracks selected for restore, and
     * message 11 sets its current value.
     */
    private ProgressDialog restoreProgressDialog;
    private ImageView topIcon;
    private MusicService packageService;
    private TextView countText;
    private ImageView bottomLeftIcon;
    private TextView bottomRightText;
    private TextView selectedCountText;
    private ImageView bottomRightIcon;
    private LinearLayout normalBar;
    private LinearLayout editBar;
    /**
     * Set only after a package is created successfully; the next message 1 consumes it to open the
     * last list entry.
     */
    private boolean openAfterScan;
    private CommonDialog deleteConfirmDialog;
    /**
     * Kept in a field so the restore dialog's back-key listener can cancel the running restore.
     */
    private MusicRestoreTask restoreTask;

    private ImageView selectAllIcon;
    /**
     * True for two seconds after the first back press during a restore; message 100, sent with a
     * 2000 ms delay, clears it.
     */
    boolean exitPending;
    private MusicBatchStatusTask removeTask;
    private List<MusicBean> selectedMusics = new ArrayList<>();
    private LinearLayout editButton;
    private List<Integer> selectedPositions = new ArrayList<>();
    private MusicStatusTask deleteTask;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * activity, the main thread, so every case may touch views even when the sender runs on a
     * worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Codes handled: 20 create result, 100 end of the back-press window, 1111 delete
            // request carrying "DeleteId", 2222 restore failure, 3333 rename failure, and the
            // small codes in the switch below for load, progress, rename, delete and restore.
            int i = msg.what;
            if (i != 20)
            {
                if (i != 100)
                {
                    if (i != 1111)
                    {
                        if (i != 2222)
                        {
                            if (i != 3333)
                            {
                                switch (i)
                                {
                                    default:
                                        break;
                                    case 11:
                                        LogUtil.logInfo(EncyMusicPackageActivity.TAG, "还原进度：" + msg.arg1);
                                        // arg1 is applied as the absolute progress value within
                                        // the max set when the restore started.
                                        restoreProgressDialog.setProgress(msg.arg1);
                                        break;
                                    case 10:
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "重命名成功");
                                        dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                                        AppUtils.showToastRes(EncyMusicPackageActivity.this, R.string.media_music_rename_ok);
                                        // Reload so the list shows the new name; the reload ends
                                        // in refreshList, which also closes the progress dialog.
                                        EncyMusicPackageActivity.this.loadPackagesFromDb();
                                        break;
                                    case 9:
                                        // Opens the name dialog in rename mode, prefilled with the
                                        // current name; the answer returns to onActivityResult
                                        // with the same id.
                                        int renameId = msg.getData().getInt("packageId");
                                        String renameName = msg.getData().getString("packageName");
                                        startRenameDialog(false, getString(R.string.media_rename_album), renameName, renameId);
                                        break;
                                    case 8:
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "删除失败");
                                        dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                                        AppUtils.showToastRes(EncyMusicPackageActivity.this, R.string.media_delete_fail);
                                        loadPackagesFromDb();
                                        break;
                                    case 7:
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "删除完成");
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "刷新界面");
                                        dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                                        loadPackagesFromDb();
                                        break;
                                    case 6:
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "还原完成");
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "刷新界面");
                                        dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                                        // Reset before dismissing so the next restore starts from
                                        // an empty bar.
                                        restoreProgressDialog.setProgress(0);
                                        dismissDialogSafely(EncyMusicPackageActivity.this, restoreProgressDialog);
                                        loadPackagesFromDb();
                                        break;
                                    case 5:
                                        int deleteId = msg.getData().getInt("packageId");
                                        // This path runs DeletePackageTask, which calls the
                                        // service's restore for the whole package and answers with
                                        // 6.
                                        progressDialog.setMessage(getResources().getString(R.string.media_restoring));
                                        progressDialog.show();
                                        new DeletePackageTask(deleteId).start();
                                        break;
                                    case 4:
                                        // Recomputes the badge, bottom-bar icons and select-all
                                        // state from the adapter's current selection.
                                        updateSelectionState();
                                        break;
                                    case 3:
                                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "图片处理完成");
                                        dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                                        break;
                                    case 2:
                                        // Empty result from loadPackagesFromDb; refreshList hides
                                        // the list view.
                                        refreshList(false);
                                        break;
                                    case 1:
                                        refreshList(true);
                                        // The flag is cleared first so later reloads do not open a
                                        // package again.
                                        if (openAfterScan)
                                        {
                                            openAfterScan = false;
                                            // Message 1 is only sent when the list is non-empty,
                                            // so size() - 1 is a valid index; with 4 packages this
                                            // opens index 3, the last one.
                                            i = musicList.size();

                                            Intent intent = new Intent(EncyMusicPackageActivity.this, MusicActivity.class);
                                            MusicBean bean = musicList.get(i - 1);
                                            // The MusicBean goes out under the "PackageObject"
                                            // key; the cast needs it to be Serializable at
                                            // runtime.
                                            intent.putExtra("PackageObject", (Serializable) bean);
                                            startActivity(intent);
                                        }
                                        break;
                                }
                            }
                            else
                            {
                                LogUtil.logDebug(EncyMusicPackageActivity.TAG, "重命名失败");
                                // Reopen the dialog in rename mode for the same id with an empty
                                // name so the user can retry.
                                i = msg.getData().getInt("packageId");
                                dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                                AppUtils.showToastRes(EncyMusicPackageActivity.this, R.string.media_music_rename_fail);
                                startRenameDialog(false, getString(R.string.media_rename_album), "", i);
                            }
                        }
                        else
                        {
                            LogUtil.logDebug(EncyMusicPackageActivity.TAG, "恢复失败");
                            dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                            // Same cleanup as the success case 6 plus a failure toast; the list is
                            // reloaded either way.
                            restoreProgressDialog.setProgress(0);
                            dismissDialogSafely(EncyMusicPackageActivity.this, restoreProgressDialog);
                            AppUtils.showToastRes(EncyMusicPackageActivity.this, R.string.media_music_restore_fail);
                            loadPackagesFromDb();
                        }
                    }
                    else
                    {
                        LogUtil.logDebug(EncyMusicPackageActivity.TAG, "删除");
                        // MusicStatusTask gets the service, this handler and the single id, and
                        // runs on a plain thread.
                        int deleteId = msg.getData().getInt("DeleteId");
                        progressDialog.setMessage(getResources().getString(R.string.media_restoring));
                        progressDialog.show();
                        deleteTask = new MusicStatusTask(packageService, handler, deleteId);
                        new Thread(deleteTask).start();
                    }
                }
                else
                {
                    // Back-press window expired; the next back press in the restore dialog again
                    // only shows the hint.
                    exitPending = false;
                }
            }
            else
            {
                dismissDialogSafely(EncyMusicPackageActivity.this, progressDialog);
                // Result codes come from CreatePackageTask: 21 inserted row not found afterwards,
                // 22 name already used, 23 created.
                i = msg.getData().getInt("result");
                int createId = msg.getData().getInt("packageId");
                String name = msg.getData().getString("name");
                handleCreateResult(i, createId, name);
            }
        }
    };

    private DialogInterface.OnKeyListener restoreKeyListener = new DialogInterface.OnKeyListener()
    {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // keyCode 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so each press counts once and
            // not again on release.
            if (keyCode == 4 && event.getAction() == 0)
            {
                // Stopping a restore takes two presses within 2000 ms: the first only shows a hint
                // and arms exitPending.
                if (!exitPending)
                {
                    exitPending = true;
                    AppUtils.showToastRes(EncyMusicPackageActivity.this, R.string.media_back_again_to_stop);
                    handler.sendEmptyMessageDelayed(100, 2000L);
                }
                else if (restoreTask != null)
                {
                    LogUtil.logDebug(EncyMusicPackageActivity.TAG, "终止恢复操作----------------");
                    restoreTask.cancel();
                    dismissDialogSafely(EncyMusicPackageActivity.this, restoreProgressDialog);
                    // Posting 6 runs the same cleanup as a finished restore: dialogs dismissed,
                    // progress reset, list reloaded.
                    handler.sendEmptyMessage(6);
                }
            }

            // Returning false leaves the event to the dialog, which is not cancelable, so back
            // does not close it by itself.
            return false;
        }

    };
    /**
     * Set by onActivityResult when the name dialog returns OK, so the onResume that follows skips
     * its reload; the started task reloads or reopens the dialog itself.
     */
    private boolean returnedFromDialog;
    /**
     * Mirrors whether every list entry is selected; flipped by the select-all button and
     * recomputed by updateSelectionState.
     */
    private boolean allSelected = false;

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.e_delete:
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(EncyMusicPackageActivity.this);
                    builder.setType(11);
                    builder.setClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            // Only the confirm button starts the batch task; any other click in
                            // this dialog just dismisses it below.
                            if (v.getId() == R.id.tv_confirm_notific)
                            {
                                progressDialog.setMessage(getResources().getString(R.string.media_deleting));
                                progressDialog.show();
                                // Snapshot of the adapter's selected tracks taken at confirm time,
                                // handed to MusicBatchStatusTask together with the handler.
                                selectedMusics = musicAdapter.getSelectMusics();
                                removeTask = new MusicBatchStatusTask(packageService, handler, selectedMusics);
                                new Thread(removeTask).start();
                            }
                            deleteConfirmDialog.dismiss();
                        }
                    });
                    deleteConfirmDialog = builder.build();
                    deleteConfirmDialog.show();
                    LogUtil.logInfo(TAG, "删除");
                    break;
                case R.id.show_all_btn:
                    if (!allSelected)
                    {
                        selectAllIcon.setImageResource(R.drawable.select_all_cancel);
                        // Selecting or clearing everything goes through the adapter with the
                        // current musicList, then a redraw; allSelected is flipped to match the
                        // icon.
                        musicAdapter.setAllSetlect(musicList);
                        musicAdapter.notifyDataSetChanged();
                        allSelected = true;
                    }
                    else
                    {
                        selectAllIcon.setImageResource(R.drawable.select_all);
                        musicAdapter.setAllUnselect(musicList);
                        musicAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                case R.id.e_edit:
                    LogUtil.logDebug(TAG, "进入编辑模式");
                    enterEditMode();
                    break;
                case R.id.list_add_folder:
                    LogUtil.logDebug(TAG, "添加新文件夹");
                    // Drop any selection first; id 0 marks a new package rather than an existing
                    // one.
                    musicAdapter.clearSelect();
                    startRenameDialog(true, getString(R.string.media_new_album), "", 0);
                    break;
                case R.id.save_layout:
                    LogUtil.logDebug(TAG, "恢复");
                    selectedMusics.clear();
                    selectedMusics = musicAdapter.getSelectMusics();
                    LogUtil.logDebug(TAG, "恢复数目：" + selectedMusics.size());
                    // The bar's max is the number of selected tracks, so with 5 selected the
                    // progress runs from 0 to 5.
                    restoreProgressDialog.setMax(selectedMusics.size());
                    restoreProgressDialog.show();
                    // Stored in restoreTask so a double back press in the dialog can cancel this
                    // run.
                    restoreTask = new MusicRestoreTask(packageService, handler, selectedMusics);
                    new Thread(restoreTask).start();
                    break;
                case R.id.d_back:
                    LogUtil.logDebug(TAG, "取消-退出编辑模式");
                    exitEditMode();
                    break;
            }
        }
    };
    boolean isEditMode = false;

    private void updateSelectionState()
    {
        LogUtil.logDebug(TAG, "选中图片，更新底部按钮");
        selectedPositions.clear();
        // The field now refers to the list the adapter returns; the clear() above acts on whatever
        // list it held before.
        selectedPositions = musicAdapter.getSelectItems();
        if (selectedPositions.size() > 0)
        {
            BadgeUtil.setUnreadBadge(this, selectedPositions.size(), selectedCountText);
            // Mode 1 switches the bottom bar to its active icons; mode 0, below, resets them and
            // the badge to zero.
            updateBottomBar(1);
            // Example: 3 of 3 entries selected shows the cancel-all icon and sets allSelected,
            // while 2 of 3 shows select-all.
            if (selectedPositions.size() == musicList.size())
            {
                selectAllIcon.setImageResource(R.drawable.select_all_cancel);
                allSelected = true;
            }
            else
            {
                selectAllIcon.setImageResource(R.drawable.select_all);
                allSelected = false;
            }
        }
        else
        {
            selectAllIcon.setImageResource(R.drawable.select_all);
            allSelected = false;
            updateBottomBar(0);
        }
    }

    /**
     * Called from the handler with true on message 1 and false on message 2, after
     * loadPackagesFromDb has replaced musicList.
     */
    private void refreshList(boolean hasData)
    {
        LogUtil.logInfo(TAG, hasData ? "scan_ok" : "scan no package");

        musicAdapter.setData(musicList);
        LogUtil.logInfo(TAG, "data notify");
        musicListView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        updateBottomBar(0);
        // Any reload drops edit mode and the adapter selection, so a finished delete or restore
        // returns to the normal bar.
        exitEditMode();
        headerBackground.setBackgroundResource(hasData ? R.drawable.edit_icon_edit : R.drawable.edit_icon_cancel);

        dismissDialogSafely(this, progressDialog);
    }

    private void updateBottomBar(int selectMode)
    {
        // selectMode 1 means at least one item is selected and picks the active icons; any other
        // value picks the idle ones.
        bottomLeftIcon.setBackgroundResource(selectMode == 1 ? R.drawable.edit_icon_normal : R.drawable.delete_icon_normal);
        bottomRightIcon.setBackgroundResource(selectMode == 1 ? R.drawable.ency_delete_normal : R.drawable.ency_delete);
        BadgeUtil.setTextColors(this, selectMode, countText, bottomRightText);
        // Only mode 0 resets the count badge; the mode 1 caller sets the badge itself before
        // calling.
        if (selectMode == 0)
        {
            BadgeUtil.setUnreadBadge(this, 0, selectedCountText);
        }
    }

    /**
     * The extras are read back under the same keys in onActivityResult; 1111 is the request code
     * checked there, separate from the handler's message code 1111.
     */
    private void startRenameDialog(boolean createNew, String dialogTitle, String packageName, int editId)
    {
        Intent intent = new Intent(this, PackageNameDialogActivity.class);
        intent.putExtra("title", dialogTitle);
        intent.putExtra("newBo", createNew);
        intent.putExtra("content", packageName);
        intent.putExtra("changeNameId", editId);
        startActivityForResult(intent, 1111);
    }

    private void resetAndReload()
    {
        // Sets the shared AppState flags to their reset values before loading.
        AppState.needReload = (true);
        AppState.position = (0);
        loadPackagesFromDb();
    }

    /**
     * Leaves the list data untouched; only the bars, title, banner and adapter edit flag change,
     * and the selection starts empty.
     */
    public void enterEditMode()
    {
        LogUtil.logDebug(TAG, "进入编辑模式");
        isEditMode = true;
        headerBackground.setBackgroundResource(R.drawable.edit_icon_cancel);
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.media_music_select));
        updateBottomBar(0);
        showBanner();
        musicAdapter.setEdit(true);
        musicAdapter.clearSelect();
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Called once from onCreate after both progress dialogs exist; the click listener is attached
     * to each button here.
     */
    protected void initViews()
    {
        LogUtil.logDebug(TAG, "photo activity");
        setTitleText(getTitleText());
        showBackButtonWithListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The title-bar back button leaves edit mode first and only finishes the activity
                // when not editing, as onKeyDown does for the hardware key.
                if (isEditMode)
                {
                    exitEditMode();
                }
                else
                {
                    finish();
                }
            }
        });
        selectAllIcon = findViewById(R.id.show_all_btn);
        selectAllIcon.setOnClickListener(clickListener);
        normalBar = findViewById(R.id.layout_show_demo_bar);
        normalBar.setVisibility(View.VISIBLE);
        musicListView = findViewById(R.id.common_pkg_list);
        editBar = findViewById(R.id.layout_edit_show_demo_bar);
        deleteButton = findViewById(R.id.e_delete);
        deleteButton.setOnClickListener(clickListener);
        createButton = findViewById(R.id.d_back);
        createButton.setOnClickListener(clickListener);
        bottomRightText = findViewById(R.id.tv_bottom);
        countText = findViewById(R.id.save_tv);
        editBar.setVisibility(View.GONE);
        addFolderButton = findViewById(R.id.list_add_folder);
        topIcon = findViewById(R.id.line_top);
        topIcon.setBackgroundResource(R.drawable.media_title_icon);
        editButton = findViewById(R.id.e_edit);
        editButton.setOnClickListener(clickListener);
        headerBackground = findViewById(R.id.line_top_photo);
        addFolderButton.setOnClickListener(clickListener);
        // The adapter gets the initial empty musicList, the list view and this handler; later
        // lists reach it through setData in refreshList.
        musicAdapter = new EncyMusicGroupAdapter(this, musicList, musicListView, handler);
        musicListView.setAdapter(musicAdapter);
        LogUtil.logDebug(TAG, "EncyPhotoPackageActivity initview end");
        bottomLeftIcon = findViewById(R.id.video_add);
        selectedCountText = findViewById(R.id.action_count);
        restoreButton = findViewById(R.id.save_layout);
        restoreButton.setOnClickListener(clickListener);
        bottomRightIcon = findViewById(R.id.tv_save);
    }

    protected void handleCreateResult(int resultCode, int packageId, String packageName)
    {
        switch (resultCode)
        {
            // 21: insert gave no row; reopen the dialog keeping the typed name so it can be
            // retried.
            case 21:
                AppUtils.showToastRes(this, R.string.media_music_create_fail);
                startRenameDialog(true, getString(R.string.media_new_album), packageName, 0);
                break;
            // 22: name already taken; reopen the dialog empty.
            case 22:
                AppUtils.showToastRes(this, R.string.media_music_create_exists);
                startRenameDialog(true, getString(R.string.media_new_album), "", 0);
                break;
            // 23: openAfterScan makes the reload's message 1 open the last list entry; this case
            // runs into default, which only breaks.
            case 23:
                AppUtils.showToastRes(this, R.string.media_music_create_ok);
                openAfterScan = true;
                resetAndReload();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; a cancelled dialog leaves returnedFromDialog false, so onResume reloads
        // the list as usual.
        if (requestCode == 1111 && resultCode == -1)
        {
            returnedFromDialog = true;
            // "newBo" defaults to true, so a result without it is treated as a create.
            boolean isNew = data.getBooleanExtra("newBo", true);
            String packageName = data.getStringExtra("content");
            int packageId = data.getIntExtra("changeNameId", 0);
            if (isNew)
            {
                // The create task is started before the dialog is shown; either way the handler's
                // reply dismisses the dialog.
                new CreatePackageTask(packageName).start();
                progressDialog.setMessage(getResources().getString(R.string.media_music_creating));
                progressDialog.show();
            }
            else
            {
                progressDialog.setMessage(getResources().getString(R.string.media_music_renaming));
                progressDialog.show();
                new RenamePackageTask(packageId, packageName).start();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        packageService = new MusicService(EncyMusicPackageActivity.this);

        // Both dialogs must exist before initViews and before any handler message, since the
        // handler branches use them.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.media_loading));
        restoreProgressDialog = new ProgressDialog(this);
        restoreProgressDialog.setMessage(getResources().getString(R.string.media_restoring));
        // Style 1 is STYLE_HORIZONTAL; not cancelable, so the back key reaches restoreKeyListener
        // instead of closing the dialog.
        restoreProgressDialog.setProgressStyle(1);
        restoreProgressDialog.setCancelable(false);
        restoreProgressDialog.setOnKeyListener(restoreKeyListener);
        initViews();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // keyCode 4 is KEYCODE_BACK; in edit mode it is consumed to leave edit mode, otherwise the
        // default handling applies.
        if (keyCode == 4)
        {
            if (isEditMode)
            {
                exitEditMode();
                return true;
            }
        }
        LogUtil.logDebug(TAG, "按下返回键");
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume()
    {
        super.onResume();
        // Also reloads on first start, since the flag starts false; returning from the name dialog
        // with OK skips exactly one reload.
        if (returnedFromDialog)
        {
            returnedFromDialog = false;
        }
        else
        {
            resetAndReload();
        }
    }

    /**
     * Mirror of enterEditMode; also called from refreshList, so each reload ends in normal mode.
     */
    public void exitEditMode()
    {
        LogUtil.logDebug(TAG, "退出编辑模式");
        isEditMode = false;
        headerBackground.setBackgroundResource(R.drawable.edit_icon_edit);
        hideBanner();
        normalBar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        setTitleText(getTitleText());
        updateBottomBar(0);
        musicAdapter.setEdit(false);
        musicAdapter.clearSelect();
        musicAdapter.notifyDataSetChanged();
    }

    private void loadPackagesFromDb()
    {

        // The work is passed to DatabaseHelper as a callback; its results leave it only through
        // handler messages 1 and 2.
        DatabaseHelper.getInstance().execute(new DbCallback()
        {
            @Override
            public void execute(SQLiteDatabase db)
            {
                PackageDao packageDao = new PackageDao(db);

                // Make sure a default music folder exists
                if (!packageDao.hasType("music"))
                {
                    packageDao.create(getResources().getString(R.string.media_default_album), "music");
                }
                // musicList is replaced here and read by the handler on message 1, which is sent
                // only after this assignment.
                musicList = packageDao.getMusicList(EncyMusicPackageActivity.this);
                if (musicList.size() > 0)
                {
                    // 1 for a non-empty list, 2 when empty; both end in refreshList.
                    handler.sendEmptyMessage(1);
                }
                else
                {
                    handler.sendEmptyMessage(2);
                }

            }
        }, true);
    }

    protected String getTitleText()
    {
        return this.getResources().getString(R.string.media_music_title);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_ency_music_package;
    }

    /**
     * Runs the create against the database and reports exactly one message 20 carrying the result
     * code, id and name.
     */
    class CreatePackageTask extends DbThread
    {
        private String name;

        public CreatePackageTask(String name)
        {
            super(true);
            this.name = name;
        }

        @Override
        public void execute(SQLiteDatabase db)
        {
            PackageDao packageDao = new PackageDao(db);
            // Looks up the name first; an existing match gives 22 without inserting.
            PackageObject oldObject = packageDao.find(name, 3);
            int resultCode;
            if (oldObject == null)
            {
                PackageObject newObject = new PackageObject();
                newObject.setName(name);
                newObject.setTime(System.currentTimeMillis());
                newObject.setType("music");
                packageDao.insert(newObject);
                // Looked up again after the insert to get the id; if it is still missing the
                // result is 21, otherwise 23.
                oldObject = packageDao.find(name, 3);

                if (oldObject == null)
                {
                    resultCode = 21;
                }
                else
                {
                    resultCode = 23;
                }
            }
            else
            {
                resultCode = 22;
            }

            Message message = handler.obtainMessage();
            message.what = 20;
            Bundle data = new Bundle();
            data.putInt("result", resultCode);
            int packageId;
            if (oldObject == null)
            {
                // 0 stands for no package id when no row was found.
                packageId = 0;
            }
            else
            {
                packageId = oldObject.getId();
            }
            data.putInt("packageId", packageId);
            data.putString("name", name);
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    /**
     * Calls the service's restore with the package id and posts 6 once it returns, so the handler
     * runs the restore-finished cleanup.
     */
    class DeletePackageTask extends DbThread
    {
        private int packageId;

        public DeletePackageTask(int packageId)
        {
            super(true);
            this.packageId = packageId;
        }

        @Override
        public void execute(SQLiteDatabase db)
        {
            MusicDao photoDao = new MusicDao(db);
            packageService.restore(packageId, photoDao);
            handler.sendEmptyMessage(6);
        }
    }

    class RenamePackageTask extends DbThread
    {
        private int packageId;
        private String name;

        public RenamePackageTask(int packageId, String name)
        {
            super(true);
            this.packageId = packageId;
            this.name = name;
        }

        @Override
        public void execute(SQLiteDatabase db)
        {
            PackageDao packageDao = new PackageDao(db);
            boolean renameBo = packageService.renamePackage(packageId, name, packageDao);

            Message message = handler.obtainMessage();
            // 10 on success reloads the list; 3333 on failure reopens the dialog for packageId,
            // which is why the id goes into the bundle.
            message.what = renameBo ? 10 : 3333;
            Bundle data = new Bundle();
            data.putInt("packageId", packageId);
            data.putString("name", name);
            message.setData(data);
            handler.sendMessage(message);
        }
    }
}
