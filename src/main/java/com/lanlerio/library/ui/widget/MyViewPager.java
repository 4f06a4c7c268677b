package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing; the constructors forward to the app's MyViewPager.
 */
public class MyViewPager extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
