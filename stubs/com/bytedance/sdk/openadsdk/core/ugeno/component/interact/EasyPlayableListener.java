// Stand-in for the CSJ SDK's click/render-fail listener of playable ads.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;

public interface EasyPlayableListener {
    void onClick(View view, int type, ClickInfo clickInfo);

    void onRenderFail(ViewGroup container);
}
