/*
 * Static screen that shows R.layout.device_act_qr_detail, titled from R.string.qr_reg_code through
 * getTitleString rather than through a resource id.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class QrDetailActivity extends BaseActivity {
    @Override
    public String getTitleString() {
        return this.getString(R.string.qr_reg_code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_act_qr_detail;
    }
}
