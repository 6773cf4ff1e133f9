/*
 * Builds the scheduled tasks for one Handler and starts them together. The constructor registers a
 * device-id task with no initial delay and a 15000 ms retry period, and execute schedules each
 * registered task.
 */
package app.schedule;

import android.content.Context;
import android.os.Handler;

import app.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTaskManager {

    private List<ScheduleTask> tasks;

    private ScheduleTaskManager(Handler handler, Context context) {
        tasks = new ArrayList<>(3);
        tasks.add(new DeviceIdTask(handler, 0, 15000L));
    }

    public void execute() {
        LogUtils.debug("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (ScheduleTask task : tasks) {
            // Anything thrown while scheduling one task is swallowed, so the remaining tasks still
            // get scheduled.
            try {
                task.schedule();
            } catch (Throwable e) {
            }
        }
    }

    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager(handler, context);
    }
}
