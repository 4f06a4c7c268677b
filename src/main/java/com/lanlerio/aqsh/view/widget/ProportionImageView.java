/*
 * Image view whose height is its width times aspectRatio when the ratio is positive, and which
 * otherwise measures as a normal image view.
 */
package com.lanlerio.aqsh.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ProportionImageView extends AppCompatImageView {
    /**
     * Height divided by width. Values of zero or below fall back to normal measuring; it is -1
     * when XML omits it and 0 when built without attributes.
     */
    private float aspectRatio;

    public ProportionImageView(Context context) {
        super(context);
    }

    public ProportionImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paserAttrs(attributeSet);
    }

    public ProportionImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        paserAttrs(attributeSet);
    }

    private void paserAttrs(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.ProportionImageView);
            aspectRatio = ta.getFloat(0, -1);
            ta.recycle();
        }
    }

    public void setAspectRatio(float aspectRatio) {
        // Takes effect on the next measure pass.
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec size whatever its mode. For example, 300 with ratio 0.5 gives a height of
        // 150, rounded.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (aspectRatio > 0) {
            setMeasuredDimension(width, Math.round(width * aspectRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
