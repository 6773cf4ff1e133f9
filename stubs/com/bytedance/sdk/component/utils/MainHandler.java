// Stand-in for the ByteDance SDK's main-thread handler holder.
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
