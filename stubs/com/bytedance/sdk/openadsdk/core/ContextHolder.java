// Stand-in for the CSJ SDK's holder of the application context.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
