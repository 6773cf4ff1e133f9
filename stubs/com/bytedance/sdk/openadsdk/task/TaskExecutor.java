// Stand-in for the CSJ SDK's task executor: runs the task later on the main looper.
package com.bytedance.sdk.openadsdk.task;

import com.bytedance.sdk.component.utils.MainHandler;

public class TaskExecutor {
    public static void execute(Runnable task) {
        MainHandler.getHandler().post(task);
    }
}
