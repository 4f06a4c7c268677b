package com.lanlerio.aqsh.ui.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** SOS numbers: the watch's three SOS numbers from the server, checked, sent to the watch and saved. */
@RunWith(RobolectricTestRunner.class)
public class SOSTest {
    private static final String PHONE = "13800138082";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Kid");
        rig.record("SetInfo", "sosnumber1=13900000005&sosnumber2=&sosnumber3=");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aNumberIsCheckedThenSentToTheWatchAndSaved() throws Exception {
        // The settings list opens this route; it names the SOS screen first (and home second).
        assertEquals(SOSActivity.class.getName(), Routers.resolve(rig.app, "SecurityGuard://device/sos").getComponent().getClassName());
        final SOSActivity screen = DeviceRig.open(SOSActivity.class, "device/sos");
        final EditText first = (EditText) screen.findViewById(R.id.edit_text1);
        EditText second = (EditText) screen.findViewById(R.id.edit_text2);
        DeviceRig.until(() -> "13900000005".equals(first.getText().toString()));
        final Device device = rig.app.getCurrentDevice();

        second.setText("12ab");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals(screen.getString(R.string.phone_format_error), second.getError().toString());
        List<Map<String, Object>> sent = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        assertTrue(sent.isEmpty());

        second.setText("13900000006");
        screen.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> {
            Setting saved = SecuritySDK.findSetInfo(device.didId, device.did).toBlocking().first().data.get(0);
            return "13900000006".equals(saved.sosnumber2) && "13900000005".equals(saved.sosnumber1);
        });
        sent = (List<Map<String, Object>>) rig.get("__stub/commands?did=" + device.did).get("data");
        assertEquals("D7", sent.get(0).get("com"));
        assertEquals("13900000006", sent.get(0).get("param2"));
    }

    @Test
    public void numbersAreSentAfterASettingLoadBringsNothing() throws Exception {
        final SOSActivity screen = DeviceRig.open(SOSActivity.class, "device/sos");
        final EditText first = (EditText) screen.findViewById(R.id.edit_text1);
        DeviceRig.until(() -> "13900000005".equals(first.getText().toString()));
        final Device device = rig.app.getCurrentDevice();

        screen.onSettingLoaded(null);
        first.setText("13900000007");
        screen.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> "13900000007".equals(SecuritySDK.findSetInfo(device.didId, device.did).toBlocking().first().data.get(0).sosnumber1));
    }
}
