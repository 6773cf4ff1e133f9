/*
 * Runs an action on a view's queue 16 ms later.
 */
package com.cy.privatespace.view;

import android.view.View;

public class FrameUtils {
    public static void postNextFrame(View v, Runnable action) {
        v.postDelayed(action, 16); // ~1 frame at 60fps
    }
}
