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
import com.galtenix.ui.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Bottom sheet with an hour and a minute wheel. builder() must be called first, as in
 * DatePickerDialog.
 */
public class TimePickerDialog {
    private Context context;
    private WheelView hour;
    private WheelView min;
    private View submit;
    private Dialog dialog;

    public TimePickerDialog(Context context) {
        this.context = context;
    }

    public TimePickerDialog builder() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null, false);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        hour = (WheelView) view.findViewById(R.id.hour);
        min = (WheelView) view.findViewById(R.id.min);
        submit = view.findViewById(R.id.ok);
        // Ranges start at 0, so an item's index is its value.
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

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

    /**
     * Shows the hour and minute of the date; null shows the time now.
     */
    public TimePickerDialog setDate(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        min.setCurrentItem(c.get(Calendar.MINUTE));
        return this;
    }

    /**
     * OK reports the chosen hour and minute, then closes the sheet.
     */
    public TimePickerDialog setTimePickListener(final TimePickerListener l) {
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (l != null) {
                    l.onPicked(hour.getCurrentItem(), min.getCurrentItem());
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface TimePickerListener {
        void onPicked(int hour, int minute);
    }
}
