/*
 * Binds the course text field and the time label of UpdateCourseFragment by id. findRequiredView
 * fails when an id is absent from the inflated view. unbind clears both fields, and
 * ButterKnife.unbind in the fragment's onDestroyView reaches it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class UpdateCourseFragment$$ViewBinder<T extends UpdateCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_update_course, "field 'mEtCourse'");
    target.mEtCourse = finder.<EditText>castView(view, R.id.course_update_course, "field 'mEtCourse'");
    view = finder.findRequiredView(source, R.id.course_update_timepicker, "field 'mBtnTime'");
    target.mBtnTime = finder.<TextView>castView(view, R.id.course_update_timepicker, "field 'mBtnTime'");
  }

  @Override public void unbind(T target) {
    target.mEtCourse = null;
    target.mBtnTime = null;
  }
}
