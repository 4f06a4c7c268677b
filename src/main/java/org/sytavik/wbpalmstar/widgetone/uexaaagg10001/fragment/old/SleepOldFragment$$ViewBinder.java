/*
 * Binds the sleep screen's views to the fragment's fields after the base binder has done its own
 * binding, and clears the same fields on unbind. Each view is looked up by resource id in the
 * source; text views and the chart are also cast to their field types.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.ChartOldView;

public class SleepOldFragment$$ViewBinder<T extends SleepOldFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout lacks the
        // id, so a missing view shows up at bind time rather than as a later null field.
        view = (View) finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = (TextView) finder.castView(view, R.id.tv_data, "field 'tvData'");
        view = (View) finder.findRequiredView(source, R.id.chart_view, "field 'chartView'");
        target.chartView = (ChartOldView) finder.castView(view, R.id.chart_view, "field 'chartView'");
        // preDate, nextDate and setting are declared as plain View, so no castView step is needed
        // for them.
        target.preDate = (View) finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
        target.nextDate = (View) finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
        target.setting = (View) finder.findRequiredView(source, R.id.setting, "field 'setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
        target.tvQuality = (TextView) finder.castView(view, R.id.tv_quality, "field 'tvQuality'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field bound above stops the fragment from holding views after unbind; a
        // field added to bind needs a matching line here.
        super.unbind(target);
        target.tvData = null;
        target.chartView = null;
        target.preDate = null;
        target.nextDate = null;
        target.tvDate = null;
        target.setting = null;
        target.tvQuality = null;
    }
}
