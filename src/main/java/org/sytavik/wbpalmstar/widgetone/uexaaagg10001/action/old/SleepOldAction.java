/*
 * Binds an ISleepOldView to BaseAction through its constructor and adds no behaviour of its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.ISleepOldView;

public class SleepOldAction extends BaseAction<ISleepOldView> {

    public SleepOldAction(ISleepOldView view) {
        super(view);
    }

}
