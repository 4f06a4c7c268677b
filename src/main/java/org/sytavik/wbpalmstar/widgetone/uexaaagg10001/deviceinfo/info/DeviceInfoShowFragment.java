/*
 * Shows a read-only profile for the app's current device: nickname, avatar, gender, address,
 * school, birthday with its zodiac sign, height, weight, interests, bound phone and the user's
 * relation to the device. initViews binds the widgets and wires the edit buttons and the title-bar
 * QR icon to onClick, then renders once with whatever state is already held. lazyLoad then asks
 * the action for baby info, health settings and the device phone. Each callback stores its result
 * in a field and re-renders, so updateUI always draws from mBabyInfo, mDevicePhone and mHealthSet
 * together, and edit clicks go to the hosting device-info view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FormatSpan;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation.Relation;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DeviceQrCodeFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;

public class DeviceInfoShowFragment extends BaseDeviceInfoFragment<IDeviceInfoConstruct.IDeviceInfoShowAction> implements IDeviceInfoConstruct.IDeviceInfoShowView, View.OnClickListener {
    private ImageView mIvHeadImg;
    private BabyInfo mBabyInfo;
    private ImageView mIvGender;
    private TextView mTvNickname;
    private ImageView mIvRole;
    private TextView mTvAddress;
    private TextView mTvSchool;
    private TextView mTvRole;
    private TextView mTvConstellation;
    private TextView mTvBirthDay;
    private View mTvFavTip;
    private XCFlowLayout mFavLayout;
    private TextView mTvHeight;
    private TextView mTvPhone;
    /**
     * Latest results handed back by the action callbacks; each stays null until its callback runs.
     */
    private FindDevicePhoneByMoreResponse.DevicePhoneInfo mDevicePhone;
    private HealthSet mHealthSet;
    /**
     * Backgrounds for interest tags, chosen at random per tag in initChildViews; its five entries
     * match the multiplier used there.
     */
    private int[] interetBgs = {R.drawable.bg_interest_bg1,R.drawable.bg_interest_bg2,R.drawable.bg_interest_bg3,R.drawable.bg_interest_bg4,R.drawable.bg_interest_bg5};
    private TextView mTvWeight;

    @Override
    public String getTitleString() {
        return getString(R.string.device_info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_info_frag_show1;
    }

    @Override
    public IDeviceInfoConstruct.IDeviceInfoShowAction getAction() {
        return new DeviceInfoShowAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The shared title-bar icon is turned into a QR-code button, handled by the titleBarMore
        // case in onClick.
        ImageView ivRightCursor = (ImageView) view.findViewById(R.id.titleBarMore);
        ivRightCursor.setVisibility(View.VISIBLE);
        ivRightCursor.setImageResource(R.drawable.device_ic_qr_code);
        ivRightCursor.setOnClickListener(this);

        mIvHeadImg = (ImageView) view.findViewById(R.id.iv_head_img);
        mIvGender = (ImageView) view.findViewById(R.id.iv_gender);
        mTvNickname = (TextView) view.findViewById(R.id.tv_name);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mIvRole = (ImageView) view.findViewById(R.id.iv_role);
        mTvRole = (TextView) view.findViewById(R.id.tv_role);
        mTvFavTip = view.findViewById(R.id.tv_fav_tip);
        mFavLayout = (XCFlowLayout) view.findViewById(R.id.layout_fav);

        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvSchool = (TextView) view.findViewById(R.id.tv_school);
        mTvHeight = (TextView) view.findViewById(R.id.tv_height);
        mTvWeight = (TextView) view.findViewById(R.id.tv_weight);
        mTvBirthDay = (TextView) view.findViewById(R.id.tv_birthday);
        mTvConstellation = (TextView) view.findViewById(R.id.tv_constellation);

        View btnEdit = view.findViewById(R.id.btn_edit);
        View btnEditHeight = view.findViewById(R.id.btn_edit_height);
        View btnEditFav = view.findViewById(R.id.btn_edit_fav);
        View btnEditOth = view.findViewById(R.id.btn_edit_oth);
        btnEdit.setOnClickListener(this);
        btnEditHeight.setOnClickListener(this);
        btnEditFav.setOnClickListener(this);
        btnEditOth.setOnClickListener(this);

        // This first render normally runs before any data has arrived, so mBabyInfo is null and
        // the empty-state branch clears the fields.
        updateUI();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Six requests are issued; the onBabyInfoLoaded, onPhoneMapLoaded and onHealthSetting
        // callbacks store each result and refresh the view.
        mAction.loadBabyInfo();
        mAction.findBabyInfo();
        mAction.loadHealthSettingInfo();
        mAction.loadDevicePhone(getApp().getCurrentDevice());
        mAction.findDevicePhone(getApp().getCurrentDevice());
        mAction.findHealthSettingInfo();
    }

    private void updateUI() {
        // The current device must be non-null, since its nickname, did and role are read directly.
        Device currentDevice = getApp().getCurrentDevice();
        mTvNickname.setText(currentDevice.nickname);
        if (null != mBabyInfo) {
            if (mBabyInfo.sex == 1) {
                mIvGender.setImageResource(R.drawable.device_info_male);
            } else {
                mIvGender.setImageResource(R.drawable.device_info_female);
            }

            String url = null;
            // With no stored path the url stays null, and the loader's placeholder and error
            // drawables show the default head image.
            if (null != mBabyInfo && null != mBabyInfo.path) {
                url = SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), currentDevice.did, mBabyInfo.path);
            }
            // The key joins the baby id with its upload time, or with an empty string when there
            // is none, so a new upload time gives a new key.
            ImageLoaderUtils.getInstance().builder()
                    .load(url)
                    .key((null != mBabyInfo ? mBabyInfo.id + (null != mBabyInfo.upload_time ? mBabyInfo.upload_time : "") : ""))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .placeHolderDrawable(R.drawable.ic_default_headimg)
                    .errorDrawable(R.drawable.ic_default_headimg)
                    .into(mIvHeadImg);

            mTvAddress.setText(mBabyInfo.address);
            mTvSchool.setText(mBabyInfo.school);

            // A dash is the only check before parsing as yyyy-MM-dd; a parse failure is caught and
            // printed, which leaves the birthday text set but the constellation text unchanged.
            if (null != mBabyInfo.birthday && mBabyInfo.birthday.contains("-")) {
                mTvBirthDay.setText(mBabyInfo.birthday);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.parseDate("yyyy-MM-dd", mBabyInfo.birthday));
                    // Calendar.MONTH is zero-based, so a March birthday gives 2 and is passed as
                    // 3; the result indexes the constellation string array.
                    int constellation = DateUtils.getConstellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    mTvConstellation.setText(getResources().getStringArray(R.array.constellation)[constellation]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mTvBirthDay.setText(null);
            }
            // A height of zero or below counts as unset and clears the text.
            if (mBabyInfo.height > 0) {
                mTvHeight.setText(getString(R.string.format_height,mBabyInfo.height));
            } else {
                mTvHeight.setText(null);
            }

            String[] emptyArray = new String[0];
            // Interests are split on a fixed separator, so two names joined by it give a two-item
            // list; an empty string gives [""], which the size-1 check treats as no interests, and
            // a null field gives an empty list.
            List<String> interest = Arrays.asList(null != mBabyInfo && null != mBabyInfo.interests
                    ? mBabyInfo.interests.split("vxvxvxv")
                    : emptyArray);
            if (null != interest && !interest.isEmpty()) {
                if (interest.size() == 1 && TextUtils.isEmpty(interest.get(0))){
                    mTvFavTip.setVisibility(View.VISIBLE);
                    mFavLayout.removeAllViews();
                }else {
                    mTvFavTip.setVisibility(View.GONE);
                    initChildViews(interest,mFavLayout);
                }
            }else {
                mTvFavTip.setVisibility(View.VISIBLE);
                mFavLayout.removeAllViews();
            }

        } else {
            mIvHeadImg.setImageResource(R.drawable.ic_default_headimg);
            // Resource id 0 clears the gender image.
            mIvGender.setImageResource(0);
            mTvBirthDay.setText(null);
            mTvAddress.setText(null);
            mTvSchool.setText(null);
            mTvHeight.setText(null);
            mTvFavTip.setVisibility(View.VISIBLE);
            mFavLayout.removeAllViews();
        }


        // A missing or empty phone shows the not-bound text instead.
        if (null != mDevicePhone && !TextUtils.isEmpty(mDevicePhone.phone)) {
            mTvPhone.setText(mDevicePhone.phone);
        }else {
            mTvPhone.setText(R.string.not_bind_phone);
        }

        String role = currentDevice.role;
        Relation instance = Relation.newInstance(getContext(), role);
        mIvRole.setImageResource(instance.icon);
        // For relation type 13 the relation's own name is shown, and for other types its label
        // resource; a null name becomes empty text in the span.
        String roleName = instance.type != 13 ? getString(instance.label) : instance.name;
        FormatSpan formatSpan = new FormatSpan();
        formatSpan
                .highLightTextColor(ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getContext().getTheme()))
                .text(getString(R.string.format_relation2), roleName != null ? roleName : "");
        mTvRole.setText(formatSpan.spannable());
        // Weight is drawn last and only when a health set is held.
        updateWeitht();
    }

    private void updateWeitht() {
        // With no health set the weight text is left as it was, not cleared.
        if (null != mHealthSet) {
            mTvWeight.setText(getString(R.string.format_weight,mHealthSet.weight));
        }
    }

    @Override
    public void onBabyInfoLoaded(BabyInfo babyInfo) {
        this.mBabyInfo = babyInfo;
        updateUI();
    }

    @Override
    public void onPhoneMapLoaded(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhoneInfo) {
        this.mDevicePhone = devicePhoneInfo;
        updateUI();
    }

    @Override
    public void onHealthSetting(HealthSet result) {
        // Only the weight is redrawn here; the rest of the profile is untouched.
        this.mHealthSet = result;
        updateWeitht();
    }

    /**
     * These getters return the latest cached result, or null before its callback has run.
     */
    @Override
    public BabyInfo getBabyInfo() {
        return mBabyInfo;
    }

    @Override
    public FindDevicePhoneByMoreResponse.DevicePhoneInfo getDevicePhone() {
        return mDevicePhone;
    }

    @Override
    public HealthSet getHealthSet() {
        return mHealthSet;
    }

    @Override
    public void onClick(View v) {
        // Each edit button passes this fragment to the host view, and the QR icon opens a dialog
        // fragment with no tag; interest tags also use this listener but fall through to default.
        switch (v.getId()) {
            case R.id.btn_edit:
                getDeviceInfoView().onEditBaseInfoClicked(this);
                break;
            case R.id.btn_edit_height:
                getDeviceInfoView().onEditHeightInfoClicked(this);
                break;
            case R.id.btn_edit_fav:
                getDeviceInfoView().onEditFavInfoClicked(this);
                break;
            case R.id.btn_edit_oth:
                getDeviceInfoView().onEditOtherInfoClicked(this);
                break;
            case R.id.titleBarMore:
                LogUtils.i("----------生成二维码---------");
                new DeviceQrCodeFragment().show(getFragmentManager(),null);
                break;
            default:
                break;
        }
    }
    private void initChildViews(List<String> data , XCFlowLayout flowLayout){

        // Clearing first keeps repeated renders from stacking duplicate tags.
        flowLayout.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            //循环创建子View
            TextView textView = new TextView(getContext());
            // The tag stores the interest's position in the list.
            textView.setTag(i);
            textView.setText(data.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            // Math.random() is in [0, 1), so times 5 truncated gives 0 to 4, exactly the indices
            // of interetBgs; colours are picked again on every render.
            int ind = (int) (Math.random() * 5);
            textView.setBackgroundResource(interetBgs[ind]);
            textView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.white, getContext().getTheme()));
            textView.setOnClickListener(this);
            flowLayout.addView(textView);
        }

    }
}
