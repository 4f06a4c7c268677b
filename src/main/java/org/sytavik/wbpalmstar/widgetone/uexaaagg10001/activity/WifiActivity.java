/*
 * Hosts the WiFi list fragment and, when that fragment asks, slides a WiFi add fragment over it on
 * the back stack. The activity keeps a reference to the list fragment so that updateUI can make it
 * reload after a successful action. After a configuration change the reference is re-pointed at
 * the restored fragment rather than the fresh instance.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WifiAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.OnFragmentInteractionListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.WifiAddFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.WifiListFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiView;

public class WifiActivity extends BaseActivity<WifiAction> implements IWifiView, OnFragmentInteractionListener {
    /**
     * Created eagerly, then replaced by the restored instance after recreation, so that updateUI
     * reaches the fragment actually on screen.
     */
    private WifiListFragment mWifiListFragment = new WifiListFragment();
    private WifiAddFragment mWifiAddFragment;

    @Override
    public WifiAction getAction() {
        return new WifiAction(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.device_wifi_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the list is added with its class name as the tag. After recreation the
        // fragment manager has already restored it, and adding it again would stack a second copy.
        // If the tag lookup fails, the unattached eager instance is kept.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().add(R.id.container,mWifiListFragment,WifiListFragment.class.getName()).commit();
        }else{
            WifiListFragment restored = (WifiListFragment) getSupportFragmentManager().findFragmentByTag(WifiListFragment.class.getName());
            if(restored != null){
                mWifiListFragment = restored;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_act_wifi;
    }
    @Override
    public void onFragmentInteraction(String title, String className, Map<String, Object> params) {
        // Any className containing the list fragment's class name opens a new add fragment, and
        // other senders are ignored. Back pops it off with the same animations.
        if(className.contains(WifiListFragment.class.getName())){
            mWifiAddFragment = new WifiAddFragment();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_right,R.anim.slide_out_left)
                    .add(R.id.container, mWifiAddFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }
    @Override
    public Map<String, Object> getFragmentParams(String title, String className) {
        // Returns null for every title and class name.
        return null;
    }

    public void updateUI(boolean success) {
        // A failed update leaves the list unchanged.
        if(success){
            mWifiListFragment.loadWifiList();
        }
    }
}
