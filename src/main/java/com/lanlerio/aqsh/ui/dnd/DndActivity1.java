/*
 * Edits the current device's do-not-disturb schedule as a list of exactly three slot rows. Each
 * row is either a filled "HH:mm - HH:mm" slot with an on/off switch or an add row. updateSettingUI
 * parses the Setting's dnd1 to dnd3 strings into mDndList, which the adapter renders. Tapping a
 * row opens a time-slot picker whose result replaces or updates that row, and the switch writes
 * its state straight into the row's Dnd. On submit, a copy of mSetting receives the rows back as
 * strings, and both the held and the new Setting go to DndAction.updateDnd.
 */
package com.lanlerio.aqsh.ui.dnd;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.library.ui.picker.TimeSlotPickerDialog;
import com.lanlerio.library.util.Callback2;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.base.BaseMultiItemQuickAdapterImpl;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.BaseMultiEntity;

public class DndActivity1 extends BaseActivity<DndAction> implements IDndView {

    // 列表项类型：已设置的时段 / 添加项
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_ADD = 2;

    /**
     * Shared by the adapter, the click handlers and the submit button. After updateSettingUI it
     * holds exactly three entries, and row index i maps to dnd(i+1) on submit. Before the first
     * fill it is empty, so a submit then writes the default slot with the switch off for all
     * three.
     */
    private final List<BaseMultiEntity<Dnd>> mDndList = new ArrayList<>(3);

    private BaseMultiItemQuickAdapter<BaseMultiEntity<Dnd>, BaseViewHolder> mAdapter;
    /**
     * Holds the last setting received, or a default for the current device's did until then.
     * Submit copies it rather than editing it, and passes it to updateDnd as the previous value.
     */
    private Setting mSetting;

    @Override
    public String getTitleString() {
        return getString(R.string.dnd);
    }

