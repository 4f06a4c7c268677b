/*
 * Screen where the user types an account to start password recovery. Clicking OK validates the
 * account format, shows a loading message and asks the action to run its checks. The action later
 * calls onCheckCallback, which closes the loading message and opens the next screen by path. The
 * path is chosen from a stored image-code flag, the device-match result and the flags in the
 * security-center response. Any screen that returns RESULT_OK finishes this one and passes the
 * result up.
 */
package com.lanlerio.aqsh.ui.forgotpwd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class ForgotPwdActivity extends BaseActivity<IForgotPwdConstruct.IForgotPwdAction> implements IForgotPwdConstruct.IForgotPwdView{

    private static final int TYPE_SECURITY_SET = 1;

    private EditText mEtPhone;

    @Override
    public String getTitleString() {
        return getString(R.string.forget_pwd);
    }

    @Override
    public IForgotPwdConstruct.IForgotPwdAction getAction() {
        return new ForgotPwdAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        ((TextView)findViewById(R.id.new_title)).setText(getString(R.string.forget_pwd));
        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String account = mEtPhone.getText().toString();
                // An invalid account shows a toast and returns before the loading message appears,
                // so no request is started.
                if (!StringUtils.verifyAccount(account)) {
                    showShortToast(R.string.account_format_error);
                    return;
                }
                // Shown before the request is sent; onCheckCallback closes it once the action has
                // a successful response.
                showLoadingMsg();
                mAction.checkUserImei(account);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any RESULT_OK is forwarded unchanged to this screen's
        // caller, and then this screen closes.
        if (resultCode == Activity.RESULT_OK){
            setResult(resultCode,data);
            finish();
        }
    }

    @Override
    public void onCheckCallback(final String user, final boolean isUserImei, final SecurityCenterInfoResponse response) {
        closeLoadingMsg();
        // The image-code flag defaults to false when it was never stored, which sends the flow
        // straight to toMBValidate.
        boolean isCheckcode = SpUtils.getDefault(getContext()).getBoolean("IMG_CHECK_CODE", false);
        if (isCheckcode) {
            // Both the flag and the device match must be true for this route; for example, a true
            // flag with isUserImei false still goes to toMBValidate.
            if (isUserImei) {
                openForResult(UriUtils.builder()
                        .addPath("account/forgotpwdvcode")
                        .addQueryParameter("PARAM", user)
                        .addQueryParameter("PARAM2", true)
                        .addQueryParameter("PARAM3", true)
                        .build(), 2);
            } else {
                toMBValidate(response, user);
            }
        } else {
            toMBValidate(response, user);
        }
    }

    /**
     * Chooses a route from two response flags, each compared with 1. Both set opens the
     * authentication path with param true. Only secq_flag opens it with param false. Only
     * email_flag opens the validate path. Neither flag set, or a null response, opens the
     * verification-code screen with PARAM2 false. For example, secq_flag 0 and email_flag 1 opens
     * modifyPwdValidate.
     */
    private void toMBValidate(SecurityCenterInfoResponse response, String user) {
        if (null != response) {
            if (response.secq_flag == 1 && response.email_flag == 1) {
                open(UriUtils.builder().addPath("security/modifyPwdAuthentication")
                        .addQueryParameter("param", true)
                        .addQueryParameter("param2", user)
                        .build());
            } else if (response.secq_flag == 1) {
                open(UriUtils.builder()
                        .addPath("security/modifyPwdAuthentication")
                        .addQueryParameter("param", false)
                        .addQueryParameter("param2", user)
                        .build());
            } else if (response.email_flag == 1) {
                open(UriUtils.builder().addPath("security/modifyPwdValidate")
                        .addQueryParameter("param", false)
                        .addQueryParameter("param2", user)
                        .build());
            } else {
                // The verification-code routes are opened for a result with request code 2, like
                // the image-code route above, so a RESULT_OK from them is relayed by
                // onActivityResult.
                openForResult(UriUtils.builder().addPath("account/forgotpwdvcode")
                        .addQueryParameter("PARAM", user)
                        .addQueryParameter("PARAM2",false)
                        .build(), 2);
            }
        }else {
            openForResult(UriUtils.builder().addPath("account/forgotpwdvcode")
                    .addQueryParameter("PARAM", user)
                    .addQueryParameter("PARAM2", false)
                    .build(), 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_forgotpwd;
    }

}
