package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.VoiceTMClockInfo;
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

/** The elder care reminders (voice clocks) of a DD:2 watch: a reminder added in the editor reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ElderCareReminderTest {
    final DeviceRig rig = new DeviceRig();
    Device device;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x&config=DD:2");
        rig.login(ElderHomeTest.PHONE);
        rig.bind(ElderHomeTest.PHONE, DeviceRig.WATCH, "Grandpa");
        device = rig.app.getCurrentDevice();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theEditorAddsAReminderAtTheServer() throws Exception {
        rig.record("VoiceTMClockInfo", "snum=1&time=08:00&content=Pills&type=2&switch_flag=2");
        // as the care reminder list's add button opens it
        final TMClockInfoSettingActivity editor = Robolectric.buildActivity(TMClockInfoSettingActivity.class,
                new Intent(rig.app, TMClockInfoSettingActivity.class)).setup().get();
        editor.findViewById(R.id.layout_content).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((CommonEditBox) prompt.findViewById(R.id.edit_box)).getEditText().setText("Walk");
        prompt.findViewById(R.id.btn_pos).performClick();
        editor.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.until(editor::isFinishing);
        List<VoiceTMClockInfo> stored = SecuritySDK.findVoiceTMClockInfo(device.didId, device.did).toBlocking().first().data;
        assertEquals(2, stored.size());
        assertEquals("Walk", stored.get(1).content);
        assertEquals(2, stored.get(1).snum);
    }

    @Test
    public void theEditorRefusesAnEmptyContent() throws Exception {
        TMClockInfoSettingActivity editor = Robolectric.buildActivity(TMClockInfoSettingActivity.class,
                new Intent(rig.app, TMClockInfoSettingActivity.class)).setup().get();
        editor.findViewById(R.id.title_right_btn).performClick();
        DeviceRig.settle();
        assertEquals(editor.getString(R.string.content_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
