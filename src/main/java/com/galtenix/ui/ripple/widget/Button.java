package com.galtenix.ui.ripple.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galtenix.ui.R;
import com.galtenix.ui.ripple.Ui;
import com.galtenix.ui.ripple.drawable.TouchEffectDrawable;
import com.galtenix.ui.ripple.drawable.effect.EffectFactory;
import com.galtenix.ui.ripple.drawable.factory.ClipFilletFactory;

/**
 * Button with the touch effect of the Button styleable (gTouchEffect, gTouchColor, corner radii,
 * gTouchDurationRate), as com.lanlerio.aqsh.view.widget.ImageView reads it. From API 21 on the
 * platform's own feedback is kept and no effect is set.
 */
public class Button extends android.widget.Button implements TouchEffectDrawable.PerformClicker {
    private TouchEffectDrawable mTouchDrawable;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, R.attr.gButtonStyle, R.style.Genius_Widget_Button);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, R.style.Genius_Widget_Button);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null || Build.VERSION.SDK_INT >= 21) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Button, defStyleAttr, defStyleRes);
        int effect = ta.getInt(R.styleable.Button_gTouchEffect, 0);
        int color = ta.getColor(R.styleable.Button_gTouchColor, 0x30000000);
        int radius = ta.getDimensionPixelOffset(R.styleable.Button_gTouchCornerRadius,
                getResources().getDimensionPixelOffset(R.dimen.g_button_touch_corners_radius));
        float tl = ta.getDimensionPixelOffset(R.styleable.Button_gTouchCornerRadiusTL, radius);
        float tr = ta.getDimensionPixelOffset(R.styleable.Button_gTouchCornerRadiusTR, radius);
        float br = ta.getDimensionPixelOffset(R.styleable.Button_gTouchCornerRadiusBR, radius);
        float bl = ta.getDimensionPixelOffset(R.styleable.Button_gTouchCornerRadiusBL, radius);
        float duration = ta.getFloat(R.styleable.Button_gTouchDurationRate, 1.0f);
        ta.recycle();

        if (!Ui.isHaveAttribute(attrs, "background")) {
            setBackgroundResource(R.drawable.g_button_background);
        }
        if (effect != 0) {
            mTouchDrawable = new TouchEffectDrawable();
            mTouchDrawable.setColor(color);
            mTouchDrawable.setCallback(this);
            mTouchDrawable.setEffect(EffectFactory.creator(effect));
            mTouchDrawable.setEnterDuration(duration);
            mTouchDrawable.setExitDuration(duration);
            mTouchDrawable.setClipFactory(new ClipFilletFactory(new float[]{tl, tl, tr, tr, br, br, bl, bl}));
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
    protected void onDraw(Canvas canvas) {
        if (mTouchDrawable != null) {
            mTouchDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
