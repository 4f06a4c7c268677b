/*
 * Binds PhoneBookActivity's contact list and submit button to R.id.recyclerView and R.id.ok, and
 * clears both fields on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PhoneBookActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PhoneBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent, and
    // castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mContactsListView'");
    target.mContactsListView = finder.castView(view, R.id.recyclerView, "field 'mContactsListView'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.ok, "field 'mBtnSubmit'");
  }

  @Override public void unbind(T target) {
    target.mContactsListView = null;
    target.mBtnSubmit = null;
  }
}
