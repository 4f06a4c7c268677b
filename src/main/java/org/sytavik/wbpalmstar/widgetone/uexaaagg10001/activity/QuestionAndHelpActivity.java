/*
 * Container screen on R.layout.act_content that places a QuestionAndHelp1Fragment into
 * R.id.container when it is first created.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.QuestionAndHelp1Fragment;

public class QuestionAndHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is being restored, since the fragment manager then brings back the
        // fragment that was already shown.
        if (savedInstanceState == null) {
            toFragment(R.id.container, QuestionAndHelp1Fragment.newInstance(), false);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }
}
