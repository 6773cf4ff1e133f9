/*
 * Draws a dimming overlay made of four filled rectangles that leave a rectangular hole over a
 * chosen target, and reports taps that land in that hole. A caller first records the target's
 * screen position and sizes with measureTargets or setViewXYCoordinate, then calls setGuideType,
 * which runs updateGuideLayout, computePosition and setX4Coordinate to fill the rect fields and
 * then redraws. onDraw paints the rectangles in the guide background color, and dispatchTouchEvent
 * consumes every touch, firing the click listener on release inside the hole. The host package
 * name selects per-app geometry tweaks in both layout methods and in the touch adjustment.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tormetra.publiccode.R;

import util.VersionUtils;

import device.info.DeviceUtils;

public class MyGuideShadowView extends View {
    private int anchorHeight;
    private int anchorTop;
    private int anchorX;
    private int anchorY;
    private int bottomMargin;
    private int bottomPromptHeight;
    private BottomPromptListener bottomPrompt;
    private GuideClickListener clickListener;
    private Context context;
    /**
     * Set by setGuideType; 1 picks the layout with no bottom rectangle, any other value the full
     * four-sided frame, and 2 also changes the touch adjustment for two packages.
     */
    private int guideType;
    private boolean isApi23Plus;
    private int navBarHeight;
    private Paint paint;
    /**
     * Reused on every computeClickArea call, so its contents are overwritten by the next touch.
     */
    private int[] positionBuffer = new int[3];
    private int rect1Bottom;
    private int rect1Right;
    private int rect2Bottom;
    private int rect2Left;
    private int rect2Right;
    private int rect2Top;
    private int rect3Bottom;
    private int rect3Left;
    private int rect3Right;
    private int rect3Top;
    private int rect4Bottom;
    private int rect4Left;
    private int rect4Right;
    private int rect4Top;
    private int screenHeight;
    private int screenWidth;
    private Rect tempRect;
    private int targetHeight;
    private int targetWidth;
    private String tag = "MyGuideShadowView";

    public interface BottomPromptListener {
        void onPromptShow();
    }

    public interface GuideClickListener {
        void onClick();
    }

    /**
     * Rectangle 1 covers the left side from the top down to rect1Bottom, rectangle 2 the strip
     * above the hole, rectangle 3 the right side, and rectangle 4 everything below rect1Bottom, so
     * the hole spans rect2Left to rect2Right horizontally and rect2Bottom to rect1Bottom
     * vertically.
     */
    private void updateGuideLayout(int status) {
        this.screenWidth = DeviceUtils.getScreenWidth(this.context);
        this.screenHeight = DeviceUtils.getScreenHeight(this.context);
        this.navBarHeight = DeviceUtils.getStatusBarHeight(this.context);
        this.isApi23Plus = VersionUtils.isAtLeastApi(23);
        // Status 1 has no rectangle 4, leaving the area below rect1Bottom uncovered; the hole is
        // one target height tall above rect1Bottom.
        if (status == 1) {
            int dp11 = DeviceUtils.dpToPx(this.context, 11);
            int[] pos = computePosition(status);
            this.rect1Right = pos[0];
            this.rect1Bottom = pos[1];
            if (this.context.getPackageName().contains("browserpro")) {
                this.rect1Bottom = this.isApi23Plus ? this.rect1Bottom + this.navBarHeight : this.rect1Bottom;
            }
            this.rect2Left = this.rect1Right;
            this.rect2Top = 0;
            this.rect2Right = this.screenWidth - dp11;
            this.rect2Bottom = this.rect1Bottom - this.targetHeight;
            if (this.context.getPackageName().contains("safebrowser") || this.context.getPackageName().equals("com.pcpop.popapk")) {
                // The hole is two thirds of the target width with integer division: a 90 px target
                // gives 60 px, placed by computePosition so it centers on the screen middle.
                int holeWidth = (this.targetWidth / 3) * 2;
                this.rect2Left = this.rect1Right;
                this.rect2Right = this.rect2Left + holeWidth;
            } else if (this.context.getPackageName().contains("browserpro")) {
                this.rect2Right -= this.targetWidth;
                this.rect3Top = 0;
                this.rect3Right = this.screenWidth;
                this.rect3Bottom = this.rect1Bottom;
            }
        } else {
            // On API 23 and later the height from getStatusBarHeight is taken off the screen
            // height; otherwise it is added.
            this.screenHeight = this.isApi23Plus ? this.screenHeight - this.navBarHeight : this.screenHeight + this.navBarHeight;
            int dp4 = DeviceUtils.dpToPx(this.context, 4);
            int[] pos2 = computePosition(status);
            this.rect1Right = pos2[0];
            this.rect1Bottom = pos2[1];
            this.rect2Left = this.rect1Right;
            this.rect2Top = 0;
            // The hole is the target width plus 4 dp on each side, matching the 4 dp shift in
            // computePosition: anchorX 100, width 50 and 4 dp = 12 px give a hole from 88 to 162.
            this.rect2Right = this.rect1Right + this.targetWidth + (dp4 * 2);
            this.rect2Bottom = this.rect1Bottom - this.bottomMargin;
            if (this.context.getPackageName().equals("com.pcpop.popapk")) {
                this.rect2Bottom += DeviceUtils.dpToPx(this.context, 56);
            } else if (this.context.getPackageName().contains("safebrowser")) {
                this.rect1Bottom = pos2[1];
                this.rect2Bottom = this.rect1Bottom - (this.targetHeight * 2);
                this.rect2Bottom -= this.bottomPromptHeight;
            } else if (this.context.getPackageName().contains("minibrowser")) {
                this.rect2Bottom -= this.navBarHeight;
            } else if (this.context.getPackageName().contains("browserpro")) {
                this.rect2Bottom = this.rect1Bottom - this.targetHeight;
                this.rect2Bottom -= this.bottomPromptHeight;
                if (this.bottomPrompt != null) {
                    // The listener fires on every call that reaches this branch, not just once.
                    this.bottomPrompt.onPromptShow();
                }
            }
        }
        // Rectangle 3 always runs from the hole's right edge to the screen edge and down to
        // rect1Bottom, overriding values set in the branches above.
        this.rect3Left = this.rect2Right;
        this.rect3Top = 0;
        this.rect3Right = this.screenWidth;
        this.rect3Bottom = this.rect1Bottom;
        // Runs last because rectangle 4 needs the final rect1Bottom and screenHeight.
        setX4Coordinate(status);
    }

    /**
     * Returns the left edge of the hole, used as rect1Right, and the bottom of the frame, used as
     * rect1Bottom.
     */
    private int[] computePosition(int status) {
        int[] position = new int[2];
        if (status == 1) {
            int offsetWidth = DeviceUtils.dpToPx(this.context, 11);
            // Reads the screen width that updateGuideLayout just stored, so for a 1080 px screen
            // this is 1080 - 216 = 864, before 11 dp is added.
            int defaultX = this.screenWidth - (DeviceUtils.getScreenWidth(this.context) / 5);
            position[0] = defaultX + offsetWidth;
            position[1] = this.isApi23Plus ? this.screenHeight - this.navBarHeight : this.anchorY + this.targetHeight;
            if (this.context.getPackageName().contains("safebrowser") || this.context.getPackageName().equals("com.pcpop.popapk")) {
                // The left edge is the screen center minus a third of the target width, so a
                // two-thirds-width hole is centered: 540 - 30 gives 510 to 570 for a 1080 px
                // screen and a 90 px target.
                position[0] = (this.screenWidth / 2) - (this.targetWidth / 3);
            } else if (this.context.getPackageName().contains("browserpro")) {
                position[0] = (this.screenWidth - (this.targetWidth * 2)) + offsetWidth;
                position[1] = position[1] - this.navBarHeight;
            }
        } else {
            int margin = DeviceUtils.dpToPx(this.context, 4);
            int _y = this.anchorTop + this.anchorHeight;
            position[0] = this.anchorX - margin;
            position[1] = this.isApi23Plus ? this.screenHeight : _y;
            if (this.context.getPackageName().equals("com.pcpop.popapk")) {
                position[1] = this.isApi23Plus ? this.screenHeight - DeviceUtils.dpToPx(this.context, 54) : _y;
            } else if (this.context.getPackageName().contains("minibrowser")) {
                position[1] = this.isApi23Plus ? this.screenHeight - DeviceUtils.dpToPx(this.context, 135) : _y;
            } else if (this.context.getPackageName().contains("safebrowser")) {
                position[1] = _y + this.targetHeight;
                position[1] = this.isApi23Plus ? position[1] - (this.navBarHeight * 2) : position[1] - this.navBarHeight;
            } else if (this.context.getPackageName().contains("browserpro")) {
                position[1] = (this.anchorY + this.targetHeight) - this.navBarHeight;
            }
        }
        return position;
    }

    public MyGuideShadowView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyGuideShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyGuideShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
    }

    public Context getmContext() {
        return this.context;
    }

    public void setmContext(Context mContext) {
        this.context = mContext;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Returns the clickable vertical range and the touch y adjusted for the status bar
    private int[] computeClickArea(float y) {
        this.positionBuffer[0] = this.rect2Bottom;
        this.positionBuffer[1] = this.rect3Bottom;
        // On API 23 and later the height from getStatusBarHeight is taken off the raw y.
        this.positionBuffer[2] = (int) (this.isApi23Plus ? y - ((float) this.navBarHeight) : y);
        if (this.guideType == 2) {
            String packageName = this.context.getPackageName();
            // For guide type 2 these two packages always subtract it, whatever the API level.
            if (packageName.equals("com.pcpop.popapk") || packageName.equals("com.jx.fastbrowser")) {
                this.positionBuffer[2] = (int) (y - ((float) this.navBarHeight));
            }
        }
        return this.positionBuffer;
    }

    public void setIBottmPromptView(BottomPromptListener bottomPromptListener) {
        this.bottomPrompt = bottomPromptListener;
    }

    public void setMyOnClickListener(GuideClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setViewXYCoordinate(View anchor) {
        measureTargets(anchor, null, null, null);
    }

    /**
     * A null optional view leaves its field at the previous value, which starts at zero;
     * setGuideType must come after this call so the layout uses current sizes.
     */
    public void measureTargets(View anchor, View targetTop, View targetBottom, View bottomPromptView) {
        // The first two entries of the returned location are used as the anchor's screen x and y.
        int[] anchorPosition = DeviceUtils.getViewLocation(anchor);
        int x = anchorPosition[0];
        int y = anchorPosition[1];
        this.targetWidth = anchor.getMeasuredWidth();
        this.targetHeight = anchor.getMeasuredHeight();
        this.anchorX = x;
        this.anchorY = y;
        if (targetTop != null) {
            this.anchorHeight = targetTop.getMeasuredHeight();
            this.anchorTop = DeviceUtils.getViewLocation(targetTop)[1];
        }
        if (targetBottom != null) {
            // targetBottom must sit in a RelativeLayout, or this cast fails.
            this.bottomMargin = ((RelativeLayout.LayoutParams) targetBottom.getLayoutParams()).bottomMargin;
        }
        if (bottomPromptView != null) {
            this.bottomPromptHeight = bottomPromptView.getMeasuredHeight();
        }
    }

    private Paint createPaint(int bgColor) {
        this.paint = new Paint();
        // bgColor is a color resource id, resolved through the resources.
        this.paint.setColor(this.context.getResources().getColor(bgColor));
        this.paint.setStyle(Paint.Style.FILL);
        return this.paint;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so only the release of a touch is tested.
        if (event.getAction() == 1) {
            float x1 = event.getRawX();
            int[] position = computeClickArea(event.getRawY());
            float y1 = (float) position[2];
            // x must lie within the hole's horizontal span and the adjusted y between rect2Bottom
            // and rect3Bottom, both ends included; a click listener must be set before such a tap
            // arrives.
            if (x1 >= ((float) this.rect2Left) && x1 <= ((float) this.rect2Right) && y1 >= ((float) position[0]) && y1 <= ((float) position[1])) {
                this.clickListener.onClick();
            }
        }
        // Returning true for every event keeps all touches, including ones inside the hole, from
        // reaching the views below.
        return true;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint2 = createPaint(R.color.dialog_guide_bg);
        // Rectangles are drawn in order 1 to 4; one with zero size, such as rectangle 4 for status
        // 1, draws nothing.
        this.tempRect = new Rect(0, 0, this.rect1Right, this.rect1Bottom);
        canvas.drawRect(this.tempRect, paint2);
        this.tempRect = new Rect(this.rect2Left, this.rect2Top, this.rect2Right, this.rect2Bottom);
        canvas.drawRect(this.tempRect, paint2);
        this.tempRect = new Rect(this.rect3Left, this.rect3Top, this.rect3Right, this.rect3Bottom);
        canvas.drawRect(this.tempRect, paint2);
        this.tempRect = new Rect(this.rect4Left, this.rect4Top, this.rect4Right, this.rect4Bottom);
        canvas.drawRect(this.tempRect, paint2);
    }

    private void setX4Coordinate(int status) {
        if (status != 1) {
            this.rect4Left = 0;
            this.rect4Top = this.rect1Bottom;
            this.rect4Right = this.screenWidth;
            this.rect4Bottom = this.screenHeight;
            return;
        }
        this.rect4Left = 0;
        this.rect4Top = 0;
        this.rect4Right = 0;
        this.rect4Bottom = 0;
    }

    /**
     * The geometry is recomputed from the values stored by measureTargets, then invalidate
     * triggers onDraw.
     */
    public void setGuideType(int type) {
        this.guideType = type;
        updateGuideLayout(type);
        invalidate();
    }
}
