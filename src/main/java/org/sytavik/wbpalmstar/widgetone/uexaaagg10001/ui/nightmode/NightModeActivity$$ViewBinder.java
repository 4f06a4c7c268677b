package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.nightmode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class NightModeActivity$$ViewBinder<T extends NightModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the title is bound here. switchNight is looked up in initViews instead. A missing title
    // view makes binding fail.
    view = finder.findRequiredView(source, R.id.lib_tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.lib_tv_title, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
  }
}
