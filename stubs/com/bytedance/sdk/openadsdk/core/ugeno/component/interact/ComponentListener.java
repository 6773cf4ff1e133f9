// Stand-in for the CSJ SDK's render callbacks of an interact component.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import java.util.Map;

public interface ComponentListener {
    void onRenderStart(int renderType);

    void onRenderResult(boolean success, Map<String, Object> info);
}
