package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;

import java.util.List;
import java.util.Map;

/** Screens the old-style pages open: step and sleep settings, heart-rate history, the fall alarm switches. */
@RunWith(RobolectricTestRunner.class)
public class HealthOldScreensTest {
    private static final String PHONE = "13800138064";
    private final DeviceRig rig = new DeviceRig();
    private Device device;
    private ServiceController<RxBusService> bus;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        device = rig.app.getCurrentDevice();
    }

    @After
    public void tearDown() {
        // The bus service stays subscribed to the RxBus singleton, which outlives the test: later tests' events would reach it.
        if (bus != null) bus.destroy();
        rig.stop();
    }

    /** Opened the way its caller opens it: an Intent naming the screen. */
    private <T extends Activity> T open(Class<T> cls) {
        T screen = Robolectric.buildActivity(cls, new Intent(rig.app, cls)).setup().get();
        DeviceRig.settle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private HealthSet serverSetting() {
        return SecuritySDK.findHealthSet(device.didId, device.did).toBlocking().first().data.get(0);
    }

    @Test
    public void stepCalTakesAWeightInRange() throws Exception {
        rig.record("HealthSet", "weight=40&stepover=60");
        final StepCalActivity screen = open(StepCalActivity.class);
        DeviceRig.until(() -> "40".equals(text(screen, R.id.step_cal_tv_weight)));
        screen.findViewById(R.id.layout_step_weight).performClick();
        DeviceRig.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        CommonEditBox box = (CommonEditBox) prompt.findViewById(R.id.edit_box);
        EditText weight = box.getEditText();
        weight.setText("5");
        prompt.findViewById(R.id.btn_pos).performClick();
        DeviceRig.settle();
        assertTrue(prompt.isShowing());
        assertEquals(screen.getString(R.string.step_cal_error_weight), ((TextView) box.findViewById(R.id.error)).getText().toString());
        assertEquals(40, serverSetting().weight);

        weight.setText("45");
        prompt.findViewById(R.id.btn_pos).performClick();
        DeviceRig.until(() -> serverSetting().weight == 45);
        DeviceRig.until(() -> "45".equals(text(screen, R.id.step_cal_tv_weight)));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void sleepCalSwitchSendsTheKeptSlot() throws Exception {
        rig.record("HealthSet", "sleeptime=22:00-06:00&sleepopen=1");
        final SleepCalActivity screen = open(SleepCalActivity.class);
        final SwitchCompat on = (SwitchCompat) screen.findViewById(R.id.sleep_cal_cb_switch);
        DeviceRig.until(() -> "22:00-06:00".equals(text(screen, R.id.sleep_cal_tv_time_slot)));
        assertFalse(on.isChecked());
        long now = SystemClock.uptimeMillis();
        on.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DeviceRig.until(on::isChecked);
        assertEquals(HealthSet.OPEN, serverSetting().sleepopen);
        List<Map<String, Object>> sent = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        assertEquals("22000600", sent.get(0).get("param1"));
    }

    @Test
    public void heartRateHistoryShowsOneDayAtATime() throws Exception {
        // The app runs this service from its start: it answers the screen's queries.
        bus = Robolectric.buildService(RxBusService.class).create();
        rig.record("BpmInfo", "bpm=72&createtime=" + DeviceRig.at(0, 8, 10, true));
        rig.record("BpmInfo", "bpm=130&createtime=" + DeviceRig.at(0, 9, 30, true));
        rig.record("BpmInfo", "bpm=55&createtime=" + DeviceRig.at(1, 20, 0, true));
        final BpmHistoryActivity screen = open(BpmHistoryActivity.class);
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 2);
        assertEquals("08:10", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        assertEquals(screen.getString(R.string.health_bpm_value_format, 72), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_data)).getText().toString());
        assertEquals(screen.getString(R.string.higher), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
        assertFalse(screen.findViewById(R.id.next_date).isEnabled());

        screen.findViewById(R.id.pre_date).performClick();
        DeviceRig.until(() -> rows.getChildCount() == 1
                && screen.getString(R.string.lower).contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText()));
        assertTrue(screen.findViewById(R.id.next_date).isEnabled());
    }

    @Test
    public void fallAlarmSwitchesShowAndSetTheServersState() throws Exception {
        rig.record("TumbleSwitch", "warn_flag=1&call_flag=0");
        final FallsOldActivity screen = open(FallsOldActivity.class);
        final SwitchCompat remind = (SwitchCompat) screen.findViewById(R.id.switch_compat);
        final SwitchCompat call = (SwitchCompat) screen.findViewById(R.id.switch_calls);
        DeviceRig.until(() -> remind.isChecked() && !call.isChecked());

        screen.findViewById(R.id.tv_falls_calls).performClick();
        DeviceRig.until(() -> screen.getString(R.string.setting_successed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SecuritySDK.findTumbleSwitch(device.did, rig.app.getUser_2().id).toBlocking().first().data.call_flag);
        assertEquals(1, SecuritySDK.findTumbleSwitch(device.did, rig.app.getUser_2().id).toBlocking().first().data.warn_flag);
        assertTrue(call.isChecked());
    }
}
