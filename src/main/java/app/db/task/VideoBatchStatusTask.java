/*
 * Calls VideoScanner.deleteGroup for each VideoBean id in list order, with a VideoDao and a
 * PackageDao over one database. Each true result sends 11 with arg1 set to the count done. The
 * first false sends 8 and ends the run, and a full pass sends 7.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.PackageDao;
import app.db.VideoDao;
import app.device.LogUtil;

import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoScanner;

import java.util.List;

public class VideoBatchStatusTask extends DbTask {


    private static final String TAG = VideoBatchStatusTask.class.getSimpleName();

    private VideoScanner service;
    private List<VideoBean> videoList;

    public VideoBatchStatusTask(VideoScanner service, Handler handler, List<VideoBean> videoList) {
        super(handler);
        this.service = service;
        this.videoList = videoList;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        VideoDao dao = new VideoDao(db);
        PackageDao packageDao = new PackageDao(db);

        // cancel() is polled before each item and stops the run without a closing message.
        for (int i = 0; i < videoList.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                if (updateVideoBatch(videoList.get(i).getId(), dao, packageDao)) {
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    message.arg1 = i + 1;
                    handler.sendMessage(message);
                } else {
                    // For example, three beans failing on the first send only 8.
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
     * Synchronized on this task, so calls through one instance never overlap.
     */
    private synchronized boolean updateVideoBatch(int id, VideoDao dao, PackageDao packageDao) {
        return service.deleteGroup(id, dao, packageDao);
    }
}
