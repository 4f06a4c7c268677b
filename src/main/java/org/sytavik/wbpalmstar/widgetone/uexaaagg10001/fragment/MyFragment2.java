/*
 * Builds the account screen: a header with avatar, nickname, signature and counters, a toolbar
 * that fades in with scrolling, and a list of device setting entries chosen from the capabilities
 * of the current device. The fragment is the view half of a view/action pair. getAction creates a
 * MeAction bound to it, and initViews wires the listeners and asks that action for home data. The
 * action answers through the IMeView callbacks such as updateSignInfo, updateMsgItem and
 * onQueryEduCallback. refreshItem rebuilds mSettingItems, the adapter renders that list, and
 * onItemClick maps each entry's id to a router URI or an activity. Clicks through onClick, the
 * three counter rows and the device switch first pass through LoginPermissionCheckUtils and stop
 * when it intercepts.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanlerio.library.ui.widget.ImageButton;
import com.lanlerio.model.DhProperty;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.EducationEntry;
import com.lanlerio.model.entity.MemberEntry;
import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LanguageActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ReminderActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoterecordActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TaskHistoryListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.construct.IMeConstruct;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.IsUpdateMine;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShowNextGuideListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人中心
 */
public class MyFragment2 extends BaseLazyFragment<IMeConstruct.IMeAction> implements IMeConstruct.IMeView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener,ShowNextGuideListener{

    private ImageButton deviceSwitch;
    private ImageView mIvHeadImg;
    private ImageView pointMessage;
    public TextView tvCollect;
    private TextView tvFans;
    private TextView tvAttention;
    private RelativeLayout rlHomepage;
    private TextView mTvNickname;
    private TextView tvSignature,tvMyMessage;
    private ImageView childBg;
    private static final int TYPE_UNMEMBER = 0;
    private static final int SHOW_NEXT_LIGHT = 100;
    /**
     * Id of the profile entry. refreshItem adds it depending on MO, and onItemClick's case 8 opens
     * the profile route.
     */
    private static final int ITEM_SETTINGS = 8;
    private RelativeLayout editDestry;
    private View mMsgView;
    private RelativeLayout rlActivity;
    private RelativeLayout rlFeedback;
    /**
     * Replaced on every device-switch click by whatever DeviceSelectPopWindow2.getInstance
     * returns.
     */
    private DeviceSelectPopWindow2 deviceSelectPopWindow2;

    private int fluxNum;
    private int coinNum;

    /**
     * Byte constants compared against SettingItem ids. ITEM_BABY_INFO (100) and ITEM_DEVICE_LIST
     * (110) are the same ids that onItemClick checks with the literals 100 and 110 before its
     * switch.
     */
    private final byte ITEM_MY_BAG = 1, ITEM_MY_ORDER = 2, ITEM_SHOPS = 3, ITEM_MEDAL = 4,
            ITEM_PROBLEMS = 5, ITEM_CUSTOMS = 6, ITEM_ABOUT = 7, ITEM_PERSONAL_INFO = 9,ITEM_BABY_INFO=100,ITEM_DEVICE_LIST=110;

    /**
     * Built in initViews over mSettingItems. refreshItem changes rows by clearing and refilling
     * that same list and then notifying this adapter.
     */
    private BaseQuickAdapter<SettingItem, BaseViewHolder> mAdapter;

    /**
     * Holds the RxBus subscription made in initViews. The field is final, so the same container is
     * reused if the view is created again.
     */
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();
    private boolean isFirstShowLight = true;
    private int mSignCount;
    private boolean mSigned = false;
    /**
     * Eight entries. updateSignInfo clamps the stored sign count to 0..7 so it stays inside this
     * array's index range.
     */
    private int[] signAwardHeart = new int[]{5, 5, 10, 10, 20, 20, 30, 100};
    /**
     * Login status taken in initViews and again at the end of each onResume. onResume compares the
     * current status against it to decide whether the settings list must be rebuilt.
     */
    private int oldstatus;

