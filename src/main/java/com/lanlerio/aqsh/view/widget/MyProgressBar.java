/*
 * Circular progress indicator: a full ring in the background color, overlaid by an arc in the
 * foreground color. The arc sweeps clockwise from the top in proportion to mProgress out of mMax.
 * Colors, stroke width and starting progress come from attributes read in init. startAnimation
 * drives the "progress" property with an ObjectAnimator, which calls setProgress. Each setProgress
 * call invalidates the view, so onDraw repaints.
 */
package com.lanlerio.aqsh.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class MyProgressBar extends View {
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private int mForegroundColor; // 进度条颜色
    private int mBackgroundColor; // 底层颜色
    private int mStrokeWidth; // 线宽
    private int mProgress; // 进度
    /**
     * Fixed at 100; nothing here changes it.
     */
    private int mMax = 100;

    private ObjectAnimator mAnimator;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index with built-in fallbacks. The one- and two-argument
        // constructors pass null attrs and 0 here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar, defStyleAttr, 0);
        mBackgroundColor = ta.getColor(0, Color.parseColor("#E6E6E6"));
        mForegroundColor = ta.getColor(1, Color.parseColor("#40BD55"));
        mStrokeWidth = ta.getDimensionPixelOffset(3, getResources().getDimensionPixelOffset(R.dimen.progress_stroke_width));
        mProgress = ta.getInteger(2, 0);
        ta.recycle();
    }

    public void startAnimation(int startNum, int endNum) {
        startAnimation(startNum, endNum, 500);
    }

    public void startAnimation(int startNum, final int endNum, long duration) {
        // Cancelling fires the old listener, which sets the old end value. The next line then
        // overrides it with startNum.
        if (mAnimator != null && mAnimator.isRunning()) mAnimator.cancel();
        setProgress(startNum);
        // The property name "progress" is resolved to setProgress and getProgress, so renaming
        // them breaks the animation.
        mAnimator = ObjectAnimator.ofInt(this, "progress", endNum).setDuration(duration);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setProgress(endNum);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setProgress(endNum);
            }
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) mAnimator.cancel();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset clears the round cap left from the previous frame before the background ring is
        // drawn.
        mPaint.reset();

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mBackgroundColor);
        mPaint.setStyle(Paint.Style.STROKE);

        // Half the shorter side minus a full stroke width. A 200x100 view with a 10px stroke gives
        // 40.
        int radius = (Math.min(getWidth(), getHeight()) / 2 - mStrokeWidth);

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);

        if (mProgress > 0) {
            mPaint.setColor(mForegroundColor);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mRectF.set(getWidth() / 2 - radius, getHeight() / 2 - radius,
                    getWidth() / 2 + radius, getHeight() / 2 + radius);
            // 1.0f forces float division: progress 25 of 100 gives 90 degrees, where integer math
            // would give 0. The sweep starts at -90, the top.
            float angle = 1.0f * mProgress / mMax * 360;
            canvas.drawArc(mRectF, -90, angle, false, mPaint);
        }
    }
}
