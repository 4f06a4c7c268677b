package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view by the given amount while it is pressed; the touch still reaches its click listener.
 */
public class TouchEffect implements View.OnTouchListener {
    private final float mDim;

    public TouchEffect(float dim) {
        mDim = dim;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(1f - mDim);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
        return false;
    }
}
