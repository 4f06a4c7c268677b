package com.lanlerio.aqsh.ui.health.sleep;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Sleep setting: the night's time slot, sent to the watch and the server. */
@RunWith(RobolectricTestRunner.class)
public class SleepSettingTest {
    private static final String PHONE = "13800138063";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aNightSlotIsSentToTheWatchAndKept() throws Exception {
        rig.record("HealthSet", "sleeptime=20:00-06:00");
        Activity screen = DeviceRig.open(SleepSettingActivity.class, "device/health/sleep_setting");
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The watch's slot from the server shows before it is changed.
        DeviceRig.until(() -> rows.getChildAt(0).findViewById(R.id.data) != null
                && "20:00-06:00".equals(((TextView) rows.getChildAt(0).findViewById(R.id.data)).getText().toString()));
        pickNineToSeven(rows);
        assertEquals("21:00-07:00", ((TextView) rows.getChildAt(0).findViewById(R.id.data)).getText().toString());

        ((CompoundButton) rows.getChildAt(0).findViewById(R.id.switch_compat)).setChecked(true);
        screen.findViewById(R.id.btn_ok).performClick();
        final Device device = rig.app.getCurrentDevice();
        DeviceRig.until(() -> "21:00-07:00".equals(SecuritySDK.findHealthSet(device.didId, device.did).toBlocking().first().data.get(0).sleeptime));
        assertEquals(HealthSet.OPEN, SecuritySDK.findHealthSet(device.didId, device.did).toBlocking().first().data.get(0).sleepopen);
        List<Map<String, Object>> sent = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        assertEquals("D15", sent.get(0).get("com"));
        assertEquals("21000700", sent.get(0).get("param1"));
    }

    @Test
    public void aSlotSavedSwitchedOffKeepsItsTimeOnTheServer() throws Exception {
        rig.record("HealthSet", "sleeptime=20:00-06:00");
        Activity screen = DeviceRig.open(SleepSettingActivity.class, "device/health/sleep_setting");
        final RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recycler_view);
        DeviceRig.until(() -> rows.getChildAt(0).findViewById(R.id.data) != null);
        pickNineToSeven(rows);

        // The slot stays off: the watch gets no time, the server keeps the chosen one.
        screen.findViewById(R.id.btn_ok).performClick();
        final Device device = rig.app.getCurrentDevice();
        DeviceRig.until(() -> "21:00-07:00".equals(SecuritySDK.findHealthSet(device.didId, device.did).toBlocking().first().data.get(0).sleeptime));
    }

    /** Opens the first slot's picker and chooses 21:00-07:00. */
    private static void pickNineToSeven(RecyclerView rows) {
        rows.getChildAt(0).performClick();
        DeviceRig.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(21);
        ((WheelView) picker.findViewById(R.id.hour2)).setCurrentItem(7);
        picker.findViewById(R.id.ok).performClick();
        DeviceRig.settle();
    }
}
