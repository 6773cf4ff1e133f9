// Stand-in for the CSJ SDK's converter from a cached ad to its material meta.
package com.bytedance.sdk.openadsdk.core.meta;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;

public class MaterialMetaConverter {
    public static Object convert(CachedAd ad) {
        return ad.getAdData();
    }
}
