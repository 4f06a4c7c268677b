/*
 * Connects the security-question layout to a SecurityQuestionFragment. bind finds the three
 * question spinners and the three answer fields in source, casts them into the fragment's fields,
 * and sends submit clicks to the no-argument onViewClicked. unbind nulls the six fields after the
 * base binder's own unbind.
 */
package com.lanlerio.aqsh.ui.security.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class SecurityQuestionFragment$$ViewBinder<T extends SecurityQuestionFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Every lookup is required, so a layout missing question_1 to question_3, answer1 to answer3
    // or submit makes bind throw with the quoted description. castView also fails when a view is
    // not of the field's type.
    target.question1 = finder.castView(finder.findRequiredView(source, R.id.question_1, "field 'question1'"), R.id.question_1, "field 'question1'");
    target.question2 = finder.castView(finder.findRequiredView(source, R.id.question_2, "field 'question2'"), R.id.question_2, "field 'question2'");
    target.question3 = finder.castView(finder.findRequiredView(source, R.id.question_3, "field 'question3'"), R.id.question_3, "field 'question3'");
    target.mAnswer1 = finder.castView(finder.findRequiredView(source, R.id.answer1, "field 'mAnswer1'"), R.id.answer1, "field 'mAnswer1'");
    target.mAnswer2 = finder.castView(finder.findRequiredView(source, R.id.answer2, "field 'mAnswer2'"), R.id.answer2, "field 'mAnswer2'");
    target.mAnswer3 = finder.castView(finder.findRequiredView(source, R.id.answer3, "field 'mAnswer3'"), R.id.answer3, "field 'mAnswer3'");
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    // Debounced, so a fast second tap on submit does not send the answers twice. The clicked view
    // is dropped because the handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are cleared so the fragment holds no views after unbind; the base binder clears
    // its own fields.
    target.question1 = null;
    target.question2 = null;
    target.question3 = null;
    target.mAnswer1 = null;
    target.mAnswer2 = null;
    target.mAnswer3 = null;
  }
}
