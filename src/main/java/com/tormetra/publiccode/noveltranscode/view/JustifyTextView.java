/*
 * Draws its text itself, one layout line at a time, taking line breaks from the TextView layout
 * and stretching each line whose last character is not a newline across the view width by widening
 * the gap after every character. onDraw sets the baseline and viewWidth fields that
 * drawJustifiedLine reads, so justification only works inside onDraw's loop. Lines ending in a
 * newline, and empty lines, are drawn unchanged from the left edge.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    private int baseline;
    private int viewWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float desiredWidth) {
        String newLine = line;
        float currPos = 0.0f;
        if (startsWithIndent(lineStart, line)) {
            float indentWidth = StaticLayout.getDesiredWidth("  ", getPaint());
            canvas.drawText("  ", 0.0f, (float) this.baseline, getPaint());
            currPos = currPos + 0.0f + indentWidth;
            // This skips the two spaces that were drawn above.
            newLine = line.substring(2);
        }
        // Extra gap per character, minus one pixel: view width 300, line width 260 and 20
        // characters give 40/20 - 1 = 1. The indent rule and isJustifiable keep the length above
        // zero here.
        float spaceAddWidth = ((((float) this.viewWidth) - desiredWidth) / ((float) newLine.length())) - 1.0f;
        for (int j = 0; j < newLine.length(); j++) {
            String singleChar = String.valueOf(newLine.charAt(j));
            float charWidth = StaticLayout.getDesiredWidth(singleChar, getPaint());
            canvas.drawText(singleChar, currPos, (float) this.baseline, getPaint());
            currPos += charWidth + spaceAddWidth;
        }
    }

    private boolean startsWithIndent(int lineStart, String line) {
        // Lines of length 3 or less never count as indented, so at least two characters follow
        // the indent.
        // The lineStart argument is not used.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean isJustifiable(String line) {
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        this.viewWidth = getMeasuredWidth();
        // The text must be set as a plain String, or this cast fails.
        String text = (String) getText();
        this.baseline = 0;
        // The first baseline sits one text size below the top, and each later line adds
        // getLineHeight.
        this.baseline += (int) getTextSize();
        Layout layout = getLayout();
        int line = 0;
        while (line < layout.getLineCount()) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            String lineString = text.substring(lineStart, lineEnd);
            // Measured over the whole line, leading indent included, so the spread in
            // drawJustifiedLine fills the view width less one pixel per character.
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            if (isJustifiable(lineString)) {
                drawJustifiedLine(canvas, lineStart, lineString, width);
            } else {
                canvas.drawText(lineString, 0.0f, (float) this.baseline, paint);
            }
            this.baseline += getLineHeight();
            line++;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
