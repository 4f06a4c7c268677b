/*
 * Screen for changing the account email, confirmed with a verification code. A stored
 * IMG_CHECK_CODE flag selects between an image code, loaded through the action and shown in
 * mIvVCode, and a code sent by the tvSendVCode control. initViews applies that choice to the
 * layout and input filter, and onCreate then requests the first image when the flag is set.
 * onImgVCodeCallback decodes the returned image bytes, shows them and keeps the returned uid,
 * which the action reads through getUid. The view getters let ModifyAccountAction read input and
 * wire the submit and send controls.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ModifyAccountAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IModifyAccountView;

public class ModifyAccountActivity extends BaseActivity<ModifyAccountAction> implements IModifyAccountView,View.OnClickListener{
    /**
     * Package-visible so the generated binder can assign these views.
     */
    EditText etEmail;
    EditText etVCode;
    TextView tvSendVCode;
    View btnSubmit;

    View mLayoutImgVcode;/*图片验证码*/
    ImageView mIvVCode;
    View mBtnRefresh;
    ContentLoadingProgressBar mProgressBar;
    /**
     * True when the image-code mode is active; read from preferences in initViews.
     */
    private boolean mImgVcode;
    /**
     * Id returned with the last successfully loaded image code; null until the first success.
     */
    private String mUid;

    @Override
    protected void initViews() {
        super.initViews();
        mBtnRefresh.setOnClickListener(this);
        // Defaults to false, so the sent-code mode applies when the preference has never been
        // written.
        mImgVcode = SpUtils.getDefault(this).getBoolean("IMG_CHECK_CODE", false);
        if(mImgVcode){
            mLayoutImgVcode.setVisibility(View.VISIBLE);
            tvSendVCode.setVisibility(View.GONE);
            etVCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // An empty filter array removes any earlier restriction, so image codes containing
            // letters can be typed.
            etVCode.setFilters(new InputFilter[]{});
        }else{
            mLayoutImgVcode.setVisibility(View.GONE);
            tvSendVCode.setVisibility(View.VISIBLE);
            etVCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Restricts the code field to the characters listed in the digits_number string
            // resource.
            etVCode.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(getString(R.string.digits_number))});
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_modify_account;
    }

    @Override
    public int getTitleRes() {
        return R.string.account;
    }

    @Override
    public boolean isImgCode() {
        return this.mImgVcode;
    }

    @Override
    public String getUid() {
        return this.mUid;
    }

    /**
     * Creates a new action bound to this view on each call.
     */
    @Override
    public ModifyAccountAction getAction() {
        return new ModifyAccountAction(this);
    }

    @Override
    public EditText getEtEmail() {
        return etEmail;
    }

    @Override
    public EditText getEtVCode() {
        return etVCode;
    }

    @Override
    public TextView getTvSendVCode() {
        return tvSendVCode;
    }

    @Override
    public View getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is registered with this listener, in initViews.
        if(v.getId() == R.id.btn_refresh) {
            LogUtils.i("--------------发送图片验证码------------");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            // The spinner shown above is hidden again in onImgVCodeCallback, on success and on
            // failure alike.
            mAction.sendImgVCode(null);
        }
    }

    @Override
    public void onImgVCodeCallback(CreateImgCheckCodeInfoResponse response) {
        // Runs before the status check, so the spinner stops on every callback, including a null
        // response.
        mProgressBar.hide();
        mProgressBar.setVisibility(View.GONE);
        if(response != null && response.status == ResponseConfig.STATUS_SUCCESS){
            LogUtils.i("----------uid---------" + response.uid);
            LogUtils.i("----------uid---------" + response.img_pic);
            // img_pic arrives encoded and is turned back into raw image bytes before loading.
            byte[] bmp = Rc4Encrypt.decode(response.img_pic);
            ImageLoaderUtils.getInstance().builder().load(bmp).into(mIvVCode);
            // The uid is replaced only on success; a failed refresh clears the image but keeps the
            // previous uid.
            mUid = response.uid;
        }else{
            mIvVCode.setImageDrawable(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mImgVcode is read after super.onCreate; if initViews has not run by then, the flag is
        // still false and no image is requested.
        if(mImgVcode) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
            mAction.sendImgVCode(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is written under PARAM until a uid has been received.
        if(mUid != null){
            outState.putString("PARAM", mUid);
        }
        super.onSaveInstanceState(outState);
    }
}
