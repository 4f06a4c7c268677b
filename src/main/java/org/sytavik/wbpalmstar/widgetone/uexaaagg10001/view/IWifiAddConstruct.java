/*
 * Pairs an action contract with a view contract. The action searches a device's Wi-Fi list and
 * sets one network with a name and password. The view receives the list that was found and a
 * callback when adding succeeds.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Wifi;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IWifiAddConstruct {

    interface IWifiAddView extends IBaseView {

        void onSearchWifiListCallback(List<Wifi> wifiList);

        void onAddWifiSuccess();

    }

    interface IWifiAddAction extends IBaseAction {

        void searchWifiList(Device device);

        void setWifi(Device device, Wifi wifi, String wifiName, String password);

    }
}
