/*
 * Deletes one image path through ImageFolderLoader within a database job, then sends 7.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.db.ImageDao;
import app.device.LogUtil;

import com.cy.privatespace.service.ImageFolderLoader;

public class ImageDeleteTask extends DbTask {


    private static final String TAG = ImageDeleteTask.class.getSimpleName();

    private ImageFolderLoader service;
    private String imagePath;

    public ImageDeleteTask(ImageFolderLoader service, Handler handler, String imagePath) {
        super(handler);
        this.service = service;
        this.imagePath = imagePath;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);
        // Checked once: cancel() before this point skips the delete and sends nothing, while a
        // later cancel has no effect.
        if (!cancelled) {
            LogUtil.logDebug(TAG, "正常处理：" + cancelled);
            deleteImage(imagePath, dao);
            // Sent after delete returns. The service gives no result, so 7 follows whatever it
            // did.
            handler.sendEmptyMessage(7);
        } else {
            LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
        }
    }

    private synchronized void deleteImage(String imagePath, ImageDao dao) {
        service.delete(imagePath, dao);
    }
}
