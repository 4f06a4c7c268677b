/*
 * Binds the email-validation screen's views to ValidateByEmailActivity. bind looks up each
 * required view by resource id, stores it in the activity's field (cast where the field is
 * narrower than View), and attaches debounced click listeners that all call the activity's single
 * onViewClicked handler. unbind clears the same four fields.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

public class ValidateByEmailActivity$$ViewBinder<T extends ValidateByEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is absent from the inflated
    // layout, so removing an id from the layout breaks binding when the screen starts.
    view = finder.findRequiredView(source, R.id.use_password, "field 'mUsePassword' and method 'onViewClicked'");
    target.mUsePassword = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_txt, "field 'mEmailTxt'");
    target.mEmailTxt = finder.castView(view, R.id.email_txt, "field 'mEmailTxt'");
    view = finder.findRequiredView(source, R.id.vcode, "field 'mVcode' and method 'onViewClicked'");
    target.mVcode = finder.castView(view, R.id.vcode, "field 'mVcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_vcode, "field 'mGetVcode' and method 'onViewClicked'");
    target.mGetVcode = finder.castView(view, R.id.get_vcode, "field 'mGetVcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit is bound only for its click, so it has no field and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mUsePassword = null;
    target.mEmailTxt = null;
    target.mVcode = null;
    target.mGetVcode = null;
  }
}
