/*
 * Shows the Wi-Fi access points found by the phone's own scan, strongest first, and lets the user
 * pick one, enter a password and send the SSID, BSSID and password to the current device as a
 * command. onCreate registers a receiver for Wi-Fi state and scan-result broadcasts, binds an
 * adapter over the shared mWifiResults list and starts a scan. The receiver then refills or
 * empties that list and notifies the adapter. onDestroy unregisters the receiver, so it relies on
 * onCreate having registered it. A clicked item opens a PromptDialog whose confirm button starts
 * the send, and a successful reply dismisses the dialog and finishes the view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.WifiListAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiListView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WifiListAction extends
		BaseAction<IWifiListView> implements WifiListAdapter.OnWifiItemClickedListener {

	/**
	 * The adapter holds this exact list instance from onCreate, so it is only ever changed in
	 * place with clear and addAll, followed by an adapter notification.
	 */
	private final List<ScanResult> mWifiResults = new ArrayList<>();

	private BroadcastReceiver mWifiEnableReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				LogUtils.log("-------wifi状态改变了------");
				// A missing extra counts as disabled and empties the list; enabling, disabling and
				// unknown states match no case and change nothing.
				int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
				switch (state)
				{
					case WifiManager.WIFI_STATE_ENABLED:
						startScanWifi();
						break;
					case WifiManager.WIFI_STATE_DISABLED: {
						mWifiResults.clear();
						mView.getRecyclerView().getAdapter().notifyDataSetChanged();
						break;
					}
				}
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				LogUtils.log("-------扫描wifi完成------");
				onScanComplete();
			}
		}
	};


	public WifiListAction(IWifiListView iView) {
		super(iView);
	}


	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// Paired with unregisterReceiver in onDestroy; the receiver uses mView, so it must not
		// outlive the view.
		mView.getContext().registerReceiver(mWifiEnableReceiver, filter);


		RecyclerView recyclerView = mView.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
		WifiListAdapter adapter = new WifiListAdapter(mView.getContext(), mWifiResults, this);
		recyclerView.setAdapter(adapter);

		startScanWifi();
	}


	private void startScanWifi() {
		WifiManager wifiManager = (WifiManager) mView.getContext().getSystemService(Context.WIFI_SERVICE);
		// When startScan returns false no scan-results broadcast follows from this call, and the
		// list keeps whatever it showed before.
		boolean result = wifiManager.startScan();
		if (result) {
			LogUtils.log("-------开始扫描wifi------");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mView.getContext().unregisterReceiver(mWifiEnableReceiver);
	}

	private void onScanComplete() {
		WifiManager wifiManager = (WifiManager) mView.getContext().getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> results = wifiManager.getScanResults();

		LogUtils.log("------扫描结果-------" + results);

		// A null or empty result keeps the previous entries on screen instead of clearing them.
		if (results != null && !results.isEmpty()) {
			mWifiResults.clear();
			mWifiResults.addAll(results);
			// strongest signal first
			Collections.sort(mWifiResults, new Comparator<ScanResult>() {
				@Override
				public int compare(ScanResult lhs, ScanResult o) {
					// Descending by level: for -70 and -40 dBm, compare(-70 entry, -40 entry)
					// returns -40 - (-70) = 30, so the -40 entry sorts first; dBm values are too
					// small for the subtraction to overflow.
					return o.level - lhs.level;
				}
			});
			mView.getRecyclerView().getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Kept so that a successful send can dismiss it; each item click replaces it with a new
	 * dialog.
	 */
	private PromptDialog dialog;

	@Override
	public void onItemClicked(final ScanResult wifi) {
		LogUtils.log("-----wifi被点击-----" + wifi);
		LogUtils.log("-----ssid: " + wifi.SSID);
		LogUtils.log("-----bssid: " + wifi.BSSID);
		// The positive listener receives the typed password; the negative button is given no
		// listener.
		dialog = new PromptDialog(mView.getContext())
				.builder()
				.setTitle(wifi.SSID)
				.setMsgHint(R.string.input_wifi_pwd_plz)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new PromptDialog.PromptListener() {
					@Override
					public void prompt(String password) {
						sendWifiInfoToDevice(wifi, password);
					}
				});
				dialog.show();
	}

	private void sendWifiInfoToDevice(final ScanResult wifi, final String password) {
		LogUtils.log("sendWifiInfoToDevice");
		mView.showLoadingMsg();
		// The command is built inside flatMap, so reading the current device's id happens on
		// subscription, on the io thread. The reply passes through CommandNetWorkMap before
		// reaching the main thread.
		Observable<BaseCmdResponse> observable =
				Observable.just(wifi)
						.flatMap(new Func1<ScanResult, Observable<BaseCmdResponse>>() {
							@Override
							public Observable<BaseCmdResponse> call(ScanResult scanResult) {
								return SecuritySDK.sendCommand(
										CMDUtils.getSendWifiCmd(mView.getApp().getCurrentDevice().getDid(), wifi.SSID, wifi.BSSID, password),
										true);

							}
						})
						.map(new CommandNetWorkMap<BaseCmdResponse>())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());

		registerSubscription("sendWifiInfoToDevice", observable.subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
			@Override
			public void onNext(BaseCmdResponse baseCmdResponse) {
				super.onNext(baseCmdResponse);
				// Only CODE_SUCCESS closes the dialog and the screen; any other code shows a
				// failure message and leaves the screen open.
				if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
					LogUtils.log("发送成功");
					mView.showShortMessage(R.string.send_success);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					mView.finish();
				} else {
					mView.showShortMessage(R.string.send_failed);
				}
			}
		}));
	}
}
