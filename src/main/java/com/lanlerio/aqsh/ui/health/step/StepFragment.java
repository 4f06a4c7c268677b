/*
 * Shows the step count for a chosen day as a number and an animated progress bar measured against
 * a step target, plus a weekly chart. Loading is delegated to a StepHealthAction, which answers
 * through updateHealthData, updateWeeklyHealthData and onHealthSetLoaded. mTarget is the shared
 * state that ties these together: each target change redraws the last day record and weekly list
 * held in fields. On start, and again after the target screen returns, the stored target is loaded
 * and then fetched. Either result goes through onHealthSetLoaded, so the later one wins.
 */
package com.lanlerio.aqsh.ui.health.step;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.aqsh.view.widget.MyProgressBar;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.model.HealthData;

import java.util.Date;
import java.util.List;

public class StepFragment extends BaseHealthFragment<IHealthConstruct.IStepAction> implements IHealthConstruct.IStepView, View.OnClickListener {
    /**
     * Step goal. It stays zero until a positive target arrives. While it is zero the bar fills
     * fully and the chart gets no target.
     */
    private int mTarget;
    /**
     * Last weekly list and last day record. They are kept so a new target can redraw both without
     * reloading.
     */
    private List<HealthData> mHealthData;
    private HealthData mCurrentHealthData;

    private MyProgressBar mProgressBar;
    private TextView mTvPick;
    private TextView mTvValue;
    private TextView mTvTarget;
    private StepChartView mStepChartView;

    @Override
    public IHealthConstruct.IStepAction getAction() {
        // Builds the action that serves this view's requests and reports back through the
        // IStepView callbacks.
        return new StepHealthAction(this);
    }

    @Override
    protected void initViews(View fragView) {
        super.initViews(fragView);
        mProgressBar = (MyProgressBar) fragView.findViewById(R.id.progress_bar);
        mTvPick = (TextView) fragView.findViewById(R.id.btn_pick);
        mTvValue = (TextView) fragView.findViewById(R.id.tv_value);
        mTvTarget = (TextView) fragView.findViewById(R.id.tv_target);
        View mBtnSetting = fragView.findViewById(R.id.btn_setting);
        mStepChartView = (StepChartView) fragView.findViewById(R.id.step_chart_view);

        // The chart's width is known only after layout, so its height is set from a global layout
        // listener.
        ViewTreeObserver vto = mStepChartView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mStepChartView.getWidth();
                ViewGroup.LayoutParams lp = mStepChartView.getLayoutParams();
                // The height follows the width at a fixed ratio. For example, a width of 744 px
                // gives a height of 500 px.
                lp.height = (int) (width / 1.488f);
                mStepChartView.setLayoutParams(lp);
                // The listener is removed after its first pass. setLayoutParams triggers another
                // layout, which would otherwise run it again. API 16 renamed the removal method,
                // so older releases use the old name.
                if (Build.VERSION.SDK_INT >= 16) {
                    mStepChartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mStepChartView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });

        mTvTarget.setOnClickListener(this);
        mTvPick.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
    }

    @Override
    protected void onDateChanged(Date date) {
        // A day earlier than the base class's current calendar enables the "back to today" button.
        // Today or later shows the disabled today label.
        if (date.getTime() < mCalendarCurrent.getTimeInMillis()) {
            mTvPick.setText(R.string.health_step_back_to_today);
            mTvPick.setEnabled(true);
        } else {
            mTvPick.setText(R.string.health_step_value_of_today);
            mTvPick.setEnabled(false);
        }
        mAction.findHealth(getApp().getCurrentDevice(), date);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows placeholders until data or a target arrives.
        mTvValue.setText("0");
        mTvTarget.setText(getString(R.string.health_step_target_add));
        mTvDate.setText(mDateFormat.format(mCalendarCurrent.getTime()));
        // The stored target comes first for a quick display. findTarget then fetches and saves a
        // fresh record.
        mAction.loadTarget(getApp().getCurrentDevice());
        mAction.findTarget(getApp().getCurrentDevice());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (mProgressBar != null) {
            // mProgressBar stays null until initViews has run.
            mProgressBar.stopAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_setting:
                open("SecurityGuard://device/health/step_setting");
                break;
            case R.id.tv_target:
                // Request code 1001 is matched in onActivityResult.
                openForResult("SecurityGuard://device/health/step_target", 1001);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_step;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // A missing intent or "PARAM" extra gives -1. Any value that isn't positive leaves the
            // current target untouched.
            int target = data != null ? data.getIntExtra("PARAM", -1) : -1;
            if (target > 0) {
                mTarget = target;
                mTvTarget.setText(String.valueOf(target));
                mStepChartView.setTarget(target);
                updateHealthData(mCurrentHealthData);
            }
            // The target is reloaded and refetched whether or not a value came back.
            mAction.loadTarget(getApp().getCurrentDevice());
            mAction.findTarget(getApp().getCurrentDevice());
        }
    }

    @Override
    public void updateHealthData(HealthData healthData) {
        // The record is kept even when it is null, so a later target change redraws the same day.
        mCurrentHealthData = healthData;
        if (healthData != null) {
            mTvValue.setText(String.valueOf(healthData.step));
            if (mTarget > 0) {
                // The bar animates from its current value to the step share of the target, capped
                // at 100. For example, 4500 of 6000 gives 75, and 9000 of 6000 gives 100.
                mProgressBar.startAnimation(mProgressBar.getProgress() , (int) (Math.min(1, healthData.step * 1f / mTarget) * 100));
            } else {
                mProgressBar.startAnimation(0, 100);
            }
        } else {
            mTvValue.setText("0");
            // No record for the day shows 0 and animates the bar back to empty.
            mProgressBar.startAnimation(mProgressBar.getProgress(), 0);
        }
    }

    @Override
    public void updateWeeklyHealthData(List<HealthData> healthDatas) {
        mHealthData = healthDatas;
        // The chart view may not be bound yet when this is called.
        if (mStepChartView != null) {
            mStepChartView.setHealthData(mHealthData);
            if (mTarget > 0) {
                mStepChartView.setTarget(mTarget);
            }
        }
    }

    @Override
    public void onHealthSetLoaded(HealthSet healthSet) {
        // Only a positive targetstep counts. A null record or a zero target shows the "add target"
        // label and keeps mTarget unchanged.
        if (healthSet != null && healthSet.targetstep > 0) {
            mTarget = healthSet.targetstep;
            mTvTarget.setText(String.valueOf(healthSet.targetstep));
            // Redraws the day and week that are already held, now against the new target.
            updateHealthData(mCurrentHealthData);
            updateWeeklyHealthData(mHealthData);
            mStepChartView.setTarget(healthSet.targetstep);
        } else {
            mTvTarget.setText(R.string.health_step_target_add);
        }
    }
}
