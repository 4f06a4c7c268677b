/*
 * Applies the same status-layout wrapping as the fragment variant to an activity. After
 * super.onCreate, the container named by getStatusParentId has its single child moved into a
 * StatusLayoutManager whose root takes the child's place. The layout ids, retry button id and
 * listeners come from the overridable hooks below, and -1 as the parent id turns the wrapping off.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnShowHideViewListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.StatusLayoutManager;

public abstract class BaseStatusLayoutActivity<T extends IBaseAction> extends BaseActivity<T> implements IBaseStatusLayoutActivity {

    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the container must already be in the activity's content
        // view by then for findViewById to find it.
        if (getStatusParentId() != -1) {
            ViewGroup parentView = (ViewGroup) findViewById(getStatusParentId());
            // A container with zero or several children throws, since only a single child can
            // serve as the content view.
            if (1 == parentView.getChildCount()){
                View contentView = parentView.getChildAt(0);
                // The child must be removed before the manager is built, because a view that has a
                // parent cannot be added to another.
                parentView.removeViewAt(0);

                StatusLayoutManager.Builder builder = StatusLayoutManager.newBuilder(this)
                        .contentView(contentView)
                        .emptyDataView(getEmptyDataView())
                        .errorView(getErrorLayout())
                        .loadingView(getLoadingView())
                        .netWorkErrorView(getNetWorkErrorView())
                        .retryViewId(getRetryViewId())
                        .onShowHideViewListener(getOnShowHideViewListener())
                        .onRetryListener(getOnRetryListener());

                statusLayoutManager = builder.build();

                View statusRootView = statusLayoutManager.getRootLayout();

                parentView.addView(statusRootView, 0);
            } else {
                throw new RuntimeException("-----StatusView子控件有且只能有一个-----");
            }
        }
    }

    @Override
    public StatusLayoutManager getStatusLayoutManager() {
        // Null when the wrapping is off or before onCreate has built it.
        return statusLayoutManager;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    /**
     * 头部状态布局的父包裹id.
     * @return
     */
    public int getStatusParentId(){
        // The default -1 disables the wrapping; a subclass returns a container id to enable it.
        return -1;
    }

    @Override
    public int getLoadingView() {
        return R.layout.activity_loading;
    }

    @Override
    public int getEmptyDataView() {
        return R.layout.activity_emptydata;
    }

    @Override
    public int getErrorLayout() {
        return R.layout.activity_error;
    }

    @Override
    public int getNetWorkErrorView() {
        return R.layout.activity_networkerror;
    }

    @Override
    public int getRetryViewId() {
        return R.id.button_try;
    }

    @Override
    public OnShowHideViewListener getOnShowHideViewListener() {
        return null;
    }

    @Override
    public OnRetryListener getOnRetryListener() {
        return null;
    }
}
