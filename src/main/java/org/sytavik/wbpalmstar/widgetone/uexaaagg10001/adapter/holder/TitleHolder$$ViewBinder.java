/*
 * ButterKnife binder that sets TitleHolder.label to the TextView with id label on bind, and clears
 * it on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TitleHolder$$ViewBinder<T extends TitleHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails if the layout has no view with R.id.label.
		view = finder.findRequiredView(source, R.id.label, "field 'label'");
		target.label = finder.castView(view, R.id.label, "field 'label'");
	}

	@Override
	public void unbind(T target) {
		target.label = null;
	}
}
