package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

/** Changing the password and the account of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangesTest {
    private static final String PHONE = "13800138006";
    private static final String NEW_PHONE = "13800138007";
    private static final String NEW_EMAIL = "kid.parent@example.com";
    private static final String NEW_PASSWORD = "new12345";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void changeThePassword() throws Exception {
        ModifyPwdActivity screen = DeviceRig.open(ModifyPwdActivity.class, "account/modifyPassword");
        fill(screen, "wrong123", NEW_PASSWORD, NEW_PASSWORD);                  // the old password is checked first
        assertEquals(screen.getString(R.string.ori_pwd_error), error(screen.getPwdOri()));
        fill(screen, DeviceRig.PASSWORD, NEW_PASSWORD, "other123");
        assertEquals(screen.getString(R.string.two_pwd_unequal), error(screen.getPwdConfirm()));

        fill(screen, DeviceRig.PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        DeviceRig.until(screen::isFinishing);
        assertEquals(NEW_PASSWORD, Rc4Encrypt.decry_RC4(SpUtils.getDefault(rig.app).getString("PASSWORD"), AppConfig.DECODE_KEY));
        assertEquals(4, login(PHONE, NEW_PASSWORD));
    }

    @Test
    public void changeTheAccount() throws Exception {
        ModifyAccountActivity screen = DeviceRig.open(ModifyAccountActivity.class, "account/modifyAccount");
        screen.getEtEmail().setText(NEW_PHONE);
        click(screen.getTvSendVCode());
        DeviceRig.until(() -> rig.get("__stub/vcode?to=" + NEW_PHONE).get("vcode") != null);
        screen.getEtVCode().setText("000000");                                // a wrong code changes nothing
        submit(screen);
        DeviceRig.until(() -> "wrong verification code".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        screen.getEtVCode().setText((String) rig.get("__stub/vcode?to=" + NEW_PHONE).get("vcode"));
        submit(screen);
        DeviceRig.until(screen::isFinishing);
        assertEquals(NEW_PHONE, rig.app.getUser_2().loginname);
        assertEquals(NEW_PHONE, SpUtils.getDefault(rig.app).getString("ACCOUNT"));
        // The re-login screen looks the user up under ACCOUNT in the database.
        assertEquals(rig.app.getUser_2().id, new UserModule().queryByLoginname(NEW_PHONE).id);
        assertEquals(4, login(NEW_PHONE, DeviceRig.PASSWORD));
    }

    @Test
    public void changeTheAccountToANewEmail() throws Exception {
        ModifyAccountActivity screen = DeviceRig.open(ModifyAccountActivity.class, "account/modifyAccount");
        screen.getEtEmail().setText(NEW_EMAIL);
        click(screen.getTvSendVCode());
        DeviceRig.until(() -> rig.get("__stub/vcode?to=" + NEW_EMAIL).get("vcode") != null);
        screen.getEtVCode().setText((String) rig.get("__stub/vcode?to=" + NEW_EMAIL).get("vcode"));
        submit(screen);
        DeviceRig.until(screen::isFinishing);
        assertEquals(4, login(NEW_EMAIL, DeviceRig.PASSWORD));
    }

    @Test
    public void changeTheAccountWithAnImageCode() throws Exception {
        SpUtils.getDefault(rig.app).putBoolean("IMG_CHECK_CODE", true);
        ModifyAccountActivity screen = DeviceRig.open(ModifyAccountActivity.class, "account/modifyAccount");
        assertEquals(View.GONE, screen.getTvSendVCode().getVisibility());
        DeviceRig.until(() -> screen.getUid() != null);
        screen.getEtEmail().setText(NEW_PHONE);
        screen.getEtVCode().setText((String) rig.get("__stub/vcode?to=" + screen.getUid()).get("vcode"));
        submit(screen);
        DeviceRig.until(screen::isFinishing);
        assertEquals(4, login(NEW_PHONE, DeviceRig.PASSWORD));
    }

    private static void fill(ModifyPwdActivity screen, String old, String pwd, String confirm) throws InterruptedException {
        screen.getPwdOri().getEditText().setText(old);
        screen.getPwdNew().getEditText().setText(pwd);
        screen.getPwdConfirm().getEditText().setText(confirm);
        click(screen.getSubmit());
    }

    private static void submit(ModifyAccountActivity screen) throws InterruptedException {
        click(screen.getBtnSubmit());
    }

    /** These buttons take one click in 500 ms. */
    private static void click(View button) throws InterruptedException {
        button.performClick();
        DeviceRig.settle();
        Thread.sleep(500);
    }

    private static String error(CommonEditBox box) {
        return ((android.widget.TextView) box.findViewById(R.id.error)).getText().toString();
    }

    private static int login(String account, String password) {
        return SecuritySDK.newUserLogin(account, password, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .toBlocking().first().status;
    }
}
