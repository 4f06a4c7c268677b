/*
 * Connects BabyContactsActivity's fields to its layout. bind looks up the view with id ok for
 * submit and the RecyclerView for recyclerView, failing with the quoted field description when
 * either is absent. unbind clears both fields so the views are not held afterwards.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BabyContactsActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.BabyContactsActivity> implements butterknife.ButterKnife.ViewBinder<T>
{


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.ok, "field 'submit'");
    target.submit = view;

    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.submit = null;
    target.recyclerView = null;
  }
}
