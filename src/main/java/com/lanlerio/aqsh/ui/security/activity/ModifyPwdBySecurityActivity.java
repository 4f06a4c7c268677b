/*
 * Sets a new password after the security questions were answered. Before super.onCreate it reads
 * the Bundle extra "param", which holds the login name and three question and answer pairs.
 * onViewClicked runs the same checks as the email screen and then calls modifyPwdBySecurity with
 * the new password and all seven values. The screen reuses the email screen's action and contract
 * types.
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

public class ModifyPwdBySecurityActivity extends BaseActivity<IModifyPwdByEmailConstruct.IModifyPwdByEmailAction> implements IModifyPwdByEmailConstruct.IModifyPwdByEmailView {

    @Override
    public ModifyPwdByEmailAction getAction() {
        return new ModifyPwdByEmailAction(this);
    }

    /**
     * Bundle key for the login name; senders must use this exact spelling.
     */
    static final String LOGINACCOUT = "longinname";
    private String loginname;
    /**
     * Each stays null if the bundle or its key is missing, and is passed on unchanged.
     */
    private String mQ1, mA1;
    private String mQ2, mA2;
    private String mQ3, mA3;
    protected EditText mEtPassword;
    protected EditText mEetPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are set before any setup the base
        // class runs. A missing bundle leaves them all null, and the screen still opens.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("param");
            if(bundle != null) {
                loginname = bundle.getString(LOGINACCOUT);
                mQ1 = bundle.getString("q1");
                mA1 = bundle.getString("a1");
                mQ2 = bundle.getString("q2");
                mA2 = bundle.getString("a2");
                mQ3 = bundle.getString("q3");
                mA3 = bundle.getString("a3");
            }
        }
        super.onCreate(savedInstanceState);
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
     * Uses the same order of checks as the email screen: empty, format and blacklist on the new
     * password, then empty and format on the confirmation, then equality.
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
        if (!pwd.equals(pwdCof)) {
            showShortToast(R.string.two_password_unequal);
            return;
        }
        // The login name and password come first, followed by the questions and answers in pairs,
        // q1 then a1 through q3 and a3.
        mAction.modifyPwdBySecurity(loginname, pwd, mQ1, mA1, mQ2, mA2, mQ3, mA3);
    }

}
