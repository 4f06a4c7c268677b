/*
 * Settings screen with one switch whose state changes only after the action layer confirms it.
 * Touches on the switch are consumed, so it never flips by itself. On finger-up the activity asks
 * the action to commit the opposite of isSwitchOpen. The action reports back through
 * querySwitchStatus and commitSwitchStatus, which update isSwitchOpen and the switch together.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.BpSettingOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBpSettingOldView;

public class BpSettingOldActivity extends BaseActivity implements View.OnTouchListener, IBpSettingOldView {

    private static final String COMMIT_OPEN = "open";
    private static final String COMMIT_CLOSE = "close";
    public static final String QUERY_GET_ON_OFF = "getonoff";
    SwitchCompat mSwitchCompat;
    /**
     * Last state confirmed by the action; the switch's checked state is set alongside it.
     */
    private boolean isSwitchOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwitchCompat.setOnTouchListener(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.setting);
    }

    @Override
    public IBaseAction getAction() {
        return new BpSettingOldAction(this);
    }

    @Override
    public void querySwitchStatus(boolean isOpen) {
        // The field is null after the binder's unbind, so late callbacks are skipped.
        if (null != mSwitchCompat) {
            isSwitchOpen = isOpen;
            mSwitchCompat.setChecked(isOpen);
        }
    }

    @Override
    public void commitSwitchStatus(boolean isSuc, String command) {
        // A failed commit changes nothing. A success with a command other than open or close,
        // matched ignoring case, only shows the message.
        if (isSuc && null != mSwitchCompat) {
            if (COMMIT_OPEN.equalsIgnoreCase(command)) {
                isSwitchOpen = true;
                mSwitchCompat.setChecked(true);
            } else if (COMMIT_CLOSE.equalsIgnoreCase(command)) {
                isSwitchOpen = false;
                mSwitchCompat.setChecked(false);
            }
            showShortMessage(R.string.bp_old_commit_success);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isSwitchOpen) {
                ((BpSettingOldAction) mAction).commitSwitch(COMMIT_CLOSE);
            } else {
                ((BpSettingOldAction) mAction).commitSwitch(COMMIT_OPEN);
            }
        }
        // Returning true consumes every touch, so SwitchCompat never toggles itself; only the
        // reported status moves it.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_old_bp_setting;
    }
}
