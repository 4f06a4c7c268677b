/*
 * Shows the current device's tasks in a swipe-to-refresh list and lets the user add, edit, open,
 * delete and switch tasks on or off. On creation it asks for the locally stored tasks first, then
 * for the network list, whose result replaces them through onTaskLoadedCallback. Pull-to-refresh,
 * a RESULT_OK return from the task screens, matching push broadcasts and a successful reset all
 * call findTask again. The adapter is built over the shared TASKS list, so each callback changes
 * TASKS and then notifies the adapter. Two reusable Calendar fields are scratch space for timeout
 * checks and for working out a task's next start when its switch is flipped.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.Task;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TaskHistoryListAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.TaskEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.TaskActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITaskHistoryListConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 设备的任务列表
 */
public class TaskHistoryListActivity extends BaseStatusLayoutActivity<ITaskHistoryListConstruct.ITaskHistoryListAction> implements ITaskHistoryListConstruct.ITaskHistoryListView {
    /**
     * 适配器
     */
    private BaseQuickAdapter<Task, BaseViewHolder> mAdapter;
    /**
     * 日历
     */
    private final Calendar CALENDAR = Calendar.getInstance();

    /**
     * Scratch calendar holding "now", or the next start during a switch touch. It and CALENDAR are
     * overwritten by every bind, click and touch, so neither keeps a value between calls.
     */
    private final Calendar CALENDAR_CURRENT = Calendar.getInstance();
    /**
     * 任务
     */
    private final List<Task> TASKS = new ArrayList<>();

    /**
     * 设备相关的控件
     */
    private SwipeToLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Receiver created in registerUpdateUI, then unregistered and cleared in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Task whose switch change is waiting for the reset result. It is set just before resetTask is
     * called and cleared by onTaskResetFailed once that method has rolled it back.
     */
    private Task mResetTask;
    /**
     * The start_time the pending task had before the touch moved it. It is written back if the
     * reset fails.
     */
    private Date mResetStartTime;


