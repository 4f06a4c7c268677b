/*
 * Pairs an action contract that loads a device's saved Wi-Fi networks, checks the connected one
 * and deletes one with view callbacks for each result. A further view hook,
 * showNoCurrentConnectWifi, takes no data.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Wifi;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IWifiListConstruct {

    interface IWifiListView extends IBaseView {

        void onWifiAlreadSetListCallback(List<Wifi> wifiList);

        void onCheckingConnectedWifiCallback(Wifi wifi);

        void onWifiDeletedCallback(Wifi wifi);

        void showNoCurrentConnectWifi();

    }

    interface IWifiListAction extends IBaseAction {

        void loadWifiAlreadySet(Device device);

        void checkingConnectedWifi(Device device);

        /**
         * Argument order differs here: wifi comes before device, unlike the other action methods.
         */
        void deleteWifiAction(Wifi wifi, Device device);

    }
}
