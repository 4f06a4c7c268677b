package com.lanlerio.aqsh.ui.switchs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import java.util.HashMap;
import java.util.Map;

/** The feature switches screen saves each row's state on the server, as "type-status" pairs. */
@RunWith(RobolectricTestRunner.class)
public class FeatureSwitchesTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aFlippedRowIsSavedOnTheServer() {
        session.stub("record?table=DeviceSwitch&did=" + session.device.did + "&type=8&status=0");
        SwitchsActivity screen = session.open("SecurityGuard://device/toggleSetting");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // the first row of a watch with every feature is its positioning (type 8), shown as the server has it
        CompoundButton positioning = list.getChildAt(0).findViewById(R.id.switch_compat);
        WatchSession.await(() -> !positioning.isChecked());
        positioning.performClick();
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();

        WatchSession.await(() -> switches().get(8) == 1);
        assertEquals(Integer.valueOf(1), switches().get(3));
    }

    private Map<Integer, Integer> switches() {
        Map<Integer, Integer> states = new HashMap<>();
        for (FindDeviceSwitchResponse.DeviceSwitchInfo info : SecuritySDK.findDeviceSwitch(session.device.didId, session.device.did)
                .toBlocking().first().getData()) {
            states.put(info.getType(), info.getStatus());
        }
        return states;
    }
}
