/*
 * A ripple Button that draws a red circular badge with white text near its top-right corner and,
 * after each layout, rewrites its padding so the compound drawables and text sit together as a
 * centered block. setCompoundDrawablesWithIntrinsicBounds records which sides hold drawables and
 * their combined size. onLayout turns that, plus the measured text, into padding, and onDraw
 * paints the badge over the normal button. The badge text, offsets and icon gap come from XML
 * attributes and can be changed through the setters, each of which triggers a redraw or relayout.
 */
package com.galtenix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galtenix.ui.R;
import com.galtenix.ui.ripple.widget.Button;

/**
 * 可以添加角标的button
 */
public class MarkButton extends Button {
    private final Paint mPaint = new Paint();
    private final Rect mMarkRect = new Rect();
    private String markData;
    private float mPaddingTop;
    private float mPaddingRight;
    private float mPaddingMarker;
    private float mTextSize;
    private final Rect bounds = new Rect();
    private int drawableWidth;
    private int iconPadding;

    /**
     * When false, onLayout returns right after the platform layout and leaves padding and drawable
     * padding untouched.
     */
    private boolean mIconPaddingWork = true;
    /**
     * Set by setCompoundDrawablesWithIntrinsicBounds and read by both switches in onLayout.
     */
    private DrawablePosition position;
    private int drawableHeight;

    public MarkButton(Context context) {
        this(context, null);
    }

