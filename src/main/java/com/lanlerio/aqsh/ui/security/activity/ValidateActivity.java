/*
 * Verifies the user with a code sent to their stored email before letting them continue. The send
 * button asks the action for a code and, on success, starts a 59-second countdown that locks the
 * button; completing the code entry asks the action to check it. When the check succeeds,
 * sendSuccess picks the next screen from the entry type passed in "param2" and closes this one. A
 * link to verify by password instead is shown or hidden from "param" and from later change events.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.action.ValidateAction;
import com.lanlerio.aqsh.ui.security.view.IValidateContact;
import com.lanlerio.library.ui.widget.VerificationCodeView;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class ValidateActivity extends BaseActivity<IValidateContact.IValidateAction> implements IValidateContact.IValidateView {

    public static final int TYPE_ENTER_CENTER = 1;
    public static final int TYPE_ENTER_ACCOUNT = 2;
    public static final int TYPE_ENTER_FORGET_PWD = 3;
    protected Button mGetVcode;
    protected VerificationCodeView mValidateVcode;
    protected TextView mUsePassword;
    protected TextView mHas_sended;
    private int typeEnter = 0;
    private boolean isShowMBQuestion = false;
    /**
     * Counts 59 s in 1 s ticks; each tick shows whole seconds left, so 58400 ms reads as 58, and
     * the button stays disabled until onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 59, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetVcode.setEnabled(false);
            mGetVcode.setText(getString(R.string.security_send_after, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mGetVcode.setEnabled(true);
            mGetVcode.setText(R.string.security_replay_send);
            // Puts the email address back in the label that sendVCodeSuccess replaced with the
            // sent message.
            mHas_sended.setText(getApp().getUser_2().email);
        }
    };

    @Override
    public String getTitleString() {
        return getString(R.string.security_validate);
    }

    @Override
    protected ImmersionBar createImmersionBar() {
        // keyboardEnable lets the layout adjust for the soft keyboard so it does not cover the
        // code entry.
        return super.createImmersionBar().keyboardEnable(true);
    }

    @Override
    public ValidateAction getAction() {
        return new ValidateAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Change events come back through mBChangeResult and toggle the password link.
        mAction.registerMBChangeListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mHas_sended.setText(getApp().getUser_2().email);
        isShowMBQuestion = getIntent().getBooleanExtra("param", false);
        showMBValidate();
        typeEnter = getIntent().getIntExtra("param2", 0);
        // A missing or zero entry type closes the screen; finish only schedules that, so the
        // listener below is still set.
        if (typeEnter == 0) {
            finish();
        }
        mValidateVcode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // Hides the keyboard, then sends the completed code with the user's email and
                // login name, along with the constant 3.
                dismissInputSoft(mValidateVcode);
                mAction.checkVcodeByEmail(3, getApp().getUser_2().email, getApp().getUser_2().loginname, content);


            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_validate_email;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_vcode:
                // The loading message goes up before the request; a successful send arrives in
                // sendVCodeSuccess, which starts the countdown.
                showLoadingMsg(getString(R.string.sending));
                mAction.sendVcode(227, 3, getApp().getUser_2().email, getApp().getUser_2().loginname, getApp().getUser_2().uniqueid);
                break;
            // Taps on the entry itself do nothing; input is handled by the finish listener set in
            // initViews.
            case R.id.validate_vcode:
                break;
            case R.id.use_password:
                // Switches to password verification, carrying the same entry type on, and finishes
                // so going back does not return here.
                open(UriUtils.builder().addPath("security/authentication").
                        addQueryParameter("param", true).
                        addQueryParameter("param2", typeEnter).
                        build());
                finish();
                break;
        }
    }

    public void showMBValidate() {
        if (isShowMBQuestion) {
            mUsePassword.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden link takes no space.
            mUsePassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void mBChangeResult(boolean isShowMBQuestion) {
        this.isShowMBQuestion = isShowMBQuestion;
        showMBValidate();
    }

    @Override
    public void sendSuccess(EmailQuestionResponse response) {
        showShortToast(R.string.security_validate_success);
        if (typeEnter == TYPE_ENTER_CENTER) {    //安全中心进入
            LogUtils.i("---------------安全中心-----------------");
            // SecurityCenterActivity reads "param" as the question flag and "param2" as the email
            // flag, so the email is reported as set after this check.
            open(UriUtils.builder().addPath("security/center")
                    .addQueryParameter("param", isShowMBQuestion)
                    .addQueryParameter("param2", true).
                            build());
        } else if (typeEnter == TYPE_ENTER_ACCOUNT) {  //账号或者微信登录

            // Login type 2 goes to the wechatBind route; any other login type goes to account
            // modification.
            if (getApp().getLoginType() == 2) {
                LogUtils.i("---------------微信登录-----------------");
                open("SecurityGuard://account/wechatBind");

            } else {
                LogUtils.i("---------------账号登录-----------------");
                open("SecurityGuard://account/modifyAccount");
            }
        } else if (typeEnter == TYPE_ENTER_FORGET_PWD) {
            // The forgot-password entry opens nothing; like every other case it only ends in
            // finish.
            LogUtils.i("---------------重新设置密码-----------------");
        }
        finish();

    }

    @Override
    public void sendVCodeSuccess(EmailQuestionResponse response) {

        showShortToast(R.string.security_send_vcode_success);
        // Begins the 59-second lock on the send button; the label shows the sent message until
        // onFinish puts the email back.
        timer.start();
        mHas_sended.setText(R.string.security_validate_send_email);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button and label after the screen is
        // gone.
        timer.cancel();

    }


}
