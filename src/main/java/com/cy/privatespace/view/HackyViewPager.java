package com.cy.privatespace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of zoomable photo pages. A pinch on a page can leave the pager with a pointer index it no
 * longer knows, and ViewPager then throws; that gesture is dropped here instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the page and keeps the pager from taking over
            // this gesture.
            e.printStackTrace();
            return false;
        }
    }
}
