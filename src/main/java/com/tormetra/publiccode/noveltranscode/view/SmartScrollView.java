/*
 * Scroll view that forwards scroll offsets, scroll direction and a near-bottom signal to a
 * ScanScrollListener. setScanScrollChangedListener must run after the first child, a
 * RelativeLayout, is attached, since it captures that child and the screen height used as the
 * threshold; until then onScrollChanged only calls the superclass.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import util.ScanScrollListener;

import device.info.DeviceUtils;

public class SmartScrollView extends ScrollView {
    private long bottomHitCount;
    public RelativeLayout contentLayout;
    private Context context;
    public int scrollThreshold = 0;
    private ScanScrollListener scrollListener;

    public void setScanScrollChangedListener(ScanScrollListener listener) {
        this.scrollListener = listener;
        this.scrollThreshold = DeviceUtils.getScreenHeight(this.context);
        this.contentLayout = (RelativeLayout) getChildAt(0);
    }

    public SmartScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener == null || this.contentLayout == null) {
            return;
        }
        // Negative offsets are not reported.
        if (t >= 0) {
            this.scrollListener.onScrollPosition(t);
        }
        // Notify only once each time the content comes near its end
        if (this.contentLayout.getMeasuredHeight() <= t + (this.scrollThreshold * 3)) {
            // Fires when fewer than three screen heights of content remain below the current
            // offset: with a 2000 px screen and 10000 px of content it fires at t = 4000. The
            // count stays above 1 until the offset leaves the range, which resets it.
            this.bottomHitCount++;
            if (this.bottomHitCount == 1) {
                this.scrollListener.onReachBottom();
                this.scrollListener.onLoadMore();
            }
        } else {
            this.bottomHitCount = 0;
        }
        // The direction callbacks need a move of more than 2 dp in one event; smaller movement
        // reports neither.
        if (oldt < t && t - oldt > DeviceUtils.dpToPx(this.context, 2)) {
            this.scrollListener.onScrollDown(t);
        } else if (oldt > t && oldt - t > DeviceUtils.dpToPx(this.context, 2)) {
            this.scrollListener.onScrollUp();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
