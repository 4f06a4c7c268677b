package com.galtenix.ui.ripple.drawable.factory;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galtenix.ui.ripple.drawable.TouchEffectDrawable;

/**
 * Clips the effect to a rectangle with rounded corners. The radii are given as for
 * Path.addRoundRect: two values per corner, top-left, top-right, bottom-right, bottom-left.
 */
public class ClipFilletFactory implements TouchEffectDrawable.ClipFactory {
    private final float[] mRadii;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public ClipFilletFactory(float[] radii) {
        mRadii = radii;
    }

    @Override
    public void clip(Canvas canvas, Rect bounds) {
        mPath.reset();
        mRect.set(bounds);
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        canvas.clipPath(mPath);
    }
}
