/*
 * Shows the devices the user has asked to bind as a swipe-to-refresh list inside a status layout
 * that switches between loading, empty and content views. On creation it shows loading and asks
 * its action for device status. The result comes back through updateUserDeviceInfo, which refills
 * the shared list, stops the refresh spinner and picks the empty or content view. The OK button
 * passes navigation to the host activity, which must implement IBindDeviceView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.UserDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnShowHideViewListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FlavorUtils;

public class BindDeviceStatusFragment extends BaseStatusFragment<IBindDeviceConstruct.IBindDeviceStatusAction> implements IBindDeviceConstruct.IBindDeviceStatusView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    // 状态布局，高度按宽度的 5/7 调整
    private View mLayoutContent;
    /**
     * The list handed to the adapter below. It is final and refilled in place, so the adapter
     * keeps seeing the same list; that is why updateUserDeviceInfo calls notifyDataSetChanged
     * after changing it.
     */
    private final List<UserDeviceInfo> DATAS = new ArrayList<>();

    public static IBindDeviceConstruct.IBindDeviceStatusView newInstance() {
        return new BindDeviceStatusFragment();
    }

    @Override
    public int getStatusParentId() {
        return R.id.content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_frag_bind_device_state2;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.login_bind_device_messages);
    }

    @Override
    public OnShowHideViewListener getOnShowHideViewListener() {
        return new OnShowHideViewListener() {
            @Override
            public void onShowView(View view, int id) {
                // Only view id 5 is customized: its retry button gets the no-bind-data text. Other
                // ids, and every hide, are left as the base layout draws them.
                switch (id) {
                    // 空数据视图
                    case 5:
                        TextView buttonTry = (TextView) view.findViewById(R.id.button_try);
                        if (buttonTry != null) {
                            buttonTry.setText(R.string.login_no_bind_data);
                        }
                        break;
                }
            }

            @Override
            public void onHideView(View view, int id) {

            }
        };
    }

    @Override
    public IBindDeviceConstruct.IBindDeviceStatusAction getAction() {
        return new BindDeviceStatusAction(this);
    }

    @Override
    protected void initViews(View findViewById) {
        super.initViews(findViewById);
        refreshLayout = (SwipeRefreshLayout) findViewById.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById.findViewById(R.id.recycler_view);
        mLayoutContent = findViewById.findViewById(R.id.content);
        // Runs after a layout pass and sets the height to five sevenths of the layout-params width
        // using integer division (width 700 gives 500; 703 gives 100*5 = 500). It then removes
        // itself so the resize happens only once. The removal method is chosen by SDK level
        // because removeOnGlobalLayoutListener exists only from Jelly Bean.
        mLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = mLayoutContent.getLayoutParams();
                layoutParams.height = layoutParams.width / 7 * 5;
                mLayoutContent.setLayoutParams(layoutParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mLayoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mLayoutContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        findViewById.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depending on the flavor flag check, the host is sent either to the add-device
                // screen with type 1 or to the device selection screen.
                if (FlavorUtils.isHuFuFlag(227)) {
                    getIBindDeviceView().toAddDeviceView((byte) 1);
                } else {
                    getIBindDeviceView().toBindDeviceSelectView();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Every row shows the device nickname, the did in parentheses and the same
        // waiting-for-check status text, whatever the device.
        recyclerView.setAdapter(new BaseQuickAdapter<UserDeviceInfo, BaseViewHolder>(R.layout.login_item_user_device_state, DATAS) {
            @Override
            protected void convert(BaseViewHolder helper, UserDeviceInfo item) {
                helper
                        .setText(R.id.label, item.nickname)
                        .setText(R.id.data, R.string.device_status_waiting_for_check)
                        .setText(R.id.tv_did, String.format(Locale.getDefault(), "(%1$s)", item.did));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends the same status request again; the spinner is stopped in
                // updateUserDeviceInfo.
                mAction.refreshDeviceStatus();
            }
        });
    }

    @Override
    public void findStatusAction() {
        // Sends the same status request as pull-to-refresh and the first load.
        mAction.refreshDeviceStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading is shown before the request so the list area stays covered until
        // updateUserDeviceInfo picks content or empty.
        getStatusLayoutManager().showLoading();
        mAction.refreshDeviceStatus();
    }

    @Override
    public IBindDeviceConstruct.IBindDeviceView getIBindDeviceView() {
        // Casts the host context, so the fragment must be attached to an activity implementing
        // IBindDeviceView, or this throws ClassCastException.
        return (IBindDeviceConstruct.IBindDeviceView) getContext();
    }

    @Override
    public void updateUserDeviceInfo(List<UserDeviceInfo> infos) {
        // A null list is treated like an empty one: DATAS ends up empty and the empty-data view is
        // shown.
        DATAS.clear();
        if (infos != null) {
            DATAS.addAll(infos);
        }
        refreshLayout.setRefreshing(false);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (DATAS.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
        }
    }
}
