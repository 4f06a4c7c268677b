/*
 * Binds the fragment's web view after the base class's bindings. bind finds the required view with
 * id web and casts it into target.web. unbind runs the base unbind first, then clears that field.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class ChildRaffleFragment$$ViewBinder<T extends ChildRaffleFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the reference lets the fragment drop its WebView when ButterKnife.unbind runs in
    // onDestroyView.
    target.web = null;
  }
}
