package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;

import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind.BindDeviceActivity;

/** Sign-up with an SMS or an image code, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private static final String PHONE = "13800138002";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void signUpWithAnSmsCodeMakesTheAccount() throws Exception {
        SignUpActivity2 screen = DeviceRig.open(SignUpActivity2.class, "signUp");
        screen.findViewById(R.id.no_get_code).performClick();
        assertOpened(ReceiverNotCodeActivity.class);
        text(screen, R.id.et_phone).setText(PHONE);
        screen.findViewById(R.id.btn_vcode).performClick();
        DeviceRig.until(() -> rig.get("__stub/vcode?to=" + PHONE).get("vcode") != null);
        fill(screen, (String) rig.get("__stub/vcode?to=" + PHONE).get("vcode"));
        assertOpened(SignUpSuccessActivity.class);
        assertEquals(4, SecuritySDK.newUserLogin(PHONE, DeviceRig.PASSWORD, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .toBlocking().first().status);
        DeviceRig.open(SignUpSuccessActivity.class, "account/signUpSuccess").findViewById(R.id.btn_ok).performClick();
        assertOpened(BindDeviceActivity.class);
    }

    @Test
    public void signUpWithAnImageCode() throws Exception {
        SpUtils.getDefault(rig.app).putBoolean("IMG_CHECK_CODE", true);
        ActivityController<SignUpActivity2> controller = Robolectric.buildActivity(SignUpActivity2.class,
                Routers.resolve(rig.app, "SecurityGuard://signUp")).setup();
        Bundle state = new Bundle();
        DeviceRig.until(() -> controller.saveInstanceState(state).get() != null && state.getString("PARAM") != null);
        text(controller.get(), R.id.et_phone).setText(PHONE);
        fill(controller.get(), (String) rig.get("__stub/vcode?to=" + state.getString("PARAM")).get("vcode"));
        assertOpened(SignUpSuccessActivity.class);
    }

    @Test
    public void refusedSignUps() throws Exception {
        rig.login(PHONE);
        SignUpActivity2 screen = DeviceRig.open(SignUpActivity2.class, "signUp");
        text(screen, R.id.et_phone).setText(PHONE);
        screen.findViewById(R.id.btn_vcode).performClick();
        DeviceRig.until(() -> screen.getString(R.string.account_sign_up).equals(ShadowToast.getTextOfLatestToast()));

        text(screen, R.id.et_phone).setText("13800138003");
        fill(screen, "123456");                                  // no code was sent to this number
        DeviceRig.until(() -> screen.getString(R.string.vcode_error).equals(ShadowToast.getTextOfLatestToast()));
        text(screen, R.id.et_phone).setText(PHONE);
        fill(screen, "123456");
        DeviceRig.until(() -> AccountLoginTest.dialog(screen) != null);  // already registered: offers to log in
    }

    private static EditText text(SignUpActivity2 screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    private static void fill(SignUpActivity2 screen, String code) {
        text(screen, R.id.et_vcode).setText(code);
        text(screen, R.id.et_password).setText(DeviceRig.PASSWORD);
        screen.findViewById(R.id.btn_ok).performClick();
    }

    private static void assertOpened(Class<?> screen) throws Exception {
        AccountLoginTest.opened(screen);
    }
}
