/*
 * Draws a horizontal progress bar with rounded ends. A full-width track is drawn in the unreached
 * color, and over it a reached segment whose right edge scales with progress divided by max. A
 * percentage label sits just inside the end of the reached segment. Maximum, progress, colors,
 * affixes, bar height and label visibility come from XML styled attributes at construction, with
 * defaults when an attribute is absent. setMax and setProgress change the state and invalidate the
 * view. Each onDraw then recomputes both rectangles from the current size, padding and progress.
 */
package com.dalneRen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalneRen.R;

import java.text.DecimalFormat;

public class UpdataAPPProgressBar extends View {

    //进度最大值
    private float maxValue = 100;
    // 当前进度
    private float progressValue = 0;
    //完成进度颜色
    private int reachedBarColor;
    //未完成进度颜色
    private int unreachedBarColor;

    //百分比数字颜色
    private int textColor;

    //完成颜色
    private final int reachedColorFinished = getResources().getColor(R.color.arc_progress_finished_color);
    //未完成颜色
    private final int unreachedColorDefault = getResources().getColor(R.color.arc_progress_unfinished_color);

    // 进度条高度
    private float barHeight;
    /**
     * One paint is shared by the track, the segment and the label, so its color is set again
     * before each of them is drawn.
     */
    private Paint paint;
    private boolean textVisible;

    //百分号
    private String suffix = "%";
    /**
     * The prefix is empty by default, so the label reads like "40%" unless XML supplies an affix.
     */
    private String prefix = "";

    /**
     * Both rectangles are allocated once and refilled by updateRects on every draw.
     */
    private RectF backRect = new RectF(0, 0, 0, 0);
    private RectF progressRect = new RectF(0, 0, 0, 0);

    public UpdataAPPProgressBar(Context context) {
        this(context, null);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaint();
    }

    private void updateRects() {
        // 当前进度区域.
        progressRect.left = getPaddingLeft();
        // Top and bottom sit half a bar height above and below the vertical middle, which centers
        // the bar whatever the view height.
        progressRect.top = getHeight() / 2.0f - barHeight / 2;
        // The reached width is the padded content width scaled by progress over max. For example,
        // with width 300, 10px padding on each side, max 100 and progress 40, the right edge is
        // 280 / 100 * 40 + 10 = 122.
        progressRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / ((getMax() * 1.0f)) * getProgress() + getPaddingLeft();
        progressRect.bottom = getHeight() / 2.0f + barHeight / 2;

        // 进度条剩余区域.
        backRect.left = getPaddingLeft();
        backRect.top = getHeight() / 2.0f + (-barHeight / 2);
        // The track always spans the whole content width, from the left padding to the right
        // padding.
        backRect.right = getWidth() - getPaddingRight();
        backRect.bottom = getHeight() / 2.0f + barHeight / 2;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UpdataAPPProgressBar);
        // Field initializers have already run, so the defaults here are 100 for max and 0 for
        // progress, and XML values are read as whole numbers.
        this.maxValue = attributes.getInteger(R.styleable.UpdataAPPProgressBar_updataAPPMax, (int) getMax());

        this.progressValue = attributes.getInteger(R.styleable.UpdataAPPProgressBar_updataAPPProgress, (int) getProgress());
        this.reachedBarColor = attributes.getColor(R.styleable.UpdataAPPProgressBar_updataAPPReachedBarColor, reachedColorFinished);
        this.unreachedBarColor = attributes.getColor(R.styleable.UpdataAPPProgressBar_updataAPPUnreachedBarColor, unreachedColorDefault);
        // Without an explicit text color, the label uses the same unfinished color as the track.
        this.textColor = attributes.getColor(R.styleable.UpdataAPPProgressBar_updataAPPTextColor, unreachedColorDefault);

        // An absent or empty attribute keeps the field's current value, "%" for the suffix and ""
        // for the prefix.
        this.suffix = TextUtils.isEmpty(attributes.getString(R.styleable.UpdataAPPProgressBar_updataAPPSuffix)) ? suffix : attributes.getString(R.styleable.UpdataAPPProgressBar_updataAPPSuffix);
        this.prefix = TextUtils.isEmpty(attributes.getString(R.styleable.UpdataAPPProgressBar_updataAPPPrefix)) ? prefix : attributes.getString(R.styleable.UpdataAPPProgressBar_updataAPPPrefix);

        // The default bar height is 2dp, converted to whole pixels by dpToPx.
        this.barHeight = attributes.getDimension(R.styleable.UpdataAPPProgressBar_updataAPPBarHeight, dpToPx(2));
        this.textVisible = attributes.getBoolean(R.styleable.UpdataAPPProgressBar_updataAPPTextVisibility, true);

        // The TypedArray is returned to the framework once every attribute has been read.
        attributes.recycle();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 更新进度条区域.
        updateRects();
        // 画背景.
        paint.setColor(unreachedBarColor);
        // A corner radius of half the bar height turns each rectangle into a pill shape.
        canvas.drawRoundRect(backRect, barHeight / 2, barHeight / 2, paint);

        // 画进度条.
        paint.setColor(reachedBarColor);
        canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, paint);

        //画百分比
        paint.setColor(textColor);
        paint.setTextSize(barHeight * 0.6f);
        // The label is drawn at a fixed 12dp size.
        paint.setTextSize(dpToPx(12));

        // The "#" pattern prints whole numbers and rounds half to even. For example, progress 40
        // of 100 gives "40", and 12.5 of 100 gives "12".
        String text = new DecimalFormat("#").format(getProgress() * 100.0f / getMax());
        String textAll = prefix + text + suffix;
        float textWidth = paint.measureText(textAll);

        // The label is drawn only when it is enabled, progress is above zero and the segment's
        // right edge, measured from the view's left including padding, is wider than the text. Its
        // right edge ends 0.4 bar heights before the segment end. Its baseline is the vertical
        // middle minus half of descent plus ascent, and because ascent is negative this centers
        // the glyphs.
        if (textVisible && getProgress() > 0.0f && progressRect.right > textWidth) {
            canvas.drawText(textAll,
                    progressRect.right - textWidth - barHeight * 0.4f,
                    (int) ((getHeight() / 2.0f) - ((paint.descent() + paint.ascent()) / 2)),
                    paint);
        }
    }

    /**
     * 设置进度最大值
     */
    public void setMax(int max) {
        // Current progress is kept as it is; only later setProgress calls are clamped against the
        // new maximum.
        this.maxValue = max;
        invalidate();
    }

    /**
     * 设置进度.
     */
    public void setProgress(float progress) {
        this.progressValue = clampProgress(progress);
        invalidate();
    }

    /**
     * Keeps progress within 0 to maxValue. For example, with max 100, an input of 130 becomes 100
     * and -5 becomes 0.
     */
    private float clampProgress(float progress) {
        if (progress < 0) {
            return 0;
        } else if (progress > maxValue) {
            return maxValue;
        }
        return progress;
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 2dp at density 2.75 gives 5.5 + 0.5, so 6.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取进度最大值
     */
    public float getMax() {
        return maxValue;
    }

    /**
     * 获取当前进度
     */
    public float getProgress() {
        return progressValue;
    }
}
