package com.lanlerio.aqsh.ui.health.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.aqsh.ui.health.HealthActivity;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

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

import java.util.List;
import java.util.Map;

/** Step settings: the counting time slots and the daily step target, sent to the watch and the server. */
@RunWith(RobolectricTestRunner.class)
public class StepSettingsTest {
    private static final String PHONE = "13800138062";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        rig.record("HealthSet", "steptime1=08:00-10:00&stepopen=2&targetstep=6000");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private HealthSet serverSetting() {
        Device device = rig.app.getCurrentDevice();
        return SecuritySDK.findHealthSet(device.didId, device.did).toBlocking().first().data.get(0);
    }

    /** Taps a slot row and picks from-to in the time slot picker. */
    private static void pick(RecyclerView rows, int row, int from, int to) {
        rows.getChildAt(row).performClick();
        DeviceRig.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(from);
        ((WheelView) picker.findViewById(R.id.hour2)).setCurrentItem(to);
        picker.findViewById(R.id.ok).performClick();
        DeviceRig.settle();
    }

    private static String slot(RecyclerView rows, int row) {
        TextView data = (TextView) rows.getChildAt(row).findViewById(R.id.data);
        return data == null ? null : data.getText().toString();
    }

    @Test
    public void aPickedSlotIsSwitchedOnAndSentToTheWatch() throws Exception {
        Activity screen = DeviceRig.open(StepSettingActivity.class, "device/health/step_setting");
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> "08:00-10:00".equals(slot(rows, 0)));

        // A slot must not end before it begins.
        pick(rows, 1, 16, 14);
        assertEquals(screen.getString(R.string.begin_time_later_than_end_time), ShadowToast.getTextOfLatestToast());
        assertEquals(null, slot(rows, 1));

        pick(rows, 1, 14, 16);
        assertEquals("14:00-16:00", slot(rows, 1));
        ((CompoundButton) rows.getChildAt(1).findViewById(R.id.switch_compat)).setChecked(true);
        screen.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> "14:00-16:00".equals(serverSetting().steptime2));
        // The first slot was left off: the watch and the server get the empty slot for it.
        assertEquals("00:00-00:00", serverSetting().steptime1);
        List<Map<String, Object>> sent = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + rig.app.getCurrentDevice().did).get("data");
        assertEquals("D16", sent.get(0).get("com"));
        assertEquals("14001600", sent.get(0).get("param2"));
    }

    @Test
    public void theTargetSetFromTheStepTabComesBackToIt() throws Exception {
        // as an earlier visit leaves it: the tab shows the stored and the fetched target, whichever comes last
        new HealthSetModule().insertOrUpdate(serverSetting());
        HealthActivity health = DeviceRig.open(HealthActivity.class, "device/health");
        final Fragment steps = health.getSupportFragmentManager().getFragments().get(0);
        final TextView target = (TextView) steps.getView().findViewById(R.id.tv_target);
        DeviceRig.until(() -> "6000".equals(target.getText().toString()));
        target.performClick();
        Intent intent = shadowOf(health).getNextStartedActivityForResult().intent;
        final StepTargetActivity screen = Robolectric.buildActivity(StepTargetActivity.class, intent).setup().get();
        DeviceRig.until(() -> "6000".equals(((TextView) screen.findViewById(R.id.tv_target)).getText().toString()));

        ((WheelPicker) screen.findViewById(R.id.wheel_view)).setSelectedItemPosition(14);
        screen.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> serverSetting().targetstep == 8000);
        screen.finish();
        shadowOf(health).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        DeviceRig.until(() -> "8000".equals(target.getText().toString()));
    }
}
