/*
 * Restores MusicBean entries by id through MusicService.restore, using one MusicDao for the run.
 * Each success sends 11 with arg1 counting from 1. The first false result sends 2222 and stops,
 * and finishing the list sends 6.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.MusicDao;
import app.device.LogUtil;

import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.service.MusicService;

import java.util.List;

public class MusicRestoreTask extends DbTask {


    private static final String TAG = MusicRestoreTask.class.getSimpleName();

    private MusicService service;
    private List<MusicBean> musicList;

    public MusicRestoreTask(MusicService service, Handler handler, List<MusicBean> musicList) {
        super(handler);
        this.service = service;
        this.musicList = musicList;
    }


    @Override
    public void execute(SQLiteDatabase db) {
        MusicDao dao = new MusicDao(db);

        // cancel() is checked before each item; a cancelled run returns with no closing message.
        for (int i = 0; i < musicList.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                if (restoreMusic(musicList.get(i).getId(), dao)) {
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    message.arg1 = i + 1;
                    handler.sendMessage(message);
                } else {
                    // For example, four beans failing on the second give 11 with arg1 1, then
                    // 2222.
                    handler.sendEmptyMessage(2222);
                    return;
                }
            } else {
                LogUtil.logDebug(TAG, "停止处理：----------------------------------------" + cancelled);
                return;
            }
        }
        // An empty list reaches this line at once.
        handler.sendEmptyMessage(6);
    }

    private synchronized boolean restoreMusic(int id, MusicDao dao) {
        return service.restore(id, dao);
    }

}
