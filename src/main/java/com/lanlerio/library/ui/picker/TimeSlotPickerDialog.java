/*
 * Shows a bottom-anchored dialog with two hour/minute wheel pairs for picking a start and an end
 * time of day, and reports both when the user confirms. The constructor inflates the layout, fills
 * the four wheels and wires both buttons, so the object can be shown at once. setHourLabel,
 * setMinLabel and build only change the wheel labels. The confirm handler reads only the wheel
 * positions, and either button dismisses the dialog.
 */
package com.lanlerio.library.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;

import com.mirovan.guanailiao.R;
import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.WheelView;

public class TimeSlotPickerDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private View cancel;
    private View submit;

    private OnTimeSetListener mOnTimeSetListener;
    /**
     * Initial start time; the end time goes straight to its wheels and is not kept in a field.
     */
    private int mHourOfDay, mMin;
    private WheelView mHourWheel;
    private WheelView mMinWheel;
    private WheelView mHourWheel2;
    private WheelView mMinWheel2;
    private String mHourLabel;
    private String mMinLabel;
    private boolean mIs24HourView = true;

    public TimeSlotPickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, int hourOfDay2, int minute2, boolean is24HourView) {
        this.context = context;
        mOnTimeSetListener = callBack;
        mHourOfDay = hourOfDay;
        mMin = minute;
        mIs24HourView = is24HourView;
        display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_time_lot_picker, null, false);
        // Makes the content at least as wide as the default display so the sheet spans the screen.
        view.setMinimumWidth(display.getWidth());
        mHourWheel = (WheelView) view.findViewById(R.id.hour);
        mMinWheel = (WheelView) view.findViewById(R.id.min);
        mHourWheel2 = (WheelView) view.findViewById(R.id.hour2);
        mMinWheel2 = (WheelView) view.findViewById(R.id.min2);
        submit = view.findViewById(R.id.ok);
        cancel = view.findViewById(R.id.cancel);

        // Each adapter starts at 0, so a wheel's item index equals the value it shows; for example
        // index 7 is shown as "07". This lets setCurrentItem take the hour or minute directly.
        mHourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        mMinWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        mHourWheel2.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        mMinWheel2.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mHourWheel.setCurrentItem(mHourOfDay);
        mMinWheel.setCurrentItem(mMin);

        mHourWheel2.setCurrentItem(hourOfDay2);
        mMinWheel2.setCurrentItem(minute2);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            // Anchors the sheet to the bottom edge; with zero offsets it sits flush against it.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }
        // Cancel closes the dialog without calling the listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes read here are the chosen values themselves, because the adapters
                // begin at 0.
                int hour = mHourWheel.getCurrentItem();
                int min = mMinWheel.getCurrentItem();

                int hour2 = mHourWheel2.getCurrentItem();
                int min2 = mMinWheel2.getCurrentItem();
                if (mOnTimeSetListener != null) {
                    // No TimePicker exists in this dialog, so the first argument is always null.
                    mOnTimeSetListener.onTimeSet(null, hour, min, hour2, min2);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets the label on both hour wheels at once and returns this for chaining.
     */
    public TimeSlotPickerDialog setHourLabel(String label) {
        mHourLabel = label;
        mHourWheel.setLabel(mHourLabel);
        mHourWheel2.setLabel(mHourLabel);
        return this;
    }

    public TimeSlotPickerDialog setMinLabel(String label) {
        mMinLabel = label;
        mMinWheel.setLabel(mMinLabel);
        mMinWheel2.setLabel(mMinLabel);
        return this;
    }

    /**
     * Re-applies the stored labels to all four wheels; a label that was never set is applied as
     * null.
     */
    public TimeSlotPickerDialog build() {
        if (mHourWheel != null) {
            mHourWheel.setLabel(mHourLabel);
        }

        if (mHourWheel2 != null) {
            mHourWheel2.setLabel(mHourLabel);
        }

        if (mMinWheel != null) {
            mMinWheel.setLabel(mMinLabel);
        }

        if (mMinWheel2 != null) {
            mMinWheel2.setLabel(mMinLabel);
        }

        return this;
    }

    /**
     * Can be called right after construction, since the constructor already built the content and
     * listeners.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Receives the start hour and minute first, then the end hour and minute, each as a wheel
     * value.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker timePicker, int hour, int min, int hour2, int min2);
    }

}
