// Stand-in for the ByteDance UGen widget base (obfuscated com.bytedance.adsdk.ugeno.ga.c; the
// _2/_3 suffixes are the renamer's). Only the members FrameWidget and VideoFrameView use.
package com.bytedance.adsdk.ugeno.ga;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class c_2<T extends View> {
    /** The widget's context. */
    protected Context ga_3;
    /** Event name to action JSON, pushed to the widget's view. */
    protected Map<String, String> no = new HashMap<>();

    public c_2(Context context) {
        this.ga_3 = context;
    }

    /** Finishes building the widget. */
    public void ga() {
    }

    /** Creates the widget's view. */
    public abstract View v();

    /** Creates the widget's layout params holder. */
    public abstract a_2 nl();

    /** An event reported by the widget's view. */
    public void v(String event, String json) {
    }

    /** Passes an event on to the host. */
    public void ga(String event, String json) {
    }

    /** Layout params of a widget: width, height and the four margins. */
    public static class a_2 {
        public float v;
        public float ga;
        public float d;
        public float j;
        public float nl;
        public float zv;

        public a_2(c_2 owner) {
        }

        public ViewGroup.LayoutParams v() {
            return new ViewGroup.LayoutParams((int) v, (int) ga);
        }

        public void v(Context context, String key, String value) {
        }
    }
}
