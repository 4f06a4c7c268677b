/*
 * Binds the address-picker screen's views from the layout into the target activity's fields,
 * casting each one whose field type is narrower than View. It routes clicks on three views to the
 * activity's single onClick method. bind must finish before the activity touches these fields.
 * unbind clears the fields again, but not the click listeners.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AddDynamicAddressActivity$$ViewBinder<T extends AddDynamicAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is absent,
        // so every id listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress'");
        target.rvAddress = (RecyclerView) finder.castView(view, R.id.rv_address, "field 'rvAddress'");
        view = finder.findRequiredView(source, R.id.et_tag_name, "field 'etTagName'");
        target.etTagName = (EditText) finder.castView(view, R.id.et_tag_name, "field 'etTagName'");
        view = finder.findRequiredView(source, R.id.srl_address, "field 'srlAddress'");
        target.srlAddress = (SmartRefreshLayout) finder.castView(view, R.id.srl_address, "field 'srlAddress'");
        view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
        target.tvUserAddress = (TextView) finder.castView(view, R.id.tv_user_address, "field 'tvUserAddress'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = view;
        view = finder.findRequiredView(source, R.id.ll_user_address, "field 'llUserAddress'");
        target.llUserAddress = view;
        view = finder.findRequiredView(source, R.id.tv_no_address, "field 'tvNoAddress'");
        target.tvNoAddress = view;
        view = finder.findRequiredView(source, R.id.tv_no_show, "field 'tvNoShow' and method 'onClick'");
        target.tvNoShow = view;
        // A debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap on tv_no_show cannot finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vline, "field 'VLine'");
        target.VLine = view;
        view = finder.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
        target.ivClearInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        // iv_close is bound only for its click and has no field, which is why unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.rvAddress = null;
        target.etTagName = null;
        target.srlAddress = null;
        target.tvUserAddress = null;
        target.llTitle = null;
        target.tvCancel = null;
        target.llUserAddress = null;
        target.tvNoAddress = null;
        target.tvNoShow = null;
        target.VLine = null;
        target.ivClearInput = null;
    }
}
