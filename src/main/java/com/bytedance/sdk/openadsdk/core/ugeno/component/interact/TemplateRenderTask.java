/*
 * Performs one template render for a TemplateComponent, reading and writing that component's
 * package-private fields directly. It builds an ExpressRenderConfig from the template JSON, extra
 * data, the container's current size and SDK settings. It then creates a UgenExpressRender and
 * routes its click and close callbacks back to the component. On success, the rendered view
 * becomes adView, is attached hidden, and is shown only if onShow has run. On failure, both the
 * playable listener and componentListener are told. The task is created by renderTemplate and runs
 * from the posted size check or from onPause.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.callback.ClickListener;
import com.bytedance.sdk.component.adexpress.callback.ExpressRenderListener;
import com.bytedance.sdk.component.adexpress.callback.ExpressRenderResult;
import com.bytedance.sdk.openadsdk.core.ContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressResourceLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRenderConfig;
import com.bytedance.sdk.openadsdk.core.ugeno.express.UgenExpressRender;
import com.bytedance.sdk.openadsdk.core.ugeno.express.config.RenderConfigBuilder;

import org.json.JSONObject;

import java.util.HashMap;

class TemplateRenderTask implements Runnable {

    /**
     * Captured when renderTemplate creates the task; the container's size is read only when the
     * task runs.
     */
    final TemplateComponent component;
    final ViewGroup container;
    final JSONObject data;
    final View anchorView;
    final boolean adShowTime;

    TemplateRenderTask(TemplateComponent component, ViewGroup container, JSONObject data, View anchorView, boolean adShowTime) {
        this.component = component;
        this.container = container;
        this.data = data;
        this.anchorView = anchorView;
        this.adShowTime = adShowTime;
    }

    @Override
    public void run() {

        // Without an ad the task returns silently, so neither render start nor a result is
        // reported.
        if (component.ad == null) return;

        RenderConfigBuilder config = new RenderConfigBuilder();
        config.setExtraData(TemplateManager.buildExtraData(component.ad, container, component.interactive));
        config.setTemplateData(data);
        config.setResourceLoader(new ExpressResourceLoader());
        // Read at run time; a run triggered from onPause can still see zero if the container was
        // never laid out.
        int h = container.getHeight();
        int w = container.getWidth();
        config.setHeight((float) h);
        config.setWidth((float) w);
        config.setRenderConfig(SdkSettings.get().getRenderConfig());
        config.setAdData(component.ad.getAdData());
        ExpressRenderConfig renderConfig = config.build();
        // Stored on the component so that release() can free it later.
        component.expressRender = new UgenExpressRender(ContextHolder.getContext(), component.ad, renderConfig, container);
        component.expressRender.setClickListener(new ClickListener() {
            @Override
            public void onClick(View clickedView, int type, ClickInfo clickInfo) {
                component.easyPlayableListener.onClick(clickedView, type, clickInfo);
            }

            @Override
            public void onAreaClick(View clickedView, int type, ClickInfo clickInfo, int clickArea) {
                // Area clicks are forwarded as plain clicks, and the click area value is dropped.
                component.easyPlayableListener.onClick(clickedView, type, clickInfo);
            }
        });
        component.expressRender.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // adView may be null after release() or before a successful render.
                if (component.adView != null) component.adView.setVisibility(View.GONE);

                // Any exception from the parent cast or removal is swallowed, so a failed removal
                // leaves the view hidden but attached.
                try {
                    if (component.adView != null && component.adView.getParent() != null)
                        ((ViewGroup) component.adView.getParent()).removeView(component.adView);
                } catch (Exception ignored) {
                }

            }
        });

        // Render start is reported only after the renderer is fully configured, just before
        // rendering begins.
        component.componentListener.onRenderStart(component.getRenderType());
        component.expressRender.render(new ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, ExpressRenderResult result) {
                // A null view ends the callback with no result reported and adView unchanged.
                if (view == null) return;
                component.adView = view;
                // Hidden before attaching, so it appears only when showAdView finds shown true.
                component.adView.setVisibility(View.GONE);
                // true when the first child of the rendered view is hidden
                boolean clickArea = false;
                // clickArea is false unless the view is a group with a gone first child.
                if (component.adView instanceof ViewGroup && ((ViewGroup) component.adView).getChildCount() > 0) {
                    View child = ((ViewGroup) component.adView).getChildAt(0);
                    // A group whose first child is GONE gives true; a non-group view, an empty
                    // group or a visible first child gives false.
                    clickArea = child != null && child.getVisibility() == View.GONE;
                }
                // Unlike the playable component, this attach passes the render result and the
                // component's bridge.
                component.attachRenderedView(container, anchorView, component.adView, adShowTime, clickArea, component.expressRender.getRenderResult(), component.jsBridge);
                component.showAdView();
            }

            @Override
            public void onRenderFail(int errCode, String errMsg) {
                // The playable listener is told first, with the container; then componentListener
                // gets the code, message and render type 1.
                component.easyPlayableListener.onRenderFail(container);
                HashMap<String, Object> error = new HashMap<>();
                error.put("error_code", errCode);
                error.put("error_msg", errMsg);
                error.put("render_type", component.getRenderType());

                component.componentListener.onRenderResult(false, error);

            }
        });
    }
}
