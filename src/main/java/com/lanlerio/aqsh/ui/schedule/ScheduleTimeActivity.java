/*
 * Lets the user edit the eight daily class time slots, kept as "HH:mm-HH:mm" strings where
 * "00:00-00:00" marks a slot as unset. Slots 0–3 are the morning and 4–7 the afternoon. The id,
 * times and course table arrive as intent extras in onCreate, and tapping a slot label opens a
 * picker that rewrites that entry of mTimes in place. The OK button checks every slot and the gaps
 * between consecutive set slots before passing mTimes and mCourses to the action. Labels and the
 * last-class summaries are rebuilt from mTimes by refreshUI after each change.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mirovan.guanailiao.R;
import com.lanlerio.library.ui.picker.TimeSlotPickerDialog;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.StringUtils;

import java.util.Calendar;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class ScheduleTimeActivity extends BaseActivity<IScheduleConstruct.IScheduleTimeAction> implements IScheduleConstruct.IScheduleTimeView, View.OnClickListener {

    private long mId;

    private TextView mIndex1, mIndex2, mIndex3, mIndex4, mIndex5, mIndex6, mIndex7, mIndex8;
    /**
     * Slot labels in the same order as mTimes, so a slot's index picks both its label and its time
     * string.
     */
    private TextView[] mIndexs = new TextView[8];
    private String[] mTimes;
    private String[][] mCourses;
    private TextView mTvTime1, mTvTime2;
    /**
     * Scratch calendar used only to turn a slot's begin and end into millis on one shared date
     * when working out the duration.
     */
    private Calendar mCalendar = Calendar.getInstance();

    @Override
    public String getTitleString() {
        return getString(R.string.schedule_time_title);
    }

    @Override
    public IScheduleConstruct.IScheduleTimeAction getAction() {
        return new ScheduleTimeAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_schedule_time;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mIndexs[0] = mIndex1 = (TextView) findViewById(R.id.index_1);
        mIndex1.setOnClickListener(this);
        mIndexs[1] = mIndex2 = (TextView) findViewById(R.id.index_2);
        mIndex2.setOnClickListener(this);
        mIndexs[2] = mIndex3 = (TextView) findViewById(R.id.index_3);
        mIndex3.setOnClickListener(this);
        mIndexs[3] = mIndex4 = (TextView) findViewById(R.id.index_4);
        mIndex4.setOnClickListener(this);
        mIndexs[4] = mIndex5 = (TextView) findViewById(R.id.index_5);
        mIndex5.setOnClickListener(this);
        mIndexs[5] = mIndex6 = (TextView) findViewById(R.id.index_6);
        mIndex6.setOnClickListener(this);
        mIndexs[6] = mIndex7 = (TextView) findViewById(R.id.index_7);
        mIndex7.setOnClickListener(this);
        mIndexs[7] = mIndex8 = (TextView) findViewById(R.id.index_8);
        mIndex8.setOnClickListener(this);

        mTvTime1 = (TextView) findViewById(R.id.tv_time1);
        mTvTime2 = (TextView) findViewById(R.id.tv_time2);

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any invalid slot, or a slot that runs past the begin of the next set slot,
                // blocks the save.
                for (int i = 0; i < mTimes.length; i++) {
                    String time = mTimes[i];
                    if (!checkSingleTime(time)) {
                        showShortMessage(R.string.time_slot_error);
                        return;
                    }

                    //如果不是最后一节课则判断前后节课时间是否有冲突
                    if (i < mTimes.length - 1) {
                        // Compares against the next slot that is set, so unset slots in between
                        // are skipped over.
                        String nextTime = getNextTime(mTimes, i);
                        //课程设置自动跳过了非正常区间
                        if (nextTime == null) {
                            continue;
                        }

                        //检查课程是否正常
                        if ("00:00-00:00".equals(nextTime)) {
                            continue;
                        }

                        if (!checkTimeSlot(time, nextTime)) {
                            showShortMessage(R.string.time_slot_error);
                            return;
                        }
                    }
                }
                // Only runs once every slot has passed the checks above.
                mAction.updateCourseAction(mTimes, mCourses, new IScheduleConstruct.OnUpdatedCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mAction.findScheduleInfo(getApp().getCurrentDevice(), mCourses, mTimes);
                    }

                    @Override
                    public void onFailed(BaseResponse baseResponse) {

                    }
                });
            }
        });
    }

    /**
     * Reads begin as characters 0–4 and end as characters 6–10, so "08:00-08:45" splits into
     * "08:00" and "08:45". An unset slot counts as valid. Otherwise it is valid only when
     * comparing begin against end gives a negative result. If the string cannot be cut or parsed,
     * the exception is swallowed and the slot is still treated as valid.
     */
    private boolean checkSingleTime(String time) {
        try {
            String beginTime = time.substring(0, 5);
            String endTime = time.substring(6, 11);
            if ("00:00".equals(beginTime) && "00:00".equals(endTime)) {
                return true;
            }
            long millions = DateUtils.compareDateTimeMillions(DateUtils.parseDate("HH:mm", beginTime), DateUtils.parseDate("HH:mm", endTime));
            return millions < 0;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Compares the current slot's end with the next slot's begin. A result of zero or less passes,
     * so back-to-back slots such as "08:00-08:45" followed by "08:45-09:30" are accepted. A string
     * that cannot be cut or parsed fails the check.
     */
    private boolean checkTimeSlot(String curTime, String nextTime) {
        //判断时间截取是否正常
        try {
            //如果有一个为0就不作判断
            if ("00:00-00:00".equals(curTime) || "00:00-00:00".equals(nextTime)) {
                return true;
            }

            String curEndTime = curTime.substring(6, 11);
            String nextBeginTime = nextTime.substring(0, 5);
            long millions = DateUtils.compareDateTimeMillions(DateUtils.parseDate("HH:mm", curEndTime), DateUtils.parseDate("HH:mm", nextBeginTime));
            return millions <= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Walks forward from index + 1, recursing past each "00:00-00:00", and returns null once the
     * array runs out. For example, with entries 2 and 3 unset, index 1 yields times[4].
     */
    private String getNextTime(String[] times, int index) {
        if (times != null && times.length > index + 1) {
            String nextTime = times[index + 1];
            if ("00:00-00:00".equals(nextTime)) {
                return getNextTime(times, index + 1);
            }

            return nextTime;
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id falls back to -1. PARAM2 must hold exactly eight strings, because refreshUI
        // indexes both mIndexs and mTimes from 0 to 7.
        mId = intent.getLongExtra("PARAM", -1);
        mTimes = intent.getStringArrayExtra("PARAM2");
        mCourses = (String[][]) intent.getSerializableExtra("PARAM3");

        mAction.setCourseId(mId);
        // Fixes the calendar's date before any durations are computed in refreshUI(TextView,
        // String).
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        refreshUI();
    }

    private void refreshUI() {
        for (int i = 0; i < mTimes.length; i++) {
            String time = mTimes[i];
            // Malformed strings are shown as not set, just like "00:00-00:00".
            if ("00:00-00:00".equals(time) || !StringUtils.verifyTimeSlot(time)) {
                //未设置
                mIndexs[i].setText(R.string.schedule_time_not_set);
                mIndexs[i].setSelected(false);
            } else {
                refreshUI(mIndexs[i], time);
                mIndexs[i].setSelected(true);
            }
        }


        //找到上午最后一节课
        String time1 = null;
        // Scans the morning slots from last to first and keeps the first set one, whose end time
        // is shown in mTvTime1. Shows "--" if none is set.
        for (int i = 3; i >= 0; i--) {
            if ("00:00-00:00".equals(mTimes[i]) || !StringUtils.verifyTimeSlot(mTimes[i])) {
                continue;
            }

            time1 = mTimes[i];
            break;
        }

        if (TextUtils.isEmpty(time1)) {
            mTvTime1.setText("--");
        } else {
            mTvTime1.setText(time1.substring(6, 11));
        }

        //找到下午最后一节课
        String time2 = null;
        // Same scan for the afternoon slots 4–7, feeding mTvTime2.
        for (int i = 7; i >= 4; i--) {
            if ("00:00-00:00".equals(mTimes[i]) || !StringUtils.verifyTimeSlot(mTimes[i])) {
                continue;
            }

            time2 = mTimes[i];
            break;
        }

        if (TextUtils.isEmpty(time2)) {
            mTvTime2.setText("--");
        } else {
            mTvTime2.setText(time2.substring(6, 11));
        }
    }

    /**
     * Shows the begin time and the length in minutes. Both ends are set on the same calendar date,
     * so "08:00-08:45" gives (end − begin) / 1000 / 60 = 45.
     */
    private void refreshUI(TextView textView, String time) {
        String beginTime = time.substring(0, 5);
        int hour = ConvertUtils.parseInteger(time.substring(0, 2), 0);
        int minute = ConvertUtils.parseInteger(time.substring(3, 5), 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);

        long beginTimeMillis = mCalendar.getTimeInMillis();
        hour = ConvertUtils.parseInteger(time.substring(6, 8));
        minute = ConvertUtils.parseInteger(time.substring(9, 11));
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        long endTimeMillis = mCalendar.getTimeInMillis();

        textView.setText(getString(R.string.schedule_time_format, beginTime, (endTimeMillis - beginTimeMillis) / 1000 / 60));
    }

    @Override
    public void onClick(View v) {
        // Only the eight slot labels use this listener. The OK button has its own, so any other
        // view leaves index at -1 and is ignored.
        int index = -1;
        //查找控件是否在控件数组中
        for (int i = 0; i < mIndexs.length; i++) {
            if (mIndexs[i] == v) {
                index = i;
            }
        }
        if (index == -1) {
            return;
        }

        // Seeds the picker from the slot's current value, or from 00:00 for both ends when the
        // stored string fails verification.
        String time = StringUtils.verifyTimeSlot(mTimes[index]) ? mTimes[index] : "00:00-00:00";
        final int finalIndex = index;
        new TimeSlotPickerDialog(this,
                new TimeSlotPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int beginHour, int beginMinutes, int endHour, int endMinutes) {
                        // Compares times as minutes after midnight, so 08:05 becomes 485. Equal
                        // begin and end is allowed here.
                        int begin = beginHour * 60 + beginMinutes;
                        int end = endHour * 60 + endMinutes;
                        if (begin > end) {
                            showShortMessage(R.string.begin_time_later_than_end_time);
                            return;
                        }
                        // Zero-pads to the fixed slot layout, so 8, 5, 8, 50 becomes
                        // "08:05-08:50".
                        mTimes[finalIndex] = String.format(Locale.US, "%1$02d:%2$02d-%3$02d:%4$02d", beginHour, beginMinutes, endHour, endMinutes);
                        refreshUI();
                    }
                },
                ConvertUtils.parseInteger(time.substring(0, 2), 0),
                ConvertUtils.parseInteger(time.substring(3, 5), 0),
                ConvertUtils.parseInteger(time.substring(6, 8), 0),
                ConvertUtils.parseInteger(time.substring(9, 11), 0),
                true).show();
    }

    @Override
    public void onCourseLoaded(String[][] courses) {
        refreshUI();
    }
}
