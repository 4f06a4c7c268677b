/*
 * Pairs the on/off schedule screen with its action. The view receives loaded OnOffInfo lists, and
 * the action loads them and sends single-item changes, reporting results through optional success
 * and failure callbacks.
 */
package com.lanlerio.aqsh.ui.onoff;

import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.util.Callback;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IOnOffConstruct {

    interface IOnOffView extends IBaseActivity {

        void onOnOffLoaded(List<OnOffInfo> list);
    }

    interface IOnOffAction extends IBaseAction{

        void loadOnOffInfo();

        void modifyOnOffItem(OnOffInfo item, Callback successCallback, Callback failedCallback);
    }

}
