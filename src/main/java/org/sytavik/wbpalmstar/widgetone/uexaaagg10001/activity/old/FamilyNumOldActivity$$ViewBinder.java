/*
 * Looks up each view FamilyNumOldActivity needs in the given source by resource id, casts it to
 * the field's type and stores it on the target. unbind clears the same eight fields. A missing id
 * or a view of the wrong type makes the finder throw, naming the quoted field.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class FamilyNumOldActivity$$ViewBinder<T extends FamilyNumOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops at the first id the layout lacks, leaving that field and those after it unset.
    view = finder.findRequiredView(source, R.id.titleBarMore3, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.titleBarMore3, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.new_title_layout, "field 'newTitleLayout'");
    // newTitleLayout and noData are plain View fields, so no cast is done.
    target.newTitleLayout = view;
    view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
    target.newTitle = finder.castView(view, R.id.new_title, "field 'newTitle'");
    view = finder.findRequiredView(source, R.id.new_title_tip, "field 'newTitleTip'");
    target.newTitleTip = finder.castView(view, R.id.new_title_tip, "field 'newTitleTip'");
    view = finder.findRequiredView(source, R.id.srv_recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.srv_recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rv_date, "field 'date'");
    target.date = finder.castView(view, R.id.rv_date, "field 'date'");
    // The refresh id fills swipeRecyclerView, which the activity declares as a SwipeRefreshLayout,
    // while srv_recycle fills recyclerView, a SwipeRecyclerView.
    view = finder.findRequiredView(source, R.id.refresh, "field 'swipeRecyclerView'");
    target.swipeRecyclerView = finder.castView(view, R.id.refresh, "field 'swipeRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = view;
  }

  @Override 
  public void unbind(T target) {
    // Every field set in bind is cleared, so the activity holds no views after unbinding.
    target.rightBtn = null;
    target.newTitleLayout = null;
    target.newTitle = null;
    target.newTitleTip = null;
    target.recyclerView = null;
    target.date = null;
    target.swipeRecyclerView = null;
    target.noData = null;
  }
}
