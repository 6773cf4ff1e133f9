// Stand-in for the ByteDance SDK's named task (a Runnable carrying a thread/task name).
package com.bytedance.sdk.component.task;

public abstract class NamedRunnable implements Runnable {
    private final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }
}
