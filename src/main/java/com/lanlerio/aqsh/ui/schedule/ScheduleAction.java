/*
 * Schedule action for the plain schedule screen; all of its behavior comes from
 * BaseScheduleAction, bound to IScheduleView.
 */
package com.lanlerio.aqsh.ui.schedule;

import com.lanlerio.aqsh.ui.schedule.IScheduleConstruct.IScheduleAction;
import com.lanlerio.aqsh.ui.schedule.IScheduleConstruct.IScheduleView;

public class ScheduleAction extends BaseScheduleAction<IScheduleView> implements IScheduleAction {

    public ScheduleAction(IScheduleView iScheduleView) {
        super(iScheduleView);
    }
}
