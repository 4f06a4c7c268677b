/*
 * Keeps a device's course grid and class times in arrays owned by the caller, loading them from
 * per-device preferences or from the server and saving edits to both the device and the server.
 * Loads fill the passed arrays in place off the main thread, then hand the grid to the view's
 * onCourseLoaded. A failed load wipes the cached entries and delivers an empty grid. Updates
 * serialize the grid into row_column_text entries joined by dashes and send it to the device as a
 * command. Only after that is it uploaded with the current schedule id, and it is cached if the
 * upload succeeds.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.text.TextUtils;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.schedule.IScheduleConstruct.IBaseScheduleAction;
import com.lanlerio.aqsh.ui.schedule.IScheduleConstruct.IBaseScheduleView;
import com.lanlerio.aqsh.ui.schedule.IScheduleConstruct.OnUpdatedCallback;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindScheduleInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.CourseParseUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Generic over the view so that subclasses can bind a narrower view interface while sharing the
 * load, parse and update logic.
 */
class BaseScheduleAction<T extends IBaseScheduleView> extends BaseAction<T> implements IBaseScheduleAction {

    /**
     * Schedule id sent with every upload. It is set from the cache, from the server reply or by
     * setCourseId; a failed load resets only the cached id to 0, not this field.
     */
    protected long mId;
    protected final int DATE = 5;
    /**
     * Passed as the second argument to CourseParseUtils.parseClassTime.
     */
    protected final int INDEX = 8;


    public BaseScheduleAction(T iBaseActivity) {
        super(iBaseActivity);
    }

    @Override
    public long getCourseId() {
        return mId;
    }

    @Override
    public void setCourseId(long id) {
        mId = id;
    }

