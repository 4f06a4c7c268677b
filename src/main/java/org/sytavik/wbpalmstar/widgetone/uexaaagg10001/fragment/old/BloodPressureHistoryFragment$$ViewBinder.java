/*
 * Binds the history fragment's date-navigation views and its no-data tip from the inflated layout
 * once the base binder has run, and clears the same five fields on unbind. Both bind and unbind
 * call super first, so the base fields are handled before this screen's.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class BloodPressureHistoryFragment$$ViewBinder<T extends BloodPressureHistoryFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.layoutDatePick = (View) finder.findRequiredView(source, R.id.layout_date_pick, "field 'layoutDatePick'");
        target.preDate = (View) finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
        target.nextDate = (View) finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
        // tvDate is cast to the field's TextView type, and the id and field name are passed again
        // so a failed cast can name them.
        target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tip = (View) finder.findRequiredView(source, R.id.no_data, "field 'tip'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.layoutDatePick = null;
        target.preDate = null;
        target.nextDate = null;
        target.tvDate = null;
        target.tip = null;
    }
}
