package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.TimePickerDialog;

/**
 * For a TextView that shows a time as "HH:mm": a click opens the time picker on that time and
 * writes the picked time back in the same form.
 */
public class OnTimePickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        final TextView textView = (TextView) v;
        Date date;
        try {
            date = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(textView.getText().toString());
        } catch (ParseException e) {
            date = null;
        }
        new TimePickerDialog(v.getContext()).builder().setDate(date)
                .setTimePickListener(new TimePickerDialog.TimePickerListener() {
                    @Override
                    public void onPicked(int hour, int minute) {
                        textView.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", hour, minute));
                    }
                }).show();
    }
}
