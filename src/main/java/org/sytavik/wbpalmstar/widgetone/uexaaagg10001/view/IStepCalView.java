/*
 * Exposes paired widgets so another component can bind them. Each value label (time slot, step
 * length, weight, target) comes with its own layout view. A switch and a refresh layout are also
 * exposed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IStepCalView extends IBaseView {

    TextView getTvTimeSlot();

    View getTimeLayout();

    TextView getTvStepLength();

    View getStepLayout();

    TextView getTvWeight();

    View getWeightLayout();

    TextView getTarget();

    View getTargetLayout();

    SwitchCompat getCbSwitch();

    MaterialRefreshLayout getRefreshLayout();
}
