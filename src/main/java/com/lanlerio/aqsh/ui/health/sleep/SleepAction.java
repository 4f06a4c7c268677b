/*
 * Hands the sleep view to BaseHealthAction, which supplies all of the behaviour; this class adds
 * no logic of its own.
 */
package com.lanlerio.aqsh.ui.health.sleep;

import com.lanlerio.aqsh.ui.health.BaseHealthAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;

public class SleepAction extends BaseHealthAction<IHealthConstruct.ISleepView> implements IHealthConstruct.ISleepAction {

    public SleepAction(IHealthConstruct.ISleepView view) {
        super(view);
    }
}
