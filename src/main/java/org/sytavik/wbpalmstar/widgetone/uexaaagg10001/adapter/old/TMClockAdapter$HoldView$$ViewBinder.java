/*
 * Binds and releases the four view fields of the clock list's row holder. bind looks up each
 * required view in the inflated row by resource id, casts it to the field's type and stores it.
 * unbind clears the same fields so the holder no longer points at the row's views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * 跟ButterKnife 自动生成那个 一样一样的 ...
 */
public class TMClockAdapter$HoldView$$ViewBinder<T extends TMClockAdapter.HoldView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.value, "field 'tvValue'");
		target.tvValue = finder.castView(view, R.id.value, "field 'tvValue'");
		view = finder.findRequiredView(source, R.id.weeks, "field 'tvWeeks'");
		target.tvWeeks = finder.castView(view, R.id.weeks, "field 'tvWeeks'");
		view = finder.findRequiredView(source, R.id.switch_compat, "field 'cbSwitch'");
		target.cbSwitch = finder.castView(view, R.id.switch_compat, "field 'cbSwitch'");
		view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
		// icon is kept as a plain View, so no cast is made.
		target.icon = view;
	}

	@Override
	public void unbind(T target) {
		target.tvValue = null;
		target.tvWeeks = null;
		target.cbSwitch = null;
		target.icon = null;
	}
}
