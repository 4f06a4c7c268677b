/*
 * Handles Wi-Fi setup for a device. searchWifiList sends a search command to the device and turns
 * the reply into Wifi objects, and setWifi uploads a chosen network with a name and password. Both
 * methods build an RxJava chain registered under a string key, run the SDK call on io and deliver
 * the result to the view on the main thread. SSIDs travel hex-encoded both ways: the search reply
 * is decoded with toStringHex, and setWifi encodes the SSID and password with toHexString.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Wifi;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.SearchWifiResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiAddConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WifiAddAction extends BaseAction<IWifiAddConstruct.IWifiAddView> implements IWifiAddConstruct.IWifiAddAction {

    public WifiAddAction(IWifiAddConstruct.IWifiAddView iView) {
        super(iView);
    }

    @Override
    public void searchWifiList(final Device currentDevice) {

        registerSubscription("searchWifiList",
                Observable.just(currentDevice)
                        .flatMap(new Func1<Device, Observable<SearchWifiResponse>>() {
                            @Override
                            public Observable<SearchWifiResponse> call(Device device) {
                                // The search command is built from the device's did, and
                                // CommandNetWorkMap processes the raw response before the parsing
                                // below.
                                return SecuritySDK.sendSearchWifiCmd(CMDUtils.getSearchWifiCmd(device.did));
                            }
                        })
                        .map(new CommandNetWorkMap<>())
                        .map(new Func1<SearchWifiResponse, List<Wifi>>() {
                            @Override
                            public List<Wifi> call(SearchWifiResponse searchWifiResponse) {
                                String[] data = searchWifiResponse.data;
                                // The loop skips two leading entries and then reads SSID/BSSID
                                // pairs, so a reply with no pairs throws and the view gets null.
                                // For example, length 6 gives a capacity of (6-2)/2 = 2 and pairs
                                // at indices 2–3 and 4–5. With an odd length, data[i + 1] reads
                                // past the end on the last pass, which also ends in the null
                                // callback.
                                if (data.length <= 2) {
                                    throw new RuntimeException("---------当前无Wifi设置----------");
                                }
                                List<Wifi> wifis = new ArrayList<>((data.length - 2) / 2);
                                for (int i = 2; i < data.length; i += 2) {
                                    Wifi wifi = new Wifi();
                                    wifi.ssid = StringUtils.toStringHex(data[i]);
                                    wifi.bssid = data[i + 1];
                                    wifi.did = currentDevice.did;
                                    wifis.add(wifi);
                                }

                                return wifis;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<List<Wifi>>(mView) {
                            @Override
                            public void onNext(List<Wifi> wifis) {
                                super.onNext(wifis);
                                mView.onSearchWifiListCallback(wifis);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Every error, including an empty result, reaches the view as
                                // null. Unlike onNext, this override does not call super.
                                mView.onSearchWifiListCallback(null);
                            }
                        })
        );
    }

    @Override
    public void setWifi(final Device device, final Wifi wifi, final String finalName, String pwd) {
        // Both values start as the raw strings, so a failed encoding sends them unencoded. A null
        // pwd throws on the first line, before the SSID is encoded, which leaves both values raw.
        String hexssid = wifi.ssid, hexpwd = pwd;
        try {
            hexpwd = StringUtils.toHexString(pwd.getBytes());
            hexssid = StringUtils.toHexString(hexssid.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into final locals so the anonymous Func1 below can capture them.
        final String finalPassword = hexpwd, finalS = hexssid;

        registerSubscription("setWifi", Observable.just(wifi)
                .flatMap(new Func1<Wifi, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Wifi wifi) {
                        // Only bssid is read from the emitted Wifi; the SSID comes from the
                        // encoded copy.
                        return SecuritySDK.upWifiInfo(device.did, device.didId, finalName, finalS,
                                wifi.bssid, finalPassword);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse wifiResponse) {
                        super.onNext(wifiResponse);

                        // The server message is shown for every status. Only on success is the
                        // fragment popped and, when the host is WifiActivity, its UI refreshed.
                        mView.showShortMessage(wifiResponse.message);
                        if (wifiResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // 返回
                            mView.getSupportFragmentManager().popBackStack();
                            if (mView.getBaseActivity() instanceof WifiActivity) {
                                ((WifiActivity) mView.getBaseActivity()).updateUI(true);
                            }
                        }
                    }
                })
        );
    }

}
