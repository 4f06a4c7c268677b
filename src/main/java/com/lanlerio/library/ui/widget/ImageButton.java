/*
 * Subclass of an ImageButton from another package. Each of the four constructors forwards its
 * arguments unchanged to the matching superclass constructor, and nothing else is added.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageButton extends com.galtenix.ui.widget.ImageButton {
    public ImageButton(Context context) {
        super(context);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
