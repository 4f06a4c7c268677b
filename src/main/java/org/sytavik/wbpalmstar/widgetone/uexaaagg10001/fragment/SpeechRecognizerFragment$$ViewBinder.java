/*
 * Connects SpeechRecognizerFragment's three view fields to views found by id, after the base
 * class's own bindings, and sets them back to null on unbind. content and lastSpeech are cast to
 * their declared TextView type, while record stays a plain View.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class SpeechRecognizerFragment$$ViewBinder<T extends SpeechRecognizerFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the base fragment's fields are filled before this
        // class's fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView makes ButterKnife throw when the id is missing, and the quoted field
        // name shows up in that error message.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.record, "field 'record'");
        target.record = view;
        view = finder.findRequiredView(source, R.id.last_speech, "field 'lastSpeech'");
        target.lastSpeech = finder.castView(view, R.id.last_speech, "field 'lastSpeech'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the fragment from holding on to views after its view hierarchy
        // is gone.
        super.unbind(target);
        target.content = null;
        target.record = null;
        target.lastSpeech = null;
    }
}
