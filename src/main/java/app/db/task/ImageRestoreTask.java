/*
 * Restores ImageBean entries by id through ImageFolderLoader.restore, in list order and with one
 * ImageDao. Each success sends 11 with the count done in arg1. The first false result sends 2222
 * and stops, and a full pass sends 6.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.ImageDao;
import app.device.LogUtil;

import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageFolderLoader;

import java.util.List;

public class ImageRestoreTask extends DbTask {

    private static final String TAG = ImageRestoreTask.class.getSimpleName();
    private ImageFolderLoader service;
    private List<ImageBean> imageList;

    public ImageRestoreTask(ImageFolderLoader service, Handler handler, List<ImageBean> imageList) {
        super(handler);
        this.service = service;
        this.imageList = imageList;
    }


    @Override
    public void execute(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);

        // cancel() is polled before each item; a cancelled run ends with no closing message.
        for (int i = 0; i < imageList.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                if (restoreImage(imageList.get(i).getId(), dao)) {
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    message.arg1 = i + 1;
                    handler.sendMessage(message);
                } else {
                    // For example, five beans failing on the third give 11 with arg1 1, then 11
                    // with arg1 2, then 2222.
                    handler.sendEmptyMessage(2222);
                    return;
                }
            } else {
                LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
                return;
            }
        }
        handler.sendEmptyMessage(6);
    }


    private synchronized boolean restoreImage(int id, ImageDao dao) {
        return service.restore(id, dao);
    }
}
