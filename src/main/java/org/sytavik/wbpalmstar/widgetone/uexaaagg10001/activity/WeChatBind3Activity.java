/*
 * Final step of binding an account to WeChat. The screen collects a password, an image captcha or
 * an SMS code, depending on the integer type passed as PARAM2, and submits it with the account
 * from PARAM through the action. The action reports back through the view callbacks:
 * onImgVCodeCallback supplies the captcha image and the uid that bindWeChatAccount later sends,
 * and createPwdSuccess stores a temporary password. onLoginCallback routes the login result to
 * home, to device binding or to the app's login-timeout handler. A one-second ticker, driven by
 * mSendEmailVCodeSuccessTime, runs the countdown before the SMS code can be sent again.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WeChatBind3Action;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.WeChatBindPwdTipDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatBind3Construct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WeChatBind3Activity extends BaseActivity<IWeChatBind3Construct.IWeChatBind3Action> implements IWeChatBind3Construct.IWeChatBind3View, View.OnClickListener {
    @Override
    public IWeChatBind3Construct.IWeChatBind3Action getAction() {
        return new WeChatBind3Action(this);
    }

    private EditText mEtPhone;
    private TextView mTvTip;
    private TextView mTvTip2;
    private ImageView mIvVCode;

    //倒计时间
    private int mTimeGap = 120;
    private View mBtnOk;
    //刷新验证码
    private View mBtnRefresh;
    /**
     * Account read from the PARAM extra; it is shown on screen and passed to both the bind call
     * and the SMS send call.
     */
    private String mAccount;
    /**
     * Temporary password delivered by createPwdSuccess; when it is set and a stored ACCOUNT
     * exists, onLoginCallback shows both in a dialog before handling the result.
     */
    private String mPasswordTmp;
    //验证码发送成功的时间
    private long mSendEmailVCodeSuccessTime;
    /**
     * 图片验证码
     */
    private View mLayoutImgVcode;
    /**
     * 短信验证码
     */
    private View mLayoutSmsVCode;
    private View btnSendVCode;
    private TextView tvPhoneNumber;
    private TextView mTvStatus;
    private ContentLoadingProgressBar mProgressBar;
    /**
     * Captcha id from the last successful image-code response, or restored from saved state under
     * PARAM; it is sent with the typed value in bindWeChatAccount.
     */
    private String mUid;
    /**
     * Input mode from PARAM2, defaulting to 2: 2 is password entry, 1001 is image captcha, and any
     * other value is SMS code entry.
     */
    private int mType;
    private boolean mImgVcode;
    private TextView mTvChange;

    @Override
    protected void initViews() {
        super.initViews();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvTip2 = (TextView) findViewById(R.id.tv_tip2);
        mTvChange = (TextView) findViewById(R.id.btn_change);
        mBtnOk = findViewById(R.id.btn_ok);
        ((TextView) findViewById(R.id.new_title)).setText("填写验证码");
        ((TextView) findViewById(R.id.new_title_tip)).setText("验证码简讯已送出，请填写验证码");
        mLayoutImgVcode = findViewById(R.id.layout_vcode);
        mIvVCode = (ImageView) findViewById(R.id.iv_vcode);
        mBtnRefresh = findViewById(R.id.btn_refresh);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.iv_loading);
        mBtnRefresh.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        btnSendVCode = findViewById(R.id.btn_vcode);
        btnSendVCode.setOnClickListener(this);
        mTvStatus = (TextView) findViewById(R.id.tv_tip3);
        mLayoutSmsVCode = findViewById(R.id.layout_sms_vcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-positive stored value would end the countdown on its first tick, so it falls back
        // to 120 seconds.
        mTimeGap = SpUtils.getDefault(this).getInt("sendmessage", 120);
        if (mTimeGap <= 0)
            mTimeGap = 120;
        if (savedInstanceState != null) {
            mUid = savedInstanceState.getString("PARAM");
        }
        mType = getIntent().getIntExtra("PARAM2", 2);
        mAccount = getIntent().getStringExtra("PARAM");
        mTvTip2.setVisibility(View.GONE);
        tvPhoneNumber = ((TextView) findViewById(R.id.tv_phone_number));
        tvPhoneNumber.setText(mAccount);
        // Each mode sets the input type, hint and tip text, and decides which of the image-captcha
        // and SMS layouts is visible.
        if (mType == 2) {
            //输入密码
            mEtPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mLayoutImgVcode.setVisibility(View.GONE);
            mTvTip.setText(R.string.inputPassword);

            mTvTip2.setText(getString(R.string.bind_account, mAccount));
            mTvTip2.setVisibility(View.VISIBLE);
            mLayoutSmsVCode.setVisibility(View.GONE);
        } else if (mType == 1001) {
            mTvTip.setText(R.string.loginInputVCode);
            mLayoutImgVcode.setVisibility(View.VISIBLE);
            mEtPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtPhone.setHint(R.string.vcode);
            mLayoutSmsVCode.setVisibility(View.GONE);
        } else {
            mTvTip.setText(R.string.loginInputVCode);
            mEtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtPhone.setHint(R.string.vcode);

            mTvTip2.setText(getString(R.string.format_vcode, mAccount));
            mTvTip2.setVisibility(View.GONE);
            tvPhoneNumber.setText(mAccount);
            mLayoutImgVcode.setVisibility(View.GONE);
            findViewById(R.id.tv_tip1).setVisibility(View.GONE);
            mLayoutSmsVCode.setVisibility(View.VISIBLE);
            // SMS mode records now as the send time, so the send button starts disabled and the
            // full countdown runs at once.
            mSendEmailVCodeSuccessTime = System.currentTimeMillis();
            updateVerifyCodeBtnState();
        }
        // Only image-captcha mode fetches a captcha on entry; onImgVCodeCallback hides the spinner
        // again whatever the result.
        if (mType == 1001) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_wechat_bind3;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The ticker is restarted only while a send time is recorded; the ticker sets it back to 0
        // when the countdown ends, so an expired countdown is not restarted here.
        if (mSendEmailVCodeSuccessTime > 0){
            updateVerifyCodeBtnState();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            LogUtils.i("--------------绑定账号------------");
            // Types 2, 1 and 1001 each check their own format and stop with a field error; any
            // other type is submitted without a format check.
            String value = mEtPhone.getText().toString().trim();
            if (mType == 2 && !StringUtils.verifyPassword(value)) {
                mEtPhone.setError(getString(R.string.password_format_error));
                return;
            }
            if (mType == 1 &&!StringUtils.verifyVCode(value)) {
                mEtPhone.setError(getString(R.string.vcode_format_error));
                return;
            }
            if (mType == 1001 && !StringUtils.verifyImgVCode(value)) {
                mEtPhone.setError(getString(R.string.vcode_format_error));
                return;
            }
            showLoadingMsg(null);
            // mUid stays null unless an image captcha loaded or saved state supplied it.
            mAction.bindWeChatAccount(mAccount, mType, value, mUid);
        } else if (v.getId() == R.id.btn_refresh) {
            LogUtils.i("--------------发送图片验证码------------");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        } else if (v.getId() == R.id.btn_vcode) {
            LogUtils.i("-------------发送验证码--------------");
            showLoadingMsg();
            mAction.sendVCode(mAccount);
        }
    }


    @Override
    public void toBindDeviceTip() {
        // Hands RESULT_OK and the launching intent back to the caller, closes this screen and
        // opens the bind-success screen, which leads on to device binding.
        showShortToast(R.string.bind_success, R.drawable.ic_loaded);
        setResult(RESULT_OK, getIntent());
        finish();
        open("SecurityGuard://account/wechatBindSuccess");
    }

    @Override
    public void onImgVCodeCallback(CreateImgCheckCodeInfoResponse response) {
        mProgressBar.hide();
        mProgressBar.setVisibility(View.GONE);
        // On a failed or missing response the image is cleared, but mUid keeps its previous value.
        if (response != null && response.status == ResponseConfig.STATUS_SUCCESS) {
            LogUtils.i("----------uid---------" + response.uid);
            LogUtils.i("----------uid---------" + response.img_pic);
            // The image bytes arrive encoded in img_pic and are decoded with Rc4Encrypt before
            // they are loaded into the view.
            byte[] decode = Rc4Encrypt.decode(response.img_pic);
            ImageLoaderUtils.getInstance().builder().load(decode).into(mIvVCode);
            mUid = response.uid;
        } else {
            mIvVCode.setImageDrawable(null);
        }
    }

    @Override
    public void createPwdSuccess(String pwd) {
        mPasswordTmp = pwd;
    }

    @Override
    public void onLoginCallback(UserLoginResponse response) {
        closeLoadingMsg();
        final String account = SpUtils.getDefault(this).getString("ACCOUNT");
        //已有账号和临时密码时，先弹框提示再处理登录结果
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(mPasswordTmp)) {
            SgDialog dialog = WeChatBindPwdTipDialog.newInstance(account, mPasswordTmp)
                    .setEnsureText(R.string.ok)
                    .setSureClickedListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealWithResponse(response);
                        }
                    }).setCancelVisible(false);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), null);
        } else {
            dealWithResponse(response);
        }
    }

    /**
     * 处理response
     */
    private void dealWithResponse(UserLoginResponse response) {
        // A null response is handled like a failed login, through the app's login-timeout handler.
        if (response == null) {
            LogUtils.i("------------登录失败，重新登录---------------");
            getApp().onLoginTimeOutException(new LoginTimeOutThrowable());
            return;
        }
        //发送注册,重新订阅
        PushEvent.sendMQTTTokenRequest();
        NotifyReceiver.resubscribePushService(getContext());
        // The push re-registration above runs for every non-null response, whatever its status.
        if (response.status == ResponseConfig.STATUS_SUCCESS) {
            showShortToast(R.string.bind_success, R.drawable.ic_loaded);
            DeviceEvent.sendCurrentDeviceChangedEvent();
            DeviceEvent.sendDeviceChangedEvent();
            LogUtils.i("------------登录成功--------------");
            // CLEAR_TOP with SINGLE_TOP removes the screens stacked above an existing home
            // activity and reuses it instead of creating another.
            Intent intent = Routers.resolve(getContext(), "SecurityGuard://home");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().startActivity(intent);
        } else if (response.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
            LogUtils.i("------------请绑定设备-------------");
            toBindDeviceTip();
        } else {
            LogUtils.i("------------登录失败，重新登录---------------");
            getApp().onLoginTimeOutException(new LoginTimeOutThrowable());
        }
    }

    /**
     * 更新验证码状态
     */
    private void updateVerifyCodeBtnState() {
        // Disables the send button and starts a main-thread ticker that fires at once and then
        // every second; it is registered under the key updateVerifyCodeBtnState so it can be
        // removed by name when the countdown ends.
        btnSendVCode.setEnabled(false);
        this.mAction.registerSubscription("updateVerifyCodeBtnState", Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Whole seconds left: with mTimeGap 120 and 45,500 ms since the send,
                        // 45,500 / 1000 = 45 and 120 - 45 = 75 is shown; once this reaches 0 or
                        // below, the button is enabled again, the label is cleared, the send time
                        // is reset to 0 and the ticker is removed.
                        long diff = mTimeGap - (System.currentTimeMillis() - mSendEmailVCodeSuccessTime) / 1000;
                        //时间设置异常，设置时间异常，则从当前时间递算
                        if (diff > mTimeGap) {
                            diff = mTimeGap;
                            mSendEmailVCodeSuccessTime = System.currentTimeMillis() - diff;
                        }
                        if (diff <= 0) {
                            btnSendVCode.setEnabled(true);
                            mTvStatus.setText("");
                            mSendEmailVCodeSuccessTime = 0;
                            mAction.unRegisterSubscription("updateVerifyCodeBtnState");
                            return;
                        }
                        mTvStatus.setText(getString(R.string.format_vcode_time, diff));
                    }
                }));

    }

    @Override
    public void sendVCodeSuccessCallback() {
        // Each successful send restarts the countdown from the full mTimeGap.
        mSendEmailVCodeSuccessTime = System.currentTimeMillis();
        LogUtils.i("-------------发送验证码---------------");
        updateVerifyCodeBtnState();
    }
}
