/*
 * Binds the alarm row's views into the four fields of an AlarmClockAdapter.HoldView, and unbind
 * clears those fields again. Each view is looked up by id with findRequiredView, so a layout
 * missing any of the ids fails at bind time.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AlarmClockAdapter$HoldView$$ViewBinder<T extends AlarmClockAdapter.HoldView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.value, "field 'tvValue'"), R.id.value, "field 'tvValue'");
    target.tvWeeks = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.weeks, "field 'tvWeeks'"), R.id.weeks, "field 'tvWeeks'");
    target.cbSwitch = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.switch_compat, "field 'cbSwitch'"), R.id.switch_compat, "field 'cbSwitch'");
    // The icon is kept as a plain View with no cast, so any widget type can sit under R.id.icon.
    target.icon = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  /**
   * Setting the fields to null releases the views held by a holder once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvValue = null;
    target.tvWeeks = null;
    target.cbSwitch = null;
    target.icon = null;
  }
}
