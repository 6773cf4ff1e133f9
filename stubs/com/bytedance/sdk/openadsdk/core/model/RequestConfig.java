// Stand-in for the CSJ SDK's ad request config; only the timeout the chains read.
package com.bytedance.sdk.openadsdk.core.model;

public class RequestConfig {
    public interface RequestSettings {
        long getTimeout();
    }
}
