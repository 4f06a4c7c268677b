/*
 * Pairs an action contract with a view contract: the action queries blood-pressure records for a
 * Device and a confinedTime string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.model.entity.Device;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutActivity;

public interface IBmpBloodPressureConstruct {

    interface IBpmBloodPressureAction extends IBaseAction{
        void queryBpmBloodPressure(Device device, String confinedTime);
    }

    interface IBpmBloodPressureView extends IBaseStatusLayoutActivity{
        /**
         * The view gets the resulting BpmBloodPressure list back together with a confinedTime
         * string.
         */
        void queryBpmBloodInfoCallback(List<BpmBloodPressure> bloodPressureList, String confinedTime);
    }
}
