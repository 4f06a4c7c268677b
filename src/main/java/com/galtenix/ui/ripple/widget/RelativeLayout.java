package com.galtenix.ui.ripple.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galtenix.ui.R;
import com.galtenix.ui.ripple.drawable.TouchEffectDrawable;
import com.galtenix.ui.ripple.drawable.effect.EffectFactory;
import com.galtenix.ui.ripple.drawable.factory.ClipFilletFactory;

/**
 * RelativeLayout with the touch effect of the Button styleable, drawn beneath its children. As in
 * the kit's Button, no effect is set from API 21 on.
 */
public class RelativeLayout extends android.widget.RelativeLayout implements TouchEffectDrawable.PerformClicker {
    private TouchEffectDrawable mTouchDrawable;

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.gButtonStyle);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || Build.VERSION.SDK_INT >= 21) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Button, defStyleAttr, R.style.Genius_Widget_Button);
        int effect = ta.getInt(R.styleable.Button_gTouchEffect, 0);
        int color = ta.getColor(R.styleable.Button_gTouchColor, 0x30000000);
        float radius = ta.getDimensionPixelOffset(R.styleable.Button_gTouchCornerRadius, 0);
        float duration = ta.getFloat(R.styleable.Button_gTouchDurationRate, 1.0f);
        ta.recycle();
        if (effect != 0) {
            mTouchDrawable = new TouchEffectDrawable();
            mTouchDrawable.setColor(color);
            mTouchDrawable.setCallback(this);
            mTouchDrawable.setEffect(EffectFactory.creator(effect));
            mTouchDrawable.setEnterDuration(duration);
            mTouchDrawable.setExitDuration(duration);
            mTouchDrawable.setClipFactory(new ClipFilletFactory(new float[]{radius, radius, radius, radius,
                    radius, radius, radius, radius}));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mTouchDrawable != null) {
            mTouchDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return (mTouchDrawable != null && who == mTouchDrawable) || super.verifyDrawable(who);
    }

    @Override
    public boolean performClick() {
        return (mTouchDrawable == null || mTouchDrawable.performClick(this)) && super.performClick();
    }

    @Override
    public void postPerformClick() {
        if (!post(new Runnable() {
            @Override
            public void run() {
                performClick();
            }
        })) {
            performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean r = super.onTouchEvent(event);
        if (r && mTouchDrawable != null && isEnabled()) {
            mTouchDrawable.onTouch(event);
        }
        return r;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mTouchDrawable != null) {
            mTouchDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
