/*
 * Binds three rows of SosAffectionActivity, each a number TextView paired with a "more" ImageView,
 * onto its fields, and nulls them in unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SosAffectionActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SosAffectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing from the layout, so
    // all six ids must exist.
    view = finder.findRequiredView(source, R.id.tv_number_one, "field 'tvNumberOne'");
    target.tvNumberOne = finder.castView(view, R.id.tv_number_one, "field 'tvNumberOne'");
    view = finder.findRequiredView(source, R.id.sos_more, "field 'sosMore'");
    // castView converts the view to the field's type, here ImageView; a view of another type fails
    // with the same description.
    target.sosMore = finder.castView(view, R.id.sos_more, "field 'sosMore'");
    view = finder.findRequiredView(source, R.id.tv_number_two, "field 'tvNumberTwo'");
    target.tvNumberTwo = finder.castView(view, R.id.tv_number_two, "field 'tvNumberTwo'");
    view = finder.findRequiredView(source, R.id.sos_more_two, "field 'sosMoreTwo'");
    target.sosMoreTwo = finder.castView(view, R.id.sos_more_two, "field 'sosMoreTwo'");
    view = finder.findRequiredView(source, R.id.tv_number_three, "field 'tvNumberThree'");
    target.tvNumberThree = finder.castView(view, R.id.tv_number_three, "field 'tvNumberThree'");
    view = finder.findRequiredView(source, R.id.sos_more_three, "field 'sosMoreThree'");
    target.sosMoreThree = finder.castView(view, R.id.sos_more_three, "field 'sosMoreThree'");
  }

  @Override
  public void unbind(T target) {
    // Releases all six view references.
    target.tvNumberOne = null;
    target.sosMore = null;
    target.tvNumberTwo = null;
    target.sosMoreTwo = null;
    target.tvNumberThree = null;
    target.sosMoreThree = null;
  }
}
