package com.lanlerio.aqsh.ui.security;

import static org.junit.Assert.assertEquals;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.dialog;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.opened;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.security.activity.AuthenticationActivity;
import com.lanlerio.aqsh.ui.security.activity.SecurityCenterActivity;
import com.lanlerio.aqsh.ui.security.activity.SecurityQuestionActivity;
import com.lanlerio.aqsh.ui.security.activity.ValidateActivity;
import com.lanlerio.aqsh.ui.security.fragment.SecurityEmailFragment;
import com.lanlerio.aqsh.ui.security.fragment.SecurityQuestionFragment;
import com.lanlerio.library.ui.widget.VerificationCodeView;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ModifyAccountActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

/** The security centre: setting the questions and the e-mail, and the identity checks before changes. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterTest {
    private static final String PHONE = "13800138005";
    private static final String EMAIL = "me@example.com";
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
    public void setTheQuestionsThenTheEmail() throws Exception {
        SecurityQuestionActivity screen = DeviceRig.open(SecurityQuestionActivity.class, "security/set?param=0&param2=false&param3=false");
        View questions = fragment(screen, SecurityQuestionFragment.class).getView();
        ((EditText) questions.findViewById(R.id.answer1)).setText("Ann");
        click(questions.findViewById(R.id.submit));                  // all three answers are needed
        ((EditText) questions.findViewById(R.id.answer2)).setText("Rex");
        ((EditText) questions.findViewById(R.id.answer3)).setText("Rice");
        click(questions.findViewById(R.id.submit));
        DeviceRig.until(() -> dialog(screen) != null);
        assertEquals(1, state().secq_flag);

        click(dialog(screen).getView().findViewById(R.id.btn_ok));     // on to the e-mail tab
        View email = fragment(screen, SecurityEmailFragment.class).getView();
        ((EditText) email.findViewById(R.id.email_txt)).setText(EMAIL);
        click(email.findViewById(R.id.get_vcode));
        DeviceRig.until(() -> rig.get("__stub/vcode?to=" + EMAIL).get("vcode") != null);
        ((EditText) email.findViewById(R.id.vcode)).setText((String) rig.get("__stub/vcode?to=" + EMAIL).get("vcode"));
        click(email.findViewById(R.id.submit));
        DeviceRig.until(() -> EMAIL.equals(rig.app.getUser_2().email));
        assertEquals(1, state().email_flag);
    }

    @Test
    public void theQuestionsOpenTheCentre() throws Exception {
        SecuritySDK.upSecQuestionInfo(PHONE, rig.app.getUser_2().uniqueid, "Q0001", "Ann", "Q0009", "Rex", "Q0017", "Rice").toBlocking().first();
        AuthenticationActivity check = DeviceRig.open(AuthenticationActivity.class, "security/authentication?param=false&param2=1");
        DeviceRig.until(() -> check.findViewById(R.id.parent_ll).getVisibility() == View.VISIBLE);
        String[] answers = {"Ann", "Rex", "Rice"};
        int[] fields = {R.id.answer_txt1, R.id.answer_txt2, R.id.answer_txt3};
        for (int i = 0; i < 3; i++) if (check.findViewById(fields[i]).getVisibility() == View.VISIBLE) ((EditText) check.findViewById(fields[i])).setText(answers[i]);
        click(check.findViewById(R.id.submit));
        Intent next = opened(SecurityCenterActivity.class);

        SecurityCenterActivity centre = Robolectric.buildActivity(SecurityCenterActivity.class, next).setup().get();
        assertEquals(centre.getString(R.string.security_has_set), ((TextView) centre.findViewById(R.id.security_question_txt)).getText().toString());
        click(centre.findViewById(R.id.security_email));
        assertEquals(1, opened(SecurityQuestionActivity.class).getIntExtra("param", -1));

        click(centre.findViewById(R.id.security_question));             // set again with no e-mail: the lone page ends
        SecurityQuestionActivity again = Robolectric.buildActivity(SecurityQuestionActivity.class, opened(SecurityQuestionActivity.class)).setup().get();
        View questions = fragment(again, SecurityQuestionFragment.class).getView();
        for (int id : new int[] {R.id.answer1, R.id.answer2, R.id.answer3}) ((EditText) questions.findViewById(id)).setText("Ann");
        click(questions.findViewById(R.id.submit));
        DeviceRig.until(() -> again.isFinishing());
    }

    @Test
    public void theEmailCodeOpensTheAccountChangeAndTheLoneEmailPageEnds() throws Exception {
        SecuritySDK.sendVcodeByEmail(AppConfig.FLAG, 1, EMAIL, PHONE, null).toBlocking().first();
        SecuritySDK.checkVcodeByEmail(1, EMAIL, PHONE, (String) rig.get("__stub/vcode?to=" + EMAIL).get("vcode")).toBlocking().first();
        rig.login(PHONE);
        ValidateActivity check = DeviceRig.open(ValidateActivity.class, "security/validate?param=false&param2=2");
        assertEquals(EMAIL, ((TextView) check.findViewById(R.id.has_sended)).getText().toString());
        click(check.findViewById(R.id.get_vcode));
        DeviceRig.until(() -> !check.findViewById(R.id.get_vcode).isEnabled());
        ((VerificationCodeView) check.findViewById(R.id.validate_vcode)).append("000000");   // a wrong code is refused
        DeviceRig.until(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        ((VerificationCodeView) check.findViewById(R.id.validate_vcode)).setText("");
        ((VerificationCodeView) check.findViewById(R.id.validate_vcode)).append((String) rig.get("__stub/vcode?to=" + EMAIL).get("vcode"));
        opened(ModifyAccountActivity.class);

        SecurityQuestionActivity again = DeviceRig.open(SecurityQuestionActivity.class, "security/set?param=1&param2=false&param3=true");
        View email = fragment(again, SecurityEmailFragment.class).getView();   // set again with no questions: the lone page ends
        ((EditText) email.findViewById(R.id.email_txt)).setText("new@example.com");
        click(email.findViewById(R.id.get_vcode));
        DeviceRig.until(() -> rig.get("__stub/vcode?to=new@example.com").get("vcode") != null);
        ((EditText) email.findViewById(R.id.vcode)).setText((String) rig.get("__stub/vcode?to=new@example.com").get("vcode"));
        click(email.findViewById(R.id.submit));
        DeviceRig.until(() -> again.isFinishing());
    }

    /** Bound clicks are taken one at a time: the next is let through once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        DeviceRig.settle();
    }

    private SecurityCenterInfoResponse state() {
        return SecuritySDK.isSetSecurityCenterInfo(PHONE).toBlocking().first();
    }

    private static Fragment fragment(SecurityQuestionActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getName());
    }
}
