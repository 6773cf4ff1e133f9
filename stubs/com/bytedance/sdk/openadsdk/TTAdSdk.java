// Stand-in for the CSJ (Pangle) ad SDK's entry point; only getAdManager, which the app's loaders call.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
