/*
 * Looks up each view EditFamilyNumOldActivity needs in the given source by resource id, casts it
 * to the field's type and stores it on the target. unbind clears the same eight fields so the
 * activity stops holding the views. A missing id or a view of the wrong type makes the finder
 * throw, and the quoted field description is what its error message names.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class EditFamilyNumOldActivity$$ViewBinder<T extends EditFamilyNumOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout lacking one of these ids stops
    // binding at that field, and fields bound before it keep their views.
    view = finder.findRequiredView(source, R.id.pick_head_img, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.pick_head_img, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.btn_pickview, "field 'pickView'");
    // pickView and ok are declared as plain View, so they are stored without a cast.
    target.pickView = view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = view;
    view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
    target.newTitle = finder.castView(view, R.id.new_title, "field 'newTitle'");
    view = finder.findRequiredView(source, R.id.new_title_tip, "field 'newTitleTip'");
    target.newTitleTip = finder.castView(view, R.id.new_title_tip, "field 'newTitleTip'");
    view = finder.findRequiredView(source, R.id.rl_pick_add_head, "field 'rlPickAddHead'");
    target.rlPickAddHead = finder.castView(view, R.id.rl_pick_add_head, "field 'rlPickAddHead'");
  }

  @Override 
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the activity keeps no reference to the views
    // after unbinding.
    target.headImageView = null;
    target.pickView = null;
    target.etName = null;
    target.etPhone = null;
    target.ok = null;
    target.newTitle = null;
    target.newTitleTip = null;
    target.rlPickAddHead = null;
  }
}
