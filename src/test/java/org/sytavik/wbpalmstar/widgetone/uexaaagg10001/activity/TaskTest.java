package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Tasks: a task set for the watch from the task list, listed, completed when the watch asks, deleted. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private static final String PHONE = "13800139051";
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

    private List<Task> server() {
        return SecuritySDK.findTask(device.did, device.didId).toBlocking().first().data;
    }

    /** The task list as the settings grid opens it, once the server's answer is in. */
    private TaskHistoryListActivity list(final int rows) throws Exception {
        final TaskHistoryListActivity screen = Robolectric.buildActivity(TaskHistoryListActivity.class,
                new Intent(rig.app, TaskHistoryListActivity.class)).setup().get();
        DeviceRig.until(() -> rows(screen).getAdapter().getItemCount() == rows + 1 && rows(screen).getChildCount() > 0 || rows == 0 && screen.findViewById(R.id.btn_add) != null);
        return screen;
    }

    /** A date as the server keeps a task's start: today, or tomorrow. */
    private static String day(boolean tomorrow) {
        return new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + (tomorrow ? 86400000L : 0)));
    }

    private static RecyclerView rows(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    private static void pick(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A homework task at 10:00 for the given minutes, once or on the given day boxes, typed into the task screen the list opened. */
    private TaskActivity fill(Activity from, int minutes, int... days) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        return fill(Robolectric.buildActivity(TaskActivity.class, intent).setup(), minutes, days);
    }

    /** The same, typed into the task screen the controller runs. */
    private TaskActivity fill(ActivityController<TaskActivity> controller, int minutes, int... days) {
        TaskActivity task = controller.get();
        DeviceRig.settle();
        ((RecyclerView) task.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        if (days.length > 0) task.findViewById(R.id.rb_task_type_diy).performClick();
        for (int day : days) task.findViewById(day).performClick();
        pick(task.findViewById(R.id.tv_start_time), 10, 0);
        pick(task.findViewById(R.id.tv_duration_label), 0, minutes);
        task.findViewById(R.id.btn_ok).performClick();
        DeviceRig.settle();
        return task;
    }

    @Test
    public void aTaskIsSentListedSwitchedOffAndDeleted() throws Exception {
        TaskHistoryListActivity screen = list(0);
        screen.findViewById(R.id.titleBarMore).performClick();
        final TaskActivity task = fill(screen, 30);
        List<Fragment> shown = task.getSupportFragmentManager().getFragments();
        Dialog submit = ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
        assertEquals(task.getString(R.string.deviceTaskTypeHomeWork), ((TextView) submit.findViewById(R.id.tv_title)).getText().toString());
        submit.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(task::isFinishing);
        Task sent = server().get(0);
        assertEquals(Task.TYPE_HOMEWORK, sent.rwtype);
        assertEquals(1800, sent.duration);
        assertEquals("1-0000000", sent.rwcycle);
        assertEquals(Task.STATE_WAITING, sent.state);

        shadowOf(screen).receiveResult(task.getIntent(), Activity.RESULT_OK, null);
        DeviceRig.until(() -> rows(screen).getAdapter().getItemCount() == 2);
        assertEquals(screen.getString(R.string.deviceTaskStateWaiting),
                ((TextView) rows(screen).getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        // Its switch turns it off at the server; a long press deletes it there.
        rows(screen).getChildAt(0).findViewById(R.id.switch_compat).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        DeviceRig.until(() -> server().get(0).rwonoff == Task.SWITCH_OFF);
        assertEquals(1, server().size());
        rows(screen).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> server().isEmpty());
    }

    @Test
    public void aSubmitDialogTheSystemRecreatesStillSendsItsTask() throws Exception {
        TaskHistoryListActivity screen = list(0);
        screen.findViewById(R.id.titleBarMore).performClick();
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup();
        fill(controller, 30);
        final TaskActivity task = controller.recreate().get();
        DeviceRig.settle();
        List<Fragment> shown = task.getSupportFragmentManager().getFragments();
        Dialog submit = ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
        assertEquals(task.getString(R.string.deviceTaskTypeHomeWork), ((TextView) submit.findViewById(R.id.tv_title)).getText().toString());
        submit.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(task::isFinishing);
        assertEquals(1800, server().get(0).duration);
    }

    /** Opens the list's only task in its detail screen, as a tap on its row does. */
    private TaskDetailActivity openTheOnlyTask() throws Exception {
        TaskHistoryListActivity screen = list(1);
        rows(screen).getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aTaskTheWatchReportsDoneIsCompletedFromItsDetail() throws Exception {
        rig.record("renwu", "rwid=77&rwtype=2&start_time=" + day(true) + "235000&duration=300&rwcycle=1-0000000&rwonoff=1&state=4&rwdsc=Chapter%201");
        TaskDetailActivity detail = openTheOnlyTask();
        assertEquals("Chapter 1", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_complete).getVisibility());

        detail.findViewById(R.id.btn_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> server().get(0).state == Task.STATE_COMPLETE);
        DeviceRig.until(() -> detail.getString(R.string.deviceTaskStateCompleteFormat)
                .equals(((TextView) detail.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_complete).getVisibility());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());     // the server's message, not the task's state
    }

    @Test
    public void aDeleteTheServerRefusesLeavesTheTaskAsItWas() throws Exception {
        rig.record("renwu", "rwid=78&rwtype=2&start_time=" + day(true) + "235000&duration=300&rwcycle=1-0000000&rwonoff=1&state=4&rwdsc=Chapter%202");
        TaskDetailActivity detail = openTheOnlyTask();
        // Deleted meanwhile from another phone: the server answers this delete with a failure.
        SecuritySDK.deleteTask(device.did, device.didId, "78").toBlocking().first();
        detail.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> "no such task".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_complete).getVisibility());
    }

    @Test
    public void aClashingTaskAndASixthTaskAreRefused() throws Exception {
        String day = day(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 10);
        rig.record("renwu", "rwid=81&rwtype=3&start_time=" + day + "100000&duration=3600&rwcycle=1-0000000&rwonoff=1&state=1");
        TaskHistoryListActivity screen = list(1);
        screen.findViewById(R.id.titleBarMore).performClick();
        TaskActivity task = fill(screen, 30);
        // 10:00 (the next one) for half an hour falls inside the one already set: shown, nothing sent.
        assertEquals(View.VISIBLE, task.findViewById(R.id.tv_error).getVisibility());
        assertTrue(task.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(1, server().size());

        for (int i = 2; i <= 5; i++)
            rig.record("renwu", "rwid=8" + i + "&rwtype=3&start_time=" + day + "0" + i + "0000&duration=600&rwcycle=1-0000000&rwonoff=1&state=1");
        screen = list(5);
        screen.findViewById(R.id.titleBarMore).performClick();
        assertEquals(screen.getString(R.string.deviceTaskCountLessThan5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRepeatingTaskAcrossUtcMidnightClashesWithOneInsideIt() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+10"));     // 10:00 on the phone is UTC midnight
        try {
            rig.record("renwu", "rwid=91&rwtype=3&start_time=" + day(false) + "093000&duration=3600&rwcycle=2-1111111&rwonoff=1&state=1&mtime=" + DeviceRig.at(1, 0, 0, true));
            TaskHistoryListActivity screen = list(1);
            screen.findViewById(R.id.titleBarMore).performClick();
            TaskActivity task = fill(screen, 30, R.id.cb_2);
            // 10:00 to 10:30 on Mondays lies inside the daily 09:30 to 10:30: shown, nothing sent.
            assertEquals(View.VISIBLE, task.findViewById(R.id.tv_error).getVisibility());
            assertTrue(task.getSupportFragmentManager().getFragments().isEmpty());
            assertEquals(1, server().size());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
