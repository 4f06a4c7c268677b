/*
 * Shows three drag alarm clocks in a vertical list, lets the user switch each one on or off, and
 * opens a settings screen when one is tapped. onCreate fills the shared CLOCKS list with three
 * defaults and binds it to the adapter and the pull-to-refresh layout. onResume starts a refresh,
 * and the refresh listener calls findAlarmClock, which replaces the list contents and records mId.
 * onSwitchTouched first sends a device command, then uploads the new state for the matching slot,
 * and flips clock_open only when the upload succeeds. mId is passed on to updates and to the
 * settings screen, so it should be set by a fetch before either is used.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.model.module.AlarmClockModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindClockResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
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

public class DragClockAction extends BaseAction<IAlarmClockView> implements IAlarmClockAction,
        AlarmClockAdapter.WatchClockListener{
    /**
     * The adapter is built over this list. The fetch updates it in place with clear and addAll
     * before calling notifyDataSetChanged, and does not assign a new list.
     */
    private final List<AlarmClock> CLOCKS = new ArrayList<>(3);
    private AlarmClockAdapter mAdapter;
    /**
     * Holds the id of the first record from the most recent successful fetch. It stays 0 until
     * such a fetch has completed.
     */
    private long mId;

    public DragClockAction(IAlarmClockView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One default entry per slot, all tied to the current device's did, so the list shows
        // three rows before any server data arrives.
        CLOCKS.add(AlarmClock.getDefaultClock("clock1", mView.getApp().getCurrentDevice().did, 1));
        CLOCKS.add(AlarmClock.getDefaultClock("clock2", mView.getApp().getCurrentDevice().did, 1));
        CLOCKS.add(AlarmClock.getDefaultClock("clock3", mView.getApp().getCurrentDevice().did, 1));

        mAdapter = new AlarmClockAdapter(mView.getContext(), CLOCKS, this, R.drawable.ic_drag);

        final RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        SwipeToLoadLayout refreshLayout = mView.getRefreshLayout();
        refreshLayout.setLoadMoreEnabled(false);
        // Pull-to-refresh is the only path shown that reaches findAlarmClock.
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
        // post queues the call on the layout's message queue, so the indicator is switched on
        // after the current UI work rather than during onResume itself.
        mView.getRefreshLayout().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshLayout().setRefreshing(true);
            }
        });
    }

    private void findAlarmClock(){
        registerSubscription("find", ClockActionModule.findDragClockInfo(mView.getApp().getCurrentDevice())
                .map(new Func1<FindClockResponse, List<AlarmClock>>() {
                    @Override
                    public List<AlarmClock> call(FindClockResponse clockResponse) {
                        AlarmClockModule module = new AlarmClockModule();
                        // On a successful response with data, the first data element is parsed
                        // into this device's clocks and saved locally. In every other case the
                        // clocks already stored for the did are returned.
                        if(ResponseConfig.STATUS_SUCCESS == clockResponse.status && clockResponse.data != null) {
                            List<AlarmClock> temp = FindClockResponse
                                    .parseDragClockList(clockResponse.data.get(0),
                                            mView.getApp().getCurrentDevice().did);
                            module.insertOrUpdate(temp);
                            // This is set on the io thread inside map, before the result reaches
                            // the main thread.
                            mId = clockResponse.data.get(0).id;
                            return temp;
                        }
                        return module.findAllByDid(mView.getApp().getCurrentDevice().did);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<AlarmClock>>() {
                    @Override
                    public void onNext(List<AlarmClock> watchClocks) {
                        super.onNext(watchClocks);
                        // A null or empty result leaves the current rows in place, whether those
                        // are the defaults or an earlier fetch.
                        if(null == watchClocks || watchClocks.isEmpty()){
                            return;
                        }

                        CLOCKS.clear();
                        CLOCKS.addAll(watchClocks);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator is cleared on both the error path and the completion path,
                        // so a failed fetch does not leave it spinning.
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
        // The slot number is one-based, so position 0 is sent as "1". The requested state is the
        // opposite of clock_open, which means the command asks for a toggle while the local object
        // is still unchanged.
        registerSubscription("update", SecuritySDK.sendCommand(CMDUtils.getDragClockSettingCmd(clock.did,
                String.valueOf(position + 1), clock.clock_time, !clock.clock_open, clock.clock_type, clock.clock_week))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        // The upload call is chosen by row: position 1 uses upOneDragClockInfo2,
                        // position 2 uses upOneDragClockInfo3, and position 0 or any other value
                        // uses upOneDragClockInfo1.
                        switch (position){
                            case 1:
                                return SecuritySDK.upOneDragClockInfo2(mId, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock.clock_time,
                                        clock.clock_type, !clock.clock_open, clock.clock_week);
                            case 2:
                                return SecuritySDK.upOneDragClockInfo3(mId, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock.clock_time,
                                        clock.clock_type, !clock.clock_open, clock.clock_week);
                            case 0:
                            default:
                                return SecuritySDK.upOneDragClockInfo1(mId, mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), clock.clock_time,
                                        clock.clock_type, !clock.clock_open, clock.clock_week);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The server message is shown whatever the status.
                        mView.showShortMessage(baseResponse.message);
                        if(ResponseConfig.STATUS_SUCCESS == baseResponse.status) {
                            // The local state flips only after the server reports success, so a
                            // failed upload leaves the switch as it was.
                            clock.clock_open = !clock.clock_open;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onItemClicked(final AlarmClock clock) {
        // The settings screen receives the clock, the fetched mId and the view's clock type as
        // extras under key_clock, key_id and key_type.
        Intent intent = new Intent(mView.getContext(), AlarmClockSettingActivity.class);
        intent.putExtra("key_clock", clock);
        intent.putExtra("key_id", mId);
        intent.putExtra("key_type", mView.getClockType());
        mView.getContext().startActivity(intent);
    }
}
