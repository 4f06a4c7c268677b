/*
 * Shows a web page in a WebView inside the home activity and connects it to native features.
 * initEvent, called from onViewCreated, configures the WebView, loads the start page and installs
 * clients that route in-page navigation: some URLs open the login screen, others are reloaded with
 * signed user headers, and the URL decides whether the activity's tab bar shows and whether shake
 * detection runs. Page scripts call native code through the object registered as "android"; the
 * calls that hand out user or location data first check isAppUrl on the current page URL.
 * File-upload requests open an image chooser whose result returns through onActivityResult to
 * whichever pending upload callback is set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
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

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.HomeOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LoginActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.Date;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EncryptBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.HtmlShareBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.locationInfoBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ExitUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

public class ChildRaffleFragment extends BaseLazyFragment<HomeOldAction> {

    /**
     * Filled by the generated view binder in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    WebView web;
    /**
     * Set in onAttach by a cast, so attaching this fragment to any activity that is not a
     * HomeActivity throws ClassCastException.
     */
    HomeActivity mainActivity;
    private String mWebUrl = "";
    /**
     * Read in onViewCreated. While it is null, LoadURLWithHTTPHeaders loads nothing and
     * publicParameters2 returns an empty string.
     */
    User user;
    private String token;
    private String protocol;

    //webview拍照相关
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File URI chosen by take() for the camera output. Both result paths fall back to it when the
     * chooser returns no usable data.
     */
    private Uri imageUri;
    /**
     * Request code that ties the chooser started in take() to its result in onActivityResult.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    /**
     * Array callback from onShowFileChooser. onActivityResultAboveL answers it once and then sets
     * it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    //得到上一次历史记录url
    private String mHistoryUrl = "";
    /**
     * Refreshed on every LoadURLWithHTTPHeaders and publicParameters2 call, so each signature uses
     * a new rand and time pair.
     */
    EncryptBean encryptBean;
    /**
     * Last URL passed to LoadURLWithHTTPHeaders. It is stored even when user is null and nothing
     * loads. It is reloaded when the fragment is re-entered, on a successful return from login,
     * and on resume after a goods-list page.
     */
    private String currenturl;
    /**
     * Set to true by onCreateAnimation when the fragment enters. Reset to false by onResume,
     * onPause, non-entering animations and an empty login result.
     */
    private Boolean isGetData = false;
    private Boolean isComeBack = true;
    private SensorManager mSensorManager = null;
    private Sensor mSensor = null;
    /**
     * Starts as true, copied from isComeBack. The first entering animation therefore skips the
     * reload, because initEvent has already loaded the start page.
     */
    private Boolean firstInto = isComeBack;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while the JavaScript bridge
     * methods read it on the WebView's bridge thread.
     */
    private volatile String mPageUrl;

    /**
     * Returns one shared instance kept in the static mFragment and creates it only on the first
     * call.
     */
    public static ChildRaffleFragment newInstance() {
        if (mFragment == null) {
            mFragment = new ChildRaffleFragment();
        }
        return mFragment;
    }

    private static ChildRaffleFragment mFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (HomeActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * view创建、查找
     */
    public void initSubView(View view) {

    }

    /**
     * 数据初始化
     */
    public void initData() {
    }

    /**
     * 点击事件注册、监听、绑定等
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched before initEvent because the first page load sends headers built from this user.
        user = getApp().getUser_2();
        // Created here, before any page script can call toSendLocationInfo, which reads and writes
        // this bean without a null check.
        locationInfoBean = new locationInfoBean();
        initData();
        initEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills web before onViewCreated runs initEvent, which configures and loads
        // it.
        ButterKnife.bind(this, myView);
        KeyboardUtils.fixAndroidBug5497(getActivity());
        // The share platform that getShareInfo later passes to ShareUtils.shareWX.
        wx = ShareSDK.getPlatform(Wechat.NAME);
        return myView;
    }

    public void initEvent() {
        // The settings, including the "android" bridge object, are applied before the first load
        // so the start page can call the bridge at once.
        setWebViewSetting(web);
        // The start page. Its path contains /cms/index, which setBack treats as top level: on that
        // page, back exits instead of navigating.
        LoadURLWithHTTPHeaders("https://app.example/carechat/cms/index/call_type/app/entrance/2");
        // The accelerometer is only looked up here. The listener is registered only for shake
        // pages, in shouldOverrideUrlLoading and onResume.
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (web != null) {

            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Grants geolocation to the origin only when isAppUrl accepts it. The false
                    // third argument means the decision is not retained.
                    callback.invoke(origin, isAppUrl(origin), false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);

                }

                // Single-Uri file chooser entry points used by older WebView versions. The shorter
                // forms delegate to the three-argument form, which stores the callback and opens
                // the chooser through take().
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

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    mUploadMessage = uploadMsg;
                    take();
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    mUploadCallbackAboveL = filePathCallback;
                    take();
                    return true;
                }
            });
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The tab bar is shown first. The URL checks at the end of this method may
                    // hide it again.
                    mainActivity.getTablayout().setVisibility(View.VISIBLE);
                    // 添加跳转登录页面的方法
                    if (url.indexOf("Mobile/user/login") > 0) {
                        // indexOf(...) > 0 means the marker appears after the first character. A
                        // login URL opens LoginActivity with request code 1, and onActivityResult
                        // reloads currenturl when the result code is 1 and contentInfo is
                        // non-empty.
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        // onResume reads this last non-login URL to decide whether to reload or to
                        // re-register shake detection.
                        mHistoryUrl = url;
                    }
                    // Because the method returns true, the WebView never loads url itself. Only
                    // the final else branch below loads it, through LoadURLWithHTTPHeaders, so
                    // that page gets signed headers. Index, goods-info, list, order and user-info
                    // URLs stay on the current page.
                    if (url.indexOf("/mobile/index/index") <= 0) {
                        if (url.indexOf("/mobile/goods/goodsinfo") > 0) {

                            String gid = "";
                            String itemId = "1";
                            String tag = "";

                            // The path is read as key/value segment pairs. For example,
                            // ".../goods_id/42/item_id/7/exchange_way/2" gives gid "42", itemId
                            // "7" and tag "2". itemId stays "1" and the others stay empty when
                            // their key is absent.
                            String[] split = url.split("/");
                            for (int i = 0; i < split.length; i++) {

                                if (split[i].equals("goods_id")) {
                                    gid = split[i + 1];
                                }
                                if (split[i].equals("item_id")) {
                                    itemId = split[i + 1];
                                }
                                if (split[i].equals("exchange_way")) {
                                    tag = split[i + 1];
                                }
                            }
                            LogUtil.e(gid);
                            try {
                                Integer iid = new Integer(gid);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        } else if (url.indexOf("/mobile/goods/goodslist") > 0) {
                            // Pauses every audio element on the current page before the tab bar is
                            // hidden below.
                            web.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].pause();}})()");

                        } else if (url.indexOf("/mobile/order/order_info") > 0) {

                        } else if (url.indexOf("/mobile/user/userinfo") > 0) {

                            web.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].pause();}})()");

                        } else {
                            LogUtil.e("SPCommonWebActivity" + url);
                            LoadURLWithHTTPHeaders(url);
                        }
                    }
                    // On the shake page the accelerometer listener is registered at game rate and
                    // the tab bar stays visible. The four listed section paths also keep it
                    // visible. Every other URL hides the tab bar and stops shake detection.
                    if (url.indexOf("mobile/turntable/shaken") > 0) {
                        mSensorManager.registerListener(lsn, mSensor, SensorManager.SENSOR_DELAY_GAME);
                    } else if (url.indexOf("/dynamic/index") > 0) {
                        mainActivity.getTablayout().setVisibility(View.VISIBLE);
                    } else if (url.indexOf("/circles/index") > 0) {
                        mainActivity.getTablayout().setVisibility(View.VISIBLE);
                    } else if (url.indexOf("/cms/index") > 0) {
                        mainActivity.getTablayout().setVisibility(View.VISIBLE);
                    } else if (url.indexOf("/activity/index") > 0) {
                        mainActivity.getTablayout().setVisibility(View.VISIBLE);
                    } else {
                        mainActivity.getTablayout().setVisibility(View.GONE);
                        if (mSensorManager != null) {
                            mSensorManager.unregisterListener(lsn);
                        }
                    }

                    return true;

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Records the URL now loading so the bridge methods can check, through
                    // isAppUrl, which page is calling them.
                    mPageUrl = url;

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (url.indexOf("/turntable/entertainment_list") <= 0 && url.indexOf("Mobile/user/login") <= 0) {
                        url.toLowerCase().indexOf("/treasure/index/index");
                    }

                }
            });

        }

    }

    private void take() {
        // Builds a camera output path such as Pictures/MyApp/IMG_<millis>.jpg in public storage
        // and creates the folder first if it is missing.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getContext().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Adds one explicit capture intent per camera activity found. Each one writes its photo to
        // imageUri.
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

        // The gallery picker is the main option and the camera intents are extra choices. Either
        // result comes back to onActivityResult under FILECHOOSER_RESULTCODE.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Back handling. With history and isbackIndex set, it switches the activity to its index and
     * loads the entrance/1 page. With history on a /cms/index page, it exits. With other history,
     * it goes back one page. With no history, it exits.
     */
    public void setBack() {
        if (web.canGoBack()) {
            String url = web.getUrl();
            if (isbackIndex) {
                ((HomeActivity) getActivity()).toIndex();
                LoadURLWithHTTPHeaders("https://app.example/carechat/cms/index/call_type/app/entrance/1");

            } else {
                if (url.indexOf("/cms/index") > 0) {
                    ExitUtils.Exit(getActivity());
                } else {
                    web.goBack();
                }
                Log.e("setBack", url);
            }

        } else {
            //退出
            ExitUtils.Exit(getActivity());
        }
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Tracks re-entry. When entering with isGetData false, isGetData becomes true; the very
        // first entry only clears firstInto, and each later entry reloads currenturl. Any exit
        // animation, or a repeated enter while isGetData is true, sets isGetData back to false.
        boolean flag = false;
        if (enter && !isGetData) {//表示是否切换到本fragment
            flag = true;
            isGetData = flag;
            if (firstInto) {
                firstInto = !flag;

            } else {
                LoadURLWithHTTPHeaders(currenturl);
            }

            LogUtil.e("whj1");

        } else {
            flag = true;
            isGetData = !flag;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a goods-list page, resuming reloads currenturl. On the shake page it re-registers
        // the listener that onPause removed.
        if (mHistoryUrl != null) {
            if (mHistoryUrl.indexOf("/mobile/goods/goodslist") > 0) {
                LoadURLWithHTTPHeaders(currenturl);
            } else if (mHistoryUrl.indexOf("mobile/turntable/shaken") > 0) {
                mSensorManager.registerListener(lsn, mSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        isGetData = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume and shouldOverrideUrlLoading, so shake
        // detection stops whenever the fragment is paused.
        mSensorManager.unregisterListener(lsn);
        isGetData = false;
        LogUtil.e("whj3");
    }

    @Override
    public int getLayoutId() {
        return R.layout.rafflr_layout;
    }

    public void lazyInit(View rootView, Bundle icicle) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.e("whj3");
        // Result code 1 with a non-empty contentInfo extra reloads currenturl with freshly signed
        // headers. An empty extra only resets isGetData.
        if (resultCode == 1) {
            if (TextUtils.isEmpty(intent.getStringExtra("contentInfo"))) {
                isGetData = false;
            } else {
                LoadURLWithHTTPHeaders(currenturl);
            }
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending upload callback there is nothing to answer.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // The result is null when the user cancels or no data comes back. The single-Uri path
            // then passes imageUri, which covers a camera capture.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback from onShowFileChooser takes priority over the single-Uri one.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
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
     * Builds the array for onShowFileChooser. An OK result with no intent gives [imageUri]. With
     * an intent, the clip data items are used, but a non-null data string replaces them with one
     * URI. For example, three gallery picks with clip data and no data string give three URIs. Any
     * other outcome falls back to [imageUri].
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Either branch passes a non-null array and then clears the callback, so the WebView can
        // open a new chooser later.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
        return;
    }

    /**
     * Plain history back, without the exit and index handling in setBack.
     */
    public void setKeyDown() {
        if (web.canGoBack()) {
            web.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client made in getlocations lives only as long as the view.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    //供网页调用的 JS 接口，注册名为 android
    public class JsInteration {

        /**
         * Returns an empty string for a missing user or a page that fails isAppUrl. Otherwise it
         * returns JSON with the same user fields, rand, timestamp and signature that
         * LoadURLWithHTTPHeaders sends as headers.
         */
        @JavascriptInterface
        public String publicParameters2() {
            //加载公共参数
            encryptBean = Utils.configSign(getContext());
            if (user == null || !isAppUrl(mPageUrl)) {
                return "";
            }

            //编码的guardian
            String guardian = "";
            try {
                guardian = URLEncoder.encode(user.guardian, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The signature covers the URL-encoded guardian, the same form that is sent, plus the
            // fresh rand and time from encryptBean.
            String sign = Utils.signParameterH5("" + user.id, "" + user.sex, guardian, user.uniqueid, user.loginname, user.password, encryptBean.getRand(),
                    encryptBean.getTime());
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

        @JavascriptInterface
        public void toSendUserInfo() {
            // Serialises the whole user object and pushes it to the page's getUserInfo_app
            // function. The call goes through runOnUiThread because bridge methods run off the UI
            // thread and loadUrl needs the UI thread.
            if (!isAppUrl(mPageUrl)) {
                return;
            }
            Gson gson = new Gson();
            String json = gson.toJson(user);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    web.loadUrl("javascript:getUserInfo_app('" + json + "')");
                }
            });


        }

        @JavascriptInterface
        public void getShareInfo(String json) {
            // Reads title, remark, link and image URL from the page's JSON and shares them through
            // the platform stored in wx.
            Gson gson = new Gson();
            HtmlShareBean data = gson.fromJson(json, HtmlShareBean.class);
            ShareUtils.shareWX(data.getTitle(), data.getRemark(), data.getLink(), data.getImg_url(), wx);
        }

        //动态权限申请（涉及到6.0相关对指定权限的申请）
        @JavascriptInterface
        public void erweima() {
            // On API 23 and up, when the camera permission is missing, it requests camera, storage
            // and audio together with request code 1. This class does not handle the permission
            // result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            }
        }

        /**
         * Returns "0" until a fix is stored in the bean; a longitude of -1 means no fix. The first
         * call fills fixed default address texts, starts getlocations and returns "0"; the
         * listener later pushes the result to the page through toLocationInfo. After a fix on API
         * 23 and up, a missing coarse-location permission shows a toast, requests both location
         * permissions, sets both type flags to 0 and returns "0". With the permission granted it
         * returns the bean's JSON.
         */
        @JavascriptInterface
        public String toSendLocationInfo() {
            if (!isAppUrl(mPageUrl)) {
                return "0";
            }
            if (locationInfoBean.getLongitude() == -1) {
                locationInfoBean.setCity("深圳");
                locationInfoBean.setProvince("广东");
                locationInfoBean.setDistrict("天翔大厦");
                locationInfoBean.setAoiName("AoiName");
                locationInfoBean.setStreet("Street");
            }
            locationInfoBean.setLoginName(user.loginname);

            if (locationInfoBean.getLongitude() == -1) {
                getlocations();
                return "0";
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        Toast toast = Toast.makeText(getContext(), "开启权限后请刷新界面", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, -200);
                        toast.show();
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                        locationInfoBean.setAbleType(0);
                        locationInfoBean.setFinishType(0);
                        return "0";

                    } else {
                        if (locationInfoBean.getLongitude() == -1) {
                            getlocations();
                            return "0";
                        } else {
                            Gson gson = new Gson();
                            return gson.toJson(locationInfoBean);
                        }

                    }

                }

            }
            return "0";

        }

        //当点击输入框(input)时自动弹出键盘(因为键盘被唤起时get不到焦点，所以使用timer延时使webView先取得焦点,时间为300ms)
        @JavascriptInterface
        public void popUpKeyboard() {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) web.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(web, InputMethodManager.SHOW_FORCED);
                }
            }, 300);
        }


        @JavascriptInterface
        public void toH5Date() {

            // Same camera, storage and audio permission request as erweima.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            }
        }

    }

    /**
     * 设置web
     */
    private void setWebViewSetting(WebView webView) {

        // Enables JavaScript and registers the JsInteration bridge under the name "android", the
        // object page scripts call.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.addJavascriptInterface(new JsInteration(), "android");

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 支持缩放
        webSetting.setSupportZoom(true);
        //优化WebView中页面的字体大小
        webSetting.setTextZoom(100);
        webSetting.setBuiltInZoomControls(false);
        // Built-in zoom controls are off, so turning on their on-screen display has no visible
        // effect.
        webSetting.setDisplayZoomControls(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setDefaultTextEncodingName("utf-8"); // 设置编码
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        //supportMultipleWindows()方法，该方法允许WebVeiw 支持多窗口，如：<a href="xxx" target="_blank">...</a>
        webSetting.setSupportMultipleWindows(true);

        // getDir with mode 0 (private) gives an app-internal folder named database for stored
        // geolocation permissions.
        webSetting.setGeolocationDatabasePath(getContext().getDir("database", 0).getPath());
        webSetting.setAllowFileAccess(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


    }


    /**
     * Replaces any earlier client with a new one-shot, high-accuracy request. The result arrives
     * once in mLocationListener.
     */
    private void getlocations() {

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);

        mLocationClient.setLocationOption(mLocationOption);
        //停止定位后，本地定位服务并不会被销毁
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }


    /**
     * Stores url as currenturl before any check, then refreshes the signing data. Non-app URLs
     * load without headers, so user credentials are sent only to pages that pass isAppUrl. App
     * URLs get userid, guardian, uniqueid, loginname, password, rand, timestamp, sign and sex
     * headers.
     */
    public void LoadURLWithHTTPHeaders(String url) {
        currenturl = url;
        encryptBean = Utils.configSign(getApp());
        if (user == null) {
            return;
        }
        if (!isAppUrl(url)) {
            web.loadUrl(url);
            return;
        }
        //编码的guardian
        String guardian = "";
        try {
            guardian = URLEncoder.encode(user.guardian, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = Utils.signParameterH5("" + user.id, user.sex + "", guardian, user.uniqueid, user.loginname, user.password, encryptBean.getRand(),
                encryptBean.getTime());
        Log.e("whj", sign);
        Map<String, String> extraHeaders = new HashMap<String, String>();

        extraHeaders.put("userid", "" + user.id);
        extraHeaders.put("guardian", guardian);
        extraHeaders.put("uniqueid", user.uniqueid);
        extraHeaders.put("loginname", user.loginname);
        extraHeaders.put("password", user.password);
        extraHeaders.put("rand", encryptBean.getRand());
        extraHeaders.put("timestamp", encryptBean.getTime());
        extraHeaders.put("sign", sign);
        extraHeaders.put("sex", user.sex + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            web.loadUrl(url, extraHeaders);
        }

    }

    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "app.example".equalsIgnoreCase(uri.getHost());
    }

    public AMapLocationClientOption mLocationOption = null;
    //声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;
    locationInfoBean locationInfoBean;
    private Platform wx;
    /**
     * Public flag that changes how setBack handles back navigation.
     */
    public boolean isbackIndex = false;

    /**
     * For each non-null location it copies the address and coordinates into the bean, even when
     * the error code is non-zero; in that case it also sets finishType to 0. It then pushes the
     * JSON to the page's toLocationInfo function on the UI thread.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                locationInfoBean.setProvince(amapLocation.getProvince());
                locationInfoBean.setCity(amapLocation.getCity());
                locationInfoBean.setDistrict(amapLocation.getDistrict());
                locationInfoBean.setStreet(amapLocation.getStreet());
                locationInfoBean.setAoiName(amapLocation.getAoiName());

                locationInfoBean.setLatitude(amapLocation.getLatitude());
                locationInfoBean.setLongitude(amapLocation.getLongitude());
                int errorCode = amapLocation.getErrorCode();
                if (errorCode != 0) {
                    locationInfoBean.setFinishType(0);
                }
                Gson gson = new Gson();
                String jsonString = gson.toJson(locationInfoBean);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        web.loadUrl("javascript:toLocationInfo('" + jsonString + "')");
                    }
                });
            }
        }

    };

    /**
     * Last accelerometer reading, one value per axis.
     */
    private double x, y, z;
    SensorEventListener lsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading counts as a shake when any axis exceeds 19 m/s². For example, (3, 20.5,
            // 9.8) passes on y. Each such event calls the page function app(), and its return
            // value is ignored.
            x = event.values[0];
            y = event.values[1];
            z = event.values[2];
            // a shake: about twice gravity on some axis
            if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
                web.evaluateJavascript("app()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

}
