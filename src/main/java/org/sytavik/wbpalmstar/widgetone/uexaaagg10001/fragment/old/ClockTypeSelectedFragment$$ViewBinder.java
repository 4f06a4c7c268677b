/*
 * Binds the dialog's views to the fields of a ClockTypeSelectedFragment and clears them again.
 * bind looks up each required view by its id in the source and stores it in the matching target
 * field. unbind sets every one of those fields back to null. The fragment's onCreateView passes
 * itself and its inflated view to ButterKnife.bind, so every field is filled before any of them is
 * used there.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ClockTypeSelectedFragment$$ViewBinder<T extends ClockTypeSelectedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so if the layout lacks any id, ButterKnife fails with the
   * quoted field description. Otherwise the view is cast to the field's declared type, either
   * RadioButton, RadioGroup or CheckBox.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.once, "field 'once'");
    target.once = finder.castView(view, R.id.once, "field 'once'");
    view = finder.findRequiredView(source, R.id.daily, "field 'daily'");
    target.daily = finder.castView(view, R.id.daily, "field 'daily'");
    view = finder.findRequiredView(source, R.id.diy, "field 'diy'");
    target.diy = finder.castView(view, R.id.diy, "field 'diy'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.monday, "field 'monday'");
    target.monday = finder.castView(view, R.id.monday, "field 'monday'");
    view = finder.findRequiredView(source, R.id.tuesday, "field 'tuesday'");
    target.tuesday = finder.castView(view, R.id.tuesday, "field 'tuesday'");
    view = finder.findRequiredView(source, R.id.wednesday, "field 'wednesday'");
    target.wednesday = finder.castView(view, R.id.wednesday, "field 'wednesday'");
    view = finder.findRequiredView(source, R.id.thursday, "field 'thursday'");
    target.thursday = finder.castView(view, R.id.thursday, "field 'thursday'");
    view = finder.findRequiredView(source, R.id.friday, "field 'friday'");
    target.friday = finder.castView(view, R.id.friday, "field 'friday'");
    view = finder.findRequiredView(source, R.id.saturday, "field 'saturday'");
    target.saturday = finder.castView(view, R.id.saturday, "field 'saturday'");
    view = finder.findRequiredView(source, R.id.sunday, "field 'sunday'");
    target.sunday = finder.castView(view, R.id.sunday, "field 'sunday'");
    // footer, ok and cancel are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'ok'");
    target.ok = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = view;
  }

  /**
   * Nulls all fourteen fields that bind set, so the fragment no longer holds the released view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.once = null;
    target.daily = null;
    target.diy = null;
    target.radioGroup = null;
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
    target.footer = null;
    target.ok = null;
    target.cancel = null;
  }
}
