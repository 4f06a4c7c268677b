/*
 * Hosts SecurityGuardFragment inside the container of the act_content layout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.SecurityGuardFragment;

public class SecurityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved state already restores the fragment, so adding it only on first
        // creation avoids a second copy.
        if (savedInstanceState == null) {
            toFragment(R.id.container, SecurityGuardFragment.newInstance(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }
}
