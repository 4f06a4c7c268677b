/*
 * Binds the four date-navigation views of BpmHistoryActivity from a layout source into its fields,
 * and clears them on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BpmHistoryActivity$$ViewBinder<T extends BpmHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks each view up by id; the description string names the target field in the error
   * findRequiredView raises when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_date_pick, "field 'layoutDatePick'");
    target.layoutDatePick = view;
    view = (View) finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
    target.preDate = view;
    view = (View) finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.nextDate = view;
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    // Only tvDate needs castView, because it is typed TextView while the other three fields are
    // plain View.
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  /**
   * Nulls every field bound above, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.layoutDatePick = null;
    target.preDate = null;
    target.nextDate = null;
    target.tvDate = null;
  }
}
