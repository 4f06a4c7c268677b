/*
 * Builds a bottom-anchored dialog with three wheels for year, month and day. builder() must be
 * called first, because it inflates the views and creates the dialog. setDate and
 * setDatePickListener come next, then show(). Whenever the year or month wheel changes, the day
 * wheel is rebuilt, so its length matches that month's day count. The confirm button passes the
 * chosen numbers to the listener and dismisses the dialog, while cancel only dismisses.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.OnItemSelectedListener;
import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DatePickerDialog {

    private Context context;
    private Display display;

    private WheelView year;
    private WheelView month;
    private WheelView day;
    private View cancel;
    private View submit;
    private android.app.Dialog dialog;

    public DatePickerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The default display's width is used later to stretch the dialog content across the
        // screen.
        this.display = windowManager.getDefaultDisplay();
    }

    public DatePickerDialog builder() {

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null, false);

        // A minimum width equal to the display width makes the dialog fill the screen
        // horizontally.
        view.setMinimumWidth(display.getWidth());
        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);
        submit = view.findViewById(R.id.ok);
        cancel = view.findViewById(R.id.cancel);

        // Year index n shows 1900 + n, and setDate relies on this offset. Month index 0–11 lines
        // up with Calendar.MONTH.
        year.setAdapter(new NumericWheelAdapter(1900, 2100, "%04d"));
        month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // The first day wheel runs from 1 to 31 for the initial January, so index n shows day n + 1.
        day.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        OnItemSelectedListener yearMonthListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The year is read from the adapter's item text because its index is offset from
                // the year. The month index gets +1 to give the 1-based month expected here.
                day.setAdapter(new NumericWheelAdapter(1, DateUtils.getDaysOfMonth(
                        Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()).toString()), month.getCurrentItem() + 1), "%02d"));
                // Clamps the day when the new month is shorter. Day 31 (index 30) moved to a
                // 30-day month becomes index 29.
                if (day.getCurrentItem() > day.getAdapter().getItemsCount() - 1) {
                    day.setCurrentItem(day.getAdapter().getItemsCount() - 1);
                }
            }
        };
        year.setOnItemSelectedListener(yearMonthListener);
        month.setOnItemSelectedListener(yearMonthListener);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y of 0 pins the window to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * Needs builder() to have run, since submit is assigned there. The dialog still dismisses when
     * l is null.
     */
    public DatePickerDialog setDatePickListener(final DatePickerListener l) {
        submit.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
            public void onClick(View v) {
                if (l != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    // Each value is parsed from the wheel's displayed text, with a fallback taken
                    // from today's date. The month comes from the 1–12 range, so it is 1-based.
                    l.onPicked(ConvertUtils.parseInteger(year.getAdapter().getItem(year.getCurrentItem()).toString(), calendar.get(Calendar.YEAR)),
                            ConvertUtils.parseInteger(month.getAdapter().getItem(month.getCurrentItem()).toString(), calendar.get(Calendar.MONTH) - 1),
                            ConvertUtils.parseInteger(day.getAdapter().getItem(day.getCurrentItem()).toString(), calendar.get(Calendar.DATE))
                    );
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // Requires builder(), which creates the dialog.
        dialog.show();
    }

    public DatePickerDialog setDate(Date date) {


        // A null date means today.
        if (date == null)
            date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The wheel index is the year minus 1900, so 2024 selects index 124.
        year.setCurrentItem(c.get(Calendar.YEAR)-1900);
        month.setCurrentItem(c.get(Calendar.MONTH));
        // The day adapter is rebuilt before the day is set, so the index fits. For 29 February
        // 2024 the range is 1–29 and the index is 28.
        day.setAdapter(new NumericWheelAdapter(1, DateUtils.getDaysOfMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), "%02d"));
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);

        return this;
    }

    /**
     * Receives the year, the month as 1–12 and the day of the month, as parsed from the wheels.
     */
    public interface DatePickerListener {
        public void onPicked(int year, int month, int day);
    }

}
