/*
 * Static screen showing R.layout.login_act_receiver_code, titled from
 * R.string.not_received_cerification_code through getTitleString rather than through a resource
 * id.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class ReceiverNotCodeActivity extends BaseActivity {

    @Override
    public String getTitleString() {
        return getString(R.string.not_received_cerification_code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_receiver_code;
    }
}
