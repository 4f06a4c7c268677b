/*
 * Static helpers that attach a listener to a view. The set-style calls replace any listener
 * already on the view, while addTextChangedListener adds watchers alongside earlier ones.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class RxViewUtils {

    public static void registerOnClickListener(View v, View.OnClickListener listener, long millis) {
        v.setOnClickListener(listener);
    }

    /**
     * Delegates with 500 as the millis argument.
     */
    public static void registerOnClickListener(View v, View.OnClickListener listener) {
        registerOnClickListener(v, listener, 500);
    }

    public static void registerOnTouchListener(View v, View.OnTouchListener listener) {
        v.setOnTouchListener(listener);
    }

    public static void registerOnTextChangedListener(TextView v, TextWatcher listener) {
        v.addTextChangedListener(listener);
    }

    public static void registerOnFocusChangedListener(View v, View.OnFocusChangeListener listener) {
        v.setOnFocusChangeListener(listener);
    }
}
