/*
 * Edits the schedule part of a Task inside a card: a start time of day, a duration, and whether
 * the task runs once or repeats on the days ticked in seven checkboxes. Instances come from
 * newInstance, whose inflation runs onFinishInflate to bind the widgets and listeners before any
 * task can be shown. Clicking the time or duration opens a TimePickerDialog that writes start_time
 * or duration into mTask, while radio and checkbox changes rebuild the repeat fields through
 * checkCycle. updateDurationUI copies mTask back into the widgets with listeners detached, and
 * each edit or refresh ends in the shared OnTaskChangedCallback so the owner can revalidate.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lanlerio.model.entity.Task;
import com.lanlerio.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TaskScheduleLayout extends CardView implements ITaskScheduleView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private TextView mTvStartTime;
    private TextView mTvStartTimeLabel;
    private TextView mTvDuration;
    private TextView mTvDurationLabel;
    private RadioGroup mRGRemindType;
    private RadioButton mRbOnce;
    private RadioButton mRbCycle;
    /**
     * One checkbox per repeat day; index i maps to rwcyclevalue[i] and to the i-th digit after the
     * prefix in rwcycle.
     */
    private final CheckBox[] mCheckBox = new CheckBox[7];
    private View mLayoutCycle;
    private TextView mTvError;

    private ITaskItemView.OnTaskChangedCallback mOnTaskChangedCallback;
    /**
     * Starts as a blank Task so reads before setTask never hit null; setTask replaces the
     * reference, so later edits go straight into the caller's object.
     */
    private Task mTask = new Task();


    public TaskScheduleLayout(Context context) {
        super(context);
    }

    public TaskScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskScheduleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TaskScheduleLayout newInstance(Context context) {
        // Inflates without a parent, so the layout's root must be this class; onFinishInflate has
        // already run by the time the cast returns.
        return (TaskScheduleLayout) LayoutInflater.from(context).inflate(R.layout.device_layout_task_schedule, null);
    }

    @Override
    public void setOnTaskChangedCallback(ITaskItemView.OnTaskChangedCallback onTaskChangedCallback) {
        this.mOnTaskChangedCallback = onTaskChangedCallback;
    }

    /**
     * Notifies the owner if one is registered; called after every edit and after every UI refresh.
     */
    void onTaskChanged() {

        if (mOnTaskChangedCallback != null)
            mOnTaskChangedCallback.callback();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Puts whatever task mTask holds at this point into run-once mode.
        mTask.rwcycle = "1-0000000";
        mTask.rwcycletype = 1;

        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvStartTimeLabel = (TextView) findViewById(R.id.tv_start_time_label);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mTvDurationLabel = (TextView) findViewById(R.id.tv_duration_label);
        mRGRemindType = (RadioGroup) findViewById(R.id.radio_group);
        mRbOnce = (RadioButton) findViewById(R.id.rb_task_type_once);
        mRbCycle = (RadioButton) findViewById(R.id.rb_task_type_diy);

        mLayoutCycle = findViewById(R.id.layout_group);

        mTvError = (TextView) findViewById(R.id.tv_error);

        mTvStartTime.setOnClickListener(this);
        mTvStartTimeLabel.setOnClickListener(this);
        mTvDuration.setOnClickListener(this);
        mTvDurationLabel.setOnClickListener(this);

        mCheckBox[0] = (CheckBox) findViewById(R.id.cb_1);
        mCheckBox[1] = (CheckBox) findViewById(R.id.cb_2);
        mCheckBox[2] = (CheckBox) findViewById(R.id.cb_3);
        mCheckBox[3] = (CheckBox) findViewById(R.id.cb_4);
        mCheckBox[4] = (CheckBox) findViewById(R.id.cb_5);
        mCheckBox[5] = (CheckBox) findViewById(R.id.cb_6);
        mCheckBox[6] = (CheckBox) findViewById(R.id.cb_7);

        // Listeners are attached only after all seven checkboxes are found, because
        // onCheckedChanged and checkCycle read every box.
        mRbOnce.setOnCheckedChangeListener(this);
        mRbCycle.setOnCheckedChangeListener(this);
        for (CheckBox checkBox : mCheckBox) {
            checkBox.setOnCheckedChangeListener(this);
        }


        // The widgets are refreshed here only when the current task has a non-empty rwid;
        // otherwise they keep their layout defaults until setTask or clear runs.
        if (mTask == null || TextUtils.isEmpty(mTask.rwid))
            return;

        updateDurationUI();
        onTaskChanged();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The day checkboxes are shown only while the repeat button is checked.
        if (mRbCycle.getId() == buttonView.getId()) {
            mLayoutCycle.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }

        // A radio switch fires twice, once for the button being unchecked and once for the one
        // being checked; the unchecked radio matches neither branch, so the mode change and
        // callback run once per switch. Checkboxes rebuild the cycle on both check and uncheck
        // using the current radio state, so ticking a day while in once mode leaves the task in
        // once mode.
        if (isChecked) {
            if (buttonView.getId() == mRbCycle.getId()) {
                checkCycle(true);
            } else if (buttonView.getId() == mRbOnce.getId()) {
                checkCycle(false);
            } else
                checkCycle(mRbCycle.isChecked());

            onTaskChanged();
        } else if (buttonView.getId() != mRbCycle.getId() && buttonView.getId() != mRbOnce.getId()) {
            checkCycle(mRbCycle.isChecked());
            onTaskChanged();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_start_time_label:
            case R.id.tv_start_time: {
                // The dialog opens at the saved start time, or at the current time when none is
                // set.
                Calendar calendar = Calendar.getInstance();
                if (mTask.start_time != null)
                    calendar.setTime(mTask.start_time);
                else
                    calendar.setTimeInMillis(System.currentTimeMillis());

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // The picked time is always placed on today's date with seconds zeroed,
                        // whatever day start_time held before.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        Date date = calendar.getTime();

                        // Midnight at the start of tomorrow, the limit the task must end by.
                        Calendar tomorrowDate = Calendar.getInstance();
                        tomorrowDate.setTimeInMillis(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                        tomorrowDate.set(Calendar.HOUR_OF_DAY, 0);
                        tomorrowDate.set(Calendar.MINUTE, 0);
                        tomorrowDate.set(Calendar.SECOND, 0);
                        // Warns when the task would run past that midnight, e.g. a 23:00 start
                        // with a duration of 7200 s ends at 01:00 and shows the toast; the time is
                        // stored anyway.
                        if (date.getTime() + mTask.duration * 1000 > tomorrowDate.getTimeInMillis()) {
                            Toast.makeText(getContext(), R.string.deviceTaskScheduleTimeError, Toast.LENGTH_SHORT).show();

                        }

                        mTask.start_time = date;

                        mTvStartTime.setText(DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));

                        onTaskChanged();
                    }
                }, hour, minute, true).show();
            }

            break;

            case R.id.tv_duration:
            case R.id.tv_duration_label: {
                // Splits the stored seconds into the dialog's hour and minute, e.g. 5400 s opens
                // at 1:30; the time picker serves as a duration picker of at most 23:59.
                int hour = mTask.duration / 3600;
                int minute = (mTask.duration - hour * 3600) / 60;
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Duration is kept in whole seconds.
                        mTask.duration = hourOfDay * 3600 + minute * 60;

                        // Midnight after the start time's day, or after today when there is no
                        // start time.
                        Calendar nextDay = Calendar.getInstance();
                        if (mTask.start_time != null) {
                            nextDay.setTimeInMillis(mTask.start_time.getTime() + DateUtils.DAY_IN_MILLIS);
                        } else {
                            nextDay.setTimeInMillis(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                        }
                        nextDay.set(Calendar.HOUR_OF_DAY, 0);
                        nextDay.set(Calendar.MINUTE, 0);
                        nextDay.set(Calendar.SECOND, 0);
                        // Unlike the start-time path, this check uses >=, so ending exactly at
                        // midnight also warns, and it is skipped entirely when no start time is
                        // set.
                        if (mTask.start_time != null
                                && mTask.start_time.getTime() + mTask.duration * 1000 >= nextDay.getTimeInMillis()) {
                            Toast.makeText(getContext(), R.string.deviceTaskScheduleTimeError, Toast.LENGTH_SHORT).show();

                        }

                        if (mTask.duration <= 0) {
                            mTvDuration.setText(R.string.deviceTaskClickToSet);
                        } else {
                            mTvDuration.setText(StringUtils.getFormatTime(getContext(), mTask.duration * 1000));
                        }

                        // In once mode a start time already in the past is moved forward one day
                        // by changing the stored Date in place, e.g. a start of 08:00 when the
                        // duration is picked at 10:00 becomes 08:00 tomorrow.
                        if (mTask.start_time != null
                                && mTask.rwcycletype == 1
                                && mTask.start_time.getTime() < System.currentTimeMillis()) {
                            mTask.start_time.setTime(mTask.start_time.getTime() + DateUtils.DAY_IN_MILLIS);
                        }

                        onTaskChanged();
                    }
                }, hour, minute, true).show();
            }

            break;
        }

    }

    /**
     * Repeat mode writes the prefix "2-" plus one digit per checkbox in index order and mirrors
     * each box into rwcyclevalue, e.g. boxes 0 and 2 ticked give "2-1010000", so rwcyclevalue
     * needs at least seven slots. Once mode restores the fixed once value and leaves rwcyclevalue
     * as it was.
     */
    private void checkCycle(boolean enable) {

        if (enable) {
            StringBuilder cycleValue = new StringBuilder("2-");
            for (int i = 0; i < mCheckBox.length; i++) {
                CheckBox checkBox = mCheckBox[i];
                cycleValue.append(checkBox.isChecked() ? "1" : "0");
                mTask.rwcyclevalue[i] = checkBox.isChecked();
            }
            mTask.rwcycle = cycleValue.toString();
            mTask.rwcycletype = 2;
        } else {
            mTask.rwcycle = "1-0000000";
            mTask.rwcycletype = 1;
        }
    }

    private void updateDurationUI() {

        // Both labels fall back to the click-to-set prompt when their value is unset.
        if (mTask.start_time == null) {
            mTvStartTime.setText(R.string.deviceTaskClickToSet);
        } else {
            if (mTask.rwdsctype == 1) {
                mTvStartTime.setText(DateUtils.formatDateTime(getContext(), mTask.start_time.getTime(), DateUtils.FORMAT_SHOW_TIME));
            } else {
                mTvStartTime.setText(DateUtils.formatDateTime(getContext(), mTask.start_time.getTime(), DateUtils.FORMAT_SHOW_TIME));
            }
        }

        if (mTask.duration <= 0) {
            mTvDuration.setText(R.string.deviceTaskClickToSet);
        } else {
            mTvDuration.setText(StringUtils.getFormatTime(getContext(), mTask.duration * 1000));
        }


        // Listeners are removed while widgets are set from mTask; otherwise each setChecked would
        // run onCheckedChanged, whose checkCycle rebuilds rwcyclevalue from checkboxes that are
        // only partly restored and fires the callback repeatedly.
        mRbCycle.setOnCheckedChangeListener(null);
        mRbOnce.setOnCheckedChangeListener(null);
        for (CheckBox checkBox : mCheckBox) {
            checkBox.setOnCheckedChangeListener(null);
        }

        // In once mode the day checkboxes keep whatever state they had and are only hidden.
        if (mTask.rwcycletype == 1) {
            mRbOnce.setChecked(true);
            mLayoutCycle.setVisibility(View.GONE);
        } else {
            mRbCycle.setChecked(true);
            // Loops over rwcyclevalue's length while indexing mCheckBox, so that array must not be
            // longer than seven.
            for (int i = 0; i < mTask.rwcyclevalue.length; i++) {
                mCheckBox[i].setChecked(mTask.rwcyclevalue[i]);
            }
            mLayoutCycle.setVisibility(View.VISIBLE);
        }

        mRbCycle.setOnCheckedChangeListener(this);
        mRbOnce.setOnCheckedChangeListener(this);
        for (CheckBox checkBox : mCheckBox) {
            checkBox.setOnCheckedChangeListener(this);
        }

        // A single callback for the whole refresh, in place of those suppressed above.
        onTaskChanged();
    }

    @Override
    public void clear() {

        // Resets to no start time, no duration and once mode; rwcyclevalue is left untouched, and
        // updateDurationUI then redraws the widgets and notifies the owner.
        mTask.start_time = null;
        mTask.rwcycle = "1-0000000";
        mTask.rwcycletype = 1;
        mTask.duration = 0;
        updateDurationUI();
    }

    @Override
    public Task getTask() {
        return mTask;
    }

    @Override
    public void setTask(Task task) {
        // Null is ignored; before inflation mRbOnce is still null, so only the reference is stored
        // and no redraw happens.
        if (task != null) {
            mTask = task;
            if (mRbOnce != null) {
                updateDurationUI();
            }
        }
    }

    @Override
    public void showScheduleErrorView() {

        // The error line appears only when both start time and duration are set, and is hidden
        // otherwise; INVISIBLE keeps its space in the layout.
        if (mTask.start_time != null && mTask.duration > 0) {
            mTvError.setVisibility(View.VISIBLE);
        } else {
            hideScheduleErrorView();
        }
    }

    @Override
    public void hideScheduleErrorView() {
        mTvError.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getRoot() {
        return this;
    }


}
