/*
 * Lays out the schedule grid as a RelativeLayout and paints divider lines over its child views.
 * One line runs down the right edge of the layout_time child and one splits that child in half
 * between morning and afternoon. Seven evenly spaced lines cut the layout_section child into eight
 * rows, one for each class. The paint's colour and stroke width are set up in onFinishInflate, and
 * onDraw uses them.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirovan.guanailiao.R;

public class ScheduleView extends RelativeLayout {

    private String mLabel1, mLabel2;
    private int mCount1, mCount2, mDays;

    private int mHeadHeight = 24;
    private int mHeadColor = Color.parseColor("#FFE6E6E6");
    private Rect mHeaderRect = new Rect();
    private float mLineHeight = 1f;
    private String mWeeks[];

    private float mLableTextSize;
    private float mCountTextSize;
    private float mWeeksTextSize;

    private int mDividerColor = Color.parseColor("#E3E3E3");
    private int mLabelWidth = 24;

    private Paint mPaint = new Paint();
    private View mLayoutTime, mLayoutIndex;
    private int mDividerWidth;

    public ScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips its own onDraw unless this is cleared, and without it none of the
        // divider lines would be painted.
        setWillNotDraw(false);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScheduleView(Context context) {
        super(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();

        mLabel1 = context.getString(R.string.schedule_morning);
        mLabel2 = context.getString(R.string.schedule_afternoon);
        mCount1 = 4;
        mCount2 = 4;
        mDays = 5;
        mWeeks = new String[]{context.getString(com.lanlerio.map.R.string.monday),
                context.getString(com.lanlerio.map.R.string.tuesday),
                context.getString(com.lanlerio.map.R.string.wednesday),
                context.getString(com.lanlerio.map.R.string.thursday),
                context.getString(com.lanlerio.map.R.string.friday)};

        mLableTextSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
        mCountTextSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
        mWeeksTextSize = context.getResources().getDimensionPixelSize(R.dimen.textSize);
        // The divider_height dimension becomes the paint's stroke width, so every line drawn is
        // that thick.
        mDividerWidth = getResources().getDimensionPixelOffset(R.dimen.divider_height);

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.divider, getContext().getTheme()));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mDividerWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The children are looked up on the first draw and cached after that. Both ids must exist
        // in the inflated layout.
        if (mLayoutTime == null) {
            mLayoutTime = findViewById(R.id.layout_time);
        }
        if (mLayoutIndex == null) {
            mLayoutIndex = findViewById(R.id.layout_section);
        }

        //绘制竖分割线
        canvas.drawLine(mLayoutTime.getRight(), mLayoutTime.getTop(), mLayoutTime.getRight(), mLayoutTime.getBottom(), mPaint);
        //绘制上下午之间分割线
        canvas.drawLine(mLayoutTime.getLeft(), (mLayoutTime.getBottom() + mLayoutTime.getTop()) / 2, mLayoutTime.getRight(), (mLayoutTime.getBottom() + mLayoutTime.getTop()) / 2, mPaint);

        //绘制节次间分割线
        int height = mLayoutIndex.getHeight();
        int left = mLayoutIndex.getLeft();
        int right = mLayoutIndex.getRight();
        int top = mLayoutIndex.getTop();
        // The row height uses integer division, so a height of 805 gives 100 and the lines fall at
        // top + 100 through top + 700. The remaining 5 px go to the last row.
        int splitHeight = height / 8;
        for (int i = 1; i < 8; i++) {
            float y = top + splitHeight * i;
            canvas.drawLine(left, y, right, y, mPaint);
        }
    }
}
