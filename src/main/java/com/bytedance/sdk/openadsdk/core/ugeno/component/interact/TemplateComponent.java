/*
 * Renders an ad from a named, versioned template. The template JSON comes from TemplateManager's
 * cache or is loaded asynchronously, and is then wrapped in a TemplateRenderTask that runs once
 * the container has a size. The task fills expressRender and adView. adView stays hidden until a
 * render has succeeded and onShow has set shown; showAdView checks both, so either order works. If
 * the container has no width and no height on the first posted frame, the render waits for onPause
 * to execute the pending task. Null containers, parse errors and render failures all reach
 * componentListener as failed results with render type 1.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.model.AdHelper;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager;
import com.bytedance.sdk.openadsdk.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TemplateComponent extends BaseInteractComponent {

    /**
     * Set by onShow and cleared by onHide; showAdView makes adView visible only while this is
     * true.
     */
    private boolean shown = false;
    private final InteractListener listener = new InteractListener() {
        @Override
        public void onShow() {
            shown = true;
            // If rendering has not finished, adView is null here and the view is shown later when
            // the task calls showAdView.
            showAdView();
        }

        @Override
        public void onHide() {
            shown = false;
            // The rendered view is only hidden, not released, so a later onShow makes it visible
            // again.
            if (adView != null) adView.setVisibility(View.GONE);
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

            // run the render that was postponed while the container had no size
            if (pendingRender) {
                pendingRender = false;
                TaskExecutor.execute(pendingRenderTask);
            }

            if (!AdHelper.isBridgeEnabled()) return;
            if (jsBridge != null) {
                jsBridge.sendAdInfo(ad);
            }
        }
    };

    /**
     * Handed to attachRenderedView after a successful render and sends ad info on pause.
     */
    final com.bytedance.sdk.openadsdk.core.bridge.JsBridge jsBridge;
    /**
     * Passed into TemplateManager.buildExtraData when the render task builds its config.
     */
    boolean interactive = false;

    public TemplateComponent(CachedAd ad, boolean interactive, FileByteReader cachedFileReader, ComponentListener componentListener) {
        super(ad, cachedFileReader, componentListener);
        jsBridge = new com.bytedance.sdk.openadsdk.core.bridge.JsBridge(ad);
        this.interactive = interactive;

    }

    final void showAdView() {
        if (adView != null && shown) adView.setVisibility(View.VISIBLE);
    }

    public boolean isPlayable() {
        return AdHelper.isPlayable(ad);
    }

    @Override
    public void renderView(final ViewGroup container, final View anchorView, final boolean adShowTime) {

        if (container == null) {
            Map<String, Object> error = new HashMap<>();
            error.put("render_type", getRenderType());
            error.put("error_code", 100);
            componentListener.onRenderResult(false, error);
            return;
        }

        // Name and version together key both the cache lookup and the load request.
        String name = AdHelper.getTemplate(ad).getName();
        String version = AdHelper.getTemplate(ad).getVersion();

        JSONObject data = TemplateManager.getCachedTemplate(name, version);
        // An empty JSON object counts as a cache miss and triggers a load.
        if (data != null && data.length() > 0) {
            renderTemplate(data, container, anchorView, adShowTime);
        } else {
            TemplateManager.loadTemplate(name, version, new TemplateLoadCallback() {
                @Override
                public void onLoaded(String data) {
                    // Parse or render errors from loaded data are reported as a failed render
                    // result.
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        renderTemplate(dataObject, container, anchorView, adShowTime);
                    } catch (Throwable e) {
                        // Unlike the null-container case, this error map carries no error_code.
                        Map<String, Object> error = new HashMap<>();
                        error.put("render_type", getRenderType());
                        componentListener.onRenderResult(false, error);
                    }
                }
            });
        }

    }

    /**
     * Clearing adView makes showAdView and the close handler no-ops; the renderer is released only
     * if a task created one.
     */
    public void release() {
        adView = null;
        if (expressRender != null) {
            expressRender.release();
        }
    }

    private void renderTemplate(final JSONObject data, ViewGroup container, View anchorView, boolean adShowTime) {

        // Stored in the inherited pendingRenderTask before posting, so onPause can run it if the
        // size check defers it; any earlier task is replaced.
        pendingRenderTask = new TemplateRenderTask(this, container, data, anchorView, adShowTime);
        container.post(new Runnable() {
            @Override
            public void run() {
                int height = container.getHeight();
                int width = container.getWidth();
                // Deferred only when both sides are zero or less; for example, width 320 with
                // height 0 still renders now.
                if (height <= 0 && width <= 0) {
                    // not laid out yet; the task runs later from onPause()
                    pendingRender = true;
                } else {
                    pendingRenderTask.run();
                }
            }
        });
    }


    public void setListener(com.bytedance.sdk.openadsdk.web.bridge.api.listener.BridgeEventListener listener) {
        this.jsBridge.setListener(listener);
    }

    @Override
    public boolean canRenderSize(int width, int height) {
        // Size support is decided by the ad's template, not by this component.
        return AdHelper.getTemplate(ad).supportsSize(width, height);
    }

    @Override
    public InteractListener getInteractListener() {
        return listener;
    }

    @Override
    protected int getRenderType() {
        return 1;
    }

    /**
     * Assigned by TemplateRenderTask.run; null until a task has run.
     */
    com.bytedance.sdk.openadsdk.core.ugeno.express.UgenExpressRender expressRender;
    /**
     * Set on render success and cleared by release.
     */
    View adView;
}
