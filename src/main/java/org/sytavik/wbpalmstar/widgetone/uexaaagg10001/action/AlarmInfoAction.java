/*
 * Shows the current device's alarm history in a RecyclerView and pages through it by alarm id.
 * Pull-to-refresh asks for entries newer than the top id, and load-more asks for entries older
 * than the bottom id. Each request first reads a page from the local AlarmInfoModule store and
 * calls SecuritySDK only when that page is empty. Server entries are split into one alarm per set
 * bit of a hex type mask and saved locally. Results that pass AlarmInfo.checkType are merged into
 * INFOS on the main thread, re-sorted by descending id and shown through the adapter, which reads
 * the same INFOS list in fillItem.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.AlarmInfoModule;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.Callback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlarmInfoAction extends BaseAction<ICommonRefreshView> implements OnItemFillListener{
    
    /**
     * Page size, passed both to the local newer/older queries and to the server request.
     */
    private final byte COUNT = 20;
    /**
     * Server request flags as chosen in findAlarmInfo: FLAG_INIT when nothing is loaded yet,
     * FLAG_NEW for a refresh and FLAG_OLD for load-more.
     */
    private final byte FLAG_INIT = 1;
    private final byte FLAG_OLD = 2;
    private final byte FLAG_NEW = 3;
    private SimpleDateFormat mDateFormat;
    private ItemAdapter<AlarmInfo> mAdapter;
    /**
     * Shared by the adapter and the load pipeline and kept sorted by descending id, so index 0
     * holds the newest id and the last index the oldest. This code only adds to it, and an id
     * loaded twice is kept twice.
     */
    private final List<AlarmInfo> INFOS = new ArrayList<>(10);
    
    /**
     * Paging bounds, taken from the ends of INFOS at the start of each request. Both stay 0 until
     * the list has an entry, so the first local query and the FLAG_INIT request use 0.
     */
    private long MAX_ID = 0;
    private long MIN_ID = 0;
    

    public AlarmInfoAction(ICommonRefreshView view) {
        super(view);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The format comes from the date_time_format string resource with the device locale and
        // formats each row's time in fillItem.
        mDateFormat = new SimpleDateFormat(mView.getContext().getString(R.string.date_time_format), Locale.getDefault());
        // The adapter is given INFOS itself, so after each notifyDataSetChanged in onNext the rows
        // show the list as it now stands.
        mAdapter = new ItemAdapter<>(
                mView.getContext(),
                INFOS,
                this,
                R.layout.item_alarm
        );
        RecyclerView recyclerView = mView.getRecyclerView();
        // Vertical and not reversed, so row 0, the highest id, is drawn at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(mAdapter);
        
        /* Handle interaction */
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh loads entries newer than the current top id.
                findAlarmInfo(true, null);
            }
        });
        mView.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more loads entries older than the current bottom id.
                findAlarmInfo(false, null);
            }
        });
        
        // Initial load, followed by a second newer-than-top request once the first ends, whether
        // it completed or failed. For example, if the first pass filled INFOS from the local store
        // and the second pass finds no newer local rows, the second pass asks the server with
        // FLAG_NEW and MAX_ID set to the newest cached id.
        findAlarmInfo(true, new Callback() {
            @Override
            public void call() {
                findAlarmInfo(true, null);
            }
        });
    }

    @Override
    public void fillItem(ItemHolder holder, int position) {
        AlarmInfo alarm = INFOS.get(position);
        // The indicator and date views may be absent from the item layout, hence the null checks;
        // label and icon are used without a check.
        if (holder.indicator != null) holder.indicator.setVisibility(View.GONE);
        // createtime has already been shifted to the device time zone by toLocalTime in
        // findAlarmInfo.
        if (holder.data != null) holder.data.setText(mDateFormat.format(alarm.createtime));
        switch (alarm.type) {
            case 1:
                holder.label.setText(R.string.remind_sos);
                holder.icon.setImageResource(R.drawable.sos);
                break;
            case 2:
                holder.label.setText(R.string.remind_lower_battery);
                holder.icon.setImageResource(R.drawable.battery);
                break;
            case 3:
                holder.label.setText(String.format(Locale.getDefault(), mView.getString(R.string.device_format_out_of_safezone).toString(), StringUtils.getMaxLengthString(alarm.message != null ? alarm.message : "")));
                holder.icon.setImageResource(R.drawable.out_of_range);
                break;
            case 4:
                holder.label.setText(R.string.remind_into_range);
                holder.icon.setImageResource(R.drawable.out_of_range);
                break;
            case 5:
                holder.label.setText(R.string.remind_remove);
                holder.icon.setImageResource(R.drawable.ic_watch_blue_24dp);
                break;
            case 6:
                holder.label.setText(R.string.remind_falls_heart);
                holder.icon.setImageResource(R.drawable.ic_old_alarm_falls_heart);
                break;
            case 7:
                holder.label.setText(String.format(Locale.getDefault(), mView.getString(R.string.jxsh_format_in).toString(), StringUtils.getMaxLengthString(alarm.message != null ? alarm.message : "")));
                holder.icon.setImageResource(R.drawable.device_sel_alarminfo_readable_jxsh_in);
                break;
            case 8:
                holder.label.setText(String.format(Locale.getDefault(), mView.getString(R.string.jxsh_format_out).toString(), StringUtils.getMaxLengthString(alarm.message != null ? alarm.message : "")));
                holder.icon.setImageResource(R.drawable.device_sel_alarminfo_readable_jxsh_out);
                break;
        }
    }

    /**
     * newOrOld true requests a page newer than MAX_ID, and false requests a page older than
     * MIN_ID. The callback, if not null, runs after the request ends either way.
     */
    private void findAlarmInfo(final boolean newOrOld, final Callback callback) {
        // The current device is read once when the chain is built, before the chain runs on the io
        // scheduler set by subscribeOn below.
        registerSubscription("findNewMsg", Observable.just(mView.getApp().getCurrentDevice())
                .flatMap(new Func1<Device, Observable<List<AlarmInfo>>>() {
                    @Override
                    public Observable<List<AlarmInfo>> call(final Device device) {

                        // Because INFOS is sorted by descending id, its first and last entries
                        // give the bounds. When it is empty the previous values are kept, which is
                        // 0 at first.
                        if (!INFOS.isEmpty()) {
                            MAX_ID = INFOS.get(0).id;
                            MIN_ID = INFOS.get(INFOS.size() - 1).id;
                        }

                        List<AlarmInfo> aList;

                        // The local store is tried first, and the server is called only when this
                        // page comes back null or empty.
                        if (newOrOld) {
                            aList = new AlarmInfoModule().queryNewListPageByDid(device.getDid(), COUNT, MAX_ID);
                        } else {
                            aList = new AlarmInfoModule().queryOldListPageByDid(device.getDid(), COUNT, MIN_ID);
                        }

                        // Shifts createtime in place. Both local and server results go through it
                        // before being shown.
                        Func1<List<AlarmInfo>, List<AlarmInfo>> toLocalTime = new Func1<List<AlarmInfo>, List<AlarmInfo>>() {
                            @Override
                            public List<AlarmInfo> call(List<AlarmInfo> alarmInfoList) {
                                for (AlarmInfo alarm : alarmInfoList) {
                                    alarm.createtime = DateUtils.trans2CurrentTimeZoneDate(alarm.createtime);
                                }
                                return alarmInfoList;
                            }
                        };

                        // For example, a refresh that finds 3 newer local rows returns just those
                        // 3 and makes no server call.
                        if (aList != null && !aList.isEmpty()) {

                            return Observable.just(aList).map(toLocalTime);

                        } else {

                            // Nothing is loaded yet, so this is the initial server request, made
                            // with MAX_ID still 0 because INFOS has never had an entry.
                            if (INFOS.isEmpty()) {

                                // The order matters: mPersistanteMap runs before toLocalTime, so
                                // the store keeps the times as received. The times are then
                                // shifted once each time they are loaded, from either source.
                                return SecuritySDK.findAlarmInfo(device.getDid(), device.getDidId(), FLAG_INIT, COUNT, MAX_ID)
                                        .map(mParseGsonMap)
                                        .map(mPersistanteMap)
                                        .map(toLocalTime);

                            } else {

                                // With entries already shown, a refresh asks from the newest id
                                // and load-more asks from the oldest.
                                if (newOrOld) {

                                    return SecuritySDK.findAlarmInfo(device.getDid(), device.getDidId(), FLAG_NEW, COUNT, MAX_ID)
                                            .map(mParseGsonMap)
                                            .map(mPersistanteMap)
                                            .map(toLocalTime);

                                } else {

                                    return SecuritySDK.findAlarmInfo(device.getDid(), device.getDidId(), FLAG_OLD, COUNT, MIN_ID)
                                            .map(mParseGsonMap)
                                            .map(mPersistanteMap)
                                            .map(toLocalTime);

                                }
                            }

                        }

                    }
                })
                .map(new Func1<List<AlarmInfo>, List<AlarmInfo>>() {
                    @Override
                    public List<AlarmInfo> call(List<AlarmInfo> alarmInfoList) {
                        // Keeps only alarms whose type passes AlarmInfo.checkType. A null list
                        // passes through and is skipped by the later steps.
                        if (alarmInfoList != null) {
                            List<AlarmInfo> tmp = new ArrayList<>(alarmInfoList.size());
                            for (AlarmInfo alarm : alarmInfoList) {
                                if (AlarmInfo.checkType(alarm.type)) {
                                    tmp.add(alarm);
                                }
                            }
                            alarmInfoList = tmp;
                        }
                        return alarmInfoList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<AlarmInfo>, List<AlarmInfo>>() {
                    @Override
                    public List<AlarmInfo> call(List<AlarmInfo> alarmInfoList) {
                        if (alarmInfoList != null) {
                            // Newer pages go in front and older ones behind, and the sort below
                            // restores descending id order either way.
                            if (newOrOld) {
                                INFOS.addAll(0, alarmInfoList);
                            } else {
                                INFOS.addAll(alarmInfoList);
                            }
                            Collections.sort(INFOS, new Comparator<AlarmInfo>() {
                                @Override
                                public int compare(AlarmInfo alarm1, AlarmInfo alarm2) {
                                    // Larger ids come first, so ids 5, 9, 7 become 9, 7, 5. Alarms
                                    // split from one server entry share its id and compare equal,
                                    // and because Collections.sort is stable they stay in the
                                    // order they were added.
                                    return alarm1.id < alarm2.id ? 1 : (alarm1.id > alarm2.id ? -1 : 0);
                                }
                            });
                        }
                        return alarmInfoList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseNetWorkSubscriber<List<AlarmInfo>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // Error and completion end the same way: both spinners stop, the empty
                        // view shows when INFOS is empty, and the callback runs.
                        mView.getRefreshLayout().setRefreshing(false);
                        mView.getRefreshLayout().setLoadingMore(false);
                        mView.setNoDataShow(INFOS.isEmpty());
                        if (callback != null) {
                            callback.call();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.getRefreshLayout().setRefreshing(false);
                        mView.getRefreshLayout().setLoadingMore(false);
                        mView.setNoDataShow(INFOS.isEmpty());
                        if (callback != null) {
                            callback.call();
                        }
                    }

                    @Override
                    public void onNext(List<AlarmInfo> alarmInfos) {
                        // A null result leaves the adapter alone, while an empty non-null list
                        // still triggers a redraw.
                        if (alarmInfos != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                })
        );
    }
    

    /**
     * Saves a server page to the local store so that later requests find it before calling the
     * server. Null or empty lists are passed on without a write.
     */
    private Func1<List<AlarmInfo>, List<AlarmInfo>> mPersistanteMap = new Func1<List<AlarmInfo>, List<AlarmInfo>>() {
        @Override
        public List<AlarmInfo> call(List<AlarmInfo> infos) {
            if (infos != null && !infos.isEmpty()) {
                new AlarmInfoModule().insertOrUpdate(infos);
            }
            return infos;
        }
    };
    
    
    
    /**
     * Turns each server entry into one or more alarms via parseAlarmInfoList, each tagged with the
     * current device's did as read at parse time. Returns null when the response has no data list.
     */
    private Func1<FindAlarmInfoResponse, List<AlarmInfo>> mParseGsonMap = new Func1<FindAlarmInfoResponse, List<AlarmInfo>>() {
        @Override
        public List<AlarmInfo> call(FindAlarmInfoResponse findAlarmInfoResponse) {
            List<FindAlarmInfoResponse.AlarmInfoGson> message = findAlarmInfoResponse.data;
            String did = mView.getApp().getCurrentDevice().did;
            List<AlarmInfo> alarmList = null;
            if (message != null) {
                alarmList = new ArrayList<>();
                for (FindAlarmInfoResponse.AlarmInfoGson alarmInfoGson : message) {
                    List<AlarmInfo> items = parseAlarmInfoList(alarmInfoGson, did);
                    alarmList.addAll(items);
                }
            }
            return alarmList;
        }
    };
    
    
    
    /**
     * Copies id, time and message from the server entry, so every alarm split from one entry has
     * the same id and time and differs only in type.
     */
    private static AlarmInfo newInstance(String did, FindAlarmInfoResponse.AlarmInfoGson alarmInfoGson, int type) {
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.id = alarmInfoGson.id;
        alarmInfo.createtime = alarmInfoGson.createtime;
        alarmInfo.did = did;
        alarmInfo.type = type;
        alarmInfo.message = alarmInfoGson.message;
        return alarmInfo;
    }
    
    // Each set bit of the type mask yields one alarm entry
    private List<AlarmInfo> parseAlarmInfoList(FindAlarmInfoResponse.AlarmInfoGson alarmInfoGson, String did) {
        List<AlarmInfo> itemInfos = new ArrayList<>();
        // Positions are counted from the left of the binary string, so they match the mask only
        // for exactly four hex digits. For "0105", which becomes 0000000100000101, positions 15,
        // 13 and 7 are set, giving types 1, 3 and 8. Position 9 is not read. With fewer than four
        // digits charAt(15) throws, and the subscriber receives that in onError.
        String bits = hexToBinary(alarmInfoGson.type);

        if (bits.charAt(15) == '1') itemInfos.add(newInstance(did, alarmInfoGson, 1));
        if (bits.charAt(14) == '1') itemInfos.add(newInstance(did, alarmInfoGson, 2));
        if (bits.charAt(13) == '1') itemInfos.add(newInstance(did, alarmInfoGson, 3));
        if (bits.charAt(12) == '1') itemInfos.add(newInstance(did, alarmInfoGson, 4));
        if (bits.charAt(11) == '1') itemInfos.add(newInstance(did, alarmInfoGson, 5));
        if (bits.charAt(10) == '1') itemInfos.add(newInstance(did, alarmInfoGson, 6));
        if (bits.charAt(8) == '1') {
            AlarmInfo alarmInfo = newInstance(did, alarmInfoGson, 7);
            // Positions 3–5 hold a three-bit field, and adding one gives a range of 1 to 8; for
            // "101" the number is 5 + 1 = 6. Type 8 below reads the same field.
            alarmInfo.number = Integer.valueOf(bits.substring(3, 6), 2) + 1;
            itemInfos.add(alarmInfo);
        }
        if (bits.charAt(7) == '1') {
            AlarmInfo alarmInfo = newInstance(did, alarmInfoGson, 8);
            alarmInfo.number = Integer.valueOf(bits.substring(3, 6), 2) + 1;
            itemInfos.add(alarmInfo);
        }

        return itemInfos;
    }

    /**
     * Expands each hex digit into four binary digits, for example "0101"
     * becomes "0000000100000001". Lower case is accepted. Any other character adds nothing, which
     * shifts later bits.
     */
    private static String hexToBinary(String hexDigits) {
        // Upper-casing lets a–f match the cases below. A null input throws here.
        String upperHexDigits = hexDigits.toUpperCase();
        String str = "";
        // Appends four characters per recognised digit, so an empty input yields "".
        for (int i = 0; i < upperHexDigits.length(); i++) {
            switch (upperHexDigits.charAt(i)) {
                case '0':
                    str += "0000";
                    break;
                case '1':
                    str += "0001";
                    break;
                case '2':
                    str += "0010";
                    break;
                case '3':
                    str += "0011";
                    break;
                case '4':
                    str += "0100";
                    break;
                case '5':
                    str += "0101";
                    break;
                case '6':
                    str += "0110";
                    break;
                case '7':
                    str += "0111";
                    break;
                case '8':
                    str += "1000";
                    break;
                case '9':
                    str += "1001";
                    break;
                case 'A':
                    str += "1010";
                    break;
                case 'B':
                    str += "1011";
                    break;
                case 'C':
                    str += "1100";
                    break;
                case 'D':
                    str += "1101";
                    break;
                case 'E':
                    str += "1110";
                    break;
                case 'F':
                    str += "1111";
                    break;
            }
        }
        return str;
    }

}
