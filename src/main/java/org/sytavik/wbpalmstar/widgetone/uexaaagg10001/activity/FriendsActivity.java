/*
 * Screen that shows a local HTML page in a WebView created in code, with the bound list hidden.
 * The IFriendsView getters hand the bound views and the WebView to FriendsAction. onCreate runs
 * after BaseActivity has set up the screen, adds the WebView into the bound layout and loads the
 * asset page. onDestroy undoes this in reverse order.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.FriendsAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFriendsView;

public class FriendsActivity extends BaseActivity<FriendsAction> implements IFriendsView {

	// Bound by FriendsActivity$$ViewBinder
	RecyclerView recyclerView;
	LinearLayout layout;
	MaterialRefreshLayout refreshLayout;
	TextView mTvTip;

	private WebView mWebView;

	@Override
	public MaterialRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	public LinearLayout getLayout() {
		return layout;
	}

	@Override
	public TextView getTip() {
		return mTvTip;
	}

	@Override public FriendsAction getAction() {
		// Builds a new FriendsAction on each call, passing this activity as its view.
		return new FriendsAction(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(params);
		// layout must already be bound when super.onCreate returns, or this addView fails on a
		// null field.
		layout.addView(mWebView);

		WebSettings webSetting = mWebView.getSettings();
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Integer division truncates before scaling. A 1080 px wide screen gives 1080 / 1000 = 1,
		// so a scale of 100. A 720 px screen gives 0, which leaves WebView's default scale.
		mWebView.setInitialScale(ScreenUtils.getScreenWidth(this) / 1000 * 100);
		mWebView.setWebViewClient(new WebViewClient());

		mWebView.loadUrl("file:///android_asset/content/gif_touch_friends.html");
		// Hides the list so only the WebView content is shown inside the layout.
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy, since a destroyed WebView must
		// not stay in the view hierarchy.
		layout.removeView(mWebView);
		mWebView.removeAllViews();
		mWebView.destroy();
		super.onDestroy();
		System.gc();
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_friends;
	}

	@Override
	public int getTitleRes() {
		return R.string.touch_friends;
	}
}
