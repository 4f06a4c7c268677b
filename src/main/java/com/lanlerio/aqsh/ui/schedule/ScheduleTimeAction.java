/*
 * Schedule-time presenter that adds no behavior of its own, passing its time view to
 * BaseScheduleAction.
 */
package com.lanlerio.aqsh.ui.schedule;

public class ScheduleTimeAction extends BaseScheduleAction<IScheduleConstruct.IScheduleTimeView>
        implements IScheduleConstruct.IScheduleTimeAction {

    public ScheduleTimeAction(IScheduleConstruct.IScheduleTimeView pView) {
        super(pView);
    }
}