    @Override
    public void loadScheduleInfo(final Device device, final String[][] courses, final String[] classtimes) {
        registerSubscription("loadScheduleInfo", Observable.just(device).map(new Func1<Device, String[][]>() {
            @Override
            public String[][] call(Device device) {
                // Cache keys are the device id plus a fixed suffix, so a did of "A1" gives
                // "A1_schedule_id". This runs on the io scheduler and writes into the caller's
                // arrays before onCourseLoaded is called.
                SpUtils sp = SpUtils.getDefault(mView.getContext());
                mId = sp.getLong(device.did + "_schedule_id");
                String classTime = sp.getString(device.did + "_schedule_classtime");
                String schedule = sp.getString(device.did + "_schedule_schedule");

                // Empty cached values leave the arrays as the caller passed them, so a device with
                // no cache shows the caller's initial contents.
                if (!TextUtils.isEmpty(classTime))
                    parseClassTime(classtimes, classTime);

                if (!TextUtils.isEmpty(schedule))
                    parseSchedule(schedule, courses);

                return courses;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String[][]>() {
            @Override
            public void onNext(String[][] courses) {
                super.onNext(courses);
                mView.onCourseLoaded(courses);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Any failure, such as a cached entry indexing past the grid, clears all three
                // cache entries and blanks the grid, so the bad data is not read again.
                SpUtils sp = SpUtils.getDefault(mView.getContext());
                sp.putLong(device.did + "_schedule_id", 0);
                sp.putString(device.did + "_schedule_classtime", null);
                sp.putString(device.did + "_schedule_schedule", null);

                parseSchedule(null, courses);
                mView.onCourseLoaded(courses);
            }
        }));
    }

    @Override
    public void findScheduleInfo(final Device device, final String[][] courses, final String[] classtimes) {
        registerSubscription("KEY_FIND_COURSE", SecuritySDK.findScheduleInfo(device.didId, device.did)
                .map(new Func1<FindScheduleInfoResponse, String[][]>() {

                    @Override
                    public String[][] call(FindScheduleInfoResponse response) {
                        // A non-success status throws SgThrowable, which sends the stream to
                        // onError; an empty data list also ends there, failing at get(0).
                        if (response.status != ResponseConfig.STATUS_SUCCESS) {
                            throw new SgThrowable();
                        }

                        // Only the first schedule in the reply is used.
                        FindScheduleInfoResponse.Schedule schedule = response.data.get(0);

                        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                        spUtils.putLong(device.did + "_schedule_id", schedule.id);
                        spUtils.putString(device.did + "_schedule_classtime", schedule.classtime);
                        spUtils.putString(device.did + "_schedule_schedule", schedule.schedule);

                        // The server id replaces mId, so later updates target this schedule.
                        mId = schedule.id;

                        // Unlike the cache path, both parses run even on empty server values:
                        // parseSchedule then blanks the grid, while parseClassTime leaves the
                        // times unchanged.
                        parseClassTime(classtimes, schedule.classtime);

                        parseSchedule(schedule.schedule, courses);

                        return courses;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String[][]>() {
                    @Override
                    public void onNext(String[][] courses) {
                        super.onNext(courses);
                        mView.onCourseLoaded(courses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same cleanup as a failed cache load: wipe the cached entries and deliver
                        // an empty grid.
                        SpUtils sp = SpUtils.getDefault(mView.getContext());
                        sp.putLong(device.did + "_schedule_id", 0);
                        sp.putString(device.did + "_schedule_classtime", null);
                        sp.putString(device.did + "_schedule_schedule", null);
                        parseSchedule(null, courses);
                        mView.onCourseLoaded(courses);
                    }
                }));
    }

    /**
     * Parses 1-based row_column_text entries joined by '-'. For "1_2_Math-3_5_Art" the grid is
     * first cleared, then data[0][1] becomes "Math" and data[2][4] becomes "Art". Entries that do
     * not split into exactly three parts, for example text containing '_', are skipped; indices
     * outside the grid throw. Null or empty input clears the grid.
     */
    private void parseSchedule(String schedule, String[][] data) {
        if (!TextUtils.isEmpty(schedule)) {
            String[] array = schedule.split("-");
            // A string made only of dashes splits into an empty array and leaves data unchanged.
            if (array.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    for (int j = 0; j < data[i].length; j++) {
                        data[i][j] = null;
                    }
                }
                for (String split : array) {
                    String[] split1 = split.split("_");
                    if (split1.length == 3) {
                        data[ConvertUtils.parseInteger(split1[0]) - 1][ConvertUtils.parseInteger(split1[1]) - 1] = split1[2];
                    }
                }
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data[i].length; j++) {
                    data[i][j] = null;
                }
            }
        }
    }

    /**
     * Copies the parsed times into classtimes starting at index 0. Empty input or a null parse
     * result leaves the array unchanged, and a result longer than classtimes makes arraycopy
     * throw.
     */
    private void parseClassTime(String[] classtimes, String classTime) {
        if (TextUtils.isEmpty(classTime))
            return;

        String classTimes[] = CourseParseUtils.parseClassTime(classTime, INDEX);
        if(classTimes != null){
            System.arraycopy(classTimes, 0, classtimes, 0, classTimes.length);
        }
    }

    /**
     * Saves class times without editing any cell: -1, -1 matches no grid position in getCourseStr,
     * so courses is sent as it stands.
     */
    public void updateCourseAction(String[] classTime, String[][] courses, OnUpdatedCallback callback) {
        this.updateCourseAction(-1, -1, null, classTime, courses, callback);
    }

    @Override
    public void updateCourseAction(int row, int column, String course, String[] classTime, String[][] courses, final OnUpdatedCallback callback) {
        final String time = getTime(classTime);
        final String cmdCourse = getCourseStr(courses, row, column, course);
        // Spaces are stripped from the value that is sent and cached; the log below shows the text
        // before stripping.
        final String upCourse = cmdCourse.replaceAll(" ", "");
        mView.showLoadingMsg(R.string.command_sending);

        LogUtils.i("---------------课程表时间 " + time);
        LogUtils.i("---------------课程表内容 " + cmdCourse);

        final Device device = mView.getApp().getCurrentDevice();
        // The device command goes first; the server upload starts only when the command stream
        // emits past CommandNetWorkMap, and it uses whatever mId holds at that moment.
        registerSubscription("updateCourse", SecuritySDK.sendCommand(CMDUtils.getCourseCmd(device.did, time, upCourse)).map(new CommandNetWorkMap<BaseCmdResponse>()).flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                // Any exception while building the upload request is printed and rethrown as a
                // RuntimeException, which reaches the subscriber as a stream error.
                try {
                    return SecuritySDK.upScheduleInfo(device.didId, device.did, time, upCourse, mId);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }
            }
        }).map(new NetWorkMap<BaseResponse>()).map(new Func1<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse call(BaseResponse baseResponse) {
                // The cache is written only on a success status, before the reply reaches the
                // subscriber.
                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                    spUtils.putLong(device.did + "_schedule_id", mId);
                    spUtils.putString(device.did + "_schedule_classtime", time);
                    spUtils.putString(device.did + "_schedule_schedule", upCourse);
                }

                return baseResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);

                // The server message is shown for both outcomes; callback must not be null, since
                // both branches call it.
                mView.showShortMessage(response.message);
                if (response.status == ResponseConfig.STATUS_SUCCESS)
                    callback.onSuccess(response);
                else
                    callback.onFailed(response);
            }
        }));
    }

    /**
     * Packs each class time into eight characters by taking characters 0-1, 3-4, 6-7 and 9-10, so
     * "08:00-08:45" becomes "08000845", and joins the entries with '-'. Each entry needs at least
     * 11 characters, and an empty array makes deleteCharAt(-1) throw.
     */
    private String getTime(String[] classTime) {
        StringBuilder sb = new StringBuilder();
        for (String s : classTime) {
            sb.append(s.substring(0, 2));
            sb.append(s.substring(3, 5));
            sb.append(s.substring(6, 8));
            sb.append(s.substring(9, 11));
            sb.append('-');
        }

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Inverse of parseSchedule: walks the grid row by row and writes each non-empty cell as
     * 1-based row_column_text, using course in place of cell (level, week). With
     * courses[0][1]="Math" and "Art" given for (2, 0), the result is "1_2_Math-3_1_Art"; an
     * all-empty grid gives an empty string.
     */
    private String getCourseStr(String[][] courses, int level, int week, String course) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < courses.length; i++) {
            for (int j = 0; j < courses[i].length; j++) {
                String s;
                if (level == i && week == j)
                    s = course;
                else
                    s = courses[i][j];

                if (!TextUtils.isEmpty(s)) {
                    sb.append(i + 1);
                    sb.append('_');
                    sb.append(j + 1);
                    sb.append('_');
                    sb.append(s);
                    sb.append('-');
                }
            }
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}
