/*
 * Binds the six views of the study detail screen to the activity's fields by resource id, and
 * releases them again. bind looks up each view in the given source and casts it to its field's
 * type. unbind sets every field that bind filled back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class StudyDetailActivity$$ViewBinder<T extends StudyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field text is
    // used in that error message, so keep it matching the field name.
    view = finder.findRequiredView(source, R.id.describer, "field 'mDescriber'");
    target.mDescriber = finder.castView(view, R.id.describer, "field 'mDescriber'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
    target.mDetail = finder.castView(view, R.id.detail, "field 'mDetail'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.version, "field 'mViesion'");
    target.mViesion = finder.castView(view, R.id.version, "field 'mViesion'");
    view = finder.findRequiredView(source, R.id.state, "field 'mState'");
    target.mState = finder.castView(view, R.id.state, "field 'mState'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity holds no view references once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mDescriber = null;
    target.mLabel = null;
    target.mDetail = null;
    target.mIcon = null;
    target.mViesion = null;
    target.mState = null;
  }
}
