/*
 * Binds six views of the activity's layout to the activity's fields and releases them again. bind
 * looks up each view by its resource id and casts it to the field's type before assigning it.
 * unbind sets the same six fields back to null, so the activity no longer holds the views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ALLCircleActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ALLCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup passes the field's description to the finder, so a view that is missing or of
    // the wrong type is reported by field name.
    view = finder.findRequiredView(source, R.id.rv_all_circle, "field 'rvAllCircle'");
    target.rvAllCircle = (RecyclerView) finder.castView(view, R.id.rv_all_circle, "field 'rvAllCircle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
    target.titleBarBtnTitle = (TextView) finder.castView(view, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
    view = finder.findRequiredView(source, R.id.srl_load_more, "field 'srlLoadMore'");
    target.srlLoadMore = (SmartRefreshLayout) finder.castView(view, R.id.srl_load_more, "field 'srlLoadMore'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'NoData'");
    target.NoData = (LinearLayout) finder.castView(view, R.id.no_data, "field 'NoData'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = (MagicIndicator) finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, in the same order.
    target.rvAllCircle = null;
    target.rlTitle = null;
    target.titleBarBtnTitle = null;
    target.srlLoadMore = null;
    target.NoData = null;
    target.magicIndicator = null;
  }
}
