package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnShowHideViewListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.StatusLayoutManager;

/**
 * A screen whose content can give way to loading, empty, error and network-error layouts.
 */
public interface IBaseStatusLayoutFragment extends IBaseFragment {

    StatusLayoutManager getStatusLayoutManager();

    int getLoadingView();

    int getEmptyDataView();

    int getErrorLayout();

    int getNetWorkErrorView();

    int getRetryViewId();

    OnShowHideViewListener getOnShowHideViewListener();

    OnRetryListener getOnRetryListener();
}
