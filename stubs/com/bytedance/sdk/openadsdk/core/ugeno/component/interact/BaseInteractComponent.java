// Stand-in for the CSJ SDK's base of the interact components (playable feed, template): holds the
// ad and listeners, and attaches a rendered view to its container.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.callback.ExpressRenderResult;
import com.bytedance.sdk.openadsdk.core.bridge.JsBridge;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseInteractComponent {
    protected final CachedAd ad;
    protected final ComponentListener componentListener;
    protected EasyPlayableListener easyPlayableListener;
    protected boolean pendingRender;
    protected Runnable pendingRenderTask;

    public BaseInteractComponent(CachedAd ad, FileByteReader cachedFileReader, ComponentListener componentListener) {
        this.ad = ad;
        this.componentListener = componentListener;
    }

    protected void attachRenderedView(ViewGroup container, View anchorView, View renderedView, boolean adShowTime,
                                      boolean clickArea, ExpressRenderResult result, JsBridge bridge) {
        container.addView(renderedView);
        Map<String, Object> info = new HashMap<>();
        info.put("render_type", getRenderType());
        componentListener.onRenderResult(true, info);
    }

    public abstract void renderView(ViewGroup container, View anchorView, boolean adShowTime);

    public abstract InteractListener getInteractListener();

    public abstract boolean canRenderSize(int width, int height);

    protected abstract int getRenderType();
}
