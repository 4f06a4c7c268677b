/*
 * Sets a new password after email validation. onCreate takes the login name from "param" and the
 * email from "param2". onViewClicked checks both password entries and, if they pass, hands the
 * login name, email and new password to the action's modifyPwdByEmail.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.action.ModifyPwdByEmailAction;
import com.lanlerio.aqsh.ui.security.view.IModifyPwdByEmailConstruct;
import com.lanlerio.library.ui.widget.EditText;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class ModifyPwdByEmailActivity extends BaseActivity<IModifyPwdByEmailConstruct.IModifyPwdByEmailAction> implements IModifyPwdByEmailConstruct.IModifyPwdByEmailView {

    @Override
    public ModifyPwdByEmailAction getAction() {
        return new ModifyPwdByEmailAction(this);
    }

    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which gives null when an extra
     * is missing.
     */
    private String loginName = "", mEmail = "";
    protected EditText mEtPassword;
    protected EditText mEetPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginName = getIntent().getStringExtra("param");
        mEmail = getIntent().getStringExtra("param2");
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_pwd_by_mb;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_modify_password);
    }

    /**
     * Checks run in order and stop at the first failure: on the new password, empty, then format,
     * then blacklist; on the confirmation, empty, then format. Field errors show on the field
     * itself, and a mismatch shows only as a toast.
     */
    public void onViewClicked() {
        String pwd = mEtPassword.getText().toString();
        String pwdCof = mEetPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            mEtPassword.setError(getString(R.string.no_empty));
            return;
        } else if (!StringUtils.verifyPassword(pwd)) {
            mEtPassword.setError(getString(R.string.password_format_error));
            return;
        } else if (StringUtils.isBlackPwd(pwd)) {
            mEtPassword.setError(getString(R.string.password_is_black));
            return;
        }
        if (TextUtils.isEmpty(pwdCof)) {
            mEetPasswordConfirm.setError(getString(R.string.no_empty));
            return;
        } else if (!StringUtils.verifyPassword(pwdCof)) {
            mEetPasswordConfirm.setError(getString(R.string.password_format_error));
            return;
        }
        // Reached only when both entries pass; a blacklisted confirmation cannot get through,
        // since it must equal the already checked password.
        if (!pwd.equals(pwdCof)) {
            showShortToast(R.string.two_password_unequal);
            return;
        }
        mAction.modifyPwdByEmail(loginName, mEmail, pwd);
    }
}
