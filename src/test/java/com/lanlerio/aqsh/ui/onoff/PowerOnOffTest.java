package com.lanlerio.aqsh.ui.onoff;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import java.util.List;

/** Scheduled power off: switching the row on saves it, with its time, on the server. */
@RunWith(RobolectricTestRunner.class)
public class PowerOnOffTest {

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
    public void switchingPowerOffOnSavesIt() {
        OnOffActivity screen = session.open("SecurityGuard://device/onoff");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        WatchSession.await(() -> list.getChildCount() > 0);
        // the first row is the power-off (type 1) at 23:00
        list.getChildAt(0).findViewById(R.id.switch_compat).performClick();

        WatchSession.await(() -> !saved().isEmpty());
        OnOffInfo off = saved().get(0);
        assertEquals(1, off.type);
        assertEquals(1, off.status);
        assertEquals(23, off.hour);
    }

    private List<OnOffInfo> saved() {
        return SecuritySDK.onoff_findDidOnOffInfo(session.device.did, session.device.didId).toBlocking().first().data;
    }
}
