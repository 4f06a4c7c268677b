package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.FindClockResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Old-style alarm clocks: the list, a slot's setting screen and its repeat days picked on their own screen. */
@RunWith(RobolectricTestRunner.class)
public class OldAlarmClockTest {
    private static final String PHONE = "13800139002";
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

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> commands() throws Exception {
        return (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
    }

    /** The list as the old home screen opens it, then the first slot's setting screen. */
    private AlarmClockSettingActivity openFirstSlot() throws Exception {
        AlarmClockActivity list = Robolectric.buildActivity(AlarmClockActivity.class, new Intent()).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> rows.getChildCount() == 3);
        assertEquals("00:00", ((TextView) rows.getChildAt(0).findViewById(R.id.value)).getText().toString());
        rows.getChildAt(0).performClick();
        return Robolectric.buildActivity(AlarmClockSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anAlarmRingsOnTheDaysPickedOnTheRepeatScreen() throws Exception {
        AlarmClockSettingActivity setting = openFirstSlot();
        setting.findViewById(R.id.rl_custom_time).performClick();
        assertTrue(((android.widget.RadioButton) setting.findViewById(R.id.diy)).isChecked());
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        RepeatDateActivity days = Robolectric.buildActivity(RepeatDateActivity.class, pick).setup().get();
        days.findViewById(R.id.rb_monday).performClick();
        DeviceRig.settle();
        days.findViewById(R.id.rb_friday).performClick();
        DeviceRig.settle();
        days.findViewById(R.id.titleBarBtnBack).performClick();
        assertTrue(days.isFinishing());
        Intent result = shadowOf(days).getResultIntent();
        assertEquals("0100010", result.getStringExtra("result"));
        shadowOf(setting).receiveResult(pick, shadowOf(days).getResultCode(), result);
        assertEquals(result.getStringExtra("dayname"), ((TextView) setting.findViewById(R.id.custom_time)).getText().toString());

        ((WheelView) setting.findViewById(R.id.hour)).setCurrentItem(6);
        ((WheelView) setting.findViewById(R.id.min)).setCurrentItem(45);
        setting.findViewById(R.id.ok).performClick();
        DeviceRig.until(setting::isFinishing);
        assertEquals("0645230100010", commands().get(0).get("param1"));
        FindClockResponse.ClockInfo saved = SecuritySDK.findClockInfo(device.didId, device.did).toBlocking().first().data.get(0);
        assertEquals("06:45", saved.clock1);
        assertEquals(3, saved.clock1type);
        assertEquals("0100010", saved.clock1week);
        assertEquals(2, saved.clock1open);
    }

    @Test
    public void customRepeatNeedsADay() throws Exception {
        AlarmClockSettingActivity setting = openFirstSlot();
        setting.findViewById(R.id.diy).performClick();
        setting.findViewById(R.id.ok).performClick();
        DeviceRig.settle();
        assertEquals(setting.getString(R.string.week_data_set_first), ShadowToast.getTextOfLatestToast());
        assertTrue(!setting.isFinishing());
        assertTrue(commands().isEmpty());
    }
}
