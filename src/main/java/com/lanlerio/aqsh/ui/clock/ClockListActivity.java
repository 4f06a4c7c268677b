/*
 * Shows three fixed clock slots for the current device. Slots without a clock appear as an add
 * row. onCreate reads the clock type from the intent and asks the action for the list twice, first
 * through loadClockList and then through findAlarmClock. The results reach onClockListLoaded,
 * directly or through onClockListFind, which copies the first three clocks into the slot entities
 * and into the parallel mClocks list. Toggling a row's switch sends updateClock and flips the flag
 * back if the update fails. Tapping a row opens the setting screen, and a RESULT_OK return, like
 * pull-to-refresh, triggers another findAlarmClock.
 */
package com.lanlerio.aqsh.ui.clock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.base.BaseMultiItemQuickAdapterImpl;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.BaseMultiEntity;

/**
 * 吃药闹钟和喂食提醒闹钟
 */
public class ClockListActivity extends BaseActivity<IClockConstruct.IClockListAction> implements IClockConstruct.IClockListView {

    private SwipeToLoadLayout mRefreshLayout;
    private BaseMultiItemQuickAdapterImpl<BaseMultiEntity<AlarmClock>, BaseViewHolder> mAdapter;
    /**
     * Day names by index, Sunday at 0 to Saturday at 6, matching the character positions of
     * clock_week.
     */
    private final String[] weeks = new String[7];
    /**
     * Holds exactly three entries once initClockList has run. Entries are changed in place and
     * never added or removed, so adapter positions 0 to 2 stand for slots 1 to 3.
     */
    private final List<BaseMultiEntity<AlarmClock>> mClockEntities = new ArrayList<>(3);
    /**
     * View type keys registered in initLayout. DATA_TYPE_NONE rows use the add layout and carry a
     * null clock.
     */
    private final int DATA_TYPE = 1;
    private final int DATA_TYPE_NONE = -1;
    /**
     * Parallel to mClockEntities, with null at a slot that has no clock. The whole list is passed
     * to updateClock and to the setting screen.
     */
    private List<AlarmClock> mClocks = new ArrayList<>(3);
    /**
     * Read from the "PARAM" extra, with 0 as the default. A value of 1 means take-pills clocks and
     * changes the title and header.
     */
    private int mClockType;

