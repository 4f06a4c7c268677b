/*
 * Shows the about screen with the app's version and three tappable items. Tapping the terms or
 * privacy item opens an in-app web page through a route built with UriUtils, and tapping the
 * container opens the store listing for this app's package. BaseActivity takes the layout and
 * title from getLayoutId and getTitleRes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_use_rule).setOnClickListener(this);
        findViewById(R.id.tv_privacy_rule).setOnClickListener(this);
        findViewById(R.id.ll_container).setOnClickListener(this);

        TextView version = (TextView) findViewById(R.id.tv_version);
        // The version text is a fixed string formatted into about_version.
        version.setText(getString(R.string.about_version, "2.1.1"));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_use_rule) {//使用规则
            // Opens the "webView" route with the page URL, a title and caching turned off; both
            // web items use the problems string as their title.
            open(UriUtils.builder().addPath("webView")
                    .addQueryParameter("URL", "https://app.example/protocol/user_agreement.html")
                    .addQueryParameter("TITLE", getString(R.string.problems))
                    .addQueryParameter("CACHE", false)
                    .build());
        } else if (id == R.id.ll_container) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } else if (id == R.id.tv_privacy_rule) {//隐私条款
            open(UriUtils.builder().addPath("webView")
                    .addQueryParameter("URL", "https://app.example/protocol/privacy.html")
                    .addQueryParameter("TITLE", getString(R.string.problems))
                    .addQueryParameter("CACHE", false)
                    .build());
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the three clickable views and the version text looked up in onCreate.
        return R.layout.act_about;
    }

    @Override
    public int getTitleRes() {
        return R.string.about;
    }
}
