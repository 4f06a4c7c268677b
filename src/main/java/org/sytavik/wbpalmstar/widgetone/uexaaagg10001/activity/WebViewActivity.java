/*
 * Hosts a web page whose URL and optional title come from intent extras. It hands the container,
 * URL and title view to a WebViewAction, which does the loading. Key presses go to the action
 * first, and subclasses can react through refreshTitle.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WebViewAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWebViewActivity;

public class WebViewActivity extends BaseActivity<WebViewAction> implements IWebViewActivity {
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String GDTITLE = "gdtitle";
    public static final String CACHE = "CACHE";
    /**
     * Package-private so the view binder can assign it. getContainer returns null if binding has
     * not run.
     */
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);
        // mTvTitle comes from the base class and may be absent, so both checks guard setText. A
        // missing extra keeps the layout's own title.
        if(title != null && mTvTitle != null){
            mTvTitle.setText(title);
        }
    }
    @Override
    public WebViewAction getAction() {
        return new WebViewAction(this);
    }

    @Override
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra(URL);
    }

    protected void refreshTitle(){}

    @Override
    public TextView getTitleView(){
        return mTvTitle;
    };
    @Override
    public int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the action consumes the key, refreshTitle runs so subclasses can update the title,
        // and the key is reported as handled.
        if(mAction.onKeyDown(keyCode,event)){
            refreshTitle();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK && null == event) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    protected void refreshWebView(String url){
        getAction().refreshWebView(url);
    };

    @Override
    protected void onDestroy() {
        // Clearing the decor view detaches the web content before destruction. Any exception is
        // logged and swallowed so that super.onDestroy still runs.
        try {
            ViewGroup group = (ViewGroup) this.getWindow().getDecorView();
            if (null != group) {
                group.removeAllViews();
            }
            LogUtils.i("移除web界面view");
        }  catch (Exception e) {
            LogUtils.log(e);
        }
        super.onDestroy();

    }

}
