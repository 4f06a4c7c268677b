/*
 * Connects ModifyPwdBySecurityActivity to its layout. bind stores both password fields after a
 * checked lookup and cast, and sends debounced submit clicks to the no-argument onViewClicked;
 * unbind clears both fields again.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

public class ModifyPwdBySecurityActivity$$ViewBinder<T extends com.lanlerio.aqsh.ui.security.activity.ModifyPwdBySecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEetPasswordConfirm'");
    target.mEetPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'mEetPasswordConfirm'");
    // submit is bound only for its listener, and the clicked view is not passed on because
    // onViewClicked takes no parameter.
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtPassword = null;
    target.mEetPasswordConfirm = null;
  }
}
