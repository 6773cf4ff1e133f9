/*
 * Adds zoom to an ImageView by keeping three matrices. baseMatrix fits the drawable to the padded
 * view area by scale type, suppMatrix holds the user's zoom and pan, and drawMatrix is their
 * product, which is set on the view. Gestures change only suppMatrix, and applyMatrix then pulls
 * the image back inside the view before pushing the product. update rebuilds the fit and clears
 * any zoom; it runs on a size change and from setScaleType and setZoomable.
 */
package com.cy.privatespace.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch, drag and double-tap zoom for an ImageView drawn through its image matrix. A single tap
 * toggles the viewer's bars through the touch callback.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    /**
     * Fit of the drawable into the view, rebuilt only in update.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit; getScale reads only this matrix, so 1.0 means the
     * fitted size.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch result, recomputed from base then supp on every getDrawMatrix call; it holds no
     * state of its own.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so that reading the scale does not allocate.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom steps relative to the fitted size; the setters do not check that min, mid and max stay
     * in order.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private boolean zoomable = true;
    private boolean allowParentInterceptOnEdge = true;
    /**
     * Tap toggle; because it starts false, the first single tap reports true to the callback.
     */
    private boolean layerShown = false;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private View.OnLongClickListener longClickListener;
    private OnMatrixChangeListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private TPhotoView.TouchCallback touchCallback;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // A pinch is refused only when it would push further past a limit. At or above
                // maxScale only shrinking passes, and at or below minScale only growing passes.
                // Example: at 3.0 with max 3.0, factor 1.1 is blocked and 0.9 applies. A single
                // step can still overshoot, as 2.9 × 1.1 gives 3.19.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // GestureDetector distances are previous position minus current position, so they
                // are negated to make the image follow the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                // At the image's left or right edge the pager may take the drag and turn the page.
                RectF rect = getDisplayRect();
                // A negative dx means the finger moves right. If the image's left edge is already
                // at or inside the view's left side, it cannot pan further that way, so the drag
                // is handed back to the parent; the right edge is treated the same way for
                // leftward drags.
                if (allowParentInterceptOnEdge && rect != null
                        && ((dx < 0 && rect.left >= 0) || (dx > 0 && rect.right <= viewWidth()))) {
                    // Undoes the block set on ACTION_DOWN in onTouch.
                    PhotoViewAttacher.this.imageView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                layerShown = !layerShown;
                if (touchCallback != null) {
                    touchCallback.onTouch(layerShown);
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                RectF rect = getDisplayRect();
                // Coordinates are passed as fractions of the displayed image: a tap at x 150 on a
                // rect spanning 100 to 300 gives 0.25.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // A double tap cycles the zoom: below mid goes to mid, below max goes to max, and
                // otherwise back to min. With the defaults, 1.0 goes to 1.75, then 3.0, then 1.0.
                // The ratio target/scale is applied around the tap point.
                float target = scale < midScale ? midScale : (scale < maxScale ? maxScale : minScale);
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning false leaves the event to the view's normal handling when zoom is off or no
        // drawable is shown.
        if (!zoomable || imageView.getDrawable() == null) {
            return false;
        }
        // Stops a parent such as the pager from taking the gesture from the start; onScroll
        // releases this at an image edge.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event; onScroll does nothing while a pinch is in progress.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits the image; a move that keeps the size keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    public void detach() {
        imageView.setOnTouchListener(null);
        imageView.removeOnLayoutChangeListener(this);
    }

    /**
     * Fits the drawable into the view by the scale type and drops any zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, or a view not yet measured, both matrices stay identity.
        if (d != null && viewWidth() > 0 && viewHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth(), viewHeight());
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // CENTER_CROP takes the larger ratio so the image covers the view. Example: a
                // 1000×500 image in a 400×400 view gives max(0.4, 0.8) = 0.8, so the image is
                // 800×400 and is shifted −200 horizontally.
                float s = Math.max(dst.width() / src.width(), dst.height() / src.height());
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((dst.width() - src.width() * s) / 2, (dst.height() - src.height() * s) / 2);
            } else {
                // FIT_XY fills the view, FIT_START and FIT_END align to one side, and every other
                // scale type, CENTER and CENTER_INSIDE included, is centred.
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                        : scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(src, dst, fit);
            }
        }
        applyMatrix();
    }

    private int viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private Matrix getDrawMatrix() {
        // The fit is applied first and the user's transform after it, so pan and pinch focus
        // points are in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Keeps the image inside the view (centred when smaller) and draws it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            // On each axis, an image smaller than the view is centred, and a larger one has any
            // gap at an edge closed. Example: 800 wide in a 400 view with left at 50 is shifted by
            // −50.
            float w = viewWidth(), h = viewHeight(), dx = 0, dy = 0;
            if (rect.width() <= w) {
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            // The correction goes into suppMatrix, so it also holds for later gestures.
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
        // The rect is recomputed after the correction, so the listener sees the final placement.
        rect = getDisplayRect();
        if (matrixChangeListener != null && rect != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }

    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Length of the x-axis column, sqrt(a² + c²), so the value is the zoom factor even if
        // suppMatrix held a rotation.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Refits the image, so any current zoom is lost.
        update();
    }

    public void setMaxScale(float maxScale) {
        // No update here, so a new limit only bounds later gestures.
        this.maxScale = maxScale;
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        this.allowParentInterceptOnEdge = allow;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setTouchCallBack(TPhotoView.TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }
}
