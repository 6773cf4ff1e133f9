// Stand-in for the CSJ SDK's template download callback.
package com.bytedance.sdk.openadsdk.core.ugeno;

public interface TemplateLoadCallback {
    void onLoaded(String data);
}
