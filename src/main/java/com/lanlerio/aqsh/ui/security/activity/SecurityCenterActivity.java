/*
 * Shows whether the security question and the security email are set, starting from two boolean
 * intent extras and refreshing when the action reports a change through mBChangeResult. Tapping
 * either row opens the security/set route in question or email mode, passing both current flags on
 * so the next screen knows what already exists.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.action.SecurityCenterAction;
import com.lanlerio.aqsh.ui.security.view.ISecurityCenterContact;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class SecurityCenterActivity extends BaseActivity<ISecurityCenterContact.ISecurityCenterAction> implements ISecurityCenterContact.ISecurityCenterView {

    protected TextView mSecurityQuestionTxt;
    protected TextView mSecurityEmailTxt;
    private boolean isMBQuestion = false;
    private boolean isMBEmail = false;

    @Override
    public String getTitleString() {
        return getString(R.string.security_center);
    }

    @Override
    public ISecurityCenterContact.ISecurityCenterAction getAction() {
        return new SecurityCenterAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts listening for question or email changes; each event comes back through
        // mBChangeResult, which updates one flag and redraws.
        mAction.registerMBChangeListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The flags are read before showUi because it draws from them; "param" holds the question
        // state and "param2" the email state, and both default to false when absent.
        isMBQuestion = getIntent().getBooleanExtra("param", false);
        isMBEmail = getIntent().getBooleanExtra("param2", false);
        showUi();
    }

    private void showUi() {
        // The question line only changes when the flag is true; with false it keeps whatever text
        // it already has.
        if (isMBQuestion) {
            mSecurityQuestionTxt.setText(R.string.security_has_set);
            mSecurityQuestionTxt.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textBlack, getTheme()));
        }
        // The email line always shows the user's stored email in black, whatever isMBEmail holds.
        mSecurityEmailTxt.setText(getApp().getUser_2().email);
        mSecurityEmailTxt.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textBlack, getTheme()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_security_center;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.security_question:
                // Modes 0 and 1 equal DEFAULT_QUESTION and DEFAULT_EMAIL in
                // SecurityQuestionActivity, which reads "param" as the mode and "param2" and
                // "param3" as the question and email flags.
                open(UriUtils.builder().
                        addPath("security/set").
                                addQueryParameter("param", 0).
                                addQueryParameter("param2", isMBQuestion).
                                addQueryParameter("param3", isMBEmail).
                                build());
                break;
            case R.id.security_email:
                open(UriUtils.builder().
                                addPath("security/set").
                                addQueryParameter("param", 1).   //邮箱模式
                                addQueryParameter("param2", isMBQuestion).
                                addQueryParameter("param3", isMBEmail).
                                build());

                break;
        }
    }

    @Override
    public void mBChangeResult(MBQuestionOrEmailSetEvent questionOrEmailSetEvent) {
        // 101: security question changed, otherwise the email
        if (questionOrEmailSetEvent.code == 101) {
            isMBQuestion = questionOrEmailSetEvent.isMBQuestion;
        } else {
            // Only the flag named by the event is copied, so an email event leaves isMBQuestion
            // unchanged before the redraw.
            isMBEmail = questionOrEmailSetEvent.isMBEmail;
        }
        showUi();
    }
}
