package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.OnItemSelectedListener;
import com.galtenix.ui.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Bottom sheet with year, month, day, hour and minute wheels. builder() must be called first. The
 * day wheel holds as many days as the chosen month has.
 */
public class DateTimePickerDialog {
    private static final int MIN_YEAR = 1900;

    private Context context;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView min;
    private View submit;
    private Dialog dialog;

    public DateTimePickerDialog(Context context) {
        this.context = context;
    }

    public DateTimePickerDialog builder() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null, false);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);
        hour = (WheelView) view.findViewById(R.id.hour);
        min = (WheelView) view.findViewById(R.id.min);
        submit = view.findViewById(R.id.ok);

        // Year index 0 is 1900, month index 0 is January, day index 0 is the 1st.
        year.setAdapter(new NumericWheelAdapter(MIN_YEAR, 2100, "%04d"));
        month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        day.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        OnItemSelectedListener yearMonthListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        year.setOnItemSelectedListener(yearMonthListener);
        month.setOnItemSelectedListener(yearMonthListener);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /** Rebuilds the day wheel for the chosen year and month; a day past the month's end moves to its last day. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(MIN_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    /**
     * Shows the date; null shows now.
     */
    public DateTimePickerDialog setDate(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        year.setCurrentItem(c.get(Calendar.YEAR) - MIN_YEAR);
        month.setCurrentItem(c.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        min.setCurrentItem(c.get(Calendar.MINUTE));
        return this;
    }

    /**
     * OK reports the chosen date and time, the month counted from 1 and the second always 0, then
     * closes the sheet.
     */
    public DateTimePickerDialog setDatePickListener(final DateTimePickerListener l) {
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (l != null) {
                    l.onPicked(MIN_YEAR + year.getCurrentItem(), month.getCurrentItem() + 1, day.getCurrentItem() + 1,
                            hour.getCurrentItem(), min.getCurrentItem(), 0);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface DateTimePickerListener {
        void onPicked(int year, int month, int day, int hour, int minute, int second);
    }
}
