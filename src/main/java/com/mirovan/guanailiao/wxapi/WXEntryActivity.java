package com.mirovan.guanailiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;

/**
 * WeChat opens this screen with the answer to a sign-in request (the package's wxapi.WXEntryActivity
 * is where the WeChat SDK delivers it). An accepted sign-in logs in and opens home.
 */
public class WXEntryActivity extends BaseActivity<IWxEntryConstruct.IWxEntryAction> implements IWxEntryConstruct.IWxEntryView, IWXAPIEventHandler {

    @Override
    public IWxEntryConstruct.IWxEntryAction getAction() {
        return new WxEntryAction(this);
    }

    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatOAuth.getApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatOAuth.getApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an accepted sign-in goes on; a cancelled or refused one just closes this screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LogUtils.i("-------------微信授权成功--------------");
            showLoadingMsg(R.string.login_ing);
            mAction.accessToken(WeChatOAuth.getAppId(), WeChatOAuth.getSecret(), ((SendAuth.Resp) resp).code);
        } else {
            LogUtils.i("-------------微信授权取消--------------" + resp.errCode);
            finish();
        }
    }

    @Override
    public void onWxUserInfoLoaded(WxUserInfoResponse response) {
    }

    @Override
    public void onWeChatLogined(boolean success) {
        closeLoadingMsg();
        if (success) {
            toHome();
        } else {
            onWeChatLoginFailed();
        }
    }

    @Override
    public void onWeChatLoginFailed() {
        closeLoadingMsg();
        showShortMessage(R.string.login_failed);
        finish();
    }

    @Override
    public void onLoginBanned(String reason, final String url) {
        closeLoadingMsg();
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
    public void showUpdateDialog(String message, final String url) {
        closeLoadingMsg();
        SgDialog dialog = SgAlertDialog.newInstance(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessUtils.gotoUrl(getContext(), url);
            }
        }).setOnCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome();
            }
        }).setTitle(getString(R.string.login_new_version))
                .setCancelText(R.string.login_now)
                .setEnsureText(R.string.update_now);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void toHome() {
        if (open(UriUtils.builder().addPath("home").addQueryParameter("param", false).build())) {
            getApp().exitAllActivities();
        }
        finish();
    }
}
