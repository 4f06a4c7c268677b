package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

/** Account and password login (the login and re-login screens), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    static final String PHONE = "13800138001";
    private final DeviceRig rig = new DeviceRig();
    private SpUtils sp;

    @Before
    public void setUp() throws Exception {
        rig.start();
        rig.login(PHONE);
        SecuritySDK.setSid(null);
        sp = SpUtils.getDefault(rig.app);
        sp.putBoolean("AUTO_LOGIN", false);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void loginOpensHomeAndRemembersTheAccount() throws Exception {
        LoginActivity screen = DeviceRig.open(LoginActivity.class, "loginByAccount");
        type(screen, PHONE, DeviceRig.PASSWORD);
        screen.getCbAutoLogin().setChecked(true);
        screen.findViewById(R.id.login).performClick();
        assertOpened(HomeActivity.class);
        assertEquals(PHONE, sp.getString("ACCOUNT"));
        assertEquals(DeviceRig.PASSWORD, Rc4Encrypt.decry_RC4(sp.getString("PASSWORD"), AppConfig.DECODE_KEY));
        assertTrue(SecuritySDK.getSid().startsWith("S"));
    }

    @Test
    public void aSavedAccountLogsInAtOnce() throws Exception {
        sp.putString("PASSWORD", Rc4Encrypt.encry_RC4_string(DeviceRig.PASSWORD, AppConfig.DECODE_KEY));
        sp.putBoolean("AUTO_LOGIN", true);
        DeviceRig.open(LoginActivity.class, "loginByAccount");
        assertOpened(HomeActivity.class);
    }

    @Test
    public void theReLoginScreenShowsTheSavedAccountAndLogsIn() throws Exception {
        AccountLoginActivity screen = DeviceRig.open(AccountLoginActivity.class, "account/accountLogin");
        DeviceRig.until(() -> PHONE.equals(((TextView) screen.findViewById(R.id.tv_name)).getText().toString()));
        ((EditText) screen.findViewById(R.id.et_password)).setText(DeviceRig.PASSWORD);
        screen.findViewById(R.id.btn_wechat).performClick();
        assertOpened(HomeActivity.class);
    }

    @Test
    public void refusedLogins() throws Exception {
        LoginActivity screen = DeviceRig.open(LoginActivity.class, "loginByAccount");
        type(screen, PHONE, "12");                                        // the format is checked before asking
        screen.findViewById(R.id.login).performClick();
        assertEquals(screen.getString(R.string.password_format_error), screen.getEtPassword().getError().toString());

        type(screen, PHONE, "wrong123");
        screen.findViewById(R.id.login).performClick();
        DeviceRig.until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));

        rig.get("__stub/user?loginname=" + PHONE + "&banned=1&versionMessage=closed");
        type(screen, PHONE, DeviceRig.PASSWORD);
        screen.findViewById(R.id.login).performClick();
        DeviceRig.until(() -> dialog(screen) != null);
        assertEquals(View.GONE, dialog(screen).getView().findViewById(R.id.btn_cancel).getVisibility());
        assertNull(shadowOf(rig.app).getNextStartedActivity());
    }

    @Test
    public void anEmptyValueInTheServersAppConfigStillLogsIn() throws Exception {
        rig.get("__stub/config?app_config=xxlgg-,push-5");
        LoginActivity screen = DeviceRig.open(LoginActivity.class, "loginByAccount");
        type(screen, PHONE, DeviceRig.PASSWORD);
        screen.findViewById(R.id.login).performClick();
        assertOpened(HomeActivity.class);
        assertEquals(5, sp.getInt("push"));
    }

    @Test
    public void anUpdateIsOfferedBeforeHome() throws Exception {
        rig.get("__stub/config?version=http://127.0.0.1/app.apk&versionMessage=new");
        LoginActivity screen = DeviceRig.open(LoginActivity.class, "loginByAccount");
        type(screen, PHONE, DeviceRig.PASSWORD);
        screen.findViewById(R.id.login).performClick();
        DeviceRig.until(() -> dialog(screen) != null);
        assertNull(shadowOf(rig.app).getNextStartedActivity());
        dialog(screen).getView().findViewById(R.id.btn_cancel).performClick();
        assertOpened(HomeActivity.class);
    }

    static void type(LoginActivity screen, String account, String password) {
        screen.getEtAccount().setText(account);
        screen.getEtPassword().setText(password);
    }

    public static SgDialog dialog(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof SgDialog) return (SgDialog) f;
        return null;
    }

    void assertOpened(Class<?> screen) throws Exception {
        opened(screen);
    }

    /** Waits for the next screen the app starts, which must be of the given class. */
    public static Intent opened(Class<?> screen) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        DeviceRig.until(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
