package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.content.Context;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.picker.DatePickerDialog;

/**
 * The same picker as ui.util.picker.DatePickerDialog, under the name the wearer profile uses.
 */
public class DatePickerDialog1 extends DatePickerDialog {
    public DatePickerDialog1(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }
}
