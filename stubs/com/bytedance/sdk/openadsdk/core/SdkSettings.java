// Stand-in for the CSJ SDK's server-side settings; only the render config that is read.
package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

public class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings get() {
        return instance;
    }

    public JSONObject getRenderConfig() {
        return new JSONObject();
    }
}
