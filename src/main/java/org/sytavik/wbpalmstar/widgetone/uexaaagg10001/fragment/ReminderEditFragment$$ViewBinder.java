/*
 * Fills the reminder edit fragment's view fields after the base binding. It looks up the date,
 * content, title-bar more and ok views by id, casts them, and stores them in the fragment's
 * package-level fields. unbind sets the same four fields back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class ReminderEditFragment$$ViewBinder<T extends ReminderEditFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.<TextView>castView(view, R.id.date_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.<TextView>castView(view, R.id.content, "field 'content'");
    // The titleBarMore id fills the rightIv field. The quoted name labels the error raised when
    // the view is missing.
    view = finder.findRequiredView(source, R.id.titleBarMore, "field 'rightIv'");
    target.rightIv = finder.<ImageView>castView(view, R.id.titleBarMore, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    // ok is kept as a plain View, so it needs no cast.
    target.ok = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.dateTime = null;
    target.content = null;
    target.rightIv = null;
    target.ok = null;
  }
}
