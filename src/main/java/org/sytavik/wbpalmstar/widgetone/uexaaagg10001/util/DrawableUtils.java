/*
 * Loads drawables through the support library using the context's theme, and wraps them so that a
 * ColorStateList tint can be applied for each state.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable getDrawable(Context context, int id) {
        return ResourcesCompat.getDrawable(context.getResources(), id, context.getTheme());
    }

    /**
     * 给Drawable着色
     *
     * @param drawable   待着色的Drawable
     * @param colorStateList 颜色状态
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapDrawable, colorStateList);
        return wrapDrawable;
    }

    /**
     * 给Drawable着色
     *
     * @param drawableId   待着色的Drawable资源id
     * @param colorStateList 颜色状态
     */
    public static Drawable tintDrawable(Context context, int drawableId, ColorStateList colorStateList) {
        // mutate() is called before wrapping so the tint applies to this drawable alone, not to
        // the state shared with other drawables from the same resource. The first overload does
        // not mutate, so it tints the drawable exactly as given.
        Drawable wrapDrawable = DrawableCompat.wrap(getDrawable(context, drawableId).mutate());
        DrawableCompat.setTintList(wrapDrawable, colorStateList);
        return wrapDrawable;
    }

}
