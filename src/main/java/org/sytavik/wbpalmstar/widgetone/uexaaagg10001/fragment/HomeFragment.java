/*
 * Drives the home screen: a fixed map preview with the selected device's last position, address
 * and battery, an ad banner built from rows cached in a local database, and three lists filled by
 * the server (activities, picked articles and a paged dynamic feed). Data comes in two ways.
 * HomeFragmentAction requests report back through the IHomeFragment callbacks, and RxBus events
 * refill the shared position, address and author-count state before updateCurrentPositionInf
 * redraws the header. Views are bound by ButterKnife in onCreateView and wired in onViewCreated
 * and onActivityCreated. Feed actions such as like, follow and forward call SecuritySDK directly
 * and patch the tapped row when the reply has status 200.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlerio.aqsh.ui.phonebook.PhoneBookActivity;
import com.lanlerio.model.entity.AdvMallInfo;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.module.AdMallModule;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.ViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.HomeFragmentAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmInfoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ChatActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MapActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SafeZoneActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.FamilyNumOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.HandpickClickAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.NewActivityAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AdMallEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AuthorInfoChangeEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.ConcernBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynameicLoadMore;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NightModeDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IHomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements IHomeFragment so HomeFragmentAction can push results back here, and
 * DynamicCheckListener so DynamicAdapter rows, which get this fragment through setHostImage, can
 * report detail and head taps.
 */
public class HomeFragment extends BaseLazyFragment<HomeFragmentAction> implements IHomeFragment, DynamicCheckListener {
    /**
     * Outline colour for the own-location accuracy circle; alpha 180 of 255 keeps it mostly
     * opaque.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill colour for the same circle; alpha 10 of 255 leaves it almost transparent.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Holds the RxBus subscriptions made in onViewCreated and each one refreshHeadImg adds.
     * onDestroy unsubscribes it once, and in RxJava any subscription added after that is
     * unsubscribed at once.
     */
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();
    /**
     * First-run guide dialogs shown in the order add, switch, management; each is built by its own
     * show method and dismissed from its own buttons through these fields.
     */
    DialogFragment addDevicedialogFragment;
    DialogFragment switchDevicedialogFragment;
    DialogFragment managmentDevicedialogFragment;
    /**
     * Unbind confirmation dialog; its confirm and cancel buttons dismiss it through this field.
     */
    DialogFragment dialogFragment;
    Banner vpIndexAd;
    TextureMapView mapView;
    LinearLayout llEquipmentNews;
    LinearLayout llFamilyMembers;
    LinearLayout llSafeAre;
    LinearLayout llPhoneBook;

    RelativeLayout layoutLocation;
    private MarkerOptions markerOptions;
    TextView tvName;
    TextView tvBattery;
    TextView tvAddress;
    TextView tvMapAddress;
    TextView tvDistance;
    TextView tvDynamicLookMoew;
    TextView tvPositionDateTime;
    TextView tvDeviceLocation;
    ViewGroup content;
    ImageView replaceIv;
    RecyclerView rvSelectedArticles;
    RecyclerView rvNewActivyt;
    RecyclerView rvDynamic;
    ImageView iconOldDevice;
    View footMark;
    TextView tvWeek;
    TextView tvShowTime;
    TextView tvFirst;
    TextView tvNewActivityLook;
    TextView tvNavigationLookMore;
    RelativeLayout rlNewFirst;
    VerticalTextview vtvAuto;
    public String devicePhone;
    ImageView nightModeIv;
    ImageView headImg;
    ImageView ivNewFirst;
    ImageView ivIsend;
    ImageView ivIponeMessage;
    ImageView ivShape;
    ImageView ivTrumpet;
    TextView tvNoMore;
    View deviceSwitch;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Device model stored through setCachedDeviceMode; onCreate sets it to null and
     * onSaveInstanceState writes it to the bundle.
     */
    private String cachedDeviceModel;
    View mRlAuthorEnter;
    private NightModeDialog mNightModeDialog;
    TextView msgViewAuthorCount;
    /**
     * Pending author request count; refreshAuthorView shows it added to resultAuthorCount as one
     * badge number.
     */
    private int requestAuthorCount;
    private int resultAuthorCount;
    private final int INITIALCAPACITY = 4;
    /**
     * Filled only while a recent cached position is seeded in onViewCreated; it is the map handed
     * to DevicePositionEvent.sendDevicePositionEvent there.
     */
    private final Map<String, DevicePosition> mDevicePositionMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    /**
     * Latest positions keyed by device id. Each CODE_UPDATE_DEVICEPOSITION event replaces the
     * whole map, and updateCurrentPositionInf reads the entry for the current device.
     */
    private final Map<String, DevicePosition> mPositionMap = new HashMap<>();
    /**
     * Addresses keyed by device id. Each CODE_UPDATE_ADDRESS event replaces the whole map, and the
     * header looks them up with the position's did.
     */
    private final Map<String, String> mAddressMap = new HashMap<>();
    private BabyInfo mBabyInfo;
    private HandpickClickAdapter handpickClickAdapter;
    private DynamicAdapter dynamicAdapter;
    private NewActivityAdapter newActivityAdapter;
    /**
     * Sections of the last home result with status 200. Each stays null until FreshHomeDynamic
     * runs, which is why the look-more handlers return early on null.
     */
    private HomeDynamicBean.ResultBean.ActivityBean newActivity;
    private HomeDynamicBean.ResultBean.ArticleBean articleBean;
    private HomeDynamicBean.ResultBean.DynamicBean dynamicBean;
    /**
     * Featured activity item taken from the front of the activity list when that list has two or
     * more entries.
     */
    private HomeDynamicBean.ResultBean.ActivityBean.ListBean listBean;
    private HomeDynamicBean.ResultBean result;
    private HomeAdvFragment advertisementFragment;
    private DeviceSelectPopWindow2 deviceSelectPopWindow2;

    /**
     * Next dynamic-feed page to request. The first batch of the feed is set by FreshHomeDynamic,
     * so paging starts at 2 and pull-to-refresh resets it to 2. Each load-more reply with status
     * 200 increments it.
     */
    private int page = 2;

    /**
     * Titles of the top notice items, rebuilt on every FreshHomeDynamic for the vertical scrolling
     * text.
     */
    private ArrayList<String> topMessage = new ArrayList<>();
    private HomeDynamicBean.ResultBean.TopBean top;
    /**
     * Preferences key under which getCacheData saves the ad type that setAdImage later reads.
     */
    private String mChildrenAd = "children_ad";
    /**
     * Path fragments that mark a look-more link as an in-app tab. A link containing one of them at
     * an index above zero goes through HomeActivity's action instead of a web page.
     */
    String[] showBottonUrl = {"/dynamic/index", "/circles/index", "/cms/index", "/activity/index"};

