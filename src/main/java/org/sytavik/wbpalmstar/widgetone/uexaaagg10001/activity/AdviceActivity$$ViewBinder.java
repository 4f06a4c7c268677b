/*
 * Binds the feedback screen's content, phone and email fields and its submit view into the
 * activity by id. A missing id fails the bind and names the quoted field. unbind nulls the same
 * four fields. No click listener is attached here, so any handling of submit has to be set up
 * elsewhere.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AdviceActivity$$ViewBinder<T extends AdviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        // submit keeps the plain View type, so it needs no cast.
        target.submit = view;
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = (EditText) finder.castView(view, R.id.email, "field 'email'");
    }

    @Override public void unbind(T target) {
        target.content = null;
        target.submit = null;
        target.phone = null;
        target.email = null;
    }
}
