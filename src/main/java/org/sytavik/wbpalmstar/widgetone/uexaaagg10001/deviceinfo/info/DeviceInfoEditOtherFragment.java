/*
 * Edits a child's address and school and saves them. babyInfo stores the existing record before
 * initViews fills the two fields. The OK button is enabled only while both fields hold text. On
 * OK, the record's other fields are sent unchanged alongside the new address and school through
 * the activity's DeviceInfoAction, or defaults are sent when there is no record.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DeviceInfoEditOtherFragment extends BaseDeviceInfoFragment<IDeviceInfoConstruct.IDeviceInfoEditOtherAction>
        implements IDeviceInfoConstruct.IDeviceInfoEditOtherView, TextWatcher {

    private EditText mEtAddress;
    private EditText mEtSchool;
    private View mBtnOk;
    private BabyInfo mBabyInfo;

    @Override
    public String getTitleString() {
        return getString(R.string.device_info_other);
    }
    
    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditOtherView babyInfo(BabyInfo babyInfo) {
        this.mBabyInfo = babyInfo;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_info_frag_edit_other1;
    }

    @Override
    protected void initViews(View mainView) {
        super.initViews(mainView);
        mEtAddress = (EditText) mainView.findViewById(R.id.et_address);
        mEtSchool = (EditText) mainView.findViewById(R.id.et_school);
        mBtnOk = mainView.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-----------保存地址、学校----------");
                String address = mEtAddress.getText().toString();
                String school = mEtSchool.getText().toString();
                // The other fields are passed through unchanged. An id of 0 is sent as null.
                if (mBabyInfo != null) {
                    ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte) mBabyInfo.sex, (byte) mBabyInfo.xingzuo,
                            mBabyInfo.height, mBabyInfo.birthday, school, address, mBabyInfo.interests, mBabyInfo.mark,
                            mBabyInfo.id == 0 ? null : String.valueOf(mBabyInfo.id));
                } else {
                    // With no record, defaults are sent: sex 1, xingzuo 0, height 0, and empty
                    // birthday, interests and mark.
                    mBabyInfo = new BabyInfo();
                    ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte) 1, (byte) 0, 0, "", school,
                            address, "", "", null);
                }
            }
        });
        mEtAddress.addTextChangedListener(this);
        mEtSchool.addTextChangedListener(this);
        // Listeners are attached first, so these setText calls also set the OK button state.
        if (mBabyInfo != null) {
            mEtAddress.setText(mBabyInfo.address);
            mEtSchool.setText(mBabyInfo.school);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        String address = mEtAddress.getText().toString();
        String school = mEtSchool.getText().toString();
        // A single empty field disables OK. For example, a school with no address leaves it
        // disabled.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(school)) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }
    
}
