/*
 * Shows the WeChat nickname and the login name of the bound account, and unbinds it after a
 * confirmation dialog. When LoginPermissionCheckUtils.interceptAccount returns true during
 * creation, the screen opens the wechatBind2 route and finishes at once. A successful unbind,
 * reported by the action through unbindSuccess, clears the stored WeChat login values, the
 * in-memory user and the device list, then moves to that same route.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WeChatBindAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatBindConstruct;

/**
 * 账号绑定
 */
public class WeChatBindActivity extends BaseActivity<IWeChatBindConstruct.IWeChatBindAction> implements IWeChatBindConstruct.IWeChatBindView, View.OnClickListener {

    private TextView mTvName;
    private TextView mTvAccount;

    @Override
    public String getTitleString() {
        return getString(R.string.account_bind);
    }


    @Override
    public IWeChatBindConstruct.IWeChatBindAction getAction() {
        return new WeChatBindAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        refreshUI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips wiring the unbind button on a screen that is already finishing.
        if (LoginPermissionCheckUtils.interceptAccount(this)) {
            open("SecurityGuard://account/wechatBind2");
            finish();
            return;
        }
        findViewById(R.id.btn_unbind).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_wechat_bind;
    }

    @Override
    public void refreshUI() {
        SpUtils spUtils = SpUtils.getDefault(this);
        String name = spUtils.getString("WX_NICKNAME");
        mTvName.setText(name);
        // The login name is shown only when the account is not intercepted and a user is loaded;
        // otherwise the field is blanked.
        if (LoginPermissionCheckUtils.interceptAccount(this) || getApp().getUser_2() == null) {
            mTvAccount.setText(null);
        } else {
            mTvAccount.setText(getApp().getUser_2().loginname);
        }
    }

    @Override
    public void unbindSuccess() {
        SpUtils spUtils = SpUtils.getDefault(getContext());
        // Stored WeChat login values are cleared first, then the user, login status and device
        // list; the two device events let listeners react to the emptied list.
        spUtils.putString("WX_LOGIN_NAME", null);
        spUtils.putString("AUTO_WX_LOGIN_ACCOUNT","");
        showShortMessage(R.string.unbind_success);
        refreshUI();
        getApp().setUser(null);
        getApp().setLoginStatus(6);
        getApp().setDeviceList(null);
        DeviceEvent.sendCurrentDeviceChangedEvent();
        DeviceEvent.sendDeviceChangedEvent();
        open("SecurityGuard://account/wechatBind2");
        finish();
    }

    @Override
    public void onClick(View v) {
        LogUtils.i("--------------解绑账号--------------");
        // Only btn_unbind is given this listener; the unbind request runs only after the dialog is
        // confirmed, and it sends the current user with the stored WX_UNIONID.
        SgAlertDialog.newInstance(getString(R.string.sure_unbind_acount_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingMsg();
                mAction.unBindAccount(getApp().getUser_2(), SpUtils.getDefault(getContext()).getString("WX_UNIONID"));
            }
        }).setTitle(getString(R.string.sure_unbind_account))
                .show(getSupportFragmentManager(), null);
    }
}
