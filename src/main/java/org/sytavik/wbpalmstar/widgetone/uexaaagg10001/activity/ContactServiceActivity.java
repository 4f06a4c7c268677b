/*
 * Shows a service phone number and service hours taken from the intent extras "param" and
 * "param2". When either is empty or absent, it falls back to string resources. Tapping the call
 * row dials through AccessUtils, and tapping the more link opens an in-app web view route built
 * with UriUtils. servicePhone is stored in initViews and read again in onClick, so initViews must
 * run before any click is handled.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class ContactServiceActivity extends BaseActivity implements View.OnClickListener {

    private String servicePhone;

    @Override
    public String getTitleString() {
        return getString(R.string.contact_service);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_act_contact_service;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Kept as a field because onClick dials it later. A null or empty value selects the
        // resource fallbacks in both places.
        servicePhone = getIntent().getStringExtra("param");
        String serviceTime = getIntent().getStringExtra("param2");
        findViewById(R.id.ll_call).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        TextView tv_service_phone = findViewById(R.id.tv_service_phone);
        TextView tv_service_time = findViewById(R.id.tv_service_time);
        if (!TextUtils.isEmpty(servicePhone)) {
            tv_service_phone.setText(servicePhone);
        } else {
            tv_service_phone.setText(R.string.contact_num);
        }

        if (!TextUtils.isEmpty(serviceTime)) {
            // The hours text is formatted into contact_service_tip8. With no hours, the fixed text
            // contact_service_tip7 is shown instead.
            tv_service_time.setText(getString(R.string.contact_service_tip8, serviceTime));
        } else {
            tv_service_time.setText(getString(R.string.contact_service_tip7));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_call) {
            String phone;
            if (!TextUtils.isEmpty(servicePhone)) {
                // Dashes are removed before dialing, so "400-123-4567" becomes "4001234567". The
                // fallback dials contact_num2, not the contact_num resource shown on screen.
                phone = servicePhone.replace("-", "");
            } else {
                phone = getString(R.string.contact_num2);
            }

            // Any failure from dialing, such as a missing call permission, is printed and logged
            // and then swallowed, so the tap does nothing instead of crashing.
            try {
                AccessUtils.callPhoneNumber(getContext(), phone);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("---------无拨号权限---------");
            }
        } else if (id == R.id.tv_more) {
            // The web view is opened with caching turned off and the problems string as its title.
            open(UriUtils.builder().addPath("webView").addQueryParameter("URL", StringUtils.getQZJUrl(this, 1)).addQueryParameter("TITLE", getString(R.string.problems)).addQueryParameter("CACHE", false).build());
        }
    }
}
