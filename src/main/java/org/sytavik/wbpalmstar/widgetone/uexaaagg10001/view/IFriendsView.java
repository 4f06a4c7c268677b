/*
 * A friends screen exposes its widgets so another object can fill and drive them: a
 * MaterialRefreshLayout, a RecyclerView, a LinearLayout, a WebView and a tip TextView. It declares
 * no callbacks of its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IFriendsView extends IBaseView{

    MaterialRefreshLayout getRefreshLayout ();

    RecyclerView getRecyclerView();

    LinearLayout getLayout();
    WebView getWebView();

    TextView getTip();
}
