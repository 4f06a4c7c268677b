/*
 * Alarm information screen whose list behaviour comes from BaseCommonRefreshActivity and an
 * AlarmInfoAction, a new one created on each getAction call.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AlarmInfoAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;

/**
 * 闹铃信息
 */
public class AlarmInfoActivity extends BaseCommonRefreshActivity<AlarmInfoAction> {

    @Override
    public AlarmInfoAction getAction() {
        return new AlarmInfoAction(this);
    }

    /**
     * The title is fixed and does not depend on device or clock type.
     */
    @Override
    public int getTitleRes() {
        return R.string.alarm_information;
    }
}
