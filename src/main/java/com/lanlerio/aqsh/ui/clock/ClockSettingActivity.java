/*
 * Edits one clock slot. On first creation its inputs (the clock or null, slot number, clock type
 * and slot list) come from intent extras, and after recreation from saved state.
 * onSaveInstanceState writes them back under the same keys. A passed clock prefills the hour and
 * minute wheels, the repeat mode and the weekday toggles. submitAction reads these back into the
 * clock, creating one if none was passed, and calls updateClock. onSetSuccess returns RESULT_OK
 * and closes the screen.
 */
package com.lanlerio.aqsh.ui.clock;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.OnItemSelectedListener;
import com.galtenix.ui.widget.wheelview.WheelAdapter;
import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyLinearLayout;

/**
 * 吃药和喂食提醒共同使用闹钟设置页面
 */
public class ClockSettingActivity extends BaseActivity<IClockConstruct.IClockSettingAction> implements IClockConstruct.IClockSettingView {

    private TextView mTvOnce;
    private TextView mTvDaily;
    private TextView mTvDiy;
    /**
     * Weekday views by index, Sunday at 0 to Saturday at 6, in the same order as the characters of
     * clock_week.
     */
    private final View[] mTvWeeks = new View[7];
    private WheelView mWvHour;
    private WheelView mWvMin;
    private WheelView mWvTab;
    private MyLinearLayout mWheelGroup;
    private ScrollView scrollView;

    private AlarmClock mClock;
    private int mItem = 1; // 闹钟序号 默认1
    private int mClockType = 0; // 闹钟类型 0 喂食提醒 1 吃药提醒
    /**
     * The slot list from the list screen, passed on to updateClock for the repeat check.
     */
    private ArrayList<AlarmClock> mClocks;

    @Override
    public String getTitleString() {
        if (mClockType == 1) {
            return getString(R.string.clock_setting_drag);
        }

        if (getApp().getCurrentDevice().model.equals("g72gra")) {
            return getString(R.string.alarm_clock_settings1);
        }

        return getString(R.string.clock_setting);
    }

