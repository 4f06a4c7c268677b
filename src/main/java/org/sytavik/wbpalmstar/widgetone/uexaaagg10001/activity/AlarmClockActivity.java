/*
 * Screen that lists either device alarms or medicine reminders, chosen by the integer extra
 * "key_type" read into mClockType. That type, together with the current device's DD value and
 * model, decides which action object drives the list, which title and header text are shown,
 * whether the medicine image and OK button appear, and where the status layout is attached. The
 * action reaches the views through the getters that implement IAlarmClockView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AlarmClockAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.DragClockAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.base.IAlarmClockAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.TMClockInfoAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAlarmClockView;

/**
 * 闹钟列表
 */
public class AlarmClockActivity extends BaseStatusLayoutActivity<IAlarmClockAction> implements IAlarmClockView {

    /**
     * These fields are filled by AlarmClockActivity$$ViewBinder and stay null until it has bound
     * them.
     */
    SwipeToLoadLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView rightBtn;
    TextView newTitle;
    TextView newTitleTip;
    ImageView ivMedicine;
    Button btnOk;
    // 0: device alarm, 1: medicine reminder
    private int mClockType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getAction, getTitleRes and getStatusParentId, which
        // all branch on mClockType, already see the real type if the base class calls them during
        // setup; a missing extra gives 0, the device alarm branch.
        mClockType = getIntent().getIntExtra("key_type", 0);
        super.onCreate(savedInstanceState);
        if (mClockType == AlarmClock.TYPE_DRAG) {
            LogUtils.log("==============吃药提醒==============");
            // From here on the bound views are dereferenced, so they must be bound by the time
            // super.onCreate returns.
            newTitle.setText(getString(R.string.care_reminder));
            newTitleTip.setText(getString(R.string.drag_reminder_tip));
            ivMedicine.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            LogUtils.log("==============设备闹钟==============");
            newTitle.setText(getString(R.string.alarm_clock));
            newTitleTip.setText("亲爱的，可以帮您家人设备设置闹铃哦~");
            ivMedicine.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        }
    }

    @Override
    public int getStatusParentId() {
        // Only a medicine reminder on a device whose DD equals 2 attaches its status view to
        // R.id.status_layout; every other case keeps the parent the base class picks.
        if (mClockType == AlarmClock.TYPE_DRAG && getApp().getCurrentDevice().DD == 2) {
            return R.id.status_layout;
        }
        return super.getStatusParentId();
    }

    @Override
    public IAlarmClockAction getAction() {
        // Picks one of three actions: TMClockInfoAction for medicine reminders when DD is 2, which
        // also shows the add button in the title bar, DragClockAction for other medicine
        // reminders, and AlarmClockAction for device alarms.
        if (mClockType == AlarmClock.TYPE_DRAG) {
            if (getApp().getCurrentDevice().DD == 2) {
                // Because this touches rightBtn, getAction has to be called only after the views
                // are bound.
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setImageResource(R.drawable.ic_add_white_24dp);
                return new TMClockInfoAction(this);
            } else {
                return new DragClockAction(this);
            }
        } else {
            return new AlarmClockAction(this);
        }
    }

    @Override
    public int getTitleRes() {
        if (mClockType == AlarmClock.TYPE_DRAG) {
            return R.string.care_reminder;
        } else if (getApp().getCurrentDevice().model.equals("g72gra")) {
            return R.string.feed_reminder;
        } else {
            return R.string.alarm_clock;
        }
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Button getBtnOk() {
        return btnOk;
    }

    @Override
    public int getClockType() {
        return mClockType;
    }

    @Override
    public View getRightBtn() {
        return rightBtn;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_common_refresh_recyclerview;
    }
}
