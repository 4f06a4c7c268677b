/*
 * Binds the shared title-bar views of a BaseFragment from an inflated layout and clears them again
 * on unbind. Each lookup is optional, so a layout without a back button, title or status view
 * leaves that field null instead of failing.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.titleBarBtnBack, null);
    target.mBtnBack = view;
    view = finder.findOptionalView(source, R.id.titleBarBtnTitle, null);
    // The title view is cast to TextView, and the label names the field in any cast error.
    target.mTvTitle = finder.castView(view, R.id.titleBarBtnTitle, "field 'mTvTitle'");
    view = finder.findOptionalView(source, R.id.title_bar_status, null);
    target.mLibTitleBarStatus = view;
  }

  @Override
  public void unbind(T target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mLibTitleBarStatus = null;
  }
}
