/*
 * Drives a pull-to-refresh list of pressure readings. onCreate wires a vertical RecyclerView to an
 * ItemAdapterX over mBpms, with this action serving as both the click listener and the fill
 * listener. A pull asks the view to send the weekly lookup event, and the reply comes back as a
 * HealthEvent on RxBus. Its subscriber replaces mBpms, refreshes the adapter and stops the
 * spinner, and fillItem then formats each row, coloring out-of-range values red.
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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.ItemAdapterX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBloodPressureHistoryView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BloodPressureHistoryAction extends BaseAction<IBloodPressureHistoryView>
        implements OnItemClickedListener,
        OnItemFillListenerX<BloodPressureHistoryAction.BloodPressureHolder> {

    /**
     * Changed only in place (clear then addAll) and never reassigned; the adapter is built on this
     * instance and fillItem reads rows from it by position.
     */
    private final List<FindBpxyInfoResponse.PcpPdp> mBpms = new ArrayList<>();
    private ItemAdapterX<BloodPressureHolder, FindBpxyInfoResponse.PcpPdp> mAdapter;

    public BloodPressureHistoryAction(IBloodPressureHistoryView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before the subscription below, since onNext calls notifyDataSetChanged on it;
        // passing this twice makes the action both listeners the adapter takes.
        mAdapter = new ItemAdapterX<>(mView.getContext(), mBpms,this,this, R.layout.item_x);

        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except layout position 0 gets a top gap, so gaps fall only between
                // rows: with three rows, rows 1 and 2 are pushed down and row 0 sits flush.
                int position = parent.getChildLayoutPosition(view);
                if(position!=0){
                    outRect.top = ScreenUtils.getDimensionInt(mView.getContext(),1);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // On a first onCreate nothing has been added to mBpms yet, so the tip starts shown until a
        // response arrives.
        if(mBpms.isEmpty()){
            mView.showEmptyTip(true);
        }else{
            mView.showEmptyTip(false);
        }

        mView.getLayoutDatePick().setVisibility(View.VISIBLE);

        // Only pull-down refresh is used, and its listener only sends a request; the data comes
        // back through the RxBus subscription below.
        mView.getRefreshLayout().setLoadMoreEnabled(false);
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mView.sendFindBpmWeeklyEvent();
            }
        });

        // The filter drops every HealthEvent except the weekly pressure response, and observeOn
        // moves handling to the main thread, where the list and views are touched.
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
                // obj is cast unchecked to the reading list; a null obj leaves mBpms empty after
                // the clear, so the empty tip shows.
                List<FindBpxyInfoResponse.PcpPdp> pcpPdps = (List<FindBpxyInfoResponse.PcpPdp>) healthEvent.obj;
                if(pcpPdps!=null){
                    mBpms.addAll(pcpPdps);
                }
                // The empty tip follows the list after each event.
                mView.showEmptyTip(mBpms.isEmpty());
                mAdapter.notifyDataSetChanged();
                mView.getRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // On error the old rows stay, so the tip reflects whatever the last successful
                // event left in mBpms.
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
                // Completion only resets the spinner and re-checks the tip; the list is not
                // touched.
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
    public void fillItem(BloodPressureHolder holder, int position) {
        FindBpxyInfoResponse.PcpPdp pcpPdp = mBpms.get(position);
        holder.tvDate.setText(DateUtils.getFormatDate("HH:mm",pcpPdp.createtime));
        holder.tvMax.setText(String.valueOf(pcpPdp.pcp));
        // pcp is in range from 90 through 139 inclusive: 139 keeps the theme color, while 140 or
        // 89 turns red.
        if(pcpPdp.pcp<90||pcpPdp.pcp>139){
            holder.tvMax.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.red_400));
        }else{
            holder.tvMax.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.oldThemeColor));
        }
        holder.tvMin.setText(String.valueOf(pcpPdp.pdp));
        // pdp is in range from 60 through 89 inclusive: 60 keeps the theme color, 90 turns red.
        if(pcpPdp.pdp<60||pcpPdp.pdp>89){
            holder.tvMin.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.red_400));
        }else{
            holder.tvMin.setTextColor(ViewUtils.getColor(mView.getContext(),R.color.oldThemeColor));
        }
    }

    @Override
    public BloodPressureHolder createViewHolder(View itemView) {
       return new BloodPressureHolder(itemView);
    }

    /**
     * Looks up the date and both value TextViews once per inflated item_x row, so fillItem only
     * sets text and color.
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
