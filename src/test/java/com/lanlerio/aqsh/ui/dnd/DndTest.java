package com.lanlerio.aqsh.ui.dnd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;

import java.util.List;
import java.util.Map;

/** Do-not-disturb: three class-time slots set on the watch and at the server, one switched off. */
@RunWith(RobolectricTestRunner.class)
public class DndTest {
    private static final String PHONE = "13800139004";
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

    private Setting server() {
        return SecuritySDK.findSetInfo(device.didId, device.did).toBlocking().first().data.get(0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastCommand() throws Exception {
        List<Map<String, Object>> commands = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        return commands.get(commands.size() - 1);
    }

    private static RecyclerView rows(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    private static String slot(Activity screen, int row) {
        TextView data = (TextView) rows(screen).getChildAt(row).findViewById(R.id.data);
        return data == null ? null : data.getText().toString();
    }

    /** The screen as the device menu opens it, once the watch's settings have come (they are kept locally first). */
    private DndActivity1 open() throws Exception {
        DndActivity1 screen = DeviceRig.open(DndActivity1.class, "device/dnd");
        DeviceRig.until(() -> new SettingModule().queryByDid(device.did) != null);
        DeviceRig.settle();
        return screen;
    }

    private static void pick(Activity screen, int row, int sh, int sm, int eh, int em) {
        rows(screen).getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(sh);
        ((WheelView) dialog.findViewById(R.id.min)).setCurrentItem(sm);
        ((WheelView) dialog.findViewById(R.id.hour2)).setCurrentItem(eh);
        ((WheelView) dialog.findViewById(R.id.min2)).setCurrentItem(em);
        dialog.findViewById(R.id.ok).performClick();
        DeviceRig.settle();
    }

    @Test
    public void slotsAreSetOnTheWatchAndShownAgainAndOneIsSwitchedOff() throws Exception {
        DndActivity1 screen = open();
        pick(screen, 0, 8, 0, 12, 0);
        pick(screen, 1, 14, 0, 16, 30);
        assertEquals("08:00 - 12:00", slot(screen, 0));
        screen.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> "14:00-16:30".equals(server().dnd2));
        assertEquals("08:00-12:00", server().dnd1);
        assertEquals("00:00-00:00", server().dnd3);
        assertEquals("08001200", lastCommand().get("param1"));

        final DndActivity1 again = open();
        DeviceRig.until(() -> "14:00 - 16:30".equals(slot(again, 1)));
        CompoundButton on = (CompoundButton) rows(again).getChildAt(0).findViewById(R.id.switch_compat);
        assertEquals(true, on.isChecked());
        on.setChecked(false);
        again.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> "00:00-00:00".equals(server().dnd1));
        assertEquals("14:00-16:30", server().dnd2);
    }

    @Test
    public void aSlotMustNotEndBeforeItStarts() throws Exception {
        DndActivity1 screen = open();
        pick(screen, 0, 22, 0, 7, 0);
        assertEquals(screen.getString(R.string.begin_time_later_than_end_time), ShadowToast.getTextOfLatestToast());
        assertEquals(null, slot(screen, 0));
    }
}
