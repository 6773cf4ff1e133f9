// Stand-in for the CSJ SDK's template cache and downloader. Nothing is cached and there is no
// template server, so a load never answers.
package com.bytedance.sdk.openadsdk.core.ugeno;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;

import org.json.JSONObject;

public class TemplateManager {
    public static JSONObject getCachedTemplate(String name, String version) {
        return null;
    }

    public static void loadTemplate(String name, String version, TemplateLoadCallback callback) {
    }

    public static JSONObject buildExtraData(CachedAd ad, ViewGroup container, boolean interactive) {
        return new JSONObject();
    }
}
