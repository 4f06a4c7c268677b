/*
 * Runs the sign-up screen, which collects a phone number, a password and a verification code, and
 * hands them to the action from getAction. onCreate picks one of two code modes from the
 * IMG_CHECK_CODE preference: an image code fetched from the action, or a code the action sends for
 * the typed phone number. A successful send starts a one-second ticker that counts the send button
 * down from mTimeGap seconds. mSendEmailVCodeSuccessTime, the send time in milliseconds, is
 * non-zero only while that countdown runs. The uid from the latest image-code response is kept in
 * mUid, survives instance-state saves under "PARAM", and is passed with every sign-up request.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SignUpAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SpannableClickable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISignUpConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpActivity2 extends BaseActivity<ISignUpConstruct.ISignUpAction> implements ISignUpConstruct.ISignUpView, View.OnClickListener, TextWatcher {

    private EditText mEtAccount;
    private EditText mEtPassword;
    private EditText mEtVCode;
    private TextView mTvSendVCode;
    private TextView mTvRight;
    private View mBtnOk;

    /**
     * Countdown length in seconds before another code may be sent; onCreate replaces it from
     * preferences.
     */
    private int mTimeGap = 120;
    /**
     * Wall-clock milliseconds of the last successful code send, or 0 when no countdown is running;
     * afterTextChanged and onStart both test it.
     */
    private long mSendEmailVCodeSuccessTime;

    // 当前是否使用图片验证码
    private boolean mImgVcode;
    private View mLayoutImgVcode;
    private ImageView mIvVCode;
    private View mBtnRefresh;
    private ContentLoadingProgressBar mProgressBar;

    // 当前图片验证码的唯一标识
    private String mUid;

    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.sign_up);
    }

    @Override
    public ISignUpConstruct.ISignUpAction getAction() {
        return new SignUpAction2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_sign_up;
    }

    /**
     * Finds and wires every view that onCreate later uses. The code after super.onCreate touches
     * mLayoutImgVcode, mTvSendVCode and mEtVCode, so these must already be found by then.
     */
    @Override
    protected void initViews() {
        super.initViews();

        mTvRight = (TextView) findViewById(R.id.lib_tv_right);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.not_received_cerification_code);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvRight.setVisibility(View.GONE);
        mTvRight.setOnClickListener(this);

        ((TextView)findViewById(R.id.new_title)).setText(getString(R.string.signUp));
        findViewById(R.id.tv_sign_up_notice).setVisibility(View.VISIBLE);
        mTvSendVCode = (TextView) findViewById(R.id.btn_vcode);
        mEtAccount = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtVCode = (EditText) findViewById(R.id.et_vcode);
        mBtnOk = findViewById(R.id.btn_ok);
        findViewById(R.id.no_get_code).setOnClickListener(this);
        {
            mLayoutImgVcode = findViewById(R.id.layout_vcode);
            mIvVCode = (ImageView) findViewById(R.id.iv_vcode);
            mBtnRefresh = findViewById(R.id.btn_refresh);
            mProgressBar = findViewById(R.id.iv_loading);

        }

        // Builds the agreement tip: each link phrase found inside the full tip text becomes a
        // clickable span over exactly its characters; a phrase that is not found is left as plain
        // text.
        TextView protocolTv = findViewById(R.id.tip_protocol);
        String protocolTip = getString(R.string.loginTip_protocal);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolTip);
        String protocol = getString(R.string.loginTipProtocal);
        int index;
        if((index = protocolTip.indexOf(protocol)) >= 0){
            spannableStringBuilder.setSpan(new SpannableClickable(ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getTheme())) {
                @Override
                public void onClick(View widget) {
                    LogUtils.i("----------点击事件-----------");
                    open("SecurityGuard://protocol");
                }
            }, index, index + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        protocol = getString(R.string.loginTipPrivacy);
        if((index = protocolTip.indexOf(protocol)) >= 0){
            spannableStringBuilder.setSpan(new SpannableClickable(ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getTheme())) {
                @Override
                public void onClick(View widget) {
                    LogUtils.i("----------点击事件-----------");
                    open("SecurityGuard://protocol");
                }
            }, index, index + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the spans would draw but ignore taps; the transparent
        // highlight stops a colored block from flashing when a link is pressed.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);
        protocolTv.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.textHintColor, getTheme()));
        protocolTv.setText(spannableStringBuilder);

        mTvSendVCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        mEtAccount.addTextChangedListener(this);
        mEtVCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mBtnRefresh.setOnClickListener(this);

        // Each tap flips the button's checked state first, so onCheckChanged always receives the
        // state after the flip.
        final CheckableImageButton visible = findViewById(R.id.btn_password_mode);
        visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible.toggle();
                onCheckChanged(visible.isChecked());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the image-code uid from the previous instance, so a submit can still send it if
        // no new image arrives.
        if (savedInstanceState != null) {
            mUid = savedInstanceState.getString("PARAM");
        }

        SpUtils spUtils = SpUtils.getDefault(this);
        // A stored value of 0 or below, for example -5, falls back to the 120-second default.
        mTimeGap = spUtils.getInt("sendmessage", 120);
        if (mTimeGap <= 0) {
            mTimeGap = 120;
        }

        mImgVcode = spUtils.getBoolean("IMG_CHECK_CODE", false);
        // The code field takes any characters in image mode, since the filters are cleared, but
        // only the digits from digits_number in the sent-code mode.
        if (mImgVcode) {
            mLayoutImgVcode.setVisibility(View.VISIBLE);
            mTvSendVCode.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);

            mEtVCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtVCode.setFilters(new InputFilter[0]);

        } else {
            mLayoutImgVcode.setVisibility(View.GONE);
            mTvSendVCode.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);

            mEtVCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtVCode.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(getString(R.string.digits_number))});

        }
        // In image mode an image is requested right away; onImgVCodeCallback hides the spinner
        // again whether or not the request succeeds.
        if (mImgVcode) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        }

    }

    /**
     * Restarts the countdown ticker when the screen comes back while a send is still inside its
     * waiting period.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mSendEmailVCodeSuccessTime > 0) {
            updateVerifyCodeBtnState();
        }
    }

    /**
     * Switches the password field between shown and masked text; setInputType replaces the whole
     * type, so the text class is set in both branches.
     */
    private void onCheckChanged(boolean isChecked) {
        if (isChecked) {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Detaches this activity from the three fields it watched in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEtAccount.removeTextChangedListener(this);
        mEtVCode.removeTextChangedListener(this);
        mEtPassword.removeTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sending a code needs only a valid phone; an invalid one is marked on the field and
        // nothing is sent.
        if (v.getId() == R.id.btn_vcode) {
            String phone = mEtAccount.getText().toString();
            if (!StringUtils.verifyVerifyCodePhone(phone)) {
                mEtAccount.setError(getString(R.string.phone_format_error));
                return;
            }
            mAction.sendVCode(phone);

        } else if (v.getId() == R.id.btn_ok) {
            String phone = mEtAccount.getText().toString();
            String password = mEtPassword.getText().toString();
            String verificationCode = mEtVCode.getText().toString();

            if (mImgVcode) {
                if (!StringUtils.verifyImgVCode(verificationCode)) {
                    LogUtils.w("--------------验证码格式错误-------------");
                    mEtVCode.setError(getString(R.string.vcode_format_error));
                    return;
                }
            } else {
                if (!StringUtils.verifyVCode(verificationCode)) {
                    LogUtils.w("--------------验证码格式错误-------------");
                    mEtVCode.setError(getString(R.string.vcode_format_error));
                    return;
                }
            }

            if (!StringUtils.verifyVerifyCodePhone(phone)) {
                LogUtils.w("--------------电话格式错误-------------");
                mEtAccount.setError(getString(R.string.phone_format_error));
                return;
            }

            if (!StringUtils.verifyPassword(password)) {
                LogUtils.w("--------------密码格式错误-------------");
                mEtPassword.setError(getString(R.string.password_format_error));
                return;
            }

            if (StringUtils.isBlackPwd(password)) {
                LogUtils.w("--------------密码太简单-------------");
                mEtPassword.setError(getString(R.string.password_is_black));
                return;
            }

            LogUtils.i("--------------开始注册-------------");
            // mUid is set only by an image-code response or by restored state, so it stays null
            // when neither happened.
            mAction.signUp(phone, password, verificationCode, mUid);
        } else if (v.getId() == R.id.btn_refresh) {
            LogUtils.i("--------------发送图片验证码------------");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        } else if(v.getId() == R.id.lib_tv_right || v.getId() == R.id.no_get_code){
            open("SecurityGuard://signUpCause");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after an edit to any of the three watched fields and rechecks all of them, not just the
     * one that changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = mEtAccount.getText().toString();
        String password = mEtPassword.getText().toString();
        String verificationCode = mEtVCode.getText().toString();
        // The send button stays disabled while a countdown is running, even when the phone is
        // valid; the ticker enables it again at zero.
        mTvSendVCode.setEnabled(StringUtils.verifyVerifyCodePhone(phone) && mSendEmailVCodeSuccessTime <= 0);
        boolean verify;
        if (mImgVcode) {
            if (StringUtils.verifyImgVCode(verificationCode)) {
                verify = true;
            } else {
                LogUtils.w("--------------验证码格式错误-------------");
                verify = false;
            }
        } else {
            if (StringUtils.verifyVCode(verificationCode)) {
                verify = true;
            } else {
                LogUtils.w("--------------验证码格式错误-------------");
                verify = false;
            }
        }
        // Sign-up is enabled only when the code, phone and password formats all pass; the
        // too-simple password check runs only on submit.
        mBtnOk.setEnabled(verify && StringUtils.verifyVerifyCodePhone(phone) && StringUtils.verifyPassword(password));
    }

    /**
     * Registers the ticker under a fixed key so it can unregister itself when the countdown ends.
     * It fires at once and then every second on the main thread.
     */
    private void updateVerifyCodeBtnState() {
        mTvSendVCode.setEnabled(false);
        mAction.registerSubscription("updateVerifyCodeBtnState", Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long time) {
                        super.onNext(time);
                        // Remaining seconds come from the real elapsed time, not from tick counts.
                        // For example, with mTimeGap 120 and a send 45 000 ms ago, this gives 120
                        // - 45 = 75 and the button shows "75S".
                        long timeLeft = mTimeGap - ((System.currentTimeMillis() - mSendEmailVCodeSuccessTime) / 1000);
                        // Elapsed time is negative when the clock reads earlier than the send
                        // time, which would push timeLeft above the gap, so it is capped at
                        // mTimeGap.
                        if (timeLeft > mTimeGap) {
                            timeLeft = mTimeGap;
                            mSendEmailVCodeSuccessTime = System.currentTimeMillis() - timeLeft;
                        }
                        // At zero or below the button re-enables, the send time resets to 0 so
                        // afterTextChanged and onStart treat the countdown as over, and the ticker
                        // stops itself.
                        if (timeLeft <= 0) {
                            mTvSendVCode.setEnabled(true);
                            mTvSendVCode.setText(R.string.get_verify_code);
                            mSendEmailVCodeSuccessTime = 0;
                            mAction.unRegisterSubscription("updateVerifyCodeBtnState");
                        } else {
                            mTvSendVCode.setText(String.format(Locale.getDefault(), "%1$d%2$s", timeLeft, "S"));
                        }
                    }

                }));
    }

    /**
     * Records the send time before starting the ticker, because the ticker's first tick reads it
     * at once.
     */
    @Override
    public void sendVCodeSuccessCallback() {
        mSendEmailVCodeSuccessTime = System.currentTimeMillis();
        LogUtils.i("-------------发送验证码---------------");
        updateVerifyCodeBtnState();
    }

    /**
     * Saves the account and the password passed through Rc4Encrypt.encry_RC4_string with
     * AppConfig.DECODE_KEY to preferences, then opens the success route and closes this screen.
     */
    @Override
    public void onSignUpSuccess(String account, String password) {
        LogUtils.i("-------------注册成功---------------");
        SpUtils spUtils = SpUtils.getDefault(this);
        spUtils.putString("ACCOUNT", account);
        spUtils.putString("PASSWORD", Rc4Encrypt.encry_RC4_string(password, AppConfig.DECODE_KEY));

        open("SecurityGuard://account/signUpSuccess");
        finish();
        closeLoadingMsg();
        showShortToast(R.string.loginAccountSignUpSuccess, R.drawable.login_ic_sign_up_success);
    }

    /**
     * Maps the failure code to feedback: 2 means the account is already registered, 3 a timed-out
     * code, 4 a wrong code, 5 a banned version; any other code gets the generic sign-up failure
     * message.
     */
    @Override
    public void onSignUpFailed(final String phone, final String password, final int code,
                               String msg) {
        LogUtils.i("-------注册失败-----" + msg);
        closeLoadingMsg();
        if (code == 2) {
            SgAlertDialog
                    .newInstance(getString(R.string.loginAccountHasRegistedTip), null)
                    .setEnsureText(R.string.ok_1)
                    .setOnCancleClickListener(new View.OnClickListener() {
                        // The dialog's login button hands the phone and password back to the
                        // caller as PARAM and PARAM2 with RESULT_OK and closes this screen.
                        @Override
                        public void onClick(View v) {
                            // 返回原始的页面
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("PARAM", phone);
                            returnIntent.putExtra("PARAM2", password);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    })
                    .setCancelText(R.string.login)
                    .setEnsureBackgroundRes(R.drawable.dialog_alert_btn_right_bg)
                    .setCancelBackgroundRes(R.drawable.dialog_alert_btn_left_bg)
                    .setEnsureTextColor(R.color.themeColor)
                    .setTitle(getString(R.string.loginAccountHasRegisted))
                    .show(getSupportFragmentManager(), null);
        } else if (code == 3) {
            showShortMessage(R.string.vcode_timeout);
        } else if (code == 4) {
            showShortMessage(R.string.vcode_error);
        } else if (code == 5) {
            showShortMessage(R.string.version_banned);
        } else {
            LogUtils.e("------------注册失败------------  " + code);
            showShortMessage(R.string.sign_up_failed);
        }
    }

    /**
     * A null body or a non-success status clears the image but keeps the previous mUid. On success
     * the img_pic text is turned into image bytes by Rc4Encrypt.decode, and mUid changes only
     * after the new image is handed to the loader.
     */
    @Override
    public void onImgVCodeCallback(CreateImgCheckCodeInfoResponse body) {
        mProgressBar.hide();
        mProgressBar.setVisibility(View.GONE);
        if (body == null || body.status != ResponseConfig.STATUS_SUCCESS) {
            mIvVCode.setImageDrawable(null);
            return;
        }
        LogUtils.i("----------uid---------" + body.uid);
        LogUtils.i("----------uid---------" + body.img_pic);
        byte[] bytes = Rc4Encrypt.decode(body.img_pic);
        ImageLoaderUtils.getInstance().builder().load(bytes).into(mIvVCode);
        mUid = body.uid;
    }

    /**
     * Writes mUid under the same "PARAM" key that onCreate reads; nothing is written while no
     * image uid has arrived.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mUid != null) {
            outState.putString("PARAM", mUid);
        }
        super.onSaveInstanceState(outState);
    }
}
