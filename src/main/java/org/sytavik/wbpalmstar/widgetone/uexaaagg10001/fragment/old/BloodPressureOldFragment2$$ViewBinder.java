/*
 * Binds the blood pressure fragment's view fields to views in its layout, and clears them again.
 * bind first lets the base binder fill the inherited fields. It then looks up each required view
 * by resource id and casts it wherever the field is narrower than View. unbind first lets the base
 * class unbind, then nulls the same sixteen fields. The quoted field names are passed along so
 * that a missing or mistyped view is reported by name.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.BpPressureEcgView;

/**
 * The type parameter is bound to the fragment class so the binder can assign the package-private
 * fields declared there.
 */
public class BloodPressureOldFragment2$$ViewBinder<T extends BloodPressureOldFragment2> extends BaseFragment$$ViewBinder<T> {
  /**
   * initViews and onViewCreated dereference these fields without null checks, so every lookup
   * below has to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base fragment's own fields are set before this subclass's
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout missing
    // any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.tv_max_pressure, "field 'tvMaxData'");
    target.tvMaxData = finder.castView(view, R.id.tv_max_pressure, "field 'tvMaxData'");
    view = finder.findRequiredView(source, R.id.tv_min_pressure, "field 'tvMinData'");
    target.tvMinData = finder.castView(view, R.id.tv_min_pressure, "field 'tvMinData'");
    view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
    // Fields typed as plain View take the found view directly, with no cast.
    target.preDate = view;
    view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.nextDate = view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = view;
    view = finder.findRequiredView(source, R.id.setting_switch, "field 'mBtSettingSwitch'");
    target.mBtSettingSwitch = view;
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = view;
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
    view = finder.findRequiredView(source, R.id.ll_xdt_container, "field 'llXdtLayout'");
    target.llXdtLayout = finder.castView(view, R.id.ll_xdt_container, "field 'llXdtLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Each reference is nulled after the base unbind, so the fragment no longer holds the released
    // views; code running after this sees null.
    target.tvMaxData = null;
    target.tvMinData = null;
    target.preDate = null;
    target.nextDate = null;
    target.tvDate = null;
    target.setting = null;
    target.mBtSettingSwitch = null;
    target.start = null;
    target.mHeartRate = null;
    target.mHeartBreathe = null;
    target.linearLayout = null;
    target.mArrhythmia = null;
    target.mAtrialFibrillation = null;
    target.mPrematureBeat = null;
    target.mEcgView = null;
    target.llXdtLayout = null;
  }
}
