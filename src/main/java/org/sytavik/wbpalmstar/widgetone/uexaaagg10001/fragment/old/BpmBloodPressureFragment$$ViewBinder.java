/*
 * Binds the blood pressure fragment's views by resource id after the base binder has run, and
 * wires two click handlers: the start view calls start() and the setting view calls
 * toHistoryView(). Every lookup uses findRequiredView, so the layout must contain all six ids.
 * unbind first runs the base unbind and then clears the view fields that bind set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class BpmBloodPressureFragment$$ViewBinder<T extends BpmBloodPressureFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_max_pressure, "field 'tvMaxPressure'");
    target.tvMaxPressure = finder.castView(view, R.id.tv_max_pressure, "field 'tvMaxPressure'");
    view = finder.findRequiredView(source, R.id.tv_min_pressure, "field 'tvMinPressure'");
    target.tvMinPressure = finder.castView(view, R.id.tv_min_pressure, "field 'tvMinPressure'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tv_quality, "field 'tvQuality'");
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'start'");
    target.start = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so one burst of taps sends one
    // start request rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start();
      }
    });
    // The setting view is looked up only to attach a listener and is never stored on the target,
    // which is why unbind does not clear it.
    view = finder.findRequiredView(source, R.id.setting, "method 'toHistoryView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toHistoryView();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvMaxPressure = null;
    target.tvMinPressure = null;
    target.tvData = null;
    target.tvQuality = null;
    target.start = null;
  }
}
