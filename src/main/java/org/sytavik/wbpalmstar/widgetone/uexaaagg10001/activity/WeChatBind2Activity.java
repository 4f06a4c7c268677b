/*
 * Lets the user confirm a phone account and then either check it or bind it through the action
 * object. onCreate reads an intent flag and a stored account before calling super.onCreate, and
 * that pair decides both the layout and whether the phone field is editable. An editable number
 * goes through a confirmation dialog and checkLoginName, and checkLoginCallback then opens the
 * wechatBind3 screen for result 101. A read-only stored account goes straight to
 * bindWeChatAccount. The bind callbacks show a message, open the success screen or finish.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WeChatBind2Action;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatBind2Construct;

public class WeChatBind2Activity extends BaseActivity<IWeChatBind2Construct.IWeChatBind2Action>
        implements IWeChatBind2Construct.IWeChatBind2View, View.OnClickListener, TextWatcher {
    /**
     * True when the intent carries PARAM=true, as the change button sends, which forces an
     * editable field even if an account is stored.
     */
    private boolean mForceEditable;
    private EditText mEtPhone;
    private View mBtnOk;
    /**
     * Account saved under the ACCOUNT key; when empty the user must type one.
     */
    private String mAccount;

    @Override
    public int getLayoutId() {
        // Uses the same test as onCreate: the editable layout when forced or no account is stored,
        // the force layout otherwise.
        if (mForceEditable || TextUtils.isEmpty(mAccount)) {
            return R.layout.login_act_wechat_bind2;
        } else {
            return R.layout.login_act_wechat_bind2_force;
        }
    }

    @Override
    public IWeChatBind2Construct.IWeChatBind2Action getAction() {
        return new WeChatBind2Action(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        Button btnChange = (Button) findViewById(R.id.btn_change);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        // findViewById returns null when the inflated layout has no btn_change, so the listener is
        // only attached when the button exists.
        if (btnChange != null) {
            btnChange.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate so they hold their values when the layout
        // is chosen.
        mForceEditable = getIntent().getBooleanExtra("PARAM", false);
        mAccount = SpUtils.getDefault(this).getString("ACCOUNT");
        super.onCreate(savedInstanceState);
        // Editable mode leaves OK enabled or disabled through afterTextChanged; read-only mode
        // shows the stored account, which the user cannot change.
        if (mForceEditable || TextUtils.isEmpty(mAccount)) {
            mEtPhone.addTextChangedListener(this);
            mEtPhone.setEnabled(true);
        } else {
            mEtPhone.setText(mAccount);
            mEtPhone.setEnabled(false);
        }
        ((TextView) findViewById(R.id.new_title)).setText(getString(R.string.bind_account_tip2));
        ((TextView) findViewById(R.id.new_title_tip)).setText(getString(R.string.bind_account_tip5));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            LogUtils.i("--------------绑定账号------------");
            final String account = mEtPhone.getText().toString().trim();
            // An enabled field means a typed number, so it is confirmed and checked first; a
            // disabled field holds the stored account, which is bound directly with type 1.
            if (mEtPhone.isEnabled()) {
                LogUtils.i("---------------检测账号----------------");
                new CircleDialog.Builder(this)
                        .setBodyView(R.layout.chatbind_dialog_layout,
                                new OnCreateBodyViewListener() {
                                    @Override
                                    public void onCreateBodyView(View view) {
                                        ((TextView) view.findViewById(R.id.tv_title)).setText("确认手机号码");
                                        ((TextView) view.findViewById(R.id.tv_phone)).setText("(" + account + ")");

                                        ((TextView) view.findViewById(R.id.tv_tip1)).setText("1、未注册的:我们将发送验证码到这个手机号码。");
                                        ((TextView) view.findViewById(R.id.tv_tip2)).setText("2、已注册的:请使用这个手机号码的密码进行验证");

                                    }
                                })
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The format check runs only after the user confirms, and a bad
                                // number is flagged on the field instead of sending a request.
                                if (!StringUtils.verifyAccount(account)) {
                                    closeLoadingMsg();
                                    mEtPhone.setError(getString(R.string.account_format_error));
                                } else {
                                    showLoadingMsg(R.string.loading);
                                    mAction.checkLoginName(account);
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling only dismisses the dialog, so no check is sent and no
                                // loading message is shown.
                                dialog.dismiss();
                            }
                        })
                        .setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            } else {
                LogUtils.i("---------------绑定账号----------------");
                showLoadingMsg(R.string.loading);
                mAction.bindWeChatAccount(1, account);
            }
        } else if (R.id.btn_change == v.getId()) {
            // Reopens this screen with PARAM=true so the field becomes editable, then finishes the
            // current instance so only one stays on the stack.
            open(UriUtils.builder()
                    .addPath("account/wechatBind2")
                    .addQueryParameter("PARAM", true)
                    .build());
            finish();
        }
    }

    @Override
    public void checkLoginCallback(String account, boolean isExisted, int registerType) {
        closeLoadingMsg();
        if (isExisted) {
            LogUtils.i("--------------该账号已注册-----------");
            // Type 1001 is passed through unchanged as PARAM2; any other type is remapped, so 1
            // becomes 2 and, for example, 0 or 2 becomes 3.
            if (registerType == 1001) {
                LogUtils.i("--------------发送图形验证码-----------");
                openForResult(UriUtils.builder()
                        .addPath("account/wechatBind3")
                        .addQueryParameter("PARAM", account)
                        .addQueryParameter("PARAM2", registerType)
                        .build(), 101);
            } else {
                LogUtils.i("--------------发送短信验证码-----------");
                openForResult(UriUtils.builder()
                        .addPath("account/wechatBind3")
                        .addQueryParameter("PARAM", account)
                        .addQueryParameter("PARAM2", registerType == 1 ? 2 : 3)
                        .build(), 101);
            }
        } else {
            // For an unknown account, type 2 with a number failing verifyVerifyCodePhone shows the
            // format error; every other case shows the generic failure.
            if (registerType == 2 && !StringUtils.verifyVerifyCodePhone(account)) {
                showShortMessage(R.string.account_format_error);
            } else {
                showShortMessage(R.string.failed);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK, such as wechatBind3 opened with code 101, also closes
        // this screen; other results keep it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override
    public void onBindAccountFailed(String account, int error) {
        closeLoadingMsg();
        // Error codes 5 and 7 get their own messages; every other code falls back to the generic
        // bind failure.
        if (error == 5) {
            showShortMessage(R.string.version_banned);
        } else if (error == 7) {
            showShortMessage(R.string.accountNotExist);
        } else {
            showShortMessage(R.string.bindAccountFailed);
        }
    }

    @Override
    public void onLoginSuccess() {
        showShortToast(R.string.bind_success, R.drawable.ic_loaded);
        // The success screen opens only when the app has no devices; in either case the screen
        // finishes and both device events are sent.
        if (getApp().getDeviceList().isEmpty()) {
            open("SecurityGuard://account/wechatBindSuccess");
        }
        finish();
        DeviceEvent.sendCurrentDeviceChangedEvent();
        DeviceEvent.sendDeviceChangedEvent();
    }

    @Override
    public void toBindDeviceTip() {
        //验证成功，直接绑定微信的逻辑，跳到绑定界面
        showShortToast(R.string.bind_success, R.drawable.ic_loaded);
        // Unlike onLoginSuccess, this path always opens the success screen and sends no device
        // events.
        open("SecurityGuard://account/wechatBindSuccess");

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is removed even in read-only mode, where it was never added.
        mEtPhone.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        // Checks the whole text after every edit, so OK stays enabled only while the current input
        // passes verifyAccount.
        mBtnOk.setEnabled(StringUtils.verifyAccount(newText));
    }
}
