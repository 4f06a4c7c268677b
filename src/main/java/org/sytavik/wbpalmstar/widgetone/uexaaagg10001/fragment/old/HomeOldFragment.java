/*
 * Builds and runs the home screen shown for older-model devices: a location card with a static
 * map, a list of health tiles, an advertising banner, a scrolling notice bar and three content
 * feeds (activities, articles, dynamics), with each tile and button wired to its screen. Most data
 * arrives through RxBus subscriptions registered in onViewCreated. Those subscriptions fill shared
 * fields such as the position, address and phone maps and the parsed home index, then redraw the
 * matching views. Outgoing work is either a bus event posted for other listeners or a signed
 * SecuritySDK request made directly. onCreateView binds the views and starts the map,
 * onViewCreated builds the adapters and subscriptions, onVisible refreshes the current device, and
 * onDestroyView releases the map and the composite subscriptions.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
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
import com.lanlerio.map.core.OnLocationChangedListener;
import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.model.entity.AdvMallInfo;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePhone;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.AdMallModule;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneResponse;
import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.ViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.HomeOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmClockActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.BlueToothActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.FamilyNumOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.MapOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.NewActivityAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SelectedArticlesAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DevicePhoneEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AdMallEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.HomeAdvFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.ConcernBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynameicLoadMore;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NightModeDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is both the map location callback and the listener the dynamic feed adapter calls
 * back into for item and avatar clicks. It depends on its host activity being a HomeOldActivity,
 * both for getAction and for the in-app navigation done through toFind.
 */
public class HomeOldFragment extends BaseLazyFragment<HomeOldAction> implements OnLocationChangedListener, DynamicCheckListener {

    /**
     * Colours for the map's my-location marker: a mostly opaque blue for the accuracy circle's
     * border and an almost transparent blue for its fill. Both are applied in onCreateView.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Three guide dialogs are kept in fields so that each step of the first-run guide can dismiss
     * itself before opening the next one. onVisible also checks the first one to decide whether
     * the guide should be shown again.
     */
    DialogFragment addDevicedialogFragment;
    DialogFragment switchDevicedialogFragment;
    DialogFragment managmentDevicedialogFragment;
    //选择设备弹窗
    private DeviceSelectPopWindow2 deviceSelectPopWindow2;
    DialogFragment dialogFragment;
    /**
     * Holds every bus and SDK subscription this fragment opens itself. It is final and is cleared
     * rather than unsubscribed in onDestroyView, so it stays usable if the view is created again.
     */
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();
    public static byte ID_BPM = 1;
    public static byte ID_BLOOD_PRESSURE = 3;


    /**
     * Tab indices passed to the host through SELECT_HEALTH_TAB when a health tile is tapped.
     * refreshMenus also uses a literal 4 for devices whose XY flag is 2.
     */
    private final static int ITEM_STEP = 0;
    private final static int ITEM_BPM = 1;
    private final static int ITEM_SLEEP = 2;
    private final static int ITEM_BLOOD_PRESSURE = 3;
    /**
     * The last unread-message marker received in a RefreshMessage. The chat button forwards it as
     * param4, and a value above zero shows the badge on RlWeChat.
     */
    private int CountNumber;

    RelativeLayout RlWeChat;
    private Badge badgeNumber;
    /**
     * Path fragments that the "look more" links treat as in-app pages. A more-URL containing one
     * of them is handed to the host's toFind; any other more-URL opens in the web activity
     * instead.
     */
    String[] showBottonUrl = {"/dynamic/index", "/circles/index", "/cms/index", "/activity/index"};

    View wechat;
    Device mCurrentDevice;
    TextView tvNickname;
    Banner vpIndexAD;
    ImageView headImg;
    ImageView ivIponeMessage;
    ImageView ivOldCall;
    TextView tvAddress;
    TextView tvPositionDateTime;

    TextView tvMapAddress;
    ImageView ivReplaceMap;
    View layoutLocation;
    RecyclerView recyclerView;
    TextureMapView mapView;
    View llUpdateLocation;
    View gaodeMap;
    SwipeRefreshLayout refreshLayout;
    /**
     * The tiles the health adapter currently shows, in display order. refreshMenus rebuilds the
     * list from the current device's flags, so it holds at most the four items created in
     * onViewCreated.
     */
    private final List<HomeHealthItem> HEALTH_ITEMS = new ArrayList<>(4);
    private HomeHealthItem mItemBpm;
    private HomeHealthItem mItemSleep;
    private HomeHealthItem mItemStep;
    private HomeHealthItem mItemBloodPressure;
    private HomeAdapter mHealthAdapter;
    TextView tvBattery;
    TextView tvDistance;
    TextView tvDeviceLocation;
    ImageView nightModeIv;
    TextView tvWeek;
    View call;
    View deviceManage;
    View deviceSwitch;
    View familyNum;
    ImageView ivTrumpet;
    VerticalTextview vtvAuto;
    RelativeLayout footMark;
    /**
     * Created on the first position update and reused after that. Later updates clear the map and
     * move this same marker instead of building a new one.
     */
    private MarkerOptions markerOptions;
    /**
     * Latest known position of each device, keyed by did. A position update replaces the whole
     * map, and null entries are dropped on the way in.
     */
    private final Map<String, DevicePosition> mPositionMap = new HashMap<>();
    /**
     * Reverse-geocoded address text for each device, keyed by did. It is replaced wholesale by
     * address events and read by updateCurrentPositionInf.
     */
    private final Map<String, String> mAddressMap = new HashMap<>();
    /**
     * Phone number for each device, keyed by did. It is filled by code-2 phone events and edited
     * directly by callPhone.
     */
    private final Map<String, String> mDevicePhoneMap = new HashMap<>();
    private BabyInfo mBabyInfo;
    private HomeAdvFragment advertisementFragment;
    private NightModeDialog mNightModeDialog;
    TextView tvShowTime;
    NestedScrollView svSroll;
    /**
     * Starts as an empty Setting so the call button has something to pass even before a Setting
     * has come over the bus. Non-null Settings from the bus replace it.
     */
    Setting setting = new Setting();


