/*
 * Looks up the holder's label TextView and check RadioButton in the item view by id and assigns
 * them; findRequiredView fails when an id is absent. unbind clears both fields so the holder no
 * longer refers to the views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SingleSelectionAdapter$SingleSelectionViewHolder$$ViewBinder<T extends SingleSelectionAdapter.SingleSelectionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.label, "field 'label'");
        target.label = (TextView) finder.castView(view, R.id.label, "field 'label'");
        view = (View) finder.findRequiredView(source, R.id.check, "field 'check'");
        target.check = (RadioButton) finder.castView(view, R.id.check, "field 'check'");
    }

    @Override
    public void unbind(T target) {
        target.label = null;
        target.check = null;
    }
}
