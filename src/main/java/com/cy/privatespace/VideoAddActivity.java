/*
 * Lets the user pick videos from one scanned folder and move them into a private package. onCreate
 * shows a loading dialog and starts a background scan, whose result reaches the main thread as
 * handler message 1 (videos found) or 2 (none), filling or hiding the list. The adapter posts
 * message 4 on each selection change, which refreshes selectedVideos, the select-all icon and the
 * move bar. Tapping the move bar, after a membership check, runs MoveVideosTask on a database
 * thread; it posts 11 for progress, 5 when storage is short and 3 at the end, which opens the
 * package's video screen and closes this page.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.cy.privatespace.adapter.VideoAdapter;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.service.VideoScanner;

import app.ads.MembershipManager;

import app.db.PackageDao;
import app.db.VideoDao;
import app.db.task.DbThread;

import app.device.BadgeUtil;
import app.device.FileUtil;
import app.device.FileEncryptor;
import app.device.IntentUtils;
import app.device.LogUtil;
import app.device.PasswordStore;
import app.device.UserPrefs;
import app.device.VideoUtils;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAddActivity extends RootActivity {
    private static final String TAG = "VideoAddActivity";
    private ImageView selectAllIcon;
    private TextView countView;
    private LinearLayout emptyLayout;
    private LinearLayout listLayout;
    private LinearLayout cancelLayout;
    private ImageView barView;
    private TextView sizeText;
    private RelativeLayout doMoveLayout;
    private ListView listView;
    private List<VideoSys> videos = new ArrayList<>();
    private VideoAdapter adapter;
    private VideoScanner dataService;
    private ProgressDialog loadingDialog;
    /**
     * Target package id from the "packageId" extra, default 0; it is written into each moved video
     * and used to load the package when the list screen opens.
     */
    private int packageId;
    /**
     * Set true when openVideo launches a player and reset in onResume; while true, onPause and
     * onStop call UserPrefs.clearNeedRelogin.
     */
    private boolean isPlaying = false;
    /**
     * Folder key from the "keyName" extra, used to pick one list out of the scanner's folder map.
     */
    private String keyName;
    /**
     * Assigned only from the adapter in message 4, so it stays null until the first selection
     * change; both move paths check for null or empty.
     */
    private List<VideoSys> selectedVideos;//当前选中的列表信息
    private ProgressDialog progressDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showBanner();
                    updateBar(0);
                    // A new adapter is built because the loader thread replaced the videos list.
                    // The adapter from initViews still holds the old list.
                    adapter = new VideoAdapter(VideoAddActivity.this, videos, handler);
                    adapter.setItemOnClickLintener(image -> {
                        openVideo(image);
                    });
                    listView.setAdapter(adapter);
                    selectAllIcon.setImageResource(R.mipmap.unselected_no);
                    emptyLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                    break;
                case 2:
                    hideBanner();
                    updateBar(0);
                    loadingDialog.dismiss();
                    selectAllIcon.setImageResource(R.mipmap.unselected_no);
                    emptyLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                    break;
                // Progress max is the selection count set in startMoveVideos, so arg1 is the
                // number of items already handled.
                case 11:
                    progressDialog.setProgress(msg.arg1);
                    break;
                // Sent by the move task when the summed size of the selection exceeds free
                // external space; no file has been moved at that point.
                case 5:
                    dismissDialogSafely(VideoAddActivity.this, loadingDialog);
                    dismissDialogSafely(VideoAddActivity.this, progressDialog);
                    Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    openVideoList();
                    break;
                case 4:
                    // Posted by the adapter on each selection change. Example: with 3 videos
                    // listed and 3 selected, the icon shows selected and allSelected becomes true,
                    // so the next tap on the icon clears all.
                    selectedVideos = adapter.getSelectImages();
                    if (selectedVideos.size() > 0) {
                        updateBar(1);
                        BadgeUtil.setUnreadBadge(VideoAddActivity.this, selectedVideos.size(), sizeText);
                        if (selectedVideos.size() == videos.size()) {
                            selectAllIcon.setImageResource(R.mipmap.selected_yes);
                            allSelected = true;
                        } else {
                            selectAllIcon.setImageResource(R.mipmap.unselected_no);
                            allSelected = false;
                        }
                    } else {
                        selectAllIcon.setImageResource(R.mipmap.unselected_no);
                        allSelected = false;
                        updateBar(0);
                    }
                    break;

            }
        }

        private void openVideo(String path) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("android.intent.extra.screenOrientation", 0);
                startActivity(IntentUtils.createViewIntent(VideoAddActivity.this, intent, "video/*", new File(path), false));
            } catch (Exception e) {
                VideoFullScreenActivity.start(VideoAddActivity.this, path, "");
                e.printStackTrace();
            }
            VideoAddActivity.this.isPlaying = true;
        }
    };
    /**
     * Toggled by the select-all icon and kept in step with the adapter by message 4.
     */
    private boolean allSelected = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.do_move_layout:
                    // The move bar does nothing until at least one video is selected.
                    if (selectedVideos == null || selectedVideos.size() == 0) {
                        return;
                    }
                    MembershipManager manager = MembershipManager.getInstance();
                    // The third argument is true only for five or fewer videos (5 gives true, 6
                    // gives false); the move starts only from onConfirm.
                    manager.checkMembership(VideoAddActivity.this, 2, selectedVideos.size() > 5 ? false : true, new MembershipManager.MembershipCallback() {
                        @Override
                        public void onConfirm() {
                            startMoveVideos(packageId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case R.id.selected_all_icon:
                    // Selecting all marks every video in the current list; notifyDataSetChanged is
                    // needed so the rows redraw their check state.
                    if (!allSelected) {
                        selectAllIcon.setImageResource(R.mipmap.selected_yes);
                        adapter.setAllSetlect(videos);
                        adapter.notifyDataSetChanged();
                        allSelected = true;
                    } else {
                        selectAllIcon.setImageResource(R.mipmap.unselected_no);
                        adapter.setAllUnselect();
                        adapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                case R.id.cancel_layout:
                    closePage();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        if (FileUtil.isEmulator(this)) {
            finish();
        }
        packageId = getIntent().getIntExtra("packageId", 0);
        dataService = new VideoScanner(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.importing_file_progress_prompt));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        initViews();
        // Shown before the scan starts; message 1 or 2 dismisses it.
        loadingDialog.show();
        // keyName must be set before loadVideos starts the thread that reads it.
        keyName = getIntent().getStringExtra("keyName");
        loadVideos();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(TAG, "按下返回键");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying) {
            UserPrefs.clearNeedRelogin(this);
        }
        MembershipManager.getInstance().dismissDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPlaying = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a password is stored, the membership check and move run again with the current
        // selection.
        if (PasswordStore.isPasswordStored()) {
            MembershipManager.getInstance().checkMembership(this, 2, selectedVideos.size() > 5 ? false : true, new MembershipManager.MembershipCallback() {
                @Override
                public void onConfirm() {
                    startMoveVideos(packageId);
                }

                @Override
                public void onCancel() {

                }
            });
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

    /**
     * This scan runs off the main thread. A keyName with no entry in the map is treated as an
     * empty list, so code 2 is sent and the loading dialog is dismissed.
     */
    private void loadVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread assigns a new list to videos instead of filling the one the first
                // adapter holds.
                HashMap<String, List<VideoSys>> map = dataService.getVideoFolders();
                videos = map.get(keyName);
                if (videos == null) {
                    videos = new ArrayList<>();
                }
                if (videos.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /***
     * @function 开始移动视频
     */
    private void startMoveVideos(int packageId) {
        // Guards the onActivityResult path as well, which reaches here without checking the
        // selection.
        if (selectedVideos == null || selectedVideos.size() == 0) {
            return;
        }
        progressDialog.show();
        // Max is the selection count, matching one progress message per item.
        progressDialog.setMax(selectedVideos.size());
        MoveVideosTask task = new MoveVideosTask(selectedVideos, packageId);
        task.start();
    }

    /**
     * Runs on a database thread with its own reference to the selection and target package id.
     */
    private class MoveVideosTask extends DbThread {
        private List<VideoSys> sources;
        private int targetPackageId;

        public MoveVideosTask(List<VideoSys> source, int pKey) {
            super(true);
            this.sources = source;
            this.targetPackageId = pKey;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            // Sums the declared sizes; an entry whose size does not parse adds nothing. Example:
            // "100", "abc", "50" total 150.
            long fileSize = 0;
            for (int i = 0; i < this.sources.size(); i++) {
                try {
                    fileSize += Long.parseLong(this.sources.get(i).size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Free space is checked before any file is touched.
            if (fileSize > FileUtil.getAvailableExternalBytes()) {
                handler.sendEmptyMessage(5);
                return;
            }
            int progress = 0;
            VideoDao db2 = new VideoDao(db);
            // Walks the list from last to first; progress starts at 0 and is sent before it is
            // incremented, so for 4 items the messages carry 0, 1, 2, 3.
            for (int i = sources.size() - 1; i >= 0; i--) {
                VideoSys video = sources.get(i);
                video.packageId = targetPackageId;
                // Items missing either path are skipped but still counted in progress.
                if (video.filePathFrom != null && video.filePathNew != null) {
                    String folderPath = video.filePathNew;
                    // Strips the last extension from the new path, e.g. "/x/a.mp4" becomes "/x/a",
                    // which is passed with the source path to saveThumbnailIfMissing.
                    String path = folderPath.substring(0, folderPath.lastIndexOf("."));
                    VideoUtils.saveThumbnailIfMissing(path, video.filePathFrom);
                    boolean move = FileUtil.tryMoveFile(video.filePathFrom, video.filePathNew);
                    // Only after a successful move is the new file encrypted, recorded in the
                    // database and the system copy deleted; a failed move leaves the source in
                    // place.
                    if (move) {
                        FileEncryptor.encryptPath(video.filePathNew);
                        db2.insertVideo(video);
                        VideoUtils.deleteSystemVideo(VideoAddActivity.this, video.filePathFrom);
                    }
                }
                Message message = handler.obtainMessage();
                message.what = 11;
                message.arg1 = progress;
                handler.sendMessage(message);
                progress++;
            }
            // Sent after every item, including skipped or failed ones, to open the package list.
            handler.sendEmptyMessage(3);
        }
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.select_media_entry_video));
        showBackButton();
        showBanner();
        selectAllIcon = (ImageView) findViewById(R.id.selected_all_icon);
        selectAllIcon.setOnClickListener(clickListener);
        countView = (TextView) findViewById(R.id.selected_count);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(clickListener);
        barView = (ImageView) findViewById(R.id.do_move_icon);
        sizeText = (TextView) findViewById(R.id.do_move_size);
        sizeText.setOnClickListener(clickListener);
        doMoveLayout = (RelativeLayout) findViewById(R.id.do_move_layout);
        doMoveLayout.setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.listview);
        // This adapter is bound to the empty initial list and is not attached to listView; message
        // 1 builds the one that is shown.
        adapter = new VideoAdapter(this, videos, handler);
    }

    /**
     * Takes a flag rather than a count: 1 gives the solid move background, any other value the
     * translucent one, and 0 also resets the badge. Message 4 passes 1 for any selection and sets
     * the badge count itself.
     */
    private void updateBar(int selectedCount) {
        barView.setBackgroundResource(selectedCount == 1 ? R.mipmap.do_move_bg : R.mipmap.do_move_bg_alpha);
        BadgeUtil.setTextColor(this, selectedCount, countView);
        if (selectedCount == 0) {
            BadgeUtil.setUnreadBadge(this, selectedCount, sizeText);
        }
    }

    private void openVideoList() {
        // Loads the package by packageId, dismisses both dialogs, opens VideoActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and the show-dialog extra, then closes this page.
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                PackageDao packageDao = new PackageDao(database);
                VideoBean video = packageDao.getVideoById(packageId);
                LogUtil.logDebug(TAG, "视频处理完成");
                dismissDialogSafely(VideoAddActivity.this, loadingDialog);
                dismissDialogSafely(VideoAddActivity.this, progressDialog);
                Intent intent = new Intent(VideoAddActivity.this, VideoActivity.class);
                intent.putExtra("PackageObject", video);
                intent.putExtra("show_dialog_intent_sign", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                closePage();
            }
        }, false);
    }
}
