/*
 * Thin subclass of a same-named Button from another package. Every constructor only forwards its
 * arguments to the matching superclass constructor, so it behaves exactly like its superclass.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button {
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
