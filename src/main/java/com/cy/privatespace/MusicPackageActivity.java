/*
 * Shows the device's audio files grouped by folder in a grid and lets the user move a whole folder
 * into a package, encrypting each moved file and recording it in the database. A background thread
 * builds folderSongs and one MusicFileBean per folder, then posts message 1 (folders found) or 2
 * (none) to the main-thread handler. A long press opens an action dialog whose listener either
 * opens MusicAddActivity or, after a membership check, calls encryptSongs, which runs EncryptTask
 * on a DbThread. EncryptTask posts 3 for progress, 4 for low storage and 5 when done, which opens
 * the package in MusicActivity and closes this screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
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

import com.cy.privatespace.adapter.GroupMusicAdapter;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.MusicFileBean;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.service.MusicService;

import app.ads.MembershipManager;

import app.db.MusicDao;
import app.db.PackageDao;

import app.db.task.DbThread;

import app.device.CommonDialog;
import app.device.FileUtil;
import app.device.FileEncryptor;
import app.device.LogUtil;
import app.device.MediaFormatUtil;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MusicPackageActivity extends RootActivity{
    private GroupMusicAdapter adapter;
    /**
     * Maps a folder path to its songs; the loading thread replaces it and showEncryptDialog reads
     * a folder's songs from it by path.
     */
    private HashMap<String, List<MusicSys>> folderSongs = new HashMap<String, List<MusicSys>>();
    /**
     * Holds one entry per folder in the order given to the grid adapter, so a grid position
     * indexes straight into this list.
     */
    List<MusicFileBean> folderBeans = new ArrayList<MusicFileBean>();

    private ImageView topImageView;

    private Context context;
    private ProgressDialog loadingDialog;
    /**
     * Is 0 when the extra is missing; it is stamped on every song that EncryptTask stores and
     * passed on to MusicAddActivity.
     */
    int packageId;		//传递的标示
    private GridView gridView;
    private TextView emptyTextView;
    private ProgressDialog progressDialog;
    private ListView listView;
    private boolean fromNotification = false; //为了区分是不是通知栏通知过来
    /**
     * Is replaced on each long press so ActionClickListener can dismiss the dialog currently
     * shown.
     */
    CommonDialog actionDialog;

    /**
     * The handler runs on the main thread, and after loading it is the only code here that changes
     * the views; worker threads only send it message codes.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1://初始化好
                    emptyTextView.setVisibility(View.GONE);
                    showBanner();
                    gridView.setVisibility(View.VISIBLE);
                    // The adapter is built only now because the loading thread assigns a new
                    // folderBeans list rather than filling the old one.
                    adapter = new GroupMusicAdapter(MusicPackageActivity.this, folderBeans);
                    gridView.setAdapter(adapter);
                    dismissDialogSafely(MusicPackageActivity.this,loadingDialog);
                    break;
                case 2:
                    emptyTextView.setVisibility(View.VISIBLE);
                    hideBanner();
                    dismissDialogSafely(MusicPackageActivity.this, loadingDialog);
                    gridView.setVisibility(View.GONE);
                    break;
                case 3:
                    // arg1 is the count of songs handled before this one, so for three songs the
                    // bar receives 0, 1 and 2.
                    progressDialog.setProgress(msg.arg1);
                    break;
                case 4:
                    dismissDialogSafely(MusicPackageActivity.this, loadingDialog);
                    dismissDialogSafely(MusicPackageActivity.this, progressDialog);
                    // Comes from EncryptTask when the summed song sizes exceed free external
                    // storage, before any file has been moved.
                    Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // Comes once EncryptTask has gone through every song.
                    openPackageMusic();

                    break;
            }
        }
    };

    private static final String TAG = "MusicPackageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyImmersive(false);

        if(FileUtil.isEmulator(this)){
            finish();
        }
        // Defaults to 0 when the caller gives no packageId.
        packageId = getIntent().getIntExtra("packageId", 0);
        fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        initViews();
        context = this;
        AppState.needLock = false;
        // Shown before loading starts; handler message 1 or 2 dismisses it.
        loadingDialog.show();
        loadLocalMusic();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.encrypting));
        progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be cancelled, so it stays up until EncryptTask posts 4 or 5, and both
        // of those dismiss it.
        progressDialog.setCancelable(false);
    }

    /**
     * Reads the songs through MusicService on a new thread and hands the result to the main thread
     * only through handler message 1 or 2.
     */
    private void loadLocalMusic() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                if(context == null){
                    return;
                }
                MusicService musicService = new MusicService(context);
                folderSongs = musicService.getMusicByFolder();
                folderBeans = buildFolderBeans(folderSongs);
                // Message 1 is chosen when at least one folder exists, otherwise message 2.
                if(folderBeans.size() > 0){
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }




    /**
     * Called from EncryptConfirmCallback after the membership check; a null list, as when the
     * folder path has no entry in folderSongs, does nothing. The bar's maximum is set to the song
     * count before the task starts, so later progress values fit that range.
     */
    final void encryptSongs(List<MusicSys> songs){
        if(songs == null){
            return;
        }

        progressDialog.show();
        progressDialog.setMax(songs.size());
        new EncryptTask(songs).start();
    }


    private void initViews() {
        setTitleText(getString(R.string.music_package));
        showBackButton();

        showBanner();

        topImageView = (ImageView) findViewById(R.id.iv_top);
        listView = (ListView) findViewById(R.id.lv);
        gridView = (GridView) findViewById(R.id.gv);
        // The layout has both a list and a grid, and only the grid is used here, with the list and
        // top image hidden.
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        topImageView.setVisibility(View.GONE);
        emptyTextView = (TextView) findViewById(R.id.text);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MusicPackageActivity.this, MusicAddActivity.class);
                intent.putExtra("packageId", packageId);
                MusicFileBean musicFileBean = folderBeans.get(position);
                intent.putExtra("keyName", musicFileBean.getFolderPath());
                // Carries the notification flag on, so the next screen sees the same origin.
                intent.putExtra("is_notification_sign_boolean", fromNotification);

                startActivity(intent);
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so the tap listener does not also open
                // MusicAddActivity.
                showEncryptDialog(position);
                return true;
            }
        });
    }



    /**
     * Looks up the folder's songs by its path and builds a CommonDialog with setType(10), whose
     * buttons go to an ActionClickListener holding those songs and this position.
     */
    private void showEncryptDialog(int position){
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(context);
        builder.setType(10);

        MusicFileBean videoFileBean = folderBeans.get(position);
        String folderName = videoFileBean.getFolderName();
        // Returns null if the path is missing from folderSongs, and encryptSongs then ignores it.
        List<MusicSys> songs = folderSongs.get(folderBeans.get(position).getFolderPath());

        String builderMessage = "";
        builderMessage += "加密隐藏'" + folderName + "'的全部音频";

        builder.setMessage(builderMessage);
        builder.setClickListener(new ActionClickListener(this, songs, position));
        actionDialog = builder.build();
        actionDialog.show();

    }



    /**
     *  将所有的音频根据路径分成list，方便遍历展示文件夹封面和相同目录有多少文件
     */
    private List<MusicFileBean> buildFolderBeans(HashMap<String, List<MusicSys>> foldersSongs){
        // Returns an empty list for an empty map, and the order of the result follows the
        // HashMap's iteration order.
        List<MusicFileBean> folderList = new ArrayList<MusicFileBean>();
        if(foldersSongs.size() == 0){
            return folderList;
        }
        for(Map.Entry<String, List<MusicSys>> entry : foldersSongs.entrySet()){
            MusicFileBean videoFileBean = new MusicFileBean();
            String folderPath = entry.getKey();
            List<MusicSys> songs = entry.getValue();

            videoFileBean.setFolderPath(folderPath);
            File file = new File(folderPath);
            // The folder name is the last path segment, e.g. "/sdcard/Music/Rock" gives "Rock".
            videoFileBean.setFolderName(file.getName());
            videoFileBean.setMusicCounts(songs.size());
            // The cover path is the first song's source path, so songs.get(0) needs every folder
            // list to hold at least one song.
            videoFileBean.setTopImagePath(songs.get(0).filePathFrom);
            folderList.add(videoFileBean);
        }

        return folderList;
    }



    private class EncryptTask extends DbThread{
        private List<MusicSys> songs;
        public EncryptTask(List<MusicSys> songs){
            // DbThread hands execute a database; the constructor flag is passed as true.
            super(true);
            this.songs = songs;
        }

        @Override
        public void execute(SQLiteDatabase db) {
            // Sums the sizes, which are stored as strings, before anything moves; a size that does
            // not parse is left out of the total, e.g. "1000", "abc", "500" give 1500.
            long fileSize = 0;
            for(int i = 0; i < songs.size(); i++){
                try {
                    fileSize += Long.parseLong(songs.get(i).size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The space check comes before any move, so message 4 leaves every file where it was.
            if(fileSize > FileUtil.getAvailableExternalBytes()){//存储空间不足
                handler.sendEmptyMessage(4);
                return;
            }
            int count = 0;
            MusicDao MusicDao = new MusicDao(db);
            // Walks the songs from last to first, while count still rises from 0 for the progress
            // bar.
            for(int i = songs.size() - 1; i >= 0; i--){
                MusicSys entity = songs.get(i);
                // Each entity gets this package's id even if its paths are null or the move fails;
                // only moved songs are inserted.
                entity.packageId = packageId;

                if(entity.filePathFrom != null && entity.filePathNew != null){

                    // Only after a successful move is the new file encrypted, the row inserted and
                    // the source removed through MediaFormatUtil.
                    if (FileUtil.tryMoveFile(entity.filePathFrom,entity.filePathNew))
                    {
                        FileEncryptor.encryptPath(entity.filePathNew);
                        MusicDao.insert(entity);

                        //删除旧路径的文件
                        MediaFormatUtil.deleteVideoFile(MusicPackageActivity.this,entity.filePathFrom);
                    }
                }
                Message message = handler.obtainMessage();
                message.what = 3;
                message.arg1 = count;
                handler.sendMessage(message);
                // Both the broadcast and MediaScannerConnection point at the source path, so the
                // media store rescans the place each song came from, whether it moved or not.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(entity.filePathFrom))));
                // 通知图库扫描
                MediaScannerConnection.scanFile(MusicPackageActivity.this, new String[] {entity.filePathFrom}, new String[]{"audio/*"}, null);
                count++;
            }

            // Sent once after the loop, so handler case 5 opens the package only after every song
            // has been handled.
            handler.sendEmptyMessage(5);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_packages;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(TAG,"按下返回键");
        }

        // Back presses are only logged; normal handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialogs MembershipManager has open when this screen pauses.
        MembershipManager.getInstance().dismissDialogs();
    }

    /**
     * Loads the package's MusicBean through PackageDao on DatabaseHelper's executor, closes both
     * dialogs, opens MusicActivity with that bean and then closes this page.
     */
    private void openPackageMusic(){
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                MusicBean MusicBean = new PackageDao(database).getMusicById(packageId);
                LogUtil.logDebug(TAG,"视频处理完成");

                dismissDialogSafely(MusicPackageActivity.this,loadingDialog);
                dismissDialogSafely(MusicPackageActivity.this,progressDialog);
                Intent intent = new Intent(MusicPackageActivity.this,MusicActivity.class);
                intent.putExtra("PackageObject", MusicBean);
                // With CLEAR_TOP, a MusicActivity already in the task is brought back and the
                // activities above it are closed, rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                closePage();
            }
        },false);
    }
}
