// Stand-in for the CSJ SDK's task executors: both run the task later, in order, on the main looper.
package com.bytedance.sdk.openadsdk.executor;

import com.bytedance.sdk.component.task.NamedRunnable;
import com.bytedance.sdk.component.utils.MainHandler;

public class AdExecutors {
    public static void submit(NamedRunnable task) {
        MainHandler.getHandler().post(task);
    }

    public static void execute(NamedRunnable task) {
        MainHandler.getHandler().post(task);
    }
}
