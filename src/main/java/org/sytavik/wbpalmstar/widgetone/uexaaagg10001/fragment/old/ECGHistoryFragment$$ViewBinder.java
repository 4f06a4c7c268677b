/*
 * Binds the ECG history screen's views to the fields of an ECGHistoryFragment and clears them
 * again. It extends the base fragment binder, so the base class fields are handled by the parent
 * first. bind looks up each required id in the source, casting to TextView or BpPressureEcgView
 * where the field is typed. unbind nulls the same ten fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class ECGHistoryFragment$$ViewBinder<T extends ECGHistoryFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binding the parent first means the base class fields are set before this class adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
    target.preDate = view;
    view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.nextDate = view;
    view = finder.findRequiredView(source, R.id.tv_date_select, "field 'tvDate'");
    // Only tvDate, the three condition labels and mEcgView need a cast. The other fields are plain
    // View.
    target.tvDate = finder.castView(view, R.id.tv_date_select, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.layout_heart_rate, "field 'mHeartRate'");
    target.mHeartRate = view;
    view = finder.findRequiredView(source, R.id.layout_heart_breathe, "field 'mHeartBreathe'");
    target.mHeartBreathe = view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'linearLayout'");
    target.linearLayout = view;
    view = finder.findRequiredView(source, R.id.tv_arrhythmia, "field 'mArrhythmia'");
    target.mArrhythmia = finder.castView(view, R.id.tv_arrhythmia, "field 'mArrhythmia'");
    view = finder.findRequiredView(source, R.id.tv_atrial_fibrillation, "field 'mAtrialFibrillation'");
    target.mAtrialFibrillation = finder.castView(view, R.id.tv_atrial_fibrillation, "field 'mAtrialFibrillation'");
    view = finder.findRequiredView(source, R.id.tv_premature_beat, "field 'mPrematureBeat'");
    target.mPrematureBeat = finder.castView(view, R.id.tv_premature_beat, "field 'mPrematureBeat'");
    view = finder.findRequiredView(source, R.id.view_ecg, "field 'mEcgView'");
    target.mEcgView = finder.castView(view, R.id.view_ecg, "field 'mEcgView'");
  }

  /**
   * The parent is unbound first, then the ten fields this binder set are cleared.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.preDate = null;
    target.nextDate = null;
    target.tvDate = null;
    target.mHeartRate = null;
    target.mHeartBreathe = null;
    target.linearLayout = null;
    target.mArrhythmia = null;
    target.mAtrialFibrillation = null;
    target.mPrematureBeat = null;
    target.mEcgView = null;
  }
}
