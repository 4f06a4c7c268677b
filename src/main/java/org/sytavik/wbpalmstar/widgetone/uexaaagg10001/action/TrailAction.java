/*
 * Runs a device trail screen that shows the device's last position, reads and updates a per-device
 * filter switch, and draws trail points on the map either all at once or as a one-second-per-point
 * replay. Both the Replay and Trail buttons first stop any running replay and clear the map. Then
 * searchTrail builds a UTC time window from the date and time buttons, fetches records on an IO
 * thread, converts them with parseRecordList, may append the latest position, and thins them in
 * filterData with recomeArray, the rate rules and caleStayTime. A non-empty result refills
 * mRecordMap and goes to drawTrail or replay, and both then start reverse geocoding in
 * searchAddress, which fills mAddressMap. The two maps answer the info-window adapter callbacks,
 * and each Rx chain is registered under a name so that stopReplay can cancel the "replay" one.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v4.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.response.PositionRecordResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.sgmaplibrary.camera.CameraBuilder;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.sgmaplibrary.marker.MarkerBuilder;
import com.lanlerio.sgmaplibrary.polyline.PolylineBuilder;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.TrailInfoWindowAdapterNew;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Record;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnDatePickerClickListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnTimePickerClickListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITrailView;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for ITrailView and the data source of the trail info-window adapter, which looks
 * records and addresses up by the string form of a record id.
 */
public class TrailAction extends BaseAction<ITrailView> implements TrailInfoWindowAdapterNew.TrailInfoWindowAdapterListener {

    private static final String TAG = "TrailAction";
    /**
     * City of each geocoded record, keyed by String.valueOf(record.id); it is written from the IO
     * thread in searchAddress and cleared when a new lookup starts.
     */
    private final Map<String, String> mAddressMap = new ConcurrentHashMap<>();
    /**
     * Replay delay counter: reset to 0 at the start of each replay and incremented once per
     * record, so record n is emitted after n seconds.
     */
    private int mIndex;
    /**
     * Thinned records of the latest successful search, keyed like mAddressMap; a record whose id
     * repeats replaces the earlier one.
     */
    private final Map<String, Record> mRecordMap = new ConcurrentHashMap<>();
    /**
     * Setting id read in findFilterSwitch and sent back by updateFilterSwitch; it stays 0 until a
     * setting has been loaded.
     */
    private long id;

    public TrailAction(ITrailView view) {
        super(view);
    }

    @Override
    public Record getRecord(String k) {
        // Returns null for an id that is not part of the latest search result.
        return mRecordMap.get(k);
    }

    @Override
    public Device getDevice(String id) {
        // The id argument is ignored; the answer is the app's current device.
        return mView.getApp().getCurrentDevice();
    }

