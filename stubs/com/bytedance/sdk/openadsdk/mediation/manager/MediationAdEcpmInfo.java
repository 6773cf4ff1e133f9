// Stand-in for the GroMore mediation eCPM info of the CSJ SDK.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getSdkName();

    String getCustomSdkName();

    String getSlotId();

    String getEcpm();

    String getRequestId();

    String getScenarioId();

    int getReqBiddingType();

    String getLevelTag();

    String getErrorMsg();
}
