/*
 * Screen for the study center: it names its layout and title and creates a StudyCenterAction bound
 * to itself. Through IStudyCenterView it exposes the education list, the wifi and study switches,
 * the two wifi text views and the refresh layout, so the action can drive them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.StudyCenterAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IStudyCenterView;

public class StudyCenterActivity extends BaseActivity<StudyCenterAction> implements IStudyCenterView {
    /**
     * Package-private fields filled by StudyCenterActivity$$ViewBinder; they are null before
     * binding.
     */
    RecyclerView rvEduList;

    Switch switchWifi;
    Switch switchStudy;
    TextView mViewToWifi;
    TextView mViewSetting;
    MaterialRefreshLayout refreshLayout;
    @Override
    public int getLayoutId() {
        return R.layout.act_study_center;
    }

    @Override
    public int getTitleRes() {
        return R.string.study_center;
    }

    @Override
    public StudyCenterAction getAction() {
        // Builds a new action on each call, passing this activity as its view.
        return new StudyCenterAction(this);
    }

    @Override
    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRvEduList() {
        return rvEduList;
    }

    @Override
    public Switch getSwitchWifi() {
        return switchWifi;
    }

    @Override
    public Switch getSwitchStudy() {
        return switchStudy;
    }

    @Override
    public TextView getViewToWifi() {
        return mViewToWifi;
    }

    @Override
    public TextView getViewSetting() {
        return mViewSetting;
    }
}