    @Override
    public String getAddress(String desc) {
        return mAddressMap.get(desc);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Date date = new Date();
        // The date button starts at today in date_format; searchTrail parses the text back with
        // the same format resource, so both uses must agree.
        mView.getBtnDate().setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_format), date));
        // Returning true consumes every touch, so the switch never flips by itself on a tap; its
        // checked state changes through setChecked in findFilterSwitch or toggle after a
        // successful update.
        RxViewUtils.registerOnTouchListener(mView.getCBFilter(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.log("----------------------event.getAction == " + event.getAction());
                // Reacting only to ACTION_UP sends one update per tap instead of one per down or
                // move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateFilterSwitch(mView.getCBFilter());
                }
                return true;
            }
        });
        // Loads the stored setting to give the switch its starting state and the id used later by
        // updateFilterSwitch.
        findFilterSwitch(mView.getCBFilter());
        loadLastPosition(mView.getApp().getCurrentDevice());
        registerOnClickListener(mView.getBtnBeginTime(), new OnTimePickerClickListener());
        registerOnClickListener(mView.getBtnEndTime(), new OnTimePickerClickListener());
        registerOnClickListener(mView.getBtnDate(), new OnDatePickerClickListener());

        registerOnClickListener(mView.getReplay(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showLoadingMsg();
                // The replay is stopped before the map is cleared so that delayed points from the
                // old replay are not drawn onto the new trail.
                stopReplay();
                clearTrail();
                // The listener runs only when the search yields at least one record; invalid dates
                // make searchTrail return early without calling it.
                searchTrail(mView.getApp().getCurrentDevice(), mView.getApp().getUser_2(), new OnDataLoadedListener() {
                    @Override
                    public void onDataLoaded(List<Record> records) {
                        mView.closeLoadingMsg();
                        replay(records);
                    }
                });
            }
        });

        registerOnClickListener(mView.getTrail(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showLoadingMsg();
                stopReplay();
                clearTrail();
                searchTrail(mView.getApp().getCurrentDevice(), mView.getApp().getUser_2(), new OnDataLoadedListener() {
                    @Override
                    public void onDataLoaded(List<Record> records) {
                        mView.closeLoadingMsg();
                        // Draws the whole search result at once instead of replaying it point by
                        // point.
                        drawTrail(records);
                    }
                });
            }
        });
    }

    /**
     * 获取该设备的信号过滤
     *
     * @param checkBox
     **/
    private void findFilterSwitch(final SwitchButton checkBox) {
        // Reads the device's Setting off the main thread. The switch is checked when lbsopen is 2,
        // the id is kept for updates, and an upinterval of 60000 opens the sleep-mode tip; a null
        // setting leaves both switch and id unchanged.
        registerSubscription("findFilterSwitch", SettingActionModule.findSettingInfo(mView.getApp().getCurrentDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        if (setting != null) {
                            id = setting.id;
                            checkBox.setChecked(setting.lbsopen == 2);
                            //上报间隔为 60000 时提示休眠模式
                            if (setting.upinterval == 60000) {
                                showSleepModeTip();
                            }
                        }
                    }
                }));
    }

    /**
     * 设置wifi/基站过滤
     */
    private void updateFilterSwitch(final SwitchButton checkBox) {
        final Device device = mView.getApp().getCurrentDevice();
        // The value sent is the opposite of the shown state, matching findFilterSwitch: a checked
        // switch (lbsopen 2) sends 1 and an unchecked one sends 2.
        int p9sLbsOpen = checkBox.isChecked() ? 1 : 2;
        mView.showLoadingMsg();
        final int open = p9sLbsOpen;
        registerSubscription("updateFilterSwitch", SecuritySDK.upBaseStation(device.getDidId(), device.getDid(), id, (byte) p9sLbsOpen)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            SettingModule settingModule = new SettingModule();
                            Setting setting = settingModule.queryByDid(device.getDid());
                            if (setting != null) {
                                setting.lbsopen = (byte) open;
                                settingModule.insertOrUpdate(setting);
                            }

                        }
                        return baseResponse;
                    }
                })
                .map(new NetWorkMap<BaseResponse>())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                        // Throwing here skips the toggle and the success message, so the switch
                        // keeps its old state.
                        if (baseResponse.status != ResponseConfig.STATUS_SUCCESS) {
                            throw new RuntimeException(baseResponse.message);
                        }
                        /** 切换选择状态  **/
                        checkBox.toggle();
                        // The message follows the state after toggling: checked reports the filter
                        // opened, unchecked reports it closed.
                        if (checkBox.isChecked()) {
                            mView.showShortMessage(R.string.lbs_opened_success);
                        } else {
                            mView.showShortMessage(R.string.lbs_closed_success);
                        }
                    }
                }));
    }

    /**
     * 查询设备轨迹
     *
     * @param device
     * @param user
     * @param listener
     */
    private void searchTrail(final Device device, final User user, final OnDataLoadedListener listener) {
        //获取选择的日期,不能晚于当前日期
        String strBtnDate = mView.getBtnDate().getText().toString();
        // Only the calendar day is compared: today is formatted as yyyy-MM-dd and parsed back to
        // drop the time of day, so today passes and tomorrow is rejected.
        Date btnDate = DateUtils.parseDate(mView.getContext().getString(R.string.date_format), strBtnDate);
        String strCurrentDate = DateUtils.getFormatDate("yyyy-MM-dd", new Date());
        Date currentDate = DateUtils.parseDate("yyyy-MM-dd", strCurrentDate);
        if (btnDate.getTime() > currentDate.getTime()) {
            mView.showShortMessage(R.string.cannot_later_than_nowdate_1);
            return;
        }
        // The space joins the date text and a time such as 08:30 into one string for
        // date_hm_format.
        strBtnDate += " ";
        //拼接开始时间,结束时间,并转换为UTC时间
        Date ksDate = DateUtils.parseDate(mView.getContext().getString(R.string.date_hm_format), strBtnDate + mView.getBtnBeginTime().getText().toString());
        Date jsDate = DateUtils.parseDate(mView.getContext().getString(R.string.date_hm_format), strBtnDate + mView.getBtnEndTime().getText().toString());
        // Both ends are moved to UTC before formatting, so the request and the later comparisons
        // use UTC times.
        ksDate = DateUtils.trans2UTCTimeZoneDate(ksDate);
        jsDate = DateUtils.trans2UTCTimeZoneDate(jsDate);
        final String ksTime = DateUtils.getFormatDate("yyyy-MM-dd HH:mm", ksDate);
        final String jsTime = DateUtils.getFormatDate("yyyy-MM-dd HH:mm", jsDate);

        // A positive result means the begin time is later than the end time; equal times pass.
        long millions = DateUtils.compareDateTimeMillions(mView.getContext().getString(R.string.date_hm_format), ksTime, jsTime);
        if (millions > 0) {
            mView.showShortMessage(R.string.begin_time_later_than_end_time);
            return;
        }
        // Fetches, converts, may append the live position and thins, all on the IO thread; only
        // the subscriber runs on the main thread.
        registerSubscription("searchTrail", SecuritySDK.findPositionRecordByOneday(device.getDidId(), device.getDid(), ksTime, jsTime)
                .map(new Func1<PositionRecordResponse, List<Record>>() {
                    @Override
                    public List<Record> call(PositionRecordResponse response) {
                        // The filter switch state is passed as isTemp; while unchecked, records of
                        // datatype 2 are dropped.
                        return parseRecordList(response, mView.getCBFilter().isChecked());
                    }
                })
                .map(new Func1<List<Record>, List<Record>>() {
                    @Override
                    public List<Record> call(List<Record> recordList) {
                        //查询时段包含当前时间时,补上设备的最后位置
                        String ksDateTime = DateUtils.getFormatDate(mView.getContext().getString(R.string.date_hm_format), DateUtils.trans2UTCTimeZoneDate(new Date()));
                        // The latest position is appended only when now lies strictly between
                        // ksTime and jsTime.
                        if (DateUtils.compareDateTimeMillions(mView.getContext().getString(R.string.date_hm_format), ksTime, ksDateTime) < 0 &&
                                DateUtils.compareDateTimeMillions(mView.getContext().getString(R.string.date_hm_format), jsTime, ksDateTime) > 0) {
                            try {
                                // A blocking execute is used because this map already runs on the
                                // IO scheduler.
                                Response<FindLastPositionResponse> response = SecuritySDK.findLastPositionSync(device.didId, device.did)
                                        .execute();
                                // Only the first entry of the response data is used.
                                if (response.isSuccessful() && !response.body().data.isEmpty()) {
                                    FindLastPositionResponse body = response.body();
                                    Record record = new Record();
                                    DevicePosition position = body.data.get(0);
                                    record.id = position.id;
                                    record.lng = position.lng;
                                    record.lat = position.lat;
                                    record.lat_co = position.lat_co;
                                    record.lng_co = position.lng_co;
                                    // With lac1 and cid1 at 0, this record counts as a cell change
                                    // against any kept type-1 record whose values are nonzero in
                                    // filterData.
                                    record.lac1 = 0L;
                                    record.cid1 = 0L;
                                    record.datatype = position.datatype;
                                    // Time is moved to the current zone and formatted with
                                    // date_time_format, as in parseRecordList, so sorting compares
                                    // like strings.
                                    record.positiondate = DateUtils.getFormatDate(mView.getContext().getString(R.string.date_time_format), DateUtils.trans2CurrentTimeZoneDate(position.positiondate));
                                    record.speed = position.speed;

                                    // As in parseRecordList, type-1 records get lat_co and lng_co
                                    // recomputed from lat and lng by LBSMapUtils.transform.
                                    if (record.datatype == 1) {
                                        LatLng latlng = LBSMapUtils.transform(record.lat, record.lng);
                                        record.lat_co = latlng.latitude;
                                        record.lng_co = latlng.longitude;
                                    }
                                    recordList.add(record);
                                }
                            } catch (IOException e) {
                                // On an IO failure the list goes on without the appended record.
                                e.printStackTrace();
                            }
                        }
                        return recordList;
                    }
                })
                .map(new Func1<List<Record>, List<Record>>() {
                    @Override
                    public List<Record> call(List<Record> recordList) {
                        if (recordList == null) {
                            // A null list passes through unchanged and is handled in onNext.
                            return null;
                        } else {
                            return filterData(device, recordList);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Record>>() {
                    @Override
                    public void onError(Throwable e) {
                        // RxJava routes an exception thrown in onNext to onError, so an empty
                        // result also ends here and shows trail_no_data.
                        super.onError(e);
                        mView.showShortMessage(R.string.trail_no_data);
                    }

                    @Override
                    public void onNext(List<Record> recordList) {
                        super.onNext(recordList);
                        // The map is cleared before the emptiness check, so an empty result also
                        // empties it.
                        mRecordMap.clear();
                        if (recordList == null || recordList.isEmpty()) {
                            throw new RuntimeException();
                        } else {
                            for (Record position : recordList) {
                                mRecordMap.put(String.valueOf(position.id), position);
                            }
                            // The listener receives the same list whose records now back
                            // getRecord.
                            if (listener != null) {
                                listener.onDataLoaded(recordList);
                            }
                        }
                    }
                }));
    }

    /**
     * Converts server records into Records in response order. When isTemp is false, datatype 2
     * entries are skipped. Times are moved to the current zone and formatted with
     * date_time_format.
     */
    private List<Record> parseRecordList(PositionRecordResponse response, boolean isTemp) {
        // Sized for the full response, an upper bound when entries are skipped.
        List<Record> recordList = new ArrayList<>(response.getData().size());
        for (PositionRecordResponse.PositionRecord positionRecord : response.getData()) {
            if (positionRecord.datatype == 2 && !isTemp) {
                continue;
            }
            Record record = new Record();
            record.id = positionRecord.id;
            record.speed = positionRecord.speed;
            record.positiondate = DateUtils.getFormatDate(mView.getContext().getString(R.string.date_time_format), DateUtils.trans2CurrentTimeZoneDate(positionRecord.positiondate));
            record.datatype = positionRecord.datatype;
            record.cid1 = positionRecord.cid1;
            record.lac1 = positionRecord.lac1;
            record.lat_co = positionRecord.lat_co;
            record.lng = positionRecord.lng;
            record.lat = positionRecord.lat;
            record.lng_co = positionRecord.lng_co;
            if (record.datatype == 1) {
                LatLng latlng = LBSMapUtils.transform(record.lat, record.lng);
                record.lat_co = latlng.latitude;
                record.lng_co = latlng.longitude;
            }
            recordList.add(record);
        }
        return recordList;
    }

    /**
     * Sorts recordList in place by time, merges nearby points and keeps or drops each merged point
     * by type: type 1 by speed or cell change, types 2 and 3 by comparing their rate to neighbours
     * against a threshold. It then falls back to one point if none is kept and fills stay times.
     */
    private List<Record> filterData(Device device, List<Record> recordList) {
        List<Record> recordListTmp = new ArrayList<Record>(recordList.size());
        // compareDateTimeMillions is positive when the first date is later, so this sorts
        // ascending. Equal times return 0.
        Collections.sort(recordList, new Comparator<Record>() {
            public int compare(Record v1, Record v2) {
                String oldDate = v1.positiondate;
                String newDate = v2.positiondate;
                // positiondate must parse with this pattern, so date_time_format has to produce
                // the same layout.
                final String format = "yyyy-MM-dd HH:mm:ss";
                long increased = DateUtils.compareDateTimeMillions(format, oldDate, newDate);
                if (increased > 0.0) {
                    return 1;
                } else if (increased < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        LogUtils.log(TAG, "3.  recordList----" + recordList.size());
        // Fewer than two records come back as recordList itself; otherwise the group-first records
        // come back with averaged coordinates and a positiondate joined as "first&&last".
        List<Record> mergedList = recomeArray(recordList);//间距少于20米的原始点合并为1个,再用到下面的方法中抽稀
        LogUtils.log(TAG, "4.  recordList----" + mergedList.size());
        // With one merged point the loop is skipped and the fallback below keeps it.
        if (mergedList.size() > 1) {//大于1的情况才过滤
            for (int i = 0; i < mergedList.size(); ++i) {
                final Record tempRecord1 = mergedList.get(i);
                final int fromType = tempRecord1.datatype;
                if (fromType == 1) {
                    final double i_filter_rate = 0.4;
                    // speed * 1000 / 3600 is compared with 0.4: speed 2 gives 0.556 and is kept,
                    // while speed 1 gives 0.278 and goes to the cell check.
                    if ((tempRecord1.speed * 1000.0 / 3600.0) > i_filter_rate) {//速度大于0.4米/秒
                        recordListTmp.add(tempRecord1);
                    } else {
                        // A slow type-1 point is kept only if the latest kept type-1 point has a
                        // different lac1 or cid1. If no kept point is of type 1, the loop adds
                        // nothing and continue drops it.
                        if (recordListTmp.size() > 0) {
                            for (int j = recordListTmp.size() - 1; j >= 0; j--) {//从后往前找最近的同类型点
                                final Record rec = recordListTmp.get(j);
                                final int type = rec.datatype;
                                if (type == 1) {
                                    if (rec.lac1 != tempRecord1.lac1 || tempRecord1.cid1 != rec.cid1) {//不同
                                        recordListTmp.add(tempRecord1);
                                    }
                                    break;
                                }
                            }
                            continue;
                        }
                        // With nothing kept yet, a slow type-1 point is kept.
                        recordListTmp.add(tempRecord1);
                    }
                } else if (fromType == 2 || fromType == 3) {
                    // Type-1 points within 900 seconds count toward the threshold; with none
                    // moving, filterH stays 20.
                    final double secTime = 900;
                    double filterH = 20;

                    // 取前后15分钟内类型1点的最大速度(米/秒)作为速率阈值
                    double gSpeed = 0;
                    for (int j = 0; j < mergedList.size(); j++) {
                        final Record temp = mergedList.get(j);
                        if (1 == temp.datatype) {
                            // The private compareDateTimeMillions cuts both strings to 19
                            // characters, so merged "first&&last" dates compare by their first
                            // time.
                            final int secondsApart = (int) (Math.abs(compareDateTimeMillions(tempRecord1.positiondate,
                                    temp.positiondate)) / 1000);
                            if (secondsApart <= secTime && secondsApart >= 0 && gSpeed < temp.speed * 1000.0 / 3600.0) {
                                gSpeed = temp.speed * 1000.0 / 3600.0;
                            }
                        }
                    }
                    if (gSpeed != 0) {
                        // The threshold is the fastest nearby type-1 speed plus 0.5: a speed of 36
                        // gives 10 and a filterH of 10.5.
                        filterH = gSpeed + 0.5;
                    }
                    // The first point is kept when its rate to a type-1 successor is below
                    // filterH. With any other successor it reaches the i == 0 branch below and is
                    // kept.
                    if (i == 0) {//第一点
                        final Record tempRecord2 = mergedList.get(i + 1);
                        if (tempRecord2.datatype == 1) {
                            if (filterH > getRate(tempRecord1, tempRecord2)) {
                                recordListTmp.add(tempRecord1);
                            }
                            continue;
                        }
                    }
                    // Middle point: its rate is checked against a type-1 neighbour; where the
                    // neighbour is of another type, the last kept point is used, or the previous
                    // merged point if nothing is kept.
                    if (i > 0 && i < mergedList.size() - 1) {
                        final Record tempRecord2 = mergedList.get(i - 1);
                        if (1 == tempRecord2.datatype) {
                            final Record tempTemp1 = mergedList.get(i + 1);
                            if (filterH > getRate(tempRecord1, tempRecord2)) {
                                if (1 == tempTemp1.datatype) {
                                    if (filterH > getRate(tempRecord1, tempTemp1)) {
                                        recordListTmp.add(tempRecord1);
                                    }
                                } else {
                                    // With a non-type-1 successor, the rate is taken to the last
                                    // kept point, or to the previous merged point when nothing is
                                    // kept yet.
                                    final double kv = ((recordListTmp.size() > 0) ? getRate(tempRecord1,
                                            recordListTmp.get(recordListTmp.size() - 1)) : getRate(tempRecord1, mergedList.get(i - 1)));
                                    if (filterH > kv) {
                                        recordListTmp.add(tempRecord1);
                                    }
                                }
                            }

                        } else {
                            // The previous point is not type 1, so only the successor side
                            // decides.
                            final Record tempTemp1 = mergedList.get(i + 1);

                            if (1 == tempTemp1.datatype) {
                                if (filterH > getRate(tempRecord1, tempTemp1)) {
                                    recordListTmp.add(tempRecord1);
                                }

                            } else {
                                final double kv = ((recordListTmp.size() > 0) ? getRate(tempRecord1,
                                        recordListTmp.get(recordListTmp.size() - 1)) : getRate(tempRecord1, mergedList.get(i - 1)));
                                if (filterH > kv) {
                                    recordListTmp.add(tempRecord1);
                                }
                            }
                        }
                    } else {
                        // Last point: with a type-1 predecessor it is kept when its rate to that
                        // predecessor is below filterH.
                        if (i == mergedList.size() - 1) {//最后1点
                            final Record tempRecord2 = mergedList.get(i - 1);
                            if (1 == tempRecord2.datatype) {
                                final double kv = getRate(tempRecord1, tempRecord2);
                                if (filterH > kv) {
                                    recordListTmp.add(tempRecord1);
                                }
                                continue;
                            }
                        }
                        if (i == 0) {
                            recordListTmp.add(tempRecord1);
                        } else if (fromType == 3) {
                            final double kv = ((recordListTmp.size() > 0) ? getRate(tempRecord1,
                                    recordListTmp.get(recordListTmp.size() - 1)) : getRate(tempRecord1, mergedList.get(i - 1)));
                            if (filterH > kv) {
                                recordListTmp.add(tempRecord1);
                            }
                        } else if (filterH > getRate(tempRecord1, mergedList.get(i - 1))) {
                            recordListTmp.add(tempRecord1);
                        }
                    }
                }
            }
        }
        LogUtils.log(TAG, "5.  recordListTmp----" + recordListTmp.size());
        // If nothing survived, the first merged point is kept alone, with the text of the last
        // merged date from character 19 on appended after "&&".
        if (recordListTmp.size() == 0 && mergedList.size() > 0) {
            Record recordFirst = mergedList.get(mergedList.size() - mergedList.size());
            Record recordLast = mergedList.get(mergedList.size() - 1);
            recordFirst.positiondate = recordFirst.positiondate + "&&" + recordLast.positiondate.substring(19);
            recordListTmp.add(recordFirst);
        }
        // Stay times are measured on the sorted original list, which still holds the kept Record
        // objects.
        caleStayTime(recordList, recordListTmp);
        return recordListTmp;
    }

    /**
     * 计算抽稀后各点的停留时间
     *
     * @param recordList    排序后的原始点
     * @param recordListTmp 抽稀后的点
     */
    private void caleStayTime(List<Record> recordList, List<Record> recordListTmp) {
        // 上一个抽稀点到当前抽稀点之前一个原始点的时间差即为上一个点的停留时长
        int rSize = recordListTmp.size();
        // Each kept point's stay runs from its place in recordList to the original point just
        // before the next kept point: kept indices 0, 4 and 9 of 12 give spans 0 to 3, 4 to 8 and
        // 9 to 11.
        for (int i = 0, index = 0; i < rSize; i++) {
            // Kept records are elements of recordList itself, which lets indexOf locate them.
            int indexTemp = recordList.indexOf(recordListTmp.get(i));
            if (i > 0) {
                Record record = recordList.get(index);
                Record record2 = recordList.get(indexTemp - 1);
                // 停留时长算法
                recordListTmp.get(i - 1).stillTime = saveStillTime(record, record2);
            }
            // 记录当前抽稀点在原始点中的位置
            index = indexTemp;
        }
        // 最后一个点停留到最后一个原始点
        Record position = recordListTmp.get(recordListTmp.size() - 1);
        Record lastPosition = recordList.get(recordList.size() - 1);
        // The last kept point stays until the last original point.
        position.stillTime = saveStillTime(position, lastPosition);
    }

    /**
     * 停留时长算法
     *
     * @param position
     * @param lastPosition
     */
    private String saveStillTime(Record position, Record lastPosition) {
        // The absolute difference is split into whole hours and leftover whole minutes, stored in
        // second: 5,400,000 ms gives hour 1 and second 30.
        long diff = Math.abs(DateUtils.compareDateTimeMillions("yyyy-MM-dd HH:mm:ss", position.positiondate, lastPosition.positiondate));
        int hour = (int) (diff / (60 * 60 * 1000));
        int second = (int) ((diff - hour * 60 * 60 * 1000) / (60 * 1000));
        return String.format(mView.getContext().getString(R.string.stay_time_format), hour, second);
    }

    private double getRate(Record record1, Record record2) {
        // Distance is divided by whole seconds apart, with 0 seconds treated as 1: a distance of
        // 100 over 20 seconds gives 5, and two points at the same time give the raw distance.
        long distance_sec = Math.abs(compareDateTimeMillions(record1.positiondate, record2.positiondate)) / 1000;
        double distance = LBSMapUtils.calculateDistance(record1.lat_co, record1.lng_co, record2.lat_co, record2.lng_co);
        return distance / ((distance_sec == 0) ? 1 : distance_sec);
    }

    private long compareDateTimeMillions(String date1, String date2) {
        // Cutting each string to 19 characters drops any "&&" suffix; a string shorter than 19
        // makes the result 0.
        if (date1.length() >= 19) {
            date1 = date1.substring(0, 19);
        } else {
            return 0;
        }
        if (date2.length() >= 19) {
            date2 = date2.substring(0, 19);
        } else {
            return 0;
        }
        final String format = "yyyy-MM-dd HH:mm:ss";
        return DateUtils.compareDateTimeMillions(format, date1, date2);
    }

    // 与分组首点的距离不超过20米的点合并为1个点,坐标取均值,时间拼接首尾
    private List<Record> recomeArray(List<Record> array2) {
        // array3 collects one record per group, and array holds the members of the current group.
        List<Record> array3 = new ArrayList<Record>();
        // Fewer than two records come back unchanged and unmerged.
        if (2 > array2.size()) {
            return array2;
        }
        List<Record> array = new ArrayList<Record>();
        array.add(array2.get(0));
        boolean dis_three_5;
        int k = 0; // 当前分组首点的下标
        int dis_three_dot_temp;
        for (int i = 1; i < array2.size(); i++) {
            if (2 == array2.get(i).datatype) {
                dis_three_dot_temp = 2;
            } else if (3 == array2.get(i).datatype) {
                dis_three_dot_temp = 3;
            } else {
                dis_three_dot_temp = 1;
            }
            // Distance is measured from the group's first point, not from the previous one, so a
            // slow drift starts a new group once it is past 20 from where the group began.
            dis_three_5 = two_point_distance(array2.get(k).lat_co, array2.get(k).lng_co,
                    array2.get(i).lat_co, array2.get(i).lng_co, dis_three_dot_temp);
            // Far enough: the current group is closed into its first record and a new group starts
            // at i.
            if (dis_three_5) {

                double avgLat = array.get(0).lat_co;
                double avgLng = array.get(0).lng_co;
                for (int n = 1; n < array.size(); n++) {
                    avgLat += array.get(n).lat_co;
                    avgLng += array.get(n).lng_co;
                }
                array.get(0).lat_co = avgLat / array.size();
                array.get(0).lng_co = avgLng / array.size();
                // Even a one-member group gets a joined date, such as T&&T.
                array.get(0).positiondate = array.get(0).positiondate + "&&" +
                        array.get(array.size() - 1).positiondate;
                array3.add(array.get(0));

                array.clear();
                array.add(array2.get(i));
                k = i;
            } else {
                array.add(array2.get(i));
            }
        }

        // The last group is flushed the same way; array holds at least one record here.
        double avgLat = array.get(0).lat_co;
        double avgLng = array.get(0).lng_co;
        for (int n = 1; n < array.size(); n++) {
            avgLat += array.get(n).lat_co;
            avgLng += array.get(n).lng_co;
        }
        array.get(0).lat_co = avgLat / array.size();
        array.get(0).lng_co = avgLng / array.size();
        array.get(0).positiondate = array.get(0).positiondate + "&&" +
                array.get(array.size() - 1).positiondate;
        array3.add(array.get(0));
        array.clear();
        return array3;
    }

    // 两点间的近似距离是否大于20米
    private boolean two_point_distance(double lat1, double lng1, double lat2, double lng2, int datatype) {
        // Latitude and longitude differences are scaled by 111319.5, the longitude part also by
        // the cosine of the summed latitudes over 114.6, and the Euclidean length is compared with
        // 20.
        double long_one = 111319.5;
        double distance_co = Math.cos(((lat2 + lat1) / 114.6));
        double dis_three_dot = (lng2 - lng1) * long_one * distance_co;
        double two_lat_dis = (lat2 - lat1) * long_one;
        return 20 < Math.sqrt(dis_three_dot * dis_three_dot + two_lat_dis * two_lat_dis);
    }

    private void loadLastPosition(final Device device) {
        // Shows the last known position with a marker keyed "last" and centres the camera on it at
        // zoom 15; a null position draws nothing.
        registerSubscription("loadLastPosition", DevicePositionActionModule.findLastDevicePosition(device, -1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DevicePosition>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(DevicePosition position) {
                        super.onNext(position);
                        if (position != null) {
                            mView.setLastPosition(position);
                            // Returns latitude at index 0 and longitude at index 1, as used by the
                            // marker and camera below.
                            double[] latlng = SgMapUtils.parseLatLng(mView.getContext(), position);

                            mView.getMapView().drawMarker(MarkerBuilder.builder()
                                    .latitude(latlng[0])
                                    .longitude(latlng[1])
                                    .icon(SgMapUtils.createMarkerView(mView.getContext(), null,
                                            MapConfig.getIcon(position.datatype, 0.0), -1))
                                    .key("last")
                                    .build());
                            mView.getMapView().moveCamera(CameraBuilder.builder()
                                    .addLatLng(latlng)
                                    .animation(true)
                                    .animationDuration(300L)
                                    .keepZoom(false)
                                    .zoom(15.0F)
                                    .build());
                        }
                    }
                }));
    }

    private void searchAddress(List<Record> recordList) {
        // Both stores are cleared first so that addresses from an earlier trail do not remain.
        mAddressMap.clear();
        mView.getAddressArray().clear();

        registerSubscription("searchAddress", Observable.from(recordList)
                .flatMap(new Func1<Record, Observable<SgAddress>>() {
                    @Override
                    public Observable<SgAddress> call(final Record record) {
                        double[] latLngs = new double[]{record.lat_co, record.lng_co};
                        // geoSearchAddress runs when flatMap calls this function, on the IO thread
                        // given by subscribeOn. The city goes to mAddressMap and the full address
                        // to the view, both under the record id.
                        return Observable.just(BaseMapUtils.geoSearchAddress(mView.getContext(), latLngs[0], latLngs[1]))
                                .map(new Func1<SgAddress, SgAddress>() {
                                    @Override
                                    public SgAddress call(SgAddress address) {
                                        mAddressMap.put(String.valueOf(record.id), address.city);
                                        mView.getAddressArray().put(String.valueOf(record.id), address);
                                        return address;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<SgAddress>()));
    }

    private void drawTrail(final List<Record> recordList) {
        // A null or empty list is ignored.
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        mView.getRecordArray().clear();
        mView.getRecordList().clear();
        mView.getRecordList().addAll(recordList);
        // Green line, width converted from 2 dimension units.
        PolylineBuilder polylineBuilder = PolylineBuilder.builder().color(0xff00ff00).width(ScreenUtils.getDimensionInt(mView.getContext(), 2));
        CameraBuilder cameraBuilder = CameraBuilder.builder();
        for (int i = 0; i < recordList.size(); i++) {
            Record record = recordList.get(i);
            cameraBuilder.addLatLng(record.lat_co, record.lng_co);
            polylineBuilder.addLatlng(record.lat_co, record.lng_co);
            MarkerBuilder markerBuilder = MarkerBuilder.builder()
                    .latitude(record.lat_co)
                    .longitude(record.lng_co)
                    .key(String.valueOf(record.id))
                    .title(String.valueOf(record.id))
                    .snippt(String.valueOf(record.id))
                    .icon(getMarkerOptions(recordList, record, i));

            int index = recordList.indexOf(record);

            // Only middle points are rotated, by the angle from this point to the next one plus
            // 180.
            if ((index > 0 && index < recordList.size() - 1)) {

                Record nexRecord = recordList.get(index + 1);
                markerBuilder.rotate(mView.getMapView().getRotateAngle(record.lat_co, record.lng_co,
                        nexRecord.lat_co, nexRecord.lng_co) + 180);
            }
            mView.getMapView().drawMarker(markerBuilder.build());
            mView.getRecordArray().put(String.valueOf(record.id), record);
        }
        searchAddress(recordList);
        mView.getMapView().drawPolyline(polylineBuilder.build());

        // Fits the camera to every point with padding 100.
        mView.getMapView().moveCamera(cameraBuilder
                .animation(true)
                .animationDuration(300L)
                .padding(100)
                .build());
    }

    private void replay(List<Record> recordList) {
        // A null list is ignored; searchTrail passes only non-empty lists.
        if (recordList == null) {
            LogUtils.log("------------------------");
            return;
        }
        mView.getRecordArray().clear();
        mView.getRecordList().clear();
        mView.getRecordList().addAll(recordList);
        // Resetting the counter makes the first point appear without delay.
        mIndex = 0;
        PolylineBuilder polylineBuilder = PolylineBuilder.builder();
        CameraBuilder cameraBuilder = CameraBuilder.builder().animation(true).animationDuration(300L).padding(50);
        polylineBuilder.color(0xff00ff00).width(ScreenUtils.getDimensionInt(mView.getContext(), 2));
        IMapView mapView = mView.getMapView();

        if (!recordList.isEmpty()) {
            Record position = recordList.get(0);
            LogUtils.log("-------移动地图-----------14f");
            // Centres on the first point at zoom 15 before the delayed points arrive.
            mapView.moveCamera(CameraBuilder.builder().addLatLng(position.lat_co, position.lng_co).animation(true).animationDuration(300L).keepZoom(false).zoom(15.0F).build());
        }
        // 每个点依次延迟1秒发出,实现回放效果
        registerSubscription("replay", Observable.from(recordList)
                .flatMap(new Func1<Record, Observable<Record>>() {
                    @Override
                    public Observable<Record> call(Record position) {
                        // Observable.from emits in order, so the delays are 0, 1000, 2000 ms and
                        // so on; observeOn below moves drawing to the main thread.
                        return Observable.just(position).delay((mIndex++) * 1000, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Record>() {
                    @Override
                    public void onNext(Record record) {
                        super.onNext(record);
                        mView.getRecordArray().put(String.valueOf(record.id), record);
                        // cameraBuilder gathers every replayed point for the final fit, and
                        // polylineBuilder grows so that each drawPolyline shows the path up to
                        // this point.
                        cameraBuilder.addLatLng(record.lat_co, record.lng_co);
                        polylineBuilder.addLatlng(record.lat_co, record.lng_co);

                        // The camera pans only when the point is off screen, keeping the current
                        // zoom.
                        if (!mapView.containsInScreen(mView.getContext(), record.lat_co, record.lng_co)) {
                            mapView.moveCamera(CameraBuilder.builder().addLatLng(record.lat_co, record.lng_co).keepZoom(true).animation(true).animationDuration(300L).build());
                        }
                        MarkerBuilder mBuilder = MarkerBuilder.builder().key(String.valueOf(record.id))
                                .latitude(record.lat_co)
                                .longitude(record.lng_co)
                                .title(String.valueOf(record.id))
                                .snippt(String.valueOf(record.id));

                        MarkerBuilder markerBuilder = mBuilder.icon(getMarkerOptions(recordList, record, recordList.indexOf(record)));
                        int index = recordList.indexOf(record);

                        if ((index > 0 && index < recordList.size() - 1)) {
                            Record nexRecord = recordList.get((index + 1));
                            markerBuilder.rotate(mapView.getRotateAngle(record.lat_co, record.lng_co, nexRecord.lat_co, nexRecord.lng_co) + 180);
                        }

                        // The marker title becomes the current device's did, and the key stays the
                        // record id.
                        markerBuilder.title(mView.getApp().getCurrentDevice().did).key(String.valueOf(record.id));
                        mapView.drawMarker(markerBuilder.build());
                        mapView.drawPolyline(polylineBuilder.build());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After the last point, addresses are looked up and the camera fits the
                        // whole replayed trail.
                        searchAddress(recordList);
                        mapView.moveCamera(cameraBuilder.build());
                    }
                }));
    }

    private void clearTrail() {
        mView.getMapView().clear();
    }

    private void stopReplay() {
        // Cancels the chain registered as "replay" in replay.
        unRegisterSubscription("replay");
    }

    private View getMarkerOptions(List<Record> recordList, Record recordArray, int i) {
        // First and last points use start and end icons tinted with the MapConfig.COLORS entry for
        // their datatype; a one-point list gets the start icon.
        if (i == 0) {
            return SgMapUtils.createMarkerView(mView.getContext(), null, R.drawable.ic_trail_start, ResourcesCompat.getColor(mView.getContext().getResources(),
                    MapConfig.COLORS.get(recordArray.datatype), mView.getContext().getTheme()));
        } else if (i == recordList.size() - 1) {
            return SgMapUtils.createMarkerView(mView.getContext(), null, R.drawable.ic_trail_end, ResourcesCompat.getColor(mView.getContext().getResources(),
                    MapConfig.COLORS.get(recordArray.datatype), mView.getContext().getTheme()));
        } else {
            // datatype is clamped to 1..3 and pos = (k - 1) * 2 + i % 2: datatype 2 at i = 5 gives
            // pos 3, datatype 7 is treated as 3 and 0 as 1.
            int k = Math.min(3, Math.max(1, recordArray.datatype));
            int pos = (k - 1) * 2 + (i) % 2;
            int id = MapConfig.TRAIL_ICONS.get(pos);
            return SgMapUtils.createMarkerView(mView.getContext(), null, id, -1);
        }
    }

    private void showSleepModeTip() {
        // Info dialog with only a cancel button labelled i_know.
        SgDialog dialog = SgAlertDialog.newInstance(mView.getContext().getString(R.string.sleep_mode_tip));
        dialog.setCancelText(R.string.i_know);
        dialog.setCancelTextColor(R.color.textBlack);
        dialog.setEnsureVisible(false);
        dialog.show(mView.getSupportFragmentManager(), null);
    }

    /**
     * Callback for searchTrail, called on the main thread with a non-empty list after mRecordMap
     * is refilled.
     */
    interface OnDataLoadedListener {
        void onDataLoaded(List<Record> recordList);
    }
}
