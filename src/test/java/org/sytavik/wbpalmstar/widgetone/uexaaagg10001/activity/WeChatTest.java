package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.dialog;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginTest.opened;

import android.widget.TextView;

import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;
import com.mirovan.guanailiao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

/** WeChat sign-in (WeChat is not installed here) and binding a WeChat user to an app account. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String PHONE = "13800138008";
    private static final String UNIONID = "wxUnion1";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void signInWithoutWeChatSaysItIsNotInstalled() {
        WeChatLoginActivity screen = DeviceRig.open(WeChatLoginActivity.class, "account/wechatLogin");
        screen.findViewById(R.id.btn_wechat).performClick();
        assertEquals(screen.getString(R.string.wechatNotInstalled), ShadowToast.getTextOfLatestToast());

        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(cancelled);
        assertTrue(callback.isFinishing());
    }

    @Test
    public void bindTheWeChatUserToTheAccountThenUnbind() throws Exception {
        rig.login(PHONE);
        SpUtils.getDefault(rig.app).putString("WX_UNIONID", UNIONID);
        assertEquals(6, wxLogin());
        WeChatBind2Activity bind = DeviceRig.open(WeChatBind2Activity.class, "account/wechatBind2");
        assertEquals(PHONE, ((TextView) bind.findViewById(R.id.et_phone)).getText().toString());
        bind.findViewById(R.id.btn_ok).performClick();
        opened(WeChatBindSuccessActivity.class);                               // logged in, no watch yet
        assertEquals(4, wxLogin());

        WeChatBindActivity bound = DeviceRig.open(WeChatBindActivity.class, "account/wechatBind");
        assertEquals(PHONE, ((TextView) bound.findViewById(R.id.tv_account)).getText().toString());
        bound.findViewById(R.id.btn_unbind).performClick();
        DeviceRig.until(() -> dialog(bound) != null);
        dialog(bound).getView().findViewById(R.id.btn_ok).performClick();
        opened(WeChatBind2Activity.class);
        assertEquals(6, wxLogin());
    }

    private static int wxLogin() {
        return SecuritySDK.wx_userLogin(UNIONID, AppConfig.VERSION, AppConfig.FLAG).toBlocking().first().status;
    }
}
