/*
 * Moves each listed file through ImageFolderLoader inside a database job, going from the last path
 * to the first. After each move it sends a what 11 message and broadcasts a media-scanner request
 * for that path. After the whole list it sends 3. cancel() is checked before each file, and a
 * cancelled run returns without sending 3.
 */
package app.db.task;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.db.ImageDao;
import app.device.LogUtil;

import com.cy.privatespace.service.ImageFolderLoader;

import java.io.File;
import java.util.List;

public class FileMoveTask extends DbTask {


    private static final String TAG = FileMoveTask.class.getSimpleName();
    private ImageFolderLoader service;
    private Context context;
    private List<String> paths;
    private int mode;

    public FileMoveTask(Context context, ImageFolderLoader service, Handler handler, List<String> paths, int mode) {
        super(handler);
        this.context = context;
        this.service = service;
        this.paths = paths;
        this.mode = mode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);

        // 倒序处理列表
        for (int i = paths.size() - 1, index = 0; i >= 0; i--) {
            if (!cancelled) {
                moveFile(paths.get(i), mode, dao);
                Message message = handler.obtainMessage();
                message.what = 11;
                // arg1 comes from its own counter, not from i. For three paths, the files at
                // positions 2, 1, 0 are moved and arg1 reads 0, 1, 2.
                message.arg1 = index++;
                handler.sendMessage(message);
                LogUtil.logDebug(TAG, "正常处理：" + index);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(paths.get(i)))));
            } else {
                LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
                return;
            }
        }
        LogUtil.logDebug(TAG, "处理完成");
        // An empty list skips the loop and sends 3 straight away.
        handler.sendEmptyMessage(3);
    }

    private synchronized void moveFile(String path, int mode, ImageDao db) {
        service.moveFile(path, mode, db);
    }
}
