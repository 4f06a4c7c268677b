package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builder-style front of com.lanlerio.library.ui.picker.TimeSlotPickerDialog: a start and an end
 * time on two pairs of wheels.
 */
public class TimeSlotPickerDialog {
    private Context context;
    private TimeSlotPickerListener listener;
    private int startHour, startMinute, endHour, endMinute;

    public TimeSlotPickerDialog(Context context) {
        this.context = context;
    }

    public TimeSlotPickerDialog builder() {
        return this;
    }

    public TimeSlotPickerDialog setTimeSlotPickListener(TimeSlotPickerListener l) {
        listener = l;
        return this;
    }

    /**
     * The hours and minutes of start and end are shown; a null date shows 00:00.
     */
    public TimeSlotPickerDialog setDate(Date start, Date end) {
        Calendar c = Calendar.getInstance();
        if (start != null) {
            c.setTime(start);
            startHour = c.get(Calendar.HOUR_OF_DAY);
            startMinute = c.get(Calendar.MINUTE);
        }
        if (end != null) {
            c.setTime(end);
            endHour = c.get(Calendar.HOUR_OF_DAY);
            endMinute = c.get(Calendar.MINUTE);
        }
        return this;
    }

    public void show() {
        new com.lanlerio.library.ui.picker.TimeSlotPickerDialog(context,
                new com.lanlerio.library.ui.picker.TimeSlotPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min, int hour2, int min2) {
                        if (listener != null) {
                            listener.onPicked(hour, min, hour2, min2);
                        }
                    }
                }, startHour, startMinute, endHour, endMinute, true).show();
    }

    public interface TimeSlotPickerListener {
        void onPicked(int startHour, int startMinute, int endHour, int endMinute);
    }
}
