/*
 * Declares the contracts between the clock screens and their actions: a setting view and action
 * pair that updates one alarm clock, and a list view and action pair that finds or loads a
 * device's clocks for a given day.
 */
package com.lanlerio.aqsh.ui.clock;

import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.Callback;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IClockConstruct {
    interface IClockSettingView extends IBaseActivity {
        void onSetSuccess(AlarmClock alarmClock, int position);
    }

    interface IClockSettingAction extends IBaseAction {
        void updateClock(AlarmClock alarmClock, int openStatus, List<AlarmClock> alarmClocks);
    }


    interface IClockListView extends IBaseActivity {
        void onClockListFind(List<AlarmClock> clockList);

        void onClockListLoaded(List<AlarmClock> clockList);
    }

    interface IClockListAction extends IBaseAction {
        void findAlarmClock(Device device, int day);

        void loadClockList(Device device, int day);

        /**
         * Unlike the setting action, this update reports its outcome through the two callbacks
         * rather than through a view method, since the list view declares none for it.
         */
        void updateClock(AlarmClock alarmClock, int open, List<AlarmClock> alarmClocks, Callback successCallback, Callback failCallback);
    }

}
