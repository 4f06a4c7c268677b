package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.OnItemSelectedListener;
import com.galtenix.ui.widget.wheelview.WheelView;

import java.util.Calendar;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Bottom sheet with a title and year, month and day wheels, made like
 * com.lanlerio.library.ui.picker.TimeSlotPickerDialog. The month is counted from 0 both ways, as
 * in Calendar.
 */
public class DatePickerDialog {
    private static final int MIN_YEAR = 1900;

    private Dialog dialog;
    private TextView title;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private String mTitle;

    public DatePickerDialog(Context context, final OnDateSetListener callBack, int y, int m, int d) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null, false);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        title = (TextView) view.findViewById(R.id.txt_title);
        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);

        year.setAdapter(new NumericWheelAdapter(MIN_YEAR, 2100, "%04d"));
        month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        year.setCurrentItem(y - MIN_YEAR);
        month.setCurrentItem(m);
        updateDays();
        day.setCurrentItem(d - 1);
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
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The TimePicker argument is always null.
                    callBack.onDateSet(null, MIN_YEAR + year.getCurrentItem(), month.getCurrentItem(),
                            day.getCurrentItem() + 1);
                }
                dialog.dismiss();
            }
        });
    }

    /** Rebuilds the day wheel for the chosen year and month; a day past the month's end moves to its last day. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(MIN_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    public DatePickerDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DatePickerDialog build() {
        title.setText(mTitle);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSetListener {
        void onDateSet(TimePicker view, int year, int month, int dayOfMonth);
    }
}
