/*
 * Hosts the phone-book list for the current device. It chooses the contact capacity from the
 * device's configuration, shows it in a tip, and finds the list, refresh layout and add button. It
 * then hands them to PhoneBookAction through setUp.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class PhoneBookActivity extends BaseStatusLayoutActivity<IPhoneBookConstruct.IPhoneBookAction> implements IPhoneBookConstruct.IPhoneBookView {
    private int mCount;
    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mRefreshLayout;
    private View mBtnOk;

    @Override
    public String getTitleString() {
        return getString(R.string.phone_book);
    }

    @Override
    public int getEmptyDataView() {
        return R.layout.empty_phone_book;
    }

    @Override
    public IPhoneBookConstruct.IPhoneBookAction getAction() {
        return new PhoneBookAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_phone_book;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Device device = getApp().getCurrentDevice();
        // Capacity is checked from largest to smallest: TelBookX gives 30, otherwise TelBook15
        // gives 15, and any other device gets 10.
        if (DeviceConfigUtils.hasTelBookX(device)) {
            // 高配版,30个
            mCount = 30;
        } else if (DeviceConfigUtils.hasTelBook15(device)) {
            // 15个联系人
            mCount = 15;
        } else {
            // 10个联系人
            mCount = 10;
        }

        TextView tv = (TextView) findViewById(R.id.tv_tip1);
        // The tip text is formatted with the chosen capacity.
        tv.setText(getString(R.string.phone_book_tip1_format, mCount));

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);
        mBtnOk = findViewById(com.lanlerio.map.R.id.btn_ok);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUp reads mRecyclerView, mRefreshLayout and mCount, so it relies on initViews having
        // filled them before this call.
        mAction.setUp(mRecyclerView, mRefreshLayout, mCount);
    }

    @Override
    public int getRoleDrawable(String relationship) {
        // The same icon is returned for any input.
        return R.drawable.phone_book_icon_role_other;
    }

    @Override
    public View getBtnOk() {
        return mBtnOk;
    }
}
