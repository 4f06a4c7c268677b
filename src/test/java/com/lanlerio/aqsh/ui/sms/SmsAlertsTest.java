package com.lanlerio.aqsh.ui.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanlerio.model.entity.Setting;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** SMS alerts: the number and the chosen alerts go to the watch, then to the server. */
@RunWith(RobolectricTestRunner.class)
public class SmsAlertsTest {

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
    public void theNumberAndTheLowBatteryAlertAreSent() {
        session.stub("record?table=SetInfo&did=" + session.device.did + "&centernumber=13900000001");
        SMSActivity screen = session.open("SecurityGuard://device/smsSetting");
        EditText phone = screen.findViewById(R.id.et_phone);
        WatchSession.await(() -> "13900000001".equals(phone.getText().toString()));
        phone.setText("13912345678");
        screen.findViewById(R.id.sb_tv_battery).performClick();
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();

        WatchSession.await(() -> "13912345678".equals(session.setting().centernumber));
        Setting setting = session.setting();
        assertEquals(2, setting.batteryopen);
        assertEquals(1, setting.sosopen);
        assertTrue(session.commandCodes().containsAll(java.util.Arrays.asList("D5", "D10", "D19", "D28")));
    }

    @Test
    public void aBadNumberIsMarkedAndNothingIsSent() {
        SMSActivity screen = session.open("SecurityGuard://device/smsSetting");
        EditText phone = screen.findViewById(R.id.et_phone);
        phone.setText("12ab");
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();

        assertNotNull(phone.getError());
        assertTrue(session.commands().isEmpty());
    }
}
