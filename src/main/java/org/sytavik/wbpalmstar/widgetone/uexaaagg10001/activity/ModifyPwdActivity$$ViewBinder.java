/*
 * Butter Knife binder for ModifyPwdActivity: bind assigns the three password boxes, cast to their
 * field type, and the plain submit view; unbind nulls all four.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_ori, "field 'pwdOri'");
    target.pwdOri = finder.castView(view, R.id.pwd_ori, "field 'pwdOri'");
    view = finder.findRequiredView(source, R.id.pwd_new, "field 'pwdNew'");
    target.pwdNew = finder.castView(view, R.id.pwd_new, "field 'pwdNew'");
    view = finder.findRequiredView(source, R.id.pwd_confirm, "field 'pwdConfirm'");
    target.pwdConfirm = finder.castView(view, R.id.pwd_confirm, "field 'pwdConfirm'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    // submit is a plain View, so no cast is applied.
    target.submit = view;
  }

  @Override public void unbind(T target) {
    target.pwdOri = null;
    target.pwdNew = null;
    target.pwdConfirm = null;
    target.submit = null;
  }
}
