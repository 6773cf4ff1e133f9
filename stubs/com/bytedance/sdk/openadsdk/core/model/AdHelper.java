// Stand-in for the CSJ SDK's ad helpers. No ad here is playable and none carries a template, so
// the stand-in answers "no" and gives an empty template.
package com.bytedance.sdk.openadsdk.core.model;

public class AdHelper {
    public static boolean isBridgeEnabled() {
        return false;
    }

    public static boolean canPlay(CachedAd ad) {
        return false;
    }

    public static boolean isPlayable(CachedAd ad) {
        return false;
    }

    public static Template getTemplate(CachedAd ad) {
        return new Template();
    }

    public static class Template {
        public String getName() {
            return "";
        }

        public String getVersion() {
            return "";
        }

        public boolean supportsSize(int width, int height) {
            return false;
        }
    }
}
