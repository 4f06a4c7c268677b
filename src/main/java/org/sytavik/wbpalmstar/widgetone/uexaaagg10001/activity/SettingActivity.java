/*
 * Settings screen whose list lives in a pull-to-refresh recycler layout; the injected views are
 * exposed to SettingAction, which the activity creates and which presumably fills the list.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SettingAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISettingView;

public class SettingActivity extends BaseActivity<SettingAction> implements ISettingView {

    /**
     * Injected by the generated SettingActivity$$ViewBinder; both fields are package-visible so
     * that binder can assign them.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeToLoadLayout refreshLayout;

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * A new SettingAction is built on each call, with this activity as its view.
     */
    @Override
    public SettingAction getAction() {
        return new SettingAction(this);
    }

    @Override
    public int getLayoutId() {
        // Shared layout holding the refresh container and its swipe target list.
        return R.layout.act_common_refresh_recyclerview;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings;
    }
}
