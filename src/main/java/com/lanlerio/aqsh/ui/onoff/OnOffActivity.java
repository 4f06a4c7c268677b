/*
 * Shows the two power on/off schedule entries as list rows, each with a switch and a time, and
 * sends every change through the action. Loading starts in onCreate and on pull-to-refresh.
 * onOnOffLoaded copies the entries into mData, which then holds the same OnOffInfo objects as the
 * action's list, so edits made here change those objects directly. Switch toggles change status
 * before sending and flip it back on failure. Time picks change hour and mint before sending.
 */
package com.lanlerio.aqsh.ui.onoff;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.util.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

/**
 * 开机关机
 */
public class OnOffActivity extends BaseActivity<IOnOffConstruct.IOnOffAction> implements IOnOffConstruct.IOnOffView {

    /**
     * Backing list of mAdapter, refilled in place by onOnOffLoaded so the adapter keeps the same
     * list reference.
     */
    private final List<OnOffInfo> mData = new ArrayList<>(2);
    private BaseQuickAdapter<OnOffInfo, BaseViewHolder> mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    public String getTitleString() {
        return getString(R.string.onoff);
    }

    @Override
    public IOnOffConstruct.IOnOffAction getAction() {
        return new OnOffAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_on_off;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        super.initViews();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<OnOffInfo, BaseViewHolder>(R.layout.item_on_off, mData) {
            @Override
            protected void convert(BaseViewHolder helper, final OnOffInfo item) {
                helper.addOnClickListener(R.id.layout_content);
                // The listener is cleared before setChecked because setChecked fires any attached
                // listener, and a recycled row's old listener would then send a modify request for
                // the wrong item.
                helper.setOnCheckedChangeListener(R.id.switch_compat, null);

                // The time row and divider are shown only when status is 1.
                boolean isOn = item.type == 0;
                boolean checked = item.status == 1;
                // An hour of 12 or more picks the pm label while the digits stay in 24-hour form:
                // hour 7 and mint 5 show "07:05" with am, and hour 23 shows "23:00" with pm.
                helper.setText(R.id.tv_title, isOn ? R.string.onoff_on : R.string.onoff_off)
                        .setChecked(R.id.switch_compat, checked)
                        .setVisible(R.id.layout_content, checked)
                        .setVisible(R.id.divider, checked)
                        .setText(R.id.tv_date, item.hour >= 12 ? R.string.onoff_pm : R.string.onoff_am)
                        .setText(R.id.tv_date2, String.format(Locale.getDefault(), "%1$02d:%2$02d", item.hour, item.mint));

                helper.setOnCheckedChangeListener(R.id.switch_compat, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                        // Status is set before sending. The success callback redraws so the time
                        // row appears or hides, and the failure callback flips status back:
                        // switching on a status 0 item sets 1, and a failed send restores 0 and
                        // the unchecked switch.
                        item.status = checked ? 1 : 0;
                        modifyOnOffItem(item, new Callback() {
                            @Override
                            public void call() {
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new Callback(){
                            @Override
                            public void call() {
                                item.status = item.status == 1 ? 0 : 1;
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout_content) {
                    // Checks that the position still lies inside mData before opening a 24-hour
                    // TimePickerDialog preset to the entry's time.
                    if (position >= 0 && position < mData.size()) {
                        final OnOffInfo info = mData.get(position);
                        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // The new time is written into the shared entry and redrawn before
                                // the request is sent; this request passes no callbacks.
                                info.hour = hourOfDay;
                                info.mint = minute;
                                mAdapter.notifyDataSetChanged();

                                showLoadingMsg();
                                mAction.modifyOnOffItem(info, null, null);
                            }
                        }, info.hour, info.mint, true).show();
                        return true;
                    }
                }
                return false;
            }
        });


        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same load; onOnOffLoaded turns the spinner off, and
                // the action calls it on its error path too.
                mAction.loadOnOffInfo();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load result arrives asynchronously on the main thread, and onOnOffLoaded needs
        // mAdapter and mRefreshLayout from initViews to be set by then.
        mAction.loadOnOffInfo();
    }

    @Override
    public void onOnOffLoaded(List<OnOffInfo> list) {
        // Replaces rather than appends, so repeated loads still show exactly the two rows.
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.setRefreshing(false);
    }

    private void modifyOnOffItem(OnOffInfo info, Callback success, Callback failed) {
        // Used by the switch toggle; shows the loading message before the request goes out.
        showLoadingMsg();
        mAction.modifyOnOffItem(info, success,  failed);
    }
}
