/*
 * Copies views from the inflated layout into the fields of a FallsOldActivity and clears them
 * again. bind looks up each required view by resource id through the ButterKnife finder and casts
 * the two switches to their field type; unbind sets the same four fields back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class FallsOldActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.FallsOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so bind never
    // leaves a field silently null. falls and remind are plain Views and need no cast.
    view = finder.findRequiredView(source, R.id.switch_compat, "field 'switchCompat'");
    target.switchCompat = finder.castView(view, R.id.switch_compat, "field 'switchCompat'");
    view = finder.findRequiredView(source, R.id.switch_calls, "field 'switchCalls'");
    target.switchCalls = finder.castView(view, R.id.switch_calls, "field 'switchCalls'");
    view = finder.findRequiredView(source, R.id.tv_falls_calls, "field 'falls'");
    target.falls = view;
    view = finder.findRequiredView(source, R.id.tv_falls_remind, "field 'remind'");
    target.remind = view;
  }

  @Override
  public void unbind(T target) {
    target.switchCompat = null;
    target.switchCalls = null;
    target.falls = null;
    target.remind = null;
  }
}
