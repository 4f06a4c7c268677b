/*
 * Home screen for devices whose model DeviceMode treats as old. onCreate sets up the pager and tab
 * bar, starts push and security checks, and asks for permissions. onStart and onNewIntent hand off
 * to HomeActivity whenever the current device is not an old model. Three tabs drive the pager
 * through onTabSelect, and onPageSelected keeps the tab bar in step when code moves the pager.
 * HomeOldAction, created by getAction, sends the requests, and public methods such as
 * showSecurityCenter, showMsgDot and showAlarmInfoDot take results in. The map and health screens
 * are separate activities started from onFragmentInteraction.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.library.ui.flyco.tablayout.CommonTabLayout;
import com.lanlerio.library.ui.flyco.tablayout.listener.CustomTabEntity;
import com.lanlerio.library.ui.flyco.tablayout.listener.OnTabSelectListener;
import com.lanlerio.library.ui.flyco.tablayout.utils.TabEntity;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.HomeOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.OnFragmentInteractionListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.AdvertisementEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MyFragment2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.EquipmentManagementOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.HealthOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.HomeOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.LocationOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.receiver.ChatReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.ViewPagerScroller;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ExitUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;

import permissions.dispatcher.PermissionRequest;

import rx.subscriptions.CompositeSubscription;

/**
 * 首页
 * <p/>
 */
public class HomeOldActivity extends BaseActivity<HomeOldAction> implements ViewPager.OnPageChangeListener, OnFragmentInteractionListener {
    /**
     * Tab indexes 0 and 1 match the pager's home and device-management positions. TAB_FIND and
     * TAB_ME are both 2, the position the adapter maps to myFragment.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_EQUIPMENTMANAGEMENT = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_PUBLISHED = 3;
    private static final int TAB_LOACTION = 5;
    private static final int TAB_HEALTH = 6;
    private static final int TAB_ME = 2;
    CommonTabLayout tabLayout;
    MyViewPager viewPager;
    private boolean toindex = false;
    /**
     * Each fragment is created once per activity instance. The pager only ever returns the home,
     * device management and "me" fragments. The map and health pages open in MapOldActivity and
     * HealthOldActivity through onFragmentInteraction.
     */
    private final HomeOldFragment mHomeFragment = HomeOldFragment.newInstance();
    private final HealthOldFragment mHealthFragment = HealthOldFragment.newInstance();
    private final LocationOldFragment mLocationFragment = LocationOldFragment.newInstance();
    private final MyFragment2 myFragment = new MyFragment2();
    private final EquipmentManagementOldFragment equipmentManagementOldFragment = EquipmentManagementOldFragment.newInstance();
    /**
     * Holds this screen's Rx subscriptions; onDestroy unsubscribes the whole composite in one
     * call.
     */
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();
    public int mCircleType = 1;
    public int mCircleIndex = 1;
    /**
     * Tab entries in display order. initView clears the list before adding its three entries, so
     * calling initView again cannot leave duplicates.
     */
    private final ArrayList<CustomTabEntity> mEntities = new ArrayList<>(5);
    @Override
    public int getLayoutId() {
        return R.layout.act_home_old;
    }

    @Override
    public HomeOldAction getAction() {
        return new HomeOldAction(this);
    }
    /**
     * Last counts passed to showMsgDot and showAlarmInfoDot. Their sum decides whether the badge
     * is hidden.
     */
    private int mMsgSize;
    private int mAlarmInfoSize;

    public CommonTabLayout getTablayout() {
        return tabLayout;
    }

