/*
 * An EditText that behaves like the platform widget but writes each error message, and its icon,
 * to the error log through Log.e while DEBUG is true; getEditText hands back the view itself.
 */
package com.galtenix.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;

public class CommonEditBox2 extends android.widget.EditText {
    private static final String TAG = "CommonEditBox2";
    /**
     * Compile-time switch for the logging in both setError overloads and printDebug; while it is
     * true, every call writes one log line.
     */
    private static final boolean DEBUG = true;
    private CharSequence mCharSequence;
    private ColorStateList mTextColors;
    private TextPaint mErrorPaint;

    public CommonEditBox2(Context context) {
        super(context);
    }

    public CommonEditBox2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEditBox2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonEditBox2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setError(CharSequence error) {
        // The platform applies the error first, so the log records a value already in effect; a
        // null error, which clears it, is logged as the text null.
        super.setError(error);
        if (DEBUG) {
            Log.e(TAG, "setError: " + error);
        }
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        if (DEBUG) {
            Log.e(TAG, "setError: " + error + " " + icon);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void printDebug(String info) {
        if (DEBUG) {
            Log.e(TAG, info);
        }
    }

    public android.widget.EditText getEditText() {
        return this;
    }
}
