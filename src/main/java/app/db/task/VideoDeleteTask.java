/*
 * Deletes one video path via VideoScanner within a database job, then sends 7.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.db.VideoDao;
import app.device.LogUtil;

import com.cy.privatespace.service.VideoScanner;

public class VideoDeleteTask extends DbTask {


    private static final String TAG = VideoDeleteTask.class.getSimpleName();

    private VideoScanner service;
    private String videoPath;

    public VideoDeleteTask(VideoScanner service, Handler handler, String videoPath) {
        super(handler);
        this.service = service;
        this.videoPath = videoPath;
    }
    @Override
    public void execute(SQLiteDatabase db) {
        // Checked only here: cancelling before this skips the delete and sends nothing, and
        // cancelling after has no effect.
        if (!cancelled) {
            LogUtil.logDebug(TAG, "正常处理：" + cancelled);
            deleteVideo(videoPath, new VideoDao(db));
            // delete returns no result, so 7 follows any normal return.
            handler.sendEmptyMessage(7);
        } else {
            LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
        }
    }

    private synchronized  void deleteVideo(String videoPath, VideoDao dao) {
        service.delete(videoPath, dao);
    }
}
