/*
 * Screen that checks account ownership with a code sent by email before a password change.
 * initViews reads the login name and a flag from the launching intent, and the flag decides
 * whether the switch to security questions is shown. One click handler requests a code, switches
 * to the question screen, or submits the code. Results come back through sendVCodeSuccess, which
 * starts a 59-second resend countdown, and validateSuccess, which opens the password screen with
 * the returned token; onDestroy cancels that shared timer.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.action.ValidateByEmailAction;
import com.lanlerio.aqsh.ui.security.view.IValidateByEmailConstruct;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

/**
 * Email验证界面
 */
public class ValidateByEmailActivity extends BaseActivity<IValidateByEmailConstruct.IValidateByEmailAction>
        implements IValidateByEmailConstruct.IValidateByEmailView {
    /**
     * Bundle key for the login name; ValidateSecurityQuestionActivity uses it when handing off to
     * the password change screen.
     */
    public static final String LOGINACCOUT = "longinname";//账号
    public static final String EMIAL = "Email";//email
    protected View mUsePassword;
    protected EditText mEmailTxt;
    protected EditText mVcode;
    protected Button mGetVcode;
    /**
     * Taken from the intent's boolean "param" extra, defaulting to false, so the link stays hidden
     * when the caller omits it.
     */
    private boolean isShowMBQuestion = false;//显示使用密保问题验证
    /**
     * Starts empty but is replaced by the "param2" extra, which is null when the caller omits it;
     * that value is passed on unchanged to the action and to the URIs built here.
     */
    private String mLoginName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public IValidateByEmailConstruct.IValidateByEmailAction getAction() {
        return new ValidateByEmailAction(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_email_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_validate_email_mb;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The same "param"/"param2" key pair is used in the URIs this screen builds, so the
        // screens must agree on it.
        mLoginName = getIntent().getStringExtra("param2");
        isShowMBQuestion = getIntent().getBooleanExtra("param", false);
        showMBValidate();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_vcode:
                // The format is checked before any network work, so a malformed address only shows
                // a toast and no loading message is opened.
                if (!StringUtils.verifyEmail(mEmailTxt.getText().toString())) {
                    showShortToast(R.string.security_validate_email_format);
                    return;
                }
                showLoadingMsg(R.string.sending);
                // Sends the typed address with the login name; a successful reply arrives through
                // sendVCodeSuccess, which starts the countdown.
                mAction.sendVcodeEmail(227, 3, mEmailTxt.getText().toString(), mLoginName, null);
                break;
            case R.id.use_password://使用密保问题

                // Switches to the question path with param true, so that screen offers the link
                // back to email, and finishes this one so toggling does not stack screens.
                open(UriUtils.builder().addPath("security/modifyPwdAuthentication")
                        .addQueryParameter("param", true)
                        .addQueryParameter("param2", mLoginName)
                        .build());
                finish();
                break;
            case R.id.submit:
                if (!StringUtils.verifyEmail(mEmailTxt.getText().toString())) {
                    showShortToast(R.string.security_validate_email_format);
                    return;
                }
                // Only an empty code is rejected here; whether the code is correct is left to
                // validateVcodeByEmail.
                if ("".equals(mVcode.getText().toString())) {
                    showShortToast(R.string.security_right_vcode);
                    return;
                }
                if (StringUtils.verifyEmail(mEmailTxt.getText().toString())) {
                    mAction.validateVcodeByEmail(3/*验证方式*/, mEmailTxt.getText().toString(), mLoginName, mVcode.getText().toString());
                }
                break;
        }
    }

    @Override
    public void sendVCodeSuccess(EmailQuestionResponse response) {
        showShortToast(R.string.security_send_vcode_success);
        // onTick disables the button from the first tick, so no further request can be made until
        // onFinish re-enables it.
        timer.start();
    }

    @Override
    public void validateSuccess(EmailQuestionResponse response, String longinname, String modifyToken) {
        showShortToast(R.string.security_validate_success);
        // The modify token goes in "param" and the login name in "param2"; unlike the switch to
        // questions, this screen is not finished, so back returns here.
        open(UriUtils.builder().addPath("security/passModifyPwd")
                .addQueryParameter("param", modifyToken)
                .addQueryParameter("param2", longinname)
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep writing to mGetVcode after
        // the screen is destroyed.
        timer.cancel();
    }

    //发送验证码倒计时
    private CountDownTimer timer = new CountDownTimer(1000 * 59, 1000) {
        // Integer division shows whole seconds, e.g. 58999 ms left gives 58; the interval is 1000
        // ms, so the label counts down once a second.
        @Override
        public void onTick(long millisUntilFinished) {
            mGetVcode.setEnabled(false);
            mGetVcode.setText(getString(R.string.security_send_after, (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Runs after the full 1000 * 59 ms and restores the button's state and label.
            mGetVcode.setEnabled(true);
            mGetVcode.setText(getString(R.string.security_accqurired_vcode));
        }
    };


    //显示使用密保问题验证方式
    public void showMBValidate() {
        // GONE rather than INVISIBLE, so the hidden link takes no layout space.
        if (isShowMBQuestion) {
            mUsePassword.setVisibility(View.VISIBLE);
        } else {
            mUsePassword.setVisibility(View.GONE);
        }
    }
}
