package com.lanlerio.aqsh.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.FindScheduleInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.UpdateCourseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Course;

import java.util.List;
import java.util.Map;

/** Class schedule: a course added on the table, its detail screen deleting it, the class times set. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private static final String PHONE = "13800139003";
    private final DeviceRig rig = new DeviceRig();
    private Device device;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        device = rig.app.getCurrentDevice();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private FindScheduleInfoResponse.Schedule server() {
        return SecuritySDK.findScheduleInfo(device.didId, device.did).toBlocking().first().data.get(0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastCommand() throws Exception {
        List<Map<String, Object>> commands = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        return commands.get(commands.size() - 1);
    }

    /** Taps the table in the middle of the cell of a weekday column and a section row. */
    private static void tap(View table, int day, int section) {
        float x = table.getWidth() * (day + 0.5f) / 5, y = table.getHeight() * (section + 0.5f) / 8;
        long now = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        DeviceRig.settle();
    }

    /** Types into the open prompt dialog and confirms it. */
    private static void prompt(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_prompt)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static ScheduleCell cell(Activity screen, String course) {
        ScheduleTable table = (ScheduleTable) screen.findViewById(R.id.schedule_table);
        for (int i = 0; i < table.getChildCount(); i++) {
            View child = table.getChildAt(i);
            if (child instanceof ScheduleCell && child.getVisibility() == View.VISIBLE && course.contentEquals(((TextView) child).getText())) {
                return (ScheduleCell) child;
            }
        }
        return null;
    }

    @Test
    public void aCourseIsAddedOnTheTableAndDeletedFromItsDetail() throws Exception {
        final ScheduleActivity screen = DeviceRig.open(ScheduleActivity.class, "device/schedule");
        View table = screen.findViewById(R.id.schedule_table);
        tap(table, 1, 2);
        View add = screen.findViewById(R.id.btn_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        DeviceRig.settle();
        prompt("Math");
        DeviceRig.until(() -> cell(screen, "Math") != null);
        assertEquals("2_3_Math", server().schedule);
        assertEquals("D79", lastCommand().get("com"));

        cell(screen, "Math").performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(1, intent.getIntExtra("PARAM4", -1));
        assertEquals(2, intent.getIntExtra("PARAM5", -1));
        final ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        assertEquals("Math", ((TextView) detail.findViewById(R.id.tv_schedule)).getText().toString());
        detail.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.until(detail::isFinishing);
        assertEquals("", server().schedule);

        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), null);
        DeviceRig.until(() -> cell(screen, "Math") == null);
    }

    @Test
    public void aCourseDialogTheSystemRecreatesShowsItsCourseAgain() {
        Course course = new Course();
        course.course = "Math";
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        UpdateCourseFragment.getInstance(course, "08:00-08:45", null).show(controller.get().getSupportFragmentManager(), UpdateCourseFragment.TAG);
        DeviceRig.settle();
        BaseActivity again = controller.recreate().get();
        DeviceRig.settle();
        Dialog dialog = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag(UpdateCourseFragment.TAG)).getDialog();
        assertEquals("Math", ((EditText) dialog.findViewById(R.id.course_update_course)).getText().toString());
        assertEquals("08:00-08:45", ((TextView) dialog.findViewById(R.id.course_update_timepicker)).getText().toString());
    }

    private static void pickSlot(Activity screen, int id, int sh, int sm, int eh, int em) {
        screen.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(sh);
        ((WheelView) dialog.findViewById(R.id.min)).setCurrentItem(sm);
        ((WheelView) dialog.findViewById(R.id.hour2)).setCurrentItem(eh);
        ((WheelView) dialog.findViewById(R.id.min2)).setCurrentItem(em);
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void classTimesAreSentOnlyWhenNoTwoOverlap() throws Exception {
        ScheduleActivity screen = DeviceRig.open(ScheduleActivity.class, "device/schedule");
        screen.findViewById(R.id.lib_tv_right).performClick();
        ScheduleTimeActivity times = Robolectric.buildActivity(ScheduleTimeActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        pickSlot(times, R.id.index_1, 8, 0, 8, 45);
        pickSlot(times, R.id.index_2, 8, 30, 9, 15);
        assertEquals("09:15", ((TextView) times.findViewById(R.id.tv_time1)).getText().toString());
        times.findViewById(R.id.btn_ok).performClick();
        assertEquals(times.getString(R.string.time_slot_error), ShadowToast.getTextOfLatestToast());

        pickSlot(times, R.id.index_2, 8, 55, 9, 40);
        times.findViewById(R.id.btn_ok).performClick();
        String sent = "08000845-08550940-00000000-00000000-00000000-00000000-00000000-00000000";
        DeviceRig.until(() -> sent.equals(server().classtime));
        assertEquals(sent, lastCommand().get("param1"));

        // A start after the end is refused in the picker itself.
        pickSlot(times, R.id.index_3, 11, 0, 10, 0);
        assertEquals(times.getString(R.string.begin_time_later_than_end_time), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) times.findViewById(R.id.index_3)).getText().toString().equals(times.getString(R.string.schedule_time_not_set)));
    }
}
