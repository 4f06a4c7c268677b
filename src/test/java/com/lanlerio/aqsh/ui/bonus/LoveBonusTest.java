package com.lanlerio.aqsh.ui.bonus;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** Love bonus: the hearts go to the watch and are kept on the user's account. */
@RunWith(RobolectricTestRunner.class)
public class LoveBonusTest {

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
    public void heartsAreSentAndKept() {
        LoveBonusActivity screen = session.open("SecurityGuard://device/loveBonus");
        EditText value = screen.findViewById(R.id.value);
        WatchSession.await(() -> "0".equals(value.getText().toString()));
        screen.findViewById(R.id.btn_add).performClick();
        screen.findViewById(R.id.btn_add).performClick();
        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();

        assertEquals("D23", session.lastCommand());
        assertEquals("2", session.commands().get(0).get("param1"));
        WatchSession.await(() -> SecuritySDK.findUserInfo(session.app.getUser_2().id, null, null, null)
                .toBlocking().first().data.get(0).redheart == 2);
    }
}
