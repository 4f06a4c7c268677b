package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A screen that is a fragment: opens routes and puts fragments into its containers.
 */
public interface IBaseFragment extends IBaseView {

    Fragment getFragment();

    FragmentActivity getActivity();

    String getTitleString();

    boolean open(String url);

    boolean open(Uri uri);

    boolean openForResult(String url, int requestCode);

    boolean openForResult(Uri uri, int requestCode);

    void toFragment(int containerId, Fragment fragment);

    void toFragment(int containerId, Fragment fragment, boolean needAnim);
}
