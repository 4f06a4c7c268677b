/*
 * Shows report options as rows of text taken from each ConfigBean's value. It registers
 * ll_report_config as a clickable child, so taps on it reach the BaseQuickAdapter child-click
 * listener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;

public class ReportAdapter extends BaseQuickAdapter<ReportConfigBean.ResultBean.ConfigBean,BaseViewHolder> {
    public ReportAdapter(int layoutResId) {
        // The caller chooses the row layout, which must contain tv_name and ll_report_config.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportConfigBean.ResultBean.ConfigBean item) {
        helper.setText(R.id.tv_name, item.getValue());
        // Registers the child view so its clicks are delivered through the adapter's item-child
        // click callback.
        helper.addOnClickListener(R.id.ll_report_config);
    }
}
