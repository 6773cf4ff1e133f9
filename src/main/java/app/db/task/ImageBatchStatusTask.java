/*
 * Runs ImageFolderLoader.updateStatus for each ImageBean id in list order, with an ImageDao and a
 * PackageDao built over the same database. The first false result sends 8 and ends the run; a full
 * pass sends 7.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.ImageDao;
import app.db.PackageDao;
import app.device.LogUtil;

import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageFolderLoader;

import java.util.List;

public class ImageBatchStatusTask extends DbTask {


    private static final String TAG = ImageBatchStatusTask.class.getSimpleName();

    private ImageFolderLoader service;
    private List<ImageBean> imageList;

    public ImageBatchStatusTask(ImageFolderLoader service, Handler handler, List<ImageBean> imageList) {
        super(handler);
        this.service = service;
        this.imageList = imageList;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);
        PackageDao packageDao = new PackageDao(db);

        // Cancellation is checked before each item and ends the run with no further message.
        for (int i = 0; i < imageList.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                if (updateImageBatch(imageList.get(i).getId(), dao, packageDao)) {
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    // arg1 counts finished items from 1. For example, three beans with the second
                    // failing give 11 with arg1 1, then 8.
                    message.arg1 = i + 1;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(8);
                    return;
                }
            } else {
                LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
                return;
            }
        }
        handler.sendEmptyMessage(7);
    }

    /**
     * Synchronized on this task, so two calls through the same instance never overlap.
     */
    private synchronized boolean updateImageBatch(int id, ImageDao dao, PackageDao packageDao) {
        return service.updateStatus(id, dao, packageDao);
    }
}
