package com.lanlerio.aqsh.ui.remoteshutdown;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** Remote shutdown, and the reset the same screen sends with PARAM 1, after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class RemoteShutdownTest {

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
    public void shutdownAndResetAreSentOnConfirmation() {
        RemoteShutdownActivity screen = session.open("SecurityGuard://device/remoteShutdown");
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();
        WatchSession.latestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("D17", session.lastCommand());

        Intent reset = Routers.resolve(session.app, "SecurityGuard://device/remoteShutdown");
        reset.putExtra("PARAM", 1);
        screen = session.open(reset);
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();
        WatchSession.latestDialog().findViewById(R.id.btn_ok).performClick();
        WatchSession.await(() -> session.commands().size() == 2);
        assertEquals("D160", session.lastCommand());
    }
}
