/*
 * Drives a three-page home screen for an IHomeView. It builds the pager and tab bar, and routes
 * launch or notification intents to other screens or to a chosen find/circle position. It also
 * uploads play counts at most once a day, reports push tokens, deletes devices, sends a
 * monitor-number command and starts the video room check service. Async work runs on RxJava and is
 * registered by key through registerSubscription, with results handled on the main thread in most
 * cases. The static dialog fragment set by showVoiceDialog is shared with onActivityResult, so the
 * contact-pick result for request 101 expects that dialog to have been created first.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.activeandroid.Cache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.github.mzule.activityrouter.router.Routers;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.library.ui.flyco.tablayout.CommonTabLayout;
import com.lanlerio.library.ui.flyco.tablayout.listener.CustomTabEntity;
import com.lanlerio.library.ui.flyco.tablayout.listener.OnTabSelectListener;
import com.lanlerio.library.ui.flyco.tablayout.utils.TabEntity;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.PlayCountEntry;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.PlayCountModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.OSHelperUtils;
import com.lanlerio.util.SgUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.NotifyActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WebViewActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HuaWeiPushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYBindingEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ChildRaffleFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.EquipmentManagementChildFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.HomeFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MyFragment2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UnLoginUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IHomeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the pager's page change listener from onCreate, so page changes drive the tab bar; the
 * other page callbacks and onCheckedChanged do nothing.
 */
