/*
 * Updates the status of one music id via MusicService.updateStatus, with a MusicDao and a
 * PackageDao over the same database, and sends the outcome to the handler.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.db.MusicDao;
import app.db.PackageDao;
import app.device.LogUtil;

import com.cy.privatespace.service.MusicService;

public class MusicStatusTask extends DbTask {


    private static final String TAG = MusicStatusTask.class.getSimpleName();
    private MusicService service;
    private int musicId;

    public MusicStatusTask(MusicService service, Handler handler, int musicId) {
        super(handler);
        this.service = service;
        this.musicId = musicId;
    }
    @Override
    public void execute(SQLiteDatabase db) {
        // Checked once; a cancel beforehand skips the update and sends no message.
        if (!cancelled) {
            LogUtil.logDebug(TAG, "正常处理：" + cancelled);
            boolean restoreResult;
            restoreResult = updateMusicStatus(musicId, new MusicDao(db), new PackageDao(db));
            // Sends 7 when the service returns true and 8 when it returns false.
            handler.sendEmptyMessage(restoreResult ? 7 : 8);
        } else {
            LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
        }
    }

    private synchronized boolean updateMusicStatus(int id, MusicDao dao, PackageDao packageDao) {
        return service.updateStatus(id, dao, packageDao);
    }
}
