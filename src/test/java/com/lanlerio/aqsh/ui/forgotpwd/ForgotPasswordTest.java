package com.lanlerio.aqsh.ui.forgotpwd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanlerio.aqsh.ui.security.activity.ModifyPwdByEmailActivity;
import com.lanlerio.aqsh.ui.security.activity.ModifyPwdBySecurityActivity;
import com.lanlerio.aqsh.ui.security.activity.ValidateByEmailActivity;
import com.lanlerio.aqsh.ui.security.activity.ValidateSecurityQuestionActivity;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ForgotPwdActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LoginActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.opened;

/** Forgot password: by a code to the phone, by the security questions, by the bound e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private static final String PHONE = "13800138004";
    private static final String EMAIL = "me@example.com";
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
    public void resetByACodeToThePhone() throws Exception {
        ForgotPwdActivity2 screen = Robolectric.buildActivity(ForgotPwdActivity2.class, start()).setup().get();
        assertEquals(PHONE, text(screen, R.id.et_phone).getText().toString());
        screen.findViewById(R.id.btn_vcode).performClick();
        DeviceRig.until(() -> rig.get("__stub/vcode?to=" + PHONE).get("vcode") != null);
        text(screen, R.id.et_vcode).setText((String) rig.get("__stub/vcode?to=" + PHONE).get("vcode"));
        text(screen, R.id.et_password).setText(NEW_PASSWORD);
        screen.findViewById(R.id.btn_ok).performClick();
        assertReset();
    }

    @Test
    public void resetByTheSecurityQuestions() throws Exception {
        SecuritySDK.upSecQuestionInfo(PHONE, rig.app.getUser_2().uniqueid, "Q0001", "Ann", "Q0009", "Rex", "Q0017", "Rice").toBlocking().first();
        ValidateSecurityQuestionActivity check = Robolectric.buildActivity(ValidateSecurityQuestionActivity.class, start()).setup().get();
        DeviceRig.until(() -> check.findViewById(R.id.parent_ll).getVisibility() == View.VISIBLE);
        String[] answers = {"Ann", "Rex", "Rice"};
        int[] fields = {R.id.answer_txt1, R.id.answer_txt2, R.id.answer_txt3};
        for (int i = 0; i < 3; i++) if (check.findViewById(fields[i]).getVisibility() == View.VISIBLE) text(check, fields[i]).setText(answers[i]);
        check.findViewById(R.id.submit).performClick();
        Intent next = opened(ModifyPwdBySecurityActivity.class);
        newPassword(Robolectric.buildActivity(ModifyPwdBySecurityActivity.class, next).setup().get());
        assertReset();
    }

    @Test
    public void resetByTheBoundEmail() throws Exception {
        SecuritySDK.sendVcodeByEmail(AppConfig.FLAG, 1, EMAIL, PHONE, null).toBlocking().first();
        SecuritySDK.checkVcodeByEmail(1, EMAIL, PHONE, (String) rig.get("__stub/vcode?to=" + EMAIL).get("vcode")).toBlocking().first();
        ValidateByEmailActivity check = Robolectric.buildActivity(ValidateByEmailActivity.class, start()).setup().get();
        text(check, R.id.email_txt).setText(EMAIL);
        check.findViewById(R.id.get_vcode).performClick();
        DeviceRig.until(() -> !check.findViewById(R.id.get_vcode).isEnabled());
        text(check, R.id.vcode).setText((String) rig.get("__stub/vcode?to=" + EMAIL).get("vcode"));
        check.findViewById(R.id.submit).performClick();
        Intent next = opened(ModifyPwdByEmailActivity.class);
        newPassword(Robolectric.buildActivity(ModifyPwdByEmailActivity.class, next).setup().get());
        assertReset();
    }

    /** The forgot-password screen checks the account and opens the way to reset it that the account has. */
    private Intent start() throws Exception {
        ForgotPwdActivity screen = DeviceRig.open(ForgotPwdActivity.class, "forgotPwd");
        text(screen, R.id.et_phone).setText(PHONE);
        screen.findViewById(R.id.btn_ok).performClick();
        DeviceRig.until(() -> org.robolectric.Shadows.shadowOf(rig.app).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(rig.app).peekNextStartedActivity();
        return opened(Class.forName(next.getComponent().getClassName()));
    }

    private static void newPassword(android.app.Activity screen) {
        text(screen, R.id.et_password).setText(NEW_PASSWORD);
        text(screen, R.id.et_password_confirm).setText(NEW_PASSWORD);
        screen.findViewById(R.id.submit).performClick();
    }

    private void assertReset() throws Exception {
        opened(LoginActivity2.class);
        assertEquals(4, SecuritySDK.newUserLogin(PHONE, NEW_PASSWORD, AppConfig.APP_ID, AppConfig.FLAG, AppConfig.VERSION, AppConfig.ISIPHONE)
                .toBlocking().first().status);
    }

    private static EditText text(android.app.Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }
}
