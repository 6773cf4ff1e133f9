/*
 * Caches network responses for one ad type through PreloadManager and hands out a cached ad in
 * loadAd. It passes that ad to PreloadManager.onShow at once, so the ad is reported as shown when
 * it is loaded, not when it is displayed. Cache writes run on AdExecutors, while load and delete
 * run on the caller's thread. The failure, success, show and preload callbacks do nothing, and
 * every slot may be preloaded.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import com.bytedance.sdk.component.task.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.core.preload.manager.PreloadManager;
import com.bytedance.sdk.openadsdk.executor.AdExecutors;
import com.bytedance.sdk.openadsdk.service.ad.request.AdRequest;

/**
 * 加载即删除
 */
public class LoadDeleteStrategy implements PreloadStrategy {

    private int type;

    public LoadDeleteStrategy(int type) {
        this.type = type;
    }

    @Override
    public void onNetworkResponse(final AdRequest request, final CachedAd cached) {
        // A non-positive expiry is replaced with a value in seconds: current millis plus
        // 10,500,000 ms (175 minutes), divided by 1000.
        if (cached.getExpiry() <= 0) {
            // 修正过期时长不合法的问题
            cached.setExpiry((System.currentTimeMillis() + 10500000L) / 1000);
        }

        // 网络请求有结果，存进缓存池内
        AdExecutors.submit(new NamedRunnable("PreloadStrategyLoadDelete-onNetworkResponse") {
            @Override
            public void run() {
                // Runs on an executor thread, so the ad may not be in the pool yet when
                // onNetworkResponse returns.
                PreloadManager.get(type).cacheAd(request, cached, false);
            }
        });

    }

    @Override
    public void onLoadFailed(AdRequest request, CachedAd cached) {
        // 不处理
    }

    @Override
    public void onLoadSuccess(AdRequest request, CachedAd cached) {
        // 不处理
    }


    @Override
    public CachedAd loadAd(String slotId, long timeout) {
        // When nothing comes back, onShow is skipped and null is returned.
        CachedAd cachedAd = PreloadManager.get(type).load(slotId, false, timeout);
        if (cachedAd != null) {
            PreloadManager.get(type).onShow(slotId, cachedAd.getData());
        }
        return cachedAd;
    }

    @Override
    public void onShow(String slotId, CachedAd cached) {
        // 展示无需处理
    }

    @Override
    public void onPreloadResult(AdRequest request, CachedAd cached, Object originCacheAd, boolean success) {
        // 预加载无需处理
    }

    @Override
    public void deleteCache(String slotId) {
        // 清除缓存
        PreloadManager.get(type).deleteCache(slotId);
    }

    @Override
    public boolean canPreload(String slotId) {
        return true;
    }
}
