/*
 * Renders an ad as a PlayableFeedWebView placed in a caller-supplied container and wired to a
 * JsBridge owned by this component. After a 200 ms delay, the view is handed to
 * attachRenderedView. The InteractListener from getInteractListener forwards show, hide, resume
 * and visibility events to the web view once it exists. On pause, it first runs any postponed
 * render task, then pushes ad info through the bridge when bridges are enabled. A null container
 * is reported as a failed render before anything is created; otherwise render start goes to
 * componentListener.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.meta.MaterialMetaConverter;
import com.bytedance.sdk.openadsdk.core.model.AdHelper;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class PlayableFeedComponent extends BaseInteractComponent {

    private PlayableFeedWebView webView;
    private final com.bytedance.sdk.openadsdk.core.bridge.JsBridge webBridge;

    public PlayableFeedComponent(CachedAd ad, FileByteReader cachedFileReader, ComponentListener componentListener) {
        super(ad, cachedFileReader, componentListener);
        webBridge = new com.bytedance.sdk.openadsdk.core.bridge.JsBridge(ad);
    }

    /**
     * Does nothing when renderView has not yet created a web view.
     */
    public void destroyWebView() {
        PlayableFeedWebView component = this.webView;
        if (component != null) {
            component.destroy();
        }
    }

    @Override
    public void renderView(final ViewGroup container, final View anchorView, final boolean adShowTime) {
        // A null container yields a failed result with error code 100 and render type 0, and
        // onRenderStart is never sent.
        if (container == null) {
            Map<String, Object> error = new HashMap<>();
            error.put("render_type", getRenderType());
            error.put("error_code", 100);
            componentListener.onRenderResult(false, error);
            return;
        }
        componentListener.onRenderStart(getRenderType());

        webView = new PlayableFeedWebView(webBridge, container);
        // The bridge is given the same view it was passed to, so both refer to one instance.
        webBridge.setWebView(webView);
        webView.setMaterialMeta(MaterialMetaConverter.convert(ad));
        webView.setEasyPlayableListener(easyPlayableListener);
        // Attaching is deferred 200 ms on the container's queue, with clickArea false and no
        // render result or bridge.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayableFeedComponent.this.attachRenderedView(container, anchorView, webView, adShowTime, false,
                        null, null);
            }
        }, 200);

    }

    public void setWebListener(com.bytedance.sdk.openadsdk.web.bridge.api.listener.BridgeEventListener listener) {
        this.webBridge.setListener(listener);
    }

    @Override
    public InteractListener getInteractListener() {
        return listener;
    }

    /**
     * Each callback checks webView because it stays null until renderView runs.
     */
    private final InteractListener listener = new InteractListener() {
        @Override
        public void onShow() {
            if (webView != null) webView.handleShow();
        }

        @Override
        public void onResume() {
            if (webView != null) webView.handleResume();
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (webView != null) webView.handleVisibilityChanged(isVisible);
        }

        @Override
        public void onHide() {
            if (webView != null) webView.handleHide();
        }

        @Override
        public void onPause() {

            // run the render that was postponed while the container had no size
            if (pendingRender) {
                // Cleared before executing, so a later pause does not queue the same task again.
                pendingRender = false;
                TaskExecutor.execute(pendingRenderTask);
            }

            // Ad info is sent on every pause while bridges are enabled, not only the first.
            if (!AdHelper.isBridgeEnabled()) return;

            if (webBridge != null) {
                webBridge.sendAdInfo(ad);
            }
        }
    };

    @Override
    public boolean canRenderSize(int width, int height) {
        return true;
    }

    @Override
    protected int getRenderType() {
        // Type 0 is put into every render start and error map this class sends.
        return 0;
    }


    /**
     * Decided from the ad alone, independent of whether a view has been rendered.
     */
    public boolean canPlay() {
        return AdHelper.canPlay(ad);
    }
}
