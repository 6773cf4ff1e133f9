/*
 * Contract for caching policies for one ad type. An implementation decides how network responses
 * are cached, whether loadAd returns a cached ad, when entries are deleted and whether a slot may
 * be preloaded.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.service.ad.request.AdRequest;

public interface PreloadStrategy {

    /**
     * 网络请求成功，需要缓存的广告数据
     */
    void onNetworkResponse(AdRequest request, CachedAd cached);

    void onLoadFailed(AdRequest request, CachedAd cached);

    void onLoadSuccess(AdRequest request, CachedAd cached);


    CachedAd loadAd(String slotId, long timeout);

    void onShow(String slotId, CachedAd cached);

    void onPreloadResult(AdRequest request, CachedAd cached, Object originCacheAd, boolean success);

    void deleteCache(String slotId);

    boolean canPreload(String slotId);

}
