package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;

/**
 * For a TextView that shows a date in the date_format pattern: a click opens the date picker on
 * that date and writes the picked date back in the same pattern.
 */
public class OnDatePickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        final TextView textView = (TextView) v;
        final SimpleDateFormat format = new SimpleDateFormat(v.getContext().getString(R.string.date_format), Locale.getDefault());
        Date date;
        try {
            date = format.parse(textView.getText().toString());
        } catch (ParseException e) {
            date = null;
        }
        new DatePickerDialog(v.getContext()).builder().setDate(date)
                .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                    @Override
                    public void onPicked(int year, int month, int day) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(year, month - 1, day);
                        textView.setText(format.format(c.getTime()));
                    }
                }).show();
    }
}
