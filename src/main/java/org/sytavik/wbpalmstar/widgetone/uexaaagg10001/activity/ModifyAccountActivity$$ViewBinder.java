/*
 * Butter Knife view binder for ModifyAccountActivity. bind looks up each required view by resource
 * id in the source and writes it into the target's package-visible fields, casting with castView
 * where the field type is narrower than View. findRequiredView fails with the given description
 * string when an id is absent from the layout. unbind nulls the same eight fields, so the activity
 * stops holding its views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ModifyAccountActivity$$ViewBinder<T extends ModifyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_vcode, "field 'etVCode'");
    target.etVCode = finder.castView(view, R.id.et_vcode, "field 'etVCode'");
    view = finder.findRequiredView(source, R.id.tv_send_vcode, "field 'tvSendVCode'");
    target.tvSendVCode = finder.castView(view, R.id.tv_send_vcode, "field 'tvSendVCode'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnSubmit'");
    // btnSubmit is declared as a plain View, so no cast is needed; the same holds for
    // mLayoutImgVcode and mBtnRefresh.
    target.btnSubmit = view;
    view = finder.findRequiredView(source, R.id.layout_vcode, "field 'mLayoutImgVcode'");
    target.mLayoutImgVcode = view;
    view = finder.findRequiredView(source, R.id.iv_vcode, "field 'mIvVCode'");
    target.mIvVCode = finder.castView(view, R.id.iv_vcode, "field 'mIvVCode'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh'");
    target.mBtnRefresh = view;
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.iv_loading, "field 'mProgressBar'");
  }

  /**
   * Clears every field set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etVCode = null;
    target.tvSendVCode = null;
    target.btnSubmit = null;
    target.mLayoutImgVcode = null;
    target.mIvVCode = null;
    target.mBtnRefresh = null;
    target.mProgressBar = null;
  }
}
