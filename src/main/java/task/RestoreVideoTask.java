/*
 * Runs inside DbTask with a database handed in by the caller. It restores each listed package
 * through VideoScanner and reports over the handler after each one. The loop stops early on
 * cancellation or on the first failed group.
 */
package task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.VideoDao;
import app.db.task.DbTask;
import app.device.LogUtil;

import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoScanner;

import java.util.List;

/**
 * Restores a video package list item by item, sending progress 11, then 6 when all items are done.
 */
public class RestoreVideoTask extends DbTask {

    private static final String TAG = RestoreVideoTask.class.getSimpleName();

    private VideoScanner service;
    private List<VideoBean> videoList;

    public RestoreVideoTask(VideoScanner service, Handler handler, List<VideoBean> videoList) {
        super(handler);
        this.service = service;
        this.videoList = videoList;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        VideoDao dao = new VideoDao(db);

        for (int i = 0; i < videoList.size(); i++) {
            // The flag is checked before each item, so a cancel stops the task between groups,
            // never inside one.
            if (cancelled) {
                LogUtil.logDebug(TAG, "停止处理：" + cancelled);
                return;
            }
            if (service.restoreGroup(videoList.get(i).getId(), dao)) {
                Message message = handler.obtainMessage();
                message.what = 11;
                // arg1 is the count finished so far. After the third group it is 3, so the
                // receiver can show 3 of videoList.size().
                message.arg1 = i + 1;
                handler.sendMessage(message);
            } else {
                // On failure the remaining items are skipped and message 6 is never sent.
                handler.sendEmptyMessage(2222);
                return;
            }
        }
        handler.sendEmptyMessage(6);
    }
}
