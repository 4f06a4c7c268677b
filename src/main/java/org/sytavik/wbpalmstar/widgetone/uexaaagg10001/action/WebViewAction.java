/*
 * Hosts one WebView inside the view's container and loads the view's URL into it. onCreate reads
 * the intent extras, builds the WebView, adds it to the container and calls showWebView.
 * showWebView installs the clients and settings before loading a URL. Page titles go to the title
 * view unless the gdtitle extra is set, and JavaScript confirm boxes become an SgAlertDialog. The
 * back key walks the page history, and refreshWebView reloads through the WebView found in the
 * container. onDestroy detaches and destroys it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.webView.SgWebViewClient;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.webView.WebViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWebViewActivity;

public class WebViewAction extends BaseAction<IWebViewActivity> {

    /**
     * Created in onCreate and reassigned by refreshWebView from the container, so it must be used
     * only after onCreate.
     */
    private WebView mWebView;

    /**
     * When true, page titles never replace the title view's text, so the title supplied by the
     * caller stays.
     */
    private boolean mUseGdTitle;

    public WebViewAction(IWebViewActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read before any page loads, so onReceivedTitle already sees the final value.
        mUseGdTitle = mView.getIntent().getBooleanExtra("gdtitle",false);//true时表示使用gdtitle传递过来的标题
        mWebView = new WebView(mView.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);

        Intent intent = mView.getIntent();
        boolean isCache = false;
        if(intent != null){
            isCache = intent.getBooleanExtra("CACHE",false);
        }
        // clearCache(true) also deletes disk cache files. With CACHE false (the default) the full
        // cache is cleared; with CACHE true only the in-memory cache is cleared, so earlier
        // disk-cached content can be reused.
        mWebView.clearCache(!isCache);
        mView.getContainer().addView(mWebView);
        // The WebView is attached to the container before loading, which refreshWebView relies on
        // later to find it as child 0.
        showWebView(mView.getUrl());
    }

    private void showWebView(String url) {
        WebSettings settings = mWebView.getSettings();

        mWebView.setWebViewClient(new SgWebViewClient(mView.getContext()));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if(!mUseGdTitle){
                    // Empty titles are skipped, so a page without a title keeps whatever the title
                    // view already shows.
                    if (!TextUtils.isEmpty(title)) {
                        mView.getTitleView().setText(title);
                    }
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Confirm calls result.confirm and cancel calls result.cancel. Dismissing the
                // dialog any other way also cancels, so the page's confirm() call gets an answer
                // instead of waiting.
                SgAlertDialog.newInstance(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.confirm();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.cancel();
                    }
                })
                        .setTitle(mView.getContext().getString(R.string.tips_title))
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .show(mView.getSupportFragmentManager(), null);
                // Returning true tells the WebView this code handles the confirm box, so the
                // default dialog is not shown.
                return true;
            }

        });
        // Settings and clients are applied before loadUrl, so the first page load already uses
        // them.
        WebViewUtils.setWebSetting(settings);
        mWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy, and the base onDestroy runs only
        // after the WebView is gone.
        mView.getContainer().removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
        System.gc();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is page history; returning false lets the caller handle
        // the key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void refreshWebView(String url) {
        // Relies on the WebView added in onCreate being the container's first child; any other
        // view at index 0 would make this cast fail.
        mWebView = (WebView) mView.getContainer().getChildAt(0);
        showWebView(url);
    }

}
