/*
 * Shows a menu of four entries and opens a different screen for each one tapped. The four views
 * are bound to fields, the activity registers itself as their single click listener, and onClick
 * picks the screen to start from the tapped view's id. The layout and title come from resource ids
 * handed back to BaseActivity.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AboutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AdviceActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HelpActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.QuestionActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class AboutOldActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.problems)
    View problems;
    @Bind(R.id.advice)
    View advice;
    @Bind(R.id.about)
    View about;
    @Bind(R.id.help)
    View help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fields must already be bound when super.onCreate returns, or these calls throw a
        // NullPointerException.
        problems.setOnClickListener(this);
        advice.setOnClickListener(this);
        about.setOnClickListener(this);
        help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each case starts one activity with an explicit Intent; an id not listed here does
        // nothing.
        switch (v.getId()) {
            case R.id.problems: {
                startActivity(new Intent(this, QuestionActivity.class));
                break;
            }
            case R.id.advice: {
                startActivity(new Intent(this, AdviceActivity.class));
                break;
            }
            case R.id.about: {
                startActivity(new Intent(this, AboutActivity.class));

                break;
            }
            case R.id.help: {
                startActivity(new Intent(this, HelpActivity.class));
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource that holds the four views bound above.
        return R.layout.act_about_old;
    }

    @Override
    public int getTitleRes() {
        return R.string.old_about;
    }
}
