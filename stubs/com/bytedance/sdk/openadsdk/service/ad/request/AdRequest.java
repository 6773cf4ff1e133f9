// Stand-in for the CSJ SDK's ad request; only the slot id that the preload cache is keyed by.
package com.bytedance.sdk.openadsdk.service.ad.request;

public class AdRequest {
    public final String slotId;

    public AdRequest(String slotId) {
        this.slotId = slotId;
    }
}
