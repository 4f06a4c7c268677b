/*
 * Draws a smoothed area chart. setDataSetAndLabels copies points and bottom labels into the view's
 * own lists. onDraw scales them into the padded content box, writes Y labels from 0 up to a padded
 * maximum, and fills the region under a curve built from cubic segments. Point x values are
 * multiplied by the spacing between points, so x is read as a position in steps of one, and y is
 * multiplied by the height per unit. With no points, a centred no-data label is drawn instead.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ChartOldView extends View {

    private String mNoDataLabel;
    private static final int DEFAULT_MAX_VALUE = 1;
    private float mTextSize, mTextPadding;
    private Paint mPaint, mPointPaint, mTextPaint;
    private PointF control1, control2;
    private boolean mode = true;

    /**
     * Owned copies filled by setDataSetAndLabels; labels[i] is written under data[i].
     */
    private final List<PointF> data;
    private final List<String> labels;
    /**
     * Number of intervals on the Y scale; 4 gives five labels.
     */
    private int MAX_Y_COUNT = 4;
    /**
     * Reused on every draw; rect also carries text bounds from one measurement to later offsets.
     */
    private final Path path = new Path();
    private final Rect rect = new Rect();

    private int mFillColor = Color.parseColor("#12B6C3");
    /**
     * Outline color, transparent by default, so only the fill shows unless it is changed.
     */
    private int mStrokeColor = Color.TRANSPARENT;
    private float mStrokeWidth = 4;
    private int mTextColor = Color.WHITE;
    private int mLineColor = Color.TRANSPARENT;
    private boolean mDrawBottom = true;
    private boolean mDrawLeft = true;

    public ChartOldView(Context context) {
        super(context);

        data = new ArrayList<PointF>(7);
        labels = new ArrayList<String>(7);

        init(context);
    }

    public ChartOldView(Context context, AttributeSet attrs) {
        super(context, attrs);

        data = new ArrayList<PointF>(7);
        labels = new ArrayList<String>(7);

        init(context);
    }

    public ChartOldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        data = new ArrayList<PointF>(7);
        labels = new ArrayList<String>(7);

        init(context);
    }

    public ChartOldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        data = new ArrayList<PointF>(7);
        labels = new ArrayList<String>(7);

        init(context);
    }

    private void init(Context context) {
        mNoDataLabel = context.getString(R.string.no_data);
        // Scaled by display density, so the value is 10dp in pixels.
        mTextSize = 10 * context.getResources().getDisplayMetrics().density;
        mTextPadding = 8 * context.getResources().getDisplayMetrics().density;

        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextSize(60f);

        mPointPaint = new Paint();
        mPointPaint.setColor(mLineColor);
        mPointPaint.setStrokeWidth(mStrokeWidth);
        mPointPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        control1 = new PointF(0, 0);
        control2 = new PointF(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stores the touch in a control point and redraws; onDraw overwrites both control points
        // for every segment before using them.
        if (mode) {
            control1.x = event.getX();
            control1.y = event.getY();
        } else {
            control2.x = event.getX();
            control2.y = event.getY();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rect.set(0, 0, 0, 0);
        mPointPaint.setColor(Color.BLACK);
        mPointPaint.setStrokeWidth(4);

        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);

        if (data.isEmpty()) {
            if (!TextUtils.isEmpty(mNoDataLabel)) {
                mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.getTextBounds(mNoDataLabel, 0, mNoDataLabel.length(), rect);

                // The baseline sits half a text height above the view's middle.
                canvas.drawText(mNoDataLabel, getWidth() / 2, getHeight() / 2 - rect.height() / 2, mTextPaint);
            }
            return;
        }

        mTextPaint.setTextSize(mTextSize);

        int maxValue = 0;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        for (PointF point : data) {
            // Values are cast to int and the running max starts at 0, so negative points never
            // raise it.
            maxValue = (int) Math.max(point.y, maxValue);
        }

        // Adds a third of headroom: a max of 90 becomes 120, which puts the highest point at three
        // quarters of the height.
        maxValue = (int) (maxValue / 3.0f * 4.0f);

        // Reached when every y is below 1; for example, a max of 0.9 truncates to 0. Both the
        // chart and the no-data label are then skipped.
        if (maxValue <= 0) {
            return;
        }

        String bottomText = "";
        if (mDrawBottom && !labels.isEmpty()) {
            for (String label : labels) {
                if (!TextUtils.isEmpty(label)) {
                    bottomText = label;
                    break;
                }
            }

            if (!TextUtils.isEmpty(bottomText)) {
                // Only the first character of the first non-empty label is measured; its height
                // plus two paddings is reserved below the plot.
                mTextPaint.getTextBounds(bottomText, 0, 1, rect);
                paddingBottom += rect.height() + mTextPadding * 2;
            }
        }

        if (mDrawLeft && !data.isEmpty() && maxValue > 0) {
            String maxValueStr = String.valueOf(maxValue);
            mTextPaint.getTextBounds(maxValueStr, 0, maxValueStr.length(), rect);
            // Room for the max value's text, plus two paddings, is reserved on the left.
            paddingLeft += rect.width() + mTextPadding * 2;
        }

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // Spreads points so index 0 is at the left and n-1 at the right; with a single point the
        // divisor is 1.
        float xLength = 1.0f * contentWidth / Math.max(1, data.size() - 1);
        float yLength = 1.0f * contentHeight;
        // Pixels per data unit: 400 px over a maxValue of 120 is about 3.33.
        float unitHeight = yLength / maxValue;

        if (mDrawLeft && MAX_Y_COUNT > 0) {
            int sp = MAX_Y_COUNT;
            float singleH = 1.0f * yLength / sp;
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Label i shows i/4 of maxValue, such as 0, 30, 60, 90, 120 for 120. Baselines step up
            // by singleH, which is truncated to int before multiplying.
            for (int i = 0; i <= MAX_Y_COUNT; i++) {
                int y;
                if (i == 0) {
                    y = contentHeight + paddingTop - (int) singleH * i;
                } else if (i == MAX_Y_COUNT) {
                    // rect still holds the max value's bounds here, so the top label drops a full
                    // text height and the middle labels drop half.
                    y = contentHeight + paddingTop - (int) singleH * i + rect.height();
                } else {
                    y = contentHeight + paddingTop - (int) singleH * i + rect.height() / 2;
                }
                int value = (int) (i * 1.0f / MAX_Y_COUNT * maxValue);

                canvas.drawText(String.valueOf(value), paddingLeft - mTextPadding, y, mTextPaint);
            }
        }
        canvas.save();

        path.reset();

        // The path starts at the first point, and each loop pass appends a curve to the next
        // point.
        path.moveTo(paddingLeft + data.get(0).x * xLength, (int) (yLength - (data.get(0).y * unitHeight) + paddingTop));
        int firstX = 0, firstY = 0, lastX = 0;

        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            PointF raw = null;
            PointF next = data.get(i);

            // The last point has no successor, so it curves to itself with zero length.
            if (i < dataSize - 1) {
                raw = data.get(i + 1);
            } else {
                raw = next;
            }

            int x1 = (int) (next.x * xLength) + paddingLeft;
            int y1 = (int) (yLength - next.y * unitHeight + paddingTop);
            int x2 = (int) (raw.x * xLength) + paddingLeft;
            int y2 = (int) (yLength - raw.y * unitHeight + paddingTop);

            if (i == 0) {
                firstX = x1;
                firstY = y1;
            }

            if (i == dataSize - 1) {
                lastX = x1;
            }

            if (mDrawBottom && labels.size() > i) {
                String label = labels.get(i);
                if (!TextUtils.isEmpty(label)) {
                    mTextPaint.getTextBounds(label, 0, label.length(), rect);
                    int halfLabelWidth = rect.width() / 2;
                    // When mDrawLeft is set, the paint is still right-aligned from the Y labels.
                    // So x1 + half centres a label on its point, the first label starts at its
                    // point, and the last label ends half a width left of its point.
                    int pos = x1 + halfLabelWidth;
                    if (i == 0) {
                        pos += halfLabelWidth;
                    } else if (i == data.size() - 1) {
                        pos -= rect.width();
                    }

                    canvas.drawText(label, pos, contentHeight + paddingTop + mTextPadding + rect.height(), mTextPaint);
                }
            }

            // Both controls sit halfway across the segment, at the start and end heights, so the
            // curve leaves and reaches each point flat.
            control1.x = (x2 - x1) / 2 + x1;
            control1.y = y1;
            control2.x = control1.x;
            control2.y = y2;

            path.cubicTo(control1.x, control1.y, control2.x, control2.y, x2, y2);
        }

        mPaint.setColor(mStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The open curve is stroked first; the same path is then closed along the bottom edge and
        // filled.
        canvas.drawPath(path, mPaint);
        // Going from the last point down to the baseline, across to the first point's x and back
        // up encloses the area under the curve.
        path.lineTo(lastX, contentHeight + paddingTop);
        path.lineTo(firstX, contentHeight + paddingTop);
        path.lineTo(firstX, firstY);
        path.close();
        path.setFillType(Path.FillType.WINDING);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mFillColor);
        canvas.drawPath(path, mPaint);

        canvas.restore();
    }

    /**
     * Null arguments leave the lists empty. The elements are copied in, so later changes to the
     * caller's lists do not affect the chart.
     */
    public void setDataSetAndLabels(List<PointF> data, List<String> labels) {
        this.data.clear();
        this.labels.clear();

        if (data != null) {
            this.data.addAll(data);
        }

        if (labels != null) {
            this.labels.addAll(labels);
        }

        invalidate();
    }

    /**
     * No invalidate here, so the change shows on the next draw.
     */
    public void setDrawLeft(boolean drawLeft) {
        this.mDrawLeft = drawLeft;
    }
}
