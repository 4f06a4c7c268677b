/*
 * Drives the screen that binds an e-mail address to the current account through a code sent to
 * that address. The get-code click checks the address format, asks for confirmation on QQ
 * addresses, and then calls mAction.sendVcode; the success callback starts a 59-second countdown
 * that keeps the button disabled. Submit checks the address and requires a non-empty code before
 * calling checkVcodeByEmail. On a success status the cached user gets the address and email_verify
 * 1, an event is sent, and the activity either finishes or offers the question tab. The timer is
 * shared by these steps and is cancelled in onDestroy.
 */
package com.lanlerio.aqsh.ui.security.fragment;

import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.action.SecurityQuestionFragmentAction;
import com.lanlerio.aqsh.ui.security.activity.SecurityQuestionActivity;
import com.lanlerio.aqsh.ui.security.view.ISecurityQuestionFragmentConstruct;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

public class SecurityEmailFragment extends BaseLazyFragment<ISecurityQuestionFragmentConstruct.ISecurityQuestionFragmentsAction> implements ISecurityQuestionFragmentConstruct.ISecurityQuestionFragmentView {

    private static final String QQ_EMAIL = "@qq.com";
    protected Button mGetVcode;
    protected EditText mEmail_txt;
    protected EditText mVcode;
    /**
     * Whether security questions are already set. It is read only after a successful check, to
     * choose between finishing the activity and offering the question tab.
     */
    private boolean isMBQuestion = false;

    /**
     * isHave decides the outcome of a successful check: when true the activity finishes, otherwise
     * a dialog offers to go to the question tab (a lone e-mail page finishes too).
     */
    public static SecurityEmailFragment newInstance(boolean isHave) {
        SecurityEmailFragment securityEmailFragment = new SecurityEmailFragment();
        securityEmailFragment.isMBQuestion = isHave;
        return securityEmailFragment;
    }

    /**
     * Lets the host mark the questions as set after creation, so a later successful check finishes
     * the activity instead of opening the dialog.
     */
    public void updateHaveMBQuestion() {
        isMBQuestion = true;
    }


    @Override
    public ISecurityQuestionFragmentConstruct.ISecurityQuestionFragmentsAction getAction() {
        // Builds a new action bound to this fragment on every call. sendVCodeSuccess and
        // valateResultSingle are this fragment's side of that interface.
        return new SecurityQuestionFragmentAction(this);
    }


    @Override
    protected ImmersionBar createImmersionBar() {
        // keyboardEnable makes the layout adjust when the soft keyboard opens, so the input fields
        // stay reachable.
        return super.createImmersionBar()
                .keyboardEnable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_security_email;
    }


    /**
     * Counts 59000 ms down in 1000 ms steps and writes to mGetVcode, so it may run only while the
     * view is bound, which is why onDestroy cancels it. onTick shows whole seconds by integer
     * division: with 41800 ms left it shows 41.
     */
    private CountDownTimer timer = new CountDownTimer(59000, 1000) {
        @Override
        public void onTick(long l) {
            mGetVcode.setEnabled(false);
            mGetVcode.setText(getString(R.string.security_send_after, l / 1000));
        }

        @Override
        public void onFinish() {
            mGetVcode.setEnabled(true);
            mGetVcode.setText(getString(R.string.security_accqurired_vcode));
        }
    };

    /**
     * oncancel and restart only stop or start the shared timer; start begins again from the full
     * 59 seconds.
     */
    public void oncancel(View view) {
        timer.cancel();
    }

    public void restart(View view) {
        timer.start();

    }


