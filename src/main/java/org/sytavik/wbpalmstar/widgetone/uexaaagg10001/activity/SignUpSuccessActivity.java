/*
 * Shows the screen reached after a successful sign-up and offers two next steps, each of which
 * closes this screen first. Confirm opens the device/bind route that UriUtils builds with the
 * param, PARAM2 and param3 query values. Cancel opens the login route instead.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class SignUpSuccessActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LogUtils.i("---------开始绑定设备---------");
                // The query values are passed as given, 102 as the string "102" and the two flags
                // as true.
                open(UriUtils.builder()
                        .addPath("device/bind")
                        .addQueryParameter("param", String.valueOf(102))
                        .addQueryParameter("PARAM2", true)
                        .addQueryParameter("param3", true)
                        .build());
            }

        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                open("SecurityGuard://login");
            }
        });
    }

    /**
     * Returns false because this screen is shown before the new account has logged in.
     */
    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_sign_up_success;
    }
}
