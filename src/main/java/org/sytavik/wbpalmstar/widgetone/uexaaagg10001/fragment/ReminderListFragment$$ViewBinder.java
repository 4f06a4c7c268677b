/*
 * Binds the reminder list fragment's swipe-to-load layout (id refresh) and its RecyclerView (id
 * swipe_target) into package-level fields after the base binding, and unbind clears both. A
 * missing view, or one of the wrong type, fails the bind and reports the quoted field name.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class ReminderListFragment$$ViewBinder<T extends ReminderListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.<SwipeToLoadLayout>castView(view, R.id.refresh, "field 'refreshLayout'");
    // swipe_target is the id that SwipeToLoadLayout looks for as its scrolling child.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.swipe_target, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