    /**
     * Ad type whose cached rows feed the banner; empty until it is read from preferences in
     * onViewCreated or setAdImage.
     */
    String type = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cachedDeviceModel = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nickname of the device the app has selected. The header shows it, with the battery view,
        // only when it is not empty and neither the device check nor the account check intercepts;
        // otherwise it shows the fixed unbound label and hides the battery.
        String currentDeviceName = getApp().getCurrentDevice().nickname;
        if (!TextUtils.isEmpty(currentDeviceName) && !LoginPermissionCheckUtils.interceptDevice(this)
                && !LoginPermissionCheckUtils.interceptAccount(this)) {
            tvName.setText(currentDeviceName);
            tvBattery.setVisibility(View.VISIBLE);
        } else {
            tvName.setText("未绑定设备");
            tvBattery.setVisibility(View.GONE);
        }
        // The ad type saved by an earlier getCacheData lets the banner show cached ads before any
        // new home data arrives.
        type = SPSaveData.getString(getContext(), mChildrenAd);
        setAdImage();

        iconOldDevice.setImageResource(R.drawable.wechat_watch);
        // The adapters are created before the RecyclerViews get them and before any listener below
        // uses them. The activity row scrolls sideways; the article and dynamic lists scroll
        // vertically.
        newActivityAdapter = new NewActivityAdapter(R.layout.new_activice_layout);
        handpickClickAdapter = new HandpickClickAdapter(R.layout.child_handpick_layout);
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
        rvNewActivyt.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvNewActivyt.setAdapter(newActivityAdapter);
        rvSelectedArticles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSelectedArticles.setAdapter(handpickClickAdapter);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvDynamic.setAdapter(dynamicAdapter);

        // Child ad fragment declared in the layout. onVisible and onInvisible toggle its
        // visibility, and their null checks cover the case where the lookup finds nothing.
        advertisementFragment = (HomeAdvFragment) getChildFragmentManager()
                .findFragmentById(R.id.adv);
        View adv_content = view.findViewById(R.id.adv_content);

        // The map view runs only with this forwarded onCreate and the matching onResume, onPause
        // and onDestroy calls further down.
        mapView.onCreate(savedInstanceState);
        // Zoom controls and all gestures are off, so the map is a fixed preview. Tapping
        // layoutLocation or replaceIv opens MapActivity for the interactive map.
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapView.getMap().getUiSettings().setAllGesturesEnabled(false);

