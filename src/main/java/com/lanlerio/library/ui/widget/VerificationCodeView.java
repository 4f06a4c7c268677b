package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * A row of boxes, one digit each (vcv_count boxes, 6 by default). When the last box is filled the
 * OnCodeFinishListener gets the whole code.
 */
public class VerificationCodeView extends AppCompatEditText {
    private final int mCount;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        mCount = ta.getInt(R.styleable.VerificationCodeView_vcv_count, 6);
        ta.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCount)});
        setCursorVisible(false);
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mBoxPaint.setColor(0xFF9E9E9E);
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mListener != null && lengthAfter > 0 && text.length() == mCount) {
            mListener.onComplete(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / mCount;
        float gap = box / 8;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        CharSequence text = getText();
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < mCount; i++) {
            float left = i * box + gap;
            canvas.drawRect(left, gap, left + box - 2 * gap, getHeight() - gap, mBoxPaint);
            if (text != null && i < text.length()) {
                canvas.drawText(text, i, i + 1, i * box + box / 2, baseline, textPaint);
            }
        }
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }
}
