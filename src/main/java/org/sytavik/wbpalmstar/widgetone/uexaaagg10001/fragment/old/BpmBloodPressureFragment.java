/*
 * Shows the latest blood pressure and pulse reading for the current device, and lets the user send
 * a remote measure request or open the history screen. Querying goes through mAction. Becoming
 * visible, or resuming while visible, calls queryBloodPress. Pausing or going invisible cancels
 * the subscription kept under the key "queryBloodPress", and onInvisible also calls
 * stopQueryAction. onQueryCallback takes a reading or null and either fills the four text views or
 * resets them to placeholders.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.BpmBloodPressureFragmentAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BpmBloodPressureActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class BpmBloodPressureFragment extends BaseLazyFragment<BpmBloodPressureFragmentAction> {

    TextView tvMaxPressure;
    TextView tvMinPressure;
    TextView tvData;
    TextView tvQuality;
    View start;

    public BpmBloodPressureFragment() {

    }

    public static BpmBloodPressureFragment newInstance() {
        return new BpmBloodPressureFragment();
    }

    @Override
    public BpmBloodPressureFragmentAction getAction() {
        return new BpmBloodPressureFragmentAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_bpm_blood;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing null puts no_data in the three value fields and empties the quality label until
        // a real reading arrives.
        onQueryCallback(null);

        // The start button appears only for devices whose configuration allows remote measurement.
        // Otherwise GONE removes it from the layout, so start() cannot be tapped.
        if (DeviceConfigUtils.hasRemoteMeasure(getApp().getCurrentDevice())) {
            start.setVisibility(View.VISIBLE);
        } else {
            start.setVisibility(View.GONE);
        }
    }

    public void start() {
        mAction.sendCmd(getApp().getCurrentDevice());
    }

    public void toHistoryView() {
        startActivity(new Intent(getContext(), BpmBloodPressureActivity.class));
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The null check skips the query while no action has been set.
        if (mAction != null) {
            LogUtils.log("----------onResume----------可见");
            mAction.queryBloodPress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint keeps a resume of a page the user is not looking at from starting a
        // query; that page waits for onVisible instead.
        boolean visible = getUserVisibleHint();
        if (visible) {
            LogUtils.log("----------onResume----------可见");
            if (mAction != null) {
                mAction.queryBloodPress();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("----------onPause----------不可见");
        if (mAction != null) {
            mAction.unRegisterSubscription("queryBloodPress");
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        LogUtils.log("----------onInvisible----------不可见");
        if (mAction != null) {
            mAction.unRegisterSubscription("queryBloodPress");
            mAction.stopQueryAction();
        }
    }

    public void onQueryCallback(BpmBloodPressure bean) {
        LogUtils.i("更新血压心率数据");
        // bean.pm fills tvData and also picks the quality label. For example, a pm of 100 still
        // shows normal, because only values above 100 count as higher, and a pm of 59 shows lower.
        if (bean != null) {
            tvMaxPressure.setText(String.valueOf(bean.pcp));
            tvMinPressure.setText(String.valueOf(bean.pdp));
            tvData.setText(String.valueOf(bean.pm));

            // Pulse above 100 is high, 60..100 is normal, below 60 is low
            if (bean.pm > 100) {
                tvQuality.setText(R.string.higher);
            } else if (bean.pm >= 60) {
                tvQuality.setText(R.string.normal);
            } else {
                tvQuality.setText(R.string.lower);
            }
        } else {
            tvMaxPressure.setText(R.string.no_data);
            tvMinPressure.setText(R.string.no_data);
            tvData.setText(R.string.no_data);
            tvQuality.setText(null);
        }
    }

}
