/*
 * Subclass of the support-library SwitchCompat; each of its three constructors calls the
 * superclass first and then a shared init hook.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchCompact extends SwitchCompat {

    public SwitchCompact(Context context) {
        super(context);
        init(context);
    }

    public SwitchCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchCompact(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs last in every constructor, after the superclass has applied its attributes; its body is
     * empty.
     */
    private void init(Context context) {

    }

}
