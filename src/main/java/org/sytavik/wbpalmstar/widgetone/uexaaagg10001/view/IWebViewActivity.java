/*
 * Exposes a container, a title view, the URL to load and an intent, so other code can build and
 * fill the web page.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IWebViewActivity extends IBaseView {

    FrameLayout getContainer();

    TextView getTitleView();

    String getUrl();

    /**
     * Has the same signature as Activity's getIntent, so an activity implementing this contract
     * needs no extra method for it.
     */
    Intent getIntent();

}
