/*
 * Caches network responses for one ad type through PreloadManager and returns cached ads from
 * loadAd without reporting them. An ad reaches PreloadManager.onShow only when onShow is called at
 * display time. Both the cache write and the show notice run on AdExecutors, so they finish after
 * the calling method returns. Preload results and load callbacks are ignored, and every slot may
 * be preloaded.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import com.bytedance.sdk.component.task.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.core.preload.manager.PreloadManager;
import com.bytedance.sdk.openadsdk.executor.AdExecutors;
import com.bytedance.sdk.openadsdk.service.ad.request.AdRequest;

/**
 * 展示即删除
 */
public class ShowDeleteStrategy implements PreloadStrategy {

    private final int type;

    public ShowDeleteStrategy(int type) {
        this.type = type;
    }

    @Override
    public void onNetworkResponse(final AdRequest request, final CachedAd cached) {
        // Same replacement as the load-delete strategy: current millis plus 175 minutes, converted
        // to seconds.
        if (cached.getExpiry() <= 0) {
            // 修正过期时长不合法的问题
            cached.setExpiry((System.currentTimeMillis() + 10500000L) / 1000L);
        }

        // 网络请求有结果，异步存进缓存池内
        AdExecutors.submit(new NamedRunnable("PreloadStrategyShowDelete-onNetworkResponse") {
            @Override
            public void run() {
                PreloadManager.get(type).cacheAd(request, cached, false);
            }
        });
    }

    @Override
    public void onLoadFailed(AdRequest request, CachedAd cached) {
    }

    @Override
    public void onLoadSuccess(AdRequest request, CachedAd cached) {
    }

    @Override
    public CachedAd loadAd(String slotId, long timeout) {
        // Unlike the load-delete strategy, loading leaves the entry alone until onShow is called.
        return PreloadManager.get(type).load(slotId, false, timeout);
    }

    @Override
    public void onShow(final String slotId, final CachedAd cached) {
        AdExecutors.execute(new NamedRunnable("PreloadStrategyShowDelete-onShow") {
            @Override
            public void run() {
                // cached is read on the executor thread, so a null cached ad fails there and not
                // in the caller of onShow.
                PreloadManager.get(type).onShow(slotId, cached.getData());
            }
        });
    }

    @Override
    public void onPreloadResult(AdRequest request, CachedAd cached, Object originCacheAd, boolean success) {
        // ShowDelete 不需要处理预加载结果
    }

    @Override
    public void deleteCache(String slotId) {
        PreloadManager.get(type).deleteCache(slotId);
    }

    @Override
    public boolean canPreload(String slotId) {
        return true;
    }
}
