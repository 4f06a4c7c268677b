/*
 * Draws a white line chart of integer values, each taken from a map with a KEY_DATA value and a
 * KEY_DATE label, over a four-step vertical scale. setData computes the average label and the
 * MIN_VALUE and MAX_VALUE bounds from the list, then invalidates. draw reads those fields and the
 * list. It lays out, from top to bottom, the title label, the average label, the scale with dashed
 * grid lines and solid top and bottom rules, then the points, joining segments, translucent fills,
 * value labels and date labels. Both methods unbox values with an int cast, so they must be
 * Integer.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ChartView extends View {
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_DATE = "KEY_DATE";
    /**
     * Number of steps on the vertical scale; draw places five labels, at 0 to 4 steps.
     */
    private static final int SCALE_COUNT = 4;
    private int mCircleRadiu = 5;
    private String mLabel = "";
    private float mLabelTextSize;
    private String mAvgLabel = "";
    private int mCurrentData = 0;
    private float mCurrentLabelTextSize;
    private float mTabLabelTextSize;
    /**
     * Bounds of the scale, set only by setData; points are scaled against MAX_VALUE - MIN_VALUE.
     */
    private int MIN_VALUE = 0;
    private int MAX_VALUE = 0;
    /**
     * Tick gap and dash length, in pixels once init multiplies it by scaledDensity.
     */
    private int mScaleWidth = 8;
    private int mPadding = 2;
    private String mCurrentLabel = "";
    private float mNoDataTextSize;
    private final Paint paint = new Paint();

    private List<Map<String, Object>> mDataList;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * Text sizes start as scaledDensity times 21 or 14, plus 0.5 for rounding, and any size
     * attribute in the ChartView styleable replaces them. The compound multiplications on the int
     * fields truncate, so a padding of 2 at scaledDensity 2.75 becomes 5.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mLabelTextSize = 21 * dm.scaledDensity + 0.5f;
        mCurrentLabelTextSize = 14 * dm.scaledDensity + 0.5f;
        mTabLabelTextSize = 14 * dm.scaledDensity + 0.5f;
        mPadding *= dm.scaledDensity;
        mScaleWidth *= dm.scaledDensity;
        mNoDataTextSize = 14 * dm.scaledDensity + 0.5f;
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ChartView, defStyleAttr, 0);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int n = a.getIndex(i);
            switch (n) {
                case R.styleable.ChartView_label_text:
                    mLabel = a.getString(n);
                    break;
                case R.styleable.ChartView_current_label_textSize:
                    mCurrentLabelTextSize = a.getDimensionPixelSize(n, 14);
                    break;
                case R.styleable.ChartView_current_label_text:
                    mCurrentLabel = a.getString(i);
                    break;
                case R.styleable.ChartView_label_textSize:
                    mLabelTextSize = a.getDimensionPixelSize(n, 21);
                    break;
                case R.styleable.ChartView_tab_label_textSize:
                    mTabLabelTextSize = a.getDimensionPixelSize(n, 14);
                    break;
                case R.styleable.ChartView_no_data_textSize:
                    mNoDataTextSize = a.getDimensionPixelSize(n, 14);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A view drawn before setData gets an empty list, so only the labels, scale and rules are
        // drawn.
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(mLabelTextSize);
        int mark;
        paint.setTextAlign(Paint.Align.LEFT);
        // The title's height sets its baseline, the average label's baseline below it and part of
        // TOP_BITE.
        Rect labelRect = new Rect();
        paint.getTextBounds(mLabel, 0, mLabel.length(), labelRect);
        canvas.drawText(mLabel,
                getPaddingLeft(),
                getPaddingTop() + labelRect.height(),
                paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(mCurrentLabelTextSize);
        Rect rectD = new Rect();
        paint.getTextBounds(mAvgLabel, 0, mAvgLabel.length(), rectD);
        canvas.drawText(mAvgLabel,
                getPaddingLeft(),
                getPaddingTop() + labelRect.height()
                        + rectD.height() + mPadding,
                paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(mTabLabelTextSize);
        Rect pRect = new Rect();
        // Only the first character's height is measured, at the tab label size; it reserves room
        // for the date row in BOTTOM_BITE.
        String ruler = "Test";
        paint.getTextBounds(ruler, 0, 1, pRect);
        paint.setTextSize(mTabLabelTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The width of MAX_VALUE as text sets where the right-aligned scale labels end and where
        // the plot starts. Half its height in TOP_BITE keeps the top label inside the view.
        String num = String.valueOf(MAX_VALUE);
        Rect rectN = new Rect();
        paint.getTextBounds(num, 0, num.length(), rectN);
        // BOTTOM_BITE is the space below the plot: bottom padding, date text height, 10 px and two
        // paddings. TOP_BITE stacks top padding, both label heights, 10 px, two paddings and half
        // a scale label. CHAR_HEIGHT is the height that remains for the plot.
        final int BOTTOM_BITE = getPaddingBottom() + pRect.height() + 10 + mPadding * 2;
        final int TOP_BITE = getPaddingTop() + labelRect.height() + rectD.height() + 10 + mPadding * 2 + rectN.height() / 2;
        final int CHAR_HEIGHT = getHeight() - TOP_BITE - BOTTOM_BITE;
        float[] dashValues = {mScaleWidth, mScaleWidth};
        DashPathEffect dashPathEffect = new DashPathEffect(dashValues, 1);
        // Label i is (MAX_VALUE - MIN_VALUE) / SCALE_COUNT * i in integer math and sits i quarters
        // of CHAR_HEIGHT above the baseline; a range of 32 reads 0, 8, 16, 24, 32. Only the three
        // inner steps get a dashed line; the outer ones get the solid rules drawn below.
        for (int i = 0; i < 5; i++) {
            paint.setColor(Color.WHITE);
            String label = String.valueOf((MAX_VALUE - MIN_VALUE) / SCALE_COUNT * i);
            canvas.drawText(label,
                    getPaddingLeft() + rectN.width(),
                    getHeight() - BOTTOM_BITE - CHAR_HEIGHT / SCALE_COUNT * i + rectN.height() / 2,
                    paint);
            if (i > 0 && i < SCALE_COUNT) {
                paint.setPathEffect(dashPathEffect);
                canvas.drawLine(getPaddingLeft() + rectN.width() + mPadding,
                        getHeight() - BOTTOM_BITE - CHAR_HEIGHT / SCALE_COUNT * i,
                        getWidth() - getPaddingRight(),
                        getHeight() - BOTTOM_BITE - CHAR_HEIGHT / SCALE_COUNT * i,
                        paint);
            }
        }
        // mark is the plot's left edge. The rules start mScaleWidth to its left, which lines them
        // up with the dashed lines.
        mark = getPaddingLeft() + rectN.width() + mScaleWidth + mPadding;

        final int CHAR_WIDTH = getWidth() - mark - getPaddingRight();
        // Clears the dash effect so the rules, circles and segments draw solid.
        paint.setPathEffect(null);
        canvas.drawLine(mark - mScaleWidth, TOP_BITE, getWidth() - getPaddingRight(), TOP_BITE, paint);
        canvas.drawLine(mark - mScaleWidth, getHeight() - BOTTOM_BITE,
                getWidth() - getPaddingRight(), getHeight() - BOTTOM_BITE, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mTabLabelTextSize);
        // Each point gets an equal slot of GAPS pixels and sits at its centre. With CHAR_WIDTH 300
        // and three points, GAPS is 100 and the points sit at mark + 50, 150 and 250. The ternary
        // avoids dividing by zero on an empty list.
        final int GAPS = mDataList.size() == 0 ? 0 : CHAR_WIDTH / mDataList.size();
        for (int i = 0; i < mDataList.size(); i++) {
            final Map<String, Object> objectMap = mDataList.get(i);
            final int data = (int) objectMap.get(KEY_DATA);
            final String date = objectMap.get(KEY_DATE).toString();
            float pointX = mark + GAPS / 2 + i * GAPS;
            // A value's height above the baseline is its share of MAX_VALUE - MIN_VALUE times
            // CHAR_HEIGHT, so 16 on a range of 32 sits halfway up.
            canvas.drawCircle(pointX,
                    getHeight() - BOTTOM_BITE - ((float) data / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT,
                    mCircleRadiu, paint);
            canvas.drawText(date, pointX, getHeight() - getPaddingBottom(), paint);
            // From the second point on, this pass draws the segment back to the previous point,
            // the area under it at alpha 80, and the previous point's value. The last point's own
            // value is added on the final pass, so a single point shows only its circle and date.
            if (i > 0) {
                int lastPointData = (int) mDataList.get(i - 1).get(KEY_DATA);
                canvas.drawLine(pointX,
                        getHeight() - BOTTOM_BITE - ((float) data / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT,
                        pointX - GAPS,
                        getHeight() - BOTTOM_BITE - ((float) lastPointData / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT,
                        paint);
                Path path = new Path();
                path.moveTo(pointX, getHeight() - BOTTOM_BITE - ((float) data / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT);
                path.lineTo(pointX - GAPS, getHeight() - BOTTOM_BITE - ((float) lastPointData / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT);
                path.lineTo(pointX - GAPS, getHeight() - BOTTOM_BITE);
                path.lineTo(pointX, getHeight() - BOTTOM_BITE);
                path.close();
                paint.setAlpha(80);
                canvas.drawPath(path, paint);
                // Alpha goes back to 255 before the value text, so labels stay opaque.
                paint.setAlpha(255);
                canvas.drawText(String.valueOf(lastPointData),
                        pointX - GAPS,
                        getHeight() - BOTTOM_BITE - ((float) lastPointData / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT - mPadding,
                        paint);
                if (i == mDataList.size() - 1) {
                    canvas.drawText(String.valueOf(data),
                            pointX,
                            getHeight() - BOTTOM_BITE - ((float) data / (MAX_VALUE - MIN_VALUE)) * CHAR_HEIGHT - mPadding,
                            paint);
                }
            }
        }
    }

    /**
     * Stores the list reference as given and iterates it at once, so it must be non-null. maxValue
     * never drops below 0 and minValue never rises above it. Values 10, 25 and 7 give an average
     * of 14, MIN_VALUE 0 and MAX_VALUE (25 + 25 % 3 - 0) / 3 * 4 = 32.
     */
    public void setData(List<Map<String, Object>> data) {
        this.mDataList = data;
        int maxValue = 0;
        int minValue = 0;
        int sum = 0;
        int count = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            int value = (int) mDataList.get(i).get(KEY_DATA);
            sum += value;
            count++;
            maxValue = Math.max(maxValue, value);
            minValue = Math.min(minValue, value);
        }
        int avgData = count == 0 ? 0 : sum / count;
        // The average uses integer division and is appended to the average string resource.
        mAvgLabel = getResources().getString(R.string.average) + avgData;
        MIN_VALUE = minValue / 4;
        MAX_VALUE = (maxValue + (maxValue % 3) - MIN_VALUE) / 3 * 4;
        // An empty or all-zero list would leave a zero range that every point height divides by;
        // this widens it to SCALE_COUNT, giving labels 0 to 4.
        if (MAX_VALUE == MIN_VALUE) {
            MAX_VALUE = MIN_VALUE + SCALE_COUNT;
        }
        invalidate();
    }

    public void setCurrentData(int cur) {
        this.mCurrentData = cur;
        invalidate();
    }

}
