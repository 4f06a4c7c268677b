/*
 * Shows a password login screen for the account saved in shared preferences. It prefills the
 * password and auto-login choice, lets the user toggle password visibility, and on submit checks
 * the password format and the network before passing account, password and auto-login flag to the
 * action built by getAction. The action answers through onLoadUserInfo, which redraws nickname and
 * avatar, and toMainActivity, which opens the home route. onCreate requests user info for the
 * saved account, while initViews first draws the user already held by the app.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AccountLoginAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAccountLoginConstruct;

/**
 * 账号密码登录界面
 */
public class AccountLoginActivity extends BaseActivity<IAccountLoginConstruct.IAccountLoginAction> implements IAccountLoginConstruct.IAccountLoginView {

    private CheckBox cbAutoLogin;
    private EditText etPassword;
    private String mAccount;
    private ImageView mIvHeadImg;
    private TextView mTvNickname;

    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    public IAccountLoginConstruct.IAccountLoginAction getAction() {
        return new AccountLoginAction(this);
    }

    /**
     * Left empty, so this screen applies no soft input mode of its own through this hook.
     */
    @Override
    protected void setSoftInputMode() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        mIvHeadImg = (ImageView) findViewById(R.id.head_img);
        mTvNickname = (TextView) findViewById(R.id.tv_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        cbAutoLogin = (CheckBox) findViewById(R.id.auto_login);
        SpUtils sp = SpUtils.getDefault(this);
        // Read once here and reused for every login attempt; the screen has no account field, so
        // the user can only enter the password.
        mAccount = sp.getString("ACCOUNT");
        String encode = sp.getString("PASSWORD");
        // Auto-login defaults to checked when no value was ever stored.
        boolean isAutoLogin = sp.getBoolean("AUTO_LOGIN", true);
        // A missing stored password stays null and leaves the field empty; otherwise it is
        // RC4-decrypted with the app key before prefilling.
        String password = encode != null ? Rc4Encrypt.decry_RC4(encode, AppConfig.DECODE_KEY) : encode;

        cbAutoLogin.setChecked(isAutoLogin);
        etPassword.setText(password);

        final CheckableImageButton visible = (CheckableImageButton) findViewById(R.id.btn_password_mode);
        visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling before reading the state means checked always means the password is
                // shown.
                visible.toggle();
                onCheckChanged(visible.isChecked());
            }
        });

        View v = findViewById(R.id.btn_select_type);
        v.setSelected(false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-------------选择登录方式-----------");
                // 跳转到选择登录方式的页面
                open("SecurityGuard://login");
                finish();
            }
        });
        // This button submits the account-password login.
        findViewById(R.id.btn_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("--------------登录-------------");
                String password = etPassword.getText().toString();
                // 判断格式
                if (!StringUtils.verifyPassword(password)) {
                    etPassword.setError(getString(R.string.password_format_error));
                    LogUtils.log("-----------密码输入格式错误----------");
                    return;
                }

                if (!AccessUtils.isNetworkConnected(getContext())) {
                    showShortMessage(R.string.net_status_error);
                    return;
                }
                showLoadingMsg(R.string.login_ing);
                mAction.loginAction(mAccount, password, cbAutoLogin.isChecked());
            }
        });

        // 显示当前保存的用户
        refreshUI(getApp().getUser_2());
    }

    /**
     * 页面生命周期调用，触发加载用户数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载用户信息
        mAction.loadUserInfo(SpUtils.getDefault(this).getString("ACCOUNT"));
    }

    private void onCheckChanged(boolean isChecked) {
        // Checked combines the text class with the visible-password variation to show characters;
        // unchecked uses the password variation to mask them.
        if (isChecked) {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * 更新用户信息UI
     */
    private void refreshUI(User user) {
        LogUtils.i("-----------更新用户信息UI----------");
        if (user != null) {
            mTvNickname.setText(user.loginname);
            // The avatar URL is built only when the user has a file path; otherwise the loader
            // receives a null URL.
            String url = user.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), getApp().getCurrentDevice().did, user.path) : null;
            // The cache key joins id and upload time, e.g. id 7 with upload time "123" gives
            // "7123" and without one gives "7", so a new upload bypasses the cached image.
            ImageLoaderUtils.getInstance().builder()
                    .with(getContext())
                    .load(url)
                    .key(user.id + (user.upload_time != null ? user.upload_time : ""))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .errorDrawable(R.drawable.ic_default_user_head_img)
                    .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                    .into(mIvHeadImg);
        } else {
            mTvNickname.setText(null);
            mIvHeadImg.setImageResource(R.drawable.ic_default_user_head_img);
        }
    }

    @Override
    public void toMainActivity(boolean isPreloadJs) {
        // Other activities are closed only when open reports that the home route started;
        // isPreloadJs travels as the "param" query parameter.
        if (open(UriUtils.builder().addPath("home").addQueryParameter("param", isPreloadJs).build())) {
            getApp().exitAllActivities();
        }

    }

    @Override
    public void onLoadUserInfo(User user) {
        refreshUI(user);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_account_login;
    }
}
