// Stand-in for the CSJ SDK's web view of playable feed ads: a plain empty view, no web content.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.bridge.JsBridge;

public class PlayableFeedWebView extends FrameLayout {
    public PlayableFeedWebView(JsBridge bridge, ViewGroup container) {
        super(container.getContext());
    }

    public void destroy() {
    }

    public void setMaterialMeta(Object meta) {
    }

    public void setEasyPlayableListener(EasyPlayableListener listener) {
    }

    public void handleShow() {
    }

    public void handleResume() {
    }

    public void handleVisibilityChanged(boolean visible) {
    }

    public void handleHide() {
    }
}
