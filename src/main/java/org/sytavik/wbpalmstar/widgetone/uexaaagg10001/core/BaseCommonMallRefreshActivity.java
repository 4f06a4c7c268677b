/*
 * Base activity for paged list screens built on SmartRefreshLayout. baseInitView looks up the
 * refresh container, list, header divider, rectangle, empty-state view and "no more" text from
 * activity_base_common_mall_refresh, and turns off over-scroll bounce. The ICommonRefreshMallView
 * getters hand these views to callers, and the toggles show or hide the end-of-list and empty
 * states. baseInitView must run before any getter or toggle, because until then every field is
 * null and the toggles throw NullPointerException.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshMallView;

/**
 * 公共的下拉刷新
 */

public class BaseCommonMallRefreshActivity<T extends IBaseAction> extends BaseActivity<T> implements ICommonRefreshMallView {

    SmartRefreshLayout refreshLayout;


    RecyclerView recyclerView;

    private RelativeLayout baseRelative;

    private View line;

    private View rectangle;

    View noData;

    private View tvNoMoreDate;//'没有更多了'文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void baseInitView() {
        super.baseInitView();
        refreshLayout = findViewById(R.id.base_refresh);
        recyclerView = findViewById(R.id.base_recycle);
        baseRelative = findViewById(R.id.rl_base_layout);
        // Turns off the elastic bounce when the list is flung past its top or bottom edge, so only
        // real pull gestures move the content.
        refreshLayout.setEnableOverScrollBounce(false);
        line = findViewById(R.id.v_line1);
        noData = findViewById(R.id.no_data);
        rectangle = findViewById(R.id.v_rectangle);
        tvNoMoreDate = findViewById(R.id.tv_no_more);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getLine() {
        return line;
    }

    @Override
    public RelativeLayout getBaseRelative() {
        return baseRelative;
    }

    /**
     * Replaces only the reference; the view inflated from the layout stays where it is, and
     * getLine returns the new view from then on.
     */
    public void setLine(View line) {
        this.line = line;
    }

    @Override
    public View getRectangle() {
        return rectangle;
    }

    public void setRectangle(View rectangle) {
        this.rectangle = rectangle;
    }

    /**
     * Shows or hides the '没有更多了' text only; load-more stays enabled, unlike setIsPull(0).
     */
    @Override
    public void setNoMoreDate(boolean isNoMoreData) {
        if (isNoMoreData) {
            tvNoMoreDate.setVisibility(View.VISIBLE);
        } else {
            tvNoMoreDate.setVisibility(View.GONE);
        }
    }

    /**
     * Only switches between VISIBLE and GONE, so a hidden empty-state view takes no layout space.
     */
    @Override
    public void setNoDataShow(boolean isShow) {
        if (isShow) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public View getNoData() {
        return noData;
    }

    /**
     * After this call, setNoDataShow toggles the replacement view instead of the one found in
     * baseInitView.
     */
    public void setNoData(View noData) {
        this.noData = noData;
    }

    @Override
    public View getTvNoMoreDate() {
        return tvNoMoreDate;
    }

    public void setTvNoMoreDate(View tvNoMoreDate) {
        this.tvNoMoreDate = tvNoMoreDate;
    }

    /**
     * Only 0 has an effect: it disables load-more and shows the "no more" text. Any other value,
     * such as setIsPull(1), leaves both unchanged, so re-enabling load-more has to go through
     * getRefreshLayout().
     */
    @Override
    public void setIsPull(int isPull) {
        //没有更多了的文字
        if (isPull==0){
            refreshLayout.setEnableLoadMore(false);
            tvNoMoreDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_common_mall_refresh;
    }

}
