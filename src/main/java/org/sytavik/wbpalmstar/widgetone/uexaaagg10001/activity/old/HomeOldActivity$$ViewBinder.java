/*
 * Binds HomeOldActivity's viewPager and tabLayout fields to the views with ids viewpager and
 * tab_layout found in the given source, and sets both fields back to null on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlerio.library.ui.flyco.tablayout.CommonTabLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;

public class HomeOldActivity$$ViewBinder<T extends HomeOldActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.viewPager = (MyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.tabLayout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the activity's references to the views once the binding ends.
        target.viewPager = null;
        target.tabLayout = null;
    }
}
