/*
 * Deletes one music path via MusicService within a database job, then sends 7.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.db.MusicDao;
import app.device.LogUtil;

import com.cy.privatespace.service.MusicService;

public class MusicDeleteTask extends DbTask {


    private static final String TAG = MusicDeleteTask.class.getSimpleName();

    private MusicService service;
    private String musicPath;

    public MusicDeleteTask(MusicService service, Handler handler, String musicPath) {
        super(handler);
        this.service = service;
        this.musicPath = musicPath;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // This is the only cancel check. A cancel() before it skips the delete and all messages; a
        // later one changes nothing.
        if (!cancelled) {
            LogUtil.logDebug(TAG, "正常处理：" + cancelled);
            deleteMusic(musicPath, new MusicDao(db));
            // The service returns no result, so 7 is sent whenever delete returns normally.
            handler.sendEmptyMessage(7);
        } else {
            LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
        }
    }

    private synchronized void deleteMusic(String musicPath, MusicDao dao) {
        service.delete(musicPath, dao);
    }
}
