package com.galtenix.ui.ripple.drawable.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame of a touch effect. The type numbers are the values of the gTouchEffect
 * attribute: 1 ease (the whole area fades in), 2 press (the whole area at once), 3 ripple (a
 * circle grows from the touch point). 0 means no effect and has no factory.
 */
public abstract class EffectFactory {
    public static final int TOUCH_EFFECT_EASE = 1;
    public static final int TOUCH_EFFECT_PRESS = 2;
    public static final int TOUCH_EFFECT_RIPPLE = 3;

    /**
     * Unknown types fall back to the ripple.
     */
    public static EffectFactory creator(int type) {
        switch (type) {
            case TOUCH_EFFECT_EASE:
                return new EffectFactory() {
                    @Override
                    public void draw(Canvas canvas, Paint paint, Rect bounds, float x, float y, float progress) {
                        int alpha = paint.getAlpha();
                        paint.setAlpha((int) (alpha * progress));
                        canvas.drawRect(bounds, paint);
                        paint.setAlpha(alpha);
                    }
                };
            case TOUCH_EFFECT_PRESS:
                return new EffectFactory() {
                    @Override
                    public void draw(Canvas canvas, Paint paint, Rect bounds, float x, float y, float progress) {
                        canvas.drawRect(bounds, paint);
                    }
                };
            default:
                return new EffectFactory() {
                    @Override
                    public void draw(Canvas canvas, Paint paint, Rect bounds, float x, float y, float progress) {
                        // The full radius reaches the corner farthest from the touch point.
                        float dx = Math.max(x - bounds.left, bounds.right - x);
                        float dy = Math.max(y - bounds.top, bounds.bottom - y);
                        canvas.drawCircle(x, y, (float) Math.hypot(dx, dy) * progress, paint);
                    }
                };
        }
    }

    /**
     * progress runs from 0 (just touched) to 1 (fully shown).
     */
    public abstract void draw(Canvas canvas, Paint paint, Rect bounds, float x, float y, float progress);
}
