/*
 * Lets the user pick one of four work modes, each tied to an interval: follow is 60, normal 600,
 * saving 3600, and sleep any other value. The selected state of the mode views is the only record
 * of the choice. updateInteval sets it from the loaded Setting or from a row tap, and the OK
 * handler reads it back to choose the interval passed to updateSetting. Rows the device can't
 * support are hidden in initViews.
 */
package com.lanlerio.aqsh.ui.workmode;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.mirovan.guanailiao.R;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.response.BaseResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class WorkModeActivity extends BaseActivity<IWorkModeConstruct.IWorkModeAction>
        implements IWorkModeConstruct.IWorkModeView, View.OnClickListener {
    private View mNormal;
    private View mLayoutNormal;
    private View mSaving;
    private View mLayoutSaving;
    private View mFollow;
    private View mLayoutFollow;

    private CardView sleepCv;
    private LinearLayout sleepLay;
    private TextView sleepTv;

    @Override
    public String getTitleString() {
        return getString(R.string.workmode);
    }

    @Override
    public IWorkModeConstruct.IWorkModeAction getAction() {
        return new WorkModeAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNormal = findViewById(R.id.tv_normal);
        mLayoutNormal = findViewById(R.id.layout_normal);

        mSaving = findViewById(R.id.tv_saving);
        mLayoutSaving = findViewById(R.id.layout_saving);

        mFollow = findViewById(R.id.tv_follow);
        mLayoutFollow = findViewById(R.id.layout_follow);

        ((android.widget.TextView)findViewById(R.id.new_title)).setText("工作模式");
        ((android.widget.TextView)findViewById(R.id.new_title_tip)).setText("亲爱的，建议选择正常模式呢！");
        sleepCv = (CardView) findViewById(R.id.cardview_sleep);
        sleepLay = (LinearLayout) findViewById(R.id.layout_sleep);
        sleepTv = (TextView) findViewById(R.id.tv_sleep);
        sleepLay.setOnClickListener(this);

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(this);
        mLayoutNormal.setOnClickListener(this);
        mLayoutSaving.setOnClickListener(this);
        mLayoutFollow.setOnClickListener(this);

        // Without follow mode the sleep row is hidden too, whatever hasSleepMode says; with follow
        // mode, the sleep row still needs hasSleepMode.
        if(!DeviceConfigUtils.hasFollowMode(getApp().getCurrentDevice())) {
            mLayoutFollow.setVisibility(View.GONE);
            sleepLay.setVisibility(View.GONE);
        }

        if (!DeviceConfigUtils.hasSleepMode(getApp().getCurrentDevice())){
            sleepLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loaded Setting is kept so the update can carry its id.
        mAction.loadSetting(getApp().getCurrentDevice());
        mAction.findSetting(getApp().getCurrentDevice());
    }

    private Setting mSetting;
    @Override
    public void onSettingLoaded(Setting deviceSetting) {
        mSetting = deviceSetting;
        if (deviceSetting != null) {
            updateInteval(deviceSetting.upinterval);
        } else {
            // With no stored setting, normal mode is shown.
            updateInteval(600);
        }
    }

    /**
     * Marks exactly one mode as selected. Any value other than 60, 600 or 3600 selects sleep, so a
     * stored interval of 120 shows as sleep and would be sent as 60000 on OK.
     */
    private void updateInteval(int interval) {
        switch (interval) {
            case 60:
                mNormal.setSelected(false);
                 mSaving.setSelected(false);
                mFollow.setSelected(true);
                sleepTv.setSelected(false);
                break;
            case 600:
                mNormal.setSelected(true);
                mSaving.setSelected(false);
                mFollow.setSelected(false);
                sleepTv.setSelected(false);
                break;
            case 3600:
                mNormal.setSelected(false);
                mSaving.setSelected(true);
                mFollow.setSelected(false);
                sleepTv.setSelected(false);
                break;
            default:
                mNormal.setSelected(false);
                mSaving.setSelected(false);
                mFollow.setSelected(false);
                sleepTv.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lanlerio.map.R.id.btn_ok:
                // Starts at the sleep value and is replaced by the first check that fits: saving
                // gives 3600, follow gives 60, and anything but sleep gives 600. Only a selected
                // sleep row keeps 60000.
                int interval = 60000;
                if(mSaving.isSelected()){
                    interval = 3600;
                } else if (mFollow.isSelected()) {
                    interval = 60;
                } else if(!sleepTv.isSelected()){
                    interval = 600;
                }

                showLoadingMsg(R.string.command_sending);
                mAction.updateSetting(getApp().getCurrentDevice(), mSetting, interval);
                break;
            case R.id.layout_normal:
                updateInteval(600);
                break;
            case R.id.layout_saving:
                updateInteval(3600);
                break;
            case R.id.layout_follow:
                updateInteval(60);
                break;
            case R.id.layout_sleep:
                // Any value outside the three fixed intervals selects sleep; 60000 also matches
                // the OK button's default.
                updateInteval(60000);
                break;
        }
    }

    /**
     * A failed load leaves the selection and mSetting as they were.
     */
    @Override
    public void onSettingLoadedFailed(Throwable e) {

    }

    @Override
    public void onSettingUpdated(BaseResponse response) {
        // The server message is shown for every response; on success the action has already cached
        // the new interval.
        showShortMessage(response.message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_workmode;
    }
}
