package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.dialog;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.opened;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LoginActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ModifyPwdActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;

/** Another login took the session: the screen in front offers to log in again with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class UnLoginTest {
    private static final String PHONE = "13800138009";
    private final DeviceRig rig = new DeviceRig();
    private String oldSid;
    private ModifyPwdActivity screen;

    @Before
    public void setUp() throws Exception {
        UnLoginUtils.openDialogTime = 0;                                  // as in a fresh process
        UnLoginUtils.haveOpenDialog = false;                              // (an earlier class's kicked-out dialog stays "open")
        rig.start();
        rig.login(PHONE);
        oldSid = SecuritySDK.getSid();
        SpUtils.getDefault(rig.app).putString("PASSWORD", Rc4Encrypt.encry_RC4_string(DeviceRig.PASSWORD, AppConfig.DECODE_KEY));
        SecuritySDK.newUserLogin(PHONE, DeviceRig.PASSWORD, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .toBlocking().first();                                       // the same account logs in elsewhere
        screen = DeviceRig.open(ModifyPwdActivity.class, "account/modifyPassword");
        screen.getPwdOri().getEditText().setText(DeviceRig.PASSWORD);
        screen.getPwdNew().getEditText().setText("new12345");
        screen.getPwdConfirm().getEditText().setText("new12345");
        screen.getSubmit().performClick();
        DeviceRig.until(() -> dialog(screen) != null);
        assertEquals(screen.getString(R.string.unlogin_notify), ((android.widget.TextView) dialog(screen).getView().findViewById(R.id.dialog_title)).getText().toString());
    }

    @After
    public void tearDown() {
        rig.stop();
        UnLoginUtils.openDialogTime = 0;                                  // no kicked-out state for the next test class
        AQSHApplication.haveReciverUnLogin = false;
    }

    @Test
    public void loginAgainTakesANewSession() throws Exception {
        dialog(screen).getView().findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> !oldSid.equals(SecuritySDK.getSid()) && !"public".equals(SecuritySDK.getSid()));
        assertNull(shadowOf(rig.app).getNextStartedActivity());         // an account with no watch (status 4) stays
        assertEquals(1, SecuritySDK.upUserPwd(rig.app.getUser_2().id, "", "new12345", PHONE).toBlocking().first().status);
    }

    @Test
    public void aKickOutAnsweredWhileTheScreenWasAwayIsToldOnItsNextRequest() throws Exception {
        dialog(screen).getView().findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> !oldSid.equals(SecuritySDK.getSid()) && !"public".equals(SecuritySDK.getSid()));
        SecuritySDK.newUserLogin(PHONE, DeviceRig.PASSWORD, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .toBlocking().first();                                       // taken again elsewhere
        ActivityController<ModifyPwdActivity> away = Robolectric.buildActivity(ModifyPwdActivity.class,
                Routers.resolve(rig.app, "SecurityGuard://account/modifyPassword")).setup();
        UnLoginUtils.openDialogTime = 0;                                  // ten seconds on
        submit(away.get());
        away.pause().stop();                                              // the user leaves before the answer
        DeviceRig.until(() -> UnLoginUtils.openDialogTime != 0);
        UnLoginUtils.openDialogTime = 0;                                  // comes back ten seconds on
        Thread.sleep(500);                                                // (past the button's 500 ms throttle)
        away.restart().start().resume();
        submit(away.get());
        DeviceRig.until(() -> dialog(away.get()) != null);
    }

    private static void submit(ModifyPwdActivity screen) {
        screen.getPwdOri().getEditText().setText(DeviceRig.PASSWORD);
        screen.getPwdNew().getEditText().setText("new12345");
        screen.getPwdConfirm().getEditText().setText("new12345");
        screen.getSubmit().performClick();
    }

    @Test
    public void exitOpensTheLoginPage() throws Exception {
        dialog(screen).getView().findViewById(R.id.btn_cancel).performClick();
        opened(LoginActivity2.class);
    }
}