    @Override
    public String getTitleString() {
        return getString(R.string.me);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
            // clear, unlike unsubscribe, unsubscribes the members but leaves the composite able to
            // accept the subscription that initViews adds if the view is recreated.
            COMPOSITESUBSCRIPTION.clear();
        }
        ButterKnife.unbind(this);
    }

    private boolean isGetData = false;

    /**
     * isGetData becomes true only on an enter animation while it is false. Any exit animation, or
     * a second enter while it is already true, resets it to false, and onPause also resets it.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && !isGetData) {
            isGetData = true;
        } else {
            isGetData = false;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    /**
     * Returns a new MeAction wired to this fragment as its view. The rest of the class reaches the
     * action through mAction.
     */
    @Override
    public IMeConstruct.IMeAction getAction() {
        return new MeAction(this);
    }

    /**
     * Binds the views and wires the click, refresh and scroll listeners. It then builds the
     * settings list and its adapter, subscribes to IsUpdateMine events and fills the header with
     * refreshUI. currentDevice must be assigned before refreshItem runs, because refreshItem reads
     * currentDevice.model straight away. refreshItem also runs before mAdapter exists, so its
     * notify step is skipped on this first call.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Snapshot used by onResume's change check.
        oldstatus = getApp().getLoginStatus();
        view.findViewById(R.id.btn_setting).setOnClickListener(this);
        View btnMsg = view.findViewById(R.id.btn_alarm_info);


        tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        tvFans = (TextView) view.findViewById(R.id.tv_fans);
        tvAttention = (TextView) view.findViewById(R.id.tv_attention);
        rlHomepage = (RelativeLayout) view.findViewById(R.id.rl_homepage);

        rlActivity = (RelativeLayout) view.findViewById(R.id.rl_activity);
        rlFeedback =(RelativeLayout) view.findViewById(R.id.rl_feedback);

        editDestry = (RelativeLayout) view.findViewById(R.id.rl_edit_destry);
        tvMyMessage = (TextView) view.findViewById(R.id.tv_my_message);
        pointMessage = (ImageView) view.findViewById(R.id.iv_point);
        SmartRefreshLayout srl = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nst_scroll);
        View buttonBarLayout = view.findViewById(R.id.buttonBarLayout);
        View toolbar = view.findViewById(R.id.toolbar);

        view.findViewById(R.id.ll_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When interceptAccount returns true, intercept is called and the click ends
                // without opening the collection route. The attention and fans rows below follow
                // the same pattern.
                if(LoginPermissionCheckUtils.interceptAccount(MyFragment2.this.getBaseActivity())){
                    LoginPermissionCheckUtils.intercept(MyFragment2.this);
                    return;
                }
                open("SecurityGuard://security/collection");
            }
        });

        view.findViewById(R.id.ll_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginPermissionCheckUtils.interceptAccount(MyFragment2.this.getBaseActivity())){
                    LoginPermissionCheckUtils.intercept(MyFragment2.this);
                    return;
                }
                mAction.onClickAttention();
            }
        });
        view.findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LoginPermissionCheckUtils.interceptAccount(MyFragment2.this.getBaseActivity())){
                    LoginPermissionCheckUtils.intercept(MyFragment2.this);
                    return;
                }
                mAction.onClickFans();
            }
        });
        view.findViewById(R.id.rl_bind_device).setOnClickListener(this);
        view.findViewById(R.id.rl_question).setOnClickListener(this);
        view.findViewById(R.id.rl_my_message).setOnClickListener(this);
        editDestry.setOnClickListener(this);
        btnMsg.setOnClickListener(this);
        rlHomepage.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        // Has to be set before refreshItem below. A null device would fail there on the model
        // read.
        currentDevice=getApp().getCurrentDevice();
        view.findViewById(R.id.tv_account).setOnClickListener(this);
        deviceSwitch = (ImageButton) view.findViewById(R.id.btn_device_switch);


        // Unlike the other rows, this one opens the settings route with no login check.
        view.findViewById(R.id.rl_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open("SecurityGuard://device/setting");
            }
        });


        mIvHeadImg = (ImageView) view.findViewById(R.id.icon);
        mTvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        childBg = (ImageView) view.findViewById(R.id.rl_child_bg);
        tvSignature = (TextView) view.findViewById(R.id.tv_individuality_signature);

        mIvHeadImg.setOnClickListener(this);

        mMsgView = view.findViewById(R.id.msg);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Fills mSettingItems while mAdapter is still null. The adapter created further down is
        // built over this list, so it starts with these entries.
        refreshItem();
        // Requests the home data. Pull-to-refresh calls the same method again.
        mAction.getHome();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        srl.setEnableOverScrollDrag(true);//启用越界拖动（仿苹果效果）
        // Load-more finishes at once with no-more-data, so pulling up only gives the bounce
        // enabled above and never loads anything.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMoreWithNoMoreData();
            }
        });
        srl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //noinspection ConstantConditions
                mAction.getHome();
                // The header closes after a 300 ms delay, whether or not getHome has answered by
                // then.
                refreshLayout.finishRefresh(300);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging,float percent,int offset, int headerHeight, int maxDragHeight) {
                // The header offset is halved so the background moves at half the drag speed. The
                // scroll position is subtracted so that pulling and scrolling combine. Example: an
                // offset of 200 with mScrollY at 0 moves childBg 100 px down.
                mOffset = offset / 2;
                childBg.setTranslationY(mOffset - mScrollY);
                // The toolbar fades as the header is pulled. A percent of 0.5 gives alpha 0.5, and
                // any percent of 1 or more gives 0.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // h is the fade distance, 100 dp converted to pixels. color is white with its alpha
            // byte cleared, so an alpha value can be OR-ed into the top byte.
            private int h = DensityUtil.dp2px(100);
            private int color = ContextCompat.getColor(getContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Work happens only when the previous event ended below h. A jump past h is
                // clamped to h, which still gives full opacity, and later events skip the update
                // until lastScrollY is again below h.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBarLayout.setAlpha(1f * mScrollY / h);
                    // Uses integer math. For example, with h at 300 and mScrollY at 150,
                    // 255*150/300 gives 127, which is shifted into the alpha byte to produce a
                    // half-transparent white.
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                    childBg.setTranslationY(mOffset - mScrollY);
                }
                // Inside the branch this stores the clamped value. A jump to 500 with h at 300
                // therefore leaves lastScrollY at 300.
                lastScrollY = scrollY;
            }
        });

        // Starts fully transparent to match scroll position 0, because the scroll listener only
        // fires once a change happens.
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(0);

        mAdapter = new BaseQuickAdapter<SettingItem, BaseViewHolder>(R.layout.item_device_item, mSettingItems) {
            @Override
            protected void convert(BaseViewHolder helper, SettingItem item) {
                // Each row shows the item's label string resource and its icon drawable resource.
                helper.setText(R.id.label, item.label)
                        .setImageResource(R.id.icon, item.icon);
            }
        };
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);


        deviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPermissionCheckUtils.intercept(MyFragment2.this)) {
                    return;
                }
                // Receives the app's device list and current device. The user's choice comes back
                // through the listener below.
                deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(MyFragment2.this.getContext(), getApp().getDeviceList(), getApp().getCurrentDevice(), new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
                    @Override
                    public void onDeviceChanged(Device device) {
                        // Updates both the app-wide current device and the local field, so the
                        // refreshItem call below reads the new device.
                        getApp().setCurrentDevice(device);
                        currentDevice = device;
                        //老设备  跳转旧版首页
                        String model = device.model;
                        // For these models the old home activity is started with
                        // FLAG_ACTIVITY_CLEAR_TASK and the hosting activity is finished. Any other
                        // model only rebuilds the settings list.
                        if(DeviceMode.isOldModel(model)) {
                            Intent intent = new Intent(MyFragment2.this.getContext(), HomeOldActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MyFragment2.this.startActivity(intent);
                            MyFragment2.this.getActivity().finish();
                        } else {
                            refreshItem();
                        }
                    }

                    @Override
                    public void unBIndDevice(Device device) {
                        if (mAction != null) {
                            // The null check means an unbind request is ignored if no action is
                            // attached.
                            mAction.deleteAction(device);
                        }
                    }

                    @Override
                    public String getHeadImg(String tha) {
                        return null;
                    }
                });
                // Shown centred over the window's decor view. When it is dismissed,
                // backgroundAlpha restores the window to full opacity.
                deviceSelectPopWindow2.showAtLocation(MyFragment2.this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f, MyFragment2.this.getContext());
                    }
                });
            }

        });

        // Observed on the main thread because onNext changes a view. An IsUpdateMine with its flag
        // true hides the unread dot, and a false flag leaves the dot as it is.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(IsUpdateMine.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<IsUpdateMine>() {
                    @Override
                    public void onNext(IsUpdateMine isUpdateMine) {
                        super.onNext(isUpdateMine);
                        if (isUpdateMine.isIsupdate()) {
                            pointMessage.setVisibility(View.GONE);
                        }

                    }
                }));


        // Fills the header last, after all views are bound.
        refreshUI();
    }

    @Override
    public RelativeLayout getRlFeedback() {
        return rlFeedback;
    }

    @Override
    public TextView getCollect() {
        return tvCollect;
    }

    @Override
    public TextView getFanNumber() {
        return tvFans;
    }

    @Override
    public TextView getAttentio() {
        return tvAttention;
    }

    @Override
    public RelativeLayout getHomepage() {
        return rlHomepage;
    }

    @Override
    public TextView getTvMyMessage() {
        return tvMyMessage;
    }

    @Override
    public ImageView getPointMessage() {
        return pointMessage;
    }

    /**
     * Casts context to Activity, so callers must pass an activity context. It sets the alpha of
     * the whole window, where 1f means opaque.
     */
    public void backgroundAlpha (float alpha, Context context){
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Rebuilds mSettingItems from scratch for currentDevice, and the order of the add calls is the
     * order of the rows. Ids 2 and 33 are always added, and every other entry depends on a
     * capability check or a model string. Matching is by exact model strings, so "g72gra" and
     * "g72grb" get their own labels and extra entries.
     */
    private void refreshItem() {
        String model = currentDevice.model;
        mSettingItems.clear();



        // The SOS entry (id 0) is left out for g72gra even when hasSO is true.
        if (!model.equals("g72gra") && DeviceConfigUtils.hasSO(currentDevice)) {
            mSettingItems.add(SettingItem.getInstance(0));
        }
        if(DeviceConfigUtils.hasMT(currentDevice)){
            mSettingItems.add(SettingItem.getInstance(1));
        }
        if(DeviceConfigUtils.hasNightMode(currentDevice)){
            mSettingItems.add(SettingItem.getInstance(56));
        }
        mSettingItems.add(SettingItem.getInstance(2));
        if(DeviceConfigUtils.hasDnd(currentDevice)){
            SettingItem item = SettingItem.getInstance(3);
            //过度兼容 g72grb 免打扰名字修改
            if (model.equals("g72grb"))item.label =R.string.do_not_disturb ;
            mSettingItems.add(item);
        }

        // MO equal to 1 adds the profile entry. MO equal to -1 defers to DeviceMode.hasProfileMode
        // for the model. Any other value leaves the entry out.
        if(currentDevice.MO==1 || (currentDevice.MO == -1 && DeviceMode.hasProfileMode(model))){
            mSettingItems.add(SettingItem.getInstance(ITEM_SETTINGS));
        }
        if(DeviceConfigUtils.hasME(currentDevice)){
            mSettingItems.add(SettingItem.getInstance(4));
        }
        if(DeviceConfigUtils.hasTouchFriends(currentDevice)){
            mSettingItems.add(SettingItem.getInstance(11));
        }

        if(DeviceMode.hasWhite(model)){
            mSettingItems.add(SettingItem.getInstance(6));
        }
        // g72gra always gets id 13, with the new label and icon set below. Other models need both
        // voice remind and alarm clock support.
        if(model.equals("g72gra") ||(DeviceConfigUtils.hasVoiceRemind(currentDevice) && DeviceConfigUtils.hasAlarmClock(currentDevice))){
            SettingItem item = SettingItem.getInstance(13);
            //过度兼容 g72gra 喂药提醒
            if (model.equals("g72gra")){
                item.label = R.string.feed_reminder;
                item.icon=R.drawable.icon_feed_reminder;
            }
            mSettingItems.add(item);
        }
        // Id 40 is built directly with its own icon and label instead of through getInstance.
        if (DeviceConfigUtils.hasJX(currentDevice))mSettingItems.add(new SettingItem(40,R.drawable.home_device_ic_jxsh,R.string.security_title));
        mSettingItems.add(SettingItem.getInstance(33));
        // DD equal to 1 adds id 14. onItemClick opens the take-pills route with PARAM 1 for it.
        if(currentDevice.DD==1){
            mSettingItems.add(SettingItem.getInstance(14));
        }
        if (DeviceConfigUtils.hasWifi(currentDevice))mSettingItems.add(SettingItem.getInstance(23));
        if (DeviceConfigUtils.hasRW(currentDevice))mSettingItems.add(SettingItem.getInstance(25));
        if (DeviceConfigUtils.hasSwitchs(currentDevice))mSettingItems.add(SettingItem.getInstance(24));
        if (DeviceConfigUtils.hasIccid(currentDevice))mSettingItems.add(SettingItem.getInstance(43));
        // Both g72 models get ids 35 and 38. onItemClick maps 35 to RemoterecordActivity and 38 to
        // the factory-reset confirmation dialog.
        if(model.equals("g72gra") || model.equals("g72grb")){
            mSettingItems.add(SettingItem.getInstance(35));
            mSettingItems.add(SettingItem.getInstance(38));
        }
        if (DeviceConfigUtils.hasRD(currentDevice))mSettingItems.add(SettingItem.getInstance(46));
        if (DeviceConfigUtils.hasOnOff(currentDevice))mSettingItems.add(SettingItem.getInstance(42));
        if (DeviceConfigUtils.hasFA(currentDevice))mSettingItems.add(SettingItem.getInstance(44));
        if(DeviceConfigUtils.hasTO(currentDevice)){
            mSettingItems.add(SettingItem.getInstance(9));
        }
        if(DeviceConfigUtils.hasRR(currentDevice)){
            mSettingItems.add(SettingItem.getInstance(45));
        }


        // mAdapter is still null on the first call from initViews. Later calls, from onResume
        // after a login status change or from a device switch, notify the adapter.
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
    }


    /**
     * Fills the header from the app's user. The nickname shows the unbound-account text when
     * interceptAccount is true and the guardian field otherwise. The same image is loaded twice,
     * once as a circular avatar and once as the dimmed background.
     */
    private void refreshUI() {

        User user_2 = getApp().getUser_2();
        if(LoginPermissionCheckUtils.interceptAccount(getBaseActivity())){
            mTvNickname.setText(getResources().getString(R.string.unbound_account));
        }else{
            mTvNickname.setText(user_2.guardian);
        }
        tvSignature.setText(user_2.descr);
        // A null path loads null, so the placeholder and error drawables show. The download URL is
        // built from the current device's did and the user's path, and the request carries the SDK
        // cookie. The cache key joins the user id and upload_time, so a new upload changes the
        // key; with a null upload_time only the id is used.
        ImageLoaderUtils.getInstance()
                .builder()
                .with(getContext())
                .circle(true)
                .load(user_2.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), getApp().getCurrentDevice().did, user_2.path) : null)
                .key(user_2.id + (user_2.upload_time != null ? user_2.upload_time : ""))
                .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                .errorDrawable(R.drawable.ic_default_user_head_img)
                .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                .into(mIvHeadImg);

        ImageLoaderUtils.getInstance()
                .builder()
                .with(getContext())
                .load(user_2.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), getApp().getCurrentDevice().did, user_2.path) : null)
                .key(user_2.id + (user_2.upload_time != null ? user_2.upload_time : ""))
                .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                .errorDrawable(R.drawable.ic_default_user_head_img)
                .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                .into(childBg);
        // The background copy is drawn at 30% opacity behind the header.
        childBg.setAlpha(0.3f);
    }

    /**
     * Formats value into formatStr and assumes the number comes first in the result. The first
     * length characters become bold, and the rest become grey, 0.75 size and normal weight.
     * Example: "%d pts" with 12 gives length 2, so "12" is bold and " pts" gets the smaller grey
     * style.
     */
    private void setText(TextView textView, String formatStr, int value) {
        String text = String.format(Locale.getDefault(), formatStr, value);
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);

        final int length = String.valueOf(value).length();
        ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_9a, getContext().getTheme())), length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.75f), length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.NORMAL), length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    @Override
    public void onDhFindPropertyLoaded(DhProperty property) {
    }

    private EducationEntry mEduEntry;

    /**
     * Requests sign info, the education plan and member info for the current user and device. It
     * also registers the action's heart, member and education change listeners.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        mAction.loadSignInfo(getApp().getUser_2(), getApp().getCurrentDevice());
        mAction.queryEduInfo();//查询本学计划
        mAction.registerHeartChangeListener();//监听积分改变
        mAction.loadMemberInfo(getApp().getUser_2().id);
        mAction.registerMemberChangeListener();
        mAction.registerEduChangeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login or logout while the screen was away changes which entries apply, so the list is
        // rebuilt only then. The snapshot is refreshed either way.
        if(oldstatus!=getApp().getLoginStatus()){
            LogUtils.i("账号状态改变");
            refreshItem();
        }
        oldstatus = getApp().getLoginStatus();
    }

    /**
     * Runs each time the fragment becomes visible. It rereads the sign state from preferences,
     * which also redraws the header through refreshUI, and then asks the action for property data
     * and message data.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        updateSignInfo();
        Log.e("MeAction", getApp().getUser_2().toString());
        LogUtils.i("清除流量金币缓存信息");
        mAction.dh_findProperty();
        initLightMap();

        mAction.getMessageData();

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops the action's queries while the fragment is hidden.
        mAction.stopQueryAction();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 returning OK reloads sign info for the current user and device.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mAction.loadSignInfo(getApp().getUser_2(), getApp().getCurrentDevice());
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK && data!=null) {
                String value = data.getStringExtra("PARAM");//获取下个Activity传递过来的消息
                LogUtils.i("-----------个人简介修改结果----------  " + value);
                User mUser = getApp().getUser_2();
                getApp().getUser_2().descr = value;
                if (mUser != null) tvSignature.setText(value);
            }
        }
    }

    /**
     * Preference keys end with the user id, so each account keeps its own last-sign date and
     * count. This method only ever sets mSigned to true. A stored date that is not today leaves
     * the earlier value in place.
     */
    @Override
    public void updateSignInfo() {
        //判断今天是否已经签到
        SpUtils spf = SpUtils.getDefault(getContext());
        long lastSignDate = spf.getLong("LAST_SIGN_DATE" + getApp().getUser_2().id);
        mSignCount = spf.getInt("LAST_SIGN_COUNT" + getApp().getUser_2().id);
        // Clamps the count. A stored -1 becomes 0, and a stored 12 becomes 7, the last index of
        // the eight-entry award array.
        mSignCount = mSignCount < 0 ? 0 : mSignCount;
        mSignCount = mSignCount >= signAwardHeart.length ? signAwardHeart.length - 1 : mSignCount;
        // DateUtils.isToday checks the stored milliseconds against the device's local current day.
        if (DateUtils.isToday(lastSignDate)) {
            mSigned = true;
        }
        LogUtils.i("更新签到信息，mSigned=" + mSigned);

        refreshUI();
    }


    @Override
    public void updateHeart(int value) {

    }

    @Override
    public void updateHeartMoreView(String url) {


    }

    @Override
    public void updateMsgItem(List<MessageCenterInfo> list) {
        if (mMsgView != null) Toast.makeText(getContext(),"mMsgView为空",Toast.LENGTH_LONG);
        if (mMsgView != null) {
            // The unread state comes from the NOT_READ_MESSAGE_ preference for this user. The same
            // flag sets the dot's visibility and is passed to mListener as a URI whose path is
            // this class name and whose PARAM query holds the flag.
            boolean hasNotReadMessage = SpUtils.getDefault(getContext()).getBoolean("NOT_READ_MESSAGE_" + getApp().getUser_2().id);
            LogUtils.i("have not read msg="+hasNotReadMessage);
            mMsgView.setVisibility(hasNotReadMessage ? View.VISIBLE : View.GONE);
            if (mListener != null) {
                mListener.onFragmentInteraction(UriUtils.builder().addPath(getClass().getName()).addQueryParameter("PARAM", hasNotReadMessage).build());
            }
        }
    }

    private final List<SettingItem> mSettingItems = new ArrayList<>();
    /**
     * mOffset holds the latest halved header offset and mScrollY the latest clamped scroll
     * position. Both listeners set childBg's translation from mOffset minus mScrollY, so neither
     * erases the other's part.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    private NestedScrollView nestedScrollView;
    /**
     * Set in initViews and on each device change. refreshItem reads it.
     */
    Device currentDevice ;

    @Override
    public void onQueryEduCallback(EducationEntry entry) {
        // Keeps the entry and redraws the header.
        mEduEntry = entry;
        refreshUI();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rejects any position outside the current list before indexing it.
        if (position < 0 || position >= mSettingItems.size()) {
            return;
        }
        SettingItem item = mSettingItems.get(position);

        // Ids 100 and 110 need extra checks. 100 stops when intercept returns true, and 110 stops
        // when interceptAccount returns true, after calling intercept. Other ids open with no
        // check.
        if(item.id==100){
            if(LoginPermissionCheckUtils.intercept(this)){
                LogUtils.w("-------------需要绑定账号或设备授权-------------");
                return;
            }
        }

        if(item.id==110){
            if(LoginPermissionCheckUtils.interceptAccount(this)){
                LogUtils.w("-------------需要绑定账号-------------");
                LoginPermissionCheckUtils.intercept(this);
                return;
            }
        }
        switch (item.id) {
            case 9:
                open("SecurityGuard://device/remoteShutdown");//关机
                break;
            case 12:
                Intent intent = new Intent(getContext(), ReminderActivity.class);
                getContext().startActivity(intent);
                break;
            case 0:
                LogUtils.log("---------sos has been clicked------------");
                open("SecurityGuard://device/sos");
                break;
            case 7:
                open("SecurityGuard://device/toggleSetting");
                break;
            case 1:
                mAction.showVoiceDialog();
                break;
            case 56:
                open("SecurityGuard://nightmode");
                break;
            case 2:
                open("SecurityGuard://device/workmode");
                break;
            case 3:
                open("SecurityGuard://device/dnd");
                break;
            case 4:
                open("SecurityGuard://device/smsSetting");
                break;
            case 13:
                open("SecurityGuard://device/clock");
                break;
            case 8:
                open("SecurityGuard://device/profile");
                break;
            case 14:
                // Routers.resolve returns an Intent, so PARAM 1 can be added before the activity
                // starts.
                Intent takePillsIntent = Routers.resolve(getContext(),"SecurityGuard://device/takePills");
                takePillsIntent.putExtra("PARAM",1);
                getContext().startActivity(takePillsIntent);
                break;
            case 6:
                open("SecurityGuard://babyContacts");
                break;
            case 25:
                intent=new Intent(getContext(), TaskHistoryListActivity.class);
                getContext().startActivity(intent);
                break;
            case 33:
                Routers.open(getContext(), "SecurityGuard://account/manager");
                break;
            case 5:
                open("SecurityGuard://device/phoneBook");
                break;
            case 23:
                intent = new Intent(getContext(), WifiActivity.class);
                getContext().startActivity(intent);
                break;
            case 11:
                open("SecurityGuard://device/friends");
                break;
            case 24:
                open("SecurityGuard://device/toggleSetting");
                break;
            case 37:
                intent = new Intent(getContext(), LanguageActivity.class);
                getContext().startActivity(intent);
                break;
            case 35:
                intent = new Intent(getContext(), RemoterecordActivity.class);
                getContext().startActivity(intent);
                break;
            case 38:
                //恢复出厂设置
                SgAlertDialog.newInstance(getContext().getString(R.string.ensure_default_factory), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show(getSupportFragmentManager(), null);
                break;
            case 39://充值缴费
                Routers.open(getContext(), "SecurityGuard://device/recharge");
                break;
            case 40://家校守护
                Routers.open(getContext(), "SecurityGuard://device/security");
                break;
            case ITEM_BABY_INFO://baby个人信息
                open("SecurityGuard://device/babyInfo");
                break;
            case ITEM_DEVICE_LIST://设备列表
                open("SecurityGuard://deviceList");
                break;
            case 42://开关机
                open("SecurityGuard://device/onoff");
                break;
            case 43://卡信息
                open("SecurityGuard://device/iccid");
                break;
            // Ids 44 and 45 resolve the same remote-shutdown URI as id 9 but add PARAM 1 and 2. Id
            // 9 goes through open with no extra.
            case 44:
                intent = Routers.resolve(getContext(), "SecurityGuard://device/remoteShutdown");
                intent.putExtra("PARAM", 1);
                getContext().startActivity(intent);
                break;
            case 45:
                intent = Routers.resolve(getContext(), "SecurityGuard://device/remoteShutdown");
                intent.putExtra("PARAM", 2);
                getContext().startActivity(intent);
                break;
            case 46://远程录音
                open("SecurityGuard://remote/record");
                break;
            case 47://问题帮助
                open("SecurityGuard://questionHelp");
                break;
            case 48://联系我们
                open("SecurityGuard://connectUs");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed here first needs a bound account. When interceptAccount is true,
        // intercept is called and the click ends. After that, the view id picks a route or an
        // action call.
        if(LoginPermissionCheckUtils.interceptAccount(this) ){
            LoginPermissionCheckUtils.intercept(this);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_alarm_info://消息中心
                // Hides the unread dot as soon as the message center is opened.
                mMsgView.setVisibility(View.GONE);
                open("SecurityGuard://message/center");
                break;
            case R.id.rl_my_message:
                mAction.onMessageCentern();
                break;
            case R.id.rl_homepage:
                mAction.onClickHomePage();
                break;
            case R.id.rl_activity:
                mAction.onClickActivityCentern();
                break;
            case R.id.rl_feedback:
                mAction.onClickFeedBack();
                break;
            case R.id.rl_question:
                open("SecurityGuard://questionHelp");
                break;
            case R.id.tv_account:
                open("SecurityGuard://account/personal");
                break;
            case R.id.btn_setting:
                open("SecurityGuard://device/setting");
                break;
            case R.id.icon:
            case R.id.rl_edit_destry:
                if (v.getId() != R.id.btn_setting) {
                    // The avatar and the edit row must also pass intercept before the personal
                    // account page opens.
                    if (LoginPermissionCheckUtils.intercept(this)) {
                        return;
                    }
                }
                open("SecurityGuard://account/personal");
                break;
            case R.id.rl_bind_device:
                // Resolved to an Intent and started from the fragment's context.
                Intent i = Routers.resolve(getContext(), "SecurityGuard://device/bind");
                getContext().startActivity(i);
                break;
        }
    }


    private void initLightMap() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_me2;
    }

    @Override
    public void showNext(int type) {
    }

    @Override
    public void queryMemberResult(MemberEntry entry) {
    }

}
