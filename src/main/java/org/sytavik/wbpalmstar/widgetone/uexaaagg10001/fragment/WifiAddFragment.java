/*
 * Lets the user pick a scanned Wi-Fi network for the current device, give it a display name and an
 * optional password, and send that setting. Scanning runs through showSearchWifiUI on view
 * creation, on retry and on pull-to-refresh. Results arrive asynchronously in
 * onSearchWifiListCallback, which refills mWifiList, the same list the adapter renders. Tapping a
 * row stores it in mCurrentWifi and copies its ssid into the SSID field, and a shared text watcher
 * enables the OK button only for valid input. OK calls setWifi, and onAddWifiSuccess pops this
 * fragment and refreshes WifiActivity.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.Wifi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WifiAddAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnShowHideViewListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiAddConstruct;

public class WifiAddFragment extends BaseStatusFragment<IWifiAddConstruct.IWifiAddAction> implements
        IWifiAddConstruct.IWifiAddView {
    private SwipeToLoadLayout mRefreshLayout;
    private BaseQuickAdapter<Wifi, BaseViewHolder> mAdapter;
    /**
     * Backing list handed to mAdapter. It is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same instance.
     */
    private final List<Wifi> mWifiList = new ArrayList<>();
    /**
     * Row the user tapped. convert compares it by identity, and it is reset to null whenever a new
     * scan result arrives.
     */
    private Wifi mCurrentWifi;
    private EditText mEtSsid;
    private EditText mEtName;
    private EditText mEtPassword;
    private View mBtnOk;
    /**
     * Set true when a scan request is sent and false when its result arrives. The empty view reads
     * it to choose the scan button text.
     */
    private boolean mLoading;

    @Override
    public IWifiAddConstruct.IWifiAddAction getAction() {
        return new WifiAddAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_wifi_add;
    }

    @Override
    public OnShowHideViewListener getOnShowHideViewListener() {
        return new OnShowHideViewListener() {
            @Override
            public void onShowView(View contentView, int viewStatus) {
                // 1: loading view, 5: empty view
                if (viewStatus == 1) {
                    // Loading and empty states share one layout (see getLoadingView and
                    // getEmptyDataView), so both branches find btn_scan. During loading it is
                    // disabled, which blocks retry taps until the state changes.
                    ImageView ivLoading = (ImageView) contentView.findViewById(R.id.center);
                    TextView tv = (TextView) contentView.findViewById(R.id.btn_scan);
                    tv.setText(R.string.deviceWifiSearching);
                    tv.setEnabled(false);
                    Drawable loadingDrawable = ivLoading.getDrawable();
                    if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) loadingDrawable).start();
                    }

                } else if (viewStatus == 5) {
                    TextView tv = (TextView) contentView.findViewById(R.id.btn_scan);
                    if (mLoading) {
                        tv.setText(R.string.deviceWifiSearch);
                    } else {
                        tv.setText(R.string.deviceWifiReSearch);
                    }
                    tv.setEnabled(true);
                }
            }

            @Override
            public void onHideView(View contentView, int viewStatus) {
                // Stops the spinner animation that onShowView started, once the loading state is
                // left.
                if (viewStatus == 1) {
                    ImageView ivLoading = (ImageView) contentView.findViewById(R.id.center);
                    Drawable loadingDrawable = ivLoading.getDrawable();
                    if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) loadingDrawable;
                        if (anim.isRunning()) {
                            anim.stop();
                        }
                    }
                }
            }
        };
    }

    @Override
    public OnRetryListener getOnRetryListener() {
        return new OnRetryListener() {
            @Override
            public void onRetry() {
                showSearchWifiUI();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSearchWifiUI();
    }

    /**
     * The full-screen loading state is shown only when nothing is listed yet. When rows are
     * present, the refresh layout's own indicator is the only progress shown.
     */
    private void showSearchWifiUI() {
        if (mWifiList.isEmpty()) {
            getStatusLayoutManager().showLoading();
        }
        mAction.searchWifiList(getApp().getCurrentDevice());
        mLoading = true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        mEtSsid = (EditText) view.findViewById(R.id.et_ssid);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        mEtPassword = (EditText) view.findViewById(R.id.et_password);
        // One watcher is shared by all three fields and re-checks the whole form on every edit.
        // The OK state therefore depends only on the current content of the fields, not on which
        // field changed.
        BaseTextWatcher btw = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String ssid = mEtSsid.getText().toString();
                String pwd = mEtPassword.getText().toString();
                String wifiName = mEtName.getText().toString();

                boolean enable = true;
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(wifiName)) {
                    enable = false;
                } else if (!TextUtils.isEmpty(pwd) && (pwd.length() < 8 || pwd.length() > 64)) {
                    enable = false;
                }
                mBtnOk.setEnabled(enable);
            }
        };
        mEtName.addTextChangedListener(btw);
        mEtSsid.addTextChangedListener(btw);
        mEtPassword.addTextChangedListener(btw);
        mBtnOk = view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wifiName = mEtName.getText().toString();
                // Typing an SSID by hand does not set mCurrentWifi, so a row must have been tapped
                // in the list before OK proceeds.
                if (mCurrentWifi == null || TextUtils.isEmpty(wifiName)) {
                    showShortMessage(R.string.no_empty);
                    return;
                }
                // wifi显示名称必须 <= 8
                wifiName = mEtName.getText().toString();
                byte[] bytes;
                try {
                    // Length is measured in GBK bytes, where ASCII characters take one byte and
                    // Chinese characters take two. So 'Office12' (8 bytes) passes, while five
                    // Chinese characters (10 bytes) fail.
                    bytes = wifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    mEtName.setError(getString(R.string.chat_text_format_error));
                    return;
                }
                if (bytes.length > 8 || bytes.length == 0) {
                    mEtName.setError(getString(R.string.deviceWifiNameTip));
                    return;
                }
                String wifiPass = mEtPassword.getText().toString();
                // Shows a progress message, then hands the selected network, the checked name and
                // the raw password to the action.
                showLoadingMsg();
                mAction.setWifi(getApp().getCurrentDevice(), mCurrentWifi, wifiName, wifiPass);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        mAdapter = new BaseQuickAdapter<Wifi, BaseViewHolder>(R.layout.device_item_wifi_add, mWifiList) {
            @Override
            protected void convert(BaseViewHolder holder, Wifi item) {
                // Identity comparison: only the exact object taken from mWifiList on tap shows the
                // icon. After a rescan nothing is marked until the user taps again.
                if (mCurrentWifi == item) {
                    holder.setVisible(R.id.icon, true);
                } else {
                    holder.setVisible(R.id.icon, false);
                }
                holder.setText(R.id.label, item.ssid);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position outside the current list.
                if (position < 0 || position >= mWifiList.size()) {
                    return;
                }
                mCurrentWifi = mWifiList.get(position);
                // A full rebind removes the icon from the previously marked row and adds it to the
                // new one. Setting the SSID text also fires the watcher, which re-checks the OK
                // button.
                mAdapter.notifyDataSetChanged();
                mEtSsid.setText(mCurrentWifi.ssid);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                showSearchWifiUI();
            }
        });
    }

    @Override
    public void onSearchWifiListCallback(List<Wifi> wifiList) {
        // Selection is dropped before the list is replaced, because the old object would no longer
        // be in mWifiList.
        mCurrentWifi = null;
        mWifiList.clear();
        mLoading = false;
        // Ends a pull-to-refresh if this scan came from one.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A null or empty result still notifies the adapter so the cleared list is drawn. It then
        // shows the empty view, whose scan button starts a rescan.
        if (wifiList == null || wifiList.isEmpty()) {
            mAdapter.notifyDataSetChanged();
            getStatusLayoutManager().showEmptyData();
            return;
        }
        mWifiList.addAll(wifiList);
        mAdapter.notifyDataSetChanged();
        getStatusLayoutManager().showContent();
    }

    @Override
    public void onAddWifiSuccess() {
        // Leaves this screen, then asks the host to update its UI if the host is a WifiActivity.
        getFragmentManager().popBackStack();
        if (getActivity() != null && getActivity() instanceof WifiActivity) {
            ((WifiActivity) getActivity()).updateUI(true);
        }
    }

    @Override
    public int getEmptyDataView() {
        return R.layout.device_empty_wifi_add;
    }

    @Override
    public int getRetryViewId() {
        return R.id.btn_scan;
    }

    @Override
    public int getLoadingView() {
        // Same layout as the empty view, which is why onShowView finds btn_scan in both states.
        return R.layout.device_empty_wifi_add;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    public int getTitleRes() {
        return R.string.deviceAddWifiNew;
    }
}
