/*
 * Connects TrailActivity's view fields to the views of its layout. bind looks up each required
 * view by resource id in the given source and stores it in the matching field, casting it where
 * the field has a narrower type; unbind clears those same fields. The activity's fields are
 * package-private because this class writes them directly from the same package.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TrailActivity$$ViewBinder<T extends TrailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks any of these ids ButterKnife throws with the
   * quoted field name in its message. castView fails the same way when the view's type does not
   * fit the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mBtnDate'");
    target.mBtnDate = finder.castView(view, R.id.date, "field 'mBtnDate'");
    view = finder.findRequiredView(source, R.id.begin_time, "field 'mBtnBeginTime'");
    target.mBtnBeginTime = finder.castView(view, R.id.begin_time, "field 'mBtnBeginTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mBtnEndTime'");
    target.mBtnEndTime = finder.castView(view, R.id.end_time, "field 'mBtnEndTime'");
    // trail, replay and mRecordLayoutDetail are plain View fields, so they take the found view
    // without a cast.
    view = finder.findRequiredView(source, R.id.trail, "field 'trail'");
    target.trail = view;
    view = finder.findRequiredView(source, R.id.replay, "field 'replay'");
    target.replay = view;
    view = finder.findRequiredView(source, R.id.lbs_switch, "field 'mCBFilter'");
    target.mCBFilter = finder.castView(view, R.id.lbs_switch, "field 'mCBFilter'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mRecordLayoutDetail'");
    target.mRecordLayoutDetail = view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvRecordDate'");
    target.mTvRecordDate = finder.castView(view, R.id.tv_date, "field 'mTvRecordDate'");
    view = finder.findRequiredView(source, R.id.tv_position_datatype, "field 'mTvRecordDataType'");
    target.mTvRecordDataType = finder.castView(view, R.id.tv_position_datatype, "field 'mTvRecordDataType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvRecordAddress'");
    target.mTvRecordAddress = finder.castView(view, R.id.tv_address, "field 'mTvRecordAddress'");
    view = finder.findRequiredView(source, R.id.tv_address1, "field 'mTvRecordAddress1'");
    target.mTvRecordAddress1 = finder.castView(view, R.id.tv_address1, "field 'mTvRecordAddress1'");
    view = finder.findRequiredView(source, R.id.tv_still_time, "field 'mTvStillTime'");
    target.mTvStillTime = finder.castView(view, R.id.tv_still_time, "field 'mTvStillTime'");
  }

  /**
   * Nulls all thirteen fields that bind set, so the activity stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mBtnDate = null;
    target.mBtnBeginTime = null;
    target.mBtnEndTime = null;
    target.trail = null;
    target.replay = null;
    target.mCBFilter = null;
    target.mapView = null;
    target.mRecordLayoutDetail = null;
    target.mTvRecordDate = null;
    target.mTvRecordDataType = null;
    target.mTvRecordAddress = null;
    target.mTvRecordAddress1 = null;
    target.mTvStillTime = null;
  }
}
