// Stand-in for the CSJ SDK's JS bridge between an ad and its web view.
package com.bytedance.sdk.openadsdk.core.bridge;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.web.bridge.api.listener.BridgeEventListener;

public class JsBridge {
    public JsBridge(CachedAd ad) {
    }

    public void setWebView(View webView) {
    }

    public void setListener(BridgeEventListener listener) {
    }

    public void sendAdInfo(CachedAd ad) {
    }
}
