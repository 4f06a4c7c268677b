/*
 * Shows the web page named by the H5Url intent extra in a WebView and links that page to the app.
 * firstGoToApp routes the start URL, and goToApp routes each link the WebView asks about. Both
 * match path fragments to decide whether to open the login screen, finish, do nothing, or load the
 * URL through LoadURLWithHTTPHeaders. That method adds signed user headers only when the URL's
 * host equals the start URL's host. The page calls back into Java through JsInteration, registered
 * as "android", for user parameters, sharing, location, the keyboard and closing. Login, scan and
 * file-chooser results return through onActivityResult, which stores the token, pushes scan text
 * into the page, or answers the file callbacks saved by the chrome client.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.hubert.guide.util.LogUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.lanlerio.model.entity.User;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.Date;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EncryptBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.HtmlShareBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.locationInfoBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

public class SPCommonWebActivity extends BaseActivity {

    TextView wbTitle;
    ImageView ivBack;
    ImageView closeWebView;
    private Context context;
    WebView webView;
    private String TAG = "SPCommonWebActivity";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    /**
     * mWebUrl holds the start URL from the intent, and isTrustedHost compares every other host
     * against it.
     */
    String mTitle, mWebUrl = "";
    WebView mWebView;
    /**
     * loginbefore is the URL reloaded after a login returns and the URL the back handlers compare
     * against; it starts as the start URL.
     */
    private String loginbefore = "";
    /**
     * currentPageUrl is written on the UI thread (onPageStarted, LoadURLWithHTTPHeaders) and read
     * by JavaScript bridge methods, which run on a WebView thread, so it is volatile.
     */
    private volatile String currentPageUrl;

    private EncryptBean encryptBean;
    private String token;
    private User user;
    private String json;
    String location = "";


    /**
     * imageUri is the camera output file prepared by take(); the result handlers return it to the
     * page whenever the picker gives back no data.
     */
    private Uri imageUri;
    /**
     * Request code for the image chooser; onActivityResult matches it to route picker results to
     * the saved WebView callbacks.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    /**
     * Only one of these two callbacks is set per request, depending on which chooser hook the
     * WebView used; each is nulled after it is answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private RelativeLayout rlTitle;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    private String luckydraw = "";
    private Platform wx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);
        // Binding must come before initSubViews, because the chrome client writes page titles into
        // wbTitle.
        ButterKnife.bind(this);
        KeyboardUtils.fixAndroidBug5497(this);
        context = this;
        sharedPreferences = getSharedPreferences("AppInfo", MODE_PRIVATE);
        edit = sharedPreferences.edit();
        // The user must be loaded before initSubViews, since routing the start URL can reach
        // LoadURLWithHTTPHeaders, which reads the user's fields.
        user = getApp().getUser_2();

        // Created before the page loads, because the location bridge method and the location
        // listener both write into this bean.
        locationInfoBean = new locationInfoBean();

        initSubViews();
        initData();
        initEvent();

    }

    /**
     * Reads the start URL and title-bar flag from the intent, configures the WebView, routes the
     * start URL, then installs the chrome and page clients that handle titles, geolocation, file
     * choosing and link routing.
     */
    public void initSubViews() {

        wx = ShareSDK.getPlatform(Wechat.NAME);

        webView = (WebView) findViewById(R.id.webView);
        if (getIntent() != null) {
            mWebUrl = getIntent().getStringExtra("H5Url");
            top_nav = getIntent().getIntExtra("top_nav", 0);
            // A missing or empty URL finishes the activity and skips the rest of the setup.
            // onCreate still goes on to call initData and initEvent afterwards.
            if (TextUtils.isEmpty(mWebUrl)) {
                finish();
                return;
            }
            loginbefore = mWebUrl;
            isShowColseOrBack(loginbefore);
        }

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        // A top_nav of 0, which is also the default when the extra is absent, hides the title bar;
        // any other value shows it.
        if (top_nav == 0) {
            rlTitle.setVisibility(View.GONE);
        } else {
            rlTitle.setVisibility(View.VISIBLE);
        }
        // mWebView and webView are looked up from the same id, so they refer to one view;
        // popUpKeyboard uses webView and everything else uses mWebView.
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//开启javascript
        // Page scripts reach the JsInteration methods through the global name "android", for
        // example window.android.publicParameters2().
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        /**
         *支持多窗口
         */
        settings.setSupportMultipleWindows(true);

        // This is the same settings object as above, so settings repeated below simply overwrite
        // the earlier values with the same values.
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A text zoom of 100 keeps page text at its CSS size whatever font scale the system
            // uses.
            webSettings.setTextZoom(100);
        }
        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮，默认false
        mWebView.requestFocus(View.FOCUS_DOWN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false); // 解决图片不显示
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setGeolocationEnabled(true);//定位，这个属性是用来开启WebView定位的功能
        webSettings.setAppCacheEnabled(true);

        webSettings.setDatabaseEnabled(true);
        /**
         *支持多窗口
         */
        webSettings.setSupportMultipleWindows(true);
        // getDir creates an app-private "database" directory if needed, and the WebView keeps its
        // geolocation permission data there.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);//设置位置缓存路径
        webSettings.setAllowFileAccess(false); // 因为Android默认开启了file域访问JS，
        // 所以就需要将这个方法设为false，避免漏洞。
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Routes the start URL. Unlike goToApp, a goods-list URL finishes the activity here, and a
        // goods-category URL is matched and left unloaded.
        firstGoToApp(mWebUrl);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles reach the bar only when the view binding has set wbTitle.
                if (title != null) {
                    if (wbTitle != null) {
                        wbTitle.setText(title);
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin without asking the user; the final false
                // means the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
                mUploadMessage = uploadMsg;
                take();
            }

            // Saves the single-Uri callback that onActivityResult answers for
            // FILECHOOSER_RESULTCODE, then opens the picker. acceptType and capture are ignored,
            // so the picker always offers images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }

            // Returning true tells the WebView the app will invoke filePathCallback itself;
            // onActivityResultAboveL always answers it, at least with imageUri.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

        });

        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from loading the URL itself. goToApp either
                    // loads it through LoadURLWithHTTPHeaders or handles it, and for patterns with
                    // empty branches the tapped link does nothing.
                    LogUtil.e("地址" + url);
                    goToApp(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String s, Bitmap b) {
                    super.onPageStarted(view, s, b);
                    // Records the page being loaded so the bridge's host check applies to the page
                    // now in view.
                    currentPageUrl = s;
                    Log.e(TAG, "onPageStarted: start");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.e(TAG, "onPageStarted: end");
                    String url1 = view.getUrl();
                    isShowColseOrBack(url1);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                  String x5request) {
                    return super.shouldInterceptRequest(view, x5request);
                }
            });
        }
    }

    // Only inspects the URL; the result is not used.
    private void isShowColseOrBack(String url1) {
        url1.indexOf("treasure/index/index");
    }

    /**
     * Each branch matches with indexOf > 0, so a fragment at position 0 never matches, and only
     * the first matching branch runs. For example, a URL containing
     * "/mobile/goods/goodsinfo/goods_id/12" takes the goods branch, parses the id and loads
     * nothing.
     */
    private void goToApp(String url) {
        if (url.indexOf("Mobile/user/login") > 0) {//跳转到登录
            Log.e(TAG, "shouldOverrideUrlLoading: 判断是否执行");
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else if (url.indexOf("Mobile/user/login") > 0) {
            loginbefore = url;
        } else if (url.indexOf("/mobile/index/index") > 0) {

        } else if (url.toLowerCase().indexOf("/mobile/goods/goodsinfo") > 0) {//商品详情

            String goods_id = "";
            String exchange_id = "";
            String exchange_way = "";
            // Reads "key/value" pairs from path segments. For a path "…/goods_id/12/item_id/5",
            // goods_id becomes "12" and exchange_id becomes "5". The bound i + 1 < length skips a
            // key that is the last segment.
            String[] result = url.split("/");
            for (int i = 0; i + 1 < result.length; i++) {
                if (result[i].equals("goods_id")) {
                    goods_id = result[i + 1];
                }
                if (result[i].equals("item_id")) {
                    exchange_id = result[i + 1];
                }
                if (result[i].equals("exchange_way")) {
                    exchange_way = result[i + 1];
                }
            }
            LogUtil.e(goods_id);
            int goodsID = 0;
            // When no goods_id segment is present, the empty string throws NumberFormatException,
            // which is caught, and goodsID stays 0.
            try {
                goodsID = new Integer(goods_id).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (url.indexOf("/mobile/goods/goodslist") > 0) {

        } else if (url.indexOf("/mobile/order/order_info") > 0) {
            // When the URL contains '&', every '?' and '&' becomes '/', so query pieces become
            // path segments before the split below.
            if (url.indexOf("&") > 0) {
                url = url.replace(new String("?"), new String("/"));
                url = url.replaceAll(new String("&"), new String("/"));

            }
            String[] result = url.split("/");
            String order_id = "";
            String exchange_id = "";
            for (int i = 0; i < result.length; i++) {
                if ("order_id".equals(result[i])) {
                    order_id = result[i + 1];
                }
                if ("exchange_id".equals(result[i])) {
                    exchange_id = result[i + 1];
                }
            }
        } else if (url.indexOf("/mobile/user/userinfo") > 0) {
        } else if (url.indexOf("mobile/turntable/entertainment_list") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/cashticket/ticket_info") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/coupon/coupon") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/user/withdraw") > 0) {//提现
        } else if (url.toLowerCase().indexOf("/mobile/user/my_goods") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/moreset/user_account_security?tel") > 0) {
        } else {
            // Any URL that matches none of the patterns is loaded, with signed headers if its host
            // matches the start host.
            LogUtil.e("SPCommonWebActivity" + url);
            LoadURLWithHTTPHeaders(url);

        }
    }

    /**
     * Routes the start URL with the same pattern table as goToApp; the login case opens
     * LoginActivity with request code 1, and onActivityResult then reloads loginbefore or
     * finishes.
     */
    private void firstGoToApp(String url) {
        if (url.indexOf("Mobile/user/login") > 0) {//跳转到登录
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else if (url.indexOf("Mobile/user/login") > 0) {
            loginbefore = url;
        } else if (url.indexOf("/mobile/index/index") > 0) {

        } else if (url.toLowerCase().indexOf("/mobile/goods/goodsinfo") > 0) {//商品详情

            String goods_id = "";
            String exchange_id = "";
            String exchange_way = "";
            String[] result = url.split("/");
            for (int i = 0; i + 1 < result.length; i++) {
                if (result[i].equals("goods_id")) {
                    goods_id = result[i + 1];
                }
                if (result[i].equals("item_id")) {
                    exchange_id = result[i + 1];
                }
                if (result[i].equals("exchange_way")) {
                    exchange_way = result[i + 1];
                }
            }
            LogUtil.e(goods_id);
            int goodsID = 0;
            try {
                goodsID = new Integer(goods_id).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (url.indexOf("/mobile/goods/goodslist") > 0) {
            finish();
        } else if (url.indexOf("/mobile/order/order_info") > 0) {
            if (url.indexOf("&") > 0) {
                url = url.replace(new String("?"), new String("/"));
                url = url.replaceAll(new String("&"), new String("/"));

            }
            String[] result = url.split("/");
            String order_id = "";
            String exchange_id = "";
            for (int i = 0; i < result.length; i++) {
                if ("order_id".equals(result[i])) {
                    order_id = result[i + 1];
                }
                if ("exchange_id".equals(result[i])) {
                    exchange_id = result[i + 1];
                }
            }
        }else if (url.indexOf("/mobile/user/userinfo") > 0) {
        } else if (url.indexOf("mobile/turntable/entertainment_list") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/cashticket/ticket_info") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/coupon/coupon") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/user/withdraw") > 0) {//提现
        } else if (url.toLowerCase().indexOf("/mobile/goods/goods_category") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/user/my_goods") > 0) {
        } else if (url.toLowerCase().indexOf("/mobile/moreset/user_account_security?tel") > 0) {
        } else {
            LogUtil.e("SPCommonWebActivity" + url);
            LoadURLWithHTTPHeaders(url);

        }
    }

    public void initData() {
    }

    public void initEvent() {
    }

    public class JsInteration {

        String locationJson;


        /**
         * Returns "" unless the current page has the start URL's host. Otherwise it returns a JSON
         * object holding the user's fields, a fresh rand and timestamp, and a sign over them,
         * matching the headers that LoadURLWithHTTPHeaders sends.
         */
        @JavascriptInterface
        public String publicParameters2() {
            if (!isTrustedHost(currentPageUrl)) {
                return "";
            }
            // This also replaces the shared encryptBean that getCustomHeaders reads.
            encryptBean = Utils.configSign(context);
            String guardian = "";
            try {
                // UTF-8 is always supported, so the catch is not reached in practice; the encoded
                // guardian goes into both the sign and the JSON.
                guardian = URLEncoder.encode(user.guardian, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String sign = Utils.signParameterH5("" + user.id, "" + user.sex, guardian, user.uniqueid, user.loginname, user.password, encryptBean.getRand(), encryptBean.getTime());
            Gson gson = new Gson();
            Date date = new Date();
            date.setHTTP_APPMOBILE("AndroidMobile");
            date.setAppmobile("AndroidMobile");
            date.setRand(encryptBean.getRand());
            date.setTimestamp(encryptBean.getTime());
            date.setUserid("" + user.id);
            date.setGuardian(guardian);
            date.setUniqueid(user.uniqueid);
            date.setLoginname(user.loginname);
            date.setPassword(user.password);
            date.setSign(sign);
            date.setSex("" + user.sex);
            return gson.toJson(date);
        }

        /**
         * On API 23 and later this requests camera, storage and audio permissions only when the
         * camera is not yet granted; it starts nothing else.
         */
        @JavascriptInterface
        public void erweima() {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(SPCommonWebActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SPCommonWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

            }

        }

        @JavascriptInterface
        public void webViewFinsh() {
            SPCommonWebActivity.this.finish();
        }

        @JavascriptInterface
        public void popUpKeyboard() {
            // Waits 300 ms on a Timer thread before showing the keyboard; the flag 2 is
            // InputMethodManager.SHOW_FORCED.
            Timer timer = new Timer();
            //显示键盘
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) webView.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(webView, 2);
                }
            }, 300);
        }

        /**
         * Parses the page's JSON into HtmlShareBean and shares its title, remark, link and image
         * URL through ShareUtils; the completion listener does nothing.
         */
        @JavascriptInterface
        public void getShareInfo(String bean) {
            Gson gson = new Gson();
            HtmlShareBean htmlShareBean = gson.fromJson(bean, HtmlShareBean.class);

            ShareUtils.shareUrl(context, htmlShareBean.getTitle(), htmlShareBean.getRemark(), htmlShareBean.getLink(), htmlShareBean.getImg_url(), new ShareCheckListen() {
                @Override
                public void IShareCheckListen() {

                }
            });
        }


        /**
         * Builds a one-key share with fixed sample content; a null platform leaves the choice of
         * platform to the share dialog.
         */
        private void showShare(String platform) {
            final OnekeyShare oks = new OnekeyShare();
            if (platform != null) {
                oks.setPlatform(platform);
            }
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setTitle("标题");
            oks.setTitleUrl("http://sharesdk.cn");
            oks.setText("我是分享文本");
            oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
            oks.setUrl("http://sharesdk.cn");
            oks.setComment("我是测试评论文本");
            oks.setSite("ShareSDK");
            oks.setSiteUrl("http://sharesdk.cn");

            // 启动分享GUI
            oks.show(context);
        }

        /**
         * Same permission request as erweima, under request code 1.
         */
        @JavascriptInterface
        public void toH5Date() {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(SPCommonWebActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SPCommonWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

            }
        }

        /**
         * Each call first overwrites the bean's text fields with fixed values. A longitude of -1
         * starts a location fix and returns "0"; the listener later delivers the data through
         * toLocationInfo. On API 23 and later, a missing coarse-location permission shows a toast,
         * requests the permission, marks the bean and returns "0". Otherwise the JSON is returned,
         * and below API 23 the result is "0".
         */
        @JavascriptInterface
        public String toSendLocationInfo() {
            locationInfoBean.setCity("深圳");
            locationInfoBean.setProvince("广东");
            locationInfoBean.setDistrict("示例地址");
            locationInfoBean.setAoiName("AoiName");
            locationInfoBean.setStreet("Street");
            locationInfoBean.setLoginName("demo_user");
            Gson gson = new Gson();

            // The JSON is built before the checks, so a returned value carries the fixed text
            // fields with the coordinates the listener stored last.
            locationJson = gson.toJson(locationInfoBean);
            if (locationInfoBean.getLongitude() == -1) {
                getlocations();
                return "0";
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(SPCommonWebActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast toast = Toast.makeText(SPCommonWebActivity.this, "开启权限后请刷新界面", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, -200);
                        toast.show();
                        ActivityCompat.requestPermissions(SPCommonWebActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        locationInfoBean.setAbleType(0);
                        locationInfoBean.setFinishType(0);
                        return "0";
                    }
                    if (locationInfoBean.getLongitude() == -1) {
                        getlocations();
                        return "0";
                    }
                    return locationJson;
                }
                return "0";
            }

        }
    }


    /**
     * Needs encryptBean to have been set by publicParameters2 or LoadURLWithHTTPHeaders, because
     * it reads rand and time from that bean.
     */
    private Map<String, String> getCustomHeaders() {
        LogUtil.e(encryptBean.toString());
        String sign = Utils.signParameter3(encryptBean.getRand(), encryptBean.getTime(),
                "YOUR_APP_SECRET", token, "");
        Map<String, String> Headers = new HashMap<>();
        Headers.put("appmobile", "APPAndroid");
        Headers.put("rand", encryptBean.getRand());
        Headers.put("timestamp", encryptBean.getTime());
        Headers.put("sign", sign);
        Headers.put("HTTP_APPMOBILE", "APPAndroid");
        return Headers;
    }

    /**
     * Prepares a timestamped IMG_<millis>.jpg under the public Pictures/MyApp folder and stores
     * its URI in imageUri before the picker opens, so result handling can fall back to it.
     */
    private void take() {

        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                , "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Adds one explicit capture intent for each activity that handles ACTION_IMAGE_CAPTURE,
        // each told to write to imageUri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // The chooser offers the gallery picker, with the camera intents listed as extra entries.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }


    /**
     * Request codes are checked independently: 1 is login, 3 and 4 are scan results, and
     * FILECHOOSER_RESULTCODE is the image picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            Log.e(TAG, "onActivityResult: " + loginbefore);
            // A non-empty contentInfo is saved as "token" in AppInfo, and commit writes it
            // synchronously; the original page is then reloaded with headers. A cancelled or empty
            // login finishes the activity.
            String contentInfo = intent == null ? null : intent.getStringExtra("contentInfo");
            if (!TextUtils.isEmpty(contentInfo)) {
                edit.putString("token", intent.getStringExtra("contentInfo"));
                edit.commit();
                Log.e(TAG, "onActivityResult: token不为空");
                LoadURLWithHTTPHeaders(loginbefore);
            } else {
                finish();
            }
        }

        if (requestCode == 3 && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            int type = bundle.getInt("result_type");
            //显示扫描到的内容
            if (type == 1) {
                // Stored in the result field, which sendScanResultToPage reads.
                result = bundle.getString("PARAM");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // evaluateJavascript needs API 19, hence the KITKAT check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            sendScanResultToPage();
                        }
                    }
                });
                Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
            }
            else if (type == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == 4 && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            int type = bundle.getInt("result_type");
            //显示扫描到的内容
            if (type == 1) {
                result = bundle.getString("PARAM");

                String urlmethod = mWebView.getUrl();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sendScanResultToPage();
                }
            }
            else if (type == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing is pending, so the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // This is null when the user cancelled or the picker returned no data.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The multi-Uri callback takes precedence whenever it is set.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                // With no data, including after a cancel, the page receives the camera file URI.
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }

    }

    /**
     * Turns the picker result into a Uri array. RESULT_OK with no intent gives the camera file,
     * and clip data gives every picked item. Any other outcome, including a cancel, also gives
     * imageUri. The callback is then nulled so the next request starts fresh.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When both are present, the single data URI replaces the clip-data list.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * Loads the URL; the signed user parameters are sent as HTTP headers only to the host of the start page.
     *
     * @param url
     */
    public void LoadURLWithHTTPHeaders(String url) {
        // Set before loading, so the bridge's host check sees the new URL even before
        // onPageStarted fires.
        currentPageUrl = url;
        // A URL whose host differs from the start host loads without any user headers.
        if (!isTrustedHost(url)) {
            mWebView.loadUrl(url);
            return;
        }
        // Each load gets a new rand and timestamp, so the sign changes on every load.
        encryptBean = Utils.configSign(context);
        String guardian = "";
        try {
            guardian = URLEncoder.encode(user.guardian, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = Utils.signParameterH5("" + user.id, "" + user.sex, guardian, user.uniqueid, user.loginname, user.password, encryptBean.getRand(), encryptBean.getTime());
        Map<String, String> Headers = new HashMap<>();
        Headers.put("userid", "" + user.id);
        Headers.put("guardian", guardian);
        Headers.put("uniqueid", user.uniqueid);
        Headers.put("loginname", user.loginname);
        Headers.put("password", user.password);
        Headers.put("rand", encryptBean.getRand());
        Headers.put("timestamp", encryptBean.getTime());
        Headers.put("sign", sign);
        Headers.put("sex", "" + user.sex);
        // loadUrl with extra headers exists from API 8 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mWebView.loadUrl(url, Headers);
        }
    }

    /**
     * Hosts compare case-insensitively, so hosts that differ only in letter case match. A null
     * URL, a null start URL, or a URL without a host returns false.
     */
    private boolean isTrustedHost(String url) {
        if (url == null || mWebUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mWebUrl).getHost());
    }

    private int top_nav = 0;


    /**
     * Back returns one page and finishes if the page it left was loginbefore; with no history it
     * finishes. Refresh on a treasure page reloads with fresh signed headers, and any other page
     * does a plain reload.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    String urlLast = mWebView.getUrl();
                    mWebView.goBack();
                    if (loginbefore.equals(urlLast)) {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.close_webView:
                finish();
                break;
            case R.id.refresh_html:
                Log.e("dev", mWebView.getUrl());
                if(mWebView.getUrl().indexOf("treasure/index/index") >0){
                    LoadURLWithHTTPHeaders(mWebView.getUrl());
                }else{
                    mWebView.reload();
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Last decoded scan text, filled by onActivityResult.
     */
    String result = "";

    public void sendScanResultToPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    // JSONObject.quote produces a quoted, escaped string literal, so a result a"b
                    // becomes scanChangeFn("a\"b"); the script's return value is ignored.
                    mWebView.evaluateJavascript("scanChangeFn(" + JSONObject.quote(result) + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                }

            }
        });
    }


    /**
     * Keeps chars 0–255 as they are and replaces every other char with the uppercase hex of its
     * UTF-8 bytes, with no separator. For example, 中 encodes to bytes E4 B8 AD and becomes
     * "E4B8AD". A null or empty input returns null.
     */
    public static String convertStringToUTF8(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        try {
            char c;
            for (int i = 0; i < s.length(); i++) {
                c = s.charAt(i);
                if (c >= 0 && c <= 255) {
                    sb.append(c);
                } else {
                    byte[] b;
                    b = Character.toString(c).getBytes("utf-8");
                    for (int j = 0; j < b.length; j++) {
                        // Java bytes are signed, so adding 256 maps -28 back to 228 (E4).
                        // Multi-byte UTF-8 bytes are always 0x80 or above, so each one yields two
                        // hex digits.
                        int k = b[j];
                        if (k < 0)
                            k += 256;
                        sb.append(
                                Integer.toHexString(k).toUpperCase());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Copies the fix into the shared bean and marks finishType 0 on a non-zero error code. It then
     * pushes the JSON to the page's toLocationInfo function.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                locationInfoBean.setProvince(amapLocation.getProvince());
                locationInfoBean.setCity(amapLocation.getCity());
                locationInfoBean.setDistrict(amapLocation.getDistrict());
                locationInfoBean.setStreet(amapLocation.getStreet());
                locationInfoBean.setAoiName(amapLocation.getAoiName());
                locationInfoBean.setLatitude(amapLocation.getLatitude());
                locationInfoBean.setLongitude(amapLocation.getLongitude());
                if (amapLocation.getErrorCode() != 0) {
                    locationInfoBean.setFinishType(0);
                }
                Gson gson = new Gson();
                final String json = gson.toJson(locationInfoBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // loadUrl must run on the UI thread, hence runOnUiThread.
                        mWebView.loadUrl("javascript:toLocationInfo('" + json + "')");
                    }
                });

            }
        }
    };

    private String init = "0";
    locationInfoBean locationInfoBean;

    /**
     * Creates a new location client on each call and attaches mLocationListener. The client is
     * given option, which is set to the SignIn purpose.
     */
    private void getlocations() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(option);
        //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
        mLocationClient.stopLocation();

        mLocationClient.startLocation();
    }

    /**
     * The back key is always consumed. If the page is the treasure home page (#/home?), or there
     * is no history, the activity finishes. If the page is loginbefore, it also finishes.
     * Otherwise the start page is reloaded with headers instead of going one step back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                String urlLast = mWebView.getUrl();
                LogUtil.e(urlLast);
                if (urlLast.indexOf("treasure/index/index") >0 && urlLast.indexOf("#/home?") >0) {
                    finish();
                } else {
                    if (loginbefore.equals(urlLast)) {
                        finish();
                        return true;
                    }
                    LoadURLWithHTTPHeaders(loginbefore);
                    return true;
                }

            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposes the same WebView that this activity configures in initSubViews.
     */
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A page client that logs each URL override and leaves it to the default handling, then turns
     * JavaScript back on after each page finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading: " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }


}
