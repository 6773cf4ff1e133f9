/*
 * Restores each listed path in order through ImageFolderLoader.restorePath with one shared
 * ImageDao, then sends 6 once the list is finished.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.ImageDao;
import app.device.LogUtil;

import com.cy.privatespace.service.ImageFolderLoader;

import java.util.List;

public class ImagePathRestoreTask extends DbTask {


    private static final String TAG = ImagePathRestoreTask.class.getSimpleName();
    private ImageFolderLoader service;
    private List<String> imagePaths;

    public ImagePathRestoreTask(ImageFolderLoader service, Handler handler, List<String> imagePaths) {
        super(handler);
        this.service = service;
        this.imagePaths = imagePaths;
    }


    @Override
    public void execute(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);

        // Each path is restored whatever happened to the previous one. Only cancel(), checked
        // before each path, ends the loop early and suppresses the 6.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                restoreImagePath(imagePaths.get(i), dao);
                Message message = handler.obtainMessage();
                message.what = 11;
                // arg1 counts from 1, so for three paths it reads 1, 2, 3.
                message.arg1 = i + 1;
                handler.sendMessage(message);
            } else {
                LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
                return;
            }
        }
        // An empty list reaches this line directly.
        handler.sendEmptyMessage(6);
    }

    private synchronized void restoreImagePath(String imagePath, ImageDao dao) {
        service.restorePath(imagePath, dao);
    }
}