    /**
     * The arguments bundle is empty. It is attached anyway, so getArguments returns a bundle
     * rather than null.
     */
    public static HomeOldFragment newInstance() {
        HomeOldFragment fragment = new HomeOldFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public HomeOldAction getAction() {
        // A new HomeOldAction is bound to the host activity. The cast fails if the fragment is
        // hosted by any other activity type.
        return new HomeOldAction((HomeOldActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        // The map view needs its own destroy call in step with the view lifecycle. Clearing the
        // composite stops every bus listener before the bound views are released by unbind.
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }

        // clear unsubscribes all current members but leaves the composite open for new ones. After
        // a plain unsubscribe, any later add would be unsubscribed at once, which would break a
        // recreated view.
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
            COMPOSITESUBSCRIPTION.clear();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home_old;
    }


    Context context;


    RecyclerView rvNewActivyt;
    RecyclerView rvSelectedArticles;
    private NewActivityAdapter newActivityAdapter;
    private SelectedArticlesAdapter selectedArticlesAdapter;
    TextView tvNewActivityLook;
    TextView tvNavigationLookMore;
    TextView tvDynamicLookMoew;
    TextView tvNoMore;
    RecyclerView rvDynamic;
    private DynamicAdapter dynamicAdapter;
    RelativeLayout rlNewActivity;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number for the next load-more request. A pull-to-refresh reloads the list through the
     * home index and resets this value, so the next load-more asks for page 2 again.
     */
    private int page = 2;
    private String commentLink, link;


    @Override
    public void onVisible() {
        refreshMenus();
        tvNickname.setText(getApp().getCurrentDevice().nickname);
        refreshHeadImg();
        sendHealthEvent();
        updateCurrentPositionInf();
        mAction.findLastPositionByMore();
        mAction.findUnReadMessageCount();
        cacheDid = getApp().getCurrentDevice().did;
        if (advertisementFragment != null) {
            advertisementFragment.setVisible(true);
        }
        //夜间模式
        setNightMode();
        // The first-run guide shows while the I_KNOW_ADD preference is false. A new guide is built
        // only when none exists yet or when the existing one's getShowsDialog reports false.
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

    String type = "";

    private String moldAd = "old_ad";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The steps here rely on onCreateView having already bound the views and started the map.
        // The health items are created further down, before the first refreshMenus call that adds
        // them to the list.
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        tvNickname.setText(getApp().getUser_2().nickname);
        // The ad type saved by getCacheData on an earlier run lets the banner show cached ads
        // before the home index has loaded.
        type = SPSaveData.getString(getContext(), moldAd);
        setAdImage();
        badgeNumber = new QBadgeView(getContext()).bindTarget(RlWeChat);
        // Starts location updates with this fragment as the listener. Results come back through
        // onLocationChanged.
        BaseMapUtils.location(getContext(), this);
        newActivityAdapter = new NewActivityAdapter(R.layout.new_activice_layout);
        selectedArticlesAdapter = new SelectedArticlesAdapter(R.layout.selected_articles_layout);
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
        rvNewActivyt.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvNewActivyt.setAdapter(newActivityAdapter);
        rvSelectedArticles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSelectedArticles.setAdapter(selectedArticlesAdapter);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvDynamic.setAdapter(dynamicAdapter);
        // A pull-to-refresh reopens paging: it sets page back to 2, re-enables load-more, hides
        // the no-more label and requests the home index again. The refresh spinner is closed after
        // 500 ms, whether or not the request has finished.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                page = 2;
                smartRefreshLayout.setEnableLoadMore(true);
                tvNoMore.setVisibility(View.GONE);
                mAction.getNewHomeIndex("");
                refresh.finishRefresh(500);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Load-more signs a parameter map that repeats the values passed to
                // getMoreDynamics one by one: version, type, user_id, an empty lon_lat and the
                // page. The nonce is passed to the call but is not part of the signed map.
                String nonce = Utils.genRandomNum(4);
                Log.e("whjid2", "" + getApp().getUser_2().id);
                Map<String, String> map = new HashMap<>();
                map.put("version", "2.1.1");
                map.put("type", "2");
                map.put("user_id", getApp().getUser_2().id + "");
                map.put("lon_lat", "");
                map.put("page", String.valueOf(page));
                SecuritySDK.getMoreDynamics(nonce, "2.1.1", Utils.encryptionSign(map), "2", getApp().getUser_2().id + "", "", String.valueOf(page)).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The raw body is logged. Then an empty-object result is rewritten as
                            // an empty array before Gson parses it. Any parse or IO exception,
                            // including a null body, is caught and only printed.
                            String result1 = response.body().string();
                            Log.e("setOnLoadMoreListener", result1);
                            String result = result1.replace("\"result\":{}", "\"result\":[]");
                            DynameicLoadMore dynameicLoadMore = new Gson().fromJson(result, DynameicLoadMore.class);
                            if (dynameicLoadMore.getStatus() == 200) {
                                DynameicLoadMore.ResultBean resultBean = dynameicLoadMore.getResult();
                                // A pull_up of 0 turns load-more off but still adds any items in
                                // this page. An empty list turns it off as well. page only
                                // advances after a response with status 200, so a failed page is
                                // requested again next time.
                                if (resultBean.getPull_up() == 0) {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    tvNoMore.setVisibility(View.VISIBLE);
                                }
                                if (resultBean.getList().size() > 0) {
                                    dynamicAdapter.addData(resultBean.getList());
                                } else {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    dynamicAdapter.loadMoreEnd();
                                    tvNoMore.setVisibility(View.VISIBLE);
                                }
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
                // The load-more indicator is closed after a fixed 500 ms, independent of the
                // network callback. onFailure does nothing, so a failed request just leaves the
                // list as it was.
                refresh.finishLoadMore(500);
            }
        });
        selectedArticlesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeDynamicBean.ResultBean.ArticleBean.ListBeanX listBeanX = (HomeDynamicBean.ResultBean.ArticleBean.ListBeanX) adapter.getData().get(position);
                // The article link is a template. Its {id} placeholder is replaced with the tapped
                // item's id; for example, template "detail/{id}" with id 42 gives "detail/42".
                // articleBean is only set once the home index has arrived.
                String showLink = articleBean.getLink().replace("{id}", String.valueOf(listBeanX.getId()));
                switch (view.getId()) {
                    case R.id.ll_articles:
                        Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                        intent.putExtra("H5Url", showLink);
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
        vpIndexAD.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                AdMallModule adMallModule = new AdMallModule();
                // The banner position indexes into a fresh query for the same ad type. This relies
                // on queryAllAd returning the ads in the same order used by setAdImage. Ads
                // without a link do nothing when tapped.
                List<AdvMallInfo> advMallInfos = adMallModule.queryAllAd(type);
                AdvMallInfo action = advMallInfos.get(position);
                if (TextUtils.isEmpty(action.ad_link)) {
                    return;
                }
                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                intent.putExtra("H5Url", action.ad_link);
                intent.putExtra("top_nav", action.top_nav);
                startActivity(intent);
            }
        });

        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBean = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) adapter.getData().get(position);
                // Both the share link and the comment link are templates whose {content_id} is
                // replaced with the item's content id. link and commentLink come from the latest
                // home index.
                String showLink = link.replace("{content_id}", listBean.getContent_id() + "");
                String commentLinks = commentLink.replace("{content_id}", listBean.getContent_id() + "");
                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                TextView tvForward, tvConcrn;
                int resource = 0;
                switch (view.getId()) {
                    case R.id.ll_forwarding_num:
                        // For sharing, the first image of the dynamic is used when it has one,
                        // prefixed with the host from the home index. Otherwise the launcher icon,
                        // looked up by name in the mipmap resources, is decoded and sent as the
                        // image.
                        resource = getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
                        tvForward = (TextView) view.findViewById(R.id.tv_forwarding_number);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
                        if (listBean.getImage_list() != null && listBean.getImage_list().size() > 0) {
                            String imageUrl = result.getHost() + listBean.getImage_list().get(0);
                            ShareUtils.shareUrl2(getContext(), getResources().getString(R.string.app_name), listBean.getContent_info(), showLink, imageUrl);
                        } else {
                            ShareUtils.shareUrl2(getContext(), getResources().getString(R.string.app_name), listBean.getContent_info(), showLink, bitmap);
                        }
                        break;
                    case R.id.ll_praise:
                        // Praise and follow go to the server first. The item's own icon and count
                        // views are passed in so the callback can update that row in place without
                        // rebinding the adapter.
                        ImageView ivParise = (ImageView) view.findViewById(R.id.iv_praise);
                        TextView tvParise = (TextView) view.findViewById(R.id.tv_praise);
                        setThumbsUp(listBean, position, ivParise, tvParise);
                        break;
                    case R.id.tv_concern:
                        tvConcrn = (TextView) view.findViewById(R.id.tv_concern);
                        setFollow(listBean, position, tvConcrn);
                    default:
                        break;
                }
                return false;
            }
        });

        advertisementFragment = (HomeAdvFragment) getChildFragmentManager().findFragmentById(R.id.adv);
        final View adv_content = view.findViewById(R.id.adv_content);
        // Runs once after the first layout pass. It reapplies the ad container's own layout params
        // and then removes itself. removeOnGlobalLayoutListener exists from API 16 on, and the
        // older removal method covers earlier versions.
        adv_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = adv_content.getLayoutParams();
                adv_content.setLayoutParams(layoutParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });

        Device device = getApp().getCurrentDevice();
        // The chat and call entries are hidden when the current device's configuration lacks those
        // features. This is decided once, when the view is created.
        if (DeviceConfigUtils.noWL(device)) {
            wechat.setVisibility(View.GONE);
        }
        if (!DeviceConfigUtils.hasCT(device)) {
            call.setVisibility(View.GONE);
        }
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like most entries below, this one first gives
                // LoginPermissionCheckUtils.intercept a chance to block the action and returns
                // when it does.
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                startActivity(new Intent(getContext(), BabyInfoOldActivity.class));
            }
        });
        ivIponeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                // Opens the device picker. Choosing a device makes it current and redraws or
                // leaves the page through UpDateCurrentDevice. Unbinding first closes the picker,
                // then asks for confirmation.
                deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(getContext(), getApp().getDeviceList(), getApp().getCurrentDevice(), new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
                    @Override
                    public void onDeviceChanged(Device selectDevice) {
                        getApp().setCurrentDevice(selectDevice);
                        UpDateCurrentDevice(selectDevice);
                    }

                    @Override
                    public void unBIndDevice(Device device) {
                        if (mAction == null) {
                            Log.e("whj", "ceshi");
                        } else {
                            deviceSelectPopWindow2.dismiss();
                            showShutDownPhoneDialog(device);
                        }
                    }

                    @Override
                    public String getHeadImg(String did) {

                        return null;
                    }
                });

                // The picker is centred on the activity's decor view. When it closes, the window
                // alpha is reset to fully opaque.
                deviceSelectPopWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f, getContext());
                    }
                });
            }
        });


        tvNewActivityLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A more-URL goes to the host's in-app page when one of the showBottonUrl paths
                // occurs at an index greater than 0. Otherwise it opens in the web activity. The
                // same three-step rule is repeated for the article and dynamic sections below.
                if (newActivity == null) {
                    return;
                }
                for (int i = 0; i < showBottonUrl.length; i++) {
                    if (newActivity.getMore().indexOf(showBottonUrl[i]) > 0) {
                        ((HomeOldActivity) getActivity()).toFind(newActivity.getMore());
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

        tvNavigationLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleBean == null) {
                    return;
                }
                for (int i = 0; i < showBottonUrl.length; i++) {
                    if (articleBean.getMore().indexOf(showBottonUrl[i]) > 0) {
                        ((HomeOldActivity) getActivity()).toFind(articleBean.getMore());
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

        tvDynamicLookMoew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicBean == null) {
                    return;
                }
                for (int i = 0; i < showBottonUrl.length; i++) {
                    if (dynamicBean.getMore().indexOf(showBottonUrl[i]) > 0) {
                        ((HomeOldActivity) getActivity()).toFind(dynamicBean.getMore());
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

        //设备切换
        deviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch entry opens the device binding screen through the activity router,
                // started from the fragment's stored context.
                context.startActivity(Routers.resolve(context, "SecurityGuard://device/bind"));
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/chat");
                intent.putExtra("param4", CountNumber);
                getContext().startActivity(intent);
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                // The call entry passes the latest Setting received from the bus, or the empty
                // default, to the action's voice dialog.
                mAction.showVoiceDialog(setting);
            }
        });
        familyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                // Devices with TB equal to 3 get the older family-number screen; all others get
                // the phone book. refreshMenus hides this entry entirely when TB is 0.
                if (getApp().getCurrentDevice().TB == 3) {
                    startActivity(new Intent(getContext(), FamilyNumOldActivity.class));
                } else {
                    startActivity(new Intent(getContext(), PhoneBookActivity.class));
                }
            }
        });
        deviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                Intent intent = new Intent(getContext(), AlarmClockActivity.class);
                intent.putExtra("key_type", 1);
                getContext().startActivity(intent);
            }
        });
        footMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                startActivity(new Intent(getContext(), MapOldActivity.class));
            }
        });

        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                startActivity(new Intent(getContext(), MapOldActivity.class));
            }
        });

        ivReplaceMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                startActivity(new Intent(getContext(), MapOldActivity.class));
            }
        });
        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
                // Switching to the map tab is left to the host through the fragment interaction
                // listener. Nothing happens when no listener is attached.
                if (mListener != null) {
                    mListener.onFragmentInteraction(HomeOldFragment.class.getName(), "SELECT_MAP_TAB", null);
                }
            }
        });
        llUpdateLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading message opened here is closed by the position-event subscriber,
                // which closes it for every DevicePositionEvent, whatever its code.
                showLoadingMsg();
                mAction.findLastPositionByMore();
            }
        });
        tvShowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BlueToothActivity.class);
                startActivity(intent);
            }
        });

        mHealthAdapter = new HomeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mHealthAdapter);

        // Each health tile has an icon, a label, a format resource for its value and "no data" as
        // its starting value. Its click target carries the tab index to open.
        mItemStep = new HomeHealthItem(R.drawable.ic_health_old_step, getString(R.string.step_count),
                R.string.health_old_step_format, getString(R.string.no_data));
        mItemStep.target = new HealthItemClickedListener(ITEM_STEP);

        mItemBpm = new HomeHealthItem(R.drawable.ic_health_old_bpm, getString(R.string.heart_rate),
                R.string.health_old_bpm_format, getString(R.string.no_data));
        mItemBpm.target = new HealthItemClickedListener(ITEM_BPM);

        mItemSleep = new HomeHealthItem(R.drawable.ic_health_old_sleep, getString(R.string.sleep),
                R.string.health_old_sleep_format, getString(R.string.no_data));
        mItemSleep.target = new HealthItemClickedListener(ITEM_SLEEP);

        mItemBloodPressure = new HomeHealthItem(R.drawable.ic_health_old_blood_pressure, getString(R.string.blood_pressure),
                R.string.health_old_blood_pressure_format, getString(R.string.no_data));
        mItemBloodPressure.target = new HealthItemClickedListener(ITEM_BLOOD_PRESSURE);

        // Requests the home index. The feeds, banner cache and notice bar are filled when a
        // HomeDynamicBean arrives on the bus through the subscription further down.
        mAction.getNewHomeIndex("");

        refreshMenus();

        // Position updates replace mPositionMap with the non-null entries of the event, then
        // redraw the card. A null map leaves the old positions in place but still triggers a
        // redraw.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(DevicePositionEvent.class)
                .subscribe(new BaseSubscriber<DevicePositionEvent>() {
                    @Override
                    public void onNext(DevicePositionEvent event) {
                        super.onNext(event);
                        closeLoadingMsg();
                        if (event.code == DevicePositionEvent.CODE_UPDATE_DEVICEPOSITION) {
                            Map<String, DevicePosition> positions = (Map<String, DevicePosition>) event.obj;
                            if (positions != null) {
                                Map<String, DevicePosition> positionMap = new HashMap<>(positions.size());
                                for (Map.Entry<String, DevicePosition> entry : positions.entrySet()) {
                                    DevicePosition devicePosition = entry.getValue();
                                    if (devicePosition != null) {
                                        positionMap.put(entry.getKey(), devicePosition);
                                    }
                                }
                                mPositionMap.clear();
                                mPositionMap.putAll(positionMap);
                            }
                            updateCurrentPositionInf();
                        }
                    }
                }));

        // This second subscriber on the same event type only handles address updates. Unlike the
        // position subscriber, it redraws only when the event carries a non-null map.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(DevicePositionEvent.class)
                .subscribe(new BaseSubscriber<DevicePositionEvent>() {
                    @Override
                    public void onNext(DevicePositionEvent event) {
                        super.onNext(event);
                        if (event.code == DevicePositionEvent.CODE_UPDATE_ADDRESS) {
                            Map<String, String> addresses = (Map<String, String>) event.obj;
                            if (addresses != null) {
                                Map<String, String> addressMap = new HashMap<>(addresses.size());
                                for (Map.Entry<String, String> entry : addresses.entrySet()) {
                                    String rv = entry.getValue();
                                    if (rv != null) {
                                        addressMap.put(entry.getKey(), rv);
                                    }
                                }
                                mAddressMap.clear();
                                mAddressMap.putAll(addressMap);
                                updateCurrentPositionInf();
                            }
                        }
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(DevicePhoneEvent.class)
                .subscribe(new BaseSubscriber<DevicePhoneEvent>() {
                    @Override
                    public void onNext(DevicePhoneEvent event) {
                        super.onNext(event);
                        // The event map is copied into a new map before mDevicePhoneMap is
                        // cleared. callPhone posts mDevicePhoneMap itself as the payload, so
                        // clearing first would empty the very map about to be copied.
                        if (event.code == 2) {
                            Map<String, String> map = new HashMap<>(event.obj.size());
                            map.putAll(event.obj);
                            mDevicePhoneMap.clear();
                            mDevicePhoneMap.putAll(map);
                        }
                    }
                }));
        // Each health subscriber stops the swipe spinner, then applies the data only if it is for
        // the current device and dated today in yyyy-MM-dd form. Events for other devices or days
        // are ignored.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(new Func1<HealthEvent, Boolean>() {
                    @Override
                    public Boolean call(HealthEvent healthEvent) {
                        return healthEvent.code == 2;
                    }
                }).subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent event) {
                        super.onNext(event);
                        refreshLayout.setRefreshing(false);
                        if (getApp().getCurrentDevice().did.equals(event.device.did)
                                &&
                                event.date.equals(DateUtils.getFormatDate("yyyy-MM-dd", new Date()))) {
                            HealthData healthData = event.health;
                            if (healthData != null) {
                                // Sleep quality comes from the turnover count: 20 or fewer gives
                                // quality_a and 21 or more gives quality_b. A null health record
                                // resets both step and sleep to no-data.
                                if (healthData.turnover <= 20) {
                                    mItemSleep.data = getString(R.string.quality_a);
                                } else {
                                    mItemSleep.data = getString(R.string.quality_b);
                                }
                                mItemStep.data = String.format(Locale.getDefault(),
                                        getString(mItemStep.unit_format), String.valueOf(healthData.step));
                            } else {
                                mItemStep.data = getString(R.string.no_data);
                                mItemSleep.data = getString(R.string.no_data);
                            }
                            mHealthAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(new Func1<HealthEvent, Boolean>() {
                    @Override
                    public Boolean call(HealthEvent healthEvent) {
                        return healthEvent.code == HealthEvent.CODE_UPDATE_BPM;
                    }
                }).subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent event) {
                        super.onNext(event);
                        refreshLayout.setRefreshing(false);
                        if (getApp().getCurrentDevice().did.equals(event.device.did)
                                &&
                                event.date.equals(DateUtils.getFormatDate("yyyy-MM-dd", new Date()))) {
                            Bpm bpm = event.bpm;
                            if (bpm != null) {
                                // The heart-rate reading also records its createtime, so the tile
                                // shows a date under the value. A null reading resets the value to
                                // no-data but keeps any earlier date.
                                mItemBpm.date = bpm.createtime;
                                mItemBpm.data = String.format(Locale.getDefault(), getString(mItemBpm.unit_format), String.valueOf(bpm.bpm));
                            } else {
                                mItemBpm.data = getString(R.string.no_data);
                            }
                            mHealthAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(new Func1<HealthEvent, Boolean>() {
                    @Override
                    public Boolean call(HealthEvent healthEvent) {
                        return healthEvent.code == HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
                    }
                }).subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        refreshLayout.setRefreshing(false);
                        if (getApp().getCurrentDevice().did.equals(healthEvent.device.did)
                                &&
                                healthEvent.date.equals(DateUtils.getFormatDate("yyyy-MM-dd", new Date()))) {
                            FindBpxyInfoResponse.PcpPdp pcpPdp = healthEvent.pcpPdp;
                            if (pcpPdp != null) {
                                mItemBloodPressure.date = pcpPdp.createtime;
                                // The blood-pressure format takes two arguments, pcp then pdp, and
                                // both are passed as strings.
                                mItemBloodPressure.data = String.format(Locale.getDefault(), getString(mItemBloodPressure.unit_format), String.valueOf(pcpPdp.pcp), String.valueOf(pcpPdp.pdp));
                            } else {
                                mItemBloodPressure.data = getString(R.string.no_data);
                            }
                            mHealthAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        // When an avatar download response arrives, refreshHeadImg runs again so the newly stored
        // local image is loaded.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(BabyInfoEvent.class)
                .filter(new Func1<BabyInfoEvent, Boolean>() {
                    @Override
                    public Boolean call(BabyInfoEvent babyInfoEvent) {
                        return babyInfoEvent.code == BabyInfoEvent.CODE_DOWNLOAD_RESPONSE;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfoEvent>() {
                    @Override
                    public void onNext(BabyInfoEvent babyInfoEvent) {
                        super.onNext(babyInfoEvent);
                        refreshHeadImg();
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(Setting.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        if (setting != null) {
                            HomeOldFragment.this.setting = setting;
                        }
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HomeOldAction.RefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HomeOldAction.RefreshMessage>() {
                    @Override
                    public void onNext(HomeOldAction.RefreshMessage refreshMessage) {
                        super.onNext(refreshMessage);
                        // A marker above 0 shows the badge with empty text, so it appears as a
                        // dot; 0 or less hides it. The marker is stored either way for the chat
                        // screen.
                        if (refreshMessage != null) {
                            CountNumber = refreshMessage.marker;
                            if (refreshMessage.marker > 0) {
                                badgeNumber.setGravityOffset(10, 0, true).setBadgeTextSize(10.0f, true).setBadgeText("");
                            } else {
                                badgeNumber.hide(false);
                            }

                        }
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(AdMallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AdMallEvent>() {
                    @Override
                    public void onNext(AdMallEvent event) {
                        super.onNext(event);
                        // Only code 200 redraws the banner from the local ad cache.
                        if (event.code == 200) {
                            setAdImage();
                        }
                    }
                }));
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HomeDynamicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HomeDynamicBean>() {
                    @Override
                    public void onNext(HomeDynamicBean homeDynamic) {
                        super.onNext(homeDynamic);
                        // Only status 200 updates the screen; any other status shows the server
                        // message as a toast. The result and its three sections are kept in fields
                        // for the click handlers that read them later.
                        if (homeDynamic.getStatus() == 200) {
                            result = homeDynamic.getResult();
                            newActivity = result.getActivity();
                            articleBean = result.getArticle();
                            dynamicBean = result.getDynamic();


                            newActivityAdapter.setHost(result.getHost(), false);
                            newActivityAdapter.setLinkUrl(newActivity.getLink());
                            newActivityAdapter.setNewData(newActivity.getList());


                            selectedArticlesAdapter.setHostImage(result.getHost());
                            selectedArticlesAdapter.setNewData(result.getArticle().getList());


                            commentLink = result.getDynamic().getComment_link();
                            link = result.getDynamic().getLink();
                            dynamicAdapter.setHostImage(result.getHost(), link, commentLink, HomeOldFragment.this);
                            // A pull_up of 0 in the first page means there is nothing more to
                            // load, so load-more is turned off straight away.
                            if (dynamicBean.getPull_up() == 0) {
                                smartRefreshLayout.setEnableLoadMore(false);
                                tvNoMore.setVisibility(View.VISIBLE);
                            }
                            dynamicAdapter.setNewData(result.getDynamic().getList());


                            // The ad cache is synced against the type of the first ad. That type
                            // is also saved, so setAdImage finds it on the next start.
                            if (result.getAd() != null && result.getAd().size() > 0) {
                                getCacheData(result.getAd().get(0).getType());
                            }
                            // The notice titles are collected before the type is checked. This
                            // means onResume can restart scrolling whenever any titles exist, even
                            // for type 1.
                            top = result.getTop();
                            topMessage.clear();
                            for (int i = 0; i < top.getData().size(); i++) {
                                topMessage.add(top.getData().get(i).getTitle());
                            }

                            // Type 1 shows a single message in tvShowTime and hides the trumpet
                            // icon. Type 2 scrolls the titles vertically: each stays 2000 ms and
                            // moves with a 500 ms animation.
                            if (top.getType() == 1) {
                                String resultMessage = top.getMessage();
                                if (!TextUtils.isEmpty(resultMessage)) {
                                    tvShowTime.setText(resultMessage);
                                }
                                ivTrumpet.setVisibility(View.GONE);
                            } else if (top.getType() == 2) {
                                vtvAuto.setTextList(topMessage);
                                //设置文字大小
                                vtvAuto.setText(13, 5, Color.DKGRAY);
                                //设置停留时长
                                vtvAuto.setTextStillTime(2000);
                                //设置动画时间
                                vtvAuto.setAnimTime(500);
                                //开始翻滚
                                vtvAuto.startAutoScroll();
                                ivTrumpet.setVisibility(View.VISIBLE);
                            }
                            // A tapped notice opens its link. top_nav is added only when the
                            // item's open_usage is 1. The handler reads the top field at tap time,
                            // so it uses the latest index.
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
                            ToastUtils.showShort(homeDynamic.getMsg());
                        }

                    }
                }));

        // Posted after every subscription above is in place. This fragment's own phone subscriber
        // ignores it, because that subscriber reacts only to code 2.
        DevicePhoneEvent devicePhoneEvent = new DevicePhoneEvent();
        devicePhoneEvent.code = 3;
        RxBus.getInstance().post(devicePhoneEvent);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendHealthEvent();
            }
        });


        // The spinner starts on; any of the three health subscribers turns it off when its event
        // arrives.
        refreshLayout.setRefreshing(true);
    }

    /**
     * The ad type comes from the field, or else from preferences. With no type at all, the banner
     * is left untouched.
     */
    private void setAdImage() {
        if (TextUtils.isEmpty(type)) {
            type = SPSaveData.getString(getContext(), moldAd);
            if (TextUtils.isEmpty(type)) {
                return;
            }
        }
        AdMallModule adMallModule = new AdMallModule();
        List<AdvMallInfo> advMallInfos = adMallModule.queryAllAd(type);
        if (advMallInfos != null && advMallInfos.size() > 0) {
            // The first ad's local file is used as the placeholder for every banner image. A
            // failed load falls back to the bundled default image.
            Drawable drawable = Drawable.createFromPath(advMallInfos.get(0).local_file);
            vpIndexAD.setImages(advMallInfos)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            AdvMallInfo advMallInfo = (AdvMallInfo) path;
                            Glide.with(context)
                                    .load(advMallInfo.local_file)
                                    .placeholder(drawable)
                                    .error(R.drawable.lunbo)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                        }


                    }).start();

        }

    }

    /**
     * Builds full image URLs by prefixing the home index host to each ad picture path. It needs
     * result to be set before it runs.
     */
    private void setFirstAdImage(List<HomeDynamicBean.ResultBean.AdBean> adMallInfo) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adMallInfo.size(); i++) {
            String url = result.getHost() + adMallInfo.get(i).getAd_picurl();
            list.add(url);
        }
        vpIndexAD.setImages(list);
    }


    /**
     * Mirrors the server's ad list into the local ad store for the given type and posts each ad
     * that needs its image fetched. The returned list is the server data converted to AdvMallInfo.
     * The caller only runs it when the index holds at least one ad, so the server list is never
     * empty here.
     */
    private List<AdvMallInfo> getCacheData(String type) {
        SPSaveData.putValue(getContext(), moldAd, type);

        List<AdvMallInfo> list = new ArrayList<>();
        for (int i = 0; i < result.getAd().size(); i++) {
            AdvMallInfo mallInfo = new AdvMallInfo();
            HomeDynamicBean.ResultBean.AdBean advMallInfo = result.getAd().get(i);
            mallInfo.ad_id = advMallInfo.getAd_id();
            mallInfo.type = advMallInfo.getType();
            mallInfo.ad_picurl = advMallInfo.getAd_picurl();
            mallInfo.utime = advMallInfo.getUtime();
            mallInfo.ad_link = advMallInfo.getAd_link();
            mallInfo.top_nav = advMallInfo.getTop_nav();
            list.add(mallInfo);
        }


        AdMallModule adMallModule = new AdMallModule();
        List<AdvMallInfo> cacheAds = adMallModule.queryAllAd(type);
        // With an empty cache, every server ad is stored and then posted one by one.
        if (cacheAds.size() == 0) {
            adMallModule.insertOrUpdate(list);
            for (int i = 0; i < list.size(); i++) {
                RxBus.getInstance().post(list.get(i));
            }
        } else {
            //比较原有数据和当前数据的差异，如果本地不存在，则插入，存在则比较内容上是否不同并替换。如果图片不同，则发送事件重新下载
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < cacheAds.size(); j++) {
                    if (list.get(i).ad_id == cacheAds.get(j).ad_id) {                    //id相同则本地已存在
                        break;
                    } else {
                        if (j == cacheAds.size() - 1) {
                            if (list.get(i).ad_id != cacheAds.get(j).ad_id) {
                                adMallModule.insertOrUpdate(list.get(i));                    //本地不存在，插入数据
                            }
                        }
                    }
                }
            }
            // The second pass re-reads the store, inserts included. A stored ad whose id is
            // missing from the server list is deleted along with its file. One whose utime changed
            // is updated, and if its picture URL also changed, the old file is deleted and the
            // server ad is posted.
            List<AdvMallInfo> storedAds = adMallModule.queryAllAd(type);
            for (int i = 0; i < storedAds.size(); i++) {
                AdvMallInfo ad = storedAds.get(i);
                for (int j = 0; j < list.size(); j++) {
                    AdvMallInfo serverAd = list.get(j);

                    if (ad.ad_id == serverAd.ad_id) {
                        if (ad.utime != serverAd.utime) {
                            //更新本地数据库，本地文件，发送事件
                            adMallModule.insertOrUpdate(serverAd);
                            if (!ad.ad_picurl.equals(serverAd.ad_picurl)) {
                                FileUtils.delete(ad.local_file);
                                RxBus.getInstance().post(serverAd);
                            }
                        }
                        break;
                    }
                    if (j == list.size() - 1) {
                        Log.e("whj", "break");
                        adMallModule.delete(ad);
                        FileUtils.delete(ad.local_file);
                    }

                }
                // Any stored ad still lacking a local file is posted, whatever happened to it in
                // the loop above.
                if (TextUtils.isEmpty(ad.local_file)) {
                    RxBus.getInstance().post(ad);
                }
            }
            return list;
        }
        return list;
    }

    /**
     * The follow request type is "1" when the item has no concern_id (0) and "2" otherwise. The
     * server's returned concern_id becomes the new state.
     */
    private void setFollow(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX, int postion, TextView tvConcrn) {
        String nonce = Utils.genRandomNum(4);
        String type;
        if (listBeanXX.getConcern_id() == 0) {
            type = "1";
        } else {
            type = "2";
        }
        Map<String, String> map = new HashMap<>();
        map.put("version", "2.1.1");
        map.put("user_id", getApp().getUser_2().id + "");
        map.put("concern_id", listBeanXX.getConcern_id() + "");
        map.put("follow_user_id", listBeanXX.getUser_id() + "");
        map.put("uniqueid", getApp().getUser_2().uniqueid);
        map.put("type", type);
        SecuritySDK.getFollow(nonce, Utils.encryptionSign(map), "2.1.1", listBeanXX.getUser_id() + "", getApp().getUser_2().id + "", getApp().getUser_2().uniqueid, type, listBeanXX.getConcern_id() + "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Log.e("setFollow", result);
                    ConcernBean concernBean = new Gson().fromJson(result, ConcernBean.class);
                    if (concernBean.getStatus() == 200) {
                        // The item is re-read from the adapter at the saved position when the
                        // reply arrives. A concern_id of 0 shows the follow label in the normal
                        // text colour; any other value shows the followed label in the muted
                        // colour.
                        HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(postion);
                        Integer concernValue = Integer.parseInt(concernBean.getResult().getConcern_id());
                        listBeanXX.setConcern_id(concernValue);
                        if (concernValue == 0) {
                            tvConcrn.setText("关注");
                            tvConcrn.setTextColor(getResources().getColor(R.color.oldTextColor));
                        } else {
                            tvConcrn.setText("已关注");
                            tvConcrn.setTextColor(getResources().getColor(R.color.brows_number_color));
                        }
                    }
                    // The server message is toasted for every parsed reply, whether it succeeded
                    // or not.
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


    /**
     * A successful praise swaps in the filled icon and adds one to the number shown. If the count
     * text is not an integer, the parse fails and the exception is only printed.
     */
    private void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX, int position, ImageView parise, TextView tvParise) {
        String nonce = Utils.genRandomNum(4);
        Map<String, String> map = new HashMap<>();
        map.put("version", "2.1.1");
        map.put("content_id", listBeanXX.getContent_id() + "");
        map.put("user_id", getApp().getUser_2().id + "");
        map.put("uniqueid", getApp().getUser_2().uniqueid);
        SecuritySDK.getThumbsUp(nonce, "2.1.1", Utils.encryptionSign(map), listBeanXX.getContent_id() + "", getApp().getUser_2().id + "", getApp().getUser_2().uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(string, MessageBean.class);
                    if (messageBean.getStatus() == 200) {
                        parise.setImageResource(R.drawable.icon_thumbs_up);
                        Integer praiseValue = Integer.valueOf(tvParise.getText().toString()) + 1;
                        tvParise.setText(String.valueOf(praiseValue));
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
     * Asks for today's health data for the current device with a code-3 event. The code-2, BPM and
     * blood-pressure subscribers then accept only replies matching this device and date.
     */
    public void sendHealthEvent() {
        HealthEvent healthEvent = new HealthEvent();
        healthEvent.code = 3;
        healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", new Date());
        healthEvent.device = getApp().getCurrentDevice();
        RxBus.getInstance().post(healthEvent);
    }

    public View getWechat() {
        return wechat;
    }

    /**
     * 拨打设备通话
     */
    public void callPhone(Device device, String phone) {
        // The single-number change is posted first, then mDevicePhoneMap is updated and the whole
        // map is sent as a code-2 event. The dialer opens only when the phone string is not empty.
        DevicePhoneEvent devicePhoneEvent = new DevicePhoneEvent();
        devicePhoneEvent.code = DevicePhoneEvent.CODE_MODIFY_SINGLE_DEVICEPHONE;
        devicePhoneEvent.device = device;
        devicePhoneEvent.phone = phone;
        RxBus.getInstance().post(devicePhoneEvent);
        mDevicePhoneMap.put(device.did, phone);
        sendDevicePhoneEvent(mDevicePhoneMap);

        if (!TextUtils.isEmpty(phone)) {
            AccessUtils.callPhoneNumberWithDial(getContext(), phone);
        }
    }

    /**
     * The context must be an Activity. The alpha is applied to the whole window, with 0.5 dimming
     * it and 1.0 restoring it.
     */
    public void backgroundAlpha(float bgAlpha, Context mContext) {
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void updateCurrentPositionInf() {
        // Without a bound device or account, the card shows the unbound text, hides the battery
        // and skips the map and address.
        if (LoginPermissionCheckUtils.interceptDevice(HomeOldFragment.this) || LoginPermissionCheckUtils.interceptAccount(this)) {
            tvNickname.setText("未绑定设备");
            tvBattery.setVisibility(View.GONE);
            return;
        }
        DevicePosition position = mPositionMap.get(getApp().getCurrentDevice().did);
        tvNickname.setText(getApp().getCurrentDevice().nickname);

        if (position != null) {
            tvAddress.setText(mAddressMap.get(position.did));
            tvMapAddress.setText(mAddressMap.get(position.did));
            double lat = position.lat_co;
            double lng = position.lng_co;
            LatLng center = new LatLng(lat, lng);
            // On later updates, every overlay is cleared from the map before the existing marker
            // is moved to the new centre and added back.
            if (markerOptions != null) {
                mapView.getMap().clear();
                markerOptions.position(center);
            } else {
                markerOptions = new MarkerOptions().
                        icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.icon_old_mobile_phone)))
                        .draggable(true)
                        .position(center)
                        .snippet(getResources().getString(R.string.device_equipment_location))
                        .setFlat(true);
            }
            mapView.getMap().addMarker(markerOptions);

            tvPositionDateTime.setText(
                    String.format(Locale.getDefault(),
                            getString(R.string.format_position_datetime),
                            DateUtils.getFormatDate(getString(R.string.date_time_format),
                                    DateUtils.trans2CurrentTimeZoneDate(position.positiondate))));


            tvDeviceLocation.setText(
                    String.format(Locale.getDefault(),
                            getString(R.string.format_position_datetime),
                            DateUtils.getFormatDate(getString(R.string.date_time_format),
                                    DateUtils.trans2CurrentTimeZoneDate(position.positiondate))));

            Drawable battery;
            // A battery of 0 is written back into the cached position as 70, so later redraws see
            // 70 too. The icon is chosen by battery / 25: 0–24 gives ic_battery_0, 25–49
            // ic_battery_1, 50–74 ic_battery_2, and 75 or more the full icon. For example, 70 / 25
            // = 2.
            if (position.battery == 0) {
                position.battery = 70;
            }
            switch (position.battery / 25) {
                case 0:
                    battery = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_0);
                    break;
                case 1:
                    battery = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_1);
                    break;
                case 2:
                    battery = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
                    break;
                default:
                    battery = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_3);
            }
            battery.setBounds(0, 0, battery.getMinimumWidth(),
                    battery.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", position.battery));
            tvBattery.setCompoundDrawables(battery, null, null, null);
        } else {
            // With no position, a default of 70% is shown with the third battery icon, and the
            // times and the address fall back to no-data.
            Drawable battery = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
            battery.setBounds(0, 0, battery.getMinimumWidth(), battery.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", 70));
            tvBattery.setCompoundDrawables(null, null, battery, null);
            tvPositionDateTime.setText(
                    String.format(Locale.getDefault(),
                            getString(R.string.format_position_datetime),
                            getString(R.string.no_data)));
            tvDeviceLocation.setText(
                    String.format(Locale.getDefault(),
                            getString(R.string.format_position_datetime),
                            getString(R.string.no_data)));
            tvAddress.setText(R.string.no_data);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs its resume call. The notice bar restarts only when there are titles
        // to scroll.
        mapView.onResume();
        mAction.findUnReadMessageCount();
        if (topMessage.size() > 0) {
            vtvAuto.startAutoScroll();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (advertisementFragment != null) {
            advertisementFragment.setVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Stopping the scroll can throw; any exception is swallowed so that pausing continues.
        try {
            vtvAuto.stopAutoScroll();
        } catch (Exception e) {

        }
    }

    /**
     * Set to the current device's did each time the page becomes visible.
     */
    private String cacheDid;

    private void refreshHeadImg() {
        // The current device is captured when this method is called. The BabyInfo is then looked
        // up on the io scheduler and applied on the main thread. Each call adds another
        // subscription to the composite, and these are released only when the view is destroyed.
        COMPOSITESUBSCRIPTION.add(Observable.just(getApp().getCurrentDevice())
                .map(new Func1<Device, BabyInfo>() {
                    @Override
                    public BabyInfo call(Device device) {
                        BabyInfoModule module = new BabyInfoModule();
                        return module.queryByDid(device.did);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);
                        mBabyInfo = babyInfo;
                        // When the avatar exists remotely but has not been stored locally, a
                        // download request is posted; its response triggers this method again.
                        // Without a record, an empty path is loaded, so the default avatar
                        // placeholder shows.
                        if (babyInfo != null && !TextUtils.isEmpty(babyInfo.path)
                                && TextUtils.isEmpty(babyInfo.local)) {
                            BabyInfoEvent event = new BabyInfoEvent();
                            event.code = BabyInfoEvent.CODE_DOWNLOAD;
                            event.device = getApp().getCurrentDevice();
                            event.obj = babyInfo;
                            RxBus.getInstance().post(event);
                        }
                        Glide.with(HomeOldFragment.this.getContext())
                                .load(babyInfo != null ? babyInfo.local : "")
                                .bitmapTransform(new CropCircleTransformation(HomeOldFragment.this.getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.ic_old_head_img)
                                .error(R.drawable.ic_old_head_img)
                                .into(headImg);
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views must be bound here, before mapView is used below and before onViewCreated
        // reads any of them.
        ButterKnife.bind(this, view);
        // The map view receives the saved state as part of its lifecycle. Zoom controls and all
        // gestures are turned off, so the map only shows the device marker and my-location dot.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);//隐藏缩放控件
        mapView.getMap().getUiSettings().setAllGesturesEnabled(false);//禁止用户手势
        //自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        mapView.getMap().setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mapView.getMap().setMyLocationEnabled(true);// 显示定位蓝点
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));//地图缩放级别设置
        // Registered through the action under a named key rather than the composite. A
        // current-device change redraws the page or leaves it through UpDateCurrentDevice.
        mAction.registerSubscription("registerCurrentDeviceChanged", RxBus.getInstance()
                .toObserverable(DeviceEvent.class)
                .filter(new Func1<DeviceEvent, Boolean>() {
                    @Override
                    public Boolean call(DeviceEvent deviceEvent) {
                        return deviceEvent.code == DeviceEvent.CODE_CURRENT_DEVICE_UPDATED;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent deviceEvent) {
                        super.onNext(deviceEvent);
                        UpDateCurrentDevice(getApp().getCurrentDevice());
                    }
                }));
        return view;
    }

    /**
     * An old-model device keeps this page and redraws its tiles and location. Any other model
     * starts HomeActivity with the clear-task flag and finishes the current activity.
     */
    private void UpDateCurrentDevice(Device device) {

        if (DeviceMode.isOldModel(device.model)) {
            refreshMenus();
            updateCurrentPositionInf();
        } else {

            Intent intent = new Intent(getContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The location is cast to AMapLocation, so only AMap location results can be passed in.
        // Coordinates are read only when the error code is 0.
        AMapLocation amapLocation = (AMapLocation) location;
        if (amapLocation.getErrorCode() == 0) {
            amapLocation.getLongitude();
            amapLocation.getLatitude();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 is handled. It updates the item at the position
        // saved by onDynamicItemClicked with the counts returned by the detail screen, then
        // redraws that row.
        if (resultCode == 200 && requestCode == 100) {
            ThumbsCommentForwardNumber thumbsCommentForwardNumber = (ThumbsCommentForwardNumber) data.getSerializableExtra("result");
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) dynamicAdapter.getData().get(position);
            Utils.refreshConcernView(listBeanXX, thumbsCommentForwardNumber);
            dynamicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Sections of the latest home index, set when a HomeDynamicBean with status 200 arrives. Until
     * then they are null, and the "look more" links return early.
     */
    private HomeDynamicBean.ResultBean result;
    private HomeDynamicBean.ResultBean.ActivityBean newActivity;
    private HomeDynamicBean.ResultBean.ArticleBean articleBean;
    private HomeDynamicBean.ResultBean.DynamicBean dynamicBean;

    private HomeDynamicBean.ResultBean.TopBean top;
    /**
     * Titles for the vertical notice bar. The list is rebuilt from each home index, and onResume
     * checks it before restarting the scroll.
     */
    private ArrayList<String> topMessage = new ArrayList<>();


    @Override
    public void onDynamicItemClicked(int postion, int index) {
        // The tapped row is stored so onActivityResult can update it when the detail screen
        // returns.
        position = postion;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", index);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onHeadClicked(int userId, String phone) {
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
        intent.putExtra("param", phone);
        startActivityForResult(intent, 101);
    }

    private void refreshMenus() {
        // Tiles are added in a fixed order: step, heart rate, sleep, blood pressure. In each
        // condition, && binds tighter than ||, so step shows when HH is 1, or when the model has
        // HH and HH is -1.
        HEALTH_ITEMS.clear();
        Device currentDevice = getApp().getCurrentDevice();
        if (currentDevice.HH == 1 || DeviceMode.hasHH(currentDevice.model) && currentDevice.HH == -1) {
            HEALTH_ITEMS.add(mItemStep);
        }

        // Heart rate shows when XY is 2, when HR is 1, or when the model has HR and HR is -1. With
        // XY at 2, both it and blood pressure open tab 4 instead of their own tab.
        if (currentDevice.XY == 2 || currentDevice.HR == 1 ||
                DeviceMode.hasHR(currentDevice.model) &&
                        currentDevice.HR == -1) {
            HEALTH_ITEMS.add(mItemBpm);
            if (currentDevice.XY == 2) {
                mItemBpm.target = new HealthItemClickedListener(4);
            } else {
                mItemBpm.target = new HealthItemClickedListener(ITEM_BPM);
            }
        }

        if (currentDevice.HH == 1 || DeviceMode.hasHH(currentDevice.model) && currentDevice.HH == -1) {
            HEALTH_ITEMS.add(mItemSleep);
        }

        if (currentDevice.XY == 2 || currentDevice.XY == 1) {
            HEALTH_ITEMS.add(mItemBloodPressure);
            if (currentDevice.XY == 2) {
                mItemBloodPressure.target = new HealthItemClickedListener(4);
            } else {
                mItemBloodPressure.target = new HealthItemClickedListener(ITEM_BLOOD_PRESSURE);
            }

        }
        mHealthAdapter.notifyDataSetChanged();
        // The family-number entry is hidden only when TB is 0. The alarm entry shows only when DD
        // is 1 or 2.
        if (currentDevice.TB == 0) {
            familyNum.setVisibility(View.GONE);
        } else {
            familyNum.setVisibility(View.VISIBLE);
        }
        if (currentDevice.DD == 1 || currentDevice.DD == 2) {
            deviceManage.setVisibility(View.VISIBLE);
        } else {
            deviceManage.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the full phone map as a code-2 event. This fragment's own code-2 subscriber receives
     * it too and copies it into mDevicePhoneMap.
     */
    private void sendDevicePhoneEvent(Map<String, String> obj) {
        DevicePhoneEvent devicePhoneEvent = new DevicePhoneEvent();
        devicePhoneEvent.code = 2;
        devicePhoneEvent.obj = obj;
        RxBus.getInstance().post(devicePhoneEvent);
    }

    void onClick() {
        showNightMode();
    }

    /**
     * The dialog is built once with the icon and the device phone, and later calls only show it
     * again with the current phone.
     */
    private void showNightMode() {
        if (mNightModeDialog == null) {
            mNightModeDialog = new NightModeDialog();
            mNightModeDialog.initNightModeDialog(getContext(), nightModeIv, devicePhone);
        } else {
            mNightModeDialog.showDialog(devicePhone);
        }
    }

    public void setNightMode() {
        //不在夜间时段则隐藏
        if (!DateUtils.isBelong("22:00-06:00")) {
            nightModeIv.setVisibility(View.GONE);
            return;
        }
        nightModeIv.setVisibility(View.GONE);
        //判断设备是否有夜间模式功能
        if (DeviceConfigUtils.hasNightMode(getApp().getCurrentDevice())) findDevicePhone();
        else nightModeIv.setVisibility(View.GONE);
    }

    public String devicePhone;

    public void getDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    /**
     * The window is checked again here, since the switch query returns later. A status of 1 within
     * the window is the only case that shows the icon.
     */
    public void onNightModeStatus(int on) {
        if (on == 1 && DateUtils.isBelong("22:00-06:00")) {
            nightModeIv.setVisibility(View.VISIBLE);
        } else {
            nightModeIv.setVisibility(View.GONE);
        }

    }


    private void findDeviceNightModeSwitch() {
        COMPOSITESUBSCRIPTION.add(SecuritySDK.findDeviceSwitch(getApp().getCurrentDevice().didId, getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<FindDeviceSwitchResponse>(this) {
                    @Override
                    public void onNext(FindDeviceSwitchResponse response) {
                        super.onNext(response);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            boolean filter = false;
                            // Type 10 is the switch read for night mode. When the reply has no
                            // type-10 entry, it is treated as on (1). A non-success status leaves
                            // the icon as it is.
                            for (FindDeviceSwitchResponse.DeviceSwitchInfo info : response.getData()) {
                                if (info.getType() == 10) {
                                    onNightModeStatus(info.getStatus());
                                    filter = true;
                                }
                            }
                            if (!filter) onNightModeStatus(1);
                        }
                    }
                })

        );
    }

    public void findDevicePhone() {
        // The stored phone is reset to empty before the query. A non-success status or an empty
        // data list maps to a new DevicePhone, and the switch query runs after the phone is
        // stored.
        getDevicePhone("");
        COMPOSITESUBSCRIPTION.add(SecuritySDK.findDevicePhone(getApp().getUser_2().loginname, getApp().getCurrentDevice().did)
                .map(new Func1<FindDevicePhoneResponse, DevicePhone>() {
                    @Override
                    public DevicePhone call(FindDevicePhoneResponse response) {
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.d("LiXian 设备手机号码成功");
                            if (!response.data.isEmpty())
                                return response.data.get(0);
                        }
                        return new DevicePhone();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DevicePhone>() {
                    @Override
                    public void onNext(DevicePhone devicePhone) {
                        super.onNext(devicePhone);
                        getDevicePhone(devicePhone.phone);

                        findDeviceNightModeSwitch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })

        );
    }

    /**
     * A successful forward bumps the displayed forward count by one. A non-numeric count or a bad
     * body throws, and the exception is only printed.
     */
    private void addForWardNUmber(int content_id, final TextView tvForward) {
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
                        Integer addValue = Integer.valueOf(tvForward.getText().toString()) + 1;
                        tvForward.setText(String.valueOf(addValue));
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

    private class HealthItemClickedListener implements View.OnClickListener {

        /**
         * The tab index sent to the host: one of the ITEM_ values, or 4 set by refreshMenus.
         */
        private int tab;

        public HealthItemClickedListener(int tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            // Taps go through the login check, then ask the host for the health tab with the index
            // under the key PARAM. Nothing happens without a listener.
            if (LoginPermissionCheckUtils.intercept(HomeOldFragment.this)) return;
            if (mListener != null) {
                Map<String, Object> map = new HashMap<>(1);
                map.put("PARAM", tab);
                mListener.onFragmentInteraction(HomeOldFragment.class.getName(), "SELECT_HEALTH_TAB", map);
            }
        }
    }


    /**
     * A health tile's display state. data holds the formatted value or no-data, unit_format is a
     * string resource used with String.format, and a non-null date is shown under the value.
     */
    public class HomeHealthItem {
        public View.OnClickListener target;
        public int icon;
        public String label;
        public int unit_format;
        public String data;
        public Date date;
        public byte id;

        public HomeHealthItem(int icon, String label, int format, String data) {
            this.icon = icon;
            this.label = label;
            unit_format = format;
            this.data = data;
        }
    }

    public class HomeHolder extends RecyclerView.ViewHolder {

        TextView label;
        TextView data;
        View detail;
        TextView date;

        public HomeHolder(View itemView) {
            super(itemView);
            // The label view is the one with the icon id; the adapter draws the tile icon above
            // its text as a compound drawable.
            label = (TextView) itemView.findViewById(R.id.icon);
            data = (TextView) itemView.findViewById(R.id.data);
            detail = itemView.findViewById(R.id.detail);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }

    private class HomeAdapter extends RecyclerView.Adapter<HomeHolder> {
        @Override
        public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_health_home, parent, false));
        }

        @Override
        public void onBindViewHolder(HomeHolder holder, int position) {
            // Binding reads HEALTH_ITEMS directly, so any change to that list must be followed by
            // a notify call, as refreshMenus and the health subscribers do.
            HomeHealthItem item = HEALTH_ITEMS.get(position);
            Drawable icon = ViewUtils.getDrawable(getContext(), item.icon);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.label.setCompoundDrawables(null, icon, null, null);
            holder.label.setText(item.label);
            holder.data.setText(item.data);
            // The date row appears only for tiles that have a date, shown in the local time zone
            // with the app's date-time format. It is hidden otherwise.
            if (item.date != null) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(DateUtils.getFormatDate(getString(R.string.date_time_format), DateUtils.trans2CurrentTimeZoneDate(item.date)));
            } else {
                holder.date.setVisibility(View.GONE);
            }
            holder.detail.setOnClickListener(item.target);
        }

        @Override
        public int getItemCount() {
            return HEALTH_ITEMS.size();
        }
    }

    private void showShutDownPhoneDialog(Device device) {
        // The bottom confirmation asks whether to unbind the given device. Confirming hands the
        // device to the action's deleteAction before closing; cancelling only closes.
        dialogFragment =
                new CircleDialog.Builder(getActivity())
                        .setWidth(0.9f)
                        .setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
                            @Override
                            public void onCreateBodyView(View view) {
                                TextView dialogTip = (TextView) view.findViewById(R.id.dialog_tip);
                                dialogTip.setText("您确定解除此设备吗？");
                                view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //解绑设备
                                        mAction.deleteAction(device);
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });
                                view.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                });
                            }
                        })
                        .setGravity(Gravity.BOTTOM)
                        .show();

    }

    private void showGuiderAddDevice() {
        addDevicedialogFragment = new CircleDialog.Builder(getActivity())
                .setCancelable(false)
                .setWidth(1f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .setBodyView(R.layout.gurder_device_add_layout, new OnCreateBodyViewListener() {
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
                })
                .setGravity(Gravity.TOP)
                .show();
        backgroundAlpha(0.5f, getContext());
    }

    private void showGuiderSwitchDevice() {
        switchDevicedialogFragment = new CircleDialog.Builder(getActivity())
                .setCancelable(false)
                .setWidth(1f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .setBodyView(R.layout.gurder_device_switch_layout, new OnCreateBodyViewListener() {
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
                })
                .setGravity(Gravity.TOP)
                .show();
    }

    private void showGuiderDeviceManger() {
        // The last guide step. Dismissing it by either tap, or by any other route through its
        // dismiss listener, restores full window opacity.
        managmentDevicedialogFragment = new CircleDialog.Builder(getActivity())
                .setCancelable(false)
                .setWidth(1f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        backgroundAlpha(1f, getContext());
                    }
                })
                .setBodyView(R.layout.gurder_device_management_layout, new OnCreateBodyViewListener() {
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
                })
                .setGravity(Gravity.TOP)
                .show();
    }

    /**
     * Row index of the dynamic last opened for detail, read in onActivityResult.
     */
    private int position;


    private DialogFragment dialogFragment1;

    /**
     * Built and shown once, since later calls see the existing dialog and do nothing. It cannot be
     * cancelled; agreeing stores USER_PRIVACY as true and closes it, while refusing only shows a
     * toast.
     */
    private void showPrivacyUser() {
        if (dialogFragment1 == null) {
            dialogFragment1 =
                    new CircleDialog.Builder(getActivity())
                            .setBodyView(R.layout.privacy_user, new OnCreateBodyViewListener() {
                                @Override
                                public void onCreateBodyView(View view) {
                                    TextView dialogTip = (TextView) view.findViewById(R.id.tv_content);
                                    String text = "欢迎您使用金果家园！我们将通过" +
                                            "《隐私协议》" +
                                            "帮助您了解我们收集、使用存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，您还能了解到宁所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。\n如您同意，请点击同意开始接受我们的服务";
                                    SpannableString spannedText = new SpannableString(text);
                                    // The clickable span covers characters 15 to 21: the lead-in
                                    // sentence before the bracketed agreement title is fifteen
                                    // characters long, and the title itself takes six. The link is
                                    // drawn in the text colour without an underline.
                                    spannedText.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = Routers.resolve(context, "SecurityGuard://webView");
                                            intent.putExtra("URL", "https://privacy.example/protocol/index.html");
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint textPaint) {
                                            super.updateDrawState(textPaint);
                                            textPaint.setUnderlineText(false);    //去除超链接的下划线
                                            textPaint.setColor(getResources().getColor(R.color.oldTextColor));
                                        }
                                    }, 15, 21, 33);
                                    dialogTip.setText(spannedText);
                                    // LinkMovementMethod is what makes the span respond to taps;
                                    // without it, the text would only be styled.
                                    dialogTip.setMovementMethod(LinkMovementMethod.getInstance());
                                    view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SpUtils.getDefault(getContext()).putBoolean("USER_PRIVACY", true);
                                            dialogFragment1.dismiss();
                                        }
                                    });
                                    view.findViewById(R.id.not_to_use).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(getContext(), "同意才能进行服务", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            })

                            .setCancelable(false)
                            .setWidth(0.8f)
                            .create();
            dialogFragment1.show(getSupportFragmentManager(), "");
        }
    }
}
