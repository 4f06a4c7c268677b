/*
 * Generated ButterKnife binder for the circle dynamic list fragment. bind lets the base binder
 * attach its views first, then stores the required list view in rcyCircleList and routes taps on
 * the release button to the fragment's onClick; unbind clears that field after the base unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class CircleDynamicListFragment$$ViewBinder<T extends CircleDynamicListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws when the id is missing and puts the given field description in
        // the error, so the fragment's layout must contain this view.
        view = finder.findRequiredView(source, R.id.rcy_circle_list, "field 'rcyCircleList'");
        //noinspection ConstantConditions
        target.rcyCircleList = finder.castView(view, R.id.rcy_circle_list, "field 'rcyCircleList'");
        view = finder.findRequiredView(source, R.id.iv_release_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the field is cleared here; the click listener set in bind is not removed from the
        // button.
        target.rcyCircleList = null;
    }
}
