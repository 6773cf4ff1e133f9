/*
 * Lists the device's image folders in a grid and lets the user encrypt and hide a whole folder's
 * images into the package whose id comes from the intent. onCreate shows a loading dialog and
 * starts a worker thread that scans the folders and builds ImageBean entries. The worker reports
 * back through the main-thread handler, which either fills the grid or shows the empty text. A tap
 * opens PhotoAddActivity for that folder. A long press shows a menu whose encrypt action, after a
 * membership check, calls startProcessing to run a FileMoveTask on another thread behind a
 * progress dialog. Interrupting it with two back presses leads to finishProcessing, which opens
 * the package or the encrypted package list and closes this screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.GroupAdapter;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageFolderLoader;

import app.ads.MembershipManager;

import activity.stack.ActivityStack;

import app.db.PackageDao;

import app.db.task.FileMoveTask;

import app.device.AppUtils;
import app.device.CommonDialog;
import app.device.FileUtil;
import app.device.LogUtil;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import state.AppState;

/**
 * 图片文件夹列表，长按文件夹可加密隐藏其中的全部图片
 */
@SuppressLint("HandlerLeak")
public class PhotoPackageActivity extends RootActivity {
    private static final String TAG = PhotoPackageActivity.class.getSimpleName();
    private Context context;
    private ListView listView;
    private ImageView placeholderView;
    private TextView emptyText;

    private GridView gridView;
    private GroupAdapter adapter;

    /**
     * Maps each folder path to the image paths found in it. The loader thread replaces the whole
     * map, and showFolderMenu reads it to get the list for a long-pressed folder.
     */
    private HashMap<String, List<String>> folderPhotos = new HashMap<String, List<String>>();
    /**
     * Holds one grid item per folderPhotos entry, in the map's iteration order, so a grid position
     * indexes this list directly.
     */
    private List<ImageBean> folders = new ArrayList<ImageBean>();
    /**
     * Package-visible so that ItemMenuListener can dismiss the long-press menu after either
     * button.
     */
    CommonDialog actionDialog;
    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog; //进度弹出框
    private ImageFolderLoader imageScanner;
    /**
     * Kept so that the back-key listener can cancel the running task.
     */
    FileMoveTask processTask; // 后台处理线程
    /**
     * Read from the intent and forwarded to each screen opened from here. In finishProcessing it
     * also decides whether other open instances of this screen are closed.
     */
    boolean fromNotification = false;

