// Stand-in for the CSJ SDK's express render config builder.
package com.bytedance.sdk.openadsdk.core.ugeno.express.config;

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressResourceLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRenderConfig;

import org.json.JSONObject;

public class RenderConfigBuilder {
    public void setExtraData(JSONObject extraData) {
    }

    public void setTemplateData(JSONObject templateData) {
    }

    public void setResourceLoader(ExpressResourceLoader loader) {
    }

    public void setHeight(float height) {
    }

    public void setWidth(float width) {
    }

    public void setRenderConfig(JSONObject renderConfig) {
    }

    public void setAdData(Object adData) {
    }

    public ExpressRenderConfig build() {
        return new ExpressRenderConfig();
    }
}
