// Stand-in for the GroMore mediation manager of a loaded CSJ ad. The stand-in has no mediation
// waterfall: the ad is ready once loaded and there is no eCPM data.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public class MediationBaseManager {
    /**
     * This is always true here; GroMore's isReady() answers whether the loaded ad can still be
     * shown.
     */
    public boolean isReady() {
        return true;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return null;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return null;
    }

    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return null;
    }

    public List<MediationAdEcpmInfo> getCacheList() {
        return null;
    }
}
