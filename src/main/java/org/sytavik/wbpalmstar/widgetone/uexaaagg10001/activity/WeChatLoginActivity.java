/*
 * Shows the WeChat nickname and avatar cached in SpUtils, and lets the user start WeChat
 * authorisation or switch to another login screen. onCreate reads four stored credentials and asks
 * the action to load the user's info only when all four are non-empty. The action reports back
 * through onLoadWxUserInfo, which redraws from the cache on success. initViews wires the two
 * buttons and draws whatever the cache already holds, so stale data stays on screen until a load
 * succeeds.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WeChatLoginAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatLoginConstruct;

public class WeChatLoginActivity extends BaseActivity<IWeChatLoginConstruct.IWeChatLoginAction> implements IWeChatLoginConstruct.IWeChatLoginView {
    private ImageView mIvHeadImg;
    private TextView mTvNickname;

    @Override
    public IWeChatLoginConstruct.IWeChatLoginAction getAction() {
        return new WeChatLoginAction(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.login_act_wechat_login;
    }
    @Override
    public boolean hasLogined() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mIvHeadImg = (ImageView) findViewById(R.id.head_img);
        mTvNickname = (TextView) findViewById(R.id.tv_name);

        final View btnSelectUserType = findViewById(R.id.btn_select_type);

        btnSelectUserType.setSelected(false);
        btnSelectUserType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 LogUtils.i("-------------选择登录方式-----------");
                 // The login route is opened through open(), then finish() removes this activity
                 // so it is not left under the next screen.
                 open("SecurityGuard://login");
                 finish();

            }
        });


        findViewById(R.id.btn_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatOAuth(v);
            }
        });
        refreshUI();
    }


    public void WeChatOAuth(View v) {

        // A false result from auth() is treated as WeChat not being installed and shown as a short
        // message. A true result is only logged, and this method does nothing else with it.
        if (!WeChatOAuth.auth(this)) {
            LogUtils.i("------------微信未安装------------");
	        showShortMessage(R.string.wechatNotInstalled);
            return;
        }

        LogUtils.i("----------------微信授权登录-----------------");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtils mSP = SpUtils.getDefault(this);

        String accessToken = mSP.getString("WX_ACCESS_TOKEN");
        String refreshToken = mSP.getString("WX_REFRESH_TOKEN");
        String openid = mSP.getString("WX_OPENID");
        String unionid = mSP.getString("WX_UNIONID");

        /**
         * 微信登录信息完整时拉取微信信息
         */
        if (!TextUtils.isEmpty(accessToken) &&
                !TextUtils.isEmpty(refreshToken) &&
                !TextUtils.isEmpty(openid) &&
                !TextUtils.isEmpty(unionid)) {

            // 获取微信信息
            LogUtils.i("-----------加载微信信息------------");
            // mAction is used right after super.onCreate, so it must already be set by then. All
            // four stored values are passed through unchanged.
            mAction.loadWxUserInfo(accessToken, refreshToken, openid, unionid);
        } else {
            LogUtils.i("---------------微信登录信息不完整，不加载微信信息--------------");
            // The two tokens are logged only as empty or present, while openid and unionid are
            // logged as read.
            LogUtils.i("---------accessToken-----------" + (TextUtils.isEmpty(accessToken) ? "empty" : "present"));
            LogUtils.i("---------refreshToken-----------" + (TextUtils.isEmpty(refreshToken) ? "empty" : "present"));
            LogUtils.i("---------openid-----------" + openid);
            LogUtils.i("---------unionid-----------" + unionid);
        }

    }

    private void refreshUI() {
        LogUtils.i("-----------更新微信信息UI----------");
        SpUtils mSP = SpUtils.getDefault(this);

        // Either value may be missing. The nickname is set exactly as read, and the default head
        // image is used as the placeholder and whenever the avatar fails to load.
        String nickname = mSP.getString("WX_NICKNAME");
        String headImgUrl = mSP.getString("WX_HEADIMGURL");

        mTvNickname.setText(nickname);
        ImageLoaderUtils.getInstance().builder()
                .load(headImgUrl)
                .placeHolderDrawable(R.drawable.ic_default_user_head_img)
                .errorDrawable(R.drawable.ic_default_user_head_img)
                .into(mIvHeadImg);

    }

    @Override
    public void onLoadWxUserInfo(boolean isSuccess) {
        LogUtils.i("---------加载微信信息是否成功："+ "----------" + isSuccess);
        // A failed load leaves the values drawn earlier on screen.
        if (isSuccess) {
            refreshUI();
        }
    }
}
