/*
 * Shows and edits a child's height, weight and birthday, then saves them. The fluent setters
 * babyInfo, devicePhone and deviceHealthSet store the data, and initViews copies it into the
 * fields. Each text change re-runs checkTextEnable to turn the OK button on or off. On OK, the
 * sign-up flow hands the edited BabyInfo back to DeviceInfoActivity and moves on. Otherwise it
 * sends saveBabyInfo to the activity's action. In both cases weight is then saved through
 * saveWeight with mHealthSet. The birthday is kept in two forms: shown text in the date_format_cn
 * pattern, and the birthday field in yyyy-MM-dd for saving.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galtenix.ui.ripple.widget.Button;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DatePickerDialog1;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.TouchEffect;

public class DeviceInfoEditHeightFragment extends BaseDeviceInfoFragment<IDeviceInfoConstruct.IDeviceInfoEditHeightAction>
        implements IDeviceInfoConstruct.IDeviceInfoEditHeightView, TextWatcher {

    private EditText mEtWeight;
    private EditText mEtHeight;
    private TextView mTvBirthday;
    private TextView mTvConstellation;
    private View mBtnOk;
    private BabyInfo mBabyInfo;
    /**
     * Holds the yyyy-MM-dd birthday that is saved. mTvBirthday holds the same date in the display
     * format, and the date picker and updateUI set both together.
     */
    private String birthday = "";
    private FindDevicePhoneByMoreResponse.DevicePhoneInfo mDevicePhone;
    private HealthSet mHealthSet;
    private TextView mTvRight;
    
    /**
     * These setters return this so they can be chained. Values set after initViews are not shown,
     * because updateUI reads them only there.
     */
    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditHeightView babyInfo(BabyInfo babyInfo) {
        this.mBabyInfo = babyInfo;
        return this;
    }

    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditHeightView devicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhone) {
        this.mDevicePhone = devicePhone;
        return this;
    }

    @Override
    public IDeviceInfoConstruct.IDeviceInfoEditHeightView deviceHealthSet(HealthSet mHealthSet) {
        this.mHealthSet = mHealthSet;
        return this;
    }

    @Override
    public BabyInfo getBabyInfo() {
        return mBabyInfo;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.device_info_frag_edit_height1;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.device_info_edit_height_title);
    }

    @Override
    protected void initViews(View mainView) {
        super.initViews(mainView);
        mTvRight = (TextView) mainView.findViewById(R.id.lib_tv_right);
        // The cancel button appears only in the sign-up flow. The null check covers layouts
        // without lib_tv_right.
        if(mTvRight != null && ((DeviceInfoActivity)getRxActivity()).getFromSignUp()){
            mTvRight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey, getContext().getTheme()));
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(R.string.cancel);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DeviceInfoActivity)getRxActivity()).cancelEdit();
                }
            });
        }
        // mBtnOk is looked up before the text listeners are added, because afterTextChanged calls
        // setEnabled on it.
        mBtnOk = mainView.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-------------------保存身高体重生日-----------------");
                // The unit suffix is stripped before parsing, so "120cm" becomes 120 and "25kg"
                // becomes 25.
                int height = Integer.parseInt(mEtHeight.getText().toString().replace("cm",""));
                int weight = Integer.parseInt(mEtWeight.getText().toString().replace("kg",""));
                // In sign-up only height and birthday go into the activity's BabyInfo, and the
                // view advances. Weight still goes through saveWeight below on every path.
                if(((DeviceInfoActivity)getRxActivity()).getFromSignUp()){
                    if (mBabyInfo == null) {
                        mBabyInfo = new BabyInfo();
                    }
                    mBabyInfo.height = height;
                    mBabyInfo.birthday = birthday;
                    ((DeviceInfoActivity)getRxActivity()).UpdateBabyInfo(mBabyInfo);
                    // Continues the sign-up flow via the device info view, passing this fragment.
                    getDeviceInfoView().onEditFavInfoClicked(DeviceInfoEditHeightFragment.this);
                }else if (mBabyInfo != null) {
                    ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte) mBabyInfo.sex, (byte)
                            mBabyInfo.xingzuo, height, birthday, mBabyInfo.school, mBabyInfo.address, mBabyInfo.interests, mBabyInfo.mark,
                            mBabyInfo.id == 0 ? null : String.valueOf(mBabyInfo.id));
                } else {
                    // With no existing info, defaults are sent: sex 1, xingzuo 0, empty text
                    // fields and a null id. With existing info, an id of 0 is also sent as null.
                    mBabyInfo = new BabyInfo();
                    ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveBabyInfo((byte) 1, (byte) 0, height,
                            birthday, "", "", "", "", null);
                }
                ((DeviceInfoAction) ((DeviceInfoActivity) getActivity()).getAction()).saveWeight(mHealthSet, weight);
            }
        });
        mEtWeight = (EditText) mainView.findViewById(R.id.et_weight);
        mEtHeight = (EditText) mainView.findViewById(R.id.et_height);
        View birthdayLayout = mainView.findViewById(R.id.layout_birthday);
        mTvBirthday = (TextView) mainView.findViewById(R.id.tv_birthday);
        mTvConstellation = (TextView) mainView.findViewById(R.id.tv_constellation);
        mEtWeight.addTextChangedListener(this);
        mEtHeight.addTextChangedListener(this);
        mTvBirthday.addTextChangedListener(this);
        birthdayLayout.setOnTouchListener(new TouchEffect(0.2f));
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the shown birthday. If that text does not parse, for
                // example when it is empty, the picker starts at the current time.
                final Calendar calendar = Calendar.getInstance();
                String d = mTvBirthday.getText().toString();
                try {
                    Date date = DateUtils.parseDate(getString(R.string.date_format_cn), d);
                    calendar.setTime(date);
                } catch (Exception e) {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                }
                new DatePickerDialog1(getContext(), new DatePickerDialog1.OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        // A future date is rejected with a message, and the shown text and the
                        // birthday field stay unchanged.
                        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                            showShortMessage(R.string.health_date_cannot_later_than_nowtime);
                            return;
                        }
                        mTvBirthday.setText(DateUtils.getFormatDateTime(getString(R.string.date_format_cn), calendar.getTime()));
                        // The stored form differs from the shown one; only this yyyy-MM-dd value
                        // is passed to save.
                        birthday = DateUtils.getFormatDateTime("yyyy-MM-dd", calendar.getTime());
                        // Calendar months count from zero, hence +1: 21 March gives
                        // getConstellation(3, 21). The result indexes the constellation string
                        // array.
                        int orient = DateUtils.getConstellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                        mTvConstellation.setText(getResources().getStringArray(R.array.constellation)[orient]);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).setTitle(getString(R.string.device_info_pick_birthday)).build().show();
            }
        });
        // The listeners are already attached, so the setText calls here fire afterTextChanged and
        // the OK state matches the loaded data.
        updateUI();
        updateWeitht();
    }

    private void updateUI() {
        // In the sign-up flow the OK button reads "next" instead of its layout text.
        if(((DeviceInfoActivity)getRxActivity()).getFromSignUp()){
            ((Button)mBtnOk).setText(R.string.next);
        }
        if (mBabyInfo != null) {
            LogUtils.i("babyinfo.sex=" + mBabyInfo.sex);
            // A height of zero or less counts as unset and leaves the field empty.
            if (mBabyInfo.height > 0) {
                mEtHeight.setText("" + mBabyInfo.height);
            } else {
                mEtHeight.setText(null);
            }

            // The raw string is kept even if it fails to parse below, in which case only the
            // display is cleared.
            birthday = mBabyInfo.birthday;
            Date d = null;
            if (!TextUtils.isEmpty(mBabyInfo.birthday)) {
                try {
                    d = DateUtils.parseDate("yyyy-MM-dd", mBabyInfo.birthday);
                } catch (Exception e) {
                    LogUtils.i("-------------解析日期错误-------------");
                    d = null;
                }
            }
            if (d != null) {
                mTvBirthday.setText(DateUtils.getFormatDateTime(getString(R.string.date_format_cn), d));
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                // This is the same constellation lookup as in the date picker, applied to the
                // stored birthday.
                int orient = DateUtils.getConstellation(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                mTvConstellation.setText(getResources().getStringArray(R.array.constellation)[orient]);
            } else {
                mTvBirthday.setText(null);
                mTvConstellation.setText(null);
            }

        } else {
            // With no BabyInfo every field is cleared, weight included. updateWeitht then refills
            // weight if mHealthSet is present.
            mTvBirthday.setText(null);
            mEtHeight.setText(null);
            mEtWeight.setText(null);
            mTvConstellation.setText(null);
        }
    }

    private void updateWeitht(){
        if (mHealthSet != null){
            // The weight is shown without the unit suffix.
            mEtWeight.setText(""+mHealthSet.weight);
        }
    }

    /**
     * Returns false at the first failing check: height empty or rejected by verifyHeight, weight
     * empty or rejected by verifyWeight, or a birthday that is empty or does not parse.
     */
    private boolean checkTextEnable() {
        String height = mEtHeight.getText().toString().replace("cm","");
        if(TextUtils.isEmpty(height)) return false;
        if(!StringUtils.verifyHeight(height)) return false;
        String weight = mEtWeight.getText().toString().replace("kg","");
        if(TextUtils.isEmpty(weight)) return false;
        if(!StringUtils.verifyWeight(weight)) return false;
        // This local shadows the field and checks the shown text in date_format_cn, not the stored
        // yyyy-MM-dd value.
        String birthday = mTvBirthday.getText().toString();
        if(TextUtils.isEmpty(birthday)) return false;
        Date d = null;
        try {
            d = DateUtils.parseDate(getString(R.string.date_format_cn), birthday);
        } catch (Exception e) {
            return false;
        }
        if (d == null) return false;
        return true;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-validates after every change to any of the three watched views.
        mBtnOk.setEnabled(checkTextEnable());
    }


}
