/*
 * Binds the step-count screen's six views onto a StepOldFragment after the base binder has run,
 * and clears the same six fields on unbind so the fragment drops its view references.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class StepOldFragment$$ViewBinder<T extends StepOldFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds its own fields first, so base-class views are set before the
        // fragment's fields.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
        view = finder.findRequiredView(source, R.id.chart_view, "field 'chartView'");
        target.chartView = finder.castView(view, R.id.chart_view, "field 'chartView'");
        view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
        // The date arrows and the settings entry are plain View fields, so no cast is needed for
        // them.
        target.preDate = view;
        view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
        target.nextDate = view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
        target.setting = view;
    }

    @Override
    public void unbind(T target) {
        // The base fields are released first, then the six fields this binder set in bind.
        super.unbind(target);
        target.tvData = null;
        target.chartView = null;
        target.preDate = null;
        target.nextDate = null;
        target.tvDate = null;
        target.setting = null;
    }
}
