package com.lanlerio.aqsh.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** The scene profile goes to the watch; the screen shows it chosen when opened again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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
    public void theChosenProfileIsSentAndKept() {
        ProfileActivity screen = session.open("SecurityGuard://device/profile");
        screen.findViewById(R.id.layout_3).performClick();
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();

        assertEquals("D57", session.lastCommand());
        assertEquals("3", session.commands().get(0).get("param1"));
        WatchSession.await(() -> screen.getString(R.string.send_successfully).equals(ShadowToast.getTextOfLatestToast()));
        ProfileActivity again = session.open("SecurityGuard://device/profile");
        WatchSession.await(() -> again.findViewById(R.id.tv_3).isSelected());
    }
}
