/*
 * Base for Runnables that post themselves to a Handler, so the work runs on that Handler's thread
 * and subclasses can repost. The period is only stored; each subclass decides when to reuse it.
 */
package app.schedule;

import android.os.Handler;

public abstract class ScheduleTask implements Runnable {

    private Handler handler;

    private final long initialDelay;
    private final long period;

    ScheduleTask(Handler handler, long initialDelay, long period) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    void schedule() {
        // A delay of zero or less posts without delay.
        if (getInitialDelay() > 0) {
            handler.postDelayed(this, getInitialDelay());
        } else {
            handler.post(this);
        }
    }

    void scheduleAfter(long delay) {
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }

    long getPeriod() {
        return period;
    }

    long getInitialDelay() {
        return initialDelay;
    }
}
