/*
 * Groups the view and action contracts for the device-info screens: a host activity view, a base
 * that exposes it, and paired view and action interfaces for the show, base-edit, height-edit,
 * other-edit and interest fragments. Fragments implement a view interface and reach the host
 * through getDeviceInfoView. The host's edit-click methods take the calling fragment and are
 * overloaded by fragment type. Edit views offer fluent setters that return the view itself so data
 * can be chained in, and several action interfaces declare no methods.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import com.jph.takephoto.model.TResult;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IDeviceInfoConstruct {
    interface IDeviceInfoView extends IBaseActivity {

        /**
         * onEditHeightInfoClicked and onEditFavInfoClicked are overloaded by parameter type; Java
         * picks one from the argument's static type at compile time, so the caller's type decides
         * which handler runs.
         */
        void onEditBaseInfoClicked(IDeviceInfoShowView view);

        void onEditHeightInfoClicked(IDeviceInfoEditBaseView view);

        void onEditFavInfoClicked(IDeviceInfoEditHeightView view);

        void onEditOtherInfoClicked(IDeviceInfoShowView view);

        void onEditHeightInfoClicked(IDeviceInfoShowView view);

        void onEditFavInfoClicked(IDeviceInfoShowView view);

        void UpdateBabyInfo(BabyInfo babyInfo);

        void upDateWeight(HealthSet healthSet);

        void updateDevicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo info);

        /**
         * Lets fragments ask the host whether the screen was opened from the sign-up flow.
         */
        boolean getFromSignUp();
    }

    interface IDeviceInfoBaseFragment extends IBaseView {
        IDeviceInfoView getDeviceInfoView();
    }

    /**
     * DeviceInfoShowFragment backs these getters with the fields its load callbacks fill.
     */
    interface IDeviceInfoShowView extends IBaseFragment, IDeviceInfoBaseFragment {
        void onBabyInfoLoaded(BabyInfo babyInfo);

        void onPhoneMapLoaded(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhoneInfo);

        void onHealthSetting(HealthSet result);

        BabyInfo getBabyInfo();

        FindDevicePhoneByMoreResponse.DevicePhoneInfo getDevicePhone();

        HealthSet getHealthSet();
    }

    /**
     * The show fragment calls all six in lazyLoad; only the phone pair takes the current device as
     * an argument.
     */
    interface IDeviceInfoShowAction extends IBaseAction {

        void loadBabyInfo();

        void findBabyInfo();

        void loadDevicePhone(Device currentDevice);

        void findDevicePhone(Device currentDevice);

        void loadHealthSettingInfo();

        void findHealthSettingInfo();
    }

    interface IDeviceInfoEditBaseView extends IBaseFragment, IDeviceInfoBaseFragment {
        /**
         * These setters return the view so that baby info and phone can be chained onto one
         * instance.
         */
        IDeviceInfoEditBaseView babyInfo(BabyInfo babyInfo);

        IDeviceInfoEditBaseView devicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhone);

        void updateHead(Device currentDevice);

        BabyInfo getBabyInfo();

        void setBabyInfo(BabyInfo infoResult);
    }

    interface IDeviceInfoEditBaseAction extends IBaseAction {

        void upLoadBabyImg(String path);

        void updateNickName(String nickName,String oldName);

        void takeSuccess(TResult result);

        void modifyPhoneOnSever(String photo);
    }

    interface IDeviceInfoEditHeightView extends IBaseFragment, IDeviceInfoBaseFragment {
        IDeviceInfoEditHeightView babyInfo(BabyInfo babyInfo);

        IDeviceInfoEditHeightView devicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhone);

        IDeviceInfoEditHeightView deviceHealthSet(HealthSet healthSet);

        BabyInfo getBabyInfo();
    }

    /**
     * Declares no methods; it only gives the height editor's action its own type.
     */
    interface IDeviceInfoEditHeightAction extends IBaseAction {
    }

    interface IDeviceInfoEditOtherView extends IBaseFragment, IDeviceInfoBaseFragment {
        IDeviceInfoEditOtherView babyInfo(BabyInfo babyInfo);
    }

    interface IDeviceInfoEditOtherAction extends IBaseAction {
    }

    interface IDeviceInfoInterestView extends IBaseFragment, IDeviceInfoBaseFragment {
        IDeviceInfoInterestView babyInfo(BabyInfo babyInfo);
    }

    interface IDeviceInfoInterestAction extends IBaseAction {

    }

    interface IDeviceInfoAction extends IBaseAction {

    }
}
