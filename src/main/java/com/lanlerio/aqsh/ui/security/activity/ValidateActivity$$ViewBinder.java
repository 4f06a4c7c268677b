/*
 * Binds ValidateActivity's four views into its fields. The send-code button, the code entry view
 * and the use-password link also get debouncing click listeners that forward to onViewClicked,
 * which switches on the view id, while the sent-status label is only stored; unbind nulls all four
 * fields.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;
import com.lanlerio.library.ui.widget.VerificationCodeView;

public class ValidateActivity$$ViewBinder<T extends ValidateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description when the id is missing, so every one
    // of these ids must be in the layout.
    view = finder.findRequiredView(source, R.id.get_vcode, "field 'mGetVcode' and method 'onViewClicked'");
    target.mGetVcode = finder.<Button>castView(view, R.id.get_vcode, "field 'mGetVcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.validate_vcode, "field 'mValidateVcode' and method 'onViewClicked'");
    target.mValidateVcode = finder.<VerificationCodeView>castView(view, R.id.validate_vcode, "field 'mValidateVcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_password, "field 'mUsePassword' and method 'onViewClicked'");
    target.mUsePassword = finder.<TextView>castView(view, R.id.use_password, "field 'mUsePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener here: the activity only writes text to this label, either the email address or
    // the sent message.
    view = finder.findRequiredView(source, R.id.has_sended, "field 'mHas_sended'");
    target.mHas_sended = finder.<TextView>castView(view, R.id.has_sended, "field 'mHas_sended'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the click listeners attached to the views themselves.
    target.mGetVcode = null;
    target.mValidateVcode = null;
    target.mUsePassword = null;
    target.mHas_sended = null;
  }
}
