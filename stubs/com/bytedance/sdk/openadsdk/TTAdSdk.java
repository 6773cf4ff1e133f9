// Stand-in for the CSJ (Pangle) ad SDK's entry point: init, which AdSdkManager calls with the app's
// id, and getAdManager, which the app's loaders call. Until init, every ad load answers with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
