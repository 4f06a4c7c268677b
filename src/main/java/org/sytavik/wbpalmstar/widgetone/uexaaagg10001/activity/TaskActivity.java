/*
 * Activity for creating or editing a device task on three paged editors: type and name,
 * description with an optional file, and schedule. An optional Task passed in the intent fills the
 * editors, and the device's existing tasks are loaded through the action so new schedules can be
 * checked against them. Each editor change calls callback(), which reruns checkSubmitEnable() and
 * sets the OK button's selected state. The OK click validates the input, builds a new Task and
 * shows TaskSubmitFragment. Its submitTask() sends the task through addTask, and the result
 * arrives in onTaskAddedCallback() or onTaskAddedFailed().
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.lanlerio.model.entity.Task;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TaskAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.TaskSubmitFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyPageTransformer;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.ITaskDescribeView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.ITaskItemView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.ITaskScheduleView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.ITaskTypeView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.TaskDescribeLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.TaskScheduleLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task.TaskTypeLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.TaskActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITaskConstruct;

public class TaskActivity extends BaseActivity<ITaskConstruct.ITaskAction> implements ITaskConstruct.ITaskView,
        View.OnClickListener, ITaskItemView.OnTaskChangedCallback, TaskSubmitFragment.OnSubmitClickedListener {

    private ViewPager mViewPager;
    private View mBtnOk;
    /**
     * Editor order here is the page order: 0 type, 1 describe, 2 schedule.
     */
    private final List<ITaskItemView> mTaskItemViews = new ArrayList<ITaskItemView>(3);
    private ITaskTypeView mTaskTypeView;
    private ITaskScheduleView mTaskScheduleView;
    private ITaskDescribeView mTaskDescribeView;
    /**
     * Filled by onTaskLoadedCallback() and passed to the time check in checkSubmitEnable(); it is
     * never cleared.
     */
    private final List<Task> mTaskList = new ArrayList<Task>();
    /**
     * Calendars reused on every check: CALENDAR holds the start time, and CALENDAR_CURRENT first
     * holds the end time, then the current time.
     */
    private final Calendar CALENDAR = Calendar.getInstance();
    private final Calendar CALENDAR_CURRENT = Calendar.getInstance();
    private TaskSubmitFragment mDialog;
    /**
     * Null when creating a new task; when editing, its rwid, id and vlocal feed into the submitted
     * task.
     */
    private Task mTask;

    @Override
    public ITaskConstruct.ITaskAction getAction() {
        // Returns a new TaskAction bound to this activity each time it is called.
        return new TaskAction(this);
    }

    @Override
    protected void setSoftInputMode() {
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before the base class onCreate runs.
        setSoftInputMode();
        super.onCreate(savedInstanceState);
        // The "PARAM" extra is optional; when it is absent, every editor starts empty.
        mTask = (Task) getIntent().getParcelableExtra("PARAM");
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        FixedIndicatorView mIndicatorView = (FixedIndicatorView) findViewById(R.id.indicator);
        mBtnOk = findViewById(R.id.btn_ok);

        mTaskTypeView = TaskTypeLayout.newInstance(getContext());
        mTaskScheduleView = TaskScheduleLayout.newInstance(getContext());
        mTaskDescribeView = TaskDescribeLayout.newInstance(getContext());

        mTaskItemViews.add(mTaskTypeView);
        mTaskItemViews.add(mTaskDescribeView);
        mTaskItemViews.add(mTaskScheduleView);

        mTaskTypeView.setOnTaskChangedCallback(this);
        mTaskDescribeView.setOnTaskChangedCallback(this);
        mTaskScheduleView.setOnTaskChangedCallback(this);
        if (null != mTask) {
            mTaskTypeView.setTask(mTask);
            mTaskDescribeView.setTask(mTask);
            mTaskScheduleView.setTask(mTask);
        }

        mBtnOk.setOnClickListener(this);
        // mBtnBack is inherited and may be null, so it is only wired when present.
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }

        ViewGroup.LayoutParams p = mViewPager.getLayoutParams();
        // The pager is narrower than the screen by a dimension of 42 units and gets a negative
        // page margin, so neighbouring pages overlap at the edges.
        p.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDimensionInt(getContext(), 42);
        // A limit of 3 covers all three pages, so no editor view is dropped while paging and typed
        // input is kept.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setLayoutParams(p);
        mViewPager.setPageMargin(-ScreenUtils.getDimensionInt(getContext(), 6));
        mViewPager.setPageTransformer(true, new MyPageTransformer());

        IndicatorViewPager mIndicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager, true);
        mIndicatorViewPager.setAdapter(mAdapter);
        // Existing tasks for the current device arrive in onTaskLoadedCallback().
        mAction.loadTaskList(getApp().getCurrentDevice());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnOk.getId()) {
            int taskType = mTaskTypeView.getTaskType();
            String taskName = mTaskTypeView.getTaskName();

            String describe = mTaskDescribeView.getTaskDescribe();
            File file = mTaskDescribeView.getTaskDescribeFile();

            Task task = mTaskScheduleView.getTask();
            int duration = task.duration;

            // Type 0 needs a non-empty name; the pager jumps to the type page and shows the error.
            if (0 == taskType && TextUtils.isEmpty(taskName)) {
                mViewPager.setCurrentItem(0);
                mTaskTypeView.showTaskNameEmptyError();
                return;
            }

            // Only types 0 to 8 are accepted.
            if (taskType < 0 || taskType > 8) {
                mViewPager.setCurrentItem(0);
                return;
            }

            // A missing start or a non-positive duration moves the pager forward one page, from 0
            // to 1 or from 1 to 2, without submitting.
            if (null == task.start_time || task.duration <= 0) {
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1);
                } else if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(2);
                }
                return;
            }

            // This exact cycle value blocks submission and shows the schedule page.
            if ("2-0000000".equals(task.rwcycle)) {
                mViewPager.setCurrentItem(2);
                return;
            }

            // A fresh Task is built, so mTask itself is not modified.
            final Task t = new Task();
            if (null != mTask) {
                t.rwid = mTask.rwid;
                t.id = mTask.id;
            }
            t.rwtype = taskType;
            t.rwtitle = taskName;
            t.rwdsctype = null == file ? 0 : 1;
            t.rwdsc = describe;
            t.duration = duration;
            t.start_time = task.start_time;
            t.rwcycle = task.rwcycle;
            t.rwonoff = 1;
            // rwdsctype 0 means no usable file. If the file's path equals mTask.vlocal, the value
            // is 2; for example, an unchanged recording when editing. Any other existing file
            // gives 1.
            if (null != file && file.exists() && file.isFile()) {
                t.vlocal = file.getAbsolutePath();
                if (null != mTask && file.getAbsolutePath().equals(mTask.vlocal)) {
                    t.rwdsctype = 2;
                } else {
                    t.rwdsctype = 1;
                }
            } else {
                t.rwdsctype = 0;
            }


            // This runs the same-day and overlap checks that the steps above do not cover.
            if (!checkSubmitEnable()) {
                LogUtils.i("-----------任务信息不完整------------");
                return;
            }

            // Dismisses a visible submit dialog before creating the new one, so only one is shown.
            if (null != mDialog && mDialog.isVisible()) {
                mDialog.dismiss();
            }
            mDialog = TaskSubmitFragment.newInstance(t, this);
            mDialog.show(getSupportFragmentManager(), null);
        } else if (null != mBtnBack && mBtnBack.getId() == v.getId()) {
            checkFinish();
        }
    }

    @Override
    public void submitTask(Task task) {
        // The loading message is closed in onTaskAddedFailed(); on success the activity finishes.
        showLoadingMsg();
        mAction.addTask(getApp().getCurrentDevice(), task);
    }

    @Override
    public void onTaskLoadedCallback(List<Task> list) {
        LogUtils.log("-------------" + list);
        if (null != list) {
            // A null list leaves the stored tasks unchanged; each call appends.
            mTaskList.addAll(list);
        }
    }

    @Override
    public void onTaskAddedCallback() {
        // Resets the editors and refreshes the check, then returns RESULT_OK to the caller and
        // closes.
        mTaskScheduleView.clear();
        mTaskTypeView.clear();
        mTaskDescribeView.clear();
        checkSubmitEnable();
        if (null != mDialog && mDialog.isVisible()) {
            mDialog.dismiss();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onTaskAddedFailed(Throwable e) {
        closeLoadingMsg();
        if (e instanceof SgThrowable) {
            SgThrowable throwable = (SgThrowable) e;
            // Status 600 or 601 shows a dialog; 0, 2 and 3 each show their own short message. Any
            // other status, or an error that is not an SgThrowable, shows the connection-failed
            // message.
            if (throwable.status == 601 || throwable.status == 600) {
                new AlertDialog(getContext()).builder()
                        .setMsg(getString(R.string.toggle_settings_task_fail_notice))
                        .setTitle(R.string.set_failed)
                        .setSingleLine(false)
                        .setPositiveButton(R.string.ok_1, null)
                        .show();
            } else if (throwable.status == 0) {
                showShortMessage(R.string.deviceTaskErrorUnknow);
            } else if (throwable.status == 2) {
                showShortMessage(R.string.deviceTaskErrorResourceUnenough);
            } else if (throwable.status == 3) {
                showShortMessage(R.string.deviceTaskErrorDuplicated);
            } else {
                showShortMessage(R.string.connect_failed);
            }
        } else {
            showShortMessage(R.string.connect_failed);
        }
    }


    private IndicatorViewPager.IndicatorViewPagerAdapter mAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            // Page count follows mTaskItemViews, so it is three.
            return mTaskItemViews.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates a new tab view on every call.
            return LayoutInflater.from(getContext()).inflate(R.layout.indicator, container, false);
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (null == convertView) {
                // Each page shows its editor's root view, and a convertView passed in is reused as
                // is.
                convertView = mTaskItemViews.get(position).getRoot();
            }
            return convertView;
        }
    };

    @Override
    public void callback() {
        boolean isEnable = checkSubmitEnable();
        // Only the selected state changes. The button stays clickable, and onClick() repeats the
        // checks itself.
        mBtnOk.setSelected(isEnable);
    }

    /**
     * Runs the type, name, schedule and cycle rules in order, then requires the task to start and
     * end on the same calendar day. Finally TaskActionModule checks the time against the loaded
     * tasks and the current time. As a side effect it shows or hides the schedule error view.
     */
    private boolean checkSubmitEnable() {
        String taskName = mTaskTypeView.getTaskName();
        int taskType = mTaskTypeView.getTaskType();

        if (taskType < 0 || taskType > 8) {
            return false;
        }
        if (0 == taskType && TextUtils.isEmpty(taskName)) {
            return false;
        }

        Task task = mTaskScheduleView.getTask();
        if (null == task.start_time || task.duration <= 0) {
            return false;
        }
        if ("2-0000000".equals(task.rwcycle)) {
            return false;
        }


        // the task must start and end on the same day
        CALENDAR.setTimeInMillis(task.start_time.getTime());
        // For example, a start of 23:30 with a duration of 3600 seconds ends at 00:30 the next
        // day, so the two dates differ and the check fails.
        CALENDAR_CURRENT.setTimeInMillis(task.start_time.getTime() + task.duration * 1000);
        String sourthDate = DateUtils.getFormatDate("yyyy-MM-dd", CALENDAR.getTime());
        String dest = DateUtils.getFormatDate("yyyy-MM-dd", CALENDAR_CURRENT.getTime());
        if (!sourthDate.equals(dest)) {
            return false;
        }
        // CALENDAR_CURRENT now holds the current time for the check below.
        CALENDAR_CURRENT.setTimeInMillis(System.currentTimeMillis());

        if (TaskActionModule.CheckTaskTimeValuable(mTaskList, task, CALENDAR, CALENDAR_CURRENT)) {
            mTaskScheduleView.hideScheduleErrorView();
            mTaskScheduleView.hideScheduleErrorView();
        } else {
            mTaskScheduleView.showScheduleErrorView();
            return false;
        }
        return true;
    }

    /**
     * After the base handling, checkFinish() runs, which calls finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkFinish();
    }

    /**
     * Closes the activity without any further check.
     */
    private void checkFinish() {
        finish();
    }

    @Override
    public int getLayoutId() {
        // Layout that supplies view_pager, indicator and btn_ok.
        return R.layout.device_act_task;
    }

    @Override
    public int getTitleRes() {
        // String resource used as the title.
        return R.string.deviceTaskSettings;
    }
}