    @Override
    public DndAction getAction() {
        return new DndAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 实例化数据
        mSetting = Setting.initDefaultSetting(getApp().getCurrentDevice().did);
        // 获取视图
        View submitView = findViewById(com.lanlerio.map.R.id.btn_ok);
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            ((ImageView) findViewById(R.id.iv_class_forbid)).setImageResource(R.drawable.dnd_old);
        } else {
            ((ImageView) findViewById(R.id.iv_class_forbid)).setImageResource(R.drawable.dnd_icon);
        }
        ((TextView) findViewById(R.id.titleBarBtnTitle)).setTextColor(getResources().getColor(R.color.text_color333));
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If clone throws, a fresh default for the same did is used, and a null copy falls
                // back to an empty Setting, so the writes below always have a target.
                Setting setting = null;
                // 复制设置
                try {
                    setting = mSetting.clone();
                } catch (Exception e) {
                    e.printStackTrace();
                    setting = Setting.initDefaultSetting(mSetting.did);
                }
                if (setting == null) {
                    setting = new Setting();
                }
                // 更新设置
                Dnd dnd1 = mDndList.size() > 0 ? mDndList.get(0).t : null;
                // Only rows with both times set are written. Add rows carry null times, so they
                // reset the slot to Setting.DEFAULT_TIME_SLOT with its switch off. For example, a
                // row from 08:00 to 12:00 with its switch on gives dnd1 "08:00-12:00" and dnd1open
                // true.
                if (dnd1 != null && !TextUtils.isEmpty(dnd1.start) && !TextUtils.isEmpty(dnd1.end)) {
                    setting.dnd1 = dnd1.start + "-" + dnd1.end;
                    setting.dnd1open = dnd1.status;
                } else {
                    setting.dnd1 = Setting.DEFAULT_TIME_SLOT;
                    setting.dnd1open = false;
                }
                Dnd dnd2 = mDndList.size() > 1 ? mDndList.get(1).t : null;
                if (dnd2 != null && !TextUtils.isEmpty(dnd2.start) && !TextUtils.isEmpty(dnd2.end)) {
                    setting.dnd2 = dnd2.start + "-" + dnd2.end;
                    setting.dnd2open = dnd2.status;
                } else {
                    setting.dnd2 = Setting.DEFAULT_TIME_SLOT;
                    setting.dnd2open = false;
                }
                Dnd dnd3 = mDndList.size() > 2 ? mDndList.get(2).t : null;
                if (dnd3 != null && !TextUtils.isEmpty(dnd3.start) && !TextUtils.isEmpty(dnd3.end)) {
                    setting.dnd3 = dnd3.start + "-" + dnd3.end;
                    setting.dnd3open = dnd3.status;
                } else {
                    setting.dnd3 = Setting.DEFAULT_TIME_SLOT;
                    setting.dnd3open = false;
                }
                // mSetting is not modified here; it goes first and the edited copy second.
                mAction.updateDnd(mSetting, setting);
            }
        });

        // 免打扰时段列表
        RecyclerView dndList = (RecyclerView) findViewById(R.id.recycler_view);
        dndList.setLayoutManager(new LinearLayoutManager(this));
        dndList.setAdapter(mAdapter = new BaseMultiItemQuickAdapterImpl<BaseMultiEntity<Dnd>, BaseViewHolder>(mDndList) {
            @Override
            public void initLayout() {
                addItemType(TYPE_DEFAULT, R.layout.device_item_dnd);
                addItemType(TYPE_ADD, R.layout.device_item_dnd_add);
            }

            @Override
            protected void convert(final BaseViewHolder helper, final BaseMultiEntity<Dnd> item) {
                // Add rows have nothing to bind, so only filled rows get text and a switch.
                if (item.getItemType() == TYPE_DEFAULT) {
                    // The listener is cleared before setChecked because holders are recycled.
                    // Otherwise, setting the checked state would fire the listener left over from
                    // this holder's previous row and write that state into the wrong Dnd. The
                    // text's selected state follows the switch.
                    helper.setText(R.id.data, String.format(Locale.getDefault(), "%1$s - %2$s", item.t.start, item.t.end))
                            .setOnCheckedChangeListener(R.id.switch_compat, null)
                            .setChecked(R.id.switch_compat, item.t.status)
                            .setSelected(R.id.data, item.t.status)
                            .setOnCheckedChangeListener(R.id.switch_compat, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                                    item.t.status = status;
                                    // The switch state is stored in the row's Dnd, which submit
                                    // later reads.
                                    helper.setChecked(R.id.switch_compat, item.t.status);
                                }
                            });
                }
            }
        });

        // 条目点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= 0 && position < mDndList.size()) {
                    final BaseMultiEntity<Dnd> entity = mDndList.get(position);
                    // An empty or add row gets a fresh Dnd from the picker and becomes a filled
                    // row. A position past index 2 shows the overflow message instead.
                    if (entity.t == null || entity.getItemType() != TYPE_DEFAULT) {
                        if (position > 2) {
                            showShortMessage(R.string.count_overflow);
                        } else {
                            showDateDialog(entity.t, new Callback2<Dnd>() {
                                @Override
                                public void call(Dnd dnd) {
                                    entity.t = dnd;
                                    entity.type = TYPE_DEFAULT;
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        // A filled row keeps its Dnd object and only has its fields overwritten.
                        showDateDialog(entity.t, new Callback2<Dnd>() {
                            @Override
                            public void call(Dnd dnd) {
                                entity.t.start = dnd.start;
                                entity.t.end = dnd.end;
                                entity.t.status = dnd.status;
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });

        // Posting defers the first fill until the list is attached. With null, all three rows
        // start as add rows; settings that came before that are kept.
        dndList.post(new Runnable() {
            @Override
            public void run() {
                if (mDndList.isEmpty())
                    updateSettingUI(null);
            }
        });
    }

    /**
     * A null setting keeps mSetting and yields three add rows. A non-null one replaces mSetting,
     * and each of its three slots is parsed.
     */
    @Override
    public void updateSettingUI(Setting setting) {
        // 解析设置
        if (setting != null)
            mSetting = setting;
        List<BaseMultiEntity<Dnd>> list = new ArrayList<>(3);
        if (setting != null) {
            // dnd1
            if (!"00:00-00:00".equals(mSetting.dnd1) && StringUtils.verifyTimeSlot(mSetting.dnd1)) {
                list.add(new BaseMultiEntity<>(
                        new Dnd(mSetting.dnd1.substring(0, 5), mSetting.dnd1.substring(6), mSetting.dnd1open),
                        TYPE_DEFAULT));
            } else {
                list.add(new BaseMultiEntity<>(new Dnd(null, null, false), TYPE_ADD));
            }

            // dnd2
            if (!"00:00-00:00".equals(mSetting.dnd2) && StringUtils.verifyTimeSlot(mSetting.dnd2)) {
                list.add(new BaseMultiEntity<>(
                        new Dnd(mSetting.dnd2.substring(0, 5), mSetting.dnd2.substring(6), mSetting.dnd2open),
                        TYPE_DEFAULT));
            } else {
                list.add(new BaseMultiEntity<>(new Dnd(null, null, false), TYPE_ADD));
            }

            // dnd3
            if (!"00:00-00:00".equals(mSetting.dnd3) && StringUtils.verifyTimeSlot(mSetting.dnd3)) {
                list.add(new BaseMultiEntity<>(
                        new Dnd(mSetting.dnd3.substring(0, 5), mSetting.dnd3.substring(6), mSetting.dnd3open),
                        TYPE_DEFAULT));
            } else {
                list.add(new BaseMultiEntity<>(new Dnd(null, null, false), TYPE_ADD));
            }
        }

        // 添加项
        while (list.size() < 3) {
            list.add(new BaseMultiEntity<>(new Dnd(null, null, false), TYPE_ADD));
        }
        // The list is refilled in place because the adapter was built on this same instance.
        mDndList.clear();
        mDndList.addAll(list);
        // 刷新
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Represents one slot: start and end as "HH:mm", both null on an add row, and status as the
     * switch state.
     */
    private class Dnd {
        private String start;
        private String end;
        private boolean status;

        Dnd(String start, String end, boolean status) {
            this.start = start;
            this.end = end;
            this.status = status;
        }
    }

    /**
     * Opens the picker preset to dnd's times, or to 00:00 at both ends when dnd is null or unset.
     * It hands a new Dnd to callback only when the range is valid.
     */
    private void showDateDialog(final Dnd dnd, final Callback2<Dnd> callback) {
        int startHour = 0, startMin = 0, endHour = 0, endMin = 0;
        if (dnd != null && !TextUtils.isEmpty(dnd.start) && !TextUtils.isEmpty(dnd.end)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.parseDate("HH:mm", dnd.start));
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMin = calendar.get(Calendar.MINUTE);

            calendar.setTime(DateUtils.parseDate("HH:mm", dnd.end));
            endHour = calendar.get(Calendar.HOUR_OF_DAY);
            endMin = calendar.get(Calendar.MINUTE);
        }

        TimeSlotPickerDialog timeDialog = new TimeSlotPickerDialog(this, new TimeSlotPickerDialog
                .OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker startView, int sh, int sm, int eh, int em) {
                // Times are compared as minutes since midnight, so a slot that crosses midnight,
                // such as 22:00 to 07:00 (1320 > 420), is rejected, while equal start and end
                // pass.
                if (sh * 60 + sm > eh * 60 + em) {
                    showShortMessage(R.string.begin_time_later_than_end_time);
                } else {
                    if (callback != null) {
                        // Locale.US keeps the digits ASCII and zero-padded, so 8 and 5 give
                        // "08:05". A new slot starts switched on, and an edited one keeps its
                        // status.
                        Dnd result = new Dnd(String.format(Locale.US, "%1$02d:%2$02d", sh, sm),
                                String.format(Locale.US, "%1$02d:%2$02d", eh, em),
                                (dnd == null || TextUtils.isEmpty(dnd.start)) || dnd.status);
                        callback.call(result);
                    }
                }
            }
        }, startHour, startMin, endHour, endMin, true);
        timeDialog.setHourLabel(getString(R.string.config_hour)).setMinLabel(getString(R.string.config_min)).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_act_dnd1;
    }
}
