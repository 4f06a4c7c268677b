/*
 * Confirmation dialog for a task. It fills in the icon, title, description, audio marker,
 * duration, repeat days and start time from a Task, then gives the task back through
 * OnSubmitClickedListener when OK is tapped. Parsing the rwcycle string writes rwcycletype and
 * rwcyclevalue back into the task. The start time of a one-off task that has already passed is
 * moved forward in that same Date. So the object handed to submitTask carries those changes.
 * onStart then sizes the dialog window to the screen width minus a margin, centred.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.Task;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.StringUtils;

import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;

/**
 * 提交任务
 */

public class TaskSubmitFragment extends BaseDialogFragment {
    private ImageView mIcon;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvPlay;
    private TextView mTvDuration;
    private TextView mTvStartTime;
    private TextView mTvPeriod;
    private View mBtnOk;

    private Task mTask;
    private OnSubmitClickedListener mListener;

    /**
     * Day name resources indexed by position in rwcyclevalue, with Sunday at 0 and Saturday at 6.
     */
    private final int[] RES = { R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday };

    /**
     * The task and listener are held in fields; the task is also kept in the arguments, so a dialog
     * the system recreates shows it again and takes its host activity as the listener. The listener
     * is called when OK is tapped.
     */
    public static TaskSubmitFragment newInstance(Task task, OnSubmitClickedListener listener) {
        TaskSubmitFragment fragment = new TaskSubmitFragment();
        fragment.mTask = task;
        fragment.mListener = listener;
        Bundle args = new Bundle();
        args.putParcelable("task", task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mTask == null && getArguments() != null) {
            mTask = getArguments().getParcelable("task");
        }
        if (mListener == null && getActivity() instanceof OnSubmitClickedListener) {
            mListener = (OnSubmitClickedListener) getActivity();
        }
        mIcon = (ImageView) view.findViewById(R.id.icon);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mIvPlay = (ImageView) view.findViewById(R.id.iv_play);
        mTvDuration = (TextView) view.findViewById(R.id.tv_duration);
        mTvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        mTvPeriod = (TextView) view.findViewById(R.id.tv_period);
        mBtnOk = view.findViewById(R.id.btn_ok);

        if (mTask != null) {
            // rwtype 1 to 8 picks a default title and icon; any other value leaves both as the
            // layout set them.
            switch (mTask.rwtype) {
                case 1:
                    mTvTitle.setText(R.string.deviceTaskTypeHomeWork);
                    mIcon.setImageResource(R.drawable.device_sel_type_homework);
                    break;
                case 2:
                    mTvTitle.setText(R.string.deviceTaskTypeDoReading);
                    mIcon.setImageResource(R.drawable.device_sel_type_reading);
                    break;
                case 3:
                    mTvTitle.setText(R.string.deviceTaskTypeHouseWork);
                    mIcon.setImageResource(R.drawable.device_sel_type_housework);
                    break;
                case 4:
                    mTvTitle.setText(R.string.deviceTaskTypeGetTheLaundry);
                    mIcon.setImageResource(R.drawable.device_sel_type_laundry);
                    break;
                case 5:
                    mTvTitle.setText(R.string.deviceTaskTypeWashing);
                    mIcon.setImageResource(R.drawable.device_sel_type_washing);
                    break;
                case 6:
                    mTvTitle.setText(R.string.deviceTaskTypeCooking);
                    mIcon.setImageResource(R.drawable.device_sel_type_cooking);
                    break;
                case 7:
                    mTvTitle.setText(R.string.deviceTaskTypeBath);
                    mIcon.setImageResource(R.drawable.device_sel_type_bath);
                    break;
                case 8:
                    mTvTitle.setText(R.string.deviceTaskTypeExercise);
                    mIcon.setImageResource(R.drawable.device_sel_type_exercise);
                    break;
                default:
                    break;
            }

            // A non-empty rwtitle overrides the default title set by rwtype.
            if (!TextUtils.isEmpty(mTask.rwtitle)) {
                mTvTitle.setText(mTask.rwtitle);
            }

            mTvContent.setText(mTask.rwdsc);
            if (TextUtils.isEmpty(mTask.rwdsc)) {
                mTvContent.setVisibility(View.GONE);
            }

            // The play marker appears only when the task has a vlocal value.
            mIvPlay.setVisibility(TextUtils.isEmpty(mTask.vlocal) ? View.GONE : View.VISIBLE);
            // The formatter gets duration times 1000, for example 90 becomes 90000.
            mTvDuration.setText(String.format(Locale.getDefault(), getString(R.string.device_format_duration), StringUtils.getFormatTime(getContext(), mTask.duration * 1000)));
            if (mTask.rwcycle != null) {
                // A cycle starting with "1-" means a one-off task. Any other value is split on
                // '-', and the first seven characters after the first '-' mark the days:
                // "2-0111110" turns on indices 1 to 5, Monday to Friday.
                if (mTask.rwcycle.startsWith("1-")) {
                    mTask.rwcycletype = 1;
                } else {
                    mTask.rwcycletype = 2;
                    String[] rwcycles = mTask.rwcycle.split("-");
                    for (int i = 0; i < 7; i++) {
                        mTask.rwcyclevalue[i] = ('1' == rwcycles[1].charAt(i));
                    }
                }
            }
            // When rwcycle is null, whatever rwcycletype and rwcyclevalue the task already had are
            // used.
            if (mTask.rwcycletype == 1) {
                mTvPeriod.setText(R.string.deviceTaskOnce);
            } else {
                StringBuilder rwcyclebuff = new StringBuilder();
                boolean isAll = true;
                // Collects the names of the selected days, each followed by a comma, and clears
                // isAll as soon as any day is off.
                for (int i = 0; i < mTask.rwcyclevalue.length; i++) {
                    if (mTask.rwcyclevalue[i]) {
                        rwcyclebuff.append(getString(RES[i]));
                        rwcyclebuff.append(",");
                    } else {
                        isAll = false;
                    }
                }
                if (isAll) {
                    mTvPeriod.setText(R.string.deviceTaskDaily);
                } else {
                    // Drops the trailing comma, so the Monday to Friday example shows the five
                    // names joined by commas. With no day selected the buffer is empty and the
                    // text is cleared.
                    if (rwcyclebuff.length() > 1) {
                        rwcyclebuff.deleteCharAt(rwcyclebuff.length() - 1);
                        mTvPeriod.setText(rwcyclebuff.toString());
                    } else {
                        mTvPeriod.setText(null);
                    }
                }
            }
            if (mTask.start_time != null) {
                // 一次性任务的开始时间已过时，顺延一天
                if (mTask.rwcycletype == 1 && mTask.start_time.getTime() < System.currentTimeMillis()) {
                    // Adds 86,400,000 ms, one day, to the task's own Date, so the new time also
                    // reaches submitTask.
                    mTask.start_time.setTime(mTask.start_time.getTime()  + (long)24 * 3600000L);
                }
                // The start time is shown with both date and time through DateUtils, in the
                // device's format.
                mTvStartTime.setText(String.format(Locale.getDefault(), getString(R.string.device_format_starttime), DateUtils.formatDateTime(getContext(), mTask.start_time.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
            }
        }

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the task object as changed above to the listener.
                mListener.submitTask(mTask);
            }
        });
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its window exists by this point and the attributes
        // set afterwards take effect.
        super.onStart();
        Dialog dialog =  getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // Width is the screen width minus ScreenUtils.getDimensionInt(context, 80), which
                // leaves an equal margin on each side because gravity is CENTER.
                wlp.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDimensionInt(getContext(), 80);
                window.setAttributes(wlp);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_task_submit;
    }

    /**
     * Implemented by whoever receives the confirmed task, either the listener given to newInstance
     * or a host activity picked up after recreation.
     */
    public interface OnSubmitClickedListener {
        void submitTask(Task task);
    }
}
