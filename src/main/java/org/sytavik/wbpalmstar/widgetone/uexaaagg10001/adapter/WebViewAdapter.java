/*
 * Shows each URL string of the list inside a WebView row, adding a flag parameter before loading.
 * Link taps inside a row do not move that row: they reload its own page and open the tapped URL in
 * a separate web view screen resolved through the router. The shared loading label is hidden when
 * any row finishes a page, and the last bound WebView is kept for getWebView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.webView.SgWebViewClient;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.webView.WebViewUtils;

public class WebViewAdapter extends BaseHKAdapter<String> {

    /**
     * WebView of the row converted most recently; every convert call replaces it.
     */
    private WebView webView;
    private TextView mTvLoading;

    public WebViewAdapter(Context context, List<String> list, TextView mTvLoading) {
        super(context, list);
        mLayoutId = R.layout.home_item_web;
        this.mTvLoading=mTvLoading;
    }

    public WebView getWebView() {
        return webView;
    }


    @Override
    protected void convert(HKViewHolder holder, final String bean, int position) {
        final WebView itemWebView = (WebView) holder.getView(R.id.item_web);
        WebSettings settings = itemWebView.getSettings();

        itemWebView.setWebViewClient(new SgWebViewClient(mContext) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reloads the row's own page, then hands the tapped URL to another screen;
                // returning true keeps this WebView from following the link.
                view.loadUrl(bean + "&flag=2");
                goWebViewActivity(WebViewAdapter.this.mContext,url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mTvLoading.setVisibility(View.GONE);
            }
        });
        itemWebView.setWebChromeClient(new WebChromeClient() {

        });

        WebViewUtils.setWebSetting(settings);

        // The flag is joined with '&', so each bean is expected to already carry a query string.
        itemWebView.loadUrl(bean + "&flag=2");

        webView = itemWebView;
    }

    private void goWebViewActivity(Context context,String url){
        // Resolves the route string to an Intent and passes the target address under the "URL"
        // extra.
        Intent intent = Routers.resolve(context, "SecurityGuard://webView");
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }


}
