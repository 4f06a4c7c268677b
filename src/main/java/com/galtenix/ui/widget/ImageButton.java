package com.galtenix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The kit's image button: the touch-effect ImageView, clickable and focusable as a button is.
 */
public class ImageButton extends com.lanlerio.aqsh.view.widget.ImageView {
    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
        setFocusable(true);
    }
}
