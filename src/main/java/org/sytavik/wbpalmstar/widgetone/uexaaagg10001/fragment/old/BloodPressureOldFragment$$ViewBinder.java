/*
 * Binds the old-style blood pressure screen's two reading labels, the date row, and the history
 * and start buttons from the layout once the base binder has run, and nulls the same seven fields
 * on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class BloodPressureOldFragment$$ViewBinder<T extends BloodPressureOldFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // The reading labels come from the max and min pressure ids and are cast to TextView; the
        // id and field name are repeated so a failed lookup or cast can report them.
        target.tvMaxData = finder.castView((View) finder.findRequiredView(source, R.id.tv_max_pressure, "field 'tvMaxData'"), R.id.tv_max_pressure, "field 'tvMaxData'");
        target.tvMinData = finder.castView((View) finder.findRequiredView(source, R.id.tv_min_pressure, "field 'tvMinData'"), R.id.tv_min_pressure, "field 'tvMinData'");
        target.preDate = (View) finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
        target.nextDate = (View) finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
        target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.setting = (View) finder.findRequiredView(source, R.id.setting, "field 'setting'");
        target.start = (View) finder.findRequiredView(source, R.id.start, "field 'start'");
    }

    /**
     * Base fields are cleared first, then this screen's.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.tvMaxData = null;
        target.tvMinData = null;
        target.preDate = null;
        target.nextDate = null;
        target.tvDate = null;
        target.setting = null;
        target.start = null;
    }
}
