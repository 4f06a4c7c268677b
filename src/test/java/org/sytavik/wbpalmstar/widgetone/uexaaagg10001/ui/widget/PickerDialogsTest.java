package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TimePicker;

import com.galtenix.ui.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.picker.DatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The pickers behind clocks, reminders, quiet times and health dates report the values on their wheels. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {
    private Activity activity;
    private int[] picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Turns a wheel by whole items, as a finger drags it upwards. */
    private static void turn(WheelView wheel, int items) {
        float step = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= items; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * i, MotionEvent.ACTION_MOVE, 10, y - step * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * items + 300, MotionEvent.ACTION_UP, 10, y - step * items, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void timeWheelsReportTheTurnedHourAndDismiss() {
        new TimePickerDialog(activity).builder()
                .setDate(new GregorianCalendar(2020, 0, 1, 8, 30).getTime())
                .setTimePickListener(new TimePickerDialog.TimePickerListener() {
                    @Override
                    public void onPicked(int hour, int minute) {
                        picked = new int[]{hour, minute};
                    }
                }).show();
        Dialog dialog = shown();
        turn((WheelView) dialog.findViewById(R.id.hour), 2);
        dialog.findViewById(R.id.ok).performClick();
        assertArrayEquals(new int[]{10, 30}, picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateTimeDayFollowsTheMonthLength() {
        new DateTimePickerDialog(activity).builder()
                .setDate(new GregorianCalendar(2021, Calendar.JANUARY, 31, 7, 5).getTime())
                .setDatePickListener(new DateTimePickerDialog.DateTimePickerListener() {
                    @Override
                    public void onPicked(int year, int month, int day, int hour, int minute, int second) {
                        picked = new int[]{year, month, day, hour, minute, second};
                    }
                }).show();
        Dialog dialog = shown();
        turn((WheelView) dialog.findViewById(R.id.month), 1);
        dialog.findViewById(R.id.ok).performClick();
        assertArrayEquals(new int[]{2021, 2, 28, 7, 5, 0}, picked);
    }

    @Test
    public void healthDateKeepsItsDayWhenTheMonthTurns() {
        new org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog(activity).builder()
                .setDate(new GregorianCalendar(2021, Calendar.JANUARY, 15).getTime())
                .setDatePickListener((year, month, day) -> picked = new int[]{year, month, day}).show();
        Dialog dialog = shown();
        turn((WheelView) dialog.findViewById(R.id.month), 1);
        dialog.findViewById(R.id.ok).performClick();
        assertArrayEquals(new int[]{2021, 2, 15}, picked);
    }

    @Test
    public void timeSlotAndDatePickersHandBackTheirStartValues() {
        new TimeSlotPickerDialog(activity).builder()
                .setTimeSlotPickListener(new TimeSlotPickerDialog.TimeSlotPickerListener() {
                    @Override
                    public void onPicked(int sh, int sm, int eh, int em) {
                        picked = new int[]{sh, sm, eh, em};
                    }
                })
                .setDate(new GregorianCalendar(2020, 0, 1, 22, 0).getTime(), new GregorianCalendar(2020, 0, 1, 6, 30).getTime())
                .show();
        shown().findViewById(R.id.ok).performClick();
        assertArrayEquals(new int[]{22, 0, 6, 30}, picked);

        // Calendar months (0-based) both ways, as the health pages use them.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(TimePicker view, int year, int month, int dayOfMonth) {
                picked = new int[]{year, month, dayOfMonth};
            }
        }, 2019, Calendar.DECEMBER, 25).setTitle("t").build().show();
        shown().findViewById(R.id.ok).performClick();
        assertArrayEquals(new int[]{2019, Calendar.DECEMBER, 25}, picked);
    }
}
