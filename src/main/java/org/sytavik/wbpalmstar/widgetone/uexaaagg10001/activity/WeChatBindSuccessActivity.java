/*
 * Screen shown after a successful WeChat bind whose confirm button opens the device-binding route.
 * It then finishes, so this screen is removed from the back stack.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

/**
 * 微信登陆成功绑定
 */
public class WeChatBindSuccessActivity extends BaseActivity {
    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.new_title)).setText("手机号");
        ((TextView) findViewById(R.id.new_title_tip)).setText("请输入已注册或者新的手机号绑定");
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("---------开始绑定设备---------");
                open("SecurityGuard://device/bind");
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_wechat_bind_success;
    }
}
