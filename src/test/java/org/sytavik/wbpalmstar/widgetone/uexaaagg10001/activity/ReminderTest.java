package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.galtenix.ui.widget.CommonEditBox;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.ReminderModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ReminderEditFragment;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Voice reminders: no speech engine here (the screen says so), a typed reminder sent to the watch, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final String PHONE = "13800139005";
    private final DeviceRig rig = new DeviceRig();
    private Device device;
    private ReminderActivity screen;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        device = rig.app.getCurrentDevice();
        // As the settings list opens it.
        screen = Robolectric.buildActivity(ReminderActivity.class, new Intent()).setup().get();
        DeviceRig.settle();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> commands() throws Exception {
        return (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
    }

    private View shown(String tag) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.isHidden() ? null : fragment.getView();
    }

    @Test
    public void holdingToTalkReportsThatSpeechCannotStart() {
        View record = shown("add").findViewById(R.id.record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        DeviceRig.settle();
        assertEquals("识别失败,错误码: 21001", ShadowToast.getTextOfLatestToast());
    }

    /** The editor as a recognised sentence opens it, over the speech screen. */
    private View editor() {
        screen.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ReminderEditFragment.getInstance(null, ReminderEditFragment.CMD_ADD), "add")
                .hide(screen.getSupportFragmentManager().findFragmentByTag("add")).addToBackStack(null).commit();
        DeviceRig.settle();
        return screen.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static void type(View editor, String content) {
        editor.findViewById(R.id.content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CommonEditBox) dialog.findViewById(R.id.edit_box)).getEditText().setText(content);
        dialog.findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void aTypedReminderGoesToTheWatchAndIsListedAndDeleted() throws Exception {
        View editor = editor();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        editor.findViewById(R.id.date_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(tomorrow.get(Calendar.YEAR) - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(tomorrow.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(tomorrow.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(9);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(30);
        picker.findViewById(R.id.ok).performClick();
        type(editor, "Swim");
        editor.findViewById(R.id.ok).performClick();
        DeviceRig.until(() -> shown("list") != null);
        Map<String, Object> sent = commands().get(0);
        assertEquals("D88", sent.get("com"));
        assertEquals("09:30-1-1", sent.get("param2"));
        assertEquals(String.format("%1$tY.%1$tm.%1$td", tomorrow), sent.get("param1"));

        final RecyclerView rows = (RecyclerView) shown("list").findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 1);
        assertEquals("Swim", ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> rows.getChildCount() == 0);
        assertEquals("D89", commands().get(1).get("com"));
        assertTrue(new ReminderModule().queryAllByDid(device.did).isEmpty());
    }

    @Test
    public void aReminderNeedsALaterTimeAndSomeText() throws Exception {
        View editor = editor();
        type(editor, "Swim");
        editor.findViewById(R.id.ok).performClick();
        assertEquals(screen.getString(R.string.cannot_before_current_time), ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.date_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        picker.findViewById(R.id.ok).performClick();
        Thread.sleep(600);      // the editor takes one tap per view in half a second
        type(editor, "");
        editor.findViewById(R.id.ok).performClick();
        assertEquals(screen.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(commands().isEmpty());
    }
}