    /**
     * 消息接收器
     */
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so these cases run on the
        // UI thread even when the loader or FileMoveTask threads send them.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://有图片文件夹
                    emptyText.setVisibility(View.GONE);
                    showBanner();
                    gridView.setVisibility(View.VISIBLE);
                    // Built only after the loader thread has replaced folders, so the adapter gets
                    // the finished list.
                    adapter = new GroupAdapter(PhotoPackageActivity.this, folders);
                    gridView.setAdapter(adapter);
                    dismissDialogSafely(PhotoPackageActivity.this, loadingDialog);
                    break;
                case 2://没有图片文件夹
                    emptyText.setVisibility(View.VISIBLE);
                    hideBanner();
                    dismissDialogSafely(PhotoPackageActivity.this, loadingDialog);
                    gridView.setVisibility(View.GONE);
                    break;
                case 11:// 更新进度
                    // arg1 is on the scale set by setMax in startProcessing, which is the path
                    // count; for 20 paths, an arg1 of 7 shows 7/20.
                    progressDialog.setProgress(msg.arg1);
                    break;
                case 3:
                    // 显示任务被中断
                    AppUtils.showToastRes(PhotoPackageActivity.this, R.string.task_was_interrupted);
                    // Sent by the back-key listener after it cancels the task, so the screen is
                    // left through finishProcessing instead of staying open.
                    finishProcessing(); // 结束处理并跳转页面
                    break;
                case 100:// 两秒内未再次按下返回键，重置提示状态
                    exitPending = false;
                    break;
            }
        }
    };

    // 异步加载图片文件夹列表
    private void loadFolders() {
        // Scanning runs off the main thread. The result goes back as message 1 (at least one
        // folder) or message 2 (none), so only the UI thread touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                if (context == null) return; // 上下文未设置时直接返回
                folderPhotos = new ImageFolderLoader(context).getImageFolders();
                // Both shared fields are replaced here, before the message is sent, so the handler
                // reads the new lists.
                folders = buildFolders(folderPhotos);
                if (folders.size() > 0) {
                    handler.sendEmptyMessage(1); //有文件夹路径
                } else {
                    handler.sendEmptyMessage(2); //没有文件夹路径
                }
            }
        }).start();
    }

    boolean exitPending;
    /**
     * 对话框按键处理
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Interrupting takes two back presses within two seconds. The first sets exitPending
            // and schedules message 100 to clear it after 2000 ms; a second press before then
            // cancels the task.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {// 按下返回键
                if (exitPending == false) {
                    exitPending = true;
                    Toast.makeText(PhotoPackageActivity.this,
                            getString(R.string.back_restore_terminate),
                            Toast.LENGTH_SHORT).show();
                    // 两秒后重置提示状态
                    handler.sendEmptyMessageDelayed(100, 2000);
                } else {
                    // With no task started, the second press does nothing, and exitPending stays
                    // set until message 100 arrives.
                    if (processTask != null) {
                        LogUtil.logDebug(TAG, "终止恢复操作----------------");
                        processTask.cancel();
                        dismissDialogSafely(PhotoPackageActivity.this, progressDialog);
                        handler.sendEmptyMessage(3);
                    }
                }
            }
            // Returning false leaves the key unconsumed; because progressDialog is not cancelable,
            // back still does not close it on its own.
            return false;
        }
    };

    // 显示进度对话框
    final void startProcessing(List<String> paths) {
        // An empty list starts nothing and shows no dialog. For 12 paths the bar's maximum is 12,
        // matching the progress values that arrive as message 11.
        if (paths.size() > 0) {
            LogUtil.logDebug(TAG, "开始处理");
            progressDialog.setMax(paths.size());
            progressDialog.show();
            // 使用线程处理加密操作
            processTask = new FileMoveTask(this,
                    imageScanner, handler, paths, packageId);
            // The task gets the handler so it can report back to the UI thread, and it is kept in
            // processTask so the back-key listener can cancel it.
            new Thread(processTask).start();
        }
    }

    /**
     * Target package id read from the intent, 0 when absent. It is passed to FileMoveTask and
     * PhotoAddActivity and used for the lookup in finishProcessing.
     */
    int packageId;

    /**
     * 初始化界面
     */
    private void initViews() {
        setTitleText(getString(R.string.photo_package));
        showBackButton();
        showBanner();
        emptyText = (TextView) findViewById(R.id.emptyText);
        placeholderView = (ImageView) findViewById(R.id.imageNull);

        listView = (ListView) findViewById(R.id.dirs_listview);
        gridView = (GridView) findViewById(R.id.dirs_gridview);
        // Only the grid is used; the list view and the placeholder image are hidden here and
        // nothing in this class shows them again.
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);

        // gridView监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View convertView, int position, long id) {
                // Sends the same extras as the second menu button in ItemMenuListener, so both
                // routes open PhotoAddActivity the same way.
                Intent intent = new Intent(PhotoPackageActivity.this, PhotoAddActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("packageId", packageId);
                intent.putExtra("is_notification_sign_boolean", fromNotification);
                startActivity(intent);
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
                showFolderMenu(position);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 显示文件夹长按菜单
     */
    private void showFolderMenu(int position) {
        CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder(context);
        dialogBuilder.setType(10);
        // position indexes folders. The folder's path is the key back into folderPhotos for its
        // image list, which goes to the menu listener and later to startProcessing.
        String folderName = folders.get(position).getFolderName();
        List list = folderPhotos.get(folders.get(position).getFolderPath());
        dialogBuilder.setMessage("加密隐藏'" + folderName
                + "'的全部图片");
        dialogBuilder.setClickListener(new ItemMenuListener(this, list, position));
        actionDialog = dialogBuilder.build();
        actionDialog.show();
    }

    /**
     * 生成文件夹图片对象 ImageBean
     */
    private List<ImageBean> buildFolders(HashMap<String, List<String>> folderMap) {
        List<ImageBean> folders = new ArrayList<ImageBean>();
        // An empty map gives an empty list, which loadFolders turns into message 2.
        if (folderMap.size() == 0) return folders;
        Iterator<Map.Entry<String, List<String>>> it = folderMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            ImageBean folder = new ImageBean();
            String key = entry.getKey();
            List<String> value = entry.getValue();
            folder.setFolderPath(key);
            // The display name is the last path segment, e.g. /storage/DCIM/Camera gives Camera.
            folder.setFolderName(new File(key).getName());
            folder.setImageCounts(value.size());
            // Each folder's list must hold at least one path, because its first image is read as
            // the cover.
            folder.setTopImagePath(value.get(0));
            folders.add(folder);
        }
        return folders;
    }

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersive(false);
        // finish() does not return, so the rest of onCreate still runs and the activity closes
        // once it completes.
        if (FileUtil.isEmulator(this)) finish();
        // 得到相册包ID值
        packageId = getIntent().getIntExtra("packageId", 0);
        fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.dialog_loading));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // This listener is what lets the back key interrupt processing while the non-cancelable
        // progress dialog is up.
        progressDialog.setOnKeyListener(keyListener);
        // A separate loader kept for FileMoveTask; loadFolders builds its own.
        imageScanner = new ImageFolderLoader(this);
        initViews();
        // context must be set before loadFolders starts its thread, because the thread returns
        // early on null and would leave the loading dialog showing.
        context = this;
        // Marks the photo wall as inactive; PhotoWallAcitvity sets the same flag to true when it
        // starts.
        AppState.photoWallActive = false;
        loadingDialog.show();
        loadFolders();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is only logged; both branches fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(TAG, "按下返回键");
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialogs the membership check opened when this screen goes to the background.
        MembershipManager.getInstance().dismissDialogs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dirs_activity;
    }

    private void finishProcessing() {
        // The package lookup and the navigation that follows run inside the DbCallback handed to
        // DatabaseHelper.
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase db) {
                ImageBean image = new PackageDao(db).getImageById(packageId);
                LogUtil.logDebug(TAG, "图片处理完成");
                dismissDialogSafely(PhotoPackageActivity.this, loadingDialog);
                dismissDialogSafely(PhotoPackageActivity.this, progressDialog);
                Intent intent = new Intent();
                // A found package with a positive id opens PhotoActivity with that bean and a flag
                // asking it to show a dialog. A null result or an id of 0 or less opens the
                // encrypted package list instead.
                if (image != null && image.getId() > 0) {
                    intent.setClass(PhotoPackageActivity.this, PhotoActivity.class);
                    intent.putExtra("show_dialog_intent_sign", true);
                    intent.putExtra("PackageObject", image);
                } else {
                    intent.setClass(PhotoPackageActivity.this, EncyPhotoPackageActivity.class);
                }
                // When reached from a notification, every open instance of this class in the
                // activity stack is finished, not just this one.
                if (fromNotification) {
                    //关闭该类的已打开界面
                    ActivityStack.getInstance().finishActivitiesOfClass(
                            PhotoPackageActivity.class);
                }
                // CLEAR_TOP reuses an existing instance of the target in the task and drops the
                // activities above it instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, false);
    }

}
