/*
 * Lifecycle and visibility callbacks that the interactive components here forward to their
 * rendered views.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface InteractListener {
    void onShow();

    void onHide();

    void onVisibilityChanged(boolean visible);

    void onResume();

    void onPause();
}
