/*
 * Deletes every listed path in order through ImageFolderLoader, sharing one ImageDao for the run,
 * and sends 7 when the list is done.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.ImageDao;
import app.device.LogUtil;

import com.cy.privatespace.service.ImageFolderLoader;

import java.util.List;

public class ImagePathDeleteTask extends DbTask {


    private static final String TAG = ImagePathDeleteTask.class.getSimpleName();

    private ImageFolderLoader service;
    private List<String> imagePaths;

    public ImagePathDeleteTask(ImageFolderLoader service, Handler handler, List<String> imagePaths) {
        super(handler);
        this.service = service;
        this.imagePaths = imagePaths;
    }


    @Override
    public void execute(SQLiteDatabase db) {
        ImageDao dao = new ImageDao(db);

        // There is no failure result, so only cancel() stops the loop early, and a stopped run
        // never sends 7.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                deleteImagePath(imagePaths.get(i), dao);
                Message message = handler.obtainMessage();
                message.what = 11;
                // arg1 is i + 1, so two paths give arg1 1 then 2, followed by 7.
                message.arg1 = i + 1;
                handler.sendMessage(message);
            } else {
                LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
                return;
            }
        }
        // An empty list arrives here at once and still sends 7.
        handler.sendEmptyMessage(7);
    }

    private synchronized void deleteImagePath(String imagePath, ImageDao dao) {
        service.delete(imagePath, dao);
    }
}
