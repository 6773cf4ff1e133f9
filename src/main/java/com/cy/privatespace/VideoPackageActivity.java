/*
 * Shows the device's video folders in a grid and lets the user move and encrypt a whole folder
 * into the package named by the packageId extra. onCreate starts a worker thread that scans the
 * folders into folderMap and folders, then posts message 1 or 2. The handler uses that message to
 * fill the grid or show the empty text. A long press opens the folder options. On confirm,
 * moveVideos starts MoveVideosTask, which checks free space, then moves and records each video. It
 * reports progress with message 3 and ends with message 5, which makes openVideoList open
 * VideoActivity and close this page.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.GroupVideoAdapter;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.entity.VideoFileBean;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.service.VideoScanner;

import app.ads.MembershipManager;
import app.db.PackageDao;
import app.db.VideoDao;
import app.db.task.DbThread;
import app.device.CommonDialog;
import app.device.FileUtil;
import app.device.FileEncryptor;
import app.device.LogUtil;
import app.device.VideoUtils;
import app.db.DatabaseHelper;
import app.db.DbCallback;
import state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组加密视频界面
 */
@SuppressLint("HandlerLeak")
public class VideoPackageActivity extends RootActivity {
    private static final String TAG = "VideoPackageActivity";
    /**
     * Maps each scanned folder path to its videos. loadFolders replaces the whole map, and
     * showFolderOptions reads it to find the videos of a long-pressed folder.
     */
    private HashMap<String, List<VideoSys>> folderMap = new HashMap<>();
    /**
     * Holds the grid rows built from folderMap. A grid position indexes this list, so it must be
     * the same list the adapter was given.
     */
    List<VideoFileBean> folders = new ArrayList<VideoFileBean>();
    private ProgressDialog progressDialog;
    private ProgressDialog loadingDialog;
    private Context context;
    private GroupVideoAdapter adapter;
    private GridView gridView;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    private ListView listView;
    /**
     * Target package id from the launching intent, or 0 when the extra is absent. It is set on
     * each moved video and passed on to VideoAddActivity.
     */
    int packageId;
    /**
     * Kept in a field so FolderActionListener can dismiss the folder options dialog after either
     * button.
     */
    CommonDialog optionsDialog;
    private boolean isFromNotification = false;

