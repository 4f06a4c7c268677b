/*
 * Groups the contracts between the bind-device screens and their actions: each screen implements a
 * view interface and delegates its work to a matching action interface. Calls go from a view to
 * its action, for example refreshDeviceStatus, and results come back through view methods such as
 * updateUserDeviceInfo. Fragments reach their host activity through getIBindDeviceView to move
 * between the select, add and status steps.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import com.lanlerio.model.entity.DevicePhone;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.response.AddDeviceResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

public interface IBindDeviceConstruct {
    // Activity

    interface IBindSuccessAction extends IBaseAction {
    }

    // View
    interface IBindSuccessView extends IBaseActivity {
    }

    /**
     * Implemented by the host activity of the bind fragments; BindDeviceStatusFragment casts its
     * context to this type.
     */
    interface IBindDeviceView extends IBaseActivity {

        void toBindDeviceSelectView();

        /**
         * The status fragment calls this with type 1.
         */
        void toAddDeviceView(byte type);

        /**
         * 绑定设备
         */
        void bindDeviceAction(int model, int qrVersion, String imei, String phone, String icon, String name);


        void onBindDeviceSuccess(AddDeviceResponse response, String qrData, String did, String model);

        void testDebug();
    }

    // Fragment
    interface IBindDeviceStatusAction extends IBaseAction {

        void refreshDeviceStatus();
    }

    // Fragment
    interface IBindDeviceStatusView extends IBaseFragment {

        IBindDeviceView getIBindDeviceView();

        void updateUserDeviceInfo(List<UserDeviceInfo> infos);

        void findStatusAction();
    }

    // Activity

    interface IBindDeviceAction extends IBaseAction {
        /**
         * Unlike the view's bindDeviceAction, this one takes no qrVersion argument.
         */
        void bindDeviceAction(int model, String imei, String phone, String icon, String name);
    }

    // Fragment
    interface IBindDeviceSelectAction extends IBaseAction {

    }

    // Fragment
    interface IBindDeviceSelectView extends IBaseFragment {
        IBindDeviceView getIBindDeviceView();
    }


    // Fragment
    interface IBindDeviceAddAction extends IBaseAction {

        void queryDevicePhone(String qrData);
    }

    // Fragment
    interface IBindDeviceAddView extends IBaseFragment {
        IBindDeviceView getIBindDeviceView();

        /**
         * 刷新设备号码
         */
        void refreshPhone(String imei, DevicePhone devicePhone);


        /**
         * Returns an IBindDeviceAddView, so the type can be set while chaining calls.
         */
        IBindDeviceAddView type(int type);
    }
}
