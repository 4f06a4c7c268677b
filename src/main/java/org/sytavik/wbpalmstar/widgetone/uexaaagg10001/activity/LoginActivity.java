/*
 * Login screen that exposes its account, password, auto-login and login views to LoginAction
 * through ILoginView. When the action calls toMainActivity, the screen opens the home route and,
 * if that succeeds, marks itself and exits all activities. The finish override reopens the login
 * route when this is the task root and no successful home jump happened. A forgot-password result
 * with request code 1 fills in the returned credentials and logs in right away.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.support.design.widget.CheckableImageButton;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.LoginAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ILoginView;

public class LoginActivity extends BaseActivity<LoginAction> implements ILoginView, View.OnClickListener{
    private View btnLogin;
    private TextView title;
    private EditText etAccount;
    private EditText etPassword;
    private CheckBox cbAutoLogin;
    /**
     * Set only after the home route opened, so the finish override does not reopen login during
     * the exit.
     */
    private boolean mSuperFinish;

    @Override
    public EditText getEtAccount() {
        return etAccount;
    }

    @Override
    public EditText getEtPassword() {
        return etPassword;
    }

    @Override
    public CheckBox getCbAutoLogin() {
        return cbAutoLogin;
    }

    @Override
    public View getBtnLogin() {
        return btnLogin;
    }

    @Override
    public void toMainActivity(boolean autoLogin) {
        // autoLogin is passed to the home route as the "param" query value; open returns false if
        // the route could not be opened.
        if (open(UriUtils.builder().addPath("home").addQueryParameter("param", Boolean.valueOf(autoLogin)).build())) {
                mSuperFinish = true;
                // mSuperFinish is set first so that if finish() runs during the exit, it does not
                // route back to login.
                getApp().exitAllActivities();
        }

        //如果页面跳转失败，不销毁页面finish()
    }

    @Override
    public String getTitleString() {
        return getString(R.string.login);
    }

    @Override
    public LoginAction getAction() {
        return new LoginAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View btnForgotPwd = findViewById(R.id.forgot_pwd);
        btnLogin = findViewById(R.id.login);
        etAccount = (EditText) findViewById(R.id.account);
        etPassword = (EditText) findViewById(R.id.password);
        cbAutoLogin = (CheckBox) findViewById(R.id.auto_login);
        title = (TextView)findViewById(R.id.new_title);
        title.setText("账号登录");
        // Toggles the checked state, then switches the password field between plain and masked
        // input.
        final CheckableImageButton visible = (CheckableImageButton) findViewById(R.id.btn_password_mode);
        visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible.toggle();
                onCheckChanged(visible.isChecked());
            }
        });
        btnForgotPwd.setOnClickListener(this);
    }

    private void onCheckChanged(boolean isChecked) {
        if(isChecked) {
            // Both variations are combined with TYPE_CLASS_TEXT; without the class flag the
            // variation alone does not select a text keyboard.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    public void test(View view) {
        // Opens the test route directly through Routers, not through open.
        Routers.open(this, "SecurityGuard://test");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_pwd) {//忘记密码
            open("SecurityGuard://forgotPwd");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK is the forgot-password flow; the PARAM and PARAM2 extras
        // carry the account and password.
        if (requestCode == 1 && resultCode == RESULT_OK) {//忘记密码修改完成进行跳转
            String account = data.getStringExtra("PARAM");
            String password = data.getStringExtra("PARAM2");
            etAccount.setText(account);
            etPassword.setText(password);
            // Logs in at once with the returned credentials instead of waiting for a button press.
            mAction.loginAction(account, password); //登陆动作
        }
    }

    @Override
    public void finish() {
        // As the task root, a plain finish would leave the task empty, so the login route is
        // opened first unless a home jump already succeeded.
        if (!mSuperFinish && isTaskRoot()) {//当前是根目录时，返回到登陆页
            LogUtils.i("----------当前是根目录时，返回到登陆页----------");
            open("SecurityGuard://login");
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_login_3;
    }

    @Override
    public boolean hasLogined() {
        // Reports not logged in for this screen.
        return false;
    }
}
