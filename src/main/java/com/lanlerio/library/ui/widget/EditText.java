/*
 * Subclass of a same-named EditText from another package; its three constructors only pass their
 * arguments through and add no behavior.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class EditText extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.EditText {
	public EditText(Context context) {
		super(context);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
