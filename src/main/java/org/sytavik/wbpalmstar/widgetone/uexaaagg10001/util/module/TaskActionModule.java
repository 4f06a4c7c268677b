/*
 * Manages a device's scheduled tasks against the server and the local TaskModule store, and checks
 * new tasks for time conflicts. findTaskFromServer and loadFromLocal both turn each task's rwcycle
 * string into rwcycletype (1 single, 2 repeating) and seven weekday flags, then sort by descending
 * id. The server path also resolves cached voice files and replaces the device's stored rows.
 * deleteTask and addTask change the database only after a success status. CheckTaskTimeValuable
 * relies on the parsed flags, using checkTaskTimeout to skip ended single tasks and overlapsInDay
 * to compare times of day that may cross midnight.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module;

import android.content.Context;
import android.text.TextUtils;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Task;
import com.lanlerio.model.module.TaskModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddTaskResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindTaskResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.TaskEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;

import rx.Observable;
import rx.functions.Func1;

public class TaskActionModule {
    public static Observable<List<Task>> findTaskFromServer(final Context context, final Device device) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<FindTaskResponse>>() {
                    @Override
                    public Observable<FindTaskResponse> call(Device device) {
                        return SecuritySDK.findTask(device.did, device.didId);
                    }
                })
                .map(new Func1<FindTaskResponse, List<Task>>() {
                    @Override
                    public List<Task> call(FindTaskResponse findTaskResponse) {
                        // A null response or null data becomes an empty list, which still clears
                        // the device's stored tasks below.
                        List<Task> tasks = findTaskResponse != null && findTaskResponse.data != null ? findTaskResponse.data : new ArrayList<Task>();
                        TaskModule module = new TaskModule();
                        for (Task task : tasks) {
                            //单次任务和循环任务的区分
                            if (task.rwcycle.startsWith("1-")) {
                                //单次任务
                                task.rwcycletype = 1;
                            } else {
                                //循环任务
                                task.rwcycletype = 2;
                                // A value not starting with "1-" must have at least 7 characters
                                // after its first '-', each '1' flagging a weekday. For example,
                                // "2-1000001" sets flags 0 and 6, which checkTaskTimeout reads as
                                // DAY_OF_WEEK minus one, that is, Sunday and Saturday.
                                String[] temp = task.rwcycle.split("-");
                                for (int i = 0; i < 7; i++) {
                                    task.rwcyclevalue[i] = '1' == temp[1].charAt(i);
                                }
                            }

                            if (task.rwcycletype == 2 && task.rwonoff == 1) {
                                // An enabled repeating task whose mtime, converted to the current
                                // time zone, is not today gets state 1. Other tasks keep the state
                                // received from the server.
                                if (!android.text.format.DateUtils.isToday(DateUtils.trans2CurrentTimeZoneDate(task.mtime).getTime())) {
                                    task.state = 1;
                                }
                            }
                            task.did = device.did;

                            //判断语音是否存在，检查并更新语音缓存
                            if (!TextUtils.isEmpty(task.vpath) && task.rwdsctype != 0) {
                                // The cache file name is the MD5 of vpath inside the record
                                // directory, so the same remote file always maps to the same local
                                // path. A missing file sends a download event and leaves vlocal as
                                // received.
                                String filepath = FileUtils.getFilePath(context, "RECORD_DIR_KEY") + StringUtils.MD5(task.vpath);
                                File file = new File(filepath);
                                if (file.exists()) {
                                    task.vlocal = filepath;
                                    LogUtils.log("----------缓存语音地址存在-----------");
                                } else {
                                    LogUtils.log("----------缓存语音地址不存在，需要下载-----------");
                                    TaskEvent.sendDownloadEvent(task);
                                }
                            }
                        }
                        // Deleting before inserting makes the local rows mirror the server list,
                        // dropping tasks that were removed on the server.
                        module.deleteByDid(device.did);
                        module.insertOrUpdate(tasks);
                        return tasks;
                    }
                })
                .map(new Func1<List<Task>, List<Task>>() {
                    @Override
                    public List<Task> call(List<Task> tasks) {
                        Collections.sort(tasks, new Comparator<Task>() {
                            @Override
                            public int compare(Task lhs, Task rhs) {
                                // Sorts by id, highest first.
                                return lhs.id < rhs.id ? 1 : -1;
                            }
                        });
                        return tasks;
                    }
                });
    }

    public static Observable<List<Task>> loadFromLocal(final Device device) {
        return Observable.just(device)
                .map(new Func1<Device, List<Task>>() {
                    @Override
                    public List<Task> call(Device device) {
                        // 请在非主线程调用
                        return new TaskModule().queryAllByDid(device.did);
                    }
                })
                .map(new Func1<List<Task>, List<Task>>() {
                    @Override
                    public List<Task> call(List<Task> tasks) {
                        // Re-derives rwcycletype and rwcyclevalue from rwcycle exactly as
                        // findTaskFromServer does, so local and server lists carry the same flags.
                        for (Task task : tasks) {
                            //单次任务和循环任务的区分
                            if (task.rwcycle.startsWith("1-")) {
                                //单次任务
                                task.rwcycletype = 1;
                            } else {
                                //循环任务
                                task.rwcycletype = 2;
                                String[] temp = task.rwcycle.split("-");
                                for (int i = 0; i < 7; i++) {
                                    task.rwcyclevalue[i] = '1' == temp[1].charAt(i);
                                }
                            }
                        }
                        return tasks;
                    }
                })
                .map(new Func1<List<Task>, List<Task>>() {
                    @Override
                    public List<Task> call(List<Task> tasks) {
                        Collections.sort(tasks, new Comparator<Task>() {
                            @Override
                            public int compare(Task lhs, Task rhs) {
                                return lhs.id < rhs.id ? 1 : -1;
                            }
                        });
                        return tasks;
                    }
                });
    }

    public static Observable<BaseResponse> deleteTask(final Device device, final Task task) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device device) {
                        return SecuritySDK.deleteTask(device.did, device.didId, task.rwid);
                    }
                })
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        // The local row is removed only on a success status. Other responses pass
                        // through unchanged for the caller to handle.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            //删除数据库中的任务
                            new TaskModule().delete(task);
                        }
                        return baseResponse;
                    }
                });
    }

    public static Observable<AddTaskResponse> addTask(final Device device, final Task task) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<AddTaskResponse>>() {
                    @Override
                    public Observable<AddTaskResponse> call(Device device) {
                        // The voice file is attached only when rwdsctype is 1 and vlocal is
                        // non-empty. start_time is sent as a yyMMddHHmmss string, and the task's
                        // current rwid is sent along.
                        File vpath = !TextUtils.isEmpty(task.vlocal) ? new File(task.vlocal) : null;
                        String format = DateUtils.getFormatDate("yyMMddHHmmss", task.start_time);
                        return SecuritySDK.addTask(device.did, device.didId, task.rwtype, format, task.duration, task.rwdsctype,
                                task.rwdsc, task.rwdsctype == 1 ? vpath : null, task.rwtitle, task.rwcycle, task.rwonoff, task.rwid)
                                // 成功了更新本地数据库
                                .map(new Func1<AddTaskResponse, AddTaskResponse>() {
                                    @Override
                                    public AddTaskResponse call(AddTaskResponse addTaskResponse) {
                                        if (addTaskResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                            task.did = device.did;
                                            // On success, the caller's task object itself gets the
                                            // device did and the rwid returned by the server
                                            // before it is saved.
                                            task.rwid = addTaskResponse.rwid;
                                            new TaskModule().insertOrUpdate(task);
                                        }
                                        return addTaskResponse;
                                    }
                                });
                    }
                });
    }

    /**
     * For single tasks, startDateTime is compared with the system clock, not with nowCalendar.
     */
    public static boolean checkTaskTimeout(Task selectTask, Calendar startDateTime, Calendar nowCalendar) {
        if (selectTask.rwcycletype == 1 && startDateTime.getTimeInMillis() <= System.currentTimeMillis()) {
            return true;
        }
        if (selectTask.rwcycletype == 2) {
            // For repeating tasks only today's weekday counts. DAY_OF_WEEK runs from 1 for Sunday
            // to 7 for Saturday, hence the minus one. The task is past when its hour and minute
            // are strictly earlier than now: a start of 08:30 gives true at 08:31 and false at
            // 08:30, and an unflagged day gives false.
            int week = nowCalendar.get(Calendar.DAY_OF_WEEK);
            if (selectTask.rwcyclevalue[week - 1]) {
                if (startDateTime.get(Calendar.HOUR_OF_DAY) < nowCalendar.get(Calendar.HOUR_OF_DAY)) {
                    return true;
                } else if (startDateTime.get(Calendar.HOUR_OF_DAY) == nowCalendar.get(Calendar.HOUR_OF_DAY) && startDateTime.get(Calendar.MINUTE) < nowCalendar.get(Calendar.MINUTE)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns false at the first enabled task whose window conflicts with addTask, else true.
     * endCalendar and nowCalendar are scratch objects that this method overwrites.
     */
    public static boolean CheckTaskTimeValuable(List<Task> tasks, Task addTask, Calendar endCalendar, Calendar nowCalendar) {
        if (tasks.isEmpty()) {
            return true;
        }
        //新添加的任务的开始时间和结束时间
        long newTaskStart = addTask.start_time.getTime();
        // Durations are in seconds, and times are epoch milliseconds.
        long newTaskEnd = newTaskStart + addTask.duration * 1000;
        nowCalendar.setTimeInMillis(System.currentTimeMillis());

        for (Task srcTask : tasks) {
            //标识正在编辑的任务,自身肯定不会比较
            if (srcTask.rwid == addTask.rwid || srcTask.id == addTask.id) {
                continue;
            }
            //只对已经开启的任务做判断
            if (srcTask.rwonoff != 1) {
                continue;
            }
            //开始时间为空的任务不参与比较
            if (srcTask.start_time == null) {
                continue;
            }
            //初始化任务的结束时间
            endCalendar.setTimeInMillis(srcTask.start_time.getTime() + srcTask.duration * 1000);
            //当前任务的任务时间段，包括开始时间和结束时间
            long start = srcTask.start_time.getTime();
            long end = start + srcTask.duration * 1000;
            // 如果两边都是单次任务，那么直接比较，两者之间不能有交集
            if (srcTask.rwcycletype == 1 && addTask.rwcycletype == 1) {
                //新任务时间段与当前时间段有交集，则返回false
                if (newTaskStart > end && newTaskEnd > end) {
                    continue;
                } else if (newTaskStart < start && newTaskEnd < start) {
                    continue;
                }
                return false;
            } else if (srcTask.rwcycletype == 2 && addTask.rwcycletype == 2) {
                // 如果两边都是循环任务，那么循环的重复日，一点交集不能有，且时间段不能有交集

                //新任务的时间段
                // 循环任务以天为周期，所以取时间和一天的毫秒数取余，得到当天内的毫秒数
                start = addTask.start_time.getTime() % 86400000;
                end = start + addTask.duration * 1000;
                start %= 86400000;
                end %= 86400000;

                //已开启的循环任务的时间段
                long selectStart = srcTask.start_time.getTime() % 86400000;
                long selectEnd = selectStart + srcTask.duration * 1000;
                selectStart %= 86400000;
                selectEnd %= 86400000;
                boolean inTime = overlapsInDay(start, addTask.duration * 1000, selectStart, srcTask.duration * 1000);
                //时间段有交集，然后在比较星期是否有交集
                if (inTime) {
                    // Overlapping times conflict only when at least one weekday is flagged in both
                    // tasks.
                    for (int i = 0; i < addTask.rwcyclevalue.length; i++) {
                        if (addTask.rwcyclevalue[i] && srcTask.rwcyclevalue[i]) {
                            return false;
                        }
                    }
                }
            } else {
                if (addTask.rwcycletype == 2) {
                    //如果单次任务已过期，不参与判断
                    if (checkTaskTimeout(srcTask, endCalendar, nowCalendar)) {
                        continue;
                    }
                    //如果新的任务是循环的，需要与单次任务进行比较
                    //周期任务的开始时间的毫秒数取余，获得一个当天的时间
                    long day_time = addTask.start_time.getTime() % 86400000;

                    //任务的时间段
                    long this_start = day_time;
                    long this_end = (day_time + addTask.duration * 1000) % 86400000;

                    //单次任务在一天中的时间段
                    start = srcTask.start_time.getTime() % 86400000;
                    end = start + srcTask.duration * 1000;
                    start %= 86400000;
                    end %= 86400000;

                    //时间段和周期同时满足
                    if (overlapsInDay(this_start, addTask.duration * 1000, start, srcTask.duration * 1000)) {
                        // endCalendar is reused to find the weekday of the single task's date. The
                        // conflict holds only if that weekday is flagged in the new repeating
                        // task.
                        endCalendar.setTime(srcTask.start_time);
                        int week = endCalendar.get(Calendar.DAY_OF_WEEK);
                        if (addTask.rwcyclevalue[week - 1]) {
                            return false;
                        }
                    }
                }
                //如果新的任务是单次任务,那么取所有循环任务，如果重复日当天有相同时间段的，那么不满足
                else {
                    //任务的时间段
                    long this_start = srcTask.start_time.getTime() % 86400000;
                    long this_end = (this_start + srcTask.duration * 1000) % 86400000;
                    //判断时间段
                    start = addTask.start_time.getTime() % 86400000;
                    end = (start + addTask.duration * 1000) % 86400000;

                    //时间段相交
                    if (overlapsInDay(start, addTask.duration * 1000, this_start, srcTask.duration * 1000)) {
                        endCalendar.setTime(addTask.start_time);
                        int week = endCalendar.get(Calendar.DAY_OF_WEEK);
                        if (srcTask.rwcyclevalue[week - 1]) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    // Whether two daily windows, given by start within the day and length, overlap on the day circle.
    private static boolean overlapsInDay(long aStart, long aDuration, long bStart, long bDuration) {
        // Intervals are closed, so windows that only touch still overlap. The shifted tests catch
        // windows crossing midnight: a starting at 82800000 for two hours ends at 90000000, and b
        // starting at 1800000 for thirty minutes ends at 3600000. Only the third test holds, since
        // 88200000 <= 90000000 and 82800000 <= 90000000.
        long aEnd = aStart + aDuration;
        long bEnd = bStart + bDuration;
        return (aStart <= bEnd && bStart <= aEnd)
                || (aStart + 86400000 <= bEnd && bStart <= aEnd + 86400000)
                || (bStart + 86400000 <= aEnd && aStart <= bEnd + 86400000);
    }
}
