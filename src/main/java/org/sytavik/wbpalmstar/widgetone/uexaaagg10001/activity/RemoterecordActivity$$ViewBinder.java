/*
 * Binds RemoterecordActivity's submit and noData fields to R.id.ok and R.id.no_data as plain Views
 * and clears both on unbind. If either id is missing, findRequiredView fails with the field's name
 * in its message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class RemoterecordActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoterecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok, "field 'submit'");
    target.submit = view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = view;
  }

  @Override public void unbind(T target) {
    target.submit = null;
    target.noData = null;
  }
}
