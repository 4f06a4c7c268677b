/*
 * Article screen contract with a RecyclerView getter and a refreshUi callback; it extends no base
 * view interface.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ActicleBean;

public interface IArticleView {
    RecyclerView getArticleRecycle();

    void refreshUi(ActicleBean.ResultBean.DataBean data, String state);
}
