/*
 * A clickable text span that tints its text with a color resource, while subclasses supply
 * onClick.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableColorSpan extends ClickableSpan {

    private int    color;

    private Context mContext;

    public ClickableColorSpan(Context context, int color) {
        this.mContext = context;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // color is a color resource id resolved against the context theme. Because super is not
        // called, only the text color is set and no underline is added.
        ds.setColor(ResourcesCompat.getColor(mContext.getResources(), color, mContext.getTheme()));
    }
}
