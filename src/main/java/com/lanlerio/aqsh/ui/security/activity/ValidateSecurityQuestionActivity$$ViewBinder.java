/*
 * Binds the security-question screen's views to ValidateSecurityQuestionActivity. bind looks up
 * each required view by id, casts it into the activity's typed field, and attaches debounced click
 * listeners for the email link and the submit button, both calling the activity's single
 * onViewClicked handler. unbind nulls the eight fields it set, so the activity stops holding the
 * views.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

public class ValidateSecurityQuestionActivity$$ViewBinder<T extends ValidateSecurityQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each question label is paired with the answer field that follows it; the activity indexes
    // them as rows 1 to 3.
    view = finder.findRequiredView(source, R.id.question_txt1, "field 'mQuestionTxt1'");
    target.mQuestionTxt1 = finder.castView(view, R.id.question_txt1, "field 'mQuestionTxt1'");
    view = finder.findRequiredView(source, R.id.answer_txt1, "field 'mAnswerTxt1'");
    target.mAnswerTxt1 = finder.castView(view, R.id.answer_txt1, "field 'mAnswerTxt1'");
    view = finder.findRequiredView(source, R.id.question_txt2, "field 'mQuestionTxt2'");
    target.mQuestionTxt2 = finder.castView(view, R.id.question_txt2, "field 'mQuestionTxt2'");
    view = finder.findRequiredView(source, R.id.answer_txt2, "field 'mAnswerTxt2'");
    target.mAnswerTxt2 = finder.castView(view, R.id.answer_txt2, "field 'mAnswerTxt2'");
    view = finder.findRequiredView(source, R.id.question_txt3, "field 'mQuestionTxt3'");
    target.mQuestionTxt3 = finder.castView(view, R.id.question_txt3, "field 'mQuestionTxt3'");
    view = finder.findRequiredView(source, R.id.answer_txt3, "field 'mAnswerTxt3'");
    target.mAnswerTxt3 = finder.castView(view, R.id.answer_txt3, "field 'mAnswerTxt3'");
    // The email link is both stored and clickable, because the activity toggles its visibility and
    // handles its tap.
    view = finder.findRequiredView(source, R.id.use_email, "field 'mUseEmail' and method 'onViewClicked'");
    target.mUseEmail = finder.castView(view, R.id.use_email, "field 'mUseEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // parent_ll stays a plain View because the activity only changes its visibility, revealing it
    // once questions are shown.
    view = finder.findRequiredView(source, R.id.parent_ll, "field 'parent_ll'");
    target.parent_ll = view;
    // Submit is bound for its click only and gets no field.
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
    target.mQuestionTxt1 = null;
    target.mAnswerTxt1 = null;
    target.mQuestionTxt2 = null;
    target.mAnswerTxt2 = null;
    target.mQuestionTxt3 = null;
    target.mAnswerTxt3 = null;
    target.mUseEmail = null;
    target.parent_ll = null;
  }
}
