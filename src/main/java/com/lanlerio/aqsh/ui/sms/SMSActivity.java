/*
 * Screen for editing a device's SMS alert settings: a center phone number plus three on/off alerts
 * for battery, SOS and removal. In onCreate the action object from getAction is asked about the
 * current device's setting, and onSettingLoaded copies a Setting into the views and keeps it in
 * mSetting. Each alert's on/off state is held in the selected flag of its text and image views,
 * and onSelectedChanged dims the image of an alert that is off. Submitting validates the number
 * and passes the flags, number and stored Setting to the action. The pick button goes through
 * SMSActivityPermissionsDispatcher and fills the number from a chosen contact.
 */
package com.lanlerio.aqsh.ui.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

import permissions.dispatcher.PermissionRequest;

public class SMSActivity extends BaseActivity<ISMSConstruct.ISMSAction> implements ISMSConstruct.ISMSView, View.OnClickListener {

    /**
     * A 4x5 color matrix in row order; only entry 18, the alpha scale, differs from identity, so a
     * fully opaque pixel is drawn at half opacity.
     */
    public final float BT_SELECTED[] = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0.5f, 0};
    /**
     * Identity matrix, so colors and alpha pass through unchanged.
     */
    public final float BT_NOT_SELECTED[] = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};

    private EditText mEtPhone;
    private TextView mTvBattery;
    private TextView mTvSos;
    private TextView mTvRemove;
    private ImageView mIvBattery;
    private ImageView mIvSos;
    private ImageView mIvRemove;

    /**
     * The last value passed to onSettingLoaded, possibly null; submitAction hands it to the action
     * together with the edited values.
     */
    private Setting mSetting;

    private ColorMatrixColorFilter mNotSelected = new ColorMatrixColorFilter(BT_NOT_SELECTED);

    /**
     * onSelectedChanged applies mNotSelected to a selected image, which draws it unchanged, and
     * this half-alpha filter to an unselected one.
     */
    private ColorMatrixColorFilter mSelected = new ColorMatrixColorFilter(BT_SELECTED);
    private SwitchButton batteryswitchButton;
    private SwitchButton sosSwitchButton;
    private SwitchButton removeSwitchButtom;

    @Override
    public String getTitleString() {
        return getString(R.string.sms_alart);
    }

    @Override
    public ISMSConstruct.ISMSAction getAction() {
        return new SMSAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sms;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mIvBattery = (ImageView) findViewById(R.id.iv_battery);
        mTvBattery = (TextView) findViewById(R.id.tv_battery);
        mIvSos = (ImageView) findViewById(R.id.iv_sos);
        mTvSos = (TextView) findViewById(R.id.tv_sos);
        mIvRemove = (ImageView) findViewById(R.id.iv_remove);
        mTvRemove = (TextView) findViewById(R.id.tv_remove);

        TextView titleText = (TextView) findViewById(R.id.new_title);
        titleText.setText(getString(R.string.sms_alart));
        TextView titleTipText = (TextView) findViewById(R.id.new_title_tip);
        titleTipText.setText("有任何动静，时刻通知您");
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        batteryswitchButton = (SwitchButton) findViewById(R.id.sb_tv_battery);
        sosSwitchButton = (SwitchButton) findViewById(R.id.sos_switch_button);
        removeSwitchButtom = (SwitchButton) findViewById(R.id.remove_switch_button);

        View btnPick = findViewById(R.id.btn_pick);
        View btnSubmit = findViewById(com.lanlerio.map.R.id.btn_ok);

        btnPick.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Layouts for features the current device lacks are hidden, but they are still looked up
        // and given listeners below, so they must exist in the layout.
        if (!DeviceConfigUtils.hasFL(getApp().getCurrentDevice())) {
            findViewById(R.id.layout_remove1).setVisibility(View.GONE);
        }
        if (!DeviceConfigUtils.hasSOS(getApp().getCurrentDevice())) {
            findViewById(R.id.layout_sos).setVisibility(View.GONE);
        }


        View layoutRemove = findViewById(R.id.layout_remove1);
        View layoutBattery = findViewById(R.id.layout_battery);
        View layoutSos = findViewById(R.id.layout_sos);

        layoutRemove.setOnClickListener(this);
        layoutBattery.setOnClickListener(this);
        layoutSos.setOnClickListener(this);

        // Each switch flips the selected flag of its text and image views instead of reading its
        // own checked state. submitAction later reads the text view's flag, and onSelectedChanged
        // refreshes the image's dimming.
        batteryswitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvBattery.setSelected(!mTvBattery.isSelected());
                mIvBattery.setSelected(!mIvBattery.isSelected());
                onSelectedChanged(mIvBattery);
            }
        });
        sosSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvSos.setSelected(!mTvSos.isSelected());
                mIvSos.setSelected(!mIvSos.isSelected());
                onSelectedChanged(mIvSos);
            }
        });
        removeSwitchButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvRemove.setSelected(!mTvRemove.isSelected());
                mIvRemove.setSelected(!mIvRemove.isSelected());
                onSelectedChanged(mIvRemove);
            }
        });
        // Start from an empty form, with a blank number and every alert off and dimmed, until a
        // Setting arrives.
        onSettingLoaded(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction.loadSetting(getApp().getCurrentDevice());
        mAction.findSetting(getApp().getCurrentDevice());
    }

    @Override
    public void onSettingLoaded(Setting setting) {
        // Stored even when null, so a later submit sends whatever was passed in last.
        mSetting = setting;

        // Each alert counts as on only when its field equals Setting.OPEN; its text view, image
        // view and switch are all set from that same comparison.
        if (setting != null) {
            mEtPhone.setText(setting.centernumber);
            mTvBattery.setSelected(setting.batteryopen == Setting.OPEN);
            mIvBattery.setSelected(setting.batteryopen == Setting.OPEN);
            batteryswitchButton.setChecked(setting.batteryopen == Setting.OPEN);

            mTvSos.setSelected(setting.sosopen == Setting.OPEN);

            mIvSos.setSelected(setting.sosopen == Setting.OPEN);
            sosSwitchButton.setChecked(setting.sosopen == Setting.OPEN);

            removeSwitchButtom.setChecked(setting.removeopen == Setting.OPEN);
            mTvRemove.setSelected(setting.removeopen == Setting.OPEN);
            mIvRemove.setSelected(setting.removeopen == Setting.OPEN);
        } else {
            // With no setting, the number is cleared and every selected flag is reset, so
            // submitAction will read all three alerts as off.
            mEtPhone.setText(null);
            mTvBattery.setSelected(false);
            batteryswitchButton.setSelected(false);
            sosSwitchButton.setSelected(false);
            mIvBattery.setSelected(false);
            mTvSos.setSelected(false);
            mIvSos.setSelected(false);
            removeSwitchButtom.setSelected(false);
            mTvRemove.setSelected(false);
            mIvRemove.setSelected(false);
        }
        // Recolor all three icons, because setSelected alone leaves each drawable's filter as it
        // was.
        onSelectedChanged(mIvSos);
        onSelectedChanged(mIvRemove);
        onSelectedChanged(mIvBattery);
    }

    /**
     * Failures are ignored, and the form keeps whatever onSettingLoaded last showed.
     */
    @Override
    public void onSettingLoadedFailed(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The OK button's id comes from the map module's R class, not this module's.
            case com.lanlerio.map.R.id.btn_ok:
                submitAction();
                break;
            case R.id.btn_pick:
                // The contact is not picked directly here: the dispatcher checks READ_CONTACTS
                // first and calls pickContact only once the permission is held.
                SMSActivityPermissionsDispatcher.pickContactWithCheck(this);
                break;
        }
    }

    private void submitAction() {
        // Alert states are read from the text views' selected flags, which the switch listeners
        // and onSettingLoaded keep in step with the images.
        boolean isStartSOS = mTvSos.isSelected();
        boolean isIsnotifyfence = mTvRemove.isSelected();
        boolean isStartBattery = mTvBattery.isSelected();
        String phone = mEtPhone.getText().toString();

        // An invalid number puts an error on the field and returns before any loading message or
        // command is sent.
        if (!StringUtils.verifyPhoneNumber(phone)){
            mEtPhone.setError(getString(R.string.error_format_phone));
            return;
        }

        showLoadingMsg(R.string.command_sending);

        // The stored setting goes along with the new values and is null if onSettingLoaded last
        // received null.
        mAction.submitAction(getApp().getCurrentDevice(), mSetting, phone,
                isStartBattery, isStartSOS, isIsnotifyfence);
    }

    /**
     * 读取联系人
     */
    public void pickContact() {
        LogUtils.i("--------------读取联系人----------------");
        // Request code 1001 is the code onActivityResult checks for the chosen contact.
        AccessUtils.askForPickContact(this, 1001);
    }

    /**
     * The dispatcher shows this dialog when the contact permission needs a rationale. Allow
     * resumes the system request, and deny goes through the request's cancel, which calls
     * showDeniedForPickContact.
     */
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_record_audio)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(com.galtenix.ui.R.string.permission_denied, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showDeniedForPickContact() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    /**
     * A denial that the system will no longer ask about ends here with no message.
     */
    void showNeverAskForPickContact() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can match its own request code and either pick the contact
        // or report the denial.
        SMSActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 that carries data is handled; cancelling the
        // picker leaves the number unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            Uri contactUri = data.getData();
            if (contactUri == null) {
                return;
            }

            // Queries all columns for the picked contact's URI; AccessUtils.parseContact reads the
            // phone from this cursor.
            Cursor cursorPhone = getContentResolver().query(contactUri,
                    null,
                    null,
                    null, null);
            // 若游标为空
            if (cursorPhone == null) {
                Toast.makeText(getContext(), getContext().getString(com.lanlerio.map.R.string.permission_contact), Toast.LENGTH_SHORT).show();
                return;
            }

            // An empty result is closed and ignored, leaving the current number in place.
            if (cursorPhone.getCount() < 1) {
                cursorPhone.close();
                return;
            }

            if (!cursorPhone.isClosed()) {
                String phone = AccessUtils.parseContact(this, cursorPhone);
                if (phone != null) {
                    // Spaces and hyphens are stripped, so "123 456-7890" becomes "1234567890"
                    // before it is shown in the field.
                    String formatPhone = phone.replaceAll(" ", "").replaceAll("-", "");
                    mEtPhone.setText(formatPhone);
                }
                if (!cursorPhone.isClosed())
                    cursorPhone.close();
            }
        }
    }

    /**
     * Shows the icon unchanged when its view is selected and at half opacity when it is not.
     */
    private void onSelectedChanged(ImageView imageView) {
        // mutate gives this view its own drawable state, so the filter does not spread to other
        // views sharing the same resource drawable.
        Drawable drawable = imageView.getDrawable().mutate();
        if (imageView.isSelected()) {
            drawable.setColorFilter(mNotSelected);
        } else {
            drawable.setColorFilter(mSelected);
        }
        imageView.setImageDrawable(drawable);
        imageView.postInvalidate();
    }

}
