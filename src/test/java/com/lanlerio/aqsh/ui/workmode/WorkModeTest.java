package com.lanlerio.aqsh.ui.workmode;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.SettingModule;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** The work mode screen tells the watch its new reporting interval and saves it on the server and the phone. */
@RunWith(RobolectricTestRunner.class)
public class WorkModeTest {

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
    public void powerSavingReportsHourly() {
        session.stub("record?table=SetInfo&did=" + session.device.did + "&upinterval=60");
        WorkModeActivity screen = session.open("SecurityGuard://device/workmode");
        WatchSession.await(() -> screen.findViewById(R.id.tv_follow).isSelected());
        screen.findViewById(R.id.layout_saving).performClick();
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();

        assertEquals("D1", session.lastCommand());
        assertEquals("3600", session.commands().get(0).get("param1"));
        WatchSession.await(() -> session.setting().upinterval == 3600);
        WatchSession.await(() -> {
            Setting saved = new SettingModule().queryByDid(session.device.did);
            return saved != null && saved.upinterval == 3600;
        });
    }

    @Test
    public void aWatchWithoutFollowModeDoesNotOfferIt() {
        session.device.YF = 0;
        WorkModeActivity screen = session.open("SecurityGuard://device/workmode");
        assertEquals(View.GONE, screen.findViewById(R.id.layout_follow).getVisibility());
    }
}
