/*
 * Lazily loaded fragment whose layout holds a tab indicator and a view pager, both bound by its
 * generated view binder. It creates a CircleDynamicAction with itself as the view. It hands both
 * widgets out through the ICircleDynameView getters, so code holding that interface can reach
 * them. Its own lifecycle code only releases the bindings in onDestroy.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CircleDynamicAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICircleDynameView;

public class DynamicTotalFragment extends BaseLazyFragment<CircleDynamicAction> implements ICircleDynameView {


    MagicIndicator magicIndicator;
    MyViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding runs after super.onDestroy, so the indicator and pager fields stay set until
        // the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public CircleDynamicAction getAction() {
        return new CircleDynamicAction(this);
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    @Override
    public MyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_total_layout;
    }



}