public class HomeAction extends BaseAction<IHomeView> implements CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Set to true by toFind after it has started the web page.
     */
    public boolean toindex = false;
    /**
     * 我
     */
    private static int TAB_ME = 3;
    /**
     * Intent extra read as an int by chooseTabByWebType; when it is absent, TAB_HOME (0) is used
     * and no branch matches.
     */
    public final static String TYPE_EXTRA_1 = "webtype";
    /**
     * Activity code string read only for web type 5; an empty value opens nothing.
     */
    public final static String TYPE_EXTRA_2 = "a_code";
    /**
     * Read as a long for web type 4, defaulting to 0.
     */
    public final static String TYPE_EXTRA_3 = "user_id";

    /**
     * Filled by onCreate in tab order, and the adapter serves pages by position, so its order must
     * match mEntities.
     */
    private final List<Fragment> fragments = new ArrayList<>(4);
    private final static int TAB_HOME = 0;
    private final static int TAB_DEVICEMANGE = 1;
    /**
     * Passed as the type to SecuritySDK.upLoadHuaWeiToken and appended to the subscription key,
     * which gives each push vendor its own key.
     */
    private final static int TYPE_HUAWEI_PUSH_TOKEN = 1;
    private final static int TYPE_XIAOMI_PUSH_TOKEN = 2;
    private final static int TYPE_SKIP_BABY = 2;
    private final static int TYPE_SKIP_CIRCE = 3;
    private final static int TYPE_SKIP_ME_HOME = 4;
    private final static int TYPE_SKIP_PLAYER_DETAIL = 5;
    /**
     * Matched against body.status in showAuthorizationDialog to pick the notice text; any other
     * status shows no dialog.
     */
    private final static int TYPE_AUTHORIZATION_PASSED = 2;
    private final static int TYPE_AUTHORIZATION_REFUSE = 3;
    private final static int TYPE_AUTHORIZATION_DELETE = 4;
    /**
     * Values passed as the index argument of changeFindTabLayout, and FIND_CIRCLE also as its tab
     * argument in some routes.
     */
    private final static int FIND_ARTICLE = 0;
    private final static int FIND_CIRCLE = 1;
    private final static int FIND_AUDIOVISUAL = 2;
    private final static int FIND_SECOND_0 = 0;
    private final static int FIND_SECOND_1 = 1;
    private final static int FIND_SECOND_2 = 2;
    /**
     * Both the tab code that enables the qzjplgn index shift in changeFindTabLayout and the pager
     * page it moves to, which is the third entry in fragments.
     */
    private final static int TAB_CIRCLR = 2;//家长圈，发现
    private final static int TAB_FIND = 5;
    /**
     * Tab entries for the tab bar, kept in the same order as fragments so that a tab position and
     * a page index mean the same page.
     */
    private final ArrayList<CustomTabEntity> mEntities = new ArrayList<>(3);
    public HomeAction(IHomeView view) {
        super(view);
    }
    /**
     * Target find/circle tab and sub-index, written only by changeFindTabLayout and public so
     * other code can read the last requested position.
     */
    public int mCircleType = 1, mCircleIndex = 1;
    @Override
    public void onCreate() {
        super.onCreate();
        // Clearing first keeps a repeated onCreate from appending a second set of pages to the
        // list the adapter reads.
        fragments.clear();
        fragments.add(new HomeFragment());//首页
        fragments.add(new EquipmentManagementChildFragment());//设备管控
        fragments.add(new MyFragment2());//我
        mView.getViewPager().setNoScroll(true);
        // ViewPager keeps this many pages on each side of the current one, so with three pages all
        // of them stay created while switching.
        mView.getViewPager().setOffscreenPageLimit(3);
        mView.getViewPager().setAdapter(new HomePageAdapter(mView.getSupportFragmentManager()));
        // Lets onPageSelected keep the tab bar's highlight in step with the pager.
        mView.getViewPager().addOnPageChangeListener(this);

        mEntities.clear();
        mEntities.add(new TabEntity(mView.getContext().getString(R.string.homepage), R.drawable.select_home, R.drawable.no_select_home));
        mEntities.add(new TabEntity(mView.getContext().getString(R.string.device_manager), R.drawable.icon_device_manger, R.drawable.icon_device_mange_gray));
        mEntities.add(new TabEntity(mView.getContext().getString(R.string.me), R.drawable.select_my, R.drawable.no_select_my));
        final CommonTabLayout tabLayout = mView.getTabLayout();
        tabLayout.setTabData(mEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The device-management tab passes through the login check; when intercept returns
                // true the tap is dropped and the pager stays on its page.
                if (position == TAB_DEVICEMANGE && LoginPermissionCheckUtils.intercept(mView)) return;
                // Passing false switches pages without the smooth scroll animation.
                mView.getViewPager().setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Runs in this order: the device listener first, then the daily play-count upload, then
        // the initial page picked from the launch intent.
        registerDeviceChangeListener();
        uploadPlayCount();
        chooseTabByWebType(mView.getIntent());
    }

    //重新改变家长圈
    public ChildRaffleFragment childRaffleFragment = new ChildRaffleFragment();
    //跳到发现
    public void toFind(String url){
        // None of the three pages shows find content, so the link opens in the web container, as
        // the home page's other links do.
        Intent intent = new Intent(mView.getContext(), SPCommonWebActivity.class);
        intent.putExtra("H5Url", url);
        mView.getContext().startActivity(intent);
        // The flag is set only after the web activity has been asked to start.
        toindex =true;
    }

    /**
     * Dispatches on the first message's body.type when the intent carries a Notify under "data";
     * otherwise it falls back to the router's raw URL and then to the webtype extra.
     */
    public void onNewIntent(Intent intent) {
        LogUtils.i("homeAction onNewIntent");
        Notify notify = intent.getParcelableExtra("data");
        // Only the first entry of messageList is decoded; any later messages are ignored.
        if (notify != null && notify.messageList != null && !notify.messageList.isEmpty()) {
            // The message body is a JSON string that is turned into a MessageBody before dispatch.
            Notify.MessageBody body = GsonUtil.jsonString2Obj(notify.messageList.get(0).body, Notify.MessageBody.class);
            LogUtils.log("body.type=" + body.type);
            if (body.type == 4) {
                LogUtils.log("-------------公告--------------");
                Intent i = new Intent(mView.getContext(), NotifyActivity.class);
                i.putExtra("data", notify);
                mView.getContext().startActivity(i);
            } else if (body.type == 2) {
                LogUtils.log("-------------微聊--------------");
                Device device = mView.getApp().getCurrentDevice();
                // The chat screen opens only when there is a current device whose model supports
                // chat; otherwise the notice is dropped.
                if (device != null && DeviceMode.hasChat(device.model)) {
                    mView.open("SecurityGuard://device/chat");
                }
            } else if (body.type == 10) {
                LogUtils.log("-------------推广--------------");
                Intent i = new Intent(mView.getContext(), WebViewActivity.class);
                i.putExtra("TITLE", notify.messageList.get(0).title);
                i.putExtra("URL", body.noticeInfo);
                mView.getContext().startActivity(i);
            } else if (body.type == 11) {
                mView.findUserDeviceInfo();
            } else if (body.type == 12) {
                // The dialog helper also refreshes device info for body.did, whatever the status.
                showAuthorizationDialog(body);
            } else if (body.type == 18 || body.type == 29) {
                // Types 18 and 29 share the article route, with art_id as param2 and user_id as
                // param3.
                mView.open(UriUtils.builder().addPath("article").addQueryParameter("param2", body.art_id).addQueryParameter("param3", body.user_id).build());
            } else if (body.type == 20) {
                // Example: type 20 calls changeFindTabLayout(2, 1), which leaves mCircleType 2 and
                // mCircleIndex 1 when qzjplgn is 1, or index 0 when it is not.
                changeFindTabLayout(TAB_CIRCLR, FIND_CIRCLE);
            } else if (body.type == 21) {
                changeFindTabLayout(TAB_CIRCLR, FIND_AUDIOVISUAL);
            } else if (body.type == 19) {
                LogUtils.log("----------login out-----------");
                // The log-out dialog appears only while AQSHApplication.haveReciverUnLogin is
                // true; otherwise this type has no effect.
                if (AQSHApplication.haveReciverUnLogin) {
                    UnLoginUtils.openDialogUnLogin(mView.getContext(), mView.getRxActivity());
                }
            } else if (body.type == 22) {
                // Type 22 passes FIND_CIRCLE (1) as the tab, so changeFindTabLayout takes its
                // plain branch and stores (1, 0) with no qzjplgn shift.
                changeFindTabLayout(FIND_CIRCLE, FIND_SECOND_0);
            } else if (body.type == 24) {
                // Types 24, 23 and 25 open the circle route with param 1, 2 and 3 respectively.
                mView.open(UriUtils.builder().addPath("circle").addQueryParameter("param", 1).build());
            } else if (body.type == 23) {
                mView.open(UriUtils.builder().addPath("circle").addQueryParameter("param", 2).build());
            } else if (body.type == 25) {
                mView.open(UriUtils.builder().addPath("circle").addQueryParameter("param", 3).build());
            } else if (body.type == 26) {
                Intent i = Routers.resolve(mView.getContext(), "SecurityGuard://theme/detail");
                // The topic id travels as param2, and param3 is fixed to true.
                i.putExtra("param2", body.ht_id);
                i.putExtra("param3", true);
                mView.getContext().startActivity(i);
            } else if (body.type == 27) {
                mView.open("SecurityGuard://connectUs");
            } else if (body.type == 31) {
                // The note detail route always gets param3 = 1, with the post id as param4.
                mView.open(UriUtils.builder().addPath("note/detail").addQueryParameter("param3", 1).addQueryParameter("param4", body.tz_id).build());
            } else if (body.type == 30 || body.type == 32) {
                mView.open(UriUtils.builder().addPath("reply").addQueryParameter("param2", body.pl_id).build());
            } else if (body.type == 34) {
                // With qzjplgn not 1, index 0 cannot be shifted, so mCircleType and mCircleIndex
                // keep their old values while the pager still moves.
                changeFindTabLayout(TAB_CIRCLR, FIND_SECOND_0);
            } else if (body.type == 35) {
                String activityCode = body.activity_code;
                if (!TextUtils.isEmpty(activityCode)){
                    // The activity code goes in as param and param5 is false, the same as web type
                    // 5 in chooseTabByWebType.
                    mView.open(UriUtils.builder().addPath("playhouse/detail").addQueryParameter("param",activityCode).addQueryParameter("param5",false).build());
                }
            } else if (body.type == 36) {
                // The remote camera screen opens only if the current device supports it.
                if (DeviceConfigUtils.hasRemoteCamera(mView.getApp().getCurrentDevice())) {
                    mView.open("SecurityGuard://device/removeCamera");
                }
            } else if (body.type == 100) {
                mView.open("SecurityGuard://message/center");
            }
            // Types not listed above only reach this log line.
            LogUtils.i("body.type=" + body.type);
        } else {
            // When there is no usable Notify, the raw URL stored by the router decides the target.
            String url = intent.getStringExtra(Routers.KEY_RAW_URL);
            if ("SecurityGuard://home/eduCircle".equals(url)) {
                // Both home URLs pick a find sub-tab through the non-circle branch, storing (1, 0)
                // and (0, 0) respectively.
                changeFindTabLayout(FIND_CIRCLE, FIND_SECOND_0);
            }
            else if ("SecurityGuard://home/eduArticle".equals(url)) {
                changeFindTabLayout(FIND_ARTICLE, FIND_SECOND_0);
            } else {
                chooseTabByWebType(intent);
            }
        }
    }

    private void chooseTabByWebType(Intent intent) {
        // Example: webtype 3 reaches changeFindTabLayout(1, 0), and webtype 0, 1 or any unlisted
        // value changes nothing.
        int type = intent.getIntExtra(TYPE_EXTRA_1, TAB_HOME);
        LogUtils.log("webType = " + type);
        if (type == 2) {
            changeFindTabLayout(FIND_ARTICLE, FIND_SECOND_0);
        } else if (type == 3) {
            changeFindTabLayout(FIND_CIRCLE, FIND_SECOND_0);
        } else if (type == 4) {
            // The extra is read, but the personal account route below is opened without it.
            long user_id = intent.getLongExtra(TYPE_EXTRA_3, 0);
            mView.open("SecurityGuard://account/personal");
        } else if (type == 5) {
            String activityCode = intent.getStringExtra(TYPE_EXTRA_2);
            if (!TextUtils.isEmpty(activityCode)) {
                mView.open(UriUtils.builder().addPath("playhouse/detail").addQueryParameter("param", activityCode).addQueryParameter("param5", false).build());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Serves the pages from the shared fragments list, so the pager has exactly as many pages as
     * onCreate added.
     */
    private class HomePageAdapter extends FragmentPagerAdapter {

        HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Also fires for pages chosen in code with setCurrentItem, such as from
        // changeFindTabLayout, so the tab highlight follows those too.
        mView.getTabLayout().setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 102 from any request, or any result of request 1012, moves the tab bar
        // back to the home tab.
        if (resultCode == 102) {
            mView.getTabLayout().setCurrentTab(TAB_HOME);
        } else if (requestCode == 1012) {//绑定成功
            mView.getTabLayout().setCurrentTab(TAB_HOME);
        }
        // Request 101 is the contact pick started by the dialog from showVoiceDialog; the branch
        // needs a non-null data intent.
        if (requestCode == 101 && data != null) {
            mView.getBaseActivity();
            // -1 is Activity.RESULT_OK; a cancelled pick leaves the dialog untouched.
            if (resultCode == -1) {
                Uri uri = data.getData();
                Cursor c = mView.getBaseActivity().getContentResolver().query(uri, null, null, null, null);
                // A null cursor is reported with the contact-permission message, using the
                // ActiveAndroid cache context.
                if (c == null) {
                    Context context = Cache.getContext();
                    Toast.makeText(context, context.getString(R.string.permission_contact), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty result closes the cursor and returns without filling anything.
                if (c.getCount() < 1) {
                    c.close();
                    return;
                }
                if (!c.isClosed()) {
                    String number = AccessUtils.parseContact(Cache.getContext(), c);
                    Object username = AccessUtils.parseContactForName(Cache.getContext(), c, new String[]{ContactsContract.Contacts.DISPLAY_NAME});
                    LogUtils.log("--------读取的联系人信息： " + username);
                    if (number != null) {
                        // Spaces and hyphens are stripped before the number is filled in, so "12
                        // 34-56" becomes "123456".
                        number = number.replaceAll(" ", "").replaceAll("-", "");
                        // Writes into the static dialog set by showVoiceDialog, which must already
                        // exist.
                        fragment.InputBookText(number);
                    }
                    // The cursor is closed only if the parse helpers have not already closed it.
                    if (!c.isClosed()) c.close();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void downLoadImg() {
        // Runs the download in map on the io thread because Glide's get() blocks until the bitmap
        // is ready.
        registerSubscription("downLoadImg", Observable.just(mView.getApp().getUser_2()).map(new Func1<User, String>() {
            @Override
            public String call(User user) {
                try {
                    String imagePath = "";
                    Object model = "";
                    // With no server path the model stays an empty string; the request sends the
                    // session cookie as a header when there is a path.
                    if (user.path != null) {
                        model = new GlideUrl(SecuritySDK.getLoadUrl(user.id, user.loginname, user.path, AppConfig.DEFAULT_SIGN_FLAG),
                                new LazyHeaders.Builder().addHeader("Cookie", SecuritySDK.getCookieStr()).build());
                    }
                    // Requests the image at 200 x 200 pixels.
                    Bitmap bitmap = Glide.with(mView.getContext()).load(model).asBitmap().into(200, 200).get();
                    if (null != bitmap) {
                        imagePath = saveImageToGallery(mView.getContext(), bitmap);
                        if (null != imagePath) {
                            // On a successful save the local path is stored on the user and
                            // written back through setUser.
                            user.local = imagePath;
                            mView.getApp().setUser(user);
                        }
                    }
                    // Returns "" when no bitmap came back and null on any exception; onNext treats
                    // both as failure through TextUtils.isEmpty.
                    return imagePath;

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String path) {
                        if (TextUtils.isEmpty(path)) {
                            LogUtils.d("加载用户图像失败");
                        } else {
                            LogUtils.d("加载用户图像成功");
                        }
                    }
                }));
    }

    /**
     * 保存bitmap到本地
     */
    private String saveImageToGallery(Context context, Bitmap bitmap) {
        // The file is named after the user id with a .jpg suffix inside the directory FileUtils
        // returns for the head image key, so each save overwrites that user's previous picture.
        String path = FileUtils.getFilePath(context, "USER_HEADIMG_DIR_KEY") + mView.getApp().getUser_2().id + ".jpg";
        // The parent directory is everything before the last "/" and is created when missing; if
        // mkdirs fails, null is returned and no file is written.
        File picture = new File(path.substring(0, path.lastIndexOf("/")));
        if (!picture.exists()) {
            if (!picture.mkdirs())
                return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            // JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the stream on both the success and the IOException path.
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void registerDeviceChangeListener() {
        // Listens on the app-wide RxBus and reacts only to DeviceEvent.CODE_DEVICE_CHANGED,
        // resetting device info with no specific device id.
        registerSubscription("registerDeviceEventChangedEvent", RxBus.getInstance().toObserverable(DeviceEvent.class)
                .filter(new Func1<DeviceEvent, Boolean>() {
                    @Override
                    public Boolean call(DeviceEvent deviceChangedEvent) {
                        return deviceChangedEvent.code == DeviceEvent.CODE_DEVICE_CHANGED;
                    }
                })
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent deviceChangedEvent) {
                        super.onNext(deviceChangedEvent);
                        LogUtils.log("------------设备更新了，需要重新从服务器获取-------------");
                        mView.resetDeviceInfo(null);

                    }
                })
        );
    }
    private void uploadPlayCount() {
        //大于一天上传一次
        if (Math.abs(System.currentTimeMillis() - SpUtils.getDefault(mView.getContext()).getLong("UPLOAD_PLAY_COUNT", 0)) > 24 * 60 * 60 * 1000) {
            registerSubscription("uploadPlayCount", Observable.just(mView.getApp().getUser_2()).flatMap(new Func1<User, Observable<BaseResponse>>() {
                @Override
                public Observable<BaseResponse> call(User user) {
                    // Reads the locally recorded play counts for the current user; the upload runs
                    // on the io thread with no observeOn, so onNext also runs there.
                    List<PlayCountEntry> list = new PlayCountModule().queryByUserid(user.id);
                    if (list != null && list.size() > 0) {
                        JSONObject resourceobj = new JSONObject();
                        for (int i = 0; i < list.size(); i++) {
                            try {
                                JSONObject jobj = new JSONObject();
                                PlayCountEntry playCountEntry = list.get(i);
                                jobj.put("album_type", playCountEntry.album_type);
                                jobj.put("time_count", playCountEntry.time_count);
                                jobj.put("freq_count", playCountEntry.freq_count);
                                // Each entry becomes "resource_<resource>" holding album_type,
                                // time_count and freq_count; two entries for the same resource
                                // share a key, and the later one replaces the earlier.
                                resourceobj.put("resource_" + playCountEntry.resource, jobj);
                            } catch (Exception ex) {
                                LogUtils.i(ex.toString());
                            }
                        }

                        String countObj = resourceobj.toString();
                        LogUtils.i("countobj=" + countObj);
                        // The upload carries the current date formatted as yyyy-MM-dd along with
                        // the JSON string.
                        return SecuritySDK.uploadPlayCount(AppConfig.DEFAULT_SIGN_FLAG, user.id, countObj, 227, DateUtils.getFormatDateTime("yyyy-MM-dd", new Date()));
                    }
                    LogUtils.i("无播放记录上传");
                    return null;
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse uploadRes) {
                    super.onNext(uploadRes);
                    if (uploadRes.status == ResponseConfig.STATUS_SUCCESS) {
                        LogUtils.log("-----上传播放记录成功-----");
                        // The timestamp is stored and the local table cleared only on a success
                        // status, so after a failure the next onCreate tries again with the same
                        // records.
                        SpUtils.getDefault(mView.getContext()).putLong("UPLOAD_PLAY_COUNT", System.currentTimeMillis());
                        new PlayCountModule().clearByUserid(mView.getApp().getUser_2().id);//上传成功后清空表
                    }
                }
            }));
        } else {
            LogUtils.i("离上次上传不满1天");
        }
    }

    private void showAuthorizationDialog(Notify.MessageBody body) {
        String msg = null;
        // Statuses 2, 3 and 4 choose the passed, refused and deleted texts, each formatted with
        // the device id; other statuses leave msg null.
        switch (body.status) {
            case TYPE_AUTHORIZATION_PASSED:
                msg = String.format(Locale.getDefault(), mView.getContext().getString(R.string.format_authorization_passed_notification), body.did);
                break;
            case TYPE_AUTHORIZATION_REFUSE:
                msg = String.format(Locale.getDefault(), mView.getContext().getString(R.string.format_authorization_passed_notification_refused), body.did);
                break;
            case TYPE_AUTHORIZATION_DELETE:
                msg = String.format(Locale.getDefault(), mView.getContext().getString(R.string.format_authorization_passed_notification_deleted), body.did);
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            new AlertDialog(mView.getContext()).builder()
                    .setMsg(msg)
                    .setSingleLine(false)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }

        // Runs for every status, including ones that showed no dialog.
        mView.resetDeviceInfo(body.did);
    }

    /**
     * 修改发现tab
     */
    private void changeFindTabLayout(int tab, int index) {
        // Only the circle tab code gets the qzjplgn adjustment; any other tab stores tab and index
        // as given.
        if (tab == TAB_CIRCLR) {
            //测试账号，视听不显示，不跳转
            if (SgUtils.allowSkipAdvertisement(Cache.getContext())) {
                LogUtils.d("-------------当前为测试账号，视听不显示，不跳转-------------------");
            }else {
                //qzjplgn 为1时显示亲子剧场页面，否则不显示，索引前移一位
                boolean isChanel = SpUtils.getDefault(Cache.getContext()).getInt("qzjplgn") == 1;
                if (isChanel){
                    mCircleType = tab;
                    mCircleIndex = index;
                }else if (index != 0) {
                    mCircleType = tab;
                    mCircleIndex = index - 1;
                }else {
                    LogUtils.d("-------------亲子剧场页面不显示，不跳转-------------------");
                }
            }
        } else {
            mCircleType = tab;
            mCircleIndex = index;
        }
        // The pager moves to page 2 in every branch, even when nothing was stored.
        mView.getViewPager().setCurrentItem(TAB_CIRCLR, false);
    }

    /************************************推送Token*****************************************/
    /**
     * 注册华为、小米推送Token
     */
    public void registerPushToken() {
        //监听推送Token事件
        registerSubscription("registerHuaWeiToken", RxBus.getInstance().toObserverable(HuaWeiPushEvent.class)
                .filter(new Func1<HuaWeiPushEvent, Boolean>() {
                    @Override
                    public Boolean call(HuaWeiPushEvent huaWeiPushEvent) {
                        // One subscription handles both vendors, and onNext tells them apart by
                        // the event code.
                        return huaWeiPushEvent.code == HuaWeiPushEvent.CODE_HUAWEI_PUSH_TOKEN || huaWeiPushEvent.code == HuaWeiPushEvent.CODE_XIAOMI_PUSH_TOKEN;
                    }
                })
                .subscribe(new BaseSubscriber<HuaWeiPushEvent>() {
                    @Override
                    public void onNext(HuaWeiPushEvent huaWeiPushEvent) {
                        super.onNext(huaWeiPushEvent);
                        LogUtils.log("------------收到推送token-------------" + huaWeiPushEvent.token);
                        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                        String huaWeiToken = spUtils.getString("HUAWEI_PUSH_CASH_TOKEN");
                        String xiaoMiToken = spUtils.getString("XIAOMI_PUSH_CASH_TOKEN");
                        int tokenType = huaWeiPushEvent.code;
                        if (tokenType == HuaWeiPushEvent.CODE_HUAWEI_PUSH_TOKEN) {
                            // The Huawei token is uploaded only on EMUI and only when it differs
                            // from the cached value; the cache is updated by upLoadPushToken on
                            // success, so a failed upload is retried when the next token event
                            // arrives.
                            if ((TextUtils.isEmpty(huaWeiToken) || !huaWeiPushEvent.token.equals(huaWeiToken)) && OSHelperUtils.isHuaWeiEMUI()) {
                                upLoadPushToken(TYPE_HUAWEI_PUSH_TOKEN, huaWeiPushEvent.token, spUtils);
                            } else {
                                LogUtils.d("------------华为推送token未改变，无需上报-------------");
                            }
                        } else if (tokenType == HuaWeiPushEvent.CODE_XIAOMI_PUSH_TOKEN) {
                            // The same rule applies to the Xiaomi token on MIUI, using its own
                            // cache key.
                            if ((TextUtils.isEmpty(xiaoMiToken) || !huaWeiPushEvent.token.equals(xiaoMiToken)) && OSHelperUtils.isXiaoMiMIUI()) {
                                upLoadPushToken(TYPE_XIAOMI_PUSH_TOKEN, huaWeiPushEvent.token, spUtils);
                            } else {
                                LogUtils.d("------------小米推送token未改变，无需上报-------------");
                            }
                        } else {
                            LogUtils.d("------------无此类型-------------");
                        }
                    }
                })
        );
        if (OSHelperUtils.isHuaWeiEMUI()) {
            // On EMUI this connects to HMS and then asks for a token; the result code is only
            // logged, because tokens reach this class only through the subscription above.
            HMSAgent.connect(mView.getBaseActivity(), new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    LogUtils.d("-----华为推送连接状态，HMS connect statue = " + rst + "---------");
                    //触发获取token
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rst) {
                            LogUtils.d("-----华为推送获取推送token statue = " + rst + "---------");
                        }
                    });
                }
            });
        }
        if (OSHelperUtils.isXiaoMiMIUI()) {
            MiPushClient.registerPush(Cache.getContext(), "", "");
        }
    }

    /**
     * 密保问题&密保邮箱修改之后发消息到首页再加载
     */
    public void registerMBChangeListener() {
        // Subscribes to MBQuestionOrEmailSetEvent and reloads the security-center info on the main
        // thread when the security question or the email changes.
        registerSubscription("registerMBChangeListener", RxBus.getInstance().toObserverable(MBQuestionOrEmailSetEvent.class)
                .filter(new Func1<MBQuestionOrEmailSetEvent, Boolean>() {
                    @Override
                    public Boolean call(MBQuestionOrEmailSetEvent hbQuestionOrEmailSetEvent) {
                        return hbQuestionOrEmailSetEvent.code == MBQuestionOrEmailSetEvent.TYPE_MB_QUESTION_CHANGE ||
                                hbQuestionOrEmailSetEvent.code == MBQuestionOrEmailSetEvent.TYPE_MB_EMAIL_CHANGE;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MBQuestionOrEmailSetEvent>() {
                    @Override
                    public void onNext(MBQuestionOrEmailSetEvent hbQuestionOrEmailSetEvent) {
                        super.onNext(hbQuestionOrEmailSetEvent);
                        LogUtils.d("Tanner 密保问题、邮箱改变，重新加载");
                        querySecurityCenterInfo();
                    }
                }));
    }

    /**
     * 获取信息安全中心信息
     */
    public void querySecurityCenterInfo() {
        // Queries by the current user's login name, and only a success status updates the view.
        registerSubscription("querySecurityCenterInfo", SecuritySDK.isSetSecurityCenterInfo(mView.getApp().getUser_2().loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SecurityCenterInfoResponse>() {
                    @Override
                    public void onNext(SecurityCenterInfoResponse securityCenterInfoResponse) {
                        super.onNext(securityCenterInfoResponse);
                        if (securityCenterInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showSecurityCenter(securityCenterInfoResponse);
                        }
                    }
                }));
    }

    /**
     * 上报Push Token至服务器
     */
    private void upLoadPushToken(final int type, final String token, final SpUtils spUtils) {
        String uniqueid = mView.getApp().getUser_2().uniqueid;
        // The key ends with the type, for example "upLoadPushToken1", so Huawei and Xiaomi uploads
        // are registered separately; the request carries the user's uniqueid and the device IMEI
        // with the token.
        registerSubscription("upLoadPushToken" + type, SecuritySDK.upLoadHuaWeiToken(type, uniqueid, 227, AccessUtils.getImei(mView.getContext()), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            if (type == TYPE_HUAWEI_PUSH_TOKEN) {
                                LogUtils.d("-----上报华为推送Token成功-------");
                                // The token is cached only after the server reports success, which
                                // is what lets the duplicate check in registerPushToken skip
                                // unchanged tokens.
                                spUtils.putString("HUAWEI_PUSH_CASH_TOKEN", token);
                            } else if (type == TYPE_XIAOMI_PUSH_TOKEN) {
                                LogUtils.d("-----上报小米推送Token成功-------");
                                spUtils.putString("XIAOMI_PUSH_CASH_TOKEN", token);
                            }
                        }
                    }
                }));
    }

    public void launchRoomCheckServer() {
        Device device = mView.getApp().getCurrentDevice();
        // Does nothing unless there is a current device that supports video chat.
        if (device != null && DeviceConfigUtils.hasVideoChat(device)) {
            if (TextUtils.isEmpty(VideoConfig.getInstance().getToken()))
                RYBindingEvent.bindingDevice(device);
            if (!NotificationsUtils.isNotificationEnabled(mView.getContext().getApplicationContext())) {
                // With notifications off, the reminder appears at most once per calendar day: a
                // last time from yesterday, or the default, shows it, while one from earlier today
                // starts the service directly.
                long last = VideoConfig.getInstance().getLong("lanlerio.notify.time");
                if (!DateUtils.isSameDate(new Date(last), new Date(System.currentTimeMillis()))) {
                    // The time is stored before the dialog is shown, so dismissing the dialog
                    // still counts as today's reminder.
                    VideoConfig.getInstance().put("lanlerio.notify.time", System.currentTimeMillis());
                    SgAlertDialog alertDialog = SgAlertDialog.newInstance(mView.getString(R.string.act_video_chat_txt_floating_view_tip),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The first listener opens this app's system details page with
                                    // request code 10; only the second listener starts the check
                                    // service.
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", mView.getBaseActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    mView.getBaseActivity().startActivityForResult(intent, 10);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startRoomCheckService();
                                }
                            });
                    alertDialog.show(mView.getSupportFragmentManager(), "");
                } else {
                    startRoomCheckService();
                }
            } else {
                startRoomCheckService();
            }
        }
    }

    /**
     * 删除设备
     *
     * @param device Device  设备
     */
    public void deleteAction(final Device device) {
        mView.showLoadingMsg();
        if (device != null) {
            LogUtils.log("----------删除设备--------" + device.did);
            // Builds "did-didId," for every device in the app's list, for example "a-1,b-2,"
            // including the trailing comma.
            StringBuilder id = new StringBuilder();
            for (Device bean : mView.getApp().getDeviceList()) {
                id.append(bean.did).append("-").append(bean.didId).append(",");
            }
            registerSubscription("deleteAction", SecuritySDK.delDevice(mView.getApp().getUser_2().id, device.getDid(), id.toString(), mView.getApp().getUser_2().loginname)
                    .map(new NetWorkMap<DeleteDeviceResponse>())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseNetWorkSubscriber<DeleteDeviceResponse>(mView) {
                        @Override
                        public void onNext(DeleteDeviceResponse responseData) {
                            super.onNext(responseData);
                            mView.showShortMessage(responseData.message);
                            if (responseData.status == ResponseConfig.STATUS_SUCCESS) {
                                //删除同步
                                DeviceEvent.sendDeviceCyclerEvent(device);
                            }
                            // The session id is replaced for any reply that reaches onNext; only
                            // status 1 removes the device from the local list.
                            mView.getApp().setSessionId(responseData.sid);
                            if (responseData.status != ResponseConfig.STATUS_SUCCESS) {
                                return;
                            }
                            // Removes the deleted device from the in-memory list that the id
                            // string was built from.
                            mView.getApp().getDeviceList().remove(device);
                            if (mView.getApp().getDeviceList().isEmpty()) {
                                //没有设备了，跳转绑定页面
                                Device currentDevices = new Device();
                                currentDevices.model = device.model;
                                mView.getApp().setCurrentDevice(currentDevices);
                                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/bind");
                                mView.getContext().startActivity(intent);
                            } else {
                                //还存在其他设备
                                mView.getApp().setCurrentDevice(mView.getApp().getDeviceList().get(0));
                            }
                        }
                    }));
        }
    }

    /**
     * Static so that onActivityResult can reach the dialog built by the latest showVoiceDialog
     * call; each call replaces it.
     */
    static ShellDialogFragment fragment;
    static CommonEditBox editText ;
    static View contentView ;
    //设置监听号码弹窗
    public void showVoiceDialog(Setting setting) {
        // The setting argument is not read; each call builds a new dialog showing contentView
        // under the monitor-number title.
        fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_monitor),contentView);
        fragment.setInputBookListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contacts picker with request 101, whose result onActivityResult writes
                // into this same dialog.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                mView.getBaseActivity().startActivityForResult(intent, 101);
            }
        });
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = fragment.getEditText().getEditText().getText().toString().trim();
                // Validation stops at the first failure, putting an error on the field: empty
                // input first, then a number that fails StringUtils.verifyPhoneNumber.
                if (TextUtils.isEmpty(str)) {
                    fragment.getEditText().getEditText().setError(mView.getContext().getString(R.string.no_empty));
                    return;
                }

                if (!StringUtils.verifyPhoneNumber(str)) {
                    fragment.getEditText().getEditText().setError(mView.getContext().getString(R.string.error_format));
                    return;
                }
                fragment.getEditText().getEditText().setError(null);
                // The monitor command targets the current device's did.
                String command = CMDUtils.getSendMonitorCmd(mView.getApp().getCurrentDevice().did, str);
                mView.showLoadingMsg();
                registerSubscription("updateVoiceListener", SecuritySDK.sendCommand(command)
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse responseData) {
                                super.onNext(responseData);
                                // The dialog closes for any response that reaches onNext, and the
                                // response code chooses between the success and failure messages.
                                fragment.dismiss();
                                if (responseData.code == ResponseConfig.CODE_SUCCESS) {
                                    mView.showShortMessage(R.string.send_success);
                                } else {
                                    mView.showShortMessage(R.string.send_failed);
                                }
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showVoiceListenerDialog");
    }

    public void startRoomCheckService() {
        // Starts VideoRoomCheckService through the base activity with the start action string set
        // on the intent.
        Intent intent = new Intent(mView.getContext(), VideoRoomCheckService.class);
        intent.setAction("action.room.check.start");
        mView.getBaseActivity().startService(intent);
    }
}
