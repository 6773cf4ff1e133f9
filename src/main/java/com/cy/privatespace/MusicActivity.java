/*
 * Shows the music items of one folder, taken from the "PackageObject" intent extra, in a list that
 * supports playback, multi-select and per-item actions. Database work, file copies and
 * MusicService jobs run on worker threads. Each reports back by posting an integer code to the
 * main-thread handler, which updates the list, toolbars and dialogs. The screen has two modes. In
 * normal mode, a tap copies and decrypts the item into a local directory and opens a player, and a
 * long press opens the item menu. In edit mode, a tap toggles selection and the toolbar acts on
 * the selection. onResume reloads the list (message 1 when it has items, 2 when empty), and adding
 * music first goes through a storage permission request.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.db.MusicDao;
import app.db.PackageDao;
import app.db.task.DbThread;
import app.db.task.MusicDeleteTask;
import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.BadgeUtil;
import app.device.CommonDialog;
import app.device.DbMigrator;
import app.device.DeviceUtils;
import app.device.FileDecryptor;
import app.device.FileUtil;
import app.device.IntentUtils;
import app.device.LogUtil;
import app.device.PermissionConstants;
import app.device.RepeatChecker;
import app.device.UserPrefs;

import com.cy.privatespace.adapter.EncyMusicAdapter;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.service.MusicService;
import com.cy.privatespace.view.LoadingDialog;

import app.db.DbCallback;
import app.db.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MusicActivity extends RootActivity implements EasyPermissions.PermissionCallbacks {
    static final String TAG = "MusicActivity";
    private static final String LOCAL_MUSIC_DIR = File.separator + "LocalMusic" + File.separator;
    /**
     * Holds the decrypted copies that prepareMusic makes for playback, under the app's external
     * files directory; onResume deletes it through clearLocalCache before reloading.
     */
    private final File localMusicDir = new File(PrivateSpaceApplication.appContext.getExternalFilesDir("") + LOCAL_MUSIC_DIR);
    private MusicService musicService;
    private ListView musicList;
    private LinearLayout exitEditButton;
    private RelativeLayout deleteButton;
    private LinearLayout exportButton;
    private LinearLayout addMusicButton;
    private LinearLayout editButton;
    private LinearLayout editBar;
    private LinearLayout emptyView;
    private TextView actionText;
    private TextView titleText;
    private TextView selectedCountText;
    private LinearLayout normalToolbar;
    private ImageView leftTabIcon;
    private ImageView rightTabIcon;
    private ImageView editModeIcon;
    private ImageView selectAllIcon;
    private ImageView playIcon;
    private boolean allSelected = false;
    boolean isEditMode = false;
    private EncyMusicAdapter musicAdapter;
    public LoadingDialog loadingDialog;
    /**
     * Package-private because the long-press menu classes index it by adapter position; loadMusics
     * replaces the reference, so the adapter only sees new data through setData in messages 1 and
     * 2.
     */
    List<Music> allMusics = new ArrayList<>();
    /**
     * Refreshed from the adapter on message 4 and when export starts; the toolbar delete
     * confirmation passes this list to DeleteTask.
     */
    private List<Music> selectedMusics = new ArrayList<>();
    /**
     * Set when message 12 launches a player and reset in onResume; while it is true, onPause and
     * onStop clear the relogin flag.
     */
    private boolean isPlaying = false;
    ProgressDialog progressDialog;
    private ProgressDialog copyProgressDialog;
    CommonDialog confirmDialog;
    /**
     * Lets an empty list open the add page automatically just once; the add button, the intro
     * dialog and messages 6 and 7 also clear it, so a list emptied by those paths does not reopen
     * the page.
     */
    boolean isFirstEnter = true;
    private MusicDeleteTask deleteTask;
    /**
     * The folder being shown: its id selects rows in loadMusics and goes to the add page, and
     * message 14 reloads it by folder name.
     */
    private MusicBean packageBean;

    /**
     * Exceptions from the delete are printed and swallowed, so a failed cleanup does not stop
     * onResume from loading the list.
     */
    private void clearLocalMusic() {
        try {
            FileUtil.deleteDirectory(localMusicDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on the main thread; every background path in these files reaches the views through codes
     * posted here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by loadMusics when the folder has items: hands the new list to the adapter,
                // hides the empty view, resets toolbar styles, leaves edit mode and closes the
                // loading progress.
                case 1:
                    LogUtil.logInfo(TAG, "scan_ok");
                    musicAdapter.setData(allMusics);
                    LogUtil.logInfo(TAG, "data notify");
                    emptyView.setVisibility(View.GONE);

                    leftTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete));
                    actionText.setTextColor(getResources().getColor(R.color.btn_text_color_normal));
                    rightTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icon_normal));
                    setTitleHighlight(0);//edit title不高亮
                    exitEditMode();
                    dismissDialogSafely(MusicActivity.this, progressDialog);
                    // While the launching intent carries this extra, every non-empty load shows
                    // the comment dialog.
                    if (getIntent().getBooleanExtra("show_dialog_intent_sign", false)) {
                        AppUtils.showCommentDialog(MusicActivity.this);
                    }
                    break;
                // Sent by loadMusics for an empty folder: shows the empty view with the same reset
                // styles as message 1.
                case 2:
                    LogUtil.logInfo(TAG, "no pic");
                    musicAdapter.setData(allMusics);
                    emptyView.setVisibility(View.VISIBLE);
                    exitEditMode();
                    // 默认取消
                    editModeIcon.setBackgroundResource(R.drawable.edit_icon_cancel);
                    leftTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete));
                    setEditTextColor(0);
                    rightTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icon_normal));
                    setTitleHighlight(0);//edit title不高亮
                    dismissDialogSafely(MusicActivity.this, progressDialog);
                    // Example: the first visit to an empty folder opens the add page and clears
                    // the flag; if the folder is still empty after returning, the page stays
                    // closed.
                    if (isFirstEnter) {
                        LogUtil.logDebug(TAG, "直接进入music添加界面");
                        isFirstEnter = false;
                        openAddMusicPage();
                    }
                    break;
                // Posted 500 ms after DbMigrator.migrateDatabase in onActivityResult or
                // onPermissionsGranted: reloads packageBean by folder name, closes the loading
                // dialog and opens the add page.
                case 14: {
                    SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                    packageBean = new PackageDao(db).getMusicByName(MusicActivity.this, packageBean.getFolderName());
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    openAddMusicPage();
                    break;
                }
                // Moves the horizontal copy bar to arg1; its max is the selection size set when
                // export starts.
                case 11:
                    copyProgressDialog.setProgress(msg.arg1);
                    break;
                // Closes the general progress dialog without reloading.
                case 3:
                    dismissDialogSafely(MusicActivity.this, MusicActivity.this.progressDialog);
                    break;
                case 4:
                    // selection in the list changed
                    selectedMusics = musicAdapter.getSelectMusics();
                    // With at least one item selected, the delete action is enabled and
                    // highlighted and the badge shows the count; with none, everything returns to
                    // the normal, unclickable style.
                    if (selectedMusics.size() > 0) {
                        actionText.setClickable(true);
                        leftTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete_normal));
                        actionText.setTextColor(getResources().getColor(R.color.ency_video_text));
                        setEditTextColor(1);
                        rightTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_icon_normal));
                        setTitleHighlight(1);
                        AppUtils.setTextWithCount(titleText, getResources().getString(R.string.media_restore), 0);
                        BadgeUtil.setUnreadBadge(MusicActivity.this, selectedMusics.size(), selectedCountText);
                        // Example: 3 of 3 selected sets allSelected true so the next select-all
                        // tap unselects; 2 of 3 sets it false.
                        if (selectedMusics.size() == allMusics.size()) {
                            selectAllIcon.setImageResource(R.drawable.select_all_cancel);
                            allSelected = true;
                        } else {
                            selectAllIcon.setImageResource(R.drawable.select_all);
                            allSelected = false;
                        }
                    } else {
                        selectAllIcon.setImageResource(R.drawable.select_all);
                        allSelected = false;
                        AppUtils.setTextWithCount(titleText, getResources().getString(R.string.media_restore), 0);
                        leftTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete));
                        actionText.setTextColor(getResources().getColor(R.color.btn_text_color_normal));
                        setEditTextColor(0);
                        rightTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icon_normal));
                        setTitleHighlight(0);
                        actionText.setClickable(false);
                    }
                    break;
                // Sent by DeleteConfirmListener with the path under "musicDeletePath": shows the
                // deleting progress and runs MusicDeleteTask on a new thread, giving it this
                // handler.
                case 8:
                    LogUtil.logDebug(TAG, "删除");
                    String musicDeletePathString = msg.getData().getString("musicDeletePath");
                    progressDialog.setMessage(getResources().getString(R.string.media_deleting));
                    progressDialog.show();
                    deleteTask = new MusicDeleteTask(musicService, handler, musicDeletePathString);
                    new Thread(deleteTask).start();
                    break;
                // Sent when RestoreTask or ImportTask finishes: closes both progress dialogs,
                // resets the copy bar to 0 for the next export and reloads the list.
                case 6:
                    dismissDialogSafely(MusicActivity.this, progressDialog);
                    copyProgressDialog.setProgress(0);
                    dismissDialogSafely(MusicActivity.this, copyProgressDialog);
                    isFirstEnter = false;
                    loadMusics();
                    break;
                // Sent when DeleteTask finishes; reloading removes the deleted rows.
                case 7:
                    dismissDialogSafely(MusicActivity.this, progressDialog);
                    isFirstEnter = false;
                    loadMusics();
                    break;
                case 12:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    File file = new File(msg.obj.toString());
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("android.intent.extra.screenOrientation", 0);
                        startActivity(IntentUtils.createViewIntent(MusicActivity.this, intent, "audio/*", file, false));
                    } catch (Exception exception) {
                        VideoFullScreenActivity.start(MusicActivity.this, file.getAbsolutePath(), file.getName());
                        exception.printStackTrace();
                    }
                    // Marks that a player has taken the foreground, which changes what onPause and
                    // onStop do.
                    isPlaying = true;
                    break;
                // Sent when preparing playback throws: closes the loading dialog and redraws the
                // list.
                case 13:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (musicAdapter != null) {
                        musicAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the toolbar and list views, routes every toolbar button through toolbarClickListener
     * and attaches the adapter with this handler; the list's item listeners are set only by
     * enterEditMode and exitEditMode, the latter called from messages 1 and 2.
     */
    @SuppressLint("CutPasteId")
    private void initViews() {
        setTitleText(null==packageBean?getResources().getString(R.string.media_music_title):packageBean.getFolderName());
        // The title-bar back button leaves edit mode first and only finishes the activity from
        // normal mode, as onKeyDown does for the hardware key.
        showBackButtonWithListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    exitEditMode();
                } else {
                    finish();
                }
            }
        });
        selectAllIcon = findViewById(R.id.iv_allselect);
        selectAllIcon.setOnClickListener(toolbarClickListener);
        normalToolbar = findViewById(R.id.rl_maintoolbar);
        normalToolbar.setVisibility(View.VISIBLE);
        editBar = findViewById(R.id.ll_editbar);
        leftTabIcon = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.rl_delete);
        deleteButton.setOnClickListener(toolbarClickListener);
        actionText = findViewById(R.id.tv_action_text);
        exitEditButton = findViewById(R.id.btn_back_1);
        exitEditButton.setOnClickListener(toolbarClickListener);
        titleText = findViewById(R.id.tv_selected_text);
        exportButton = findViewById(R.id.btn_export);
        exportButton.setOnClickListener(toolbarClickListener);
        rightTabIcon = findViewById(R.id.btn_add_1);
        selectedCountText = findViewById(R.id.tv_selectcount);
        addMusicButton = findViewById(R.id.btn_add);
        addMusicButton.setOnClickListener(toolbarClickListener);
        playIcon = findViewById(R.id.iv_toolbar_play);
        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(toolbarClickListener);
        editModeIcon = findViewById(R.id.iv_toolbar_edit);
        emptyView = findViewById(R.id.ll_nomusic);
        musicList = findViewById(R.id.lv_music);
        // The adapter starts with the current allMusics object; later loads reach it only through
        // setData.
        musicAdapter = new EncyMusicAdapter(this, allMusics, handler);
        musicList.setAdapter(musicAdapter);
    }

    /**
     * A value of 1 highlights the title text; any other value restores the normal colour and
     * resets the selection badge to 0.
     */
    private void setTitleHighlight(int flagtag) {
        if (flagtag == 1) {
            titleText.setTextColor(getResources().getColor(R.color.ency_video_text));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.btn_text_color_normal));
            BadgeUtil.setUnreadBadge(MusicActivity.this, 0, selectedCountText);
        }
    }

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Asks for confirmation, then deletes the current selectedMusics on a DeleteTask;
                // message 7 reloads the list afterwards.
                case R.id.rl_delete:
                    LogUtil.logInfo(TAG, "删除视频");
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(MusicActivity.this);
                    builder.setMessage("确认删除音频吗？");
                    builder.setType(3);
                    builder.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.setMessage(getResources().getString(R.string.media_deleting));
                            progressDialog.show();
                            new DeleteTask(selectedMusics).start();
                        }
                    });
                    confirmDialog = builder.build();
                    confirmDialog.show();
                    break;
                case R.id.btn_back_1:
                    LogUtil.logInfo(TAG, "退出编辑模式");
                    exitEditMode();
                    break;
                // Clearing isFirstEnter here keeps an empty result from auto-opening the add page
                // again.
                case R.id.btn_add:
                    LogUtil.logDebug(TAG, "添加音频");
                    isFirstEnter = false;
                    openAddMusicPage();
                    break;
                case R.id.btn_edit:
                    LogUtil.logInfo(TAG, "编辑视频--进入编辑模式");
                    enterEditMode();
                    break;
                case R.id.btn_export:
                    /** 批量导出逻辑 */
                    copyProgressDialog.show();
                    // Takes the adapter's current selection, sizes the bar to it (for example 4
                    // items gives max 4) and hands it to ImportTask; message 6 closes the bar and
                    // reloads.
                    selectedMusics.clear();
                    selectedMusics = musicAdapter.getSelectMusics();
                    int toatalCopyCount = selectedMusics.size();
                    copyProgressDialog.setMax(toatalCopyCount);
                    new ImportTask(selectedMusics).start();
                    break;
                // Toggles between selecting every loaded item and none, keeping allSelected and
                // the icon in step with what message 4 sets.
                case R.id.iv_allselect:
                    if (!allSelected) {
                        selectAllIcon.setImageResource(R.drawable.select_all_cancel);
                        musicAdapter.setAllSetlect(allMusics);
                        musicAdapter.notifyDataSetChanged();
                        allSelected = true;
                    } else {
                        selectAllIcon.setImageResource(R.drawable.select_all);
                        musicAdapter.setAllUnselect();
                        musicAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The folder is read before initViews so the title can use its name; both progress dialogs are
     * created once here and reused. The copy dialog is horizontal and not cancelable, and only
     * message 6 dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        packageBean = (MusicBean) getIntent().getSerializableExtra("PackageObject");
        musicService = new MusicService(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.media_loading));
        copyProgressDialog = new ProgressDialog(this);
        copyProgressDialog.setMessage(getResources().getString(R.string.media_restoring));
        copyProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        copyProgressDialog.setCancelable(false);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode the back key only leaves edit mode and is consumed; otherwise default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            exitEditMode();
            return true;
        }
        LogUtil.logDebug(TAG, "按下返回键");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In edit mode a tap toggles the check view stored in the row's tag instead of playing the
     * item.
     */
    AdapterView.OnItemClickListener editItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            EncyMusicAdapter.MusicViewHolder holder = (EncyMusicAdapter.MusicViewHolder) arg1.getTag();
            holder.checkView.switchCheckState();
        }
    };

    AdapterView.OnItemClickListener playItemClickListener = new AdapterView.OnItemClickListener() {
        /**
         * 准备预览的数据
         */
        private void prepareMusic(Music music) {
            // Runs on a worker thread; the directory is created on demand because onResume may
            // have deleted it.
            if (!localMusicDir.exists()) {
                localMusicDir.mkdirs();
            }
            try {
                //拷贝
                String musicPath = localMusicDir.getAbsolutePath() + File.separator + music.fileNameFrom;
                // On API 26 and up, java.nio copies with REPLACE_EXISTING, so replaying an item
                // overwrites its earlier copy; the copy is named after the item's fileNameFrom in
                // both branches.
                if (Build.VERSION.SDK_INT>=26) {
                    Files.copy(Paths.get(music.filePathNew), Paths.get(musicPath), StandardCopyOption.REPLACE_EXISTING);
                }else {
                    FileUtil.copyFileIntoDirectory(music.filePathNew, localMusicDir.getAbsolutePath(),music.fileNameFrom);
                }
                //解密
                FileDecryptor.decryptFile(musicPath);
                //播放
                Message message = handler.obtainMessage();
                // Posting to the handler moves the player launch back to the main thread.
                message.what = 12;
                message.obj = musicPath;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the copy or decryption steps posts 13 so the loading dialog
                // still closes.
                handler.sendEmptyMessage(13);
            }

        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // Ignores the tap when RepeatChecker flags a repeat for the list id, or when the item
            // has no fileNameFrom or FileUtil.getFileName returns null for its path.
            if (RepeatChecker.isRepeat(R.id.lv_music)) {
                return;
            } else {
                Music music = allMusics.get(position);
                if (null == music.fileNameFrom || null == FileUtil.getFileName(music.filePathNew)) {
                    return;
                }
                // Reuses the shared loadingDialog field, so message 12 or 13 can dismiss the same
                // instance.
                LoadingDialog loadingDialog = showLoadingDialog(MusicActivity.this, "解密播放中，请稍候...");
                loadingDialog.show();
                // Copying and decrypting run off the main thread; the outcome returns as message
                // 12 or 13.
                new Thread(
                        ()->prepareMusic(music)

                ).start();
            }
        }
    };
    /**
     * One long-click listener serves every row; exitEditMode attaches it and enterEditMode removes
     * it.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new MusicItemLongClickListener(this);

    /**
     * A value of 1 highlights the action text; any other value restores the normal colour.
     */
    private void setEditTextColor(int flagtag) {
        if (flagtag == 1) {
            actionText.setTextColor(getResources().getColor(R.color.ency_video_text));
        } else {
            actionText.setTextColor(getResources().getColor(R.color.btn_text_color_normal));
        }
    }

    /**
     * Builds the dialog lazily and otherwise returns the existing one, so the text applies only on
     * creation: a second call with different text while the first dialog is alive keeps the old
     * message.
     */
    public LoadingDialog showLoadingDialog(Activity activity, String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage(text);
            loadingDialog.setOnDismissListener(dialog -> {
                onLoadingDismiss(dialog);
            });
            // Consumes back-key events with no repeat count, so the back key does not close the
            // dialog.
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return isBackKey(dialog, keyCode, event);
            });
        }
        return loadingDialog;
    }

    /**
     * Code 5000 matches the storage request in openAddMusicPage; only if storage permissions are
     * now held does it clear the relogin flag, migrate the database and, 500 ms later through
     * message 14, reopen the add page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 && DeviceUtils.hasPermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
            UserPrefs.clearNeedRelogin(this);
            showLoadingDialog(MusicActivity.this, "请稍等，正在努力加载中...").show();
            DbMigrator.migrateDatabase(this);
            handler.sendEmptyMessageDelayed(14, 500);
        }
    }

    /**
     * Returning here means the player is no longer in front, so isPlaying resets. On first music
     * use only the intro dialog appears and nothing loads; otherwise decrypted copies are deleted
     * and the list reloads.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        isPlaying = false;
        if (UserPrefs.isFirstMusic(this)) {
            UserPrefs.setFirstMusicUsed(this);
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.media_music_first_add))
                    .setPositiveButton(getResources().getString(R.string.media_add_music), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFirstEnter = false;
                            LogUtil.logDebug(TAG, "直接进入music添加界面");
                            openAddMusicPage();
                        }

                    }).show();
        } else {
            clearLocalCache();
            loadMusics();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when a player was launched from this screen is the relogin flag cleared on stop.
        if (isPlaying) {
            LogUtil.logInfo(TAG, "是否正在播放：" + isPlaying);
            UserPrefs.clearNeedRelogin(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same rule as onStop; pauses for other reasons leave the flag untouched.
        if (isPlaying) {
            UserPrefs.clearNeedRelogin(this);
        }
    }


    /**
     * Queries the folder's items by packageBean's id inside DatabaseHelper.execute and replaces
     * allMusics with the result. Views are not touched here; message 1 or 2 updates them on the
     * main thread.
     */
    public void loadMusics() {
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase db) {
                allMusics = new MusicDao(db).getByPackageId(packageBean.getId());
                // Example: 0 rows posts 2, which shows the empty view and may auto-open the add
                // page; 5 rows posts 1.
                if (allMusics.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, false);
    }

    /**
     * Switches the row tap to selection and removes long press. It hides the normal toolbar and
     * banner, and clears any old selection so the badge starts at 0.
     */
    public void enterEditMode() {
        LogUtil.logDebug(TAG, "进入编辑模式");
        isEditMode = true;
        editModeIcon.setBackgroundResource(R.drawable.edit_icon_cancel);
        normalToolbar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.media_select));
        hideBanner();
        actionText.setClickable(false);
        selectAllIcon.setImageResource(R.drawable.select_all);

        AppUtils.setTextWithCount(titleText, getResources().getString(R.string.media_restore), 0);
        //empty title
        BadgeUtil.setUnreadBadge(MusicActivity.this, 0, selectedCountText);
        musicList.setOnItemClickListener(editItemClickListener);
        musicList.setOnItemLongClickListener(null);
        musicAdapter.setEdit(true);
        musicAdapter.clearSelect();
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses enterEditMode: restores the folder title (or the default music title when no folder
     * was passed), play-on-tap and long press, and drops the selection.
     */
    public void exitEditMode() {
        LogUtil.logDebug(TAG, "退出编辑模式");
        isEditMode = false;
        editModeIcon.setBackgroundResource(R.drawable.edit_icon_edit);
        showBanner();

        selectAllIcon.setImageResource(R.drawable.select_all);
        normalToolbar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        setTitleText(null==packageBean?getResources().getString(R.string.media_music_title):packageBean.getFolderName());
        AppUtils.setTextWithCount(titleText, getResources().getString(R.string.media_restore), 0);
        //empty title
        BadgeUtil.setUnreadBadge(MusicActivity.this, 0, selectedCountText);
        musicList.setOnItemClickListener(playItemClickListener);
        musicList.setOnItemLongClickListener(itemLongClickListener);
        musicAdapter.setEdit(false);
        musicAdapter.clearSelect();
        musicAdapter.notifyDataSetChanged();
    }


    /**
     * Started from the item menu's move-out option; restores one item through musicService, then
     * posts 6 to close progress and reload.
     */
    class RestoreTask extends DbThread {
        private Music music;

        public RestoreTask(Music music) {
            super(true);
            this.music = music;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            musicService.restoreMusic(music, new MusicDao(db));
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Deletes the given list through musicService with a MusicDao over the supplied database, then
     * posts 7.
     */
    class DeleteTask extends DbThread {
        private List<Music> musics;

        public DeleteTask(List<Music> musics) {
            super(true);
            this.musics = musics;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            musicService.deleteMusics(musics, new MusicDao(db));
            handler.sendEmptyMessage(7);
        }
    }


    /**
     * A plain Thread that runs itself as a DbCallback through DatabaseHelper.execute; it gives
     * importMusics the handler and list, and posts 6 once that call returns.
     */
    class ImportTask extends Thread implements DbCallback {
        private List<Music> musics;

        public ImportTask(List<Music> musics) {
            this.musics = musics;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            musicService.importMusics(handler, musics, new MusicDao(db));
            handler.sendEmptyMessage(6);

        }

        @Override
        public void run() {
            // Gives this worker thread a Looper, which Android requires before a Handler can be
            // created on a thread without naming one.
            Looper.prepare();
            DatabaseHelper.getInstance().execute(this, true);
        }
    }

    /**
     * Clearing the field is what makes the next showLoadingDialog call build a new dialog.
     */
    private void onLoadingDismiss(DialogInterface dialog) {
        loadingDialog = null;
    }

    /**
     * True for a back key with no repeat, for both press and release.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    /**
     * Requests storage permission with code 5000; once granted, it opens MusicPackageActivity with
     * this folder's id (0 when no folder was passed), and the list refreshes on return through
     * onResume.
     */
    private void openAddMusicPage() {
        DeviceUtils.requestStoragePermission(this, 5000, new DeviceUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MusicActivity.this, MusicPackageActivity.class);
                intent.putExtra("packageId", null == packageBean ? 0 : packageBean.getId());
                startActivityForResult(intent, 1212);
            }
        });
    }

    /**
     * Only the decrypted playback copies in localMusicDir are removed.
     */
    private void clearLocalCache() {
        clearLocalMusic();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the first denied permission is compared with the storage permission; its denial is
        // stored.
        if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            AppPrefs.setStorageState(MusicActivity.this, true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Once storage is granted, it starts the migration and reload, the same as the
        // settings-return path in onActivityResult.
        if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            UserPrefs.clearNeedRelogin(this);
            showLoadingDialog(MusicActivity.this, "请稍等，正在努力加载中...").show();
            DbMigrator.migrateDatabase(this);
            handler.sendEmptyMessageDelayed(14, 500);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes any dialog DeviceUtils reports as still showing before the result is handled.
        if (DeviceUtils.getShowingDialog() != null) {
            DeviceUtils.getShowingDialog().dismiss();
        }
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