    @Override
    protected void initTheme() {

    }

    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getApp().exitAllActivities();
        // The theme and local night mode are chosen before super.onCreate, ahead of any view
        // creation in the base class.
        setDefaultTheme(1);
        getDelegate().setLocalNightMode(2);
        super.onCreate(savedInstanceState);
        Log.e(TAG = HomeOldActivity.class.getName(), "老人");
        // The MQTT token request is sent only when interceptAccount returns false; the push
        // resubscription below runs either way.
        if (!LoginPermissionCheckUtils.interceptAccount(this)) {
            PushEvent.sendMQTTTokenRequest();
        }
        NotifyReceiver.resubscribePushService(getContext());
        ChatReceiver.oldOrChild = 1;
        // initView dereferences viewPager and tabLayout, so both must already be bound at this
        // point.
        initView();
        findUserDeviceInfo();
        // Take an old model where all five permissions and READ_PHONE_STATE are already granted.
        // registerPushToken then runs three times in this method: through requestAllPermission,
        // through getReadPhoneState, and through checkPhoneStatePermission below. For any
        // permission not yet granted, the dispatcher asks the system, and the matching callback
        // runs later from onRequestPermissionsResult.
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            HomeOldActivityPermissionsDispatcher.requestAllPermissionWithCheck(this);
            HomeOldActivityPermissionsDispatcher.getReadPhoneStateWithCheck(this);
        }
        mAction.registerMBChangeListener();
        checkPhoneStatePermission();
        forwardSecurityNoticeTime();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 当前设备不是老人机型时，转到普通首页。
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The launching intent is reused with only its target class changed, so its extras and
        // data reach HomeActivity. Because onStart runs every time the screen comes back into
        // view, this check repeats, not just at creation.
        if (!DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            Intent intent = getIntent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccessUtils.endEdit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops every subscription added to the composite from delivering to this
        // destroyed activity.
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed())
            COMPOSITESUBSCRIPTION.unsubscribe();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        LogUtils.e("initView");
        // A zero-duration scroller makes page changes jump with no animation.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(0);
        scroller.initViewPagerScroll(viewPager);
        viewPager.setNoScroll(true);
        // An offscreen limit of 3 exceeds the two neighbours a three-page pager can have, so all
        // three fragments stay attached once created.
        viewPager.setOffscreenPageLimit(3);
        // getItem returns the fragment instances held in fields, so a recreated page reuses the
        // same object. Positions other than 1 and 2 fall back to the home fragment. getCount must
        // stay equal to the number of tab entries.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return equipmentManagementOldFragment;
                } else if (position == 2) {
                    return myFragment;
                } else {
                    return mHomeFragment;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        viewPager.addOnPageChangeListener(this);

        mEntities.clear();

        // Entry order must match the adapter (0 home, 1 device management, 2 me), because
        // onTabSelect passes the tab index straight to setCurrentItem.
        mEntities.add(new TabEntity(getString(R.string.homepage), R.drawable.select_home, R.drawable.no_select_home));
        mEntities.add(new TabEntity(getString(R.string.device_manager), R.drawable.icon_device_manger, R.drawable.icon_device_mange_gray));
        mEntities.add(new TabEntity(getString(R.string.me), R.drawable.select_my, R.drawable.no_select_my));

        tabLayout.setTabData(mEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the device-management tab is gated. When
                // LoginPermissionCheckUtils.intercept returns true, the pager stays on its current
                // page.
                if (position == TAB_EQUIPMENTMANAGEMENT) {
                    if (LoginPermissionCheckUtils.intercept(HomeOldActivity.this)) {
                        return;
                    }
                }

                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
    }

    /**
     * 转到发现
     */
    public void toFind(String str) {
        toindex = true;
        Handler handler = new Handler();
        // The page change is posted 300 ms later on a Handler tied to the calling thread's looper.
        // TAB_FIND is 2, so the pager lands on myFragment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(TAB_FIND, false);
            }
        }, 300);
    }

    /**
     * 跳转到首页
     */
    public void toIndex() {
        viewPager.setCurrentItem(TAB_HOME, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar's selection in step when the pager is moved from code such as toFind,
        // toIndex or onTabSelect.
        tabLayout.setCurrentTab(position);

    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to ExitUtils.Exit; the default super behaviour is not called.
        ExitUtils.Exit(this);
    }

    @Override
    public void onFragmentInteraction(String tag, String action, Map<String, Object> params) {
        // Only requests from HomeOldFragment are handled; other tags and actions are ignored. The
        // health action needs params holding an Integer under "PARAM", which is passed on as
        // KEY_TAB, so PARAM 1 opens HealthOldActivity with KEY_TAB 1. A null params map returns
        // without opening anything.
        if (HomeOldFragment.class.getName().equals(tag)) {
            if ("SELECT_MAP_TAB".equals(action)) {
                startActivity(new Intent(this, MapOldActivity.class));
            } else if ("SELECT_HEALTH_TAB".equals(action)) {
                if (params == null)
                    return;
                int index = (int) params.get("PARAM");
                startActivity(new Intent(this, HealthOldActivity.class).putExtra(HealthOldActivity.KEY_TAB, index));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.log("--------------onNewIntent-------------");
        // Same hand-off as in onStart, here for an intent delivered to the running instance. Old
        // models pass the intent to HomeOldAction instead.
        if (!DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else
            mAction.onNewIntent(intent);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.log("--------------主页重新可见-----------------");
        // Example: appadfind 10 gives 10*60*1000 = 600000 ms. If SG_LAST_FIND_ADV was stored 12
        // minutes ago, the gap is 720000 ms and the ad request is sent. A negative setting falls
        // back to 10 minutes, 0 sends on every restart, and a missing SG_LAST_FIND_ADV (read as 0)
        // always sends. Math.abs also counts a clock set backwards as elapsed time.
        SpUtils sp = SpUtils.getDefault(this);
        long lastTime = sp.getLong("SG_LAST_FIND_ADV", 0);
        int plaza_refreshTime = sp.getInt("appadfind", 10);
        plaza_refreshTime = plaza_refreshTime >= 0 ? plaza_refreshTime : 10;// 默认10分钟
        long cha = System.currentTimeMillis() - lastTime;
        if (Math.abs(cha) >= plaza_refreshTime * 60 * 1000) {// 每plaza_refreshTime分钟重新查询一次广告
            LogUtils.log("--------------重新查询广告-----------------");
            AdvertisementEvent.sendFindAdvertisementRequest();
        }
    }

    public void showMsgDot(int msgSize) {
        this.mMsgSize = msgSize;
        // Hides the badge at tab index 4 only when the message and alarm counts add up to zero or
        // less. A positive sum leaves the badge as it is, since nothing here shows it.
        if (mMsgSize + mAlarmInfoSize <= 0)
            tabLayout.hideMsg(4);
    }

    public void showAlarmInfoDot(int alarmInfoSize) {
        this.mAlarmInfoSize = alarmInfoSize;
        // Same rule as showMsgDot, combined with the stored message count.
        if (mMsgSize + mAlarmInfoSize <= 0)
            tabLayout.hideMsg(4);
    }

    private static final int TYPE_SECURITY_SET = 1;

    /**
     * 显示安全提示弹窗
     */
    public void showSecurityDialog() {
        // Returns without a dialog when no security info has arrived yet, or when both secq_flag
        // and email_verify are 1. Otherwise it shows the prompt, whose confirm button calls
        // toMBValidate with TYPE_SECURITY_SET. It then stores the show time that
        // forwardSecurityNoticeTime compares against.
        int email_verify = getApp().getUser_2().email_verify;
        if (mSecurityInfo == null)
            return;
        if (mSecurityInfo.secq_flag == 1 && email_verify == 1) {
            return;
        }

        SgAlertDialog.newInstance(getString(R.string.home_security_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMBValidate(TYPE_SECURITY_SET);
            }
        }).setTitle(getString(R.string.home_security_title))
                .setTitleColor(R.color.color_security)
                .setBoldTitle(true).setTitleTextSize(20).setEnsureTextColor(R.color.themeTextColor2)
                .setEnsureText(R.string.security_go_to_set).setCancelTextColor(R.color.textBlack)
                .show(getSupportFragmentManager(), null);
        SpUtils.getDefault(getContext()).putBoolean("HAVE_GUIDE_HOME_SECURITY", true);
        SpUtils.getDefault(getContext()).putLong("HAVE_GUIDE_HOME_SECURITY_TIME", System.currentTimeMillis());
    }

    public void forwardSecurityNoticeTime() {
        // A missing time defaults to 0, so the first run never matches today's date. Both
        // timestamps are formatted with the same pattern before isSameDate compares them. When
        // they differ, the security query runs and the password check follows.
        long lastShowTime = SpUtils.getDefault(getContext()).getLong("HAVE_GUIDE_HOME_SECURITY_TIME", 0);
        if (!DateUtils.isSameDate("yyyy-MM-dd HH:mm:ss", DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", lastShowTime),
                DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()))) {
            //弹出安全提示
            mAction.querySecurityCenterInfo();
            checkedPwdSimple();
        }
    }

    private void checkedPwdSimple() {

        LogUtils.log("getIntent().getBooleanExtra(UriConfig.PARAM, false)=" + getIntent().getBooleanExtra("param", false));
        // The dialog appears only when the launching intent carries a true boolean extra "param".
        // Confirming opens the modify-password route.
        if (getIntent().getBooleanExtra("param", false)) {
            Log.e("checkedPwdSimple", "密码");
            SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.tips_modify_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(getContext(), "SecurityGuard://account/modifyPassword");
                }
            });

            dialog.setCancelText(R.string.homeIgnore);
            dialog.setEnsureText(R.string.password_motify);
            dialog.setTitle(getString(R.string.password_leak));
            dialog.setEnsureTextColor(R.color.commonThemeColor);
            dialog.setCancelTextColor(R.color.commonThemeColor);
            dialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_right_bg);
            dialog.setCancelBackgroundRes(R.drawable.dialog_alert_btn_left_bg);
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    private SecurityCenterInfoResponse mSecurityInfo;

    /**
     * 去密保验证页面
     */
    private void toMBValidate(int typeWhat) {
        int email_verify = getApp().getUser_2().email_verify;
        // Route by secq_flag and email_verify. Both 1 opens security/authentication with param
        // true. Only secq_flag 1 opens it with param false. Only email_verify 1 opens
        // security/validate with param false. Neither opens the security center. typeWhat always
        // goes in param2. With no security info, only the network-error toast is shown.
        if (mSecurityInfo != null) {
            if (mSecurityInfo.secq_flag == 1 && email_verify == 1) {
                open(UriUtils.builder().addPath("security/authentication")
                        .addQueryParameter("param", true).addQueryParameter("param2", typeWhat).build());
            } else if (mSecurityInfo.secq_flag == 1) {
                open(UriUtils.builder().addPath("security/authentication")
                        .addQueryParameter("param", false).addQueryParameter("param2", typeWhat).build());
            } else if (email_verify == 1) {
                open(UriUtils.builder().addPath("security/validate")
                        .addQueryParameter("param", false).addQueryParameter("param2", typeWhat).build());
            } else {
                open("SecurityGuard://security/center");
            }

        } else {
            showShortToast(R.string.net_error);
        }
    }

    public void showSecurityCenter(SecurityCenterInfoResponse center) {
        // Stores the response for toMBValidate and the dialog check, then runs showSecurityDialog
        // with it.
        this.mSecurityInfo = center;
        showSecurityDialog();
    }

    @Override
    public Map<String, Object> getFragmentParams(String tag, String action) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1012 resets the tab bar's selection to TAB_HOME before the base class
        // handles the result.
        if (requestCode == 1012) {
            tabLayout.setCurrentTab(TAB_HOME);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves pages from the fragments list by index; getCount follows the list size.
     */
    private class HomePageAdapter extends FragmentPagerAdapter {
        public HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private final List<Fragment> fragments = new ArrayList<>(4);

    //#######################权限获取，仅检查
    private void checkPhoneStatePermission() {
        // Only checks READ_PHONE_STATE and registers the push token when it is granted; it never
        // asks the user.
        int readPhoneStatePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            mAction.registerPushToken();
        }
    }

    /**
     * The dispatcher calls this once all five requested permissions are held; it then re-checks
     * READ_PHONE_STATE only.
     */
    public void requestAllPermission() {
        checkPhoneStatePermission();

    }

    public void getReadPhoneState() {
        mAction.registerPushToken();
    }

    /**
     * The rationale step proceeds at once without showing anything. The denied and never-ask cases
     * below show the same toast.
     */
    void showRationaleForRecord(PermissionRequest request) {
        request.proceed();
    }


    void showDeniedForRecord() {
        showShortToast(R.string.permission_has_been_denied);
    }


    void showNeverAskForRecord() {
        showShortToast(R.string.permission_has_been_denied);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first; then the dispatcher matches request code 7 or 8 to the method that
        // needs it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        HomeOldActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