    /**
     * Day-name strings indexed like a task's rwcyclevalue array, with Sunday at index 0.
     */
    private final int[] RES = {
            R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver's callback only calls mAction, so it can be registered before initViews
        // builds the list.
        registerUpdateUI();

        initViews();

        //注册下载完成事件
        mAction.registerSubscription("taskDownloadResponse", RxBus.getInstance().toObserverable(TaskEvent.class).filter(new Func1<TaskEvent, Boolean>() {
            @Override
            public Boolean call(TaskEvent event) {
                // Only download-response events pass this filter. Other TaskEvents are dropped
                // before being moved to the main thread.
                return event.code == TaskEvent.CODE_DOWNLOAD_RESPONSE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<TaskEvent>() {
            @Override
            public void onNext(TaskEvent taskEvent) {
                super.onNext(taskEvent);
                LogUtils.log("------------接受任务下载完成事件-----------");
                // Rows are redrawn from their current Task objects. Nothing is redrawn while no
                // adapter exists.
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }));

        //加载本地数据，并且获取网络数据
        getStatusLayoutManager().showLoading();
        // Local tasks are requested first so onTaskLocalLoadedCallback can fill an empty list
        // quickly. findTask then asks the network, and its result replaces them.
        mAction.loadTask(getApp().getCurrentDevice());
        getStatusLayoutManager().showLoading();
        findTask();
    }

    /**
     * Listens for the push message action. The extra is a JSON string parsed into a Notify, and
     * the first message's body is a second JSON string parsed into a MessageBody. Only the
     * task-start and task-complete-request types reload the list for the current device.
     */
    private void registerUpdateUI() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotifyReceiver.NotifyService.getMsgAction());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NotifyReceiver.NotifyService.getMsgAction().equals(intent.getAction())) {
                    String notifyMsg = intent.getStringExtra(NotifyReceiver.NotifyService.getMsgDataKey());
                    Notify notify = GsonUtil.jsonString2Obj(notifyMsg, Notify.class);
                    // Only the first entry of messageList is read. Any further messages in the
                    // same broadcast are ignored.
                    Notify.MessageBody body = GsonUtil.jsonString2Obj(notify.messageList.get(0).body, Notify.MessageBody.class);
                    if (body.type == PushEvent.MESSAGE_TYPE_TASK_START || body.type == PushEvent.MESSAGE_TYPE_TASK_COMPLETE_REQUEST) {
                        //任务更新或者设置
                        mAction.findTask(getApp().getCurrentDevice());
                    }

                }
            }
        };
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Asks for the device's task list. The answer arrives in onTaskLoadedCallback, which also
     * stops the refresh spinner.
     */
    private void findTask() {
        //加载任务列表
        mAction.findTask(getApp().getCurrentDevice());
    }

    @Override
    protected void initViews() {
        ImageView titleBarMore = (ImageView) findViewById(R.id.titleBarMore);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setImageResource(R.drawable.device_ic_task_add);
        titleBarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed while fewer than five tasks are listed; at five or more only a
                // message is shown. Request code 101 starts a new task, but onActivityResult
                // reloads on any RESULT_OK whatever the code.
                if (TASKS.size() < 5) {
                    startActivityForResult(new Intent(getContext(), TaskActivity.class), 101);
                } else {
                    showShortMessage(R.string.deviceTaskCountLessThan5);
                }

            }
        });
        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // Pull-to-refresh just reloads. setRefreshing(false) in onTaskLoadedCallback ends the
        // gesture.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                findTask();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is handed TASKS as its data, so changes to TASKS show after
        // notifyDataSetChanged.
        mAdapter = getBaseQuickAdapter();

        //列表底部的分割线
        mAdapter.setFooterView(LayoutInflater.from(getContext()).inflate(R.layout.item_divider_transpate, mRecyclerView, false));
        //点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside TASKS are ignored.
                if (position >= 0 && position < TASKS.size()) {
                    Task task = TASKS.get(position);
                    // 设置结束时间
                    CALENDAR.setTimeInMillis(task.start_time.getTime() + task.duration * 1000);
                    //获取当前的时间
                    CALENDAR_CURRENT.setTimeInMillis(System.currentTimeMillis());
                    // The end time is start_time plus duration taken as seconds. For example, a
                    // start of 08:00 with duration 1800 gives 08:00 + 1,800,000 ms = 08:30.
                    // Timed-out rows and rows whose rwonoff is not 1 do not react to a click.
                    if (TaskActionModule.checkTaskTimeout(task, CALENDAR, CALENDAR_CURRENT) || task.rwonoff != 1) {
                        return; //已经超时了就不要再点击了
                    }
                    // 打开设置界面,如果是等待中的任务，则允许编辑
                    if (task.state == 1) {
                        //等待中状态的任务，点击之后，可以重新修改任务
                        Intent intent = new Intent(getContext(), TaskActivity.class);
                        //说明是等待中的任务
                        intent.putExtra("PARAM", task);
                        // A state-1 task, labelled waiting in the row, opens the task screen with
                        // the task as PARAM so it can be edited.
                        startActivityForResult(intent, 102);
                    } else if (task.state == 2 || task.state == 4) {
                        //如果是进行中或者正在请求完成的任务
                        Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                        intent.putExtra("PARAM", task);
                        // States 2 and 4 open the detail screen instead. Any other state does
                        // nothing on click.
                        startActivityForResult(intent, 103);
                    }
                }
            }
        });
        //长按监听
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Positions outside TASKS show no dialog, but true is still returned below.
                if (position >= 0 && position < TASKS.size()) {
                    final Task task = TASKS.get(position);
                    //删除该任务
                    new AlertDialog(getContext()).builder().setMsg(R.string.deviceTaskDeleteCheckTip)
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The final reference captured at press time is passed on, so
                                    // a reload that refills TASKS while the dialog is open does
                                    // not change which object is deleted. The outcome comes back
                                    // in onTaskDeleteCallback.
                                    showLoadingMsg();
                                    // The task is the one captured at the long press.
                                    mAction.deleteTask(getApp().getCurrentDevice(), task);
                                }
                            }).setSingleLine(false).setNegativeButton(null)
                            .setTitle(getString(R.string.deviceDeleteCompleteCheck))
                            .show();
                }
                // Marks the long press as handled.
                return true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered once and the field cleared.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public int getEmptyDataView() {
        // Layout the status manager shows when the list is empty.
        return R.layout.device_layout_task_list_empty;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }


    @Override
    public int getTitleRes() {
        return R.string.deviceTaskHistory;
    }

    @Override
    public int getRetryViewId() {
        // The empty layout's add button acts as the retry view, so retrying opens the add-task
        // screen with code 101.
        return R.id.btn_add;
    }

    @Override
    public OnRetryListener getOnRetryListener() {
        return new OnRetryListener() {
            @Override
            public void onRetry() {
                //跳转去添加任务的界面
                startActivityForResult(new Intent(getContext(), TaskActivity.class), 101);
            }
        };
    }

    @Override
    public ITaskHistoryListConstruct.ITaskHistoryListAction getAction() {
        // Creates the TaskHistoryListAction with this activity, which implements the view
        // interface whose callbacks follow.
        return new TaskHistoryListAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_act_task_history;
    }

    /**
     * 返回到界面之后，重新加载任务列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any screen returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            // Loading is shown only when the list is empty, so existing rows stay visible while
            // the reload runs.
            if (TASKS.isEmpty()) {
                getStatusLayoutManager().showLoading();
            }
            mAction.findTask(getApp().getCurrentDevice());
        }
    }

    /**
     * 加载任务的网络请求
     */
    @Override
    public void onTaskLoadedCallback(List<Task> tasks) {
        // TASKS is cleared before the null or empty check, so a null or empty result leaves no
        // rows and shows the empty view. The spinner stops in both cases.
        TASKS.clear();
        mRefreshLayout.setRefreshing(false);
        if (tasks == null || tasks.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
            TASKS.addAll(tasks);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载本地存储的任务
     */
    @Override
    public void onTaskLocalLoadedCallback(List<Task> tasks) {
        // Local data is used only while TASKS is empty, so it never overwrites a network result
        // that arrived first. Null or empty local data leaves the current status view as it is.
        if (TASKS.isEmpty() && tasks != null && !tasks.isEmpty()) {
            TASKS.addAll(tasks);
            mAdapter.notifyDataSetChanged();
            getStatusLayoutManager().showContent();
        }
    }

    @Override
    public void onTaskDeleteCallback(Task task, boolean success) {
        // List.remove matches by equals, so the entry equal to the reported task goes. On failure
        // the list is kept and simply redrawn.
        if (success) {
            TASKS.remove(task);
        }
        mAdapter.notifyDataSetChanged();
        if (TASKS.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        }
    }

    //任务重设成功的回调
    @Override
    public void onTaskResetSuccess(Task task) {
        // Reloads so the rows show the server's copy of the reset task.
        findTask();//重新设置成功之后，则及时提交网络请求
    }

    /**
     * 任务重设失败的回调
     */
    @Override
    public void onTaskResetFailed(Throwable throwable) {
        closeLoadingMsg();
        // Undoes the change the switch handler made: start_time gets its saved value back and
        // rwonoff is flipped back. For example, a task switched from 1 to 0 returns to 1. Clearing
        // mResetTask stops a later failure from flipping it again.
        if (mResetTask != null) {
            mResetTask.start_time = mResetStartTime;
            mResetTask.rwonoff = mResetTask.rwonoff == 1 ? 0 : 1;
            mResetTask = null;
        }
        // Statuses 600 and 601 show a dialog, and 0, 2 and 3 each show their own short message.
        // Any other status, and any error that is not an SgThrowable, shows the connection-failed
        // message.
        if (throwable instanceof SgThrowable) {
            switch (((SgThrowable) throwable).status){
                case 601:
                case 600:
                    new AlertDialog(getContext()).builder().setMsg(getString(R.string.toggle_settings_task_fail_notice))
                            .setTitle(R.string.set_failed).setSingleLine(false).setPositiveButton(R.string.ok_1, null).show();
                    break;
                case 0:
                    //服务器未定义时
                    showShortMessage(R.string.deviceTaskErrorUnknow);
                    break;
                case 2:
                    showShortMessage(R.string.deviceTaskErrorResourceUnenough);
                    break;
                case 3:
                    showShortMessage(R.string.deviceTaskErrorDuplicated);
                    break;
                default:
                    showShortMessage(R.string.connect_failed);
                    break;
            }
        } else {
            showShortMessage(R.string.connect_failed);
        }
    }


    /**
     * 任务列表的适配器
     *
     * @return
     */
    private BaseQuickAdapter<Task, BaseViewHolder> getBaseQuickAdapter() {
        // The white and hint colors are resolved once here and reused for every row's status text
        // in setEnable.
        final int whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, getTheme());
        final int hintColor = ResourcesCompat.getColor(getResources(), R.color.textHintColor, getTheme());
        return new BaseQuickAdapter<Task, BaseViewHolder>(R.layout.device_item_task, TASKS) {
            @Override
            protected void convert(final BaseViewHolder helper, final Task item) {
                // 设置结束时间
                CALENDAR.setTimeInMillis(item.start_time.getTime() + item.duration * 1000);
                //获取当前的时间
                CALENDAR_CURRENT.setTimeInMillis(System.currentTimeMillis());
                // timeOut is computed once per bind, from the end time in CALENDAR against now. It
                // drives the switch, the status text and the active style below.
                boolean timeOut = TaskActionModule.checkTaskTimeout(item, CALENDAR, CALENDAR_CURRENT);
                // The touch listener handles the switch itself. Returning true consumes every
                // event, so the switch does not toggle on its own and only the task fields change
                // here.
                helper.setOnTouchListener(R.id.switch_compat, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // On release, the next start is today's date at the task's hour and minute
                        // with seconds zeroed, moved one day ahead if that moment has passed. For
                        // example, a task starting at 08:30 touched at 10:00 gets tomorrow 08:30,
                        // and touched at 07:00 gets today 08:30.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The old start_time is kept so it can be put back if the change is
                            // rejected here or fails in onTaskResetFailed.
                            final Date start_time = item.start_time;
                            CALENDAR.setTime(item.start_time);
                            CALENDAR_CURRENT.setTimeInMillis(System.currentTimeMillis());
                            CALENDAR_CURRENT.set(Calendar.HOUR_OF_DAY, CALENDAR.get(Calendar.HOUR_OF_DAY));
                            CALENDAR_CURRENT.set(Calendar.MINUTE, CALENDAR.get(Calendar.MINUTE));
                            CALENDAR_CURRENT.set(Calendar.SECOND, 0);
                            CALENDAR_CURRENT.set(Calendar.MILLISECOND, 0);
                            if (CALENDAR_CURRENT.getTimeInMillis() < System.currentTimeMillis()) {
                                CALENDAR_CURRENT.setTimeInMillis(CALENDAR_CURRENT.getTimeInMillis() + DateUtils.DAY_IN_MILLIS);
                            }
                            item.start_time = CALENDAR_CURRENT.getTime();
                            // The touch leaves the switch's checked state unchanged, so the new
                            // rwonoff is its opposite: checked gives 0 and unchecked gives 1.
                            item.rwonoff = helper.isChecked(R.id.switch_compat) ? 0 : 1;
                            // Turning off skips the schedule check. Turning on must pass
                            // CheckTaskTimeValuable against the other TASKS with the new start.
                            if (item.rwonoff == 0
                                    || TaskActionModule.CheckTaskTimeValuable(TASKS, item, CALENDAR, CALENDAR_CURRENT)) {
                                showLoadingMsg();
                                // The pending change is remembered so onTaskResetFailed can undo
                                // it.
                                mResetTask = item;
                                mResetStartTime = start_time;
                                mAction.resetTask(getApp().getCurrentDevice(), item);
                            } else {
                                // On rejection both fields are restored at once and no request is
                                // sent.
                                item.start_time = start_time;
                                item.rwonoff = helper.isChecked(R.id.switch_compat) ? 1 : 0;
                                showShortMessage(R.string.deviceTaskScheduleError);
                            }
                        }


                        return true;
                    }
                });
                // 一次
                if (item.rwcycletype == 1) {
                    // For a once task (rwcycletype 1) the switch shows on only when rwonoff is 1,
                    // it has not timed out and its state is not 5. A repeating task shows rwonoff
                    // alone.
                    helper.setChecked(R.id.switch_compat, item.rwonoff == 1 && !timeOut && (item.state != 5));
                } else {
                    helper.setChecked(R.id.switch_compat, item.rwonoff == 1);
                }

                // 设置标题和图标
                if (item.rwtype == 0) {
                    // 自定义类型就显示自己的标题
                    helper.setText(R.id.tv_title, item.rwtitle);
                    // 自定义用默认图标
                    helper.setImageResource(R.id.icon, R.drawable.device_sel_type_diy);
                } else {
                    // Types 1 to 8 map to built-in title strings and icons. Other non-zero types
                    // set no title or icon in this bind.
                    switch (item.rwtype) {
                        case 1:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeHomeWork);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_homework);
                            break;
                        case 2:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeDoReading);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_reading);
                            break;
                        case 3:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeHouseWork);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_housework);
                            break;
                        case 4:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeGetTheLaundry);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_laundry);
                            break;
                        case 5:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeWashing);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_washing);
                            break;
                        case 6:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeCooking);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_cooking);
                            break;
                        case 7:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeBath);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_bath);
                            break;
                        case 8:
                            helper.setText(R.id.tv_title, R.string.deviceTaskTypeExercise);
                            helper.setImageResource(R.id.icon, R.drawable.device_sel_type_exercise);
                            break;
                        default:
                            break;
                    }
                }

                helper.setText(R.id.tv_content, item.rwdsc);
                // Sets a first play-icon visibility from vpath. The check further down replaces
                // it.
                if (!TextUtils.isEmpty(item.vpath)) {
                    helper.setVisible(R.id.iv_play, true);
                } else {
                    helper.setVisible(R.id.iv_play, false);
                }

                // duration is turned into milliseconds, formatted, and then put into the duration
                // format string.
                helper.setText(R.id.tv_duration, String.format(Locale.getDefault(), getString(R.string.device_format_duration)
                        , StringUtils.getFormatTime(getContext(), item.duration * 1000)));
                // 设置状态
                switch (item.state) {
                    // States 1, 2 and 4 switch to a timed-out label when timeOut is true, and 0, 3
                    // and 5 have a single label each. Any other state sets no status text.
                    case 0:
                        helper.setText(R.id.tv_status, R.string.deviceTaskStateUnknown);
                        break;
                    case 1:
                        if (timeOut) {
                            helper.setText(R.id.tv_status, R.string.deviceTaskStateWaitingTimeOut);
                        } else {
                            helper.setText(R.id.tv_status, R.string.deviceTaskStateWaiting);
                        }
                        break;
                    case 2:
                        if (timeOut) {
                            helper.setText(R.id.tv_status, R.string.deviceTaskStateOnGoingTimeOut);
                        } else {
                            helper.setText(R.id.tv_status, R.string.deviceTaskStateOnGoing);
                        }
                        break;
                    case 3:
                        helper.setText(R.id.tv_status, R.string.deviceTaskStateCancel);
                        break;
                    case 4:
                        if (timeOut) {
                            helper.setText(R.id.tv_status, R.string.deviceTaskStateCompleteRequestTimeOut);
                        } else {
                            helper.setText(R.id.tv_status, R.string.deviceTaskStateCompleteRequest);
                        }
                        break;
                    case 5:
                        helper.setText(R.id.tv_status, R.string.deviceTaskStateComplete);
                        break;
                }

                // 重复周期
                if (item.rwcycletype == 1) {
                    helper.setText(R.id.tv_period, R.string.deviceTaskOnce);
                } else {
                    // Builds the day list by RES index. For example,
                    // [false,true,false,true,false,false,false] gives the Monday and Wednesday
                    // strings joined by a comma. If every entry is true, or the array is empty,
                    // the daily label is shown instead. If no day is selected the builder stays
                    // empty and no text is set.
                    StringBuilder stringBuilder = new StringBuilder();
                    boolean allDay = true;
                    for (int i = 0; i < item.rwcyclevalue.length; i++) {
                        if (item.rwcyclevalue[i]) {
                            stringBuilder.append(getString(RES[i]));
                            stringBuilder.append(",");
                        } else {
                            allDay = false;
                        }
                    }
                    if (allDay) {
                        helper.setText(R.id.tv_period, R.string.deviceTaskDaily);
                    } else if (stringBuilder.length() > 1) {
                        // Removes the trailing comma the loop leaves.
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        helper.setText(R.id.tv_period, stringBuilder.toString());
                    }
                }
                // 开始时间
                if (item.rwcycletype == 1) {
                    // Once tasks show both date and time. Repeating tasks show only the time of
                    // day.
                    helper.setText(R.id.tv_start_time, DateUtils.formatDateTime(getContext(), item.start_time.getTime()
                            , DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));
                } else {
                    helper.setText(R.id.tv_start_time, DateUtils.formatDateTime(getContext(), item.start_time.getTime()
                            , DateUtils.FORMAT_SHOW_TIME));
                }
                // The final play-icon rule: hidden when rwdsctype is 0 or vpath is empty, visible
                // otherwise.
                if (item.rwdsctype == 0 || TextUtils.isEmpty(item.vpath)) {
                    helper.setVisible(R.id.iv_play, false);
                } else {
                    helper.setVisible(R.id.iv_play, true);
                }
                // A row looks active only in states 1, 2 or 4, before timeout and with rwonoff 1.
                // These are the same cases in which a click opens a screen.
                boolean enable = (item.state == 1 || item.state == 2 || item.state == 4) && !timeOut
                        && item.rwonoff == 1;
                setEnable(helper, item, enable);
            }

            // Applies the active or inactive look: default or hint color on five labels, white or
            // hint on the status text, the indicator's visibility, and the selected state of the
            // bottom layout and icon.
            private void setEnable(BaseViewHolder helper, Task item, boolean enable) {
                int textColor = ResourcesCompat.getColor(getResources(), enable ? R.color.textColorDefault : R.color.textHintColor, getTheme());
                helper.setTextColor(R.id.tv_start_time, textColor);
                helper.setTextColor(R.id.tv_title, textColor);
                helper.setTextColor(R.id.tv_content, textColor);
                helper.setTextColor(R.id.tv_duration, textColor);
                helper.setTextColor(R.id.tv_period, textColor);
                helper.setVisible(R.id.indicator, enable);
                helper.setTextColor(R.id.tv_status, enable ? whiteColor : hintColor);
                helper.setSelected(R.id.layout_bottom, enable);
                helper.setSelected(R.id.icon, enable);
            }
        };
    }

}
