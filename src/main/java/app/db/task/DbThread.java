package app.db.task;

import app.db.DatabaseHelper;
import app.db.DbCallback;

/**
 * Thread variant of a database job; the constructor flag picks write mode (one transaction).
 */
public abstract class DbThread extends Thread implements DbCallback {

    private boolean blocking;

    public DbThread(boolean blocking) {
        this.blocking = blocking;
    }

    @Override
    public void run() {
        DatabaseHelper.getInstance().execute(this, blocking);
    }
}
