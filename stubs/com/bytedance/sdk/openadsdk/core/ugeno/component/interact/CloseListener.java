// Stand-in for the CSJ SDK's close-button listener of an express-rendered ad.
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface CloseListener {
    void onClose();
}
