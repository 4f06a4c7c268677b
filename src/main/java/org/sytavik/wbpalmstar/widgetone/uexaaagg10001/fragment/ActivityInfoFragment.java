/*
 * Lists activities as a paged, vertically scrolling list with load-more. It reads its navigation
 * bean, host and optional preloaded JSON from the arguments. The first time it becomes visible, it
 * shows the preloaded JSON if there is any, otherwise it asks the action for page 1. The action's
 * reply comes back through setActivityInfo, which fills or extends the adapter, and that reply's
 * pull_up decides whether more pages can load. page is the state shared between the visibility
 * check, the load-more listener and setActivityInfo.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ActivityInfoAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.NewActivityAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ActivityInfoBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FindHomeBean;

/**
 * 发现活动
 */
public class ActivityInfoFragment extends BaseLazyFragment<ActivityInfoAction> {
    LinearLayout noData;
    RecyclerView rvActivitList;
    SmartRefreshLayout srlActivity;
    TextView tvNoMore;
    /**
     * Sent as the first argument of every activity request.
     */
    private String initType = "1";
    private NewActivityAdapter newActivityAdapter;
    private List<HomeDynamicBean.ResultBean.ActivityBean.ListBean> list;
    /**
     * The next page to request. It starts at 1 and goes up after each delivered page, so onVisible
     * only loads while nothing has arrived yet.
     */
    private int page = 1;
    private String link;
    private String data;

    /**
     * Only stores the host. setActivityInfo passes it to the adapter on the next delivery.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * mvp  action
     */
    @Override
    public ActivityInfoAction getAction() {
        return new ActivityInfoAction(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        //数据传递接口模式
        Bundle arguments = getArguments();
        // The three argument keys carry the navigation bean, the host and an optional JSON page.
        // Model and parameter are read from the bean.
        navBarBean = (FindHomeBean.ResultBean.NavBarBean) arguments.getSerializable("param");
        host = arguments.getString("param2");
        app_model = navBarBean.getApp_model();
        app_param = navBarBean.getApp_param();
        data = arguments.getString("param3");

        newActivityAdapter = new NewActivityAdapter(R.layout.new_activice_info_layout);
        rvActivitList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));

        rvActivitList.setAdapter(newActivityAdapter);
        // With no model set, the load-more spinner is stopped at once instead of sending a
        // request. Otherwise the current page is requested.
        srlActivity.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (app_model == null) {
                    srlActivity.finishLoadMore();
                    return;
                }
                mAction.getActivityInfo(initType, app_model, app_param, page);
            }
        });
        return view;
    }

    String app_model;
    FindHomeBean.ResultBean.NavBarBean navBarBean;
    String app_param;
    String host;

    //fragment 生命周期
    @Override
    public void onVisible() {
        super.onVisible();
        // Once page has gone past 1, later visibility changes do not reload.
        if (navBarBean != null && page == 1) {
            if (data != null) {
                // The preloaded JSON is parsed as a DataBean and treated like the first server
                // reply.
                setActivityInfo(new Gson().fromJson(data, ActivityInfoBean.ResultBean.DataBean.class));

            } else {
                mAction.getActivityInfo(initType, app_model, app_param, page);

            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setParment(String para) {
        this.app_param = para;
    }

    public void setModle(String modle) {
        this.app_model = modle;
    }

    /**
     * Stops the load-more spinner first, so it ends even when the reply adds nothing. The link is
     * given to the adapter before any rows are shown.
     */
    public void setActivityInfo(ActivityInfoBean.ResultBean.DataBean data) {
        srlActivity.finishLoadMore();
        link = data.getLink();
        newActivityAdapter.setLinkUrl(link);
        list = data.getList();
        if (host != null) {
            newActivityAdapter.setHost(host, true);
        }
        int pull_up = data.getPull_up();
        // On page 1 the list replaces the adapter's data. An empty list only shows the no-data
        // view and leaves the adapter as it was. Later pages are appended.
        if (page == 1) {
            if (list.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
                newActivityAdapter.setNewData(list);
            }
        } else {
            newActivityAdapter.addData(list);
        }

        // A pull_up of 0 means no further pages: load-more is turned off and the no-more footer is
        // shown. Any other value turns load-more back on.
        if (pull_up == 0) {
            srlActivity.setEnableLoadMore(false);
            tvNoMore.setVisibility(View.VISIBLE);
        } else {
            tvNoMore.setVisibility(View.GONE);
            srlActivity.setEnableLoadMore(true);
        }
        // For example, after the first reply page becomes 2, so the next load-more asks for page
        // 2.
        page++;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_info;

    }

}
