/*
 * Hosts the ICCID screens in a single container. The scan fragment is the starting content, and
 * the query and history fragments are pushed over it on the back stack, so Back returns to the
 * screen that opened them.
 */
package com.lanlerio.aqsh.ui.iccid;

import android.os.Bundle;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.iccid.history.IccidHistoryFragment;
import com.lanlerio.aqsh.ui.iccid.query.IccidQueryFragment;
import com.lanlerio.aqsh.ui.iccid.scan.IccidScanFragment;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FragmentTrans;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

/**
 * iccid查询窗口界面
 */
public class IccidActivity extends BaseActivity implements IIccidConstruct.IccidView {
    /**
     * Kept so the scan fragment restored after a configuration change is reused instead of a
     * second one being added.
     */
    private IccidScanFragment scanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the scan fragment is added under the tag "scan". On a restore the
        // fragment manager normally re-creates it, so it is looked up by that tag and added again
        // only when the lookup finds nothing, which keeps two scan fragments from stacking in the
        // container.
        if (savedInstanceState == null) {
            scanFragment = new IccidScanFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, scanFragment, "scan")
                    .commit();
        } else {
            scanFragment = (IccidScanFragment) getSupportFragmentManager().findFragmentByTag("scan");
            if (scanFragment == null) {
                scanFragment = new IccidScanFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, scanFragment, "scan")
                        .commit();

            }
        }

    }

    @Override
    public void openQueryNumberView(String iccid) {
        // Each call builds a new query fragment carrying the given ICCID and places it in the
        // container on the back stack with tag "query".
        FragmentTrans.builder()
                .parentId(R.id.container)
                .addToBackStack(true)
                .fragment(new IccidQueryFragment().setIccidString(iccid))
                .backStackName(null)
                .tag("query")
                .build()
                .toFragment(getSupportFragmentManager());

    }

    @Override
    public void openQueryHistoryView() {
        // Like openQueryNumberView, but it pushes a fresh history fragment with tag "history".
        FragmentTrans.builder()
                .parentId(R.id.container)
                .addToBackStack(true)
                .fragment(new IccidHistoryFragment())
                .backStackName(null)
                .tag("history")
                .build()
                .toFragment(getSupportFragmentManager());

    }

    @Override
    public boolean isSlideToFinish() {
        // Returns false, which switches off slide-to-finish for this activity.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

}
