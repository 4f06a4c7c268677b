package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanlerio.config.SharedConstants;
import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.model.entity.AdvertisementNew;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WelcomeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.NoticeDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWelcomeConstruct;

import java.util.List;

/**
 * The launcher. The first run shows the guide, and without consent the login page asks for it;
 * otherwise it shows the server's notice, logs in again with the saved account and opens home,
 * or opens login.
 */
public class WelcomeActivity extends BaseActivity<IWelcomeConstruct.IWelcomeAction> implements IWelcomeConstruct.IWelcomeView {
    private String mUpdateUrl;
    private String mUpdateMessage;

    @Override
    public IWelcomeConstruct.IWelcomeAction getAction() {
        return new WelcomeAction(this);
    }

    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtils.getDefault(this).getInt("LAST_VERSION_SHOW_GUIDER") != 10) {
            next("SecurityGuard://guide");
        } else if (!SPSaveData.getValue(this, "sp_privacy", false)) {
            next("SecurityGuard://login");
        } else {
            mAction.checkFindNoticeInfo();
        }
    }

    private void next(String route) {
        open(route);
        finish();
    }

    @Override
    public void onLoadNoticeInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            autoLogin();
            return;
        }
        NoticeDialog.newInstance(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLogin();
            }
        }).show(getSupportFragmentManager(), null);
    }

    private void autoLogin() {
        SpUtils spUtils = SpUtils.getDefault(this);
        String password = spUtils.getString("PASSWORD");
        if (spUtils.getInt("LOGIN_TYPE") == SharedConstants.LOGIN_TYPE_WECHAT) {
            mAction.wechatLoginAction(spUtils.getString("WX_ACCESS_TOKEN"), spUtils.getString("WX_REFRESH_TOKEN"),
                    spUtils.getString("WX_OPENID"), AppConfig.VERSION);
        } else if (spUtils.getBoolean("AUTO_LOGIN", true) && !TextUtils.isEmpty(password)) {
            mAction.accountLoginAction(spUtils.getString("ACCOUNT"), Rc4Encrypt.decry_RC4(password, AppConfig.DECODE_KEY));
        } else {
            next("SecurityGuard://login");
        }
    }

    @Override
    public void onAccountLoginSuccess(boolean isBlackPwd) {
        toHome(isBlackPwd);
    }

    @Override
    public void onAccountLoginFailed() {
        next("SecurityGuard://login");
    }

    @Override
    public void onWeChatLogined(boolean exists) {
        if (exists) {
            toHome(false);
        } else {
            next("SecurityGuard://login");
        }
    }

    /**
     * Arrives just before the login success: the prompt is shown when home would open.
     */
    @Override
    public void onVersionUpdate(String url, String message, int source) {
        mUpdateUrl = url;
        mUpdateMessage = message;
    }

    private void toHome(final boolean isBlackPwd) {
        final String home = "SecurityGuard://home?param=" + isBlackPwd;
        if (mUpdateUrl == null) {
            next(home);
            return;
        }
        SgDialog dialog = SgAlertDialog.newInstance(mUpdateMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessUtils.gotoUrl(getContext(), mUpdateUrl);
            }
        }).setOnCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(home);
            }
        }).setTitle(getString(R.string.login_new_version))
                .setCancelText(R.string.login_now)
                .setEnsureText(R.string.update_now);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onLoginBanned(String reason, final String url) {
        SgDialog dialog = SgAlertDialog.newInstance(reason, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessUtils.gotoUrl(getContext(), url);
            }
        }).setTitle(getString(R.string.login_new_version))
                .setEnsureText(R.string.update_now)
                .setCancelVisible(false);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onWxUserInfoLoaded(WxUserInfoResponse wxUserInfo) {
    }

    @Override
    public void onAdvertise2Loaded(List<Advertise2> advertise2List) {
    }

    @Override
    public void onAdvertisementLoaded(List<AdvertisementNew> adList) {
    }
}
