/*
 * Shows and edits the list of voice timed clocks of the app's current device. onCreate wires the
 * add buttons, the adapter and pull-to-refresh, then fills the list from the local database on an
 * io thread. A refresh runs findAlarmClock: it fetches clocks from the server, falling back to the
 * local database, rewrites the cache, posts download events for voice files, then replaces the
 * list on the main thread. All paths share CLOCKS, which the adapter reads directly, and
 * MAX_COUNT, which limits additions. The adapter's switch and item callbacks and onActivityResult
 * change single clocks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.VoiceTMClockInfo;
import com.lanlerio.model.module.VoiceTMClockInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.response.FindVoiceTMClockInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.base.IAlarmClockAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.TMClockInfoSettingActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.TMClockAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.VoiceTMClockInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ClockActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAlarmClockView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter for IAlarmClockView and as the adapter's listener, so row taps and switch
 * taps come back here.
 */
public class TMClockInfoAction extends BaseAction<IAlarmClockView>
        implements IAlarmClockAction, TMClockAdapter.WatchClockListener {
    /**
     * Owned here and handed to the adapter by reference. Every change is made in place and
     * followed by notifyDataSetChanged so the RecyclerView stays in step. The capacity of 3 is
     * only an initial size hint.
     */
    private final List<VoiceTMClockInfo> CLOCKS = new ArrayList<>(3);
    private TMClockAdapter mAdapter;
    /**
     * Starts at 3 and is replaced by the server's max_count after a successful fetch. It is
     * written on the io thread in findAlarmClock and read on the main thread by the click
     * listeners.
     */
    private int              MAX_COUNT = 3;

    public TMClockInfoAction(final IAlarmClockView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mView.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With 3 clocks and MAX_COUNT 3, the overflow message is shown instead of the
                // setting screen. Starting the screen without KEY_DATA, unlike onItemClicked,
                // means a new clock.
                if (CLOCKS.size() >= MAX_COUNT) {
                    mView.showShortMessage(R.string.voice_count_overflow_1);
                } else {
                    Intent meantime = new Intent(mView.getContext(),
                            TMClockInfoSettingActivity.class);
                    mView.getContext().startActivity(meantime);
                }
            }
        });
        // The OK button applies the same limit check and opens the same screen as the right
        // button.
        mView.getBtnOk().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CLOCKS.size() >= MAX_COUNT) {
                    mView.showShortMessage(R.string.voice_count_overflow_1);
                } else {
                    Intent meantime = new Intent(mView.getContext(),
                            TMClockInfoSettingActivity.class);
                    mView.getContext().startActivity(meantime);
                }
            }
        });
        // Passing this as the listener routes switch and item taps to onSwitchTouched and
        // onItemClicked.
        mAdapter = new TMClockAdapter(mView.getContext(), CLOCKS, this, R.drawable.icon_pill);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        SwipeToLoadLayout refreshLayout = mView.getRefreshLayout();
        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                findAlarmClock();
            }
        });

        //读取本地数据
        registerSubscription("loadDataFromCache", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, List<VoiceTMClockInfo>>() {
                    @Override
                    public List<VoiceTMClockInfo> call(Device device) {
                        VoiceTMClockInfoModule module = new VoiceTMClockInfoModule();
                        return module.queryAllByDid(device.did);
                    }
                })
                .map(new Func1<List<VoiceTMClockInfo>, List<VoiceTMClockInfo>>() {
                    @Override
                    public List<VoiceTMClockInfo> call(List<VoiceTMClockInfo> list) {
                        if (list != null) {
                            Collections.sort(list, new Comparator<VoiceTMClockInfo>() {
                                @Override
                                public int compare(VoiceTMClockInfo lhs, VoiceTMClockInfo rhs) {
                                    // Sorts ascending by snum. For example, snum 2 against 1 gives
                                    // 1, so the clock with 1 comes first.
                                    return lhs.snum - rhs.snum;
                                }
                            });
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new BaseSubscriber<List<VoiceTMClockInfo>>() {
                    @Override
                    public void onNext(List<VoiceTMClockInfo> clocks) {
                        super.onNext(clocks);
                        // The cache is applied only while CLOCKS is still empty. If a server
                        // refresh has already filled the list, this older data does not overwrite
                        // it. A null or empty cache leaves the list untouched.
                        if (clocks != null && !clocks.isEmpty() && CLOCKS.isEmpty()) {
                            CLOCKS.addAll(clocks);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                })));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the call until the layout has processed its pending work. The refreshing
        // state is set again on every resume.
        mView.getRefreshLayout().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshLayout().setRefreshing(true);
            }
        });
    }

    private void findAlarmClock() {
        // The first map sets MAX_COUNT only when the server reports success. On any other status,
        // it returns the device's cached rows instead, so the next step works on either source.
        registerSubscription("find", ClockActionModule.findVoiceTMClockInfo(mView.getApp().getCurrentDevice())
                .map(new Func1<FindVoiceTMClockInfoResponse, List<VoiceTMClockInfo>>() {
                    @Override
                    public List<VoiceTMClockInfo> call(FindVoiceTMClockInfoResponse response) {
                        VoiceTMClockInfoModule module = new VoiceTMClockInfoModule();
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            MAX_COUNT = response.max_count;
                            return response.data;
                        } else {
                            // In this fallback the rows are read from the cache here and then
                            // deleted and reinserted by the next map.
                            return module.queryAllByDid(mView.getApp().getCurrentDevice().did);
                        }
                    }
                })
                .map(new Func1<List<VoiceTMClockInfo>, List<VoiceTMClockInfo>>() {
                    @Override
                    public List<VoiceTMClockInfo> call(List<VoiceTMClockInfo> infos) {
                        VoiceTMClockInfoModule module = new VoiceTMClockInfoModule();
                        // The delete runs before the null check. A null list therefore leaves the
                        // device with no cached clocks.
                        module.deleteByDid(mView.getApp().getCurrentDevice().did);
                        if (infos != null) {
                            Collections.sort(infos, new Comparator<VoiceTMClockInfo>() {
                                @Override
                                public int compare(VoiceTMClockInfo lhs, VoiceTMClockInfo rhs) {
                                    return lhs.snum - rhs.snum;
                                }
                            });
                            // This must run before onNext clears CLOCKS, because the comparison
                            // needs the previous list. Otherwise every clock would look new and be
                            // downloaded again. It also sets did and carries over local, which the
                            // insert below then stores.
                            compareCacheDataWithServerData(infos);
                            module.insertOrUpdate(infos);
                        }
                        return infos;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<VoiceTMClockInfo>>() {
                    @Override
                    public void onNext(List<VoiceTMClockInfo> clocks) {
                        super.onNext(clocks);
                        // The list is replaced outright, so clocks removed on the server disappear
                        // from the screen.
                        CLOCKS.clear();
                        if (clocks != null && !clocks.isEmpty()) {
                            CLOCKS.addAll(clocks);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error and completion end the same way: empty view or content depending
                        // on CLOCKS, then the spinner is stopped. This keeps the refresh indicator
                        // from hanging after a failed request.
                        if (CLOCKS.isEmpty()) {
                            mView.getStatusLayoutManager().showEmptyData();
                        } else {
                            mView.getStatusLayoutManager().showContent();
                        }
                        mView.getRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (CLOCKS.isEmpty()) {
                            mView.getStatusLayoutManager().showEmptyData();
                        } else {
                            mView.getStatusLayoutManager().showContent();
                        }
                        mView.getRefreshLayout().setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onSwitchTouched(final VoiceTMClockInfo clock, final int position) {
        mView.showLoadingMsg();
        // 2 turns the clock on, 1 turns it off
        final int switch_flag = clock.switch_flag == 2 ? 1 : 2;
        final String cuid = mView.getApp().getCurrentDevice().didId;
        final String did = mView.getApp().getCurrentDevice().did;
        final String clocktime = clock.time;
        final int type = clock.type;
        // week_days is sent only for type 3; other types send null.
        final String weekdays = type == 3 ? clock.week_days : null;
        registerSubscription("onSwitchTouched", SecuritySDK.modVoiceTMClockInfo(cuid, did, clocktime, type, weekdays, clock.content, null, null, clock.snum, switch_flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<AddTelBookXInfoResponse>(mView) {
                    @Override
                    public void onNext(AddTelBookXInfoResponse addTelBookXInfoResponse) {
                        super.onNext(addTelBookXInfoResponse);
                        mView.showShortMessage(addTelBookXInfoResponse.message);
                        // The server message is shown whatever the outcome. The local flag changes
                        // only on success, so the switch keeps its old state after a failed
                        // request.
                        if (addTelBookXInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            clock.switch_flag = (byte) (switch_flag);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    //服务器和本地做对比
    private List<VoiceTMClockInfo> compareCacheDataWithServerData(List<VoiceTMClockInfo> infos) {
        if (infos != null) {
            Device device = mView.getApp().getCurrentDevice();
            // The size is taken once, before the loop.
            int size = CLOCKS.size();
            for (VoiceTMClockInfo voice : infos) {
                voice.did = device.did;
                if (size > 0) {
                    boolean is_on = false;
                    for (int i = 0; i < size; i++) {
                        VoiceTMClockInfo old = CLOCKS.get(i);
                        // voice.did has just been set to the current device's did. Previous
                        // entries stored under another did therefore never match.
                        if (voice.did.equals(old.did) && voice.snum == old.snum) {
                            is_on = true;
                            //如果新数据的upload_time为空则删除本地语音数据
                            if (TextUtils.isEmpty(voice.upload_time)) {
                                if (old.local != null) {
                                    File file = new File(old.local);
                                    // File.deleteOnExit only schedules removal for when the VM
                                    // exits. The file stays on disk until then. voice.local is not
                                    // set in this branch.
                                    file.deleteOnExit();
                                }
                                break;
                            }
                            //新旧数据的upload_time匹配
                            if (voice.upload_time.equals(old.upload_time)) {
                                //如果本地地址正确，不需要下载
                                voice.local = old.local;
                                // With matching upload times, a download is posted only if the
                                // server has a voice_path and the carried-over local file is
                                // missing. For example, a local path whose file was removed
                                // triggers a new download.
                                if (!TextUtils.isEmpty(voice.voice_path) &&
                                        (TextUtils.isEmpty(voice.local) || !new File(voice.local).exists())) {
                                    VoiceTMClockInfoEvent event = new VoiceTMClockInfoEvent();
                                    event.code = VoiceTMClockInfoEvent.CODE_DOWNLOAD;
                                    event.device = device;
                                    event.obj = voice;
                                    RxBus.getInstance().post(event);
                                }
                                break;
                            } else {
                                // When the upload times differ, the old local path is not carried
                                // over. A download is posted whenever voice_path is present.
                                if (!TextUtils.isEmpty(voice.voice_path)) {
                                    LogUtils.log("----------------下载语音------------------");
                                    LogUtils.log("-----------------------" + voice.voice_path);
                                    VoiceTMClockInfoEvent event = new VoiceTMClockInfoEvent();
                                    event.code = VoiceTMClockInfoEvent.CODE_DOWNLOAD;
                                    event.device = device;
                                    event.obj = voice;
                                    RxBus.getInstance().post(event);
                                }
                                break;
                            }
                        }
                    }
                    /**
                     * 旧数据中无此对象，即新增闹钟
                     */
                    if (!is_on) {
                        LogUtils.log("----------------下载语音------------------");
                        LogUtils.log("-----------------------" + voice.voice_path);
                        // A clock with no previous match is downloaded only if both upload_time
                        // and voice_path are non-empty.
                        if (!TextUtils.isEmpty(voice.upload_time) && !TextUtils.isEmpty(voice.voice_path)) {
                            VoiceTMClockInfoEvent event = new VoiceTMClockInfoEvent();
                            event.code = VoiceTMClockInfoEvent.CODE_DOWNLOAD;
                            event.device = device;
                            event.obj = voice;
                            RxBus.getInstance().post(event);
                        }
                    }
                } else {
                    // With no previous list, every server clock is handled as new under the same
                    // two conditions.
                    LogUtils.log("----------------下载语音------------------");
                    LogUtils.log("-----------------------" + voice.voice_path);
                    if (!TextUtils.isEmpty(voice.upload_time) && !TextUtils.isEmpty(voice.voice_path)) {
                        VoiceTMClockInfoEvent event = new VoiceTMClockInfoEvent();
                        event.code = VoiceTMClockInfoEvent.CODE_DOWNLOAD;
                        event.device = device;
                        event.obj = voice;
                        RxBus.getInstance().post(event);
                    }
                }
            }
        }
        return infos;
    }

    @Override
    public void onItemClicked(VoiceTMClockInfo clock) {
        // The selected clock travels as the KEY_DATA parcelable, so the setting screen edits it
        // rather than creating one.
        Intent meantime = new Intent(mView.getContext(), TMClockInfoSettingActivity.class);
        meantime.putExtra("KEY_DATA", clock);
        mView.getContext().startActivity(meantime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The returned clock is added only if contains, which relies on
        // VoiceTMClockInfo's equals, finds no equal entry.
        if (resultCode == Activity.RESULT_OK) {
            VoiceTMClockInfo clock = data.getParcelableExtra("KEY_DATA");
            if (!CLOCKS.contains(clock)) {
                CLOCKS.add(clock);
                mAdapter.notifyDataSetChanged();
            }
        }
    }}
