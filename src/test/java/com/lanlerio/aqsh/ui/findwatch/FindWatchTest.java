package com.lanlerio.aqsh.ui.findwatch;

import static org.junit.Assert.assertEquals;

import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** Find the watch: once confirmed, the watch is told to ring. */
@RunWith(RobolectricTestRunner.class)
public class FindWatchTest {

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
    public void theWatchIsToldToRing() {
        FindWatchActivity screen = session.open("SecurityGuard://device/findWatch");
        screen.findViewById(R.id.submit).performClick();
        WatchSession.latestDialog().findViewById(R.id.btn_ok).performClick();

        assertEquals("D12", session.lastCommand());
    }
}
