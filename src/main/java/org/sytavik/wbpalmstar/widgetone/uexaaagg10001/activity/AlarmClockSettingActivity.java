/*
 * Screen for creating or editing one alarm or medicine reminder. onCreate takes the clock, its id
 * and the type from the intent extras, seeds the repeat-week buffer from the clock's clock_week,
 * and sets the hour and minute wheels from its clock_time. Picking a custom repeat opens
 * RepeatDateActivity, whose returned day string replaces the buffer and whose day names fill
 * customTime. AlarmClockSettingAction then reads the input back through the IAlarmClockSettingView
 * getters, including the same live StringBuilder.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AlarmClockSettingAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAlarmClockSettingView;

/**
 * 闹钟设置
 */
public class AlarmClockSettingActivity extends BaseActivity<AlarmClockSettingAction> implements IAlarmClockSettingView {

    /**
     * KEY_ID and KEY_CLOCK are the extra names both read here and passed on to RepeatDateActivity.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_CLOCK = "key_clock";
    /**
     * Request code for RepeatDateActivity; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_CODE = 108;

    Button time;
    RadioButton once;
    RadioButton daily;
    RadioButton diy;
    View icon;
    View footer;
    View submit;
    CheckBox monday;
    CheckBox tuesday;
    CheckBox wednesday;
    CheckBox thursday;
    CheckBox friday;
    CheckBox saturday;
    CheckBox sunday;
    WheelView hour;
    WheelView min;
    TextView customTime;
    RelativeLayout rlCustomTime;
    TextView newTitle;
    TextView newTitleTip;
    /**
     * Null when the screen is opened without a clock extra; the wheels then start at 00:00 and the
     * repeat buffer stays empty.
     */
    private AlarmClock mClock;
    /**
     * Defaults to -1 when no KEY_ID extra was sent.
     */
    private long mId;
    // 0: device alarm, 1: medicine reminder
    private int mClockType = 0;
    /**
     * Holds the repeat-week value; getRepeatWeek returns this same instance, so later changes made
     * here are still seen by whoever fetched it.
     */
    StringBuilder stringBuilder = new StringBuilder();

    @Override
    public int getTitleRes() {
        if (mClockType == AlarmClock.TYPE_DRAG) {
            return R.string.drag_reminder_settings;
        } else if (getApp().getCurrentDevice().model.equals("g72gra")) {
            return R.string.alarm_clock_settings1;
        } else {
            return R.string.alarm_clock_settings;
        }
    }

    @Override
    public AlarmClockSettingAction getAction() {
        return new AlarmClockSettingAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        mClock = i.getParcelableExtra(KEY_CLOCK);
        mId = i.getLongExtra(KEY_ID, -1);
        // The extras are read before super.onCreate so getTitleRes already sees the clock type if
        // the base class uses it during setup.
        mClockType = i.getIntExtra("key_type", 0);
        if (mClock != null) {
            stringBuilder.append(mClock.clock_week);
        }
        super.onCreate(savedInstanceState);


        // For a medicine reminder only a log line is written; the header texts are set here only
        // for device alarms.
        if (mClockType == AlarmClock.TYPE_DRAG) {
            LogUtils.log("==============吃药提醒==============");
        } else {
            LogUtils.log("==============设备闹钟==============");
            newTitle.setText(getString(R.string.alarm_clock_settings));
            newTitleTip.setText(getString(R.string.alarm_clock_settings_tip));
        }

        // Both adapters start at 0, so an item index equals the hour or minute it shows, which
        // lets setCurrentItem below take the parsed numbers directly.
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        if (mClock != null) {
            // clock_time is read as "HH:mm": characters 0 to 1 give the hour and everything from
            // index 3 gives the minute, so "07:45" selects hour item 7 and minute item 45.
            int hh = ConvertUtils.parseInteger(mClock.clock_time.substring(0, 2));
            int mm = ConvertUtils.parseInteger(mClock.clock_time.substring(3));
            hour.setCurrentItem(hh);
            min.setCurrentItem(mm);
        } else {
            hour.setCurrentItem(0);
            min.setCurrentItem(0);
        }

        rlCustomTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the custom area also checks the diy radio button before
                // RepeatDateActivity opens with the current clock and its id.
                diy.setChecked(true);
                Intent intent = new Intent(AlarmClockSettingActivity.this, RepeatDateActivity.class);
                intent.putExtra(KEY_CLOCK, mClock);
                intent.putExtra(KEY_ID, mClock.id);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for REQUEST_CODE with non-null data is applied whatever the resultCode: the
        // buffer is emptied and refilled with the "result" string, and "dayname" is shown in
        // customTime.
        if (requestCode == REQUEST_CODE && data != null) {
            stringBuilder.delete(0, stringBuilder.length());
            String result = data.getStringExtra("result");
            String dayname = data.getStringExtra("dayname");
            customTime.setText(dayname);
            stringBuilder.append(result);

        }
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public AlarmClock getClock() {
        return mClock;
    }

    @Override
    public StringBuilder getRepeatWeek() {
        return stringBuilder;

    }

    /**
     * getHour and gethour both return the same hour wheel.
     */
    public WheelView getHour() {
        return hour;
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public Button getTime() {
        return time;
    }


    @Override
    public RadioButton getOnce() {
        return once;
    }

    @Override
    public RadioButton getDaily() {
        return daily;
    }

    @Override
    public RadioButton getDiy() {
        return diy;
    }

    @Override
    public View getFooter() {
        return footer;
    }

    @Override
    public CheckBox getMonday() {
        return monday;
    }

    @Override
    public CheckBox getTuesday() {
        return tuesday;
    }

    @Override
    public CheckBox getWednesday() {
        return wednesday;
    }

    @Override
    public CheckBox getThursday() {
        return thursday;
    }

    @Override
    public CheckBox getFriday() {
        return friday;
    }

    @Override
    public CheckBox getSaturday() {
        return saturday;
    }

    @Override
    public CheckBox getSunday() {
        return sunday;
    }

    @Override
    public int getClockType() {
        return mClockType;
    }

    @Override
    public View getIcon() {
        return icon;
    }

    @Override
    public WheelView gethour() {
        return hour;
    }

    @Override
    public WheelView getminter() {
        return min;
    }

    @Override
    public TextView getCustomTime() {
        return customTime;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_clock_setting;
    }
}
