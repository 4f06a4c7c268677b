package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.ItemAdapterX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBpmHistoryView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 心率历史：所选一天的记录由 RxBusService 查询（HealthEvent 106），结果以 HealthEvent 107 送回
 */
public class BpmHistoryAction extends BaseAction<IBpmHistoryView> implements OnItemFillListenerX<BpmHistoryAction.BpmHolder> {

    private final List<Bpm> mBpms = new ArrayList<>();
    private ItemAdapterX<BpmHolder, Bpm> mAdapter;

    public BpmHistoryAction(IBpmHistoryView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAdapter = new ItemAdapterX<>(mView.getContext(), mBpms, this, null, R.layout.health_item_bpm);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = ScreenUtils.getDimensionInt(mView.getContext(), 1);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        mView.setNoDataShow(true);
        mView.getLayoutDatePick().setVisibility(View.VISIBLE);

        mView.getRefreshLayout().setLoadMoreEnabled(false);
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mView.sendFindBpmWeeklyEvent();
            }
        });

        registerSubscription(RxBus.getInstance().toObserverable(HealthEvent.class).filter(new Func1<HealthEvent, Boolean>() {
            @Override
            public Boolean call(HealthEvent healthEvent) {
                return healthEvent.code == HealthEvent.CODE_FIND_BPM_WEEKLY_RESPONSE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<HealthEvent>() {
            @Override
            public void onNext(HealthEvent healthEvent) {
                super.onNext(healthEvent);
                mBpms.clear();
                List<Bpm> bpms = (List<Bpm>) healthEvent.obj;
                if (bpms != null) {
                    mBpms.addAll(bpms);
                }
                mAdapter.notifyDataSetChanged();
                mView.getRefreshLayout().setRefreshing(false);
                mView.setNoDataShow(mBpms.isEmpty());
            }
        }));
    }

    @Override
    public void fillItem(BpmHolder holder, int position) {
        Bpm bpm = mBpms.get(position);
        holder.tvDate.setText(DateUtils.getFormatDate("HH:mm", bpm.createtime));
        // 超过 200 为无效数据；60~100 正常
        if (bpm.bpm > 200) {
            holder.tvData.setText(R.string.data_illegal);
            holder.tvValue.setText(null);
        } else {
            holder.tvData.setText(mView.getContext().getString(R.string.health_bpm_value_format, bpm.bpm));
            holder.tvValue.setText(bpm.bpm > 100 ? R.string.higher : bpm.bpm >= 60 ? R.string.normal : R.string.lower);
        }
    }

    @Override
    public BpmHolder createViewHolder(View itemView) {
        return new BpmHolder(itemView);
    }

    public static class BpmHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvData;
        TextView tvValue;

        public BpmHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvData = (TextView) itemView.findViewById(R.id.tv_data);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
