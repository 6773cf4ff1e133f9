/*
 * ImageView that reports its measured width and height to an optional listener after each measure
 * pass.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnMeasureListener measureListener;

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.measureListener = listener;
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so getMeasuredWidth and getMeasuredHeight hold this pass's
        // result. The listener may be called several times during one layout.
        if (measureListener != null) {
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }




    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMeasureListener {
        public void onMeasured(int width, int height);
    }
}
