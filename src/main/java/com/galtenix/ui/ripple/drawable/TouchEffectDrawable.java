package com.galtenix.ui.ripple.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galtenix.ui.ripple.drawable.effect.EffectFactory;

/**
 * Touch feedback drawn by a widget beneath its content: the effect grows in while pressed and
 * fades out on release. A click that comes before the effect has fully grown waits for it.
 */
public class TouchEffectDrawable extends android.graphics.drawable.Drawable {
    private static final int ENTER_MILLIS = 280;
    private static final int EXIT_MILLIS = 160;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EffectFactory mEffect;
    private ClipFactory mClipFactory;
    private float mEnterDuration = 1f;
    private float mExitDuration = 1f;
    private float mTouchX, mTouchY;
    /** Start of the press, 0 while nothing is shown. */
    private long mEnterStart;
    /** Start of the release, 0 while pressed or idle. */
    private long mExitStart;
    private PerformClicker mPendingClick;

    public Paint getPaint() {
        return mPaint;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setEffect(EffectFactory effect) {
        mEffect = effect;
    }

    public void setClipFactory(ClipFactory clipFactory) {
        mClipFactory = clipFactory;
    }

    /** A rate on the enter time: 2 takes twice as long. */
    public void setEnterDuration(float duration) {
        mEnterDuration = duration;
    }

    public void setExitDuration(float duration) {
        mExitDuration = duration;
    }

    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                mEnterStart = SystemClock.uptimeMillis();
                mExitStart = 0;
                invalidateSelf();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mEnterStart != 0 && mExitStart == 0) {
                    mExitStart = SystemClock.uptimeMillis();
                    invalidateSelf();
                }
                break;
        }
    }

    private float enterProgress() {
        if (mEnterStart == 0) {
            return 1f;
        }
        float p = (SystemClock.uptimeMillis() - mEnterStart) / (ENTER_MILLIS * mEnterDuration);
        return Math.min(1f, p);
    }

    /**
     * True when the click may run now. Otherwise the clicker is called back through
     * postPerformClick once the effect has grown, and false is returned.
     */
    public boolean performClick(PerformClicker clicker) {
        if (enterProgress() >= 1f) {
            return true;
        }
        mPendingClick = clicker;
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mEnterStart == 0 || mEffect == null) {
            return;
        }
        float enter = enterProgress();
        float exit = 0f;
        if (mExitStart != 0 && enter >= 1f) {
            long exitFrom = Math.max(mExitStart, mEnterStart + (long) (ENTER_MILLIS * mEnterDuration));
            exit = Math.min(1f, (SystemClock.uptimeMillis() - exitFrom) / (EXIT_MILLIS * mExitDuration));
        }
        Rect bounds = getBounds();
        int save = canvas.save();
        if (mClipFactory != null) {
            mClipFactory.clip(canvas, bounds);
        } else {
            canvas.clipRect(bounds);
        }
        int alpha = mPaint.getAlpha();
        mPaint.setAlpha((int) (alpha * (1f - exit)));
        mEffect.draw(canvas, mPaint, bounds, mTouchX, mTouchY, enter);
        mPaint.setAlpha(alpha);
        canvas.restoreToCount(save);

        if (enter >= 1f && mPendingClick != null) {
            PerformClicker clicker = mPendingClick;
            mPendingClick = null;
            clicker.postPerformClick();
        }
        if (exit >= 1f) {
            mEnterStart = 0;
            mExitStart = 0;
        } else {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The view that holds the drawable; postPerformClick runs its click again later.
     */
    public interface PerformClicker {
        void postPerformClick();
    }

    /**
     * Limits the effect to a shape inside the bounds.
     */
    public interface ClipFactory {
        void clip(Canvas canvas, Rect bounds);
    }
}
