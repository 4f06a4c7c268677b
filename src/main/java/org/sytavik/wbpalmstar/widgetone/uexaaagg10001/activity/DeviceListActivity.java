/*
 * Device-list screen whose DeviceListAction does the work through IDeviceListView. It reaches the
 * views bound by ButterKnife only through the getters here. The activity handles back presses,
 * notes whether the current device uses the old layout, and on finish clears the current device
 * and sets login status 4 when no devices are left.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.DeviceListAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IDeviceListView;

public class DeviceListActivity extends BaseActivity<DeviceListAction> implements IDeviceListView {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.current)
    TextView current;

    @Bind(R.id.titleBarMore)
    ImageView titleBarMore;

    @Bind(R.id.submit)
    View submit;

    /**
     * Set once in onCreate from the current device's model; it stays false for models that
     * DeviceMode does not report as old.
     */
    private boolean mIsOldLayout = false;


    @Override
    public DeviceListAction getAction() {
        return new DeviceListAction(this);
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public TextView getCurrentLabel() {
        return current;
    }

    @Override
    public ImageView getTitleBarMore() {
        return titleBarMore;
    }

    @Override
    public void onBackPressed() {
        // The action gets first chance at back presses; only when it returns false does the screen
        // close normally.
        if (mAction.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            mIsOldLayout = true;
        }
    }

    @Override
    public void finish() {
        // A null or empty device list leaves no device to select, so the app's current device is
        // cleared before the screen closes.
        if (getApp().getDeviceList() == null || getApp().getDeviceList().isEmpty()) {
            getApp().setCurrentDevice(null);
            getApp().setLoginStatus(4);
        }
        super.finish();
    }

    @Override
    public int getTitleRes() {
        return R.string.device_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_device_list;
    }
}
