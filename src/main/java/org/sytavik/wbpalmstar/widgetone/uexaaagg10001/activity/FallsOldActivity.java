/*
 * Screen implementing IFallsOldView that exposes two switches and two views to a FallsOldAction
 * built around this activity. FallsOldActivity$$ViewBinder fills those views, and getLayoutId and
 * getTitleRes supply its layout and title resource ids.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.FallsOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IFallsOldView;

public class FallsOldActivity extends BaseActivity<FallsOldAction> implements IFallsOldView {
    // Bound by FallsOldActivity$$ViewBinder
    SwitchCompat switchCompat;
    SwitchCompat switchCalls;
    View falls;
    View remind;

    @Override
    public int getTitleRes() {
        return R.string.remind_falls_heart;
    }

    @Override
    public FallsOldAction getAction() {
        // getAction hands this activity to a new FallsOldAction, which reaches the widgets through
        // the IFallsOldView getters below. Those getters return null before binding and after
        // unbind, since the fields start null and unbind clears them.
        return new FallsOldAction(this);
    }

    @Override
    public SwitchCompat getSwitchCompat() {
        return switchCompat;
    }

    @Override
    public SwitchCompat getSwitchCalls() {
        return switchCalls;
    }

    @Override
    public View getFalls() {
        return falls;
    }

    @Override
    public View getRemind() {
        return remind;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_old_falls;
    }
}
