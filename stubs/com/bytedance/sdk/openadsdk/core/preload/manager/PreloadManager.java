// Stand-in for the CSJ SDK's preload cache: one pool per ad type, one cached ad per slot id.
package com.bytedance.sdk.openadsdk.core.preload.manager;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.service.ad.request.AdRequest;

import java.util.HashMap;
import java.util.Map;

public class PreloadManager {
    private static final Map<Integer, PreloadManager> managers = new HashMap<>();
    private final Map<String, CachedAd> cache = new HashMap<>();

    public static synchronized PreloadManager get(int type) {
        PreloadManager manager = managers.get(type);
        if (manager == null) {
            manager = new PreloadManager();
            managers.put(type, manager);
        }
        return manager;
    }

    public synchronized void cacheAd(AdRequest request, CachedAd cached, boolean replace) {
        if (replace || !cache.containsKey(request.slotId)) {
            cache.put(request.slotId, cached);
        }
    }

    public synchronized CachedAd load(String slotId, boolean remove, long timeout) {
        return remove ? cache.remove(slotId) : cache.get(slotId);
    }

    /** A shown ad leaves the pool. */
    public synchronized void onShow(String slotId, Object data) {
        CachedAd cached = cache.get(slotId);
        if (cached != null && cached.getData() == data) {
            cache.remove(slotId);
        }
    }

    public synchronized void deleteCache(String slotId) {
        cache.remove(slotId);
    }
}
