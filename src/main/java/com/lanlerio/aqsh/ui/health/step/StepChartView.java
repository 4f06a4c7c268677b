/*
 * Draws a seven-day bar chart of step counts ending today, with weekday labels under the bars, a
 * today label in the last column and, when a target is set, a dashed target line with a caption.
 * setHealthData lines the incoming records up with the last seven calendar days by day of month,
 * leaving null for days without a record, and takes the target from the first record; setTarget
 * can replace it. onDraw recomputes every bar from mHealthData and mTarget: with a positive
 * target, the target sits at three quarters of the drawable height and larger counts share the
 * space above it, otherwise bars scale against the week's largest count.
 */
package com.lanlerio.aqsh.ui.health.step;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mirovan.guanailiao.R;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepChartView extends View {
    private final int mCount = 7; // 统计一周的数据
    /**
     * After a non-empty setHealthData it holds exactly seven entries, index 0 for six days ago
     * through index 6 for today, with null for days without a record; otherwise it is empty.
     */
    private final List<HealthData> mHealthData = new ArrayList<>(7);
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday is slot 0.
     */
    private final String[] mFooterStr = new String[7];
    private int mTextColor;
    private int mColorDivider;
    private int mColorSelected;
    private int mColorUnSelected;

    private Paint mPaint = new Paint();
    private PathEffect mPathEffect;
    private String mToday;
    /**
     * Zero means no target: no dashed line, and bars scale to the week's maximum.
     */
    private int mTarget = 0;
    /**
     * Footer labels use its height from the latest target caption measurement, which is zero until
     * a caption has been measured.
     */
    private Rect mTextTargetBounds;
    private Calendar mCalendar = Calendar.getInstance();

    public StepChartView(Context context) {
        super(context);
        init();
    }

    public StepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StepChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        Resources resources = getResources();
        mTextColor = ResourcesCompat.getColor(resources, R.color.textColorContent, getContext().getTheme());
        mColorDivider = ResourcesCompat.getColor(resources, R.color.divider, getContext().getTheme());
        mColorUnSelected = mColorSelected = ResourcesCompat.getColor(resources, R.color.themeTextColor2, getContext().getTheme());

        // Adding 0x40000000 to the ARGB int changes only the alpha byte; for an opaque colour 0xFF
        // plus 0x40 wraps to 0x3F, so unselected bars keep the same RGB at about a quarter
        // opacity.
        mColorUnSelected = mColorUnSelected + Color.parseColor("#40000000");

        mFooterStr[0] = resources.getString(com.lanlerio.map.R.string.sunday);
        mFooterStr[1] = resources.getString(com.lanlerio.map.R.string.monday);
        mFooterStr[2] = resources.getString(com.lanlerio.map.R.string.tuesday);
        mFooterStr[3] = resources.getString(com.lanlerio.map.R.string.wednesday);
        mFooterStr[4] = resources.getString(com.lanlerio.map.R.string.thursday);
        mFooterStr[5] = resources.getString(com.lanlerio.map.R.string.friday);
        mFooterStr[6] = resources.getString(com.lanlerio.map.R.string.saturday);

        mToday = resources.getString(R.string.health_step_today);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mCalendar.setTimeInMillis(System.currentTimeMillis());
    }

    public void setHealthData(List<HealthData> data) {
        mHealthData.clear();
        mTarget = 0;
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        if (data != null && !data.isEmpty()) {
            int count = 0, current;

            // start six days before today
            mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() - 6L * 24 * 60 * 60 * 1000);
            current = mCalendar.get(Calendar.DAY_OF_MONTH);
            // Only the first record's target is used.
            mTarget = data.get(0).targetstep;

            while (mHealthData.size() < mCount) {
                if (data.size() <= count) {
                    mHealthData.add(null);
                } else if (current == ConvertUtils.parseInteger(data.get(count).currentday)) {
                    mHealthData.add(data.get(count));
                    count ++;
                } else {
                    mHealthData.add(null);
                }

                mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000);
                current = mCalendar.get(Calendar.DAY_OF_MONTH);
            }
        }

        invalidate();
    }

    public void setTarget(int target) {
        this.mTarget = target;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mTextTargetBounds == null) {
            mTextTargetBounds = new Rect();
        }

        float density = getResources().getDisplayMetrics().density;
        int footerHeight = (int) (density * 36f);
        int measuredHeight = getHeight();
        int measuredWidth = getWidth();

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingLeft = getPaddingStart();
            paddingRight = getPaddingEnd();
        }

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColorDivider);
        mPaint.setPathEffect(null);

        canvas.drawLine(0, measuredHeight - footerHeight, measuredWidth, measuredHeight - footerHeight, mPaint);

        // childWidth, a twelfth of the padded width, is each bar's width, and defBarWidth, five
        // eighths of it, is the gap before each bar; at 1200 px that gives 100 and 62, so bar 0
        // spans 62 to 162 and bar 6 spans 1034 to 1134.
        int childWidth = (measuredWidth - paddingLeft - paddingRight) / 12;
        int defBarWidth = childWidth * 5 / 8;

        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * density);
        mPaint.setFakeBoldText(true);
        mPaint.setColor(mColorSelected);
        // The today label sits roughly under the seventh bar, which has no weekday label.
        canvas.drawText(mToday, measuredWidth - paddingRight - defBarWidth - childWidth / 2, measuredHeight - paddingBottom - footerHeight/2 + mTextTargetBounds.height() / 2, mPaint);
        mPaint.setColor(mTextColor);

        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int current = mCalendar.get(Calendar.DAY_OF_MONTH);
        int day;

        // Walks back from today so index 5 gets yesterday and index 0 six days ago; the x value is
        // the centre of bar index.
        for (int index = 5; index >= 0; index --) {
            mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() - 24 * 60 * 60 * 1000);
            day = mCalendar.get(Calendar.DAY_OF_WEEK);
            canvas.drawText(mFooterStr[day - 1], index * defBarWidth + defBarWidth + (0.5f + index) * childWidth, measuredHeight - paddingBottom - footerHeight/2 + mTextTargetBounds.height() / 2, mPaint);
        }

        if (!mHealthData.isEmpty()) {
            int maxStep = 0;
            for (int index = 0; index < mHealthData.size(); index ++) {
                HealthData data = mHealthData.get(index);
                if (data != null) {
                    maxStep = Math.max(maxStep, data.step);
                }
            }

            // Worked example with a drawable height of 400: content 375, target mark at 300, and
            // 75 above it for counts over the target.
            int drawableHeight = measuredHeight - paddingTop - paddingBottom - footerHeight;
            int contentHeight = drawableHeight * 15 / 16;
            int compareHeight = drawableHeight * 3 / 4;
            int overHeight = (drawableHeight - compareHeight) * 3 / 4;

            int barHeight;
            int startY = measuredHeight - footerHeight - paddingBottom;
            // Relies on setHealthData having filled all seven slots whenever the list is not
            // empty.
            for (int index = 0; index < mCount; index ++) {
                HealthData data = mHealthData.get(index);
                if (data != null) {
                    if (mTarget > 0) {
                        if (data.step > mTarget) {
                            // step greater than the target implies maxStep greater than the
                            // target, so the divisor is positive; with target 10000, max 15000 and
                            // step 12500 the bar is 300 + 0.5 × 75 = 337.
                            barHeight = (int) (compareHeight + (data.step - mTarget) * 1.0f / (maxStep - mTarget) * overHeight);
                        } else {
                            // A count at or below the target scales linearly to the mark, e.g.
                            // 5000 of 10000 at 300 gives 150.
                            barHeight = data.step * compareHeight / mTarget;
                        }
                    } else {
                        barHeight = maxStep > 0 ? (int) (data.step * 1.0f / maxStep * contentHeight) : 0;
                    }

                    // Only the bar whose record day matches today's day of month gets the full
                    // colour.
                    if (ConvertUtils.parseInteger(data.currentday) != current) {
                        mPaint.setColor(mColorUnSelected);
                    } else {
                        mPaint.setColor(mColorSelected);
                    }

                    canvas.drawRect(index * childWidth + (index + 1) * defBarWidth,
                            startY,
                            (index + 1) * defBarWidth + (index + 1) * childWidth,
                            startY - barHeight,
                            mPaint);
                }
            }
        }

        if (mTarget > 0) { // 绘制目标行
            mPaint.setStrokeWidth(density);
            if (mPathEffect == null) {
                // Dashes are 10 dp long with 5 dp gaps.
                mPathEffect = new DashPathEffect(new float[] {density * 10, density * 5, density * 10, density * 5}, 0);
            }
            mPaint.setColor(mColorDivider);
            mPaint.setPathEffect(mPathEffect);
            mPaint.setTextAlign(Paint.Align.LEFT);

            int finalY = measuredHeight - footerHeight - paddingTop - paddingBottom;
            // A quarter of the drawable height down from the top is three quarters up from the
            // baseline, so a bar exactly at the target reaches this line.
            int startY = finalY / 4;

            canvas.drawLine(0, paddingTop + startY, measuredWidth, paddingTop + startY, mPaint);

            String targetStr = getResources().getString(R.string.health_step_target_format, mTarget);

            int textSize = (int) (12 * density);
            mPaint.setColor(mTextColor);
            mPaint.setFakeBoldText(true);
            mPaint.setTextSize(density * 12f);
            // These bounds also centre the footer labels on the next draw.
            mPaint.getTextBounds(targetStr, 0, targetStr.length(), mTextTargetBounds);

            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                // In RTL the caption sits at the left, otherwise it is right-aligned; either way
                // its baseline is half a line spacing above the dashed line.
                canvas.drawText(targetStr, paddingRight + textSize, paddingTop + startY - mPaint.getFontSpacing() / 2f, mPaint);
            } else {
                canvas.drawText(targetStr, measuredWidth - paddingRight - textSize - mTextTargetBounds.width(), paddingTop + startY - mPaint.getFontSpacing() / 2f, mPaint);
            }
        }
    }

    /**
     * Returns the live list, so callers see later setHealthData changes.
     */
    public List<HealthData> getHealthData() {
        return mHealthData;
    }
}
