// Stand-in for Tencent GDT's native express ad view: an empty frame with the bound ad data.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    /**
     * This is empty here; in GDT, render() lays out the ad and reports success or failure to the
     * ad listener.
     */
    public void render() {
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        this.mediaListener = listener;
    }

    public void preloadVideo() {
    }
}
