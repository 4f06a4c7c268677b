/*
 * Looks up the four clickable views of AboutOldActivity by resource id and stores them in its
 * fields, and clears those fields again on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AboutOldActivity$$ViewBinder<T extends AboutOldActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
            View view;
        // The quoted text names the field in the error raised when the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.problems, "field 'problems'");
        target.problems = view;
            view = finder.findRequiredView(source, R.id.advice, "field 'advice'");
        target.advice = view;
            view = finder.findRequiredView(source, R.id.about, "field 'about'");
        target.about = view;
            view = finder.findRequiredView(source, R.id.help, "field 'help'");
        target.help = view;
    }

    @Override public void unbind(T target) {
        // Nulling each field drops the target's references to its views after unbinding.
        target.problems = null;
        target.advice = null;
        target.about = null;
        target.help = null;
    }
}
