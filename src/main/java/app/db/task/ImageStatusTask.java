/*
 * Updates the status of one image id through ImageFolderLoader.updateStatus, with an ImageDao and
 * a PackageDao over the same database, and reports the boolean result to the handler.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.db.ImageDao;
import app.db.PackageDao;
import app.device.LogUtil;

import com.cy.privatespace.service.ImageFolderLoader;

public class ImageStatusTask extends DbTask {


    private static final String TAG = ImageStatusTask.class.getSimpleName();
    private ImageFolderLoader service;
    private int imageId;

    public ImageStatusTask(ImageFolderLoader service, Handler handler, int imageId) {
        super(handler);
        this.service = service;
        this.imageId = imageId;
    }
    @Override
    public void execute(SQLiteDatabase db) {
        // Checked once; after cancel() the update is skipped and the handler hears nothing.
        if (!cancelled) {
            LogUtil.logDebug(TAG, "正常处理：" + cancelled);
            boolean restoreResult;
            restoreResult = updateImageStatus(imageId, new ImageDao(db), new PackageDao(db));
            // Sends 7 for a true result and 8 for false.
            handler.sendEmptyMessage(restoreResult ? 7 : 8);
        } else {
            LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
        }
    }

    private synchronized boolean updateImageStatus(int id, ImageDao dao, PackageDao packageDao) {
        return service.updateStatus(id, dao, packageDao);
    }
}
