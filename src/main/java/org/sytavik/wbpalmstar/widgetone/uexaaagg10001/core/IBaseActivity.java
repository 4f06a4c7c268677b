package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Intent;
import android.net.Uri;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FragmentTrans;

/**
 * A screen that is an activity: opens routes and fragments.
 */
public interface IBaseActivity extends IBaseView {

    Intent getIntent();

    boolean hasLogined();

    boolean open(String routerUrlPattern);

    boolean open(Uri routerUrl);

    boolean openForResult(String routerUrlPattern, int requestCode);

    boolean openForResult(Uri routerUrl, int requestCode);

    void toFragment(FragmentTrans t);

    void showNotSpeakDialog();
}
