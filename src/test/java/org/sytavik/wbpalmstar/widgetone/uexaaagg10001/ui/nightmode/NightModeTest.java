package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.nightmode;

import static org.junit.Assert.assertEquals;

import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** Night mode is switch type 10, saved on the server with the other switches. */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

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
    public void turningNightModeOffSavesType10Off() {
        NightModeActivity screen = session.open("SecurityGuard://nightmode");
        // a watch that reported no type 10 shows night mode on
        Switch night = screen.findViewById(R.id.switch_night);
        WatchSession.await(night::isChecked);
        night.performClick();

        WatchSession.await(() -> nightMode() == 0);
    }

    private int nightMode() {
        for (FindDeviceSwitchResponse.DeviceSwitchInfo info : SecuritySDK.findDeviceSwitch(session.device.didId, session.device.did)
                .toBlocking().first().getData()) {
            if (info.getType() == 10) return info.getStatus();
        }
        return -1;
    }
}
