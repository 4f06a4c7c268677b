/*
 * Wires SecurityCenterActivity's layout to its fields and click handler. bind looks up the two
 * status text views and attaches debouncing click listeners to the question and email rows, both
 * forwarding to onViewClicked, which tells them apart by view id; unbind clears only the two text
 * fields.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

public class SecurityCenterActivity$$ViewBinder<T extends SecurityCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must hold all four ids.
    view = finder.findRequiredView(source, R.id.security_question_txt, "field 'mSecurityQuestionTxt'");
    target.mSecurityQuestionTxt = finder.castView(view, R.id.security_question_txt, "field 'mSecurityQuestionTxt'");
    view = finder.findRequiredView(source, R.id.security_email_txt, "field 'mSecurityEmailTxt'");
    target.mSecurityEmailTxt = finder.castView(view, R.id.security_email_txt, "field 'mSecurityEmailTxt'");
    // The row views are looked up only to attach a listener and are never stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.security_question, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.security_email, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSecurityQuestionTxt = null;
    target.mSecurityEmailTxt = null;
  }
}