    @Override
    public IClockConstruct.IClockSettingAction getAction() {
        return new ClockSettingAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mWvHour = (WheelView) findViewById(R.id.wv_hour);
        mWvMin = (WheelView) findViewById(R.id.wv_min);
        mWvTab = (WheelView) findViewById(R.id.wv_tip);
        mTvOnce = (TextView) findViewById(R.id.tv_once);
        mTvDaily = (TextView) findViewById(R.id.tv_daily);
        mTvDiy = (TextView) findViewById(R.id.tv_diy);
        ViewGroup layout = (ViewGroup) findViewById(R.id.layout);

        View.OnClickListener weekListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each weekday view toggles its own selected state, which is what submitAction
                // reads.
                v.setSelected(!v.isSelected());
            }
        };

        // 周日在布局最后，其余依次对应周一到周六
        mTvWeeks[0] = layout.getChildAt(6);
        mTvWeeks[0].setOnClickListener(weekListener);
        // Layout child i goes to index i + 1; for example child 0 becomes mTvWeeks[1] (Monday) and
        // child 5 becomes mTvWeeks[6] (Saturday).
        for (int i = 0; i < mTvWeeks.length - 1; i++) {
            mTvWeeks[i + 1] = layout.getChildAt(i);
            mTvWeeks[i + 1].setOnClickListener(weekListener);
        }

        // Both wheels start at 0, so a wheel's index equals its value and getCurrentItem gives the
        // hour or minute directly.
        mWvHour.setAdapter(new NumericWheelAdapter(0, 23, "%1$02d 时"));
        mWvMin.setAdapter(new NumericWheelAdapter(0, 59, "%1$02d 分"));
        // Two-item morning/afternoon indicator: index 0 is morning and any other index reads as
        // afternoon.
        mWvTab.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int i) {
                return i == 0 ? getString(R.string.clock_moring) : getString(R.string.clock_afternoon);
            }

            @Override
            public int indexOf(Object obj) {
                return obj.toString().equals(getString(R.string.clock_moring)) ? 0 : 1;
            }

            @Override
            public int getItemsCount() {
                return 2;
            }
        });
        mWvTab.setCyclic(false);
        // Consuming every touch makes this wheel display-only. It changes only through the hour
        // wheel's listener.
        mWvTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mWvTab.setCurrentItem(0);

        mWvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Hours 0 to 11 show morning and 12 to 23 show afternoon; for example hour 13
                // gives index 1.
                mWvTab.setCurrentItem(index < 12 ? 0 : 1);
            }
        });

        // 类型选择 单选
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mTvOnce) {
                    mTvOnce.setSelected(true);
                    mTvDaily.setSelected(false);
                    mTvDiy.setSelected(false);
                } else if (v == mTvDaily) {
                    mTvOnce.setSelected(false);
                    mTvDaily.setSelected(true);
                    mTvDiy.setSelected(false);
                } else {
                    mTvOnce.setSelected(false);
                    mTvDaily.setSelected(false);
                    mTvDiy.setSelected(true);
                }
                // Runs after each mode change, so the weekday toggles are enabled only while the
                // custom mode is selected.
                checkWeeksEnable();
            }
        };
        mTvOnce.setOnClickListener(listener);
        mTvDaily.setOnClickListener(listener);
        mTvDiy.setOnClickListener(listener);

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });

        scrollView = (ScrollView) findViewById(com.galtenix.ui.R.id.scrollView);
        mWheelGroup = (MyLinearLayout) findViewById(R.id.wheel_group);
        mWheelGroup.setScrollView(scrollView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first launch, so inputs come from the intent. Otherwise the values
        // saved in onSaveInstanceState are used.
        if (savedInstanceState == null) {
            mClock = (AlarmClock) getIntent().getParcelableExtra("PARAM");
            mItem = getIntent().getIntExtra("PARAM2", 1);
            mClockType = getIntent().getIntExtra("PARAM3", 0);
            mClocks = getIntent().getParcelableArrayListExtra("PARAM4");
        } else {
            mClock = savedInstanceState.getParcelable("PARAM");
            mItem = savedInstanceState.getInt("PARAM2");
            mClockType = savedInstanceState.getInt("PARAM3", 0);
            mClocks = savedInstanceState.getParcelableArrayList("PARAM4");
        }

        if (mTvTitle != null) {
            mTvTitle.setText(getTitleString());
        }

        if (mClock != null) {
            // Takes clock_time as "HH:mm": characters 0 to 1 are the hour and everything from
            // index 3 is the minute. For example "07:45" gives 7 and 45, and each part is parsed
            // with 0 given as the fallback.
            String hourstr = mClock.clock_time.substring(0, 2);
            String minstr = mClock.clock_time.substring(3);

            int hour = ConvertUtils.parseInteger(hourstr, 0);
            int min = ConvertUtils.parseInteger(minstr, 0);

            mWvHour.setCurrentItem(hour);
            mWvMin.setCurrentItem(min);

            if (mClock.clock_type == AlarmClock.TYPE_ONCE) {  // 只响一次
                mTvOnce.setSelected(true);
                mTvDaily.setSelected(false);
                mTvDiy.setSelected(false);
            } else if (mClock.clock_type == AlarmClock.TYPE_DAILY) { // 每天
                mTvOnce.setSelected(false);
                mTvDaily.setSelected(true);
                mTvDiy.setSelected(false);
            } else { // 自定义
                mTvOnce.setSelected(false);
                mTvDaily.setSelected(false);
                mTvDiy.setSelected(true);

                // Character i of clock_week sets the selected state of mTvWeeks[i].
                char[] days = mClock.clock_week.toCharArray();
                for (int i = 0; i < days.length; i++) {
                    mTvWeeks[i].setSelected(days[i] == '1');
                }
            }
            checkWeeksEnable();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The clock is saved only when present. A missing key reads back as null on restore, which
        // keeps the screen in new-clock mode.
        if (mClock != null) {
            outState.putParcelable("PARAM", mClock);
        }
        outState.putInt("PARAM2", mItem);
        outState.putInt("PARAM3", mClockType);
        outState.putParcelableArrayList("PARAM4", mClocks);
        super.onSaveInstanceState(outState);
    }

    private void checkWeeksEnable() {
        for (View v : mTvWeeks)
            v.setEnabled(mTvDiy.isSelected());
    }

    private void submitAction() {
        int hour = mWvHour.getCurrentItem();
        int min = mWvMin.getCurrentItem();
        String weeks = "";
        int times = 0;

        // The modes map to clock_type 1 (once), 2 (daily) and 3 (custom). If no mode is selected,
        // the custom branch runs and uses the current weekday toggles.
        if (mTvOnce.isSelected()) {  // 只提醒一次
            times = 1;
            weeks = "0000000";
        } else if (mTvDaily.isSelected()) { // 每天提醒
            times = 2;
            weeks = "1111111";
        } else {  // 自定义
            times = 3;
            StringBuilder builder = new StringBuilder();
            for (View v : mTvWeeks) {
                // Builds the string Sunday first; for example Monday and Wednesday selected gives
                // "0101000".
                builder.append(v.isSelected() ? '1' : '0');
            }
            weeks = builder.toString();
        }

        // A new clock gets the current device's did and this screen's clock type. An existing
        // clock keeps its own.
        if (mClock == null) { // 新增
            mClock = new AlarmClock();
            mClock.did = getApp().getCurrentDevice().did;
            mClock.type = mClockType;
        }

        // Locale.US keeps the digits ASCII, and zero-padding gives "HH:mm"; for example hour 7 and
        // minute 5 give "07:05".
        mClock.clock_time = String.format(Locale.US, "%1$02d:%2$02d", hour, min);
        mClock.clock_type = times;
        mClock.clock_week = weeks;
        // Saving always switches the clock on, whatever its previous state.
        mClock.clock_open = true;

        showLoadingMsg(R.string.command_sending);
        mAction.updateClock(mClock, mItem, mClocks);
    }

    @Override
    public void onSetSuccess(AlarmClock clock, int item) {
        // RESULT_OK makes the list screen fetch its clocks again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_clock_setting1;
    }
}
