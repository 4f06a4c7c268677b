/*
 * Screen for the step calculation settings. It gives BaseActivity its layout, its title resource
 * and a fresh StepCalAction. It implements IStepCalView by handing out the views its binder
 * assigned. The action reads and updates the time slot, weight, step length, target and switch
 * through these getters.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.StepCalAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IStepCalView;

public class StepCalActivity extends BaseActivity<StepCalAction> implements IStepCalView {
    /**
     * Package-private so StepCalActivity$$ViewBinder can set them; they stay null until bound.
     */
    TextView mTvTimeSlot;
    View timeLayout;
    View weightLayout;
    TextView mTvWeight;
    View stepLayout;
    TextView mTvStepLength;
    SwitchCompat mCbSwitch;
    TextView target;
    View targetLayout;
    MaterialRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.act_step_cal;
    }

    @Override
    public int getTitleRes() {
        return R.string.step_cal;
    }

    @Override
    public StepCalAction getAction() {
        // A new action is created on every call, holding this activity as its view.
        return new StepCalAction(this);
    }

    @Override
    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public TextView getTvStepLength() {
        return mTvStepLength;
    }

    @Override
    public TextView getTvTimeSlot() {
        return mTvTimeSlot;
    }

    @Override
    public TextView getTvWeight() {
        return mTvWeight;
    }

    @Override
    public SwitchCompat getCbSwitch() {
        return mCbSwitch;
    }

    @Override
    public View getTimeLayout() {
        return timeLayout;
    }

    @Override
    public View getWeightLayout() {
        return weightLayout;
    }

    @Override
    public View getStepLayout() {
        return stepLayout;
    }

    /**
     * Returns the target text view, not a numeric target value.
     */
    @Override
    public TextView getTarget() {
        return target;
    }

    @Override
    public View getTargetLayout() {
        return targetLayout;
    }
}
