/*
 * Passes one video id to VideoScanner.deleteGroup, with a VideoDao and a PackageDao over the same
 * database, and turns the boolean outcome into a handler message.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.db.PackageDao;
import app.db.VideoDao;
import app.device.LogUtil;

import com.cy.privatespace.service.VideoScanner;

public class VideoStatusTask extends DbTask {


    private static final String TAG = VideoStatusTask.class.getSimpleName();
    private VideoScanner service;
    private int videoId;

    public VideoStatusTask(VideoScanner service, Handler handler, int videoId) {
        super(handler);
        this.service = service;
        this.videoId = videoId;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Checked once; after cancel() the call is skipped and no message is sent.
        if (!cancelled) {
            LogUtil.logDebug(TAG, "正常处理：" + cancelled);
            boolean restoreResult;
            restoreResult = updateVideoStatus(videoId, new VideoDao(db), new PackageDao(db));
            // Sends 7 for true and 8 for false, the same codes the batch task uses.
            handler.sendEmptyMessage(restoreResult ? 7 : 8);
        } else {
            LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
        }
    }

    private synchronized boolean updateVideoStatus(int id, VideoDao dao, PackageDao packageDao) {
        return service.deleteGroup(id, dao, packageDao);
    }
}
