// Stand-in for the CSJ SDK's cached ad (material plus expiry in seconds).
package com.bytedance.sdk.openadsdk.core.model;

public class CachedAd {
    private final Object data;
    private long expiry;

    public CachedAd(Object data, long expiry) {
        this.data = data;
        this.expiry = expiry;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public Object getData() {
        return data;
    }

    public Object getAdData() {
        return data;
    }
}
