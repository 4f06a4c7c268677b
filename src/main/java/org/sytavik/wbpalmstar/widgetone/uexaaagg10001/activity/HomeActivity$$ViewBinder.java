/*
 * Binds HomeActivity's viewPager and tabLayout to the layout ids home_view_pager and tab_layout
 * through ButterKnife's Finder. Binding fails at once if either view is missing or has the wrong
 * type. unbind clears both fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlerio.library.ui.flyco.tablayout.CommonTabLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  /**
   * Nulls both references so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
