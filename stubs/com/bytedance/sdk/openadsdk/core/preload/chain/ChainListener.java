// Stand-in for the CSJ SDK's chain result listener (the error code and message of a failed load).
package com.bytedance.sdk.openadsdk.core.preload.chain;

public interface ChainListener {
    void onResult(int code, String msg);
}
