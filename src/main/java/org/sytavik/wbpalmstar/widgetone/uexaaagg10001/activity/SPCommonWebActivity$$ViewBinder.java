/*
 * Binds the activity's title, back and close views to its fields once the layout is inflated.
 * Clicks on the back, close and refresh views go to the activity's single onClick handler, and
 * unbind clears the three view fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SPCommonWebActivity$$ViewBinder<T extends SPCommonWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so every id
        // bound here must exist in the inflated view tree.
        view = finder.findRequiredView(source, R.id.wb_title, "field 'wbTitle'");
        target.wbTitle = finder.castView(view, R.id.wb_title, "field 'wbTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // All three listeners forward to the same target.onClick, which tells the views apart by
        // their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.close_webView, "field 'closeWebView' and method 'onClick'");
        target.closeWebView = finder.castView(view, R.id.close_webView, "field 'closeWebView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The refresh view gets a click listener but no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.refresh_html, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    public void unbind(T target) {
        target.wbTitle = null;
        target.ivBack = null;
        target.closeWebView = null;
    }
}
