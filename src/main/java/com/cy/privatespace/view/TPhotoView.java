/*
 * An ImageView that hands zooming, panning and tap handling to a PhotoViewAttacher. The view
 * itself stays in MATRIX scale mode, while the scale type that callers request is stored by the
 * attacher. Every image setter tells the attacher to update after the drawable changes. The scale
 * getters and setters and the tap, matrix and long-click listeners all forward to the attacher,
 * which is detached when the view leaves the window.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class TPhotoView extends ImageView {
    private final PhotoViewAttacher attacher;
    /**
     * Holds a scale type requested while attacher is still null. It has no field initializer on
     * purpose: an initializer would run after the super constructor and wipe a value set during
     * it.
     */
    private ScaleType pendingScaleType;

    @Override
    protected void onDetachedFromWindow() {
        this.attacher.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from XML attributes before attacher is
        // assigned, so each setter checks for null before updating.
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    @Override
    public void setImageResource(int i) {
        super.setImageResource(i);
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (this.attacher != null) {
            this.attacher.setScaleType(scaleType);
        } else {
            // The super constructor may set a scale type before the attacher exists
            this.pendingScaleType = scaleType;
        }
    }

    public TPhotoView(Context context) {
        this(context, null);
    }

    public TPhotoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TPhotoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Calling super bypasses the override, so the ImageView itself uses MATRIX while the
        // attacher holds the type that callers see.
        super.setScaleType(ScaleType.MATRIX);
        this.attacher = new PhotoViewAttacher(this);
        // Replays a scale type captured during super(), this time through the attacher.
        if (this.pendingScaleType != null) {
            setScaleType(this.pendingScaleType);
            this.pendingScaleType = null;
        }
    }

    public RectF getDisplayRect() {
        return this.attacher.getDisplayRect();
    }

    public float getMaxScale() {
        return this.attacher.getMaxScale();
    }

    public float getMidScale() {
        return this.attacher.getMidScale();
    }

    public float getMinScale() {
        return this.attacher.getMinScale();
    }

    public float getScale() {
        return this.attacher.getScale();
    }

    @Override
    public ScaleType getScaleType() {
        return this.attacher.getScaleType();
    }

    public void setAllowParentInterceptOnEdge(boolean z) {
        this.attacher.setAllowParentInterceptOnEdge(z);
    }

    public void setMaxScale(float f) {
        this.attacher.setMaxScale(f);
    }

    public void setMidScale(float f) {
        this.attacher.setMidScale(f);
    }

    public void setMinScale(float f) {
        this.attacher.setMinScale(f);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.attacher.setOnLongClickListener(onLongClickListener);
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener onMatrixChangeListener) {
        this.attacher.setOnMatrixChangeListener(onMatrixChangeListener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.attacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        this.attacher.setOnViewTapListener(onViewTapListener);
    }

    public void setTouchCallBack(TouchCallback touchCallback) {
        this.attacher.setTouchCallBack(touchCallback);
    }

    public void setZoomable(boolean z) {
        this.attacher.setZoomable(z);
    }

    /**
     * Receives touch state from the attacher once it is registered through setTouchCallBack.
     */
    public interface TouchCallback {
        void onTouch(boolean isTouching);
    }
}
