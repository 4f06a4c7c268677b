package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** The watch's network state screen, opened from the elder device grid: close it, or wake the watch by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ElderOnlineStateTest {
    final DeviceRig rig = new DeviceRig();
    String did;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.get("__stub/watch?imei=" + DeviceRig.WATCH + "&model=g601x&phone=13912345678");
        rig.login(ElderHomeTest.PHONE);
        rig.bind(ElderHomeTest.PHONE, DeviceRig.WATCH, "Grandpa");
        did = rig.app.getCurrentDevice().did;
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void anOfflineWatchIsWokenBySmsToItsNumber() throws Exception {
        shadowOf(rig.app).grantPermissions(Manifest.permission.SEND_SMS);
        final ConnentCloseInternActivity screen = open(false);
        final TextView number = screen.findViewById(R.id.tv_device_id);
        DeviceRig.until(() -> "Watch number: 13912345678".contentEquals(number.getText()));

        screen.findViewById(R.id.ll_comment_close).performClick();
        DeviceRig.settle(); // ButterKnife's click debouncer re-arms on the main looper
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((com.galtenix.ui.widget.CommonEditBox) confirm.findViewById(R.id.edit_box)).getEditText().setText("13987654321");
        confirm.findViewById(R.id.btn_pos).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13987654321", sms.getDestinationAddress());
        assertEquals(StringUtils.toHexString("CS*+" + did + "*LEN*REGISTER,LOGIN"), sms.getText());
        DeviceRig.until(() -> "13987654321".equals(rig.get("__stub/watch?imei=" + DeviceRig.WATCH).get("data").toString()
                .replaceAll(".*phone=(\\d*).*", "$1")));
    }

    @Test
    public void closingTheNetworkSendsTheLogoutCommandAndLeaves() throws Exception {
        final ConnentCloseInternActivity screen = open(true);
        assertEquals(screen.getString(R.string.tv_online), ((TextView) screen.findViewById(R.id.tv_line)).getText().toString());
        screen.findViewById(R.id.ll_comment_close).performClick();
        DeviceRig.until(screen::isFinishing);
        assertTrue(rig.get("__stub/commands?did=" + did).get("data").toString()
                .contains("com=D169, param1=" + StringUtils.toHexString(did + "*LOGOUT")));
    }

    /** As the device grid opens it: the route, with the grid's online state as "param". */
    private ConnentCloseInternActivity open(boolean online) {
        Intent intent = Routers.resolve(rig.app, "SecurityGuard://security/connentcloseintent").putExtra("param", online);
        ConnentCloseInternActivity screen = Robolectric.buildActivity(ConnentCloseInternActivity.class, intent).setup().get();
        DeviceRig.settle();
        return screen;
    }
}
