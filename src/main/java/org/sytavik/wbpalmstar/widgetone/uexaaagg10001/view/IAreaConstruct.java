/*
 * Splits an area screen into an action, which converts a platform Location into an SgAddress using
 * a passed Context, and a view, which receives the resulting address through updateAddressUI.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.content.Context;
import android.location.Location;

import com.lanlerio.map.util.SgAddress;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IAreaConstruct {

    interface IAreaView extends IBaseActivity {

        void updateAddressUI(SgAddress address);
    }

    interface IAreaAction extends IBaseAction {

        void transformLocation2SgAddress(Context context, Location location);
    }
}
