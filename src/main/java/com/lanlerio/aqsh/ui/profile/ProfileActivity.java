/*
 * Screen for picking one of four scene modes for the current device. Each of the four row layouts
 * calls updateProfile, which marks only the matching icon and label as selected; that selected
 * state is the only record of the choice and is read back when OK is pressed to send the mode
 * through ProfileAction. initViews first highlights mode 1, onCreate then asks the action to load
 * the stored mode, and onProfileLoaded re-highlights it when it arrives.
 */
package com.lanlerio.aqsh.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.util.ConvertUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class ProfileActivity extends BaseActivity<IProfileConstruct.IProfileAction> implements IProfileConstruct.IProfileView, View.OnClickListener {


    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;

    @Override
    public String getTitleString() {
        return getString(R.string.profile_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_profile;
    }

    @Override
    public IProfileConstruct.IProfileAction getAction() {
        return new ProfileAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
        mIv3 = (ImageView) findViewById(R.id.iv_3);
        mIv4 = (ImageView) findViewById(R.id.iv_4);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mTv4 = (TextView) findViewById(R.id.tv_4);

        View layout1 = findViewById(R.id.layout_1);
        View layout2 = findViewById(R.id.layout_2);
        View layout3 = findViewById(R.id.layout_3);
        View layout4 = findViewById(R.id.layout_4);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);


        TextView newTitle = (TextView) findViewById(R.id.new_title);
        newTitle.setText("情景模式");

        TextView newTitleTip = (TextView) findViewById(R.id.new_title_tip);
        newTitleTip.setText("不同环境，您可以选择不同方式的模式哦~");


        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(this);

        // Mode 1 is the shown default until a stored value arrives, and stays shown if none is
        // stored.
        updateProfile(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on super.onCreate having created mAction and the views, since the loaded result
        // is drawn straight onto them.
        mAction.loadProfile(getApp().getCurrentDevice());
    }

    @Override
    public void onClick(View view) {
        // OK is handled first and returns, so the row switch below only sees layout clicks.
        if (view.getId() == com.lanlerio.map.R.id.btn_ok) {
            // The mode comes from which label is selected, checked 2, 3, 4 in turn with 1 as the
            // fallback; after tapping layout_3 only mTv3 is selected, so 3 is sent.
            int profile = 1;

            if (mTv2.isSelected()) {
                profile = 2;
            } else if (mTv3.isSelected()) {
                profile = 3;
            } else if (mTv4.isSelected()) {
                profile = 4;
            }

            // The loading message is shown here; ProfileAction shows the sent or failed message
            // when the reply arrives.
            showLoadingMsg(R.string.command_sending);
            mAction.updateProfile(getApp().getCurrentDevice(), profile);
            return;
        }
        switch (view.getId()) {
            case R.id.layout_1:
                updateProfile(1);
                break;
            case R.id.layout_2:
                updateProfile(2);
                break;
            case R.id.layout_3:
                updateProfile(3);
                break;
            case R.id.layout_4:
                updateProfile(4);
                break;
        }
    }

    /**
     * Clearing all eight views before setting one pair keeps exactly one mode selected; any value
     * other than 2, 3 or 4, such as 0 or 5, selects mode 1.
     */
    private void updateProfile(int profile) {
        mIv1.setSelected(false);
        mTv1.setSelected(false);
        mIv2.setSelected(false);
        mTv2.setSelected(false);
        mIv3.setSelected(false);
        mTv3.setSelected(false);
        mIv4.setSelected(false);
        mTv4.setSelected(false);

        switch (profile) {
            case 2:
                mIv2.setSelected(true);
                mTv2.setSelected(true);
                break;
            case 3:
                mIv3.setSelected(true);
                mTv3.setSelected(true);
                break;
            case 4:
                mIv4.setSelected(true);
                mTv4.setSelected(true);
                break;
            default:
                mIv1.setSelected(true);
                mTv1.setSelected(true);
                break;
        }
    }

    @Override
    public void onProfileLoaded(DeviceConfig deviceConfig) {
        if (deviceConfig != null) {
            // 1 is passed as the fallback for parseInteger; a stored "3" highlights the third
            // mode, and a null record leaves the current highlight unchanged.
            int profiles = ConvertUtils.parseInteger(deviceConfig.value, 1);
            updateProfile(profiles);
        }
    }
}
