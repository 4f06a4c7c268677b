/*
 * Connects an AlarmClockSettingActivity instance to its layout: bind looks up twenty required
 * views by id in the source and assigns them to the target's fields, and unbind sets the same
 * twenty fields back to null. Most views are cast to the field's declared type, while icon, footer
 * and submit are stored as plain View without a cast. The quoted strings name the field in
 * ButterKnife's error message if a view is missing or cannot be cast.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenix.ui.widget.wheelview.WheelView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AlarmClockSettingActivity$$ViewBinder<T extends AlarmClockSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.once, "field 'once'");
        target.once = finder.castView(view, R.id.once, "field 'once'");
        view = finder.findRequiredView(source, R.id.daily, "field 'daily'");
        target.daily = finder.castView(view, R.id.daily, "field 'daily'");
        view = finder.findRequiredView(source, R.id.diy, "field 'diy'");
        target.diy = finder.castView(view, R.id.diy, "field 'diy'");
        // icon, footer and submit are declared as View in the activity, so the found view is
        // assigned directly and any view type is accepted.
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = view;
        view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
        target.footer = view;
        // The submit field is bound to R.id.ok rather than an id named after the field, so
        // renaming either side must keep this pairing.
        view = finder.findRequiredView(source, R.id.ok, "field 'submit'");
        target.submit = view;
        // The seven weekday check boxes are bound in Monday to Sunday order, and the activity
        // hands each one out through its own getter.
        view = finder.findRequiredView(source, R.id.monday, "field 'monday'");
        target.monday = finder.castView(view, R.id.monday, "field 'monday'");
        view = finder.findRequiredView(source, R.id.tuesday, "field 'tuesday'");
        target.tuesday = finder.castView(view, R.id.tuesday, "field 'tuesday'");
        view = finder.findRequiredView(source, R.id.wednesday, "field 'wednesday'");
        target.wednesday = finder.castView(view, R.id.wednesday, "field 'wednesday'");
        view = finder.findRequiredView(source, R.id.thursday, "field 'thursday'");
        target.thursday = finder.castView(view, R.id.thursday, "field 'thursday'");
        view = finder.findRequiredView(source, R.id.friday, "field 'friday'");
        target.friday = finder.castView(view, R.id.friday, "field 'friday'");
        view = finder.findRequiredView(source, R.id.saturday, "field 'saturday'");
        target.saturday = finder.castView(view, R.id.saturday, "field 'saturday'");
        view = finder.findRequiredView(source, R.id.sunday, "field 'sunday'");
        target.sunday = finder.castView(view, R.id.sunday, "field 'sunday'");
        // hour and min must be WheelView instances in the layout, because the activity sets
        // numeric adapters on them right after binding.
        view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
        target.hour = finder.castView(view, R.id.hour, "field 'hour'");
        view = finder.findRequiredView(source, R.id.min, "field 'min'");
        target.min = finder.castView(view, R.id.min, "field 'min'");
        view = finder.findRequiredView(source, R.id.custom_time, "field 'customTime'");
        target.customTime = finder.castView(view, R.id.custom_time, "field 'customTime'");
        view = finder.findRequiredView(source, R.id.rl_custom_time, "field 'rlCustomTime'");
        target.rlCustomTime = finder.castView(view, R.id.rl_custom_time, "field 'rlCustomTime'");
        view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
        target.newTitle = finder.castView(view, R.id.new_title, "field 'newTitle'");
        view = finder.findRequiredView(source, R.id.new_title_tip, "field 'newTitleTip'");
        target.newTitleTip = finder.castView(view, R.id.new_title_tip, "field 'newTitleTip'");
    }

    /**
     * Once every reference is cleared, any later access to these fields from the activity gets
     * null.
     */
    @Override
    public void unbind(T target) {
        target.time = null;
        target.once = null;
        target.daily = null;
        target.diy = null;
        target.icon = null;
        target.footer = null;
        target.submit = null;
        target.monday = null;
        target.tuesday = null;
        target.wednesday = null;
        target.thursday = null;
        target.friday = null;
        target.saturday = null;
        target.sunday = null;
        target.hour = null;
        target.min = null;
        target.customTime = null;
        target.rlCustomTime = null;
        target.newTitle = null;
        target.newTitleTip = null;
    }
}
