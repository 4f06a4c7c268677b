/*
 * Intercepts WebView navigations and routes each URL one of three ways. URLs not starting with
 * http go to the system as a browsable VIEW intent. Alipay wap-pay gateway URLs go to the Alipay
 * SDK's H5 interceptor, when some app can open an alipays URI and the stored Context is an
 * Activity. Everything else is left to the WebView. The payment path needs mContext to be an
 * Activity; with any other Context, gateway URLs fall through to normal loading.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.webView;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

public class SgWebViewClient extends WebViewClient{
    /**
     * Starts intents; when it is an Activity, it also builds the PayTask and posts payment results
     * to the UI thread.
     */
    private Context mContext;
   public  SgWebViewClient(Context context){
        this.mContext=context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {

            // This is a prefix test, so both http: and https: skip this branch, while schemes such
            // as tel: or alipays: are handed to the system.
            if (!url.startsWith("http")) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clears any explicit component and selector, so the intent resolves through its
                // action, category and data alone.
                intent.setComponent(null);
                intent.setSelector(null);
                mContext.startActivity(intent);
                return true;
            }
            if(url.startsWith("https://wappaygw.alipay.com/service/rest.htm")
                    ||url.startsWith("http://wappaygw.alipay.com/service/rest.htm")
                    ) {


                // When no app handles the alipays URI, the gateway page is loaded in this WebView
                // instead.
                if (!checkAliPayInstalled(mContext)) {
                    view.loadUrl(url);
                    return true;
                }

                if (mContext instanceof Activity) {
                    // payInterceptorWithUrl returns true when the SDK took over the URL; the
                    // callback later supplies the page to return to.
                    boolean isIntercepted = new PayTask((Activity) mContext).payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            // 支付结果返回
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url)) {
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }


                        }
                    });
                    // 支付宝处理该ULR，此时正在进行支付
                    // 商家需自己处理该交易
                    if (isIntercepted) {
                        view.reload();
                    }
                    // 商家自己处理非拦截类url
                    else {

                        view.loadUrl(url);
                    }
                    return true;
                }
            }

            // False lets the WebView load http(s) URLs itself, including gateway URLs when
            // mContext is not an Activity.
            return false;
        }catch (Exception e){
            e.printStackTrace();
            // If startActivity throws, for example because no app handles a tel: link, non-http
            // URLs are still reported as handled so the WebView does not try to load them; http
            // URLs return false and load normally.
            return !url.startsWith("http");
        }
    }


    /**
     * True when some installed activity resolves a VIEW intent for the alipays URI; nothing is
     * launched.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
