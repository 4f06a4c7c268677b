/*
 * Screen for editing the three family SOS numbers of the app's current device. It starts from a
 * default setting built when the views are set up, then shows whatever the action loads. The OK
 * button validates the three fields, copies them into the held setting and hands that setting to
 * SOSAction. mSetting is the one object that both loading and submitting work on, so the last
 * non-null load decides which record id is sent.
 */
package com.lanlerio.aqsh.ui.sos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class SOSActivity extends BaseActivity<ISOSConstruct.ISOSAction> implements ISOSConstruct.ISOSView {

    // 家人号码1
    private EditText mEditText1;
    // 家人号码2
    private EditText mEditText2;
    // 家人号码3
    private EditText mEditText3;

    /**
     * The setting the fields are written into before sending; only a non-null load replaces it.
     */
    private Setting mSetting;
    @Override
    public String getTitleString() {
        return getString(R.string.sos_family);
    }

    @Override
    public ISOSConstruct.ISOSAction getAction() {
        return new SOSAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载设置
        mAction.loadSetting(getApp().getCurrentDevice());

        // Both calls come from the shared setting contract and take the app's current device.
        mAction.findSetting(getApp().getCurrentDevice());
    }

    @Override
    protected void initViews() {
        super.initViews();

        mEditText1 = (EditText) findViewById(R.id.edit_text1);
        mEditText2 = (EditText) findViewById(R.id.edit_text2);
        mEditText3 = (EditText) findViewById(R.id.edit_text3);

        TextView newTitle = (TextView) findViewById(R.id.new_title);
        newTitle.setText(getString(R.string.sos_number));

        TextView newTips = (TextView) findViewById(R.id.new_title_tip);
        newTips.setText(getString(R.string.sos_title_tip));

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });
        //初始化设置
        mSetting = Setting.initDefaultSetting(getApp().getCurrentDevice().did);
        updateSettingUI(mSetting);
    }

    @Override
    public void onSettingLoaded(Setting setting) {
        // Each call overwrites all three fields, discarding edits not yet sent.
        // A null load keeps the setting held so far, the default at first.
        if (setting != null)
            this.mSetting = setting;
        updateSettingUI(setting);
    }

    @Override
    public void onSettingLoadedFailed(Throwable e) {
    }

    /**
     * A null setting clears all three fields instead of leaving the earlier text.
     */
    private void updateSettingUI(Setting setting) {
        if (setting != null) {
            mEditText1.setText(setting.sosnumber1);
            mEditText2.setText(setting.sosnumber2);
            mEditText3.setText(setting.sosnumber3);
        }else {
            mEditText1.setText(null);
            mEditText2.setText(null);
            mEditText3.setText(null);
        }
    }

    private void submitAction() {
        String str1 = mEditText1.getText().toString();
        String str2 = mEditText2.getText().toString();
        String str3 = mEditText3.getText().toString();

        // An empty field skips the format check, so a number can be cleared and is sent as an
        // empty string. Fields are checked in order 1 to 3; only the first bad one gets an error,
        // and nothing is sent.
        if (!TextUtils.isEmpty(str1) && !StringUtils.verifyPhoneNumber(str1)){
            mEditText1.setError(getString(R.string.phone_format_error));
            return;
        }

        if (!TextUtils.isEmpty(str2) && !StringUtils.verifyPhoneNumber(str2)){
            mEditText2.setError(getString(R.string.phone_format_error));
            return;
        }

        if (!TextUtils.isEmpty(str3) && !StringUtils.verifyPhoneNumber(str3)){
            mEditText3.setError(getString(R.string.phone_format_error));
            return;
        }

        // The fields are copied into mSetting before the request, so the held setting has the new
        // numbers even if the send later fails.
        showLoadingMsg(R.string.command_sending);

        mSetting.sosnumber1 = str1;
        mSetting.sosnumber2 = str2;
        mSetting.sosnumber3 = str3;

        // The user and device are passed along, but SOSAction reads the device again from the app.
        mAction.updateSetting(getApp().getUser_2(), getApp().getCurrentDevice(), mSetting);
    }

    @Override
    public void onSettingUpdateCallback(BaseResponse response) {
        // Shows the server message for every response delivered, whether it succeeded or not.
        showShortMessage(response.message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sos;
    }
}