    public void onViewClicked(View view) {

        // The address is read once before the switch, so both buttons validate the same text.
        String emailString = mEmail_txt.getText().toString();
        switch (view.getId()) {
            //获取验证码按钮
            case R.id.get_vcode:
                if (!StringUtils.verifyEmail(emailString)) {
                    showShortToast(R.string.security_validate_email_format);
                    return;
                }
                // Reached only with a well-formed address. A QQ address hands sending over to the
                // dialog, whose buttons either trim the domain or send the code anyway.
                if (emailString.contains(QQ_EMAIL)) {
                    showQQEmailDialog(emailString);
                    return;
                }
                //发送验证码
                sendVcode(emailString);
                break;
            case R.id.submit:
                if (!StringUtils.verifyEmail(emailString)) {
                    showShortToast(R.string.security_validate_email_format);
                    return;
                } else if ("".equals(mVcode.getText().toString())) {
                    showShortToast(R.string.security_right_vcode);
                    return;
                } else {
                    if (StringUtils.verifyEmail(emailString)) {
                        // Sends the typed address, the cached user's login name and the typed
                        // code.
                        mAction.checkVcodeByEmail(1, emailString,
                                getApp().getUser_2().loginname, mVcode.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps onTick from writing to the button after the fragment is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void sendVCodeSuccess(EmailQuestionResponse response) {

        // Apart from restart, only this callback starts the countdown, so a send that never
        // reaches it leaves the button enabled.
        showShortToast(R.string.security_send_vcode_success);
        timer.start();

    }

    @Override
    public void valateResultSingle(EmailQuestionResponse response) {
        // Any other status does nothing here, and the form keeps its input.
        if (response.status == ResponseConfig.STATUS_SUCCESS) {
            LogUtils.d("email ->" + mEmail_txt.getText().toString());
            // The cached user is changed in place and then passed to setUser, so the stored user
            // picks up the new address and email_verify 1.
            getApp().getUser_2().email = mEmail_txt.getText().toString();
            getApp().getUser_2().email_verify = 1;
            getApp().setUser(getApp().getUser_2());
            MBQuestionOrEmailSetEvent.sendMBEmailChangeEvent(true);
            // The host activity must have a ViewPager with id view_pager and an adapter, or this
            // line throws. An adapter count of 1 means a lone page.
            if (!isMBQuestion && ((ViewPager) getActivity().findViewById(R.id.view_pager)).getAdapter().getCount() > 1) {
                gotoSecurity();
            } else {
                getActivity().finish();
            }
        }

    }


    /**
     * Casts the host to SecurityQuestionActivity, so this fragment must live in that activity. It
     * passes 0 to updateFragmentStatus before the dialog is shown.
     */
    private void gotoSecurity() {
        ((SecurityQuestionActivity) getActivity()).updateFragmentStatus(0);
        // The ensure button switches the tab layout to tab 0; the cancel button finishes the
        // activity.
        SgDialog sgAlertDialog = SgAlertDialog.newInstance(getString(R.string.security_email_success), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SecurityQuestionActivity) getActivity()).getTabLayout().setCurrentTab(0);
            }
        }).setOnCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setTitle(getString(R.string.security_save_success)).setTitleColor(R.color.dialog_set_color)
                .setCancelText(R.string.security_cancel_txt).setEnsureText(R.string.security_go_to_set).setEnsureTextColor(R.color.dialog_set_color);
        // Not cancelable, so neither the back key nor an outside tap can dismiss it; the user must
        // pick one of the two buttons.
        sgAlertDialog.setCancelable(false);
        sgAlertDialog.show(getActivity().getSupportFragmentManager(), null);

    }

    //展示密保邮箱是否立即修改dialog
    private void showQQEmailDialog(final String emailString) {
        SgAlertDialog.newInstance(getString(R.string.security_qq_email_notice), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = emailString.indexOf(QQ_EMAIL);
                mEmail_txt.setText(emailString.substring(0, index));
                mEmail_txt.setSelection(index);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the QQ address and sends the code to it unchanged.
                sendVcode(emailString);
            }
        }).setCancelText(R.string.security_use).setCancelTextColor(R.color.textBlack)
                .setEnsureText(R.string.security_replay).setEnsureTextColor(R.color.themeTextColor2).show(getFragmentManager(), null);
    }

    private void sendVcode(String emailString) {
        showLoadingMsg(getString(R.string.sending));
        // Passes the address with the cached user's login name and uniqueid. The loading message
        // shown above is not closed in this class.
        mAction.sendVcode(227, 1, emailString, getApp().getUser_2().loginname, getApp().getUser_2().uniqueid);
    }


}
