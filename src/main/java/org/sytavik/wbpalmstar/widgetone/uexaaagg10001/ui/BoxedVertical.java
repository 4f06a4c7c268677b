package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical box that fills from the bottom to show a value between 0 and 7 (the watch's volume
 * steps); dragging sets the value and reports it with the part of the box left empty above it
 * (0 when the top is reached: only then does the volume screen take 7).
 */
public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points, float percentage);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }

    private static final int MAX = 7;
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mValue;
    private OnValuesChangeListener mListener;

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setColor(Color.parseColor("#E0E0E0"));
        mFillPaint.setColor(Color.parseColor("#2196F3"));
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        mListener = listener;
    }

    public void setValue(int value) {
        setValue(value, (float) (MAX - Math.max(0, Math.min(MAX, value))) / MAX);
    }

    private void setValue(int value, float emptyPart) {
        mValue = Math.max(0, Math.min(MAX, value));
        invalidate();
        if (mListener != null) {
            mListener.onPointsChanged(this, mValue, emptyPart);
        }
    }

    private void setValueAt(float y) {
        float emptyPart = Math.max(0f, Math.min(1f, y / getHeight()));
        setValue(Math.round(MAX * (1f - emptyPart)), emptyPart);
    }

    public int getValue() {
        return mValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBackPaint);
        canvas.drawRect(0, getHeight() * (1f - (float) mValue / MAX), getWidth(), getHeight(), mFillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                setValueAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setValueAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }
}
