// Stand-in for the CSJ SDK's UGen express renderer. It has no template engine, so a render
// answers through the listener with a failure.
package com.bytedance.sdk.openadsdk.core.ugeno.express;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.callback.ClickListener;
import com.bytedance.sdk.component.adexpress.callback.ExpressRenderListener;
import com.bytedance.sdk.component.adexpress.callback.ExpressRenderResult;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.CloseListener;

public class UgenExpressRender {
    public UgenExpressRender(Context context, CachedAd ad, ExpressRenderConfig config, ViewGroup container) {
    }

    public void release() {
    }

    public void setClickListener(ClickListener listener) {
    }

    public void setCloseListener(CloseListener listener) {
    }

    public void render(ExpressRenderListener listener) {
        listener.onRenderFail(-1, "no template engine");
    }

    public ExpressRenderResult getRenderResult() {
        return null;
    }
}
