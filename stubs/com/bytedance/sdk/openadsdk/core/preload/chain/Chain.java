// Stand-in for the CSJ SDK's load chain (one ad request path that the chains start or cancel).
package com.bytedance.sdk.openadsdk.core.preload.chain;

public interface Chain {
    void dispatch();

    void cancel();
}
