/*
 * Connects AuthenticationActivity to the views of its layout through ButterKnife's Finder. bind
 * looks up each required view by resource id, casts it to its field's type and stores it on the
 * target. The use_email and submit views also get debounced click listeners that both call
 * target.onViewClicked(view), which tells them apart by view id. unbind nulls the eight fields
 * that bind set, so the activity stops holding on to the views.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

public class AuthenticationActivity$$ViewBinder<T extends com.lanlerio.aqsh.ui.security.activity.AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The use_email view both fills mUseEmail and gets a click listener, so its description names
    // the field and the method; the string only describes the view if the lookup fails.
    view = finder.findRequiredView(source, R.id.use_email, "field 'mUseEmail' and method 'onViewClicked'");
    target.mUseEmail = finder.castView(view, R.id.use_email, "field 'mUseEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // parent_ll is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.parent_ll, "field 'parent_ll'");
    target.parent_ll = view;
    // submit has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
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