    /**
     * Created while the activity is built, so it handles messages on the main thread. Codes: 1
     * folders found, 2 none, 3 progress in arg1, 4 not enough storage, 5 move finished.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            	case 1:
					emptyTextView.setVisibility(View.GONE);
					showBanner();
					gridView.setVisibility(View.VISIBLE);
					// A new adapter is built each time, over the folders list the worker thread
					// has just set.
					adapter = new GroupVideoAdapter(VideoPackageActivity.this, folders);
					gridView.setAdapter(adapter);
					dismissDialogSafely(VideoPackageActivity.this,loadingDialog);
					break;
            	case 2:
            		emptyTextView.setVisibility(View.VISIBLE);
            		hideBanner();
            		dismissDialogSafely(VideoPackageActivity.this,loadingDialog);
            		gridView.setVisibility(View.GONE);
            		break;
            	case 3:
            		progressDialog.setProgress(msg.arg1);
            		break;
            	case 4:
            		dismissDialogSafely(VideoPackageActivity.this, loadingDialog);
            		dismissDialogSafely(VideoPackageActivity.this, progressDialog);
    				Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
            		break;
            	case 5:
                    openVideoList();
                    break;
            }
        }

    };

    /**
     * Scans on a background thread so the UI stays responsive. The results reach the views only
     * through the handler.
     */
    private void loadFolders() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // context is assigned in onCreate after initViews; if it is still null the scan
                // is skipped and neither message is posted, so the loading dialog stays up.
                if (context == null) {
                    return;
                }
                // Both fields are reassigned off the main thread before message 1 or 2 is sent, so
                // the handler reads the new lists.
                folderMap = new VideoScanner(context).getVideoFolders();
                folders = buildFolderList(folderMap);
                if (folders.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Called by FolderActionCallback after the membership check is confirmed. A null list, for a
     * path missing from folderMap, does nothing. The bar's maximum is the video count, so 4 videos
     * give a max of 4.
     */
    final void moveVideos(List<VideoSys> dateList) {
        if (dateList == null) {
            return;
        }
        progressDialog.show();
        progressDialog.setMax(dateList.size());
        new MoveVideosTask(dateList).start();
    }

    /**
     * Background task that moves one folder's videos into the package. All UI feedback goes
     * through the handler.
     */
    private class MoveVideosTask extends DbThread {

        private List<VideoSys> videoSysList;

        public MoveVideosTask(List<VideoSys> videos) {
            super(true);
            videoSysList = videos;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            // Totals the declared sizes first, so nothing is moved if the whole batch will not
            // fit. A size that fails to parse adds nothing: "100", "abc" and "50" total 150 bytes.
            long fileSize = 0;
            for (int tempNumber = 0; tempNumber < videoSysList.size(); tempNumber++) {
                try {
                    fileSize += Long.parseLong(videoSysList.get(tempNumber).size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Message 4 hides both dialogs and shows the storage toast. Returning here leaves
            // every file where it was.
            if (fileSize > FileUtil.getAvailableExternalBytes()) {
                handler.sendEmptyMessage(4);
                return;
            }

            VideoDao videoDao = new VideoDao(db);
            int currentProgress = 0;
            // Walks the list from its last entry to its first. A progress message is sent for
            // every entry, including ones skipped for a missing path or a failed move.
            for (int i = videoSysList.size() - 1; i >= 0; i--) {
                VideoSys videoSys = videoSysList.get(i);
                videoSys.packageId = packageId;
                if (videoSys.filePathFrom != null && videoSys.filePathNew != null) {
                    // Strips the extension to get the thumbnail base name, so "/x/clip.mp4" gives
                    // "/x/clip". The thumbnail is made from the source before the file is moved.
                    String subString = videoSys.filePathNew.substring(0, videoSys.filePathNew.lastIndexOf("."));
                    VideoUtils.saveThumbnailIfMissing(subString, videoSys.filePathFrom);

                    // Encryption, the database row and removal of the system video entry all
                    // happen only after a successful move.
                    if (FileUtil.tryMoveFile(videoSys.filePathFrom, videoSys.filePathNew)) {
                        FileEncryptor.encryptPathQuietly(videoSys.filePathNew);
                        videoDao.insertVideo(videoSys);
                        VideoUtils.deleteSystemVideo(VideoPackageActivity.this, videoSys.filePathFrom);
                    }
                }
                Message message = handler.obtainMessage();
                message.what = 3;
                // Posts the count before incrementing it, so 3 videos report 0, 1 and 2.
                message.arg1 = currentProgress++;
                handler.sendMessage(message);
            }

            // Sent after the loop whatever each move's result was. Message 5 runs openVideoList.
            handler.sendEmptyMessage(5);
        }

    }

    /**
     * Runs before context is set in onCreate. A tap opens VideoAddActivity for that folder, and a
     * long press opens the folder options.
     */
    private void initViews() {
        setTitleText(getString(R.string.my_video_group));
        showBackButton();
        showBanner();
        emptyImageView = (ImageView) findViewById(R.id.iv_empty);

        listView = (ListView) this.findViewById(R.id.listView);
        // 管理加载GridView设置
        gridView = (GridView) this.findViewById(R.id.gridView);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        emptyImageView.setVisibility(View.GONE);
        emptyTextView = (TextView) findViewById(R.id.tv_empty);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(VideoPackageActivity.this, VideoAddActivity.class);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("keyName", folders.get(position).getFolderPath());
                mIntent.putExtra("is_notification_sign_boolean", isFromNotification);
                startActivity(mIntent);

            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showFolderOptions(position);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    /**
     * Builds a type-10 CommonDialog offering to encrypt every video in the folder at this
     * position. The video list is looked up in folderMap by the folder's path.
     */
    private void showFolderOptions(final int position) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(context);
        final int type = 10;
        builder.setType(type);
        String fileName = folders.get(position).getFolderName();
        final List<VideoSys> videoList = folderMap.get(folders.get(position).getFolderPath());

        builder.setMessage("加密隐藏'" + fileName + "'的全部视频");
        builder.setClickListener(new FolderActionListener(this, videoList, position));

        // Stored before it is shown, so FolderActionListener can dismiss it.
        optionsDialog = builder.build();
        optionsDialog.show();
    }

    /**
     * Turns each map entry into a grid bean. The name is the last path segment, so
     * "/sdcard/DCIM/Camera" gives "Camera". The count is the list size, and the cover is the first
     * video's source path. Order follows HashMap iteration, and each list needs at least one
     * video.
     */
    private List<VideoFileBean> buildFolderList(HashMap<String, List<VideoSys>> folderMap) {
        List<VideoFileBean> fileBeans = new ArrayList<VideoFileBean>();
        if (folderMap.size() == 0) {
            return fileBeans;
        }
        for (Map.Entry<String, List<VideoSys>> entry : folderMap.entrySet()) {
            VideoFileBean fileBean = new VideoFileBean();
            String path = entry.getKey();
            List<VideoSys> videos = entry.getValue();
            fileBean.setFolderPath(path);
            fileBean.setFolderName(new File(path).getName());
            fileBean.setImageCounts(videos.size());
            fileBean.setTopImagePath(videos.get(0).filePathFrom);
            fileBeans.add(fileBean);
        }
        return fileBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        if (FileUtil.isEmulator(this)) {
            // finish() does not end this method, so the rest of onCreate still runs on an
            // emulator.
            finish();
        }
        Intent intent = getIntent();
        packageId = intent.getIntExtra("packageId", 0);
        isFromNotification = intent.getBooleanExtra("is_notification_sign_boolean", false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.msg_loading));
        initViews();
        context = this;
        AppState.isForeground = false;
        // The loading dialog is shown before the scan starts. Handler message 1 or 2 dismisses it.
        loadingDialog.show();
        loadFolders();
        // Created after the scan has started. It is used only once a move begins from the folder
        // options.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.moving_video));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(TAG, "按下返回键");
        }
        // The back press is only logged; super still handles it as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any membership dialogs when the page leaves the foreground.
        MembershipManager.getInstance().dismissDialogs();
    }

    /**
     * Goes through DatabaseHelper to load the package bean by packageId, hides both dialogs, and
     * opens VideoActivity with that bean and FLAG_ACTIVITY_CLEAR_TOP. It then closes this page.
     */
    private void openVideoList() {

        DatabaseHelper dbHelp = DatabaseHelper.getInstance();
        dbHelp.execute(new DbCallback() {

            @Override
            public void execute(SQLiteDatabase db) {
                VideoBean defaultDir = new PackageDao(db).getVideoById(packageId);

                LogUtil.logDebug(TAG, "视频处理完成");
                dismissDialogSafely(VideoPackageActivity.this,loadingDialog);
                dismissDialogSafely(VideoPackageActivity.this,progressDialog);
                Intent i = new Intent(VideoPackageActivity.this, VideoActivity.class);
                i.putExtra("PackageObject", defaultDir);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                closePage();
            }
        }, false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_group;
    }

}
