/*
 * Replaces a text range with the same text drawn on a filled rounded rectangle, sized by padding
 * and margins around the measured text. The chained setters return the span, so it can be
 * configured in one expression. getSize caches the full width in mSize, and draw reads that cache
 * for the rectangle's right edge, so draw depends on getSize having run for the same text first.
 */
package com.lanlerio.aqsh.view.span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * 带圆角的背景和Padding的Span
 */

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mColor;
    private int mTextColor;
    private int mTextSize;
    private int mPaddingStart, mPaddingTop, mPaddingEnd, mPaddingBottom;
    private int mMarginStart, mMarginTop, mMarginEnd, mMarginBottom;
    private int mSize;
    private int mRadius;

    private boolean mFakeBold;

    public RadiusBackgroundSpan(int color, int radius) {
        mColor = color;
        mRadius = radius;
    }

    public RadiusBackgroundSpan textColor(int color) {
        mTextColor = color;
        return this;
    }

    public RadiusBackgroundSpan textSize(int size) {
        mTextSize = size;
        return this;
    }

    public RadiusBackgroundSpan padding(int start, int top, int end, int bottom) {
        mPaddingTop = top;
        mPaddingStart = start;
        mPaddingEnd = end;
        mPaddingBottom = bottom;
        return this;
    }

    public RadiusBackgroundSpan margin(int start, int top, int end, int bottom) {
        mMarginStart = start;
        mMarginTop = top;
        mMarginEnd = end;
        mMarginBottom = bottom;
        return this;
    }

    public RadiusBackgroundSpan fakeBold(boolean enable) {
        mFakeBold = enable;
        return this;
    }

    /**
     * Width is the text measured with the incoming paint, plus start and end padding and margins.
     * fm is left untouched, so line height comes from the surrounding text. Example: 40px text
     * with padding 8 and margin 4 on each side gives 64.
     */
    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        // return the width of span
        return (mSize = (int) (paint.measureText(text, start, end) + mPaddingStart + mPaddingEnd + mMarginStart + mMarginEnd));
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        // Kept so the original color can be restored afterwards and reused when no text color was
        // set.
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // ascent is negative, so the top sits above the baseline by the ascent plus the top
        // padding. In the 64px example at x=0, the box spans 4 to 60.
        RectF rectF = new RectF(x + mMarginStart, y + paint.ascent() - mPaddingTop, x + mSize - mMarginEnd, y + paint.descent() + mPaddingBottom);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

        // mTextSize is read as sp and converted with the system display metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, Resources.getSystem().getDisplayMetrics()));
        // A text color of 0 means none was set.
        if (mTextColor != 0) {
            paint.setColor(mTextColor);
        } else {
            paint.setColor(color);
        }
        paint.setFakeBoldText(mFakeBold);
        paint.setTextAlign(Paint.Align.CENTER);
        // text is center-aligned, so draw it at the horizontal center of the background
        canvas.drawText(text, start, end, rectF.centerX(), y, paint);
        paint.setColor(color);
    }
}
