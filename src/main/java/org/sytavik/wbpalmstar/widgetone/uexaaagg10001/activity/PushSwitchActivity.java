/*
 * Screen holding one SwitchCompat, laid out by R.layout.act_push_switch and titled
 * R.string.push_switch. It creates a PushSwitchAction bound to itself and exposes the switch
 * through getPush for the IPushSwitchView contract.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.SwitchCompat;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.PushSwitchAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPushSwitchView;

public class PushSwitchActivity extends BaseActivity<PushSwitchAction> implements IPushSwitchView {

    /**
     * Package-private so that the view binder can assign it; it is null before binding and after
     * unbind.
     */
    SwitchCompat push;

    @Override
    public SwitchCompat getPush() {
        return push;
    }

    @Override
    public PushSwitchAction getAction() {
        return new PushSwitchAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_push_switch;
    }

    @Override
    public int getTitleRes() {
        return R.string.push_switch;
    }
}