    public MarkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MarkButton);
        mPaddingTop = array.getDimension(R.styleable.MarkButton_block_markPaddingTop, 0);
        mPaddingRight = array.getDimension(R.styleable.MarkButton_block_markPaddingRight, 0);
        // Badge text size defaults to 10dp converted to pixels through the screen density, e.g.
        // 20px on a density of 2.0.
        mTextSize = array.getDimension(R.styleable.MarkButton_block_markTextSize, density * 10);
        mPaddingMarker = array.getDimension(R.styleable.MarkButton_block_markPaddingMark, 0);

        mIconPaddingWork = array.getBoolean(R.styleable.MarkButton_block_iconPaddingWork, true);
        setIconPadding(array.getDimensionPixelSize(R.styleable.MarkButton_block_iconPadding, 0));
        array.recycle();
        //设置字母大写
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Upper-cases the shown label through a transformation method, which is why onLayout
            // and getTextLine measure the transformed text rather than the raw getText value.
            setAllCaps(true);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);

            // Clearing the paint drops the white color and center alignment left from the previous
            // frame before the badge is set up again.
            mPaint.reset();
            // Drawn after super.onDraw so the badge sits over the text and drawables; nothing is
            // drawn when markData is null or empty.
            if (!TextUtils.isEmpty(markData)) {
                mPaint.setAntiAlias(true);
                mPaint.setTextSize(mTextSize);
                mPaint.getTextBounds(markData, 0, markData.length(), mMarkRect);
                float circleCenterY = mPaddingTop + mMarkRect.height() / 2;
                float circleCenterX = getWidth() - (mPaddingRight + mMarkRect.width() / 2);
                // The radius is half the diagonal of the text bounds plus mPaddingMarker, so the
                // circle encloses the text box. The squares are divided by 4 in integer
                // arithmetic: bounds of 20 by 10 give sqrt(100 + 25), about 11.18.
                double radius = Math.sqrt(mMarkRect.width() * mMarkRect.width() / 4 + mMarkRect.height() * mMarkRect.height() / 4) + mPaddingMarker;
                //画圆
                mPaint.setColor(0xffff0000);
                canvas.drawCircle(circleCenterX, circleCenterY, (float) radius, mPaint);
                //画字
                mPaint.setColor(0xffffffff);
                mPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                // Places the baseline so the midpoint between ascent and descent lands on the
                // circle center, e.g. ascent -9 and descent 3 give baseline centerY + 3, so the
                // glyph box spans centerY - 6 to centerY + 6.
                float baseline = circleCenterY - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
                canvas.drawText(markData, circleCenterX, baseline, mPaint);
            }
        }
    }

    public void setMarkData(String markData) {
        this.markData = markData;
        invalidate();
    }

    public void setMarkPaddingTop(float paddingTop) {
        this.mPaddingTop = paddingTop;
        invalidate();
    }

    public void setMarkPaddingRight(float paddingRight) {
        this.mPaddingRight = paddingRight;
        invalidate();
    }

    public void setPaddingMark(float paddingMark) {
        this.mPaddingMarker = paddingMark;
        invalidate();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mIconPaddingWork) {
            return;
        }

        Paint paint = getPaint();

        String text = getText().toString();
        // Bounds are measured on the text as shown, e.g. upper-cased by setAllCaps.
        String shown = getTransformationMethod() != null
                ? getTransformationMethod().getTransformation(text, this).toString() : text;
        paint.getTextBounds(shown, 0, shown.length(), bounds);

        // Get the width the text will take
        int textWidth = bounds.width();
        int drawablePadding = position == DrawablePosition.LEFT_AND_RIGHT ? iconPadding * 2 : iconPadding;
        int bodyWidth = textWidth + drawableWidth + drawablePadding;
        // Offset that centers the icon-plus-text body horizontally, e.g. width 200, text 60, one
        // left drawable 24 and iconPadding 8 give a body of 92 and an xPadding of 54.
        int xPadding = (int) (getWidth() / 2.0 - bodyWidth / 2.0);

        // Estimates the line count from the full text width over the width left between the left
        // and right padding.
        int textHeightCount = getTextLine(text, getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int textHeight = bounds.height();
        int drawHeightCount = position == DrawablePosition.TOP_AND_BOTTOM ? iconPadding * 2 : iconPadding;
        int bodyHeight = textHeight * textHeightCount + drawableHeight + drawHeightCount;
        int yPadding = (int) (getHeight() / 2.0 - bodyHeight / 2.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Also subtracts the extra line spacing once for each line after the first.
            yPadding -= (getLineSpacingExtra() * (textHeightCount - 1));
        }
        switch (position) {
            case LEFT:
            case RIGHT:
            case LEFT_AND_RIGHT:
                setCompoundDrawablePadding(-xPadding + iconPadding);
                break;
            case TOP:
            case BOTTOM:
            case TOP_AND_BOTTOM:
            default:
                setCompoundDrawablePadding(-yPadding + iconPadding + drawableHeight / 2);
                break;
        }
        // Only the side or sides that hold drawables receive the computed offset, and NONE passes
        // the current padding back unchanged.
        switch (position) {
            case LEFT: {
                setPadding(xPadding, getPaddingTop(), 0, getPaddingBottom());
                break;
            }
            case RIGHT: {
                setPadding(0, getPaddingTop(), xPadding, getPaddingBottom());
                break;
            }
            case LEFT_AND_RIGHT: {
                setPadding(xPadding, getPaddingTop(), xPadding, getPaddingBottom());
                break;
            }
            case TOP: {
                setPadding(getPaddingLeft(), yPadding, getPaddingRight(), getPaddingBottom());
                break;
            }
            case BOTTOM: {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), yPadding);
                break;
            }
            case TOP_AND_BOTTOM: {
                setPadding(getPaddingLeft(), yPadding, getPaddingRight(), yPadding);
                break;
            }
            case NONE: {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
                break;
            }
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        // Left and right take precedence: when either is present, top and bottom are not recorded.
        // When two opposite sides are present, their intrinsic sizes are added together.
        if (left != null && right != null) {
            drawableWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            position = DrawablePosition.LEFT_AND_RIGHT;
        } else if (left != null) {
            drawableWidth = left.getIntrinsicWidth();
            position = DrawablePosition.LEFT;
        } else if (right != null) {
            drawableWidth = right.getIntrinsicWidth();
            position = DrawablePosition.RIGHT;
        } else if (top != null && bottom != null) {
            drawableHeight = top.getIntrinsicHeight() + bottom.getIntrinsicHeight();
            position = DrawablePosition.TOP_AND_BOTTOM;
        } else if (top != null) {
            drawableHeight = top.getIntrinsicHeight();
            position = DrawablePosition.TOP;
        } else if (bottom != null) {
            drawableHeight = bottom.getIntrinsicHeight();
            position = DrawablePosition.BOTTOM;
        } else {
            position = DrawablePosition.NONE;
        }
        // Requests a relayout so onLayout recomputes the centering with the new drawable sizes.
        requestLayout();
    }

    private enum DrawablePosition {NONE, LEFT_AND_RIGHT, LEFT, RIGHT, TOP, BOTTOM, TOP_AND_BOTTOM}

    /**
     * Returns ceil(text width / targetW) for the transformed text measured at textSize, e.g. 250px
     * of text in 100px gives 3; empty text or a non-positive width gives 0.
     */
    protected int getTextLine(String text, float textSize, float targetW) {
        if (TextUtils.isEmpty(text) || targetW <= 0) {
            return 0;
        }
        text = getTransformationMethod().getTransformation(text, this).toString();
        Paint paint = getPaint();
        if (paint == null) {
            paint = new Paint();
        }
        paint.setTextSize(textSize);
        float tempW = paint.measureText(text);
        return (int) Math.ceil(tempW / targetW);
    }

    /**
     * Reports 0 whatever padding is stored, so every setPadding call in onLayout passes 0 for any
     * vertical side it does not set to yPadding.
     */
    @Override
    public int getPaddingBottom() {
        return 0;
    }

    @Override
    public int getPaddingTop() {
        return 0;
    }
}
