package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.text.TextWatcher;

/**
 * A TextWatcher for those who only need afterTextChanged.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
