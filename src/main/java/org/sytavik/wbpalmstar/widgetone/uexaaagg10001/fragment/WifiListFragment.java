/*
 * Shows the Wi-Fi networks already set on the current device and lets the user check which one the
 * device is connected to, delete an entry by long press, and request adding a new one. The saved
 * list is requested on view creation, retry, pull-to-refresh and each time the fragment becomes
 * visible. Results arrive in onWifiAlreadSetListCallback, which refills mWifiList in place for the
 * adapter. The connection check swaps the scan button for a progress bar until
 * onCheckingConnectedWifiCallback stores the connected network in mCurrentWifi, whose bssid
 * decides which row is highlighted.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.Wifi;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WifiListAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiListConstruct;

public class WifiListFragment extends BaseStatusFragment<IWifiListConstruct.IWifiListAction> implements
        IWifiListConstruct.IWifiListView {
    private SwipeToLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<Wifi, BaseViewHolder> mAdapter;
    /**
     * Backing list passed to the adapter. Updates clear, refill or remove from it in place.
     */
    private final List<Wifi> mWifiList = new ArrayList<>();
    /**
     * Network reported by the last connection check. It may be null and is matched to rows by
     * bssid.
     */
    private Wifi mCurrentWifi;
    private TextView mTvLoading;
    private ContentLoadingProgressBar mIvLoading;
    private View mLoadingLayout;
    private View mChecking;

    @Override
    public OnRetryListener getOnRetryListener() {
        return new OnRetryListener() {
            @Override
            public void onRetry() {
                getStatusLayoutManager().showLoading();
                loadWifiList();
            }
        };
    }

    @Override
    public IWifiListConstruct.IWifiListAction getAction() {
        return new WifiListAction2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_wifi_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        mRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.refresh_layout);
        mIvLoading = (ContentLoadingProgressBar) view.findViewById(R.id.iv_loading);
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        mChecking = view.findViewById(R.id.tv_checking);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once 10 or more networks are saved. With 9 or fewer, the
                // request goes to the host through the interaction listener.
                if (mWifiList.size() < 10) {
                    mListener.onFragmentInteraction("SGTC", WifiListFragment.class.getName(), null);
                } else {
                    showShortMessage(R.string.deviceWifiSizeMustSmallThan10);
                }
            }
        });
        mTvLoading = (TextView) view.findViewById(R.id.btn_scan);
        mTvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the loading area and replaces the scan label with the progress bar and
                // checking text while the check runs. onCheckingConnectedWifiCallback undoes each
                // of these five changes.
                mLoadingLayout.setEnabled(false);
                mIvLoading.show();
                mTvLoading.setVisibility(View.GONE);
                mChecking.setVisibility(View.VISIBLE);
                mIvLoading.setVisibility(View.VISIBLE);
                mAction.checkingConnectedWifi(getApp().getCurrentDevice());
            }
        });
        // Puts the status layout in its content state during view setup.
        getStatusLayoutManager().showContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getStatusLayoutManager().showLoading();
        loadWifiList();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWifiList();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<Wifi, BaseViewHolder>(R.layout.device_item_wifi_2, mWifiList) {
            @Override
            protected void convert(BaseViewHolder holder, Wifi item) {
                holder.setText(R.id.label, item.name);
                holder.setText(R.id.tv_ssid, item.ssid);
                holder.setText(R.id.tv_pass, item.password);
                // Highlighting uses bssid equality, because mCurrentWifi comes from a separate
                // check and may not be one of the list's objects. A null current network or a null
                // bssid leaves every row in the plain, unselected state.
                if (mCurrentWifi == null || mCurrentWifi.bssid == null || !mCurrentWifi.bssid.equals(item.bssid)) {
                    holder.setTextColor(R.id.label, ResourcesCompat.getColor(getResources(), R.color.textHintColor, getContext().getTheme()));
                    holder.setVisible(R.id.tv_status, true);
                    holder.setVisible(R.id.iv_status, false);
                    holder.setSelected(R.id.item, false);
                } else {
                    holder.setTextColor(R.id.label, ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getContext().getTheme()));
                    holder.setVisible(R.id.tv_status, false);
                    holder.setVisible(R.id.iv_status, true);
                    holder.setSelected(R.id.item, true);
                }
            }
        };
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false for an out-of-range position leaves the long press unconsumed.
                // Returning true marks it handled after the delete dialog opens.
                if (position < 0 || position >= mWifiList.size()) {
                    return false;
                }
                Wifi wifi = mWifiList.get(position);
                showDeleteUI(wifi);
                return true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("-----------wifi列表页面可见--------------");
        // mRefreshLayout is assigned in initViews, so this skips the reload when the fragment
        // becomes visible before its views exist.
        if (mRefreshLayout != null) {
            mAction.loadWifiAlreadySet(getApp().getCurrentDevice());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("-----------onHiddenChanged--------------" + hidden);
    }

    public void loadWifiList() {
        mAction.loadWifiAlreadySet(getApp().getCurrentDevice());
    }

    @Override
    public void onWifiAlreadSetListCallback(List<Wifi> infoList) {
        // Stops a pull-to-refresh whether or not the result has rows.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // On a null or empty result the empty view is shown and mWifiList is left as it was.
        if (infoList == null || infoList.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
            mWifiList.clear();
            mWifiList.addAll(infoList);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckingConnectedWifiCallback(Wifi wifi) {
        mLoadingLayout.setEnabled(true);
        mIvLoading.hide();
        mTvLoading.setVisibility(View.VISIBLE);
        mChecking.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.GONE);
        // A null wifi here clears the highlight, since convert then renders every row unselected.
        mCurrentWifi = wifi;
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNoCurrentConnectWifi() {
        // With setCancelable(false), the OK button, which has no handler of its own, is the way to
        // close this dialog.
        new AlertDialog(getContext()).builder()
                .setMsg(R.string.deviceNoWifiConnectedCurrentTip)
                .setTitle(getString(R.string.deviceNoWifiConnectedCurrent))
                .setCancelable(false)
                .setSingleLine(false)
                .setPositiveButton(R.string.ok_1, null).show();
    }

    @Override
    public void onWifiDeletedCallback(Wifi wifi) {
        // Null means nothing was deleted, so the list is left untouched.
        if (wifi == null) {
            return;
        }
        // Removes the reported entry using List.remove's equals test. It then shows the empty view
        // if that was the last entry.
        mWifiList.remove(wifi);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        if (mWifiList.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        }
    }

    private void showDeleteUI(final Wifi wifi) {
        new AlertDialog(getContext()).builder()
                .setSingleLine(false)
                .setMsg(R.string.deviceWifiDelete)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a progress message and asks the action to delete this entry. The
                        // list itself changes in onWifiDeletedCallback.
                        showLoadingMsg();
                        mAction.deleteWifiAction(wifi, getApp().getCurrentDevice());
                    }
                }).setSingleLine(false).setNegativeButton(null).setTitle(getString(R.string.deviceWifiDeleteTitle)).show();
    }

    @Override
    public int getEmptyDataView() {
        return R.layout.device_layout_empty_wifi_list;
    }

    @Override
    public int getRetryViewId() {
        // A tap on R.id.center in the empty view runs the retry listener, which shows loading and
        // reloads the list.
        return R.id.center;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    public int getTitleRes() {
        return R.string.device_wifi_settings;
    }
}
