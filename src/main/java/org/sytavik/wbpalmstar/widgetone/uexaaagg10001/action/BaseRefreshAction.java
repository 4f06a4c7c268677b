/*
 * Base for actions with refresh and load-more, giving empty onRefresh and onLoadMore so that
 * subclasses override only what they need.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public abstract class BaseRefreshAction<T extends IBaseView> extends BaseAction<T> implements IBaseRefreshAction {

    public BaseRefreshAction(T mView) {
        super(mView);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
