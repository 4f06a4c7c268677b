/*
 * Fills MessageCenterFragment's view fields from the inflated layout and clears them again. The
 * base fragment binder runs first in both directions.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class MessageCenterFragment$$ViewBinder<T extends MessageCenterFragment> extends BaseFragment$$ViewBinder<T>{
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder,target,source);
        // findRequiredView fails with an error that quotes the given field description if the id
        // is missing from the layout, and castView checks that the view has the expected type.
        target.mTv1 = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.tv_no_data_message, "field 'mTv1'"),R.id.tv_no_data_message,"field 'mTv1'");
        target.mTv2 = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.tv_no_data_message1, "field 'mTv2'"),R.id.tv_no_data_message1,"field 'mTv2'");
        target.llNoData = finder.<LinearLayout>castView((View)finder.findRequiredView(source, R.id.ll_no_message_data, "field 'llNoData'"),R.id.ll_no_message_data,"field 'llNoData'");
        target.layout = finder.<SwipeToLoadLayout>castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'layout'"),R.id.refresh_layout,"field 'layout'");
        // swipe_target is the id SwipeToLoadLayout looks for as its content view, which here is
        // the RecyclerView.
        target.mRv = finder.<RecyclerView>castView((View)finder.findRequiredView(source, R.id.swipe_target, "field 'mRv'"),R.id.swipe_target,"field 'mRv'");
    }

    /**
     * Each field is set to null after the base unbind, so the fragment holds no views once it is
     * unbound.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mTv1 = null;
        target.mTv2 = null;
        target.llNoData = null;
        target.layout = null;
        target.mRv = null;
    }
}
