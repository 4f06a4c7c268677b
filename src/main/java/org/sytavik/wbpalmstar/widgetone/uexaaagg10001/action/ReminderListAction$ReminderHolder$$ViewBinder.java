/*
 * Finds the date, content and delete views of one reminder row by id and stores them in the
 * holder's fields. ReminderHolder's ButterKnife.bind call runs bind, and unbind clears the same
 * three fields again.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ReminderListAction$ReminderHolder$$ViewBinder<T extends ReminderListAction.ReminderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_time, "field 'date_time'");
    target.date_time = finder.castView(view, R.id.date_time, "field 'date_time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = view;
  }

  @Override public void unbind(T target) {
    target.date_time = null;
    target.content = null;
    target.delete = null;
  }
}
