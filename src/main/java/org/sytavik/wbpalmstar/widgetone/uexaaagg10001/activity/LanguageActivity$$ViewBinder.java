/*
 * ButterKnife binder for LanguageActivity. bind looks up four views by id in source, casts where
 * the field type needs it, and assigns them to the activity's fields; unbind sets those fields
 * back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted field name is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.spinner, "field 'mLanguageSpinner'");
    target.mLanguageSpinner = finder.<Spinner>castView(view, R.id.spinner, "field 'mLanguageSpinner'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mBtnSubmit'");
    // No cast here because mBtnSubmit is declared as a plain View.
    target.mBtnSubmit = view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheckBox'");
    target.mCheckBox = finder.<SwitchCompat>castView(view, R.id.check, "field 'mCheckBox'");
  }

  /**
   * Clearing the fields stops the activity from holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLanguageSpinner = null;
    target.mRecyclerView = null;
    target.mBtnSubmit = null;
    target.mCheckBox = null;
  }
}
