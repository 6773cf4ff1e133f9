/*
 * Runs MusicService.updateStatus for each MusicBean id in list order, with a MusicDao and a
 * PackageDao over one database. The first false result sends 8 and ends the run, and a complete
 * pass sends 7.
 */
package app.db.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.db.MusicDao;
import app.db.PackageDao;
import app.device.LogUtil;

import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.service.MusicService;

import java.util.List;

public class MusicBatchStatusTask extends DbTask {


    private static final String TAG = MusicBatchStatusTask.class.getSimpleName();

    private MusicService service;
    private List<MusicBean> musicList;

    public MusicBatchStatusTask(MusicService service, Handler handler, List<MusicBean> musicList) {
        super(handler);
        this.service = service;
        this.musicList = musicList;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        MusicDao dao = new MusicDao(db);
        PackageDao packageDao = new PackageDao(db);

        // cancel() is checked before each item and, once set, ends the run without a message.
        for (int i = 0; i < musicList.size(); i++) {
            if (!cancelled) {
                LogUtil.logDebug(TAG, "正常处理：" + cancelled);
                if (updateMusicBatch(musicList.get(i).getId(), dao, packageDao)) {
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    // arg1 counts from 1, so two beans that both succeed give arg1 1 and 2, then
                    // 7.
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
     * Synchronized on this task, so calls through one instance are serialized.
     */
    private synchronized boolean updateMusicBatch(int id, MusicDao dao, PackageDao packageDao) {
        return service.updateStatus(id, dao, packageDao);
    }
}
