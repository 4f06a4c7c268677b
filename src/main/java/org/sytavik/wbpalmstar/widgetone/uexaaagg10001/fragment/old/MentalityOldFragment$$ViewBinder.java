/*
 * Connects the fragment's view fields to views in its inflated layout by resource id, after the
 * superclass binder has bound its own fields, and clears those fields again on unbind. Each lookup
 * is required, so a layout lacking any of these ids fails at bind time instead of leaving a field
 * null. The two date arrows are kept as plain View, while the rest are cast to their declared
 * field types.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class MentalityOldFragment$$ViewBinder<T extends MentalityOldFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted description names the target field, and the finder uses it in its error message
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
    target.preDate = view;
    view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.nextDate = view;
    view = finder.findRequiredView(source, R.id.tv_date_select, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date_select, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_sdnn, "field 'mLlSdnn'");
    target.mLlSdnn = finder.castView(view, R.id.ll_sdnn, "field 'mLlSdnn'");
    view = finder.findRequiredView(source, R.id.ll_fl, "field 'mLlLf'");
    target.mLlLf = finder.castView(view, R.id.ll_fl, "field 'mLlLf'");
    view = finder.findRequiredView(source, R.id.ll_rf, "field 'mLlHf'");
    target.mLlHf = finder.castView(view, R.id.ll_rf, "field 'mLlHf'");
    view = finder.findRequiredView(source, R.id.ll_fl_rf, "field 'mLlLfHf'");
    target.mLlLfHf = finder.castView(view, R.id.ll_fl_rf, "field 'mLlLfHf'");
    view = finder.findRequiredView(source, R.id.rl_fatigue, "field 'mRlMentality'");
    target.mRlMentality = finder.castView(view, R.id.rl_fatigue, "field 'mRlMentality'");
    view = finder.findRequiredView(source, R.id.rl_pressure, "field 'mRlPressure'");
    target.mRlPressure = finder.castView(view, R.id.rl_pressure, "field 'mRlPressure'");
    view = finder.findRequiredView(source, R.id.rl_emotional, "field 'mRlEmotional'");
    target.mRlEmotional = finder.castView(view, R.id.rl_emotional, "field 'mRlEmotional'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling every field bound above stops the fragment from holding views of a layout that has
    // been torn down, so any field added to bind needs a matching line here.
    target.preDate = null;
    target.nextDate = null;
    target.tvDate = null;
    target.mLlSdnn = null;
    target.mLlLf = null;
    target.mLlHf = null;
    target.mLlLfHf = null;
    target.mRlMentality = null;
    target.mRlPressure = null;
    target.mRlEmotional = null;
  }
}
