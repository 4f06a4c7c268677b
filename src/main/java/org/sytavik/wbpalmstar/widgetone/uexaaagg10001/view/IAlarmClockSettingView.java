/*
 * Exposes the widgets of an alarm clock editor, so a presenter can read and fill them: seven
 * weekday CheckBoxes, hour and minute wheels, time buttons and labels, and once, daily and custom
 * RadioButtons.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.AlarmClock;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IAlarmClockSettingView extends IBaseView {

    CheckBox getMonday();

    CheckBox getTuesday();

    CheckBox getWednesday();

    CheckBox getFriday();

    CheckBox getThursday();

    CheckBox getSaturday();

    CheckBox getSunday();

    StringBuilder getRepeatWeek();

    WheelView gethour();

    WheelView getminter();

    Button getTime();

    View getSubmit();

    View getIcon();


    RadioButton getDiy();

    RadioButton getOnce();

    /**
     * Unlike the widget getters, getClock, getClockType and getId describe the alarm being edited
     * rather than a control.
     */
    AlarmClock getClock();

    View getFooter();

    int getClockType();

    long getId();

    TextView getCustomTime();

    RadioButton getDaily();

}
