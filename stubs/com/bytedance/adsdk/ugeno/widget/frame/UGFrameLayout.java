// Stand-in for the ByteDance UGen frame view (com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout).
package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.ga.c_2;

import java.util.Map;

public class UGFrameLayout extends FrameLayout {
    public UGFrameLayout(Context context) {
        super(context);
    }

    public void setEventMap(Map<String, String> eventMap) {
    }

    public void a(c_2 widget) {
    }
}
