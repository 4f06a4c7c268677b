/*
 * Screen that supplies a ReminderAction built around itself, uses the shared R.layout.act_content
 * layout and returns false from isSlideToFinish. It sets no title resource and adds no members for
 * IReminderView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ReminderAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IReminderView;

public class ReminderActivity extends BaseActivity<ReminderAction> implements IReminderView {
    @Override
    public ReminderAction getAction() {
        return new ReminderAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }
}
