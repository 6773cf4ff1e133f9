/*
 * Preload strategy that turns caching off. It ignores every callback and discards the type
 * argument. loadAd always returns null, so callers find no cached ad, and canPreload always
 * returns false, so no slot is preloaded.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.service.ad.request.AdRequest;

/**
 * 不做任何操作
 */
public class NoopStrategy implements PreloadStrategy {

    public NoopStrategy(int type) {
    }

    @Override
    public void onNetworkResponse(AdRequest request, CachedAd cached) {
    }

    @Override
    public void onLoadFailed(AdRequest request, CachedAd cached) {
    }

    @Override
    public void onLoadSuccess(AdRequest request, CachedAd cached) {
    }

    @Override
    public CachedAd loadAd(String slotId, long timeout) {
        return null;
    }

    @Override
    public void onShow(String slotId, CachedAd cached) {

    }

    @Override
    public void onPreloadResult(AdRequest request, CachedAd cached, Object originCacheAd, boolean success) {
    }

    @Override
    public void deleteCache(String slotId) {
    }

    @Override
    public boolean canPreload(String slotId) {
        return false;
    }
}
