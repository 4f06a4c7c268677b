/*
 * Wires the e-mail form's views into a SecurityEmailFragment. bind looks up the code button, the
 * e-mail field and the code field in source, stores them in the fragment's fields, and routes
 * clicks on the code button and on submit to onViewClicked(View). unbind clears those fields after
 * the base binder's own unbind.
 */
package com.lanlerio.aqsh.ui.security.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class SecurityEmailFragment$$ViewBinder<T extends SecurityEmailFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent and puts the quoted text in the error, so the
    // layout must contain get_vcode, email_txt, vcode and submit.
    view = finder.findRequiredView(source, R.id.get_vcode, "field 'mGetVcode' and method 'onViewClicked'");
    target.mGetVcode = finder.castView(view, R.id.get_vcode, "field 'mGetVcode'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main loop has
    // run once, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmail_txt = finder.castView(finder.findRequiredView(source, R.id.email_txt, "field 'mEmail_txt'"), R.id.email_txt, "field 'mEmail_txt'");
    target.mVcode = finder.castView(finder.findRequiredView(source, R.id.vcode, "field 'mVcode'"), R.id.vcode, "field 'mVcode'");
    // submit is not kept in a field; only its click is wired, and onViewClicked tells it apart
    // from get_vcode by view id.
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGetVcode = null;
    target.mEmail_txt = null;
    target.mVcode = null;
  }
}
