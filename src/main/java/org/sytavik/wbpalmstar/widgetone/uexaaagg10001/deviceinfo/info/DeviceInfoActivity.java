/*
 * Hosts the device-info screens and routes data between the action and its fragments. The
 * fromSignUp intent extra, read once in onCreate, picks the mode: sign-up shows an edit fragment
 * seeded with a default profile, and otherwise a read-only show fragment is displayed. Data
 * callbacks from DeviceInfoAction land in UpdateBabyInfo, updateDevicePhone and upDateWeight,
 * which cast the kept view back to its concrete fragment class. The edit-click handlers push a new
 * editing fragment, filled from the calling view, onto the back stack.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FragmentTrans;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

public class DeviceInfoActivity extends BaseActivity<IDeviceInfoConstruct.IDeviceInfoAction> implements IDeviceInfoConstruct.IDeviceInfoView {

    /**
     * Set only in sign-up mode, while mShowView is set only in the other mode, so each mode leaves
     * the other field null.
     */
    private IDeviceInfoConstruct.IDeviceInfoEditBaseView mEditView;
    private IDeviceInfoConstruct.IDeviceInfoShowView mShowView;
    private boolean fromSignUp;

    /**
     * Each call builds a new DeviceInfoAction bound to this activity.
     */
    @Override
    public IDeviceInfoConstruct.IDeviceInfoAction getAction() {
        return new DeviceInfoAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, which selects the read-only show mode.
        fromSignUp = getIntent().getBooleanExtra("fromSignUp", false);
        LogUtils.i("fromSignUp=" + fromSignUp);
        if (fromSignUp) {
            // A fragment already held under the interface's class name is reused, so it is not
            // added a second time.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(IDeviceInfoConstruct.IDeviceInfoEditBaseView.class.getName());
            if (fragment != null) {
                mEditView = (IDeviceInfoConstruct.IDeviceInfoEditBaseView) fragment;
            } else {
                mEditView = new DeviceInfoEditBaseFragment();
                toFragment(FragmentTrans.builder().addToBackStack(false).fragment(mEditView.getFragment()).build());
            }
            // Seeds the edit form with a blank profile whose sex is 1 instead of fetching one from
            // the server.
            BabyInfo babyInfo = new BabyInfo();
            babyInfo.sex = 1;
            UpdateBabyInfo(babyInfo);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(IDeviceInfoConstruct.IDeviceInfoShowView.class.getName());
            if (fragment != null) {
                mShowView = (IDeviceInfoConstruct.IDeviceInfoShowView) fragment;
            } else {
                mShowView = new DeviceInfoShowFragment();
                toFragment(FragmentTrans.builder().addToBackStack(false).fragment(mShowView.getFragment()).build());
            }
        }
    }

    @Override
    public void UpdateBabyInfo(BabyInfo babyInfo) {
        // Dispatches by mode; the cast requires mEditView or mShowView to be the concrete fragment
        // class created in onCreate.
        if (fromSignUp) {
            ((DeviceInfoEditBaseFragment) mEditView.getFragment()).babyInfo(babyInfo);
        } else {
            ((DeviceInfoShowFragment) mShowView.getFragment()).onBabyInfoLoaded(babyInfo);
        }
    }

    /**
     * Uses mShowView, so it must only be called outside sign-up mode, where that field is set; in
     * sign-up mode it throws NullPointerException.
     */
    @Override
    public void updateDevicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhone) {
        ((DeviceInfoShowFragment) mShowView.getFragment()).onPhoneMapLoaded(devicePhone);
    }

    /**
     * Follows the same rule as updateDevicePhone: mShowView must be set, so this works only
     * outside sign-up mode.
     */
    @Override
    public void upDateWeight(HealthSet deviceHealthSet) {
        ((DeviceInfoShowFragment) mShowView.getFragment()).onHealthSetting(deviceHealthSet);
    }

    /**
     * @return fromSignUp
     */
    @Override
    public boolean getFromSignUp() {
        return fromSignUp;
    }

    /**
     * The new edit fragment copies the baby info and device phone from the show view and is added
     * to the back stack, so Back returns to the show view.
     */
    @Override
    public void onEditBaseInfoClicked(IDeviceInfoConstruct.IDeviceInfoShowView view) {
        toFragment(FragmentTrans.builder()
                .fragment(new DeviceInfoEditBaseFragment()
                        .babyInfo(view.getBabyInfo())
                        .devicePhone(view.getDevicePhone())
                        .getFragment())
                .backStackName(IDeviceInfoConstruct.IDeviceInfoEditBaseView.class.getName())
                .addToBackStack(true)
                .build());
    }

    @Override
    public void onEditFavInfoClicked(IDeviceInfoConstruct.IDeviceInfoShowView view) {
        toFragment(FragmentTrans.builder()
                .fragment(new DeviceInfoInterestFragment()
                        .babyInfo(view.getBabyInfo())
                        .getFragment())
                .backStackName(IDeviceInfoConstruct.IDeviceInfoEditBaseView.class.getName())
                .addToBackStack(true)
                .build());
    }

    @Override
    public void onEditOtherInfoClicked(IDeviceInfoConstruct.IDeviceInfoShowView view) {
        toFragment(FragmentTrans.builder()
                .fragment(new DeviceInfoEditOtherFragment()
                        .babyInfo(view.getBabyInfo())
                        .getFragment())
                .backStackName(IDeviceInfoConstruct.IDeviceInfoEditOtherView.class.getName())
                .addToBackStack(true)
                .build());
    }

    /**
     * From the show view, the height editor also receives the phone and the health set; the
     * overload below passes the baby info only.
     */
    @Override
    public void onEditHeightInfoClicked(IDeviceInfoConstruct.IDeviceInfoShowView view) {
        toFragment(FragmentTrans.builder()
                .fragment(new DeviceInfoEditHeightFragment()
                        .babyInfo(view.getBabyInfo())
                        .devicePhone(view.getDevicePhone())
                        .deviceHealthSet(view.getHealthSet())
                        .getFragment())
                .backStackName(IDeviceInfoConstruct.IDeviceInfoEditHeightView.class.getName())
                .addToBackStack(true)
                .build());
    }

    /**
     * Overload for the edit flow: only the baby info is passed, so the height editor starts
     * without a phone or a health set.
     */
    @Override
    public void onEditHeightInfoClicked(IDeviceInfoConstruct.IDeviceInfoEditBaseView view) {
        toFragment(FragmentTrans.builder()
                .fragment(new DeviceInfoEditHeightFragment()
                        .babyInfo(view.getBabyInfo())
                        .getFragment())
                .backStackName(IDeviceInfoConstruct.IDeviceInfoEditHeightView.class.getName())
                .addToBackStack(true)
                .build());
    }

    /**
     * Continues from the height editor to the interest editor, carrying its baby info along.
     */
    @Override
    public void onEditFavInfoClicked(IDeviceInfoConstruct.IDeviceInfoEditHeightView view) {
        toFragment(FragmentTrans.builder()
                .fragment(new DeviceInfoInterestFragment()
                        .babyInfo(view.getBabyInfo())
                        .getFragment())
                .backStackName(IDeviceInfoConstruct.IDeviceInfoEditBaseView.class.getName())
                .addToBackStack(true)
                .build());
    }

    /**
     * Asks for confirmation before leaving the edit flow; the ensure button, labelled with
     * enter_home, opens the login route.
     */
    public void cancelEdit() {
        SgDialog sgAlertDialog = SgAlertDialog.newInstance(getString(R.string.cancel_edit_device_info_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("login");
            }
        });
        sgAlertDialog.setEnsureText(R.string.enter_home);
        sgAlertDialog.setCancelText(R.string.cancel);
        sgAlertDialog.setTitle(getString(R.string.cancel_edit_device_info));
        sgAlertDialog.show(getSupportFragmentManager(), null);
    }
}
