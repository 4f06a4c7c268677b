/*
 * Hosts a MessageCenterFragment for one message category, chosen by the integer "param" extra,
 * which also chooses the title.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MessageCenterFragment;

public class MessageListActivity extends BaseActivity<IBaseAction> {

    @Override
    public String getTitleString() {
        int param = getIntent().getIntExtra("param", 0);
        // 10: content messages, 4: system messages
        if (param == 10) {
            return getString(R.string.content_msg);
        }
        if (param == 4) {
            return getString(R.string.sys_message);
        }
        // Any other value, including the default 0 when the extra is missing, gets the comment
        // title.
        return getString(R.string.comment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_message_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            int param = getIntent().getIntExtra("param", 0);
            // Only params 4 and 10 add a fragment here; other values add none.
            if (param == 4 || param == 10) {
                getSupportFragmentManager().beginTransaction().add(R.id.container,
                        MessageCenterFragment.getInstance(param), null).commit();
            }
        }
    }

}
