package app.db.task;

import android.os.Handler;

import app.db.DatabaseHelper;
import app.db.DbCallback;

/**
 * Base for database jobs: run() hands itself to DatabaseHelper in write mode (one transaction),
 * and execute() reports to the handler.
 */
public abstract class DbTask implements Runnable, DbCallback {

    protected Handler handler;

    protected boolean cancelled = false;

    public DbTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        DatabaseHelper.getInstance().execute(this, true);
    }

    /**
     * Only sets a flag; subclasses check it before each item, so an item already in progress
     * finishes.
     */
    public void cancel() {
        cancelled = true;
    }
}
