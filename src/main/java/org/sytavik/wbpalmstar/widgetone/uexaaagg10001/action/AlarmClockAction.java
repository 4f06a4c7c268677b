/*
 * Presents the current device's three alarm clocks in a pull-to-refresh list and lets the user
 * toggle or open each one. onCreate seeds CLOCKS with three default clocks and hands that same
 * list to the adapter. Every refresh runs findAlarmClock, which replaces the list contents with
 * what the query returns. A switch tap sends a device command and then a server update, and flips
 * the local open flag only when the server reports success. A row tap opens the settings screen
 * for that clock.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.base.IAlarmClockAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmClockSettingActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.AlarmClockAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ClockActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAlarmClockView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 闹钟相关的业务Action
 */

public class AlarmClockAction extends BaseAction<IAlarmClockView> implements IAlarmClockAction, AlarmClockAdapter.WatchClockListener {

    // 闹钟列表
    private final List<AlarmClock> CLOCKS = new ArrayList<>(3);

    /**
     * Built in onCreate over CLOCKS itself, so the rows shown are whatever that list holds after
     * the last notifyDataSetChanged.
     */
    private AlarmClockAdapter mAdapter;

    public AlarmClockAction(IAlarmClockView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Three placeholder clocks for the current device fill the list before any query returns,
        // and they remain if a query yields null or an empty list.
        CLOCKS.add(AlarmClock.getDefaultClock("clock1", mView.getApp().getCurrentDevice().did));
        CLOCKS.add(AlarmClock.getDefaultClock("clock2", mView.getApp().getCurrentDevice().did));
        CLOCKS.add(AlarmClock.getDefaultClock("clock3", mView.getApp().getCurrentDevice().did));

        mAdapter = new AlarmClockAdapter(mView.getContext(), CLOCKS, this);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        SwipeToLoadLayout refreshLayout = mView.getRefreshLayout();
        // Only pull-to-refresh is used here, and each refresh gesture runs findAlarmClock.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                findAlarmClock();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mView.getRefreshLayout() != null) {
            // Deferred with post so the indicator is set after pending UI work on the main thread;
            // the null check is repeated inside because the layout may be gone by the time the
            // runnable runs.
            mView.getRefreshLayout().post(new Runnable() {
                @Override
                public void run() {
                    if (mView.getRefreshLayout() != null)
                        mView.getRefreshLayout().setRefreshing(true);
                }
            });
        }
    }




    // 查询闹钟
    private void findAlarmClock() {
        // The query runs on the io scheduler and its result is handled on the main thread; the
        // subscription is kept under the key "find".
        registerSubscription("find", ClockActionModule.findClockInfo(mView.getApp().getCurrentDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<AlarmClock>>() {
                    @Override
                    public void onNext(List<AlarmClock> list) {
                        super.onNext(list);
                        if (list != null && !list.isEmpty()) {
                            // The list is refilled in place rather than replaced because the
                            // adapter holds this same instance; a replacement list would never
                            // reach the screen.
                            CLOCKS.clear();
                            CLOCKS.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator is cleared on both error and completion, so a failed query
                        // does not leave it spinning.
                        mView.getRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.getRefreshLayout().setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onSwitchTouched(final AlarmClock clock, final int position) {
        mView.showLoadingMsg();
        // The clock object is not changed yet, so both the device command and the server update
        // carry the inverted flag !clock_open; the device slot is position + 1, e.g. row 0 becomes
        // slot "1".
        registerSubscription("update", SecuritySDK.sendCommand(CMDUtils.getClockSettingCmd(clock.did, String.valueOf(position + 1), clock.clock_time, !clock.clock_open, clock.clock_type, clock.clock_week))
                .map(new CommandNetWorkMap<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final BaseCmdResponse response) {
                        // Picks the server update for the slot: position 1 uses upOneClockInfo2,
                        // position 2 uses upOneClockInfo3, and row 0 or any other value falls to
                        // upOneClockInfo1.
                        switch (position) {
                            case 1:
                                return SecuritySDK.upOneClockInfo2(clock.id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock.clock_time, clock.clock_type, !clock.clock_open, clock.clock_week);
                            case 2:
                                return SecuritySDK.upOneClockInfo3(clock.id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock.clock_time, clock.clock_type, !clock.clock_open, clock.clock_week);
                            default:
                                return SecuritySDK.upOneClockInfo1(clock.id, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock.clock_time, clock.clock_type, !clock.clock_open, clock.clock_week);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);
                        // The message is shown whatever the outcome, but the local flag flips only
                        // on STATUS_SUCCESS, so the switch keeps its old state when the server
                        // refuses.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            clock.clock_open = !clock.clock_open;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onItemClicked(AlarmClock clock) {
        Intent intent = new Intent(mView.getContext(), AlarmClockSettingActivity.class);
        // The settings screen receives both the clock and its id; AlarmClockSettingAction later
        // reads them back through its view's getClock and getId.
        intent.putExtra("key_clock", clock);
        intent.putExtra("key_id", clock.id);
        mView.getContext().startActivity(intent);
    }
}
