/*
 * Handles a device's saved Wi-Fi entries: it loads them, asks the device which network it is
 * connected to, and deletes an entry. Each method builds an RxJava chain that runs the SDK call on
 * the io scheduler and delivers on the main thread. The result goes to a callback on the view, and
 * the subscription is registered with BaseAction under the method's name. In loading and checking,
 * a failure still calls the view's callback with null, so the view learns the request ended.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Wifi;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindWifiInfoResponse;
import com.lanlerio.securitysdk.response.SearchWifiResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.StringUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiListConstruct;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WifiListAction2 extends BaseAction<IWifiListConstruct.IWifiListView> implements IWifiListConstruct.IWifiListAction{
	public WifiListAction2(IWifiListConstruct.IWifiListView iView) {
		super(iView);
	}

	@Override
	public void loadWifiAlreadySet(Device data) {
		// flatMap defers findWifiInfo until subscription, so the request starts on the io thread.
		Observable<List<Wifi>> observable = Observable.just(data)
				.flatMap(new Func1<Device, Observable<List<Wifi>>>() {
					@Override
					public Observable<List<Wifi>> call(Device device) {
						return SecuritySDK.findWifiInfo(device.did, device.didId)
								.map(new Func1<FindWifiInfoResponse, List<Wifi>>() {
							@Override
							public List<Wifi> call(FindWifiInfoResponse findWifiInfoResponse) {
								return findWifiInfoResponse.data;
							}
						});
					}
				})
				.map(new Func1<List<Wifi>, List<Wifi>>() {
					@Override
					public List<Wifi> call(List<Wifi> wifiList) {
						// stored ssid and password are hex encoded
						for (Wifi wifi : wifiList) {
							// Null or empty fields are skipped and left unchanged.
							if (!TextUtils.isEmpty(wifi.password)) {
								wifi.password = StringUtils.toStringHex(wifi.password);
							}
							if (!TextUtils.isEmpty(wifi.ssid)) {
								wifi.ssid = StringUtils.toStringHex(wifi.ssid);
							}
						}
						return wifiList;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

		Subscription subscription = observable.subscribe(new BaseSubscriber<List<Wifi>>() {
			@Override
			public void onNext(List<Wifi> wifis) {
				super.onNext(wifis);
				mView.onWifiAlreadSetListCallback(wifis);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// After the base error handling, null tells the view the load failed.
				mView.onWifiAlreadSetListCallback(null);
			}
		});

		registerSubscription("loadWifiAlreadySet", subscription);
	}

	@Override
	public void checkingConnectedWifi(Device currentDevice) {
		Observable<Wifi> observable =
				Observable.just(currentDevice)
						.flatMap(new Func1<Device, Observable<SearchWifiResponse>>() {
							@Override
							public Observable<SearchWifiResponse> call(Device device) {
								return SecuritySDK.sendSearchWifiCmd(CMDUtils.getSearchCurrentWifiCmd(device.did));
							}
						})
						.map(new CommandNetWorkMap<SearchWifiResponse>())
						.map(new Func1<SearchWifiResponse, Wifi>() {
							@Override
							public Wifi call(SearchWifiResponse searchWifiResponse) {
								// At least three entries are required: index 1 is read as the SSID
								// and index 2 as the BSSID, while index 0 is not read here. A
								// shorter or null array raises SgThrowable, which onError treats
								// as "not connected".
								if (searchWifiResponse.data == null || searchWifiResponse.data.length < 3) {
									throw new SgThrowable("------------暂无WIFI连接-----------");
								}
								Wifi wifi = new Wifi();
								wifi.ssid = searchWifiResponse.data[1];
								wifi.bssid = searchWifiResponse.data[2];
								return wifi;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());

		Subscription subscription = observable.subscribe(new BaseSubscriber<Wifi>() {
			@Override
			public void onNext(Wifi wifi) {
				super.onNext(wifi);
				mView.onCheckingConnectedWifiCallback(wifi);
			}

			@Override
			public void onError(Throwable e) {
				// An SgThrowable bypasses the base error handler and only shows the no-connection
				// prompt; other errors take the base path. In both cases the view then receives
				// null.
				if (e instanceof SgThrowable) {
					mView.showNoCurrentConnectWifi();
				} else {
					super.onError(e);
				}
				mView.onCheckingConnectedWifiCallback(null);
			}
		});
		registerSubscription("checkingConnectedWifi", subscription);
	}

	@Override
	public void deleteWifiAction(final Wifi data, Device device) {
		String ssid;
		try {
			// The SSID is hex-encoded from its bytes in the platform default charset before
			// sending, the reverse of the decoding in loadWifiAlreadySet. If encoding throws, for
			// example on a null SSID, the raw value is sent instead.
			ssid = StringUtils.toHexString(data.ssid.getBytes());
		} catch (Exception e) {
			ssid = data.ssid;
		}
		// delWifiInfo is called on the calling thread to build the observable; only the
		// subscription itself moves to the io scheduler.
		Observable<BaseResponse> observable = SecuritySDK.delWifiInfo(device.did, device.didId, ssid, data.bssid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

		Subscription subscription = observable.subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
			@Override
			public void onNext(BaseResponse baseResponse) {
				super.onNext(baseResponse);
				// The server message is shown whatever the status; only STATUS_SUCCESS makes the
				// view drop the entry.
				mView.showShortMessage(baseResponse.message);
				if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
					mView.onWifiDeletedCallback(data);
				}
			}
		});
		registerSubscription("deleteWifiAction", subscription);
	}
}
