/*
 * Login screen with three entry paths: sign-up, account login and WeChat authorisation. Each path
 * first requires the agreement checkbox to be ticked, and otherwise shows a toast. initViews wires
 * the buttons and builds spanned text whose highlighted phrases open agreement pages through a
 * webView route. It also shows a privacy dialog whenever the stored "sp_privacy" flag is not true.
 * In that dialog, exit stores false and finishes the activity, while enter stores true and runs
 * the app's deferred initialisation. The presenter comes from getAction as a LoginAction2 bound to
 * this view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.model.entity.User;
import com.lanlerio.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.LoginAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.PrivacyDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SpannableClickable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ILoginConstruct;

public class LoginActivity2 extends BaseActivity<ILoginConstruct.ILoginAction> implements ILoginConstruct.ILoginView {
    /**
     * Consent checkbox read by every entry handler; it is assigned near the end of initViews,
     * which is still before any click listener can run, so it is set by the time a handler reads
     * it.
     */
    private CheckBox argeeKnow;
    private TextView tvArgeeKnow;

    @Override
    protected void setSoftInputMode() {
        // Keeps the soft keyboard hidden when the screen opens and pans the window instead of
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public ILoginConstruct.ILoginAction getAction() {
        return new LoginAction2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act_login_2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView btnSignUp = (TextView) findViewById(R.id.btn_sign_up);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent gate shared by all three entry paths; returning here means no route is
                // opened.
                if (!argeeKnow.isChecked()){
                    //请阅读《用户协议》和《隐私政策》后勾选同意
                    Toast.makeText(getContext(), "请阅读《用户协议》和《隐私政策》后勾选同意", Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtils.i("-------------注册-----------");
                // Opens the sign-up route through openForResult with request code 1, unlike the
                // span below, which uses plain open.
                openForResult("SecurityGuard://signUp", 1);

            }
        });
        //直接注册
        String text = getString(R.string.login_goSignUp);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        String textS1 = getString(R.string.login_goSignUp2);

        // The clickable span is added only when the sub-phrase occurs in the full text; if indexOf
        // returns -1, the button shows the whole string unstyled.
        int start = text.indexOf(textS1);
        if (start >= 0) {
            // Colours the phrase with textColorDefault and turns off the underline, so it reads as
            // part of the button text.
            sb.setSpan(new SpannableClickable(ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getTheme())) {
                @Override
                public void onClick(View widget) {
                    LogUtils.i("----------点击事件-----------");
                    open("SecurityGuard://signUp");
                }
            }.setUnderlineText(false), start, start + textS1.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        btnSignUp.setText(sb);


        View btnAccount = findViewById(R.id.btn_account);
        // Clears any selected state the layout may give the account button.
        btnAccount.setSelected(false);
        btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-------------手机登录-----------");
                if (!argeeKnow.isChecked()){
                    //请阅读《用户协议》和《隐私政策》后勾选同意
                    Toast.makeText(getContext(), "请阅读《用户协议》和《隐私政策》后勾选同意", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resolves the account-login route to an Intent and passes false under
                // CHECK_AUTO_LOGIN before starting it.
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://loginByAccount");
                intent.putExtra("CHECK_AUTO_LOGIN", false);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the public method below, which repeats the consent check.
                WeChatOAuth(v);
            }
        });

        argeeKnow = (CheckBox) findViewById(R.id.argee_login);
        tvArgeeKnow = (TextView) findViewById(R.id.tv_argee_login);
        String privacy_agree_know = this.getResources().getString(R.string.privacy_agree_know);
        String privacy_tips_key1 = this.getResources().getString(R.string.privacy_tips_key1);
        String privacy_tips_key2 = this.getResources().getString(R.string.privacy_tips_key2);
        // Both key phrases must occur in privacy_agree_know: indexOf returns -1 for a missing
        // phrase, and setSpan rejects a negative start.
        int index1 = privacy_agree_know.indexOf(privacy_tips_key1);
        int index2 = privacy_agree_know.indexOf(privacy_tips_key2);
        SpannableString spagStr1 = new SpannableString(privacy_agree_know);

        spagStr1.setSpan(
                new ForegroundColorSpan(this.getResources().getColor(R.color.colorBlue)),//设置文字颜色
                index1, index1+privacy_tips_key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spagStr1.setSpan(
                new ForegroundColorSpan(this.getResources().getColor(R.color.colorBlue)),//设置文字颜色
                index2, index2+privacy_tips_key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Overriding updateDrawState without calling super keeps ClickableSpan from applying its
        // link colour and underline, so the blue ForegroundColorSpan on the same range stays
        // visible. The first phrase opens the user agreement page with CACHE=false.
        spagStr1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open(UriUtils.builder()
                        .addPath("webView")
                        .addQueryParameter("URL", "https://agreement.example/protocol/user_agreement.html")
                        .addQueryParameter("TITLE", getString(R.string.problems))
                        .addQueryParameter("CACHE", false)
                        .build());
            }

            @Override
            public void updateDrawState(TextPaint ds) { // 重写此方法可以改变样式
                ds.setUnderlineText(false); //去下划线
            }
        }, index1, index1+privacy_tips_key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second phrase opens the privacy policy page, built the same way as the first link.
        spagStr1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open(UriUtils.builder()
                        .addPath("webView")
                        .addQueryParameter("URL", "https://agreement.example/protocol/privacy.html")
                        .addQueryParameter("TITLE", getString(R.string.problems))
                        .addQueryParameter("CACHE", false)
                        .build());
            }

            @Override
            public void updateDrawState(TextPaint ds) { // 重写此方法可以改变样式
                ds.setUnderlineText(false); //去下划线
            }
        }, index2, index2+privacy_tips_key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置高亮色为透明，否则按下会有背景色。
        tvArgeeKnow.setHighlightColor(Color.TRANSPARENT);
        //很重要，要不无法点击。
        tvArgeeKnow.setMovementMethod(LinkMovementMethod.getInstance());
        tvArgeeKnow.setText(spagStr1);
        // The stored value defaults to false, so the dialog appears on every visit until the user
        // accepts; a stored false from the exit button brings it back as well.
        if (!SPSaveData.getValue(this, "sp_privacy", false)) {
            showPrivacy();
        }
    }


    /**
     * Always returns false.
     */
    protected boolean checkEditText() {
        return false;
    }



    /**
     * Called from the WeChat button listener; it has the same consent check as the other two
     * paths.
     */
    public void WeChatOAuth(View view) {
        if (!argeeKnow.isChecked()){
            //请阅读《用户协议》和《隐私政策》后勾选同意
            Toast.makeText(getContext(), "请阅读《用户协议》和《隐私政策》后勾选同意", Toast.LENGTH_SHORT).show();
            return;
        }
        // A false return from auth is reported as WeChat not being installed; on true, the rest of
        // the flow is left to WeChatOAuth.
        if (!WeChatOAuth.auth(this)) {
            LogUtils.i("------------微信未安装------------");
            showShortMessage(R.string.wechatNotInstalled);
        }
    }


    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then tells the analytics agent the process is
        // ending.
        super.onBackPressed();
        LogUtils.i("点击返回键");
        MobclickAgent.onKillProcess(getApplicationContext());
    }



    private void showPrivacy(){
        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView privacy_tips = (TextView) privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = (TextView) privacyDialog.findViewById(R.id.btn_exit);
        TextView btn_enter = (TextView) privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();
        String privacy_tips_content = this.getResources().getString(R.string.privacy_tips);
        String privacy_tips_key1 = this.getResources().getString(R.string.privacy_tips_key1);
        String privacy_tips_key2 = this.getResources().getString(R.string.privacy_tips_key2);
        // The same rule applies as on the login screen: both key phrases must be present in
        // privacy_tips, or setSpan fails on index -1.
        int index1 = privacy_tips_content.indexOf(privacy_tips_key1);
        int index2 = privacy_tips_content.indexOf(privacy_tips_key2);
        SpannableString spagStr1 = new SpannableString(privacy_tips_content);

        spagStr1.setSpan(
                new ForegroundColorSpan(this.getResources().getColor(R.color.colorBlue)),//设置文字颜色
                index1, index1+privacy_tips_key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spagStr1.setSpan(
                new ForegroundColorSpan(this.getResources().getColor(R.color.colorBlue)),//设置文字颜色
                index2, index2+privacy_tips_key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Unlike the login-screen links, both phrases in the dialog open the same index page.
        spagStr1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open(UriUtils.builder()
                        .addPath("webView")
                        .addQueryParameter("URL", "https://agreement.example/protocol/index.html")
                        .addQueryParameter("TITLE", getString(R.string.problems))
                        .addQueryParameter("CACHE", false)
                        .build());
            }

            @Override
            public void updateDrawState(TextPaint ds) { // 重写此方法可以改变样式
                ds.setUnderlineText(false); //去下划线
            }
        }, index1, index1+privacy_tips_key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spagStr1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open(UriUtils.builder()
                        .addPath("webView")
                        .addQueryParameter("URL", "https://agreement.example/protocol/index.html")
                        .addQueryParameter("TITLE", getString(R.string.problems))
                        .addQueryParameter("CACHE", false)
                        .build());
            }

            @Override
            public void updateDrawState(TextPaint ds) { // 重写此方法可以改变样式
                ds.setUnderlineText(false); //去下划线
            }
        }, index2, index2+privacy_tips_key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置高亮色为透明，否则按下会有背景色。
        privacy_tips.setHighlightColor(Color.TRANSPARENT);
        //很重要，要不无法点击。
        privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_tips.setText(spagStr1);

        // Sizes the dialog after show(): with a 1080-pixel-wide display, p.width becomes
        // (int)(1080 * 0.80) = 864, and the height is left as it was.
        Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.80);    //宽度设置为屏幕的0.8
        privacyDialog.getWindow().setAttributes(p);     //设置生效

        btn_exit.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Storing false keeps the dialog coming back on the next visit; finishing the
                // activity then leaves the login screen.
                SPSaveData.putValue(LoginActivity2.this, "sp_privacy", false);
                LoginActivity2.this.finish();
            }
        });
        btn_enter.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Accepting stores true, starts what the app holds back until consent and keeps
                // the user on this screen.
                SPSaveData.putValue(LoginActivity2.this, "sp_privacy", true);
                getApp().initApplicationonCreate();
            }
        });
    }

    @Override
    public boolean hasLogined() {
        // Always reports not logged in.
        return false;
    }

    /**
     * Empty implementation; user info is never displayed here.
     */
    @Override
    public void showUserInfo(User user) {
    }
}
