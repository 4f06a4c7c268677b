/*
 * Runs the forgotten-password screen: the user enters an account (phone or email), a new password
 * and a verification code, which are passed to an IForgotPwdAction that calls back through
 * IForgotPwdView. Two modes come from the intent or saved state: image-code mode fetches a captcha
 * picture at once and may also require a registration code, which a QR scan can fill; sent-code
 * mode has a send button that requests a code and then counts down. afterTextChanged rechecks
 * every field on each edit to enable the buttons. onClick repeats the checks and shows an error on
 * the first failing field. The countdown is an interval subscription registered on the action
 * under a fixed key so it can be cancelled.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.QrScanUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ForgotPwdAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IForgotPwdConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ForgotPwdActivity2 extends BaseActivity<IForgotPwdConstruct.IForgotPwdAction> implements
        IForgotPwdConstruct.IForgotPwdView, View.OnClickListener,
        TextWatcher {
    @Override
    public String getTitleString() {
        return getString(R.string.forget_pwd);
    }

    /**
     * Account prefilled from key PARAM. onSaveInstanceState writes this value back, not the text
     * currently in the field.
     */
    private String mAccount;
    /**
     * Id returned with the last captcha in onImgVCodeCallback and passed to resetPwd in both
     * modes. It stays null unless a captcha arrived or it was restored from saved state.
     */
    private String mUid;
    /**
     * true selects image-code mode. It decides which rows are visible, which code check applies
     * and whether a captcha is requested.
     */
    private boolean mImgVcode;
    /**
     * Wall-clock millis of the last successful code send. 0 means no countdown is running; while
     * it is positive, afterTextChanged keeps the send button disabled.
     */
    private long mSendEmailVCodeSuccessTime;

    private EditText mEtAccount, mEtPassword, mEtVCode, mEtRegCode;
    private View mLayoutRegCode;
    private TextView mBtnOk;
    private TextView mTvSendVCode;
    private View mBtnRefresh;
    private ImageView mIvVCode;
    private ContentLoadingProgressBar mProgressBar;
    private View mLayoutImgVcode;
    /**
     * Countdown length in seconds. onCreate replaces it with the stored sendmessage value and
     * falls back to 120 when that value is missing or not positive.
     */
    private int mTimeGap = 120;
    private static final int REQUEST_CODE_FOR_QR = 1001;
    /**
     * When true, resetPwd receives a null registration code. In image-code mode it also hides the
     * registration row and sends the device IMEI.
     */
    private boolean mIsNormalDevice;

    @Override
    public IForgotPwdConstruct.IForgotPwdAction getAction() {
        return new ForgotPwdAction2(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvSendVCode = (TextView) findViewById(R.id.btn_vcode);
        mEtAccount = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtVCode = (EditText) findViewById(R.id.et_vcode);
        mEtRegCode = (EditText) findViewById(R.id.et_reg_code);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setText(R.string.complete);
        ((TextView) findViewById(R.id.new_title)).setText(getString(R.string.forget_pwd__));
        mEtPassword.setHint(R.string.libPasswordNew_hint);
        mLayoutRegCode = findViewById(R.id.layout_reg_code);
        mLayoutImgVcode = findViewById(R.id.layout_vcode);
        mIvVCode = (ImageView) findViewById(R.id.iv_vcode);
        mBtnRefresh = findViewById(R.id.btn_refresh);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.iv_loading);
        mEtAccount.setHint(R.string.phone_or_email);
        // The account field takes phones or emails, so it uses an email text variation and a
        // length cap from the length_email resource rather than a digits filter.
        mEtAccount.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R
                .integer.length_email))});

        mTvSendVCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mEtAccount.addTextChangedListener(this);
        mEtVCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtRegCode.addTextChangedListener(this);
        mBtnRefresh.setOnClickListener(this);
        // Starts a QR scan with REQUEST_CODE_FOR_QR. onActivityResult puts the decoded text into
        // the registration-code field.
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrScanUtils.requestQrScan(getBaseActivity(), REQUEST_CODE_FOR_QR);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below are assigned only in initViews, so they must exist by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent. mUid is read only from saved state, because
        // the intent is never read for it.
        if (savedInstanceState != null) {
            mUid = savedInstanceState.getString("PARAM4");
            mAccount = savedInstanceState.getString("PARAM");
            mImgVcode = savedInstanceState.getBoolean("PARAM2", false);
            mIsNormalDevice = savedInstanceState.getBoolean("PARAM3", false);
        } else {
            Intent intent = getIntent();
            mAccount = intent.getStringExtra("PARAM");
            mImgVcode = intent.getBooleanExtra("PARAM2", false);
            mIsNormalDevice = intent.getBooleanExtra("PARAM3", false);
        }
        mEtAccount.setText(mAccount);
        // Example: a stored 0 or a negative value falls back to 120 seconds, while a stored 60
        // gives a 60-second countdown.
        mTimeGap = SpUtils.getDefault(this).getInt("sendmessage", 120);
        if (mTimeGap <= 0) {
            mTimeGap = 120;
        }
        // Image-code mode hides the send button and shows the captcha row, and the code field
        // accepts any text. Sent-code mode limits the code field to the characters in
        // digits_number.
        if (mImgVcode) {
            mLayoutImgVcode.setVisibility(View.VISIBLE);
            mTvSendVCode.setVisibility(View.GONE);
            if (mIsNormalDevice) {
                mLayoutRegCode.setVisibility(View.GONE);
            } else {
                mLayoutRegCode.setVisibility(View.VISIBLE);
            }
            mEtVCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtVCode.setFilters(new InputFilter[0]);
        } else {
            mLayoutImgVcode.setVisibility(View.GONE);
            mTvSendVCode.setVisibility(View.VISIBLE);
            mLayoutRegCode.setVisibility(View.GONE);
            mEtVCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtVCode.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(getString(R.string.digits_number))});
        }
        // A captcha is requested right away in image-code mode. The spinner stays visible until
        // onImgVCodeCallback hides it.
        if (mImgVcode) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        }
    }

    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_forgot_pwd;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the screen returns while a send is still counting down, the countdown restarts.
        // Remaining time is computed from the stored send time, so time spent away is deducted.
        if (mSendEmailVCodeSuccessTime > 0L) {
            updateVerifyCodeBtnState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEtAccount.removeTextChangedListener(this);
        mEtVCode.removeTextChangedListener(this);
        mEtPassword.removeTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account must pass the phone or the email check before a code is requested. Otherwise
        // the error appears on the account field and nothing is sent.
        if (v.getId() == R.id.btn_vcode) {  //发送验证码
            String account = mEtAccount.getText().toString();
            if (!StringUtils.verifyVerifyCodePhone(account) && !StringUtils.verifyEmail(account)) {
                mEtAccount.setError(getString(R.string.not_valid_email_or_phone));
                return;
            }
            showLoadingMsg();
            mAction.sendVCode(account);
        } else if (v.getId() == R.id.btn_ok) {
            String account = mEtAccount.getText().toString();
            String password = mEtPassword.getText().toString();
            String vcode = mEtVCode.getText().toString();
            String regCode = mEtRegCode.getText().toString();
            // Both modes check fields in a fixed order and stop at the first failure: code, then
            // the registration code (image-code mode, non-normal device only), account, password
            // format and finally isBlackPwd. resetPwd runs only when all of them pass.
            if (mImgVcode) {
                if (!StringUtils.verifyImgVCode(vcode)) {
                    LogUtils.w("--------------验证码格式错误-------------");
                    mEtVCode.setError(getString(R.string.vcode_format_error));
                } else if (!mIsNormalDevice && !StringUtils.verifyRegCode(regCode)) {
                    LogUtils.w("--------------注册码格式错误-------------");
                    mEtRegCode.setError(getString(R.string.reg_code_format_error));
                } else {
                    if (!StringUtils.verifyVerifyCodePhone(account) && !StringUtils.verifyEmail(account)) {
                        LogUtils.w("--------------电话格式错误-------------");
                        mEtAccount.setError(getString(R.string.not_valid_email_or_phone));
                    } else {
                        if (!StringUtils.verifyPassword(password)) {
                            LogUtils.w("--------------密码格式错误-------------");
                            mEtPassword.setError(getString(R.string.password_format_error));
                        } else {
                            if (StringUtils.isBlackPwd(password)) {
                                LogUtils.w("--------------密码太简单-------------");
                                mEtPassword.setError(getString(R.string.password_is_black));
                            } else {
                                LogUtils.i("--------------开始注册-------------");
                                String imei = null;
                                // mImgVcode is already true in this branch, so the IMEI is read
                                // only for normal devices.
                                if (mImgVcode && mIsNormalDevice) {
                                    imei = AccessUtils.getImei(getContext());
                                }
                                showLoadingMsg();
                                mAction.resetPwd(account, password, vcode, mUid,
                                        mIsNormalDevice ? null : regCode, imei);
                            }
                        }
                    }
                }
            } else {
                // Sent-code mode uses verifyVCode instead of verifyImgVCode and passes a null IMEI
                // to resetPwd.
                if (!StringUtils.verifyVCode(vcode)) {
                    LogUtils.w("--------------验证码格式错误-------------");
                    mEtVCode.setError(getString(R.string.vcode_format_error));
                } else {
                    if (!StringUtils.verifyVerifyCodePhone(account) && !StringUtils.verifyEmail(account)) {
                        LogUtils.w("--------------电话格式错误-------------");
                        mEtAccount.setError(getString(R.string.not_valid_email_or_phone));
                    } else {
                        if (!StringUtils.verifyPassword(password)) {
                            LogUtils.w("--------------密码格式错误-------------");
                            mEtPassword.setError(getString(R.string.password_format_error));
                        } else {
                            if (StringUtils.isBlackPwd(password)) {
                                LogUtils.w("--------------密码太简单-------------");
                                mEtPassword.setError(getString(R.string.password_is_black));
                            } else {
                                LogUtils.i("--------------开始注册-------------");
                                showLoadingMsg();
                                mAction.resetPwd(account, password, vcode, mUid,
                                        mIsNormalDevice ? null : regCode, null);
                            }
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.btn_refresh) {
            // Requests a new captcha with the same spinner handling as onCreate. The uid that
            // comes back replaces mUid.
            LogUtils.i("--------------发送图片验证码------------");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int
            start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int
            before, int count) {

    }

    /**
     * Runs after any of the four watched fields changes. It recomputes both button states from all
     * fields, not only the edited one.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String account = mEtAccount.getText().toString();
        String password = mEtPassword.getText().toString();
        String vcode = mEtVCode.getText().toString();
        String regCode = mEtRegCode.getText().toString();
        // The send button is enabled only for a valid phone or email while no countdown is
        // running, that is, while mSendEmailVCodeSuccessTime is not positive.
        if (StringUtils.verifyVerifyCodePhone(account) || StringUtils.verifyEmail(account)) {
            if (mSendEmailVCodeSuccessTime <= 0L) {
                mTvSendVCode.setEnabled(true);
            } else {
                mTvSendVCode.setEnabled(false);
            }
        } else {
            mTvSendVCode.setEnabled(false);
        }
        // verify feeds the OK button together with the account and password-format checks. Unlike
        // onClick, this does not apply isBlackPwd, so onClick can still reject a password after
        // the button is enabled.
        boolean verify = false;
        if (mImgVcode) {
            verify = StringUtils.verifyImgVCode(vcode);
            if (!verify) {
                if (!mIsNormalDevice && !StringUtils.verifyRegCode(regCode)) {
                    LogUtils.w("--------------验证码格式错误-------------");
                } else {
                    verify = true;
                }
            }
        } else {
            verify = StringUtils.verifyVCode(vcode);
            if (!verify) {
                LogUtils.w("--------------验证码格式错误-------------");
            }
        }
        mBtnOk.setEnabled((StringUtils.verifyVerifyCodePhone(account) || StringUtils.verifyEmail
                (account)) && StringUtils.verifyPassword(password) && verify);
    }

    /**
     * Disables the send button and starts a once-per-second tick on the main thread, registered
     * with the action under the key updateVerifyCodeBtnState. Each tick shows the remaining
     * seconds. The final tick re-enables the button, clears the send time and unregisters the same
     * key.
     */
    private void updateVerifyCodeBtnState() {
        mTvSendVCode.setEnabled(false);
        mAction.registerSubscription("updateVerifyCodeBtnState", Observable.interval(0, 1, TimeUnit
                .SECONDS).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                // Remaining seconds equal mTimeGap minus the whole elapsed seconds. Example:
                // mTimeGap 120 and a send 45.7 s ago gives 120 - 45700/1000 = 120 - 45 = 75.
                long gap = mTimeGap - (System.currentTimeMillis() - mSendEmailVCodeSuccessTime) /
                        1000L;
                // gap can exceed mTimeGap only when the clock reads earlier than the send time,
                // which makes the elapsed time negative. gap is then clamped to mTimeGap.
                if (gap > mTimeGap) {
                    gap = mTimeGap;
                    mSendEmailVCodeSuccessTime = System.currentTimeMillis() - gap;
                }
                // When the countdown ends, the label is restored and the send time is cleared, so
                // afterTextChanged and onStart treat the send as finished.
                if (gap <= 0L) {
                    mTvSendVCode.setEnabled(true);
                    mTvSendVCode.setText(R.string.get_verify_code);
                    mSendEmailVCodeSuccessTime = 0L;
                    mAction.unRegisterSubscription("updateVerifyCodeBtnState");
                } else {
                    // Shows the number followed by S, for example 75S.
                    mTvSendVCode.setText(String.format(Locale.getDefault(), "%1$d%2$s", gap,
                            "S"));
                }
            }
        }));
    }

    @Override
    public void sendVCodeSuccessCallback() {
        // The time is stamped before the countdown starts, so the first tick, fired at once, shows
        // the full mTimeGap.
        mSendEmailVCodeSuccessTime = System.currentTimeMillis();
        LogUtils.i("-------------发送验证码---------------");
        updateVerifyCodeBtnState();
    }

    @Override
    public void onImgVCodeCallback(CreateImgCheckCodeInfoResponse result) {
        // The spinner is hidden for every result.
        mProgressBar.hide();
        mProgressBar.setVisibility(View.GONE);
        // Only a non-null response with STATUS_SUCCESS is shown: its img_pic is passed through
        // Rc4Encrypt.decode into image bytes for mIvVCode, and its uid is kept for resetPwd. Any
        // other result clears the image and leaves mUid unchanged.
        if (result != null && result.status == ResponseConfig.STATUS_SUCCESS) {
            LogUtils.i("----------uid---------" + result.uid);
            LogUtils.i("----------uid---------" + result.img_pic);
            byte[] encode = Rc4Encrypt.decode(result.img_pic);
            ImageLoaderUtils.getInstance().builder().load(encode).into(mIvVCode);
            mUid = result.uid;
        } else {
            mIvVCode.setImageDrawable(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // mUid is written only when set, so a restore without a captcha reads back null from
        // getString.
        if (mUid != null) {
            outState.putString("PARAM4", mUid);
        }
        outState.putString("PARAM", mAccount);
        outState.putBoolean("PARAM2", mImgVcode);
        outState.putBoolean("PARAM3", mIsNormalDevice);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful QR result is handled; a cancelled scan changes nothing. An empty PARAM
        // string shows the decode-error toast. Otherwise setText fills the registration code,
        // which fires afterTextChanged and refreshes the OK button.
        if (requestCode == REQUEST_CODE_FOR_QR) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("PARAM");
                if (TextUtils.isEmpty(result)) {
                    showShortToast(R.string.qr_code_decode_error, R.drawable
                            .login_qr_code_decode_error);
                } else {
                    mEtRegCode.setText(result);
                }
            }
        }
    }
}