        // Style for the own-location layer: the gps_point icon with the translucent stroke and
        // fill colours above. The camera starts at zoom level 15.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        mapView.getMap().setMyLocationStyle(myLocationStyle);
        mapView.getMap().setMyLocationEnabled(true);
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));
        // The listener only removes itself on its first layout pass. removeOnGlobalLayoutListener
        // exists from API 16, so older versions use the deprecated removeGlobalOnLayoutListener.
        adv_content.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            adv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            adv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intercept returns true when the login or device check blocks the action; every
                // guarded tap in this class returns early in that case.
                if (LoginPermissionCheckUtils.intercept(HomeFragment.this)) {
                    return;
                }
                startActivity(new Intent(getActivity(), MapActivity.class));
            }
        });
        replaceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeFragment.this)) {
                    return;
                }
                startActivity(new Intent(getActivity(), MapActivity.class));

            }
        });
        footMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("SecurityGuard://device/trail");
            }
        });
        tvNewActivityLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to open before the first home result arrives.
                if (newActivity == null) {
                    return;
                }
                // Example: a more value made of scheme, host and /activity/index contains that
                // fragment at an index above zero, so HomeActivity's action handles it. A value
                // with none of the four fragments, or with one only at index 0, opens in
                // SPCommonWebActivity.
                for (int i = 0; i < showBottonUrl.length; i++) {
                    if (newActivity.getMore().indexOf(showBottonUrl[i]) > 0) {
                        ((HomeActivity) getActivity()).getAction()
                                .toFind(newActivity.getMore());
                        return;
                    }
                }
                if (newActivity != null) {
                    Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                    intent.putExtra("H5Url", newActivity.getMore());
                    startActivity(intent);
                }
            }
        });
        vpIndexAd.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position indexes a fresh query for the same ad type. That matches the
                // list setAdImage gave the banner when both queries return the same rows in the
                // same order. An ad without a link does nothing on tap.
                List<AdvMallInfo> list = new AdMallModule().queryAllAd(type);
                AdvMallInfo advMallInfo = list.get(position);
                if (TextUtils.isEmpty(advMallInfo.ad_link)) {
                    return;
                }
                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                intent.putExtra("H5Url", advMallInfo.ad_link);
                intent.putExtra("top_nav", advMallInfo.top_nav);
                startActivity(intent);
            }
        });
        tvNavigationLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleBean == null) {
                    return;
                }
                // Same routing rule as the activity look-more link, applied to the article
                // section's more link.
                for (int i = 0; i < showBottonUrl.length; i++) {
                    if (articleBean.getMore().indexOf(showBottonUrl[i]) > 0) {
                        ((HomeActivity) getActivity()).getAction()
                                .toFind(articleBean.getMore());
                        return;
                    }
                }

                if (articleBean != null) {
                    Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                    intent.putExtra("H5Url", articleBean.getMore());
                    startActivity(intent);
                }


            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts paging again at 2, turns load more back on and hides the end
                // label, then asks the action for the home index again. finishRefresh(500) stops
                // the spinner after half a second, whatever the request does.
                page = 2;
                smartRefreshLayout.setEnableLoadMore(true);
                tvNoMore.setVisibility(View.GONE);
                mAction.getNewHomeIndex("");
                refreshLayout.finishRefresh(500);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The map holds the same values that are sent as separate arguments and is passed
                // through Utils.encryptionSign, so a change to one request parameter must be made
                // in both places.
                String nonce = Utils.genRandomNum(4);
                String versionName = "2.1.1";
                String postType = "2";
                Map<String, String> map = new HashMap<String, String>();
                map.put("version", versionName);
                map.put("type", postType);
                map.put("user_id", getApp().getUser_2().id + "");
                map.put("lon_lat", "");
                map.put("page", String.valueOf(page));

                SecuritySDK.getMoreDynamics(nonce, versionName, Utils.encryptionSign(map), postType, getApp().getUser_2().id + "", "", String.valueOf(page)).
                        enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // On Android, Retrofit delivers this callback on the main thread,
                                // so the adapter and view updates need no thread switch. Parse and
                                // IO errors are caught and only printed, and onFailure does
                                // nothing, so a failed page leaves the list and the page counter
                                // unchanged.
                                try {
                                    String string = response.body().string();
                                    Log.e("setOnLoadMoreListener", string);
                                    string = string.replace("\"result\":{}", "\"result\":[]");
                                    DynameicLoadMore dynameicLoadMore = new Gson().fromJson(string, DynameicLoadMore.class);
                                    if (dynameicLoadMore.getStatus() == 200) {

                                        DynameicLoadMore.ResultBean result = dynameicLoadMore.getResult();

                                        // pull_up 0 is the end-of-feed flag: load more is turned
                                        // off and the no-more label shown, but the batch in this
                                        // reply is still appended below.
                                        if (result.getPull_up() == 0) {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                            tvNoMore.setVisibility(View.VISIBLE);
                                        }
                                        // An empty batch also ends paging, whatever pull_up said.
                                        if (result.getList().size() > 0) {
                                            dynamicAdapter.addData(result.getList());

                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                            dynamicAdapter.loadMoreEnd();
                                            tvNoMore.setVisibility(View.VISIBLE);
                                        }
                                        // The counter advances after every status-200 reply,
                                        // whether the batch was empty or not. Example: the first
                                        // load more asks for page 2; after it succeeds, the next
                                        // one asks for page 3.
                                        page++;

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                // This runs right after the request is enqueued, not when the reply comes, so the
                // footer spinner stops after 500 ms even while the request is still pending.
                refreshLayout.finishLoadMore(500);
            }
        });

        rlNewFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // listBean is set only in the FreshHomeDynamic branch for two or more activities,
                // the same branch that makes this card visible. The item's id fills the {id} slot
                // of the activity link template.
                int id = listBean.getId();
                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                intent.putExtra("H5Url", newActivity.getLink().replace("{id}", String.valueOf(id)));
                startActivity(intent);

            }
        });

        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // link and commentLink are templates stored by FreshHomeDynamic; the tapped row's
                // content id replaces {content_id} in them.
                HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) adapter.getData().get(position);
                String link = HomeFragment.this.link.replace("{content_id}", listBeanXX.getContent_id() + "");
                String comment_link = HomeFragment.this.commentLink.replace("{content_id}", listBeanXX.getContent_id() + "");
                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);

                switch (view.getId()) {
                    case R.id.ll_forwarding_num:
                        TextView forwardNumber = view.findViewById(R.id.tv_forwarding_number);
                        // The launcher icon is looked up by name among the mipmap resources and
                        // used as the share image when the item has no pictures.
                        int resID = getResources().getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resID);
                        //默认是应用图标
                        if (listBeanXX.getImage_list() != null && listBeanXX.getImage_list().size() > 0) {
                            // Image paths in the feed are relative; the first one is joined to the
                            // result's host to form the share image URL.
                            String imageUrl = listBeanXX.getImage_list().get(0);
                            String shareImageUrl = result.getHost() + imageUrl;
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name),
                                    listBeanXX.getContent_info(), link, shareImageUrl, new ShareCheckListen() {
                                        @Override
                                        public void IShareCheckListen() {

                                        }
                                    });
                        } else {
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name),
                                    listBeanXX.getContent_info(), link, bmp, new ShareCheckListen() {
                                        @Override
                                        public void IShareCheckListen() {

                                        }
                                    });
                        }
                        // The forward is counted as soon as shareUrl returns, without waiting for
                        // the share listener.
                        addForWardNUmber(listBeanXX.getContent_id(), forwardNumber);
                        break;

                    case R.id.ll_praise:
                        ImageView paraise = view.findViewById(R.id.iv_praise);
                        TextView tvParise = view.findViewById(R.id.tv_praise);
                        // The row's icon and count views are passed on so that setThumbsUp can
                        // update them from its reply.
                        setThumbsUp(listBeanXX, position, paraise, tvParise);
                        break;

                    case R.id.tv_concern:
                        TextView tvConcrn = view.findViewById(R.id.tv_concern);
                        setFollow(listBeanXX, position, tvConcrn);
                        break;
                }
                return false;
            }
        });
        tvDynamicLookMoew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicBean == null) {
                    return;
                }
                // Same routing rule as the activity look-more link, applied to the dynamic
                // section's more link.
                for (int i = 0; i < showBottonUrl.length; i++) {
                    if (dynamicBean.getMore().indexOf(showBottonUrl[i]) > 0) {
                        ((HomeActivity) getActivity()).getAction()
                                .toFind(dynamicBean.getMore());
                        return;
                    }
                }
                if (dynamicBean != null) {
                    Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                    intent.putExtra("H5Url", dynamicBean.getMore());
                    startActivity(intent);
                }
            }
        });
        // Starts the home index request as soon as the view is set up; pull-to-refresh repeats the
        // same call.
        mAction.getNewHomeIndex("");
        handpickClickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeDynamicBean.ResultBean.ArticleBean.ListBeanX listBeanX = (HomeDynamicBean.ResultBean.ArticleBean.ListBeanX) adapter.getData().get(position);
                // The tapped item's id fills the {id} slot of the article link template; only a
                // tap on the item body opens it.
                String s = articleBean.getLink().replace("{id}", listBeanX.getId() + "");
                switch (view.getId()) {
                    case R.id.ll_handick_item:
                        Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                        intent.putExtra("H5Url", s);
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
        deviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeFragment.this)) {
                    return;
                }
                startActivity(Routers.resolve(getContext(), "SecurityGuard://device/bind"));
            }
        });

        ivIponeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LoginPermissionCheckUtils.intercept(HomeFragment.this)) {
                    return;

                }
                // The popup gets the device list and the current device. A pick first makes the
                // chosen device the app-wide current one, so UpDateCurrentDevice and
                // updateCurrentPositionInf read the new device.
                deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(getContext(), getApp().getDeviceList(), getApp().getCurrentDevice(), new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
                    @Override
                    public void onDeviceChanged(Device device) {
                        getApp().setCurrentDevice(device);
                        UpDateCurrentDevice(device);
                    }

                    @Override
                    public void unBIndDevice(Device device) {
                        //解绑设备之前先隐藏 弹窗
                        deviceSelectPopWindow2.dismiss();
                        showShutDownPhoneDialog(device);
                    }

                    @Override
                    public String getHeadImg(String did) {
                        // No head image path is given to the popup for any device.
                        return null;
                    }
                });
                deviceSelectPopWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // Dismissing the popup sets the window alpha back to 1, undoing any dimming.
                deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f, getContext());
                    }
                });
            }
        });
        // These two bus subscriptions have no observeOn, so onNext runs on whichever thread posts
        // the event. The ad and home-data subscriptions below switch to the main thread.
        COMPOSITESUBSCRIPTION.add(

                RxBus.getInstance().toObserverable(DevicePositionEvent.class)
                        .subscribe(new BaseSubscriber<DevicePositionEvent>() {

                            @Override
                            public void onNext(DevicePositionEvent event) {
                                super.onNext(event);
                                Log.e("whj", "HomeFragmentCODE_UPDATE_DEVICEPOSITION" + event.code);
                                if (event.code == DevicePositionEvent.CODE_UPDATE_DEVICEPOSITION) {
                                    // Entries with null values are dropped, then the whole
                                    // position map is replaced, so a device missing from the event
                                    // loses its old position. The header is redrawn even when the
                                    // event carries no map.
                                    if ((Map<String, DevicePosition>) event.obj != null) {
                                        Map<String, DevicePosition> positionFilterMap = new HashMap<>(((Map<String, DevicePosition>) event.obj).size());
                                        for (Map.Entry<String, DevicePosition> kv : ((Map<String, DevicePosition>) event.obj).entrySet()) {
                                            DevicePosition position = kv.getValue();
                                            if (position != null) {
                                                positionFilterMap.put(kv.getKey(), position);
                                            }
                                        }
                                        mPositionMap.clear();
                                        mPositionMap.putAll(positionFilterMap);
                                    }
                                    updateCurrentPositionInf();

                                }
                            }
                        }));
        // Both subscriptions listen to the same event class and each acts only on its own code, so
        // one event updates either positions or addresses, never both.
        COMPOSITESUBSCRIPTION.add(
                RxBus.getInstance().toObserverable(DevicePositionEvent.class)
                        .subscribe(new BaseSubscriber<DevicePositionEvent>() {

                            @Override
                            public void onNext(DevicePositionEvent event) {
                                super.onNext(event);
                                Log.e("whj", "HomeFragmentCODE_UPDATE_ADDRESS" + event.code);
                                if (event.code == DevicePositionEvent.CODE_UPDATE_ADDRESS) {
                                    if ((Map<String, String>) event.obj != null) {
                                        // This local variable has the same name as the field:
                                        // inside this block mPositionMap is the filtered address
                                        // map, and the field still holds the positions.
                                        Map<String, String> mPositionMap = new HashMap<>(((Map<String, String>) event.obj).size());
                                        for (Map.Entry<String, String> kv : ((Map<String, String>) event.obj).entrySet()) {
                                            String address = kv.getValue();
                                            if (address != null) {
                                                mPositionMap.put(kv.getKey(), address);
                                            }
                                        }
                                        // The address map is replaced as a whole, like the
                                        // position map; unlike that handler, this one redraws the
                                        // header only when the event carries a map.
                                        mAddressMap.clear();
                                        mAddressMap.putAll(mPositionMap);
                                        updateCurrentPositionInf();
                                    }
                                }
                            }
                        }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance()
                .toObserverable(AdMallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AdMallEvent>() {
                    @Override
                    public void onNext(AdMallEvent event) {
                        super.onNext(event);
                        // Code 200 on an AdMallEvent rebuilds the banner from the locally stored
                        // ad rows.
                        if (event.code == 200) {
                            setAdImage();
                        }
                    }
                }));

        COMPOSITESUBSCRIPTION.add(RxBus.getInstance()
                .toObserverable(HomeDynamicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HomeDynamicBean>() {
                    @Override
                    public void onNext(HomeDynamicBean event) {
                        super.onNext(event);
                        // A home result posted on the bus goes through the same method as the
                        // IHomeFragment callback.
                        FreshHomeDynamic(event);
                    }
                }));
        // Both maps start empty for a new view, so the header shows its no-data state until an
        // event fills them.
        mPositionMap.clear();
        mAddressMap.clear();
        if (getApp().getCurrentDevice().did != null) {
            DevicePosition devicePosition = new DevicePositionModule().queryByDid(getApp().getCurrentDevice().did);
            if (devicePosition != null) {
                Log.e("devicePosition", String.valueOf(devicePosition.local_time));

                // A cached position counts as recent when its local_time is less than 30 minutes
                // (1,800,000 ms) old. Example: a position stamped 10 minutes ago is sent out and
                // its address looked up. One stamped 45 minutes ago, or no cached row at all,
                // makes the action fetch the last position instead.
                if (System.currentTimeMillis() - 30 * 60 * 1000 < devicePosition.local_time) {
                    mDevicePositionMap.put(getApp().getCurrentDevice().did, devicePosition);

                    DevicePositionEvent.sendDevicePositionEvent(mDevicePositionMap);

                    if (devicePosition != null) {
                        double[] latlon = SgMapUtils.parseLatLng(getContext(), devicePosition);
                        mAction.addGeoSearch(devicePosition.did, latlon[0], latlon[1]);
                    }
                } else {
                    mAction.findLastPositionByMore();
                }
            } else {
                mAction.findLastPositionByMore();
            }
        }

    }

    @Override
    public void UpDateCurrentDevice(Device currentDevice) {
        // Devices of an old model move to a separate home screen: HomeOldActivity is started and
        // the host activity finished. Other models keep this screen, with night mode, header and
        // head image refreshed for the new current device.
        if (DeviceMode.isOldModel(currentDevice.model)) {
            Intent intent = new Intent(getContext(), HomeOldActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            setNightMode();
            updateCurrentPositionInf();
            refreshHeadImg();
        }
    }

    @Override
    public void FreshHomeDynamic(HomeDynamicBean homeDynamicBean) {
        // Only status 200 is applied; any other status shows the server message as a toast and
        // leaves the shown content unchanged.
        if (homeDynamicBean.getStatus() == 200) {
            Log.e("whj", "refreshMessage");
            result = homeDynamicBean.getResult();
            newActivity = result.getActivity();
            articleBean = result.getArticle();
            dynamicBean = result.getDynamic();
            newActivityAdapter.setHost(result.getHost(), false);
            newActivityAdapter.setLinkUrl(newActivity.getLink());
            List<HomeDynamicBean.ResultBean.ActivityBean.ListBean> list = newActivity.getList();
            // With two or more activities the first is taken out for the featured card and the
            // rest fill the sideways row. Example: 3 activities give 1 featured and 2 in the row.
            // A single activity stays in the row, and this method leaves the card alone.
            if (list.size() >= 2) {
                rlNewFirst.setVisibility(View.VISIBLE);
                listBean = list.get(0);
                // remove changes the list held by newActivity itself, so the featured item is no
                // longer part of that section's list.
                list.remove(0);
                Glide.with(getContext()).load(result.getHost() + listBean.getImage())
                        .placeholder(R.drawable.loading_bg)
                        .error(R.drawable.loading_bg)
                        .transform(new CenterCrop(getContext()),
                                new GlideRoundTransform(getContext(), 5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivNewFirst);
                // is_end 1 shows the shape and ended markers over the featured image.
                if (listBean.getIs_end() == 1) {
                    ivShape.setVisibility(View.VISIBLE);
                    ivIsend.setVisibility(View.VISIBLE);
                }
                tvFirst.setText(listBean.getDescribe());
            }
            newActivityAdapter.setNewData(list);
            handpickClickAdapter.setHostImage(result.getHost());
            handpickClickAdapter.setNewData(result.getArticle().getList());

            // Stored for the dynamic row handlers, which put each row's content id into these
            // templates.
            commentLink = result.getDynamic().getComment_link();
            link = result.getDynamic().getLink();
            dynamicAdapter.setHostImage(result.getHost(), link, commentLink, this);
            // pull_up 0 on the first batch turns load more off at once and shows the no-more
            // label.
            if (result.getDynamic().getPull_up() == 0) {
                smartRefreshLayout.setEnableLoadMore(false);
                tvNoMore.setVisibility(View.VISIBLE);
            }
            dynamicAdapter.setNewData(result.getDynamic().getList());
            // The first ad's type decides which cached rows getCacheData reconciles and which type
            // it saves to preferences.
            if (!result.getAd().isEmpty()) {
                getCacheData(result.getAd().get(0).getType());
            }
            // Top notice: type 1 shows the fixed message text and hides the trumpet icon; type 2
            // scrolls the titles collected here and shows the trumpet.
            top = result.getTop();
            topMessage.clear();
            for (int i = 0; i < top.getData().size(); i++) {
                topMessage.add(top.getData().get(i).getTitle());
            }
            if (top.getType() == 1) {
                String text = top.getMessage();
                if (!TextUtils.isEmpty(text)) {
                    tvShowTime.setText(text);
                }

                ivTrumpet.setVisibility(View.GONE);
            } else if (top.getType() == 2) {
                vtvAuto.setTextList(topMessage);
                vtvAuto.setText(13, 5, Color.DKGRAY);
                //设置间隔时间
                vtvAuto.setTextStillTime(3000);
                //设置动画时间
                vtvAuto.setAnimTime(300);

                vtvAuto.startAutoScroll();

                ivTrumpet.setVisibility(View.VISIBLE);
            }
            // The click position indexes the top data of the latest result; top_nav is passed only
            // when that item's open_usage is 1.
            vtvAuto.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                    intent.putExtra("H5Url", top.getData().get(position).getLink());
                    if (top.getData().get(position).getOpen_usage() == 1) {
                        intent.putExtra("top_nav", top.getData().get(position).getTop_nav());
                    }
                    startActivity(intent);
                }
            });

        } else {
            ToastUtils.showShort(homeDynamicBean.getMsg());
        }
    }

    /**
     * Builds the banner from the ad rows stored for the current type. The type comes from the
     * field or, when that is empty, from preferences. With no type or no rows, the banner is left
     * as it is. Each slide loads its ad's local_file through Glide, with the first ad's file as
     * placeholder and lunbo as the error image.
     */
    private void setAdImage() {
        if (TextUtils.isEmpty(type)) {
            type = SPSaveData.getString(getContext(), mChildrenAd);
            if (TextUtils.isEmpty(type)) {
                return;
            }
        }
        final List<AdvMallInfo> list = new AdMallModule().queryAllAd(type);
        if (list == null || list.size() <= 0) {
            return;
        }
        final Drawable fromPath = Drawable.createFromPath(list.get(0).local_file);
        // setImages receives AdvMallInfo objects, so the path each displayImage call gets is one
        // of those rows.
        vpIndexAd.setImages(list).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                AdvMallInfo ad = (AdvMallInfo) path;
                Glide.with(context)
                        .load(ad.local_file)
                        .placeholder(fromPath)
                        .error(R.drawable.lunbo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }).start();
    }

    private List<AdvMallInfo> getCacheData(String type) {
        // Saves the type to preferences, turns the server ads into AdvMallInfo rows, then
        // reconciles them with the rows cached for that type. Images are requested by posting rows
        // on RxBus.
        SPSaveData.putValue(getContext(), mChildrenAd, type);

        List<AdvMallInfo> list = new ArrayList<>();

        for (int j = 0; j < result.getAd().size(); j++) {
            AdvMallInfo advMallInfo = new AdvMallInfo();
            HomeDynamicBean.ResultBean.AdBean adBean = result.getAd().get(j);
            advMallInfo.ad_id = adBean.getAd_id();
            advMallInfo.type = adBean.getType();
            advMallInfo.ad_picurl = adBean.getAd_picurl();
            advMallInfo.utime = adBean.getUtime();
            advMallInfo.ad_link = adBean.getAd_link();
            advMallInfo.top_nav = adBean.getTop_nav();
            list.add(advMallInfo);
        }
        List<AdvMallInfo> cacheData = new AdMallModule().queryAllAd(type);
        // With no cached rows, every server ad is stored and each row is posted on RxBus.
        if (cacheData.size() == 0) {
            new AdMallModule().insertOrUpdate(list);
            for (int i = 0; i < list.size(); i++) {
                //去更新图记
                RxBus.getInstance().post(list.get(i));
            }
        } else {
            //先添加广告的数据
            for (int j = 0; j < list.size(); j++) {
                // Each server ad is compared with the cached rows in order: a matching ad_id stops
                // the scan, and reaching the last cached row without a match inserts it. Example:
                // cached ids {1, 2} and server ids {2, 3} insert 3.
                AdvMallInfo serverAd = list.get(j);
                for (int i = 0; i < cacheData.size(); i++) {
                    AdvMallInfo cachedAd = cacheData.get(i);
                    if (serverAd.ad_id == cachedAd.ad_id) {
                        break;
                    } else if (i == cacheData.size() - 1 && serverAd.ad_id != cachedAd.ad_id) {
                        new AdMallModule().insertOrUpdate(serverAd);
                    }
                }
            }


            // The cache is read again so the next pass sees the rows just inserted. Example
            // continued: the cache now holds {1, 2, 3}.
            cacheData = new AdMallModule().queryAllAd(type);

            //删除旧的广告数据
            for (int i = 0; i < cacheData.size(); i++) {
                // Each cached row is compared with the server list in order. A matching row whose
                // utime differs is overwritten by the server copy; if its picture URL changed too,
                // its file is deleted and the server row posted. A row still unmatched at the last
                // server entry is deleted with its file. Example continued: 1 is deleted, 2 and 3
                // match. The local_file check after this loop reads the row as it was before any
                // update.
                AdvMallInfo advMallInfo = cacheData.get(i);
                for (int j = 0; j < list.size(); j++) {
                    AdvMallInfo serverAd = list.get(j);

                    if (advMallInfo.ad_id != serverAd.ad_id && j == list.size() - 1) {
                        new AdMallModule().delete(advMallInfo);
                        //删除缓存
                        FileUtils.delete(advMallInfo.local_file);
                        j++;
                    } else if (advMallInfo.ad_id == serverAd.ad_id) {

                        if (advMallInfo.utime != serverAd.utime) {
                            new AdMallModule().insertOrUpdate(serverAd);
                            if (!advMallInfo.ad_picurl.equals(serverAd.ad_picurl)) {
                                //删除缓存
                                FileUtils.delete(advMallInfo.local_file);
                                RxBus.getInstance().post(serverAd);
                            }
                        }
                        break;
                    }
                }

                //判断本地是否还有图片
                if (TextUtils.isEmpty(advMallInfo.local_file)) {
                    //去更新图记
                    RxBus.getInstance().post(advMallInfo);
                }

            }
        }
        return list;
    }

    /**
     * Reports one forward of the content and, on status 200, adds 1 to the number shown in the
     * given TextView. Example: 12 becomes 13. Non-numeric text or an unreadable reply raises an
     * exception that is caught and printed, and the view stays unchanged.
     */
    private void addForWardNUmber(int content_id, TextView forwardNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("content_id", String.valueOf(content_id));
        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        String forwardnum = forwardNumber.getText().toString();
                        int newnum = Integer.valueOf(forwardnum).intValue() + 1;
                        forwardNumber.setText(String.valueOf(newnum));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Bottom dialog at 90% of the screen width asking the user to confirm the unbind. Confirm
     * passes the device to mAction.deleteAction and then dismisses; cancel only dismisses.
     */
    private void showShutDownPhoneDialog(Device device) {
        dialogFragment = new CircleDialog.Builder(getActivity())
                .setWidth(0.9f)
                .setBodyView(
                        R.layout.bottom_dialog_bg,
                        new OnCreateBodyViewListener() {
                            @Override
                            public void onCreateBodyView(View view) {
                                TextView dialog_tip = view.findViewById(R.id.dialog_tip);
                                dialog_tip.setText("您确定解除此设备吗？");
                                View sure = view.findViewById(R.id.dialog_sure);
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAction.deleteAction(device);
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });
                                View cancle = view.findViewById(R.id.dialog_cancle);
                                cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });
                            }
                        }).setGravity(Gravity.BOTTOM).

                show();
    }

    /**
     * Loads the current device's BabyInfo row on an IO thread and draws its local picture as a
     * circle on the main thread. A row with a remote path but no local file gets a CODE_DOWNLOAD
     * BabyInfoEvent posted. With no row or no local file, Glide gets an empty path and shows the
     * default head image.
     */
    private void refreshHeadImg() {
        // Observable.just reads the current device now, on the calling thread; only the database
        // query moves to Schedulers.io. Each call adds one more subscription to the composite.
        COMPOSITESUBSCRIPTION.add(
                Observable.just(getApp().getCurrentDevice())
                        .map(new Func1<Device, BabyInfo>() {
                            @Override
                            public BabyInfo call(Device device) {
                                return new BabyInfoModule().queryByDid(device.did);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BabyInfo>() {
                            @Override
                            public void onNext(BabyInfo babyInfo) {
                                super.onNext(babyInfo);
                                mBabyInfo = babyInfo;
                                if (babyInfo != null && !TextUtils.isEmpty(babyInfo.path)
                                        && TextUtils.isEmpty(babyInfo.local)) {
                                    BabyInfoEvent event = new BabyInfoEvent();
                                    event.code = BabyInfoEvent.CODE_DOWNLOAD;
                                    event.device = getApp().getCurrentDevice();
                                    event.obj = babyInfo;
                                    RxBus.getInstance().post(event);
                                }

                                Glide.with(getContext())
                                        .load(babyInfo != null ? babyInfo.local : "")
                                        .bitmapTransform(new CropCircleTransformation(getContext()))
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .placeholder(R.drawable.ic_old_head_img)
                                        .error(R.drawable.ic_old_head_img)
                                        .into(headImg);
                            }
                        })
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Registered with the action under the key authorinfchange. Type 1 sets the request count,
        // type 2 the result count, and type 3 takes one off the requests. The mapped value is
        // ignored, and the badge shows the sum. Example: 2 requests and 1 result show 3; a type 3
        // event then shows 2.
        mAction.registerSubscription("authorinfchange", RxBus.getInstance()
                .toObserverable(AuthorInfoChangeEvent.class)
                .filter(
                        new Func1<AuthorInfoChangeEvent, Boolean>() {
                            @Override
                            public Boolean call(AuthorInfoChangeEvent event) {
                                return event.code == AuthorInfoChangeEvent.CODE_AUTHOR_CHANGE;
                            }
                        }
                )
                .map(new Func1<AuthorInfoChangeEvent, Integer>() {
                    @Override
                    public Integer call(AuthorInfoChangeEvent event) {
                        if (event.type == 1) {
                            requestAuthorCount = event.count;
                        } else if (event.type == 2) {
                            resultAuthorCount = event.count;
                        } else if (event.type == 3) {
                            --requestAuthorCount;
                        }
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        refreshAuthorView(requestAuthorCount + resultAuthorCount);
                    }
                }));

        mRlAuthorEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(getContext(), "SecurityGuard://author/device");
            }
        });
        nightModeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNightMode();
            }
        });
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeFragment.this)) {
                    return;
                }

                open("SecurityGuard://device/babyInfo");
                startActivity(new Intent(getContext(), BabyInfoOldActivity.class));
            }
        });
    }

    /**
     * Sets the host window's alpha: 0.5 dims it behind the first guide dialog and 1 restores it.
     * The context is cast to Activity, so it must be one.
     */
    public void backgroundAlpha(float bgAlpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * IHomeFragment accessors give code outside this class the content view, the phone-message
     * icon, the family-members row and the cached device model.
     */
    @Override
    public ViewGroup getContent() {
        return content;
    }

    @Override
    public String getCachedDeviceModel() {
        return cachedDeviceModel;
    }

    @Override
    public ImageView getIvIponeMessage() {
        return ivIponeMessage;
    }

    @Override
    public void setCachedDeviceMode(String cached) {
        cachedDeviceModel = cached;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public HomeFragmentAction getAction() {
        // Builds a new action bound to this fragment on every call.
        return new HomeFragmentAction(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cachedDeviceModel", cachedDeviceModel);
    }

    /**
     * Sends a like for the row's content with a signed parameter map. On status 200 it swaps in
     * the filled thumbs icon and adds 1 to the shown count, for example 7 becomes 8. Every reply
     * that parses shows its server message as a toast.
     */
    private void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXXES, int position, ImageView parise, TextView tvParise) {
        String nonce = Utils.genRandomNum(4);
        String versionName = "2.1.1";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", versionName);
        map.put("content_id", "" + listBeanXXES.getContent_id());
        map.put("user_id", "" + getApp().getUser_2().id);
        map.put("uniqueid", getApp().getUser_2().uniqueid);
        SecuritySDK.getThumbsUp(nonce,
                versionName,
                Utils.encryptionSign(map),
                listBeanXXES.getContent_id() + "",
                getApp().getUser_2().id + "",
                getApp().getUser_2().uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(string, MessageBean.class);
                    if (messageBean.getStatus() == 200) {
                        parise.setImageResource(R.drawable.icon_thumbs_up);
                        String num = tvParise.getText().toString();
                        int newnum = Integer.valueOf(num) + 1;
                        tvParise.setText(String.valueOf(newnum));
                    }
                    ToastUtils.showShort(messageBean.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Toggles following of the row's author. On status 200, the returned concern_id is written
     * back into the adapter row at postion, so the next tap sends the opposite type. The label and
     * colour follow it: 0 shows the follow state, anything else the followed state.
     */
    private void setFollow(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXXES, int postion, TextView tvConcrn) {
        String nonce = Utils.genRandomNum(4);
        //1为关注，2为取消关注
        String type = listBeanXXES.getConcern_id() == 0 ? "1" : "2";
        String versionName = "2.1.1";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", versionName);
        map.put("user_id", "" + getApp().getUser_2().id);
        map.put("concern_id", "" + listBeanXXES.getConcern_id());
        map.put("follow_user_id", "" + listBeanXXES.getUser_id());
        map.put("uniqueid", getApp().getUser_2().uniqueid);
        map.put("type", type);
        SecuritySDK.getFollow(nonce,
                Utils.encryptionSign(map),
                versionName,
                "" + listBeanXXES.getUser_id(),
                "" + getApp().getUser_2().id,
                getApp().getUser_2().uniqueid,
                type
                , "" + listBeanXXES.getConcern_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    Log.e("setFollow", string);
                    ConcernBean concernBean = new Gson().fromJson(string, ConcernBean.class);
                    if (concernBean.getStatus() == 200) {
                        HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX ListBeanXX =
                                (HomeDynamicBean.ResultBean.DynamicBean
                                        .ListBeanXX) dynamicAdapter.getData().get(postion);
                        // The reply carries concern_id as a string; a non-numeric value throws, is
                        // caught below, and leaves the row unchanged.
                        Integer concern_id = Integer.parseInt(concernBean.getResult().getConcern_id());
                        ListBeanXX.setConcern_id(concern_id);

                        if (concern_id == 0) {
                            tvConcrn.setText("关注");
                            tvConcrn.setTextColor(getResources().getColor(R.color.oldTextColor));
                        } else {
                            tvConcrn.setText("已关注");
                            tvConcrn.setTextColor(getResources().getColor(R.color.brows_number_color));
                        }

                    }

                    ToastUtils.showShort(concernBean.getMsg());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, the alarm info, head image, position header, unread
        // count and night mode are refreshed, and the ad child fragment is shown.
        super.onVisible();
        mAction.findAlarmInfo();
        refreshHeadImg();
        if (advertisementFragment != null) {
            advertisementFragment.setVisible(true);
        }

        updateCurrentPositionInf();
        Log.e("findUnReadMessageCount", "findUnReadMessageCount");
        mAction.findUnReadMessageCount();
        // Reads every cached DevicePosition row and only logs it; the shown position comes from
        // mPositionMap.
        Iterator<DevicePosition> devicePositionIterator = new Select()
                .from(DevicePosition.class)
                .<DevicePosition>execute()
                .iterator();
        while (devicePositionIterator.hasNext()) {
            DevicePosition dp = devicePositionIterator.next();
            Log.d("google_lenve_fb", "select: " + dp.toString());
        }
        setNightMode();
        // The add-device guide runs while the I_KNOW_ADD preference is false. On the first
        // visibility the field is null, so the guide shows. Later visibilities skip it while an
        // existing dialog fragment reports getShowsDialog as true.
        if (!SpUtils.getDefault(getContext()).getBoolean("I_KNOW_ADD")) {
            if (addDevicedialogFragment != null) {
                if (!addDevicedialogFragment.getShowsDialog()) {
                    showGuiderAddDevice();
                }
            } else {
                showGuiderAddDevice();
            }

        }
    }


    /**
     * First of three chained guides, each full width, not cancelable and at the top of the screen:
     * add, then switch, then management. The I-know button stores I_KNOW_ADD as true and moves on;
     * a tap anywhere else on the layout moves on without storing it.
     */
    private void showGuiderAddDevice() {
        addDevicedialogFragment = new CircleDialog.Builder(getActivity())
                .setCancelable(false)
                .setWidth(1f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .setBodyView(
                        R.layout.gurder_device_add_layout,

                        new OnCreateBodyViewListener() {
                            @Override
                            public void onCreateBodyView(View view) {
                                view.findViewById(R.id.iv_i_know).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addDevicedialogFragment.dismiss();
                                        SpUtils.getDefault(getContext()).putBoolean("I_KNOW_ADD", true);
                                        showGuiderSwitchDevice();
                                    }
                                });
                                view.findViewById(R.id.gurder_layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addDevicedialogFragment.dismiss();
                                        showGuiderSwitchDevice();
                                    }
                                });
                            }
                        }).setGravity(Gravity.TOP).

                show();
        // The dimming set here is undone by the management guide's buttons and its dismiss
        // listener.
        backgroundAlpha(0.5f, getContext());

    }

    //引导切换设备
    private void showGuiderSwitchDevice() {
        // Second guide: both its buttons lead to the management guide, and only I-know stores the
        // preference.
        switchDevicedialogFragment = new CircleDialog.Builder(getActivity())
                .setCancelable(false)
                .setWidth(1f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .setBodyView(
                        R.layout.gurder_device_switch_layout,

                        new OnCreateBodyViewListener() {
                            @Override
                            public void onCreateBodyView(View view) {
                                view.findViewById(R.id.iv_i_know).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchDevicedialogFragment.dismiss();
                                        SpUtils.getDefault(getContext()).putBoolean("I_KNOW_ADD", true);
                                        showGuiderDeviceManger();

                                    }
                                });
                                view.findViewById(R.id.gurder_layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        switchDevicedialogFragment.dismiss();
                                        showGuiderDeviceManger();
                                    }
                                });
                            }
                        }).setGravity(Gravity.TOP).

                show();
    }

    private void showGuiderDeviceManger() {
        managmentDevicedialogFragment = new CircleDialog.Builder(getActivity())
                .setCancelable(false)
                .setWidth(1f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Restores full window alpha on any dismissal of the last guide, including
                        // the button paths that set it themselves.
                        backgroundAlpha(1f, getContext());

                    }
                })
                .setBodyView(
                        R.layout.gurder_device_management_layout,

                        new OnCreateBodyViewListener() {
                            @Override
                            public void onCreateBodyView(View view) {
                                view.findViewById(R.id.iv_i_know).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        managmentDevicedialogFragment.dismiss();
                                        SpUtils.getDefault(getContext()).putBoolean("I_KNOW_ADD", true);
                                        backgroundAlpha(1f, getContext());

                                    }
                                });
                                view.findViewById(R.id.gurder_layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        managmentDevicedialogFragment.dismiss();
                                        backgroundAlpha(1f, getContext());

                                    }
                                });
                            }
                        }).setGravity(Gravity.TOP).

                show();
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops the action's queries while the page is hidden; onStop does the same.
        mAction.stopQueryAction();
        if (advertisementFragment != null) {
            advertisementFragment.setVisible(false);
        }
    }


    /**
     * Redraws the header and map preview for the current device from mPositionMap and mAddressMap.
     * Without a known position it shows no-data text and a default 70% battery. With one it moves
     * the single marker, writes the position time into both time views and picks a battery icon.
     * Only the bound-device path reaches closeLoadingMsg.
     */
    private void updateCurrentPositionInf() {
        if (LoginPermissionCheckUtils.interceptDevice(this) || LoginPermissionCheckUtils.interceptAccount(this)) {
            tvName.setText("未绑定设备");
            tvBattery.setVisibility(View.GONE);
            return;
        }
        DevicePosition info = mPositionMap.get(getApp().getCurrentDevice().did);
        tvName.setText(getApp().getCurrentDevice().nickname);
        if (info != null) {
            tvAddress.setText(mAddressMap.get(info.did));
            tvMapAddress.setText(mAddressMap.get(info.did));
            double latitude = info.lat_co;
            double longitude = info.lng_co;
            LatLng latLng = new LatLng(latitude, longitude);

            // clear removes every marker from the map, so reusing the same options keeps exactly
            // one on it. The options are built once, with the watch icon, flat and draggable.
            if (markerOptions != null) {
                mapView.getMap().clear();
                markerOptions.position(latLng);
            } else {
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(),
                                        R.drawable.wechat_watch)))
                        .draggable(true).position(latLng)
                        .snippet(getResources().getString(R.string.device_equipment_location))
                        .setFlat(true);
            }
            mapView.getMap().addMarker(markerOptions);
            tvPositionDateTime.setText(String.format(Locale.getDefault(),
                    getString(R.string.format_position_datetime),
                    DateUtils.getFormatDate(getString(R.string.date_time_format),
                            DateUtils.trans2CurrentTimeZoneDate(info.positiondate))));
            tvDeviceLocation.setText(String.format(Locale.getDefault(),
                    getString(R.string.format_position_datetime),
                    DateUtils.getFormatDate(getString(R.string.date_time_format),
                            DateUtils.trans2CurrentTimeZoneDate(info.positiondate))));

            Drawable drawable;
            // A battery value of 0 is replaced by 70 in the DevicePosition held by the map, and
            // the battery view is hidden.
            if (info.battery == 0) {
                info.battery = 70;
                tvBattery.setVisibility(View.GONE);
            } else {
                tvBattery.setVisibility(View.VISIBLE);
            }
            // Integer division picks one of four icons: 0–24 gives 0, 25–49 gives 1, 50–74 gives
            // 2, and 75 or more, 100 included, goes to the default full icon. Example: 60 / 25 =
            // 2.
            switch (info.battery / 25) {
                case 0:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_0);
                    break;

                case 1:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_1);
                    break;

                case 2:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
                    break;

                default:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_3);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so these are set from its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", info.battery));
            tvBattery.setCompoundDrawables(drawable, null, null, null);
        } else {

            Drawable drawable = ViewUtils.getDrawable(getContext(),
                    R.drawable.ic_battery_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", 70));
            // Here the icon goes to the right of the text; the position branch puts it on the
            // left.
            tvBattery.setCompoundDrawables(null, null, drawable, null);
            tvPositionDateTime.setText(String.format(Locale.getDefault(),
                    getString(R.string.format_position_datetime), getString(R.string.no_data)));

            tvDeviceLocation.setText(String.format(Locale.getDefault(),
                    getString(R.string.format_position_datetime), getString(R.string.no_data)));
            tvAddress.setText(R.string.no_data
            );
        }
        closeLoadingMsg();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Alarm info is queried on start as well as in onVisible.
        mAction.findAlarmInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAction.stopQueryAction();
    }


    private void refreshAuthorView(int count) {
        if (count > 0) {
            msgViewAuthorCount.setText(String.valueOf(count));
            mRlAuthorEnter.setVisibility(View.VISIBLE);
        } else {
            mRlAuthorEnter.setVisibility(View.GONE);
        }
    }

    private void showNightMode() {
        if (mNightModeDialog == null) {
            mNightModeDialog = new NightModeDialog();
            mNightModeDialog.initNightModeDialog(getContext(), nightModeIv, devicePhone);
        } else {
            mNightModeDialog.showDialog(devicePhone);
        }
    }

    @Override
    public void setNightMode() {
        // Only the 22:00–06:00 window can lead to the icon. Both branches hide it, and for devices
        // with night mode the phone lookup runs. onNightModeStatus is the only method that shows
        // it, for status 1 inside the same window.
        if (!DateUtils.isBelong("22:00-06:00")) {
            nightModeIv.setVisibility(View.GONE);
        } else {
            nightModeIv.setVisibility(View.GONE);
            if (DeviceConfigUtils.hasNightMode(getApp().getCurrentDevice())) {
                mAction.findDevicePhone();
            } else {
                nightModeIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getDevicePhone(String devicePhone) {
        // Stored for showNightMode, which passes it to the night mode dialog.
        this.devicePhone = devicePhone;
    }

    @Override
    public void onNightModeStatus(int status) {
        if (status == 1 && DateUtils.isBelong("22:00-06:00")) {
            nightModeIv.setVisibility(View.VISIBLE);
        } else {
            nightModeIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle is forwarded here and in onPause and onDestroy.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // After this the composite accepts no new subscriptions; a later refreshHeadImg call would
        // be unsubscribed at once.
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
            COMPOSITESUBSCRIPTION.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields after the base class inflates the layout; they stay valid until
        // onDestroyView unbinds them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public LinearLayout getLlFamilyMembers() {
        return llFamilyMembers;
    }

    /**
     * Dispatches taps on the four shortcut rows by view id, and each case checks intercept first.
     * The phone book opens FamilyNumOldActivity when the current device's TB is 3 and
     * PhoneBookActivity otherwise.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_equipment_news:
                if (LoginPermissionCheckUtils.intercept(this)) {
                    return;
                }
                getContext().startActivity(new Intent(getContext(), AlarmInfoActivity.class));
                break;
            case R.id.ll_family_members:
                if (LoginPermissionCheckUtils.intercept(this)) {
                    return;
                }
                getContext().startActivity(new Intent(getContext(), ChatActivity2.class));
                break;
            case R.id.ll_phone_book:
                if (LoginPermissionCheckUtils.intercept(this)) {
                    return;
                }
                if (getApp().getCurrentDevice().TB == 3) {
                    startActivity(new Intent(getContext(), FamilyNumOldActivity.class));

                } else {
                    startActivity(new Intent(getContext(), PhoneBookActivity.class));
                }
                break;
            case R.id.ll_safe_are:
                if (LoginPermissionCheckUtils.intercept(this)) {
                    return;
                }
                startActivity(new Intent(getContext(), SafeZoneActivity.class));
                break;
        }

    }

    /**
     * Templates from the dynamic section of the last home result; each row fills in its own
     * {content_id}.
     */
    private String link;
    private String commentLink;
    /**
     * Adapter index of the dynamic row whose detail screen was opened, used when its result comes
     * back.
     */
    private int position;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 refreshes a row: the counts returned by the detail
        // screen are copied into the row at the saved position. Example: opening row 3 saves 3,
        // and on return row 3 is updated and redrawn.
        if (resultCode == 200 && requestCode == 100) {
            ThumbsCommentForwardNumber serializableExtra = (ThumbsCommentForwardNumber) data.getSerializableExtra("result");
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX ListBeanXX =
                    (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(position);
            Utils.refreshConcernView(ListBeanXX, serializableExtra);
            dynamicAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDynamicItemClicked(int i, int contentId) {
        this.position = i;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", contentId);
        startActivityForResult(intent, 100);
    }



    @Override
    public void onHeadClicked(int i, String userId) {
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
        intent.putExtra("param", userId);
        // onActivityResult has no case for request 101, so coming back from the circle info screen
        // changes nothing here.
        startActivityForResult(intent, 101);
    }
}
