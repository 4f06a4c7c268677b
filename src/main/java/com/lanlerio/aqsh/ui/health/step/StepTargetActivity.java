/*
 * Lets the user pick a daily step target on a wheel from 1000 to 10000 in steps of 500, shows the
 * stored target and sends the chosen one through StepTargetAction. Wheel position i stands for
 * 1000 + 500 * i in mTargetList. onHealthSetLoaded handles the initial empty state, loaded data
 * and refreshes. The target text in mTvTarget is also shared state: finish parses it and returns
 * it to the caller.
 */
package com.lanlerio.aqsh.ui.health.step;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class StepTargetActivity extends BaseActivity<IHealthConstruct.IStepTargetAction> implements IHealthConstruct.IStepTargetView {
    private final int MAX_TARGET = 10000;
    private final int MIN_TARGET = 1000;
    private final int STEP = 500;

    private WheelPicker mWheelView;
    /**
     * Filled once in initViews with (10000 - 1000) / 500 + 1 = 19 values, so the index is the
     * wheel position.
     */
    private final List<Integer> mTargetList = new ArrayList<>(19);
    private TextView mTvTarget;
    private SwipeToLoadLayout mRefreshLayout;

    @Override
    public String getTitleString() {
        return getString(R.string.health_step_target_title);
    }

    @Override
    public IHealthConstruct.IStepTargetAction getAction() {
        return new StepTargetAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);

        mWheelView = (WheelPicker) findViewById(R.id.wheel_view);

        mTvTarget = (TextView) findViewById(R.id.tv_target);

        for (int i = MIN_TARGET; i <= MAX_TARGET; i += STEP)
            mTargetList.add(i);

        mWheelView.setData(mTargetList);

        // Shows the empty state ("0", first wheel item) until a HealthSet arrives.
        onHealthSetLoaded(null);

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoadingMsg(R.string.command_sending);
                // Sends the value at the wheel's current position, e.g. position 4 sends 1000 + 4
                // * 500 = 3000.
                mAction.updateTarget(getApp().getCurrentDevice(), mTargetList.get(mWheelView.getCurrentItemPosition()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAction.loadTarget(getApp().getCurrentDevice());
        // Both requests report to onHealthSetLoaded; pull-to-refresh repeats only findTarget.
        mAction.findTarget(getApp().getCurrentDevice());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAction.findTarget(getApp().getCurrentDevice());
            }
        });
    }

    @Override
    public void onHealthSetLoaded(HealthSet healthSet) {
        mRefreshLayout.setRefreshing(false);
        if (healthSet != null){
            mTvTarget.setText(String.valueOf(healthSet.targetstep));
            // Inverse of the list mapping: 3500 gives (3500 - 1000) / 500 = 5. A value off the 500
            // grid truncates, e.g. 3700 also selects position 5 (3500) while the text shows 3700.
            mWheelView.setSelectedItemPosition((healthSet.targetstep - 1000) / 500);
        } else {
            mTvTarget.setText("0");
            mWheelView.setSelectedItemPosition(0);
        }

    }

    @Override
    public void onTargetUpdated(BaseResponse baseResponse) {
        showShortMessage(baseResponse.message);

        // The message is shown for any status; only on success is the text set to the chosen value
        // and the stored target fetched again.
        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
            mTvTarget.setText(String.valueOf(mTargetList.get(mWheelView.getCurrentItemPosition())));

            mAction.findTarget(getApp().getCurrentDevice());
        }
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        // Whenever finish runs, the displayed target is parsed and returned as PARAM with
        // RESULT_OK; -1 is the fallback argument to parseInteger, and the text is "0" if nothing
        // has loaded.
        intent.putExtra("PARAM", ConvertUtils.parseInteger(mTvTarget.getText().toString(), -1));
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_step_target;
    }
}
