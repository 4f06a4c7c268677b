/*
 * Shows the same pull-to-refresh pressure list as BloodPressureHistoryAction, but on a
 * BaseRefreshAction base with an IBloodPressureHistoryView2 view. onCreate builds the adapter over
 * mBpms, and a pull sends the weekly lookup event through the view. The answer returns as a
 * HealthEvent on RxBus, whose main-thread subscriber swaps the list contents, notifies the adapter
 * and ends refreshing. Rows are bound through BloodPressureHistoryAction.BloodPressureHolder, and
 * fillItem colors values outside fixed ranges red.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.BaseRefreshAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.ItemAdapterX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBloodPressureHistoryView2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BloodPressureHistoryAction2 extends BaseRefreshAction<IBloodPressureHistoryView2>
        implements OnItemClickedListener,
        OnItemFillListenerX<BloodPressureHistoryAction.BloodPressureHolder> {

    /**
     * Only cleared and refilled, never replaced: the adapter holds this instance and fillItem
     * indexes into it, so both see the same rows.
     */
    private final List<FindBpxyInfoResponse.PcpPdp> mBpms = new ArrayList<>();
    /**
     * Typed on BloodPressureHistoryAction.BloodPressureHolder, matching the OnItemFillListenerX
     * type argument and what createViewHolder returns.
     */
    private ItemAdapterX<BloodPressureHistoryAction.BloodPressureHolder, FindBpxyInfoResponse.PcpPdp> mAdapter;

    public BloodPressureHistoryAction2(IBloodPressureHistoryView2 view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before the bus subscription is made, because onNext notifies it; this is
        // passed as both the click and the fill listener.
        mAdapter = new ItemAdapterX<>(mView.getContext(), mBpms,this,this, R.layout.item_x);

        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no offset and each later row gets a top gap, so a list of two
                // rows has exactly one gap, between them.
                int position = parent.getChildLayoutPosition(view);
                if(position!=0){
                    outRect.top = ScreenUtils.getDimensionInt(mView.getContext(),1);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // mBpms has not been filled yet on a first onCreate, so the tip shows until the weekly
        // response arrives.
        if(mBpms.isEmpty()){
            mView.showEmptyTip(true);
        }else{
            mView.showEmptyTip(false);
        }

        mView.getLayoutDatePick().setVisibility(View.VISIBLE);

        // Load-more is off; a pull only fires the request through the view, and the rows arrive
        // later through the subscription.
        mView.getRefreshLayout().setLoadMoreEnabled(false);
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mView.sendFindBpmWeeklyEvent();
            }
        });

        // Only events whose code is the weekly pressure response get past the filter; handling
        // then runs on the main thread, where the list and views can be changed.
        registerSubscription(RxBus.getInstance().toObserverable(HealthEvent.class).filter(new Func1<HealthEvent, Boolean>() {
            @Override
            public Boolean call(HealthEvent healthEvent) {
                return healthEvent.code == HealthEvent.CODE_FIND_BLOOD_PRESSURE_WEEKLY_RESPONSE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<HealthEvent>() {
            @Override
            public void onNext(HealthEvent healthEvent) {
                super.onNext(healthEvent);
                mBpms.clear();
                // The payload is cast without a check; a null payload leaves mBpms empty once
                // cleared, and the empty tip then shows.
                List<FindBpxyInfoResponse.PcpPdp> pcpPdps = (List<FindBpxyInfoResponse.PcpPdp>) healthEvent.obj;
                if(pcpPdps!=null){
                    mBpms.addAll(pcpPdps);
                }
                // The empty tip follows the new list.
                if(mBpms.isEmpty()){
                    mView.showEmptyTip(true);
                }else{
                    mView.showEmptyTip(false);
                }
                // Called after the list is refilled, so the adapter redraws from the new contents.
                mAdapter.notifyDataSetChanged();
                mView.getRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // A failed event keeps the previous rows, so the tip reflects what the last
                // successful event left.
                super.onError(e);
                mView.getRefreshLayout().setRefreshing(false);
                if(mBpms.isEmpty()){
                    mView.showEmptyTip(true);
                }else{
                    mView.showEmptyTip(false);
                }
            }

            @Override
            public void onCompleted() {
                // Ends refreshing and re-checks the tip without changing the list.
                super.onCompleted();
                mView.getRefreshLayout().setRefreshing(false);
                if(mBpms.isEmpty()){
                    mView.showEmptyTip(true);
                }else{
                    mView.showEmptyTip(false);
                }
            }
        }));
    }


    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void fillItem(BloodPressureHistoryAction.BloodPressureHolder holder, int position) {
        FindBpxyInfoResponse.PcpPdp pcpPdp = mBpms.get(position);
        holder.tvDate.setText(DateUtils.getFormatDate("HH:mm",pcpPdp.createtime));
        holder.tvMax.setText(String.valueOf(pcpPdp.pcp));
        // pcp counts as in range from 90 through 139 inclusive, so 90 stays theme-colored and 89
        // or 140 turns red.
        if(pcpPdp.pcp<90||pcpPdp.pcp>139){
            holder.tvMax.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.red_400));
        }else{
            holder.tvMax.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.oldThemeColor));
        }
        holder.tvMin.setText(String.valueOf(pcpPdp.pdp));
        // pdp counts as in range from 60 through 89 inclusive, so 89 stays theme-colored and 59 or
        // 90 turns red.
        if(pcpPdp.pdp<60||pcpPdp.pdp>89){
            holder.tvMin.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.red_400));
        }else{
            holder.tvMin.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.oldThemeColor));
        }
    }

    @Override
    public BloodPressureHistoryAction.BloodPressureHolder createViewHolder(View itemView) {
       return new BloodPressureHistoryAction.BloodPressureHolder(itemView);
    }

    /**
     * Finds the same three views by id as BloodPressureHistoryAction.BloodPressureHolder, the type
     * the adapter here binds.
     */
    public static class BloodPressureHolder extends RecyclerView.ViewHolder {
        TextView tvMax;
        TextView tvDate;
        TextView tvMin;

        public BloodPressureHolder(View itemView) {
            super(itemView);

            tvDate = (TextView) itemView.findViewById(R.id.date);
            tvMax =  (TextView) itemView.findViewById(R.id.tv_max_pressure);
            tvMin = (TextView) itemView.findViewById(R.id.tv_min_pressure);
        }
    }
}
