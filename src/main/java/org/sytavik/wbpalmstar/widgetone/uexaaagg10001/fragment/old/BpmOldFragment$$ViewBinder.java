/*
 * Binds the seven views of the old pulse fragment by id after the base binder runs, and clears the
 * same seven fields in unbind. This binder attaches no click listeners; the fragment sets those
 * itself in onViewCreated. Every lookup is required, so the layout must contain all seven ids.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class BpmOldFragment$$ViewBinder<T extends BpmOldFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
    target.preDate = view;
    view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.nextDate = view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = view;
    view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tv_quality, "field 'tvQuality'");
    // start is bound even for devices without remote measurement, because the fragment hides it at
    // run time.
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvData = null;
    target.preDate = null;
    target.nextDate = null;
    target.tvDate = null;
    target.setting = null;
    target.tvQuality = null;
    target.start = null;
  }
}
