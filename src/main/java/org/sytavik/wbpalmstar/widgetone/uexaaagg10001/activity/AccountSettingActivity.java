/*
 * Builds the account settings screen as a RecyclerView list of menu rows, a divider row and a
 * logout row, and routes each row tap to another screen. The menu list is rebuilt in refreshMenus
 * from the current login type, and SettingAdapter renders each row from shared state: the cache
 * size in MB, the stored password and the notification setting. The paired action object loads the
 * cache size and the security-center info and reports them back through onCacheLoadedCallback and
 * showSecurityCenter. Clearing the cache is a round trip over RxBus: a CycleEvent request is
 * posted, and the response event closes the loading dialog and reloads the cache size.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.lanlerio.aqsh.ui.security.activity.ValidateActivity;
import com.lanlerio.config.SharedConstants;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AccountSettingAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.LoginOutEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.CycleEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.CheckPswMeter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISettingConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AccountSettingActivity extends BaseActivity<ISettingConstruct.ISettingAction> implements ISettingConstruct.ISettingView {
    /**
     * Row ids kept in SettingItem.id; onItemClick and SettingAdapter.convert both switch on them,
     * so every value must stay distinct.
     */
    private final int ID_ACCOUNT = 1;
    private final int ID_PASSWORD = 2;
    private final int ID_NOTIFICATION = 3;
    private final int ID_ABOUT = 4;
    private final int ID_CLEAR_CACHE = 5;
    private final int ID_WECHAT = 6;
    private final int ID_DELIVERY_ADDRESS = 7;
    private final int ITEM_SECURITY_CENTER = 8;
    private final int ITEM_HELP_QUESTION_CENTER = 9;
    private final int ITEM_ABOUT_CENTER = 10;
    private final int ITEM_VERSION_CENTER = 11;


    /**
     * Passed as the method argument of toMBValidate, which forwards it as the "param2" query
     * value.
     */
    private static final int TYPE_SECURITY_SET = 1;

    /**
     * Backing list shared by the adapter and the click listener; refreshMenus clears and refills
     * it in place, so the adapter keeps the same list reference.
     */
    private final List<SettingMultipleEntity> MENUS = new ArrayList<>(8);

    /**
     * Cache size in megabytes as a float, set by onCacheLoadedCallback and read when rendering and
     * clicking the clear-cache row.
     */
    private float mCacheSize;

    /**
     * Last password decrypted by getPassword; getPassword refreshes it on every call.
     */
    private String mPassword;

    /**
     * Created in initViews; refreshMenus calls notifyDataSetChanged on it without a null check, so
     * it must be set before refreshMenus runs.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Loading dialog shown while the cache is cleared; the CycleEvent response handler in onCreate
     * dismisses it.
     */
    private Dialog mClearDialog;
    /**
     * Supplies the AccountSettingAction that receives this activity as its view.
     */
    @Override
    public ISettingConstruct.ISettingAction getAction() {
        return new AccountSettingAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_recycler_view;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.setting);
    }

    /**
     * Reads the "PASSWORD" preference and, when present, decrypts it with RC4 using
     * AppConfig.DECODE_KEY; a missing value stays null, which the password row treats as empty,
     * and the log records only whether a value loaded.
     */
    public String getPassword() {
        mPassword = SpUtils.getDefault(this).getString("PASSWORD");
        if (mPassword != null) {
            mPassword = Rc4Encrypt.decry_RC4(mPassword, AppConfig.DECODE_KEY);
        }
        LogUtils.i("mPassword loaded=" + (mPassword != null));
        return mPassword;
    }

    /**
     * Null until showSecurityCenter delivers the response to the query started in onCreate;
     * toMBValidate refuses to navigate while it is null.
     */
    private SecurityCenterInfoResponse mSecurityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView btn = (TextView) findViewById(R.id.titleBarBtnTitle);
        btn.setTextColor(getResources().getColor(R.color.text_color333));

        TextView title = (TextView) findViewById(R.id.new_title);
        title.setText(getString(R.string.settings));

        TextView titleTip = (TextView) findViewById(R.id.new_title_tip);
        titleTip.setText(getString(R.string.setting_tip));

        // Listens for CycleEvent responses only, filtering out the request events the clear-cache
        // dialog posts, and handles them on the main thread because the handler touches the dialog
        // and the list.
        mAction.registerSubscription("CycleEventResponse", RxBus.getInstance().toObserverable(CycleEvent.class)
                .filter(new Func1<CycleEvent, Boolean>() {
                    @Override
                    public Boolean call(CycleEvent cycleEvent) {
                        return cycleEvent.code == CycleEvent.CODE_RESPONSE;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<CycleEvent>() {
                @Override
                public void onNext(CycleEvent cycleEvent) {
                    super.onNext(cycleEvent);
                    try {
                        // The dialog may already be gone or may never have been created when
                        // getLoadingDialog returned null, so it is dismissed only if it is
                        // showing.
                        if (mClearDialog != null && mClearDialog.isShowing()) {
                            mClearDialog.dismiss();
                        }
                        // Reloads the cache size so the clear-cache row shows the new value; any
                        // exception here is logged rather than thrown, which keeps the
                        // subscription alive.
                        mAction.loadCache(getContext(), getApp().getUser_2(), getApp().getCurrentDevice());
                        showShortMessage(R.string.clear_cache_success);
                    } catch (Exception e) {
                        LogUtils.log("-------------清除缓存-----------");
                        LogUtils.log(e);
                    }
                }
            })
        );

        // Both calls start work whose results come back through the view callbacks, so the
        // security info is not ready when onCreate returns.
        mAction.registerMBChangeListener();
        //加载安全中心信息
        mAction.querySecurityCenterInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-binds all rows when the screen becomes visible again, so values read during binding,
        // such as the notification state and password strength, are read afresh.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Requests the cache size on every start; onCacheLoadedCallback turns the byte count into
        // megabytes and re-binds the list.
        mAction.loadCache(getApplicationContext(), getApp().getUser_2(), getApp().getCurrentDevice());
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The adapter wraps MENUS directly, so later changes to that list show up after
        // notifyDataSetChanged.
        mAdapter = new SettingAdapter(MENUS);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty onDraw stops the divider line from being painted, while the spacing the
        // superclass adds between items still applies.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // 取消分割线
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Only single taps are handled; the child-click and long-click callbacks are left empty.
        recyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against stale positions, such as a tap that lands while the list is being
                // rebuilt.
                if (position < 0 || position >= MENUS.size()) {
                    return;
                }
                SettingMultipleEntity entity = MENUS.get(position);
                // Only ITEM rows carry a SettingItem; DIVIDER rows have a null item and fall
                // through both branches without action.
                if (entity.getItemType() == SettingMultipleEntity.ITEM) {
                    switch (entity.item.id) {
                        case ID_ACCOUNT:
                            //账号
                            toMBValidate(ValidateActivity.TYPE_ENTER_ACCOUNT);
                            break;

                        case ID_PASSWORD:
                            //密码
                            open("SecurityGuard://account/modifyPassword");
                            break;

                        case ID_NOTIFICATION:
                            //通知
                            open("SecurityGuard://device/notification");
                            break;

                        case ID_ABOUT:
                            //关于
                            open("SecurityGuard://account/about");
                            break;

                        case ID_CLEAR_CACHE:
                            //清除缓存
                            if (mCacheSize > 0) {
                                // Confirmation is asked only when the size is above zero; a cache
                                // of 1,048 bytes gives about 0.001 MB, which still opens this
                                // dialog even though the row shows "0.00MB".
                                SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.sure_to_clear_cache), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Posts the request first and then shows a loading dialog
                                        // that cannot be cancelled; the response subscriber in
                                        // onCreate closes it once the clear finishes.
                                        CycleEvent.sendCycleEventRequest();
                                        mClearDialog = mDialogUtils.getLoadingDialog(getString(R.string.clear_cache_ing));
                                        if (mClearDialog == null) {
                                            return;
                                        }
                                        mClearDialog.setCancelable(false);
                                        mClearDialog.setCanceledOnTouchOutside(false);
                                        mClearDialog.show();
                                    }
                                });

                                dialog.setTitle(getString(R.string.clear_cache));
                                dialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_right_bg);
                                dialog.setCancelBackgroundRes(R.drawable.dialog_alert_btn_left_bg);
                                dialog.show(getSupportFragmentManager(), null);
                            } else {
                                showShortMessage(R.string.no_cache);
                            }
                            break;

                        case ID_WECHAT:
                            //绑定微信
                            LogUtils.i("-----------微信绑定账号-----------");
                            open("SecurityGuard://account/wechatBind");
                            break;

                        case ID_DELIVERY_ADDRESS:
                            //收货地址
                            open(UriUtils.builder()
                                    .addPath("delivery/address")
                                    .addQueryParameter("param", false)
                                    .build());
                            break;
                        // Security center goes through the same verification choice as the account
                        // row, differing only in the method value passed on.
                        case ITEM_SECURITY_CENTER:
                            //安全中心
                            toMBValidate(TYPE_SECURITY_SET);
                            break;
                        case ITEM_HELP_QUESTION_CENTER:
                            //常见问题
                            open("SecurityGuard://questionHelp");
                            break;
                        case ITEM_ABOUT_CENTER:
                            //关于我们
                            open("SecurityGuard://account/about");
                            break;
                        case ITEM_VERSION_CENTER:
                            open("SecurityGuard://connectUs");
                            break;
                    }
                } else if (entity.getItemType() == SettingMultipleEntity.LOGIN_OUT) {
                    //退出登录
                    LogUtils.log("----------login out-----------");
                    // Unsubscribes from push before the session is torn down.
                    NotifyReceiver.sendUnSubscribePushService(getContext());
                    // The login type is read before clearCache and exitAllActivities and then
                    // picks the login screen to open: the wechat route, the account route, or a
                    // generic login route with auto-login and notice checks turned off.
                    int type = SpUtils.getDefault(getContext()).getInt("LOGIN_TYPE");
                    LoginOutEvent.sendLoginOutEvent();
                    getApp().clearCache();
                    getApp().exitAllActivities();
                    if (type == SharedConstants.LOGIN_TYPE_WECHAT) {
                        LogUtils.i("-----------跳转到微信登录-----------");
                        open("SecurityGuard://account/wechatLogin");
                    } else if (type == SharedConstants.LOGIN_TYPE_ACCOUNT) {
                        LogUtils.i("-----------跳转到账号登录-----------");
                        open("SecurityGuard://account/accountLogin");
                    } else {
                        LogUtils.i("-----------跳转到选择登录-----------");
                        open(UriUtils.builder()
                                .addPath("login")
                                .addQueryParameter("CHECK_AUTO_LOGIN", false)
                                .addQueryParameter("CHECK_NOTICE_INFO", false)
                                .build());
                    }
                    // Closes this screen after the login route has been opened.
                    finish();
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Fills the list once the adapter exists, which refreshMenus requires.
        refreshMenus();
    }

    /**
     * Rebuilds the menu on return, so a login type that changed while the screen was hidden
     * changes the rows shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshMenus();
    }

    /**
     * Converts bytes to megabytes by dividing by 1024 twice; for example 3,145,728 bytes gives
     * 3.0, shown as "3.00MB".
     */
    @Override
    public void onCacheLoadedCallback(long cacheSize) {
        mCacheSize = cacheSize / 1024.0f / 1024.0f;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the response for toMBValidate; nothing is re-rendered here.
     */
    @Override
    public void showSecurityCenter(SecurityCenterInfoResponse response) {
        mSecurityInfo = response;
    }

    /**
     * Produces 8 rows for the wechat login type (bind row first) or 9 for other types (account and
     * password rows first), followed in both cases by security center, a divider, about,
     * notification, clear cache, another divider and logout.
     */
    private void refreshMenus() {
        MENUS.clear();
        if (getApp().getLoginType() == SharedConstants.LOGIN_TYPE_WECHAT) {
            LogUtils.i("---------------微信登录-----------------");
            //微信绑定部分
            MENUS.add(new SettingMultipleEntity(new SettingItem(ID_WECHAT, 0, R.string.account_bind), SettingMultipleEntity.ITEM));
        } else {
            LogUtils.i("---------------账号登录-----------------");
                //设置帐号
                MENUS.add(new SettingMultipleEntity(new SettingItem(ID_ACCOUNT, 0, R.string.account_bind), SettingMultipleEntity.ITEM));
                //设置密码
                MENUS.add(new SettingMultipleEntity(new SettingItem(ID_PASSWORD, 0, R.string.password), SettingMultipleEntity.ITEM));
        }
        //安全中心
        MENUS.add(new SettingMultipleEntity(new SettingItem(ITEM_SECURITY_CENTER, 0, R.string.security_center), SettingMultipleEntity.ITEM));
        //分割线
        MENUS.add(new SettingMultipleEntity(null, SettingMultipleEntity.DIVIDER));
        //关于设置
        MENUS.add(new SettingMultipleEntity(new SettingItem(ITEM_ABOUT_CENTER, 0, R.string.setting_about), SettingMultipleEntity.ITEM));
        //设置通知
        MENUS.add(new SettingMultipleEntity(new SettingItem(ID_NOTIFICATION, 0, R.string.notification), SettingMultipleEntity.ITEM));
        //设置清除缓存
        MENUS.add(new SettingMultipleEntity(new SettingItem(ID_CLEAR_CACHE, 0, R.string.clear_cache), SettingMultipleEntity.ITEM));
        //分割线
        MENUS.add(new SettingMultipleEntity(null, SettingMultipleEntity.DIVIDER));
        //退出登录
        MENUS.add(new SettingMultipleEntity(null, SettingMultipleEntity.LOGIN_OUT));


        // Needs mAdapter to be non-null, so this method must not run before initViews has created
        // the adapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps each entity type to its own row layout; only ITEM rows are bound in convert, while
     * divider and logout rows use their layouts unchanged.
     */
    private class SettingAdapter extends BaseMultiItemQuickAdapter<SettingMultipleEntity, BaseViewHolder> {
        SettingAdapter(List<SettingMultipleEntity> data) {
            super(data);
            // The type values 1, 5 and 4 from SettingMultipleEntity select the layouts, so each
            // constant must stay unique.
            addItemType(SettingMultipleEntity.ITEM, R.layout.item_setting);
            addItemType(SettingMultipleEntity.DIVIDER, R.layout.item_divider_12dp);
            addItemType(SettingMultipleEntity.LOGIN_OUT, R.layout.item_login_out);
        }

        /**
         * Binding is done per row id, and each case sets the text and visibility of the icon and
         * the data view, because recycled views keep whatever a previous row left in them.
         */
        @Override
        protected void convert(BaseViewHolder helper, SettingMultipleEntity item) {
            if (item.getItemType() == SettingMultipleEntity.ITEM) {
                helper.setText(R.id.label, item.item.label);
                helper.setImageResource(R.id.icon, item.item.icon);

                // Default state for every item row: icon hidden, arrow indicator shown; the cases
                // below switch the icon back on where it is needed.
                helper.setVisible(R.id.icon, false);
                helper.setVisible(R.id.indicator, true);
                switch (item.item.id) {
                    case ID_ACCOUNT:
                        // Shows the login name only when StringUtils.verifyVerifyCodePhone accepts
                        // it, and otherwise shows the unbound text.
                        if (!StringUtils.verifyVerifyCodePhone(getApp().getUser_2().loginname)) {
                            helper.setText(R.id.data, R.string.login_name_unbind);
                        } else {
                            helper.setText(R.id.data, getApp().getUser_2().loginname);
                        }
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, true);

                        break;

                    case ID_PASSWORD:
                        // getPassword is called twice here, and each call re-reads and re-decrypts
                        // the preference; an empty or missing password hides both the icon and the
                        // data view.
                        if (!TextUtils.isEmpty(getPassword())) {
                            helper.setVisible(R.id.icon, true);
                            // A score above 40 counts as strong; exactly 40 or less shows the weak
                            // label and icon.
                            if (CheckPswMeter.getPwdSecurityLevel(getPassword()) > 40) {
                                helper.setText(R.id.data, R.string.password_strong);
                                helper.setImageResource(R.id.icon, R.drawable.ic_password_strong_small);
                            } else {
                                helper.setText(R.id.data, R.string.password_weak);
                                helper.setImageResource(R.id.icon, R.drawable.ic_password_weak_small);
                            }
                            helper.setVisible(R.id.data, true);
                        } else {
                            helper.setText(R.id.data, null);
                            helper.setVisible(R.id.icon, false);
                            helper.setVisible(R.id.data, false);
                        }
                        break;

                    case ID_NOTIFICATION:
                        if (NotificationsUtils.isNotificationEnabled(AccountSettingActivity.this.getContext())) {
                            helper.setText(R.id.data, R.string.open_already);
                        } else {
                            helper.setText(R.id.data, R.string.closed);
                        }

                        helper.setVisible(R.id.data, true);
                        helper.setVisible(R.id.icon, false);
                        break;

                    case ID_ABOUT:

                        helper.setText(R.id.data, null);
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, false);
                        break;

                    case ID_CLEAR_CACHE:
                        //清除缓存
                        if (mCacheSize > 0) {
                            // Formats with two decimals in the default locale, so 2.5 MB shows
                            // "2.50MB" and some locales use a comma as the decimal separator.
                            helper.setText(R.id.data, String.format(Locale.getDefault(), "%1$.2fMB", mCacheSize));
                        } else {
                            helper.setText(R.id.data, "0.0MB");
                        }
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, true);

                        break;
                    case ID_DELIVERY_ADDRESS:
                        helper.setText(R.id.data, null);
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, false);

                        break;
                    case ITEM_SECURITY_CENTER:
                        helper.setText(R.id.data, null);
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, false);

                        break;
                    case ITEM_HELP_QUESTION_CENTER:
                        helper.setText(R.id.data, null);
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, false);
                        break;
                    case ID_WECHAT:
                        helper.setText(R.id.data, null);
                        helper.setVisible(R.id.icon, true);
                        helper.setVisible(R.id.data, false);
                        helper.setImageResource(R.id.icon, R.drawable.ic_wechat_84);
                        break;
                    default:
                        helper.setText(R.id.data, null);
                        helper.setVisible(R.id.icon, false);
                        helper.setVisible(R.id.data, false);
                        break;
                }
            }
        }
    }

    /**
     * Row model for the list: item holds the row id, label and icon for ITEM rows and is null for
     * DIVIDER and LOGIN_OUT rows.
     */
    private class SettingMultipleEntity implements MultiItemEntity {
        public SettingItem item;
        private int itemType;

        /**
         * These type values are the keys SettingAdapter uses to select a layout.
         */
        static final int DIVIDER = 1;
        static final int ITEM = 5;
        static final int LOGIN_OUT = 4;

        @Override
        public int getItemType() {
            return itemType;
        }

        SettingMultipleEntity(SettingItem item, int type) {
            this.item = item;
            this.itemType = type;
        }
    }

    /**
     * 修改
     *
     * @param method 业务类型
     */
    private void toMBValidate(int method) {
        // Picks the route from two flags: secq_flag and email_verify both 1 goes to authentication
        // with param=true, only secq_flag goes to authentication with param=false, only
        // email_verify goes to validate, and neither goes straight to the security center.
        int email_verify = getApp().getUser_2().email_verify;
        // A tap before the security-info query has answered leaves this null, so the user sees the
        // error toast instead of being navigated.
        if (mSecurityInfo != null) {
            if (mSecurityInfo.secq_flag == 1 && email_verify == 1) {
                open(UriUtils.builder()
                        .addPath("security/authentication")
                        .addQueryParameter("param", true)
                        .addQueryParameter("param2", method)
                        .build());
            } else if (mSecurityInfo.secq_flag == 1) {
                // The security-question path takes priority over email when only one of the flags
                // is set.
                open(UriUtils.builder()
                        .addPath("security/authentication")
                        .addQueryParameter("param", false)
                        .addQueryParameter("param2", method)
                        .build());
            } else if (email_verify == 1) {
                open(UriUtils.builder()
                        .addPath("security/validate")
                        .addQueryParameter("param", false)
                        .addQueryParameter("param2", method)
                        .build());
            } else {
                // With neither check enabled, no verification step is shown.
                open("SecurityGuard://security/center");
            }

        } else {
           // No retry happens here; the info is requested only in onCreate.
           showShortToast(R.string.me_security_error_tip);
        }
    }

}
