package com.galtenix.ui.ripple.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The kit's ImageView is com.lanlerio.aqsh.view.widget.ImageView; this name serves the layouts and
 * binders that use it.
 */
public class ImageView extends com.lanlerio.aqsh.view.widget.ImageView {
    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
