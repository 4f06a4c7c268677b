package com.lanlerio.aqsh.ui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.FindClockResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;

import java.util.List;
import java.util.Map;

/** Alarm and medicine clocks: the three slots from the stand-in server, setting one, switching one off. */
@RunWith(RobolectricTestRunner.class)
public class ClocksTest {
    private static final String PHONE = "13800139001";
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

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    private static CharSequence time(Activity screen, int row) {
        TextView time = (TextView) list(screen).getChildAt(row).findViewById(R.id.data);
        return time == null ? "" : time.getText();      // a slot not loaded yet is an "add" row
    }

    private static CompoundButton toggle(Activity screen, int row) {
        return (CompoundButton) list(screen).getChildAt(row).findViewById(R.id.switch_compat);
    }

    private FindClockResponse.ClockInfo server(boolean pills) {
        return (pills ? SecuritySDK.findDragClockInfo(device.didId, device.did) : SecuritySDK.findClockInfo(device.didId, device.did))
                .toBlocking().first().data.get(0);
    }

    @SuppressWarnings("unchecked")
    private String lastCommand() throws Exception {
        List<Map<String, Object>> commands = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        Map<String, Object> last = commands.get(commands.size() - 1);
        return last.get("com") + " " + last.get("param2");
    }

    private ClockListActivity open(String route) throws Exception {
        final ClockListActivity screen = DeviceRig.open(ClockListActivity.class, route);
        DeviceRig.until(() -> list(screen).getChildCount() == 3 && "00:00".contentEquals(time(screen, 1)));
        return screen;
    }

    /** Sets the second slot to the given time, daily, the way the setting screen is used. */
    private ClockSettingActivity set(ClockListActivity screen, int hour, int minute) {
        list(screen).getChildAt(1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ClockSettingActivity setting = Robolectric.buildActivity(ClockSettingActivity.class, intent).setup().get();
        ((WheelView) setting.findViewById(R.id.wv_hour)).setCurrentItem(hour);
        ((WheelView) setting.findViewById(R.id.wv_min)).setCurrentItem(minute);
        setting.findViewById(R.id.tv_daily).performClick();
        setting.findViewById(R.id.btn_ok).performClick();
        return setting;
    }

    @Test
    public void anAlarmIsSetOnTheWatchAndTheServerAndShownInTheList() throws Exception {
        final ClockListActivity screen = open("device/clock");
        final ClockSettingActivity setting = set(screen, 7, 30);
        DeviceRig.until(setting::isFinishing);
        assertEquals("D21 073022", lastCommand());
        FindClockResponse.ClockInfo saved = server(false);
        assertEquals("07:30", saved.clock2);
        assertEquals(2, saved.clock2type);
        assertEquals(2, saved.clock2open);

        shadowOf(screen).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        DeviceRig.until(() -> "07:30".contentEquals(time(screen, 1)) && toggle(screen, 1).isChecked());

        // The row's switch turns the alarm off on the watch and at the server.
        toggle(screen, 1).setChecked(false);
        DeviceRig.until(() -> server(false).clock2open == 1);
        assertEquals("D21 07301", lastCommand());
    }

    @Test
    public void medicineRemindersGoToTheirOwnSlotsAndTwoAlikeAreRefused() throws Exception {
        final ClockListActivity screen = open("device/takePills?PARAM=1");
        assertEquals(screen.getString(R.string.clock_take_pills), ((TextView) screen.findViewById(R.id.titleBarBtnTitle)).getText());
        final ClockSettingActivity setting = set(screen, 8, 0);
        DeviceRig.until(setting::isFinishing);
        assertEquals("D87 080022", lastCommand());
        assertEquals("08:00", server(true).clock2);
        assertEquals("00:00", server(false).clock2);

        // Slot 1 at 08:00 as well rings at the same time on the same days: refused, nothing sent.
        shadowOf(screen).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        DeviceRig.until(() -> "08:00".contentEquals(time(screen, 1)));
        list(screen).getChildAt(0).performClick();
        ClockSettingActivity first = Robolectric.buildActivity(ClockSettingActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ((WheelView) first.findViewById(R.id.wv_hour)).setCurrentItem(8);
        first.findViewById(R.id.tv_daily).performClick();
        first.findViewById(R.id.btn_ok).performClick();
        DeviceRig.settle();
        assertEquals(first.getString(R.string.clock_can_not_repeat), ShadowToast.getTextOfLatestToast());
        assertTrue(!first.isFinishing());
        assertEquals("00:00", server(true).clock1);
    }

    @Test
    public void mondayToFridayIsShownAsWeekdays() throws Exception {
        final ClockListActivity screen = open("device/clock");
        list(screen).getChildAt(1).performClick();
        ClockSettingActivity setting = Robolectric.buildActivity(ClockSettingActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ((WheelView) setting.findViewById(R.id.wv_hour)).setCurrentItem(7);
        setting.findViewById(R.id.tv_diy).performClick();
        android.view.ViewGroup days = (android.view.ViewGroup) setting.findViewById(R.id.layout);
        for (int i = 0; i < 5; i++) days.getChildAt(i).performClick();     // Monday to Friday
        setting.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(setting::isFinishing);
        assertEquals("0111110", server(false).clock2week);

        shadowOf(screen).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        DeviceRig.until(() -> screen.getString(R.string.clock_weekday).contentEquals(
                ((TextView) list(screen).getChildAt(1).findViewById(R.id.tv_week)).getText()));
    }
}
