/*
 * Shows one task taken from the launching Intent's "PARAM" extra and lets the user delete it or
 * mark it complete. onCreate reads the task, binds the views and renders them through
 * updateTaskUI, which maps the task's type and state onto the title, icon, status text and button
 * visibility. Each button opens a confirmation dialog. On confirm it shows a loading message and
 * passes the current device and the task to the action object. Every finish reports RESULT_OK to
 * the caller.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.Task;
import com.lanlerio.util.StringUtils;

import java.util.Calendar;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TaskDetailAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITaskDetailConstruct;

public class TaskDetailActivity extends BaseActivity<ITaskDetailConstruct.ITaskDetailAction> implements ITaskDetailConstruct.ITaskDetailView {
    private ImageView mIvType;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvStartTime;
    private TextView mTvDuration;
    private TextView mTvOnGoing;
    private View mBtnComplete;
    private View mBtnDelete;
    /**
     * Task read once in onCreate; every render reads it, and both delete and complete pass this
     * same instance to the action.
     */
    private Task mTask;

    @Override
    public ITaskDetailConstruct.ITaskDetailAction getAction() {
        // Creates a fresh TaskDetailAction with this activity as its view each time it is called.
        return new TaskDetailAction(this);
    }

    @Override
    public void finish() {
        // The result is set on every finish path, including the early exit when no task was
        // passed, so the caller always receives OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTask = getIntent().getParcelableExtra("PARAM");

        // finish() does not return from onCreate: the views are still looked up, listeners
        // attached, and updateTaskUI returns at once because mTask is null.
        if (mTask == null) {
            finish();
        }
        mBtnDelete = findViewById(R.id.btn_delete);
        mBtnComplete = findViewById(R.id.btn_complete);
        mIvType = (ImageView) findViewById(R.id.icon);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mTvOnGoing = (TextView) findViewById(R.id.tv_time_ongoing);
        // Must run after all the findViewById calls above, since it writes into every one of those
        // views.
        updateTaskUI(); // update view

        // 删除任务
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete dialog passes null to setNegativeButton; the positive button shows
                // the loading message and then calls deleteTask with the current device.
                new AlertDialog(getContext()).builder()
                        .setMsg(R.string.deviceTaskDeleteCheckTip)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingMsg();
                                mAction.deleteTask(getApp().getCurrentDevice(), mTask);
                            }
                        }).setNegativeButton(null).setTitle(getString(R.string.deviceDeleteCompleteCheck)).show();
            }
        });
        // 完成任务
        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the delete dialog, no setNegativeButton call is made here.
                new AlertDialog(getContext()).builder()
                        .setMsg(R.string.deviceTaskCompleteCheckTip)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingMsg();
                                mAction.completeTask(getApp().getCurrentDevice(), mTask);
                            }
                        }).setTitle(getString(R.string.deviceTaskCompleteCheck)).show();
            }
        });
    }

    @Override
    public void updateTaskUI() {
        if (mTask == null) return;
        // 标题 图标
        if (mTask.rwtype != 0) {
            switch (mTask.rwtype) {
                case 1:
                    mTvTitle.setText(R.string.deviceTaskTypeHomeWork);
                    mIvType.setImageResource(R.drawable.device_ic_housework_selected);
                    break;
                case 2:
                    mTvTitle.setText(R.string.deviceTaskTypeDoReading);
                    mIvType.setImageResource(R.drawable.device_ic_reading_selected);
                    break;
                case 3:
                    mTvTitle.setText(R.string.deviceTaskTypeHouseWork);
                    mIvType.setImageResource(R.drawable.device_ic_housework_selected);
                    break;
                case 4:
                    mTvTitle.setText(R.string.deviceTaskTypeGetTheLaundry);
                    mIvType.setImageResource(R.drawable.device_ic_laundry_selected);
                    break;
                case 5:
                    mTvTitle.setText(R.string.deviceTaskTypeWashing);
                    mIvType.setImageResource(R.drawable.device_ic_washing_selected);
                    break;
                case 6:
                    mTvTitle.setText(R.string.deviceTaskTypeCooking);
                    mIvType.setImageResource(R.drawable.device_ic_cooking_selected);
                    break;
                case 7:
                    mTvTitle.setText(R.string.deviceTaskTypeBath);
                    mIvType.setImageResource(R.drawable.device_ic_bath_selected);
                    break;
                case 8:
                    mTvTitle.setText(R.string.deviceTaskTypeExercise);
                    mIvType.setImageResource(R.drawable.device_ic_exercise_selected);
                    break;
            }
        } else {
            mIvType.setImageResource(R.drawable.device_ic_task_type_diy_selected);
            mTvTitle.setText(mTask.rwtitle);
        }
        mTvContent.setText(mTask.rwdsc);
        // start_time must be non-null here and in the state branches; only the time of day is
        // shown.
        mTvStartTime.setText(DateUtils.formatDateTime(getContext(), mTask.start_time.getTime(), DateUtils.FORMAT_SHOW_TIME));
        // duration is multiplied by 1000 before formatting, so it is read as seconds; 90 becomes
        // 90000 ms.
        mTvDuration.setText(StringUtils.getFormatTime(getContext(), mTask.duration * 1000));

        // Only state 4 shows the complete button and the elapsed-time line. State 3 only hides
        // them and leaves the status icon and text untouched. A state outside 0 to 5 changes
        // nothing in this block.
        switch (mTask.state) {
            case 0:
                mTvOnGoing.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                mTvStatus.setText(R.string.deviceTaskStateUnknownFormat);
                mIvStatus.setImageResource(R.drawable.device_ic_task_status_wait);
                break;
            case 1:
                // 等待状态
                mTvOnGoing.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.drawable.device_ic_task_status_wait);
                // The status text embeds the current device's nickname through the localized
                // format string.
                mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.deviceTaskStateWaitingFormat), getApp().getCurrentDevice().nickname));

                break;
            case 2:
                // 正在执行任务状态
                mTvOnGoing.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.drawable.device_ic_task_status_ongoing);

                // A start time still in the future selects the delayed wording; otherwise the
                // plain ongoing wording is used.
                if (mTask.start_time.getTime() > System.currentTimeMillis()) {
                    mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.deviceTaskStateOnGoingDelayFormat), getApp().getCurrentDevice().nickname));
                    mTvOnGoing.setText(com.lanlerio.util.DateUtils.getFormatDate(getString(R.string.deviceTaskOnGoningDelay), mTask.start_time));
                } else {
                    mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.deviceTaskStateOnGoingFormat), getApp().getCurrentDevice().nickname));
                }
                break;
            case 3:
                mTvOnGoing.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                break;
            case 4:
                // 等待手动完成状态（显示完成按钮）
                mTvOnGoing.setVisibility(View.VISIBLE);
                mBtnComplete.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.device_ic_task_status_complete);
                mTvStatus.setText(String.format(Locale.getDefault(), getString(R.string.deviceTaskStateCompleteRequestFormat), getApp().getCurrentDevice().nickname));

                // elapsed time since today's occurrence of the start time
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(mTask.start_time);

                // Starts from the current instant and keeps its date, seconds and milliseconds.
                // Only hour and minute are replaced, so the seconds cancel in the subtraction
                // below.
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(System.currentTimeMillis());
                nowCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY));
                nowCalendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE));
                // A start hour and minute later than the current time of day is taken as the
                // previous day.
                if (nowCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                    nowCalendar.add(Calendar.DAY_OF_MONTH, -1);
                }
                // Always non-negative after the adjustment above, and always under one day.
                long time = System.currentTimeMillis() - nowCalendar.getTimeInMillis();
                mTvOnGoing.setText(String.format(Locale.getDefault(), getString(R.string.deviceTaskOnGoningFormat), StringUtils.getFormatTime(getContext(), time)));
                break;
            case 5:
                // 已完成状态
                mTvOnGoing.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                mIvStatus.setImageResource(R.drawable.device_ic_task_status_wait);
                // The completed state uses a plain string without the device nickname.
                mTvStatus.setText(R.string.deviceTaskStateCompleteFormat);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource holding every view id looked up in onCreate.
        return R.layout.device_act_task_detail;
    }


    @Override
    public int getTitleRes() {
        // String resource for this screen's title.
        return R.string.deviceTaskDetail;
    }
}
