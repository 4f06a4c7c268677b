/*
 * Connects the activity's view fields to views in its layout by resource id, and clears them
 * again. bind does one lookup per field through the ButterKnife Finder, taking views from source.
 * Fields declared as plain View are assigned directly, and the others pass through castView to get
 * the field's type. unbind sets the same twenty-five fields back to null so the activity stops
 * holding the views. The activity's onCreate reads these fields right after super.onCreate, so
 * bind must have run by then.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * T is bounded to BabyInfoOldActivity because every assignment writes that activity's
 * package-private view fields directly.
 */
public class BabyInfoOldActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout. The
    // quoted text names the field so that the error message points at it.
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName'");
    target.layoutName = view;
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday'");
    target.layoutBirthday = view;
    view = finder.findRequiredView(source, R.id.layout_height, "field 'layoutHeight'");
    target.layoutHeight = view;
    view = finder.findRequiredView(source, R.id.layout_gender, "field 'layoutGender'");
    target.layoutGender = view;
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = view;
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    // castView converts the found View to the declared field type, here the library EditText. The
    // id and field name are repeated so that a type mismatch is reported against this field.
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
    target.newTitle = finder.castView(view, R.id.new_title, "field 'newTitle'");
    view = finder.findRequiredView(source, R.id.new_title_tip, "field 'newTitleTip'");
    target.newTitleTip = finder.castView(view, R.id.new_title_tip, "field 'newTitleTip'");
    // The layout id and the field name differ here: the view with id recycler_view goes into
    // rvRoles.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rvRoles'");
    target.rvRoles = finder.castView(view, R.id.recycler_view, "field 'rvRoles'");
    view = finder.findRequiredView(source, R.id.relation, "field 'relation'");
    target.relation = finder.castView(view, R.id.relation, "field 'relation'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.layout_weight, "field 'layoutWeight'");
    target.layoutWeight = finder.castView(view, R.id.layout_weight, "field 'layoutWeight'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
    view = finder.findRequiredView(source, R.id.layout_school, "field 'layoutSchool'");
    target.layoutSchool = finder.castView(view, R.id.layout_school, "field 'layoutSchool'");
    view = finder.findRequiredView(source, R.id.device_id, "field 'deviceId'");
    target.deviceId = finder.castView(view, R.id.device_id, "field 'deviceId'");
    view = finder.findRequiredView(source, R.id.layout_device_id, "field 'layoutDeviceId'");
    target.layoutDeviceId = finder.castView(view, R.id.layout_device_id, "field 'layoutDeviceId'");
    view = finder.findRequiredView(source, R.id.hobby, "field 'hobby'");
    target.hobby = finder.castView(view, R.id.hobby, "field 'hobby'");
    view = finder.findRequiredView(source, R.id.layout_hobby, "field 'layoutHobby'");
    target.layoutHobby = finder.castView(view, R.id.layout_hobby, "field 'layoutHobby'");
  }

  /**
   * Drops every reference taken in bind so that the views can be released with the activity. After
   * this call, any code that reads these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.layoutName = null;
    target.layoutBirthday = null;
    target.layoutHeight = null;
    target.layoutGender = null;
    target.layoutAddress = null;
    target.tvName = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvGender = null;
    target.tvAddress = null;
    target.ok = null;
    target.headImg = null;
    target.back = null;
    target.newTitle = null;
    target.newTitleTip = null;
    target.rvRoles = null;
    target.relation = null;
    target.weight = null;
    target.layoutWeight = null;
    target.school = null;
    target.layoutSchool = null;
    target.deviceId = null;
    target.layoutDeviceId = null;
    target.hobby = null;
    target.layoutHobby = null;
  }
}
