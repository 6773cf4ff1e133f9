/*
 * Serializable record of one ad result's network platform name, adNetworkRitId, request id and
 * pre-eCPM value, all held as strings with plain getters and setters.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class AdEcpmInfo implements Serializable {
    private String adNetworkPlatformName;
    private String adNetworkRitId;
    private String requestId;
    /**
     * Keeps the string "0.0D" after the no-arg constructor; the four-argument constructor
     * overwrites it, even with null.
     */
    private String preEcpm = "0.0D";

    public AdEcpmInfo() {
    }

    public AdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId, String requestId, String preEcpm) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.requestId = requestId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAdNetworkPlatformName(String adNetworkPlatformName) {
        this.adNetworkPlatformName = adNetworkPlatformName;
    }

    public void setAdNetworkRitId(String adNetworkRitId) {
        this.adNetworkRitId = adNetworkRitId;
    }

    public void setPreEcpm(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        // Lists the four fields as name='value' pairs joined by commas, followed by a closing
        // brace.
        return "adNetworkPlatformName='" + adNetworkPlatformName + '\'' +
                ", adNetworkRitId='" + adNetworkRitId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", preEcpm='" + preEcpm + '\'' +
                '}';
    }
}
