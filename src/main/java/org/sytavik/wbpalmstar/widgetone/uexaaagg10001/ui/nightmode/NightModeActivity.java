package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.nightmode;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.switchs.ISwitchsConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceSwitch;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

/**
 * Night-mode screen. The other device switches are sent along with it on every change.
 */
public class NightModeActivity extends BaseActivity<INightModeConstruct.INightModeAction> implements
        INightModeConstruct.INightModeView {

    Switch switchNight;

    TextView titleTv;

    /**
     * The state the user last asked for. onSetFail restores the opposite.
     */
    private boolean switchStatus;

    @Override
    public String getTitleString() {
        return getString(R.string.night_mode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_night_mode;
    }

    @Override
    public INightModeConstruct.INightModeAction getAction() {
        return new NightModeAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText(R.string.night_mode);
        switchNight = (Switch) findViewById(R.id.switch_night);
        switchNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the switch, so this is the requested state.
                switchStatus = switchNight.isChecked();
                // Sends the current state of every other switch too, so the device always receives
                // the full set.
                mAction.upDeviceSwitch(switchStatus ? "1" : "0", mSwitchs);
            }
        });
        findViewById(R.id.lib_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Results are delivered on the main thread, so they arrive after setData below has filled
        // mSwitchs.
        mAction.findDeviceSwitch(getApp().getCurrentDevice());
        setData();
    }

    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onSetFail() {
        // 修改开关
        switchNight.setChecked(!switchStatus);
    }

    @Override
    public void onDeviceNightStatus(int status) {
        switchNight.setChecked(status == DeviceSwitch.OPEN);
    }

    @Override
    public void onDeviceSwitchsLoaded(List<DeviceSwitch> deviceSwitchs) {
        // Null means the query returned a status other than 1. mSwitchs then keeps its defaults.
        if (deviceSwitchs == null || deviceSwitchs.isEmpty()) {
            return;
        }

        for (DeviceSwitch deviceSwitch : deviceSwitchs) {
            updateSwitchData(deviceSwitch);
        }
    }

    /**
     * Matches a switch id against the device type. Switches the device did not report keep their
     * default state, and types with no switch, such as night mode (10), are ignored.
     */
    private void updateSwitchData(DeviceSwitch deviceSwitch) {
        for (ISwitchsConstruct.Switchs switchs : mSwitchs) {
            if (switchs.id == deviceSwitch.type) {
                switchs.open = deviceSwitch.status == DeviceSwitch.OPEN;
            }
        }
    }

    private final List<ISwitchsConstruct.Switchs> mSwitchs = new ArrayList<>();

    /**
     * Builds the switch list from the device's capabilities. Each id must equal the device switch
     * type. All default to open except 6 and 9.
     */
    private void setData() {
        Device device = getApp().getCurrentDevice();

        if (DeviceConfigUtils.hasDW(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_DW,
                    R.drawable.switchs_ic_gps, R.string.switchs_dw,
                    true, R.string.switchs_gps_tip));
        }

        if (DeviceConfigUtils.hasWX(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_WX,
                    R.drawable.switchs_ic_wechat, R.string.switchs_wechat, true, 0));
        }
        if (DeviceConfigUtils.hasQQ(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_QQ,
                    R.drawable.switchs_ic_qq, R.string.switchs_qq, true, 0));
        }

        if (DeviceConfigUtils.hasPH(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_CALL,
                    R.drawable.switchs_ic_call, R.string.switchs_call, true, 0));
        }

        if (DeviceConfigUtils.hasHT(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_HT,
                    R.drawable.switchs_ic_hht, R.string.switchs_ht, true, 0));
        }


        if (DeviceConfigUtils.hasDL(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_DL,
                    R.drawable.switchs_ic_battery, R.string.switchs_battery, false, R
                    .string.switchs_battery_tip));
        }

        if (DeviceConfigUtils.hasJT(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(DeviceSwitch.TYPE_JT,
                    R.drawable.app_switch_ic_auto_jt, R.string.app_auto_jt, false, 0));
        }
    }
}
