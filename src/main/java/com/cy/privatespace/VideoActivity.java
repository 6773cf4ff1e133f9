/*
 * Shows the encrypted videos of one package and lets the user play, restore, delete or add them.
 * loadVideos reads the list on the database helper's thread and posts message 1 or 2. Worker
 * threads report back through the handler by message code. Normal mode plays a video on tap and
 * opens an item menu on long press, while edit mode turns taps into selection for bulk delete and
 * restore. Playback copies and decrypts a video into LocalVideo, and onResume empties that
 * directory.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.cy.privatespace.adapter.EncyVideoAdapter;
import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoScanner;
import com.cy.privatespace.view.LoadingDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.db.PackageDao;
import app.db.VideoDao;
import app.db.task.DbThread;
import app.db.task.VideoDeleteTask;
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
import app.device.StoragePaths;
import app.device.UserPrefs;
import app.device.VideoUtils;
import app.db.DatabaseHelper;
import app.db.DbCallback;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoActivity extends RootActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Indeterminate dialog shown around loading, single restore and delete. Handler messages 1, 2,
     * 3, 6 and 7 close it.
     */
    ProgressDialog loadingDialog;
    private TextView deleteText;
    private TextView titleText;
    private LinearLayout emptyLayout;
    private LinearLayout addLayout;
    private LinearLayout editLayout;
    private LinearLayout editBar;
    private LinearLayout normalBar;
    private LinearLayout exitEditLayout;
    private LinearLayout restoreLayout;
    private ListView videoList;
    private RelativeLayout deleteLayout;
    private ImageView deleteIcon;
    private ImageView addIcon;
    private ImageView editIcon;
    private ImageView editModeIcon;
    private ImageView selectAllIcon;
    private TextView selectCountText;
    private TextView actionText;
    private EncyVideoAdapter videoAdapter;
    private VideoDeleteTask deleteTask;
    private VideoScanner videoService;
    /**
     * Single shared wait dialog, built by showWaitDialog. It is null whenever no wait dialog is
     * alive.
     */
    public LoadingDialog waitDialog;
    /**
     * Set when message 12 launches playback and reset in onResume, so onPause and onStop act only
     * while the activity is left for a player.
     */
    private boolean isPlaying = false;
    static final String TAG = "VideoActivity";
    /**
     * Whole list for the current package, and the list that every position index refers to.
     * loadVideos replaces the reference on its worker thread before posting 1 or 2, so the handler
     * reads the new list.
     */
    List<Video> videos = new ArrayList<Video>();
    /**
     * Selection snapshot taken from the adapter by message 4 and by the restore button. The bulk
     * delete uses whatever it held last.
     */
    private List<Video> selectedVideos = new ArrayList<>();
    /**
     * True until the add screen is opened or a restore or delete finishes. While it is true, an
     * empty load (message 2) jumps straight to the add screen once.
     */
    boolean firstEntry = true;
    /**
     * App-specific external directory that holds decrypted playback copies. It is emptied on each
     * onResume that loads the list.
     */
    private final File localVideoDir = new File(PrivateSpaceApplication.instance.getExternalFilesDir("")
            + File.separator + "LocalVideo" + File.separator);

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //有视频
                    LogUtil.logInfo(TAG, "scan_ok");
                    videoAdapter.setData(videos);
                    LogUtil.logInfo(TAG, "data notify");
                    emptyLayout.setVisibility(View.GONE);
                    deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete));
                    deleteText.setTextColor(VideoActivity.this.getResources().getColor(R.color.btn_text_color_normal));
                    editIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icon_normal));
                    // setActionState(0) also resets the selection badge to 0, which matches the
                    // cleared selection from exitEditMode just after it.
                    setActionState(0);
                    exitEditMode();
                    dismissDialogSafely(VideoActivity.this, loadingDialog);
                    boolean showDialog = getIntent().getBooleanExtra("show_dialog_intent_sign", false);
                    if (showDialog) {
                        AppUtils.showCommentDialog(VideoActivity.this);
                    }
                    break;
                case 2: //没有视频
                    LogUtil.logInfo(TAG, "no pic");
                    videoAdapter.setData(videos);
                    emptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                    editModeIcon.setBackgroundResource(R.drawable.edit_icon_cancel);
                    deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete));
                    setCountTextColor(0);
                    editIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icon_normal));
                    setActionState(0);
                    dismissDialogSafely(VideoActivity.this, loadingDialog);
                    // Only the first empty load opens the add screen. Later empty lists just show
                    // emptyLayout because firstEntry has been cleared.
                    if (firstEntry) {
                        LogUtil.logDebug(TAG, "直接进入video添加界面");
                        firstEntry = false;
                        startAddVideo();
                    }
                    break;
                case 4: //选中项变化
                    // Reads the adapter's current selection; the adapter was given this handler in
                    // initViews.
                    selectedVideos = videoAdapter.getSelectVideos();
                    if (selectedVideos.size() > 0) {
                        deleteText.setClickable(true);
                        deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete_normal));
                        deleteText.setTextColor(VideoActivity.this.getResources().getColor(R.color.ency_video_text));
                        setCountTextColor(1);
                        editIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_icon_normal));
                        setActionState(1);
                        String suffix = getResources().getString(R.string.restore);
                        AppUtils.setTextWithCount(actionText, suffix, 0);
                        BadgeUtil.setUnreadBadge(VideoActivity.this, selectedVideos.size(), selectCountText);
                        // Example: with 5 videos and all 5 selected, the icon switches to
                        // cancel-all and allSelected becomes true, so the next select-all tap
                        // unselects. With 2 of 5 selected, it stays select-all.
                        if (selectedVideos.size() == videos.size()) {
                            selectAllIcon.setImageResource(R.drawable.select_all_cancel);
                            allSelected = true;
                        } else {
                            selectAllIcon.setImageResource(R.drawable.select_all);
                            allSelected = false;
                        }
                    } else {
                        // Nothing is selected, so delete is made unclickable and the restore label
                        // and badge go back to zero.
                        selectAllIcon.setImageResource(R.drawable.select_all);
                        allSelected = false;
                        String suffix = getResources().getString(R.string.restore);
                        AppUtils.setTextWithCount(actionText, suffix, 0);
                        deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ency_delete));
                        deleteText.setTextColor(VideoActivity.this.getResources().getColor(R.color.btn_text_color_normal));
                        setCountTextColor(0);
                        editIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icon_normal));
                        setActionState(0);
                        deleteText.setClickable(false);
                    }
                    break;
                case 8: //删除单个视频
                    LogUtil.logDebug(TAG, "删除");
                    Bundle bundle = msg.getData();
                    String videoDeletePath = bundle.getString("videoDeletePath");
                    loadingDialog.setMessage(getResources().getString(R.string.video_deleting));
                    loadingDialog.show();
                    // The delete runs on a new thread, and loadingDialog stays up until a later
                    // message closes it.
                    deleteTask = new VideoDeleteTask(videoService, handler, videoDeletePath);
                    new Thread(deleteTask).start();
                    break;
                case 12: //解密完成，播放
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    // msg.obj is the decrypted local path posted by decryptAndPlay.
                    File file = new File(msg.obj.toString());
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("android.intent.extra.screenOrientation", 0);
                        // Asks another app to play the local copy. If building or starting the
                        // intent throws, playback falls back to VideoFullScreenActivity.
                        startActivity(IntentUtils.createViewIntent(VideoActivity.this, intent, "video/*", file, false));
                    } catch (Exception e) {
                        VideoFullScreenActivity.start(VideoActivity.this, file.getAbsolutePath(), file.getName());
                        e.printStackTrace();
                    }
                    isPlaying = true;
                    break;
                case 3:
                    dismissDialogSafely(VideoActivity.this, loadingDialog);
                    break;
                case 11: //更新进度
                    // arg1 is the new progress value. The bar's maximum was set to the number of
                    // selected videos when the restore began.
                    progressDialog.setProgress(msg.arg1);
                    break;
                case 6: //恢复完成
                    dismissDialogSafely(VideoActivity.this, loadingDialog);
                    // Progress is reset before the dismiss so the next restore starts from an
                    // empty bar. firstEntry is cleared so an empty result does not open the add
                    // screen.
                    progressDialog.setProgress(0);
                    dismissDialogSafely(VideoActivity.this, progressDialog);
                    firstEntry = false;
                    loadVideos();
                    break;
                case 7: //删除完成
                    // Posted by DeleteVideosTask after a bulk delete; the list is then reloaded
                    // from the database.
                    dismissDialogSafely(VideoActivity.this, loadingDialog);
                    firstEntry = false;
                    loadVideos();
                    break;
                case 13:
                    // Failure path of decryptAndPlay. The null check covers a dialog that was
                    // already dismissed.
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                    }
                    break;
                case 14:
                    //从数据库中获取最新的videoBean
                    PackageDao packageDao = new PackageDao(DatabaseHelper.getInstance().getDatabase());
                    // Requires videoBean to be set. The package is looked up again by folder name
                    // so its fields come from the migrated database.
                    videoBean = packageDao.getVideoByName(VideoActivity.this, videoBean.getFolderName());
                    // This dialog was shown just before message 14 was posted with a delay; an
                    // earlier 14 may already have dismissed it.
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    startAddVideo();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Tracks whether the select-all icon currently means unselect. Message 4 and the select_all
     * button keep it in step.
     */
    private boolean allSelected = false;
    /**
     * Horizontal, non-cancelable bar used while a multi-video restore runs; message 6 closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Package from the PackageObject intent extra. It may be null, and then titles fall back to
     * the default label and the add screen gets packageId 0.
     */
    private VideoBean videoBean;
    /**
     * Most recent delete confirmation dialog, from either the toolbar or ItemMenuClickListener.
     */
    CommonDialog deleteDialog;

    private View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ency_video_add_lay://添加视频
                    LogUtil.logDebug(TAG, "添加视频");
                    // Scans the camera directory for media before opening the add screen.
                    VideoUtils.scanMediaDirectory(VideoActivity.this, StoragePaths.cameraDir);
                    firstEntry = false;
                    startAddVideo();
                    break;
                case R.id.edit_layout://编辑文件-进入多选模式
                    LogUtil.logInfo(TAG, "编辑视频--进入编辑模式");
                    enterEditMode();
                    break;
                case R.id.select_all://全选
                    if (!allSelected) {
                        selectAllIcon.setImageResource(R.drawable.select_all_cancel);
                        // Toggles between selecting every loaded video and clearing the selection,
                        // and the adapter is redrawn each time.
                        videoAdapter.setAllSetlect(videos);
                        videoAdapter.notifyDataSetChanged();
                        allSelected = true;
                    } else {
                        selectAllIcon.setImageResource(R.drawable.select_all);
                        videoAdapter.setAllUnselect();
                        videoAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                case R.id.delete_layout://删除
                    LogUtil.logInfo(TAG, "删除视频");
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(VideoActivity.this);
                    builder.setType(3);
                    builder.setMessage("确认删除视频吗？");
                    builder.setClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadingDialog.setMessage(getResources().getString(R.string.video_deleting));
                            loadingDialog.show();
                            // Deletes the list captured by the last message 4. DeleteVideosTask
                            // posts 7, which closes loadingDialog and reloads.
                            new DeleteVideosTask(selectedVideos).start();
                        }
                    });
                    deleteDialog = builder.build();
                    deleteDialog.show();
                    break;
                case R.id.restore_layout://恢复文件
                    progressDialog.show();
                    selectedVideos.clear();
                    // Takes a fresh selection from the adapter, and the bar maximum equals its
                    // size; for example, 3 selected gives a maximum of 3.
                    selectedVideos = videoAdapter.getSelectVideos();
                    progressDialog.setMax(selectedVideos.size());
                    // AddVideosThread passes the handler on to restoreList and posts 6 when done.
                    new AddVideosThread(selectedVideos).start();


                    break;
                case R.id.exit_layout:
                    LogUtil.logInfo(TAG, "退出编辑模式");
                    exitEditMode();
                    break;
                default:
                    break;
            }
        }
    };

    private void setActionState(int state) {
        // State 1 highlights the restore text. State 0 greys it and also zeroes the badge, so
        // callers pass 0 whenever the selection becomes empty.
        actionText.setTextColor(state == 1 ? getResources().getColor(R.color.ency_video_text) : getResources().getColor(R.color.btn_text_color_normal));
        if (state == 0) {
            BadgeUtil.setUnreadBadge(VideoActivity.this, 0, selectCountText);
        }
    }

    private void deleteLocalDir() {
        try {
            // Errors are printed and swallowed, so a failed cleanup does not stop onResume from
            // loading the list.
            FileUtil.deleteContentsQuietly(localVideoDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AdapterView.OnItemClickListener normalItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Used only in edit mode. The row's view holder flips its check view, and the adapter
            // reports the selection change.
            EncyVideoAdapter.VideoViewHolder holder = (EncyVideoAdapter.VideoViewHolder) view.getTag();
            holder.checkView.switchCheckState();
        }
    };

    private void setCountTextColor(int state) {
        deleteText.setTextColor(state == 1 ? getResources().getColor(R.color.ency_video_text) : getResources().getColor(R.color.btn_text_color_normal));

    }

    AdapterView.OnItemClickListener playItemClickListener = new AdapterView.OnItemClickListener() {

        // Runs on a worker thread. It copies the stored file into localVideoDir under fileNameFrom
        // and decrypts that copy in place. It then posts message 12 with the local path. The
        // stored file is left as it was. Exceptions are printed and message 13 closes the dialog.
        private void decryptAndPlay(Video video) {
            // Created on demand, because onResume clears its contents and the directory may not
            // exist yet.
            if (!localVideoDir.exists()) {
                localVideoDir.mkdirs();
            }
            try {
                String videoPathLocal = localVideoDir.getAbsolutePath() + File.separator + video.fileNameFrom;
                // java.nio.file is only available from API 26, so older devices use FileUtil.
                // REPLACE_EXISTING lets a leftover copy with the same name be overwritten.
                if (Build.VERSION.SDK_INT >= 26) {
                    Path source = Paths.get(video.filePathNew);
                    Path target = Paths.get(videoPathLocal);
                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                } else {
                    FileUtil.copyFileIntoDirectory(video.filePathNew, localVideoDir.getAbsolutePath(), video.fileNameFrom);
                }
                //解密
                FileDecryptor.decryptFileLogged(videoPathLocal);

                Message msg = handler.obtainMessage();
                msg.what = 12;
                msg.obj = videoPathLocal;
                handler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(13);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores repeated taps on the list so one video is not decrypted twice at once.
            if (RepeatChecker.isRepeat(R.id.video_listview)) return;

            Video video = videos.get(position);
            // Rows without an original name or a usable stored path are ignored, and no dialog is
            // shown for them.
            if (video.fileNameFrom == null || FileUtil.getFileName(video.filePathNew) == null) {
                return;
            }
            // Shown before the thread starts. Message 12 or 13 dismisses it.
            showWaitDialog(VideoActivity.this, "解密播放中，请稍候...").show();
            new Thread(() -> decryptAndPlay(video)).start();
        }
    };


    /**
     * Shared instance that exitEditMode installs and enterEditMode removes.
     */
    AdapterView.OnItemLongClickListener editItemLongClickListener = new EditLongClickListener(this);
    /**
     * Drives the back button and the back key: in edit mode, back leaves edit mode instead of
     * finishing.
     */
    boolean editMode = false;

    @SuppressLint("CutPasteId")
    private void initViews() {
        LogUtil.logDebug(TAG, "video");
        // The title is the package folder name, or the default label when no package was passed.
        setTitleText(videoBean == null ? getResources().getString(R.string.package_video) : videoBean.getFolderName());
        showBackButtonWithListener((view) -> {
            if (editMode) {
                exitEditMode();
            } else {
                finish();
            }
        });

        selectAllIcon = (ImageView) findViewById(R.id.select_all);
        selectAllIcon.setOnClickListener(actionClickListener);
        normalBar = (LinearLayout) findViewById(R.id.video_normal_bar);
        normalBar.setVisibility(View.VISIBLE);

        editBar = (LinearLayout) findViewById(R.id.video_edit_bar);

        deleteIcon = (ImageView) findViewById(R.id.ency_video_delete_img);
        deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
        deleteLayout.setOnClickListener(actionClickListener);
        deleteText = (TextView) findViewById(R.id.video_delet_text);

        exitEditLayout = (LinearLayout) findViewById(R.id.exit_layout);
        exitEditLayout.setOnClickListener(actionClickListener);
        actionText = (TextView) findViewById(R.id.action_text);
        restoreLayout = (LinearLayout) findViewById(R.id.restore_layout);
        restoreLayout.setOnClickListener(actionClickListener);

        editIcon = (ImageView) findViewById(R.id.edit_img);
        selectCountText = (TextView) findViewById(R.id.video_select_count_text);

        addLayout = (LinearLayout) findViewById(R.id.ency_video_add_lay);
        addLayout.setOnClickListener(actionClickListener);
        addIcon = (ImageView) findViewById(R.id.ency_video_add_img);

        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        editLayout.setOnClickListener(actionClickListener);
        editModeIcon = (ImageView) findViewById(R.id.edit_mode_icon);

        emptyLayout = (LinearLayout) findViewById(R.id.ency_video_empty_lay);

        titleText = (TextView) findViewById(R.id.titlebar_title);

        videoList = (ListView) findViewById(R.id.video_listview);
        // The adapter gets the handler so it can report selection changes back as messages.
        videoAdapter = new EncyVideoAdapter(this, videos, handler);
        videoList.setAdapter(videoAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Closes any explanation dialog DeviceUtils is showing, before EasyPermissions dispatches
        // to onPermissionsGranted or onPermissionsDenied.
        if (DeviceUtils.getShowingDialog() != null) {
            DeviceUtils.getShowingDialog().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the first permission in the list is compared against the storage group.
        if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            AppPrefs.setStorageState(this, true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            UserPrefs.clearNeedRelogin(this);
            // Order matters here. The wait dialog is shown and the database migrated, then message
            // 14 follows 500 ms later to reload videoBean, close the dialog and open the add
            // screen.
            showWaitDialog(this, "请稍等，正在努力加载中...").show();
            DbMigrator.migrateDatabase(this);
            handler.sendEmptyMessageDelayed(14, 500);
        }
    }

    public void enterEditMode() {
        LogUtil.logDebug(TAG, "进入编辑模式");
        editMode = true;
        editModeIcon.setBackgroundResource(R.drawable.edit_icon_cancel);
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.select));
        showBanner();
        deleteText.setClickable(false);
        selectAllIcon.setImageResource(R.drawable.select_all);
        AppUtils.setTextWithCount(actionText, getResources().getString(R.string.restore), 0);
        BadgeUtil.setUnreadBadge(VideoActivity.this, 0, selectCountText);
        // Taps now toggle selection, long press is disabled and the previous selection is cleared.
        videoList.setOnItemClickListener(normalItemClickListener);
        videoList.setOnItemLongClickListener(null);
        videoAdapter.setEdit(true);
        videoAdapter.clearSelect();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Bulk delete of the selected videos on a DbThread. It posts 7 so the handler closes the
     * loading dialog and reloads.
     */
    class DeleteVideosTask extends DbThread {

        private List<Video> videos;

        public DeleteVideosTask(List<Video> videos) {
            super(true);
            this.videos = videos;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            videoService.deleteAll(videos, new VideoDao(db));
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Restores one video on a DbThread and posts 6, which closes the loading dialog and reloads.
     */
    class RestoreVideoTask extends DbThread {

        private Video video;

        public RestoreVideoTask(Video video) {
            super(true);
            this.video = video;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            videoService.restoreVideo(video, new VideoDao(db));
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Restores several videos. It is both the thread and the database callback, and it passes the
     * handler to restoreList so progress can be reported, then posts 6.
     */
    class AddVideosThread extends Thread implements DbCallback {
        private List<Video> selectedVideos;

        public AddVideosThread(List<Video> selectedVideos) {
            this.selectedVideos = selectedVideos;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            videoService.restoreList(handler, selectedVideos, new VideoDao(db));
            handler.sendEmptyMessage(6);
        }

        @Override
        public void run() {
            // Gives this worker thread a Looper, which Android needs before code on the thread can
            // create a Handler bound to it.
            Looper.prepare();
            DatabaseHelper.getInstance().execute(this, true);
        }
    }


    /**
     * Reuses the live dialog if there is one, so the message is only set when the dialog is
     * created. The dismiss listener clears the field so the next call builds a fresh dialog.
     */
    public LoadingDialog showWaitDialog(Activity activity, String msg) {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(activity);
            waitDialog.setMessage(msg);
            waitDialog.setOnDismissListener(this::onWaitDialogDismiss);
            waitDialog.setOnKeyListener(VideoActivity::isBackKey);
        }
        return waitDialog;
    }

    private void onWaitDialogDismiss(DialogInterface dialog) {
        waitDialog = null;
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for a back key event with no repeats consumes it, so back cannot cancel
        // the wait dialog; message 12, 13 or 14 has to dismiss it.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5000 is the request code from startAddVideo. If storage permission is now held, this
        // runs the same migration path as onPermissionsGranted.
        if (requestCode == 5000) {
            if (DeviceUtils.hasPermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
                {
                    UserPrefs.clearNeedRelogin(this);
                    showWaitDialog(this, "请稍等，正在努力加载中...").show();
                    DbMigrator.migrateDatabase(this);
                    handler.sendEmptyMessageDelayed(14, 500);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        // Null when the extra is absent.
        videoBean = (VideoBean) this.getIntent().getSerializableExtra("PackageObject");
        videoService = new VideoScanner(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.video_loading));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.add_videos));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            exitEditMode();
            return true;
        }
        LogUtil.logDebug(TAG, "按下返回键");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying) {
            UserPrefs.clearNeedRelogin(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        isPlaying = false;
        // The first visit shows a prompt instead of loading; the list loads on a later onResume.
        if (UserPrefs.isFirstVideo(this)) { //首次进入时提示
            UserPrefs.setFirstVideoUsed(this);
            new android.app.AlertDialog.Builder(this).setMessage(getResources().getString(R.string.video_first_add))
                    .setPositiveButton(getResources().getString(R.string.add_video),
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(android.content.DialogInterface arg0, int arg1) {
                                    firstEntry = false;
                                    LogUtil.logDebug(TAG, "直接进入video添加界面");
                                    startAddVideo();
                                }
                            }).show();
        } else {
            // Deletes decrypted copies left by earlier playback before the list is reloaded.
            cleanUpLocalDir();
            loadVideos();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            LogUtil.logInfo(TAG, "是否正在播放：" + isPlaying);
            UserPrefs.clearNeedRelogin(this);
        }
    }

    public void exitEditMode() {
        LogUtil.logDebug(TAG, "退出编辑模式");
        editMode = false;
        editModeIcon.setBackgroundResource(R.drawable.edit_icon_edit);
        hideBanner();
        selectAllIcon.setImageResource(R.drawable.select_all);
        normalBar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        setTitleText(videoBean == null ? getResources().getString(R.string.package_video) : videoBean.getFolderName());
        AppUtils.setTextWithCount(actionText, getResources().getString(R.string.restore), 0);
        BadgeUtil.setUnreadBadge(this, 0, selectCountText);
        // Restores play-on-tap and the long-press menu. Messages 1 and 2 call this method, so
        // every reload ends in normal mode.
        videoList.setOnItemClickListener(playItemClickListener);
        videoList.setOnItemLongClickListener(editItemLongClickListener);
        videoAdapter.setEdit(false);
        videoAdapter.clearSelect();
        videoAdapter.notifyDataSetChanged();
    }

    private void startAddVideo() {
        // 5000 is the request code checked in onActivityResult. onGranted opens
        // VideoPackageActivity with the package id, or with 0 when no package was passed.
        DeviceUtils.requestStoragePermission(this, 5000, new DeviceUtils.PermissionCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent(VideoActivity.this, VideoPackageActivity.class);
                intent.putExtra("packageId", videoBean != null ? videoBean.getId() : 0);
                VideoActivity.this.startActivityForResult(intent, 1212);
            }
        });
    }

    /**
     * 清空LocalVideo目录里的数据
     */
    private void cleanUpLocalDir() {
        deleteLocalDir();
    }

    public void loadVideos() {
        DatabaseHelper.getInstance().execute(new DbCallback() {

            @Override
            public void execute(SQLiteDatabase db) {
                // Runs on the helper's thread and assumes videoBean is set. It swaps in the new
                // list and posts 1 or 2 so the UI is updated on the main thread.
                videos = new VideoDao(db).getVideosByPackage(videoBean.getId());
                if (videos.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, false);
    }
}