    @Override
    public IClockConstruct.IClockListAction getAction() {
        return new ClockListAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        weeks[0] = getString(com.lanlerio.map.R.string.sunday);
        weeks[1] = getString(com.lanlerio.map.R.string.monday);
        weeks[2] = getString(com.lanlerio.map.R.string.tuesday);
        weeks[3] = getString(com.lanlerio.map.R.string.wednesday);
        weeks[4] = getString(com.lanlerio.map.R.string.thursday);
        weeks[5] = getString(com.lanlerio.map.R.string.friday);
        weeks[6] = getString(com.lanlerio.map.R.string.saturday);

        // Seeds three placeholder slots, so three add rows show until data arrives and
        // onClockListLoaded can index slots 0 to 2.
        initClockList();

        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh uses the same device and clock type as the first load. The spinner is
                // stopped in onClockListFind.
                mAction.findAlarmClock(getApp().getCurrentDevice(), mClockType);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new BaseMultiItemQuickAdapterImpl<BaseMultiEntity<AlarmClock>, BaseViewHolder>(mClockEntities) {
            @Override
            public void initLayout() {
                addItemType(DATA_TYPE, R.layout.item_clock);
                addItemType(DATA_TYPE_NONE, R.layout.device_item_dnd_add);
            }

            @Override
            protected void convert(final BaseViewHolder helper, final BaseMultiEntity<AlarmClock> item) {
                if (item.getItemType() == DATA_TYPE) {
                    // clock_time is split on ':' and only the hour is used, to pick the morning or
                    // afternoon label; for example "13:30" gives h = 13 and the afternoon label.
                    String[] tmp = item.t.clock_time.split(":");
                    int h = ConvertUtils.parseInteger(tmp[0]);
                    String time = "";
                    if (item.t.clock_type == AlarmClock.TYPE_DAILY) {
                        time = getString(R.string.daily);
                    } else if (item.t.clock_type == AlarmClock.TYPE_ONCE) {
                        time = getString(R.string.once);
                    } else { // 自定义
                        // Only this exact pattern, Monday to Friday, gets the single weekday
                        // label. Every other pattern lists its day names.
                        if ("0111110".equals(item.t.clock_week)) {
                            time = getString(R.string.clock_weekday);
                        } else {
                            // Each '1' at index i appends weeks[i] and a space; for example
                            // "1000001" lists the Sunday and Saturday names with a trailing space.
                            char[] days = item.t.clock_week.toCharArray();
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < days.length; i++) {
                                if (days[i] == '1') {
                                    builder.append(weeks[i]).append(" ");
                                }
                            }
                            time = builder.toString();
                        }
                    }

                    // Clears the recycled view's old listener before setChecked, so setting the
                    // checked state cannot fire an update for whatever clock the view showed
                    // before.
                    helper.setOnCheckedChangeListener(R.id.switch_compat, null);
                    helper.setText(R.id.data, item.t.clock_time)
                            .setText(com.galtenix.ui.R.id.time, h < 12 ? R.string.clock_moring : R.string.clock_afternoon)
                            .setText(R.id.tv_week, time)
                            .setChecked(R.id.switch_compat, item.t.clock_open)
                            .setSelected(R.id.data, item.t.clock_open)
                            .setSelected(com.galtenix.ui.R.id.time, item.t.clock_open)
                            .setSelected(R.id.tv_week, item.t.clock_open)
                            .setOnCheckedChangeListener(R.id.switch_compat, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The flag is changed before the request is sent, and the
                                    // failure callback negates it again.
                                    item.t.clock_open = isChecked;
                                    // Adding 1 turns the 0-based adapter position into the 1-based
                                    // slot number. The click handler sends the same number as
                                    // PARAM2.
                                    mAction.updateClock(item.t, helper.getAdapterPosition() + 1, mClocks, new com.lanlerio.util.Callback() {
                                        @Override
                                        public void call() {
                                            LogUtils.i("----------修改成功-----------");
                                            notifyDataSetChanged();
                                        }
                                    }, new com.lanlerio.util.Callback() {
                                        @Override
                                        public void call() {
                                            LogUtils.i("----------修改失败-----------");
                                            if (item.t != null)
                                                item.t.clock_open = !item.t.clock_open;
                                            notifyDataSetChanged();
                                        }
                                    });

                                }
                            });
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Ignores positions outside the three slots.
                if (position < 0 || position >= mClockEntities.size())
                    return;

                // t is null for an empty slot. No PARAM extra is then added, so the setting screen
                // treats it as a new clock.
                AlarmClock clock = mClockEntities.get(position).t;

                Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/clockSetting");

                if (clock != null) {
                    intent.putExtra("PARAM", clock);
                }

                intent.putExtra("PARAM2", position + 1);
                intent.putExtra("PARAM3", mClockType);
                // The cast holds because mClocks is created as an ArrayList. The setting screen
                // passes the list on to updateClock.
                intent.putParcelableArrayListExtra("PARAM4", (ArrayList<? extends Parcelable>) mClocks);
                // onActivityResult checks only resultCode, not this request code.
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.titleBarBtnTitle)).setTextColor(getResources().getColor(R.color.text_color333));

        mClockType = getIntent().getIntExtra("PARAM", 0);

        // The title is set only after mClockType is read, because getTitleString depends on it.
        if (mTvTitle != null) {
            mTvTitle.setText(getTitleString());
        }

        // Type 1 swaps the header image and tip text for the take-pills variant.
        if (mClockType == 1) {
            ImageView img = (ImageView) findViewById(R.id.image_view);
            TextView tip = (TextView) findViewById(R.id.tv_tip);
            img.setImageResource(R.drawable.clock_list_icon_drag);
            tip.setText(R.string.clock_list_tip_drag);
        }

        // Both requests go out together, and each result comes back through the view callbacks.
        mAction.loadClockList(getApp().getCurrentDevice(), mClockType);
        mAction.findAlarmClock(getApp().getCurrentDevice(), mClockType);
    }

    private void initClockList() {
        mClockEntities.add(new BaseMultiEntity<AlarmClock>(null, DATA_TYPE_NONE));
        mClockEntities.add(new BaseMultiEntity<AlarmClock>(null, DATA_TYPE_NONE));
        mClockEntities.add(new BaseMultiEntity<AlarmClock>(null, DATA_TYPE_NONE));

        mClocks.add(null);
        mClocks.add(null);
        mClocks.add(null);
    }

    @Override
    public String getTitleString() {
        // Type 1 gets the pills title. Otherwise one specific device model gets an alternative
        // feed-reminder title, and all others get the default.
        if (mClockType == 1) {
            return getString(R.string.clock_take_pills);
        }

        if (getApp().getCurrentDevice().model.equals("g72gra")) {
            return getString(R.string.clock_feed_reminder_title2);
        }

        return getString(R.string.clock_setting2);
    }

    @Override
    public void onClockListLoaded(List<AlarmClock> clocks) {
        // A null or empty result turns every slot back into an add row and clears mClocks.
        if (clocks == null || clocks.isEmpty()) { // 没有闹钟
            for (BaseMultiEntity<AlarmClock> entity : mClockEntities) {
                entity.t = null;
                entity.type = DATA_TYPE_NONE;
            }
            for (int i = 0; i < mClocks.size(); i++) {
                mClocks.set(i, null);
            }
        } else {
            // Clocks fill slots in list order. At most three are used, so a list of five fills
            // slots 1 to 3 and the rest are ignored.
            for (int i = 0, size = Math.min(3, clocks.size()); i < size; i++) {
                BaseMultiEntity<AlarmClock> entity = mClockEntities.get(i);
                entity.t = clocks.get(i);
                entity.type = DATA_TYPE;
                mClocks.set(i, clocks.get(i));
            }
        }


        // One full refresh after all slots change, since types and contents may both differ.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClockListFind(List<AlarmClock> clocks) {
        onClockListLoaded(clocks);
        // Stops the pull-to-refresh spinner once the list from findAlarmClock is applied.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_clock_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, which the setting screen sets after a successful save, triggers a
        // refetch.
        if (resultCode == RESULT_OK) {
            mAction.findAlarmClock(getApp().getCurrentDevice(), mClockType);
        }
    }
}
