/*
 * Lists the audio files of one folder, chosen by the keyName extra, and moves the selected files
 * into the private space. A background thread loads the folder map from MusicService and posts to
 * handler, whose message codes drive the UI. Code 1 shows the list, 2 shows the empty state, 4
 * rereads the adapter's selection, 11 moves the copy progress, 5 reports low storage and 3 opens
 * MusicActivity. Importing passes a membership check first. CopyTask then moves, encrypts and
 * records each file before the page closes.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.MusicAdapter;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.service.MusicService;

import app.ads.MembershipManager;

import app.db.MusicDao;
import app.db.PackageDao;
import app.db.task.DbThread;

import app.device.BadgeUtil;
import app.device.FileUtil;
import app.device.FileEncryptor;
import app.device.IntentUtils;
import app.device.LogUtil;
import app.device.PasswordStore;
import app.device.UserPrefs;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicAddActivity extends RootActivity {
    private static final String TAG = MusicAddActivity.class.getSimpleName();

    private MusicService musicLoader;
    /**
     * Target package id from the launch intent, 0 when absent; it is stamped on each imported
     * MusicSys and used to load the MusicBean handed to MusicActivity.
     */
    private int packageId;

    /**
     * Folder key into the map from getMusicByFolder; it is read by the loader thread, so it must
     * be set before loadMusics.
     */
    private String keyName;

    private List<MusicSys> allMusics = new ArrayList<>();
    private MusicAdapter adapter;
    /**
     * Set when a file is opened from the list; while true, onPause and onStop clear the
     * need-relogin flag. onResume resets it.
     */
    private boolean isPlaying = false;
    private ProgressDialog loadingDialog;
    private ProgressDialog copyProgressDialog = null;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there;
     * background threads reach the UI only through these codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    showBanner();
                    updateBottomBar(0);
                    // A new adapter is built because allMusics was replaced by the loader thread.
                    // The adapter from initViews still holds the old list.
                    adapter = new MusicAdapter(MusicAddActivity.this, allMusics, handler);
                    adapter.setItemOnClickLintener(path -> {
                        openAudioFile(path);
                    });
                    musicList.setAdapter(adapter);
                    selectAllIcon.setImageResource(R.drawable.checkbox_un);
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                    break;

                case 2:
                    hideBanner();
                    updateBottomBar(0);
                    loadingDialog.dismiss();
                    selectAllIcon.setImageResource(R.drawable.checkbox_un);
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    break;

                case 3:
                    openMusicActivity();
                    break;

                case 4:
                    // Selection is read from the adapter each time. A count equal to allMusics
                    // marks select-all: 3 of 3 checks the box, 2 of 3 clears it.
                    selectedMusics = adapter.getSelectMusics();
                    if(selectedMusics.size() > 0){
                        updateBottomBar(1);
                        BadgeUtil.setUnreadBadge(MusicAddActivity.this,selectedMusics.size(),selectCountView);
                        if(selectedMusics.size() == allMusics.size()){
                            selectAllIcon.setImageResource(R.drawable.checkbox_on);
                            allSelected = true;
                        }else{
                            selectAllIcon.setImageResource(R.drawable.checkbox_un);
                            allSelected = false;
                        }
                    }else{
                        selectAllIcon.setImageResource(R.drawable.checkbox_un);
                        allSelected = false;
                        updateBottomBar(0);
                    }
                    break;

                case 5:
                    dismissDialogSafely(MusicAddActivity.this,loadingDialog);
                    dismissDialogSafely(MusicAddActivity.this,copyProgressDialog);
                    Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
                    break;

                case 11:
                    // arg1 is CopyTask's counter, which is 0 while the first file is handled.
                    copyProgressDialog.setProgress(msg.arg1);
                    break;

                default:
                    break;
            }
        }

        // Tries an external audio viewer; if building or starting that intent throws, it falls
        // back to VideoFullScreenActivity with the same path.
        private void openAudioFile(String path) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startActivity(IntentUtils.createViewIntent(MusicAddActivity.this, intent, "audio/*", new File(path), false));
            } catch (Exception e1) {
                VideoFullScreenActivity.start(MusicAddActivity.this, path, "");
                e1.printStackTrace();
            }
            isPlaying = true;
        }
    };

    private TextView selectCountView;
    private ImageView bottomBar;
    private RelativeLayout actionButton;
    private LinearLayout backButton;
    private LinearLayout emptyLayout;
    private LinearLayout contentLayout;
    private TextView titleView2;
    private ImageView selectAllIcon;
    private boolean allSelected = false;

    private List<MusicSys> selectedMusics;

    private ListView musicList;

    private void loadMusics() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // allMusics is replaced on this thread, and message 1 or 2 lets the handler
                // rebuild the UI on the main thread. A missing key gives an empty list and so the
                // empty state.
                HashMap<String, List<MusicSys>> map = musicLoader.getMusicByFolder();
                allMusics = map.get(keyName);
                if(allMusics == null){
                    allMusics = new ArrayList<>();
                }
                if(allMusics.size()>0){
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Does nothing with no selection; otherwise the progress maximum is the file count, and
     * CopyTask receives this same list reference.
     */
    private void copySelectedMusics(int packageId) {
        if(selectedMusics == null || selectedMusics.size() == 0) {
            return;
        }
        copyProgressDialog.show();
        copyProgressDialog.setMax(selectedMusics.size());
        new CopyTask(selectedMusics,packageId).start();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.select_all:
                    // Toggles on allSelected rather than on the checkbox image; select-all passes
                    // the full list to the adapter.
                    if(!allSelected){
                        selectAllIcon.setImageResource(R.drawable.checkbox_on);
                        adapter.setAllSetlect(allMusics);
                        adapter.notifyDataSetChanged();
                        allSelected = true;
                    }else{
                        selectAllIcon.setImageResource(R.drawable.checkbox_un);
                        adapter.setAllUnselect();
                        adapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;

                case R.id.action_button:
                    if(selectedMusics == null || selectedMusics.size() == 0) {
                        return;
                    }
                    // Membership check with code 7, passing true when five or fewer files are
                    // selected. Only onConfirm copies; cancelling leaves the selection as it is.
                    MembershipManager.getInstance().checkMembership(
                            MusicAddActivity.this,
                            7,
                            selectedMusics.size() <= 5,
                            new MembershipManager.MembershipCallback() {
                                @Override
                                public void onConfirm() {
                                    copySelectedMusics(packageId);
                                }
                                @Override
                                public void onCancel() {
                                }
                            }
                    );
                    break;

                case R.id.back:
                    closePage();
                    break;
            }
        }
    };

    private void initViews(){
        setTitleText(getResources().getString(R.string.back_playlist));
        showBackButton();
        showBanner();
        selectAllIcon = findViewById(R.id.select_all);
        selectAllIcon.setOnClickListener(clickListener);
        titleView2 = findViewById(R.id.title_02);
        emptyLayout = findViewById(R.id.layout_empty);
        contentLayout = findViewById(R.id.musics_content_layout);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        bottomBar = findViewById(R.id.bottom_layout);
        selectCountView = findViewById(R.id.selected_number);
        selectCountView.setOnClickListener(clickListener);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(clickListener);
        musicList = findViewById(R.id.musics_list);
        // Adapter over the initial empty list; it is not attached to musicList here, and message 1
        // builds and attaches the one that is shown.
        adapter = new MusicAdapter(this, allMusics, handler);
    }

    /**
     * Sign 1 means at least one file is selected and sets the active bar and title colour; sign 0
     * also resets the badge to zero.
     */
    private void updateBottomBar(int sign){
        bottomBar.setBackgroundResource(sign == 1 ? R.drawable.bottom_bg_248 : R.drawable.bottom_bg_238);
        BadgeUtil.setTextColor(this,sign,titleView2);
        if(sign == 0){
            BadgeUtil.setUnreadBadge(this,sign,selectCountView);;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any activity result while a password is stored, the membership check runs again and
        // onConfirm copies the current selection.
        if (PasswordStore.isPasswordStored()) {
            MembershipManager.getInstance().checkMembership(
                    MusicAddActivity.this,
                    7,
                    selectedMusics.size() <= 5,
                    new MembershipManager.MembershipCallback() {
                        @Override
                        public void onConfirm() {
                            copySelectedMusics(packageId);
                        }
                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        if (FileUtil.isEmulator(this)) {
            finish();
        }
        packageId = getIntent().getIntExtra("packageId", 0);
        musicLoader = new MusicService(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        copyProgressDialog = new ProgressDialog(this);
        copyProgressDialog.setMessage(getResources().getString(R.string.processing));
        copyProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the dialog stays up during copying until message 5 or
        // openMusicActivity dismisses it.
        copyProgressDialog.setCancelable(false);
        initViews();
        loadingDialog.show();
        keyName = getIntent().getStringExtra("keyName");
        loadMusics();
    }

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
        // Membership dialogs are closed whenever the page pauses.
        MembershipManager.getInstance().dismissDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPlaying = false;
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
     * Runs as a DbThread whose execute receives the database. It first sums file sizes; if the
     * total exceeds free external storage it posts 5 and copies nothing. Otherwise it works from
     * the last file to the first: moves filePathFrom to filePathNew, encrypts the new path,
     * inserts a row and deletes the MediaStore entry. For each file it posts progress and rescans
     * the old path, and it ends by posting 3.
     */
    private class CopyTask extends DbThread {
        private List<MusicSys> musics;
        private int packageId;

        public CopyTask(List<MusicSys> musics, int packageId) {
            super(true);
            this.musics = musics;
            this.packageId = packageId;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            long fileSize = 0L;
            for (int i = 0; i < musics.size(); i++) {
                try {
                    // Sizes that fail to parse are skipped, so "1000", "abc" and "500" add up to
                    // 1500.
                    fileSize = fileSize + Long.parseLong(musics.get(i).size);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (fileSize > FileUtil.getAvailableExternalBytes()) {
                handler.sendEmptyMessage(5);   //自定义Message    发送消息；
            } else {
                MusicDao musicDao = new MusicDao(db);
                MusicSys music;
                int x = 0;

                for (int j = musics.size() - 1; j >= 0; j--) {
                    music = musics.get(j);
                    music.packageId = packageId;

                    // Encryption, the database insert and the MediaStore delete happen only after
                    // a successful move; a file that fails still counts toward progress.
                    if (music.filePathFrom != null && music.filePathNew != null
                            && FileUtil.tryMoveFile(music.filePathFrom, music.filePathNew)) {
                        FileEncryptor.encryptPath(music.filePathNew);
                        musicDao.insert(music);
                        getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{music.filePathFrom});
                    }
                    Message msg  = handler.obtainMessage();
                    msg.what = 11;
                    msg.arg1 = x;
                    handler.sendMessage(msg);
                    // Both the broadcast and scanFile rescan the original path so the media index
                    // reflects the moved file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(music.filePathFrom))));
                    MediaScannerConnection.scanFile(MusicAddActivity.this, new String[]{music.filePathFrom}, new String[]{"audio/*"}, null);
                    x++;
                }
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Inside a DatabaseHelper callback it loads the package's MusicBean, dismisses both dialogs
     * and starts MusicActivity with FLAG_ACTIVITY_CLEAR_TOP and show_dialog_intent_sign, which
     * clears screens above an existing MusicActivity, then closes this page.
     */
    private void openMusicActivity() {

        DatabaseHelper.getInstance().execute(new DbCallback() {

            @Override
            public void execute(SQLiteDatabase db) {
                PackageDao df = new PackageDao(db);
                MusicBean file = df.getMusicById(packageId);
                LogUtil.logDebug(TAG,"音频处理完成");
                dismissDialogSafely(MusicAddActivity.this,loadingDialog);
                dismissDialogSafely(MusicAddActivity.this,copyProgressDialog);
                Intent intent = new Intent(MusicAddActivity.this, MusicActivity.class);
                intent.putExtra("PackageObject", file);
                intent.putExtra("show_dialog_intent_sign",true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                closePage();

            }
        }, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_layout_19;
    }
}
