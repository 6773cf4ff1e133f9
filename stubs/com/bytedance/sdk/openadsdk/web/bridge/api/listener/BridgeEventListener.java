// Stand-in for the CSJ SDK's bridge event listener (type only).
package com.bytedance.sdk.openadsdk.web.bridge.api.listener;

public interface BridgeEventListener {
}
