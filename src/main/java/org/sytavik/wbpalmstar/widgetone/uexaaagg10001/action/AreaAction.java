/*
 * Turns a device Location into an address and saves it for the current user.
 * transformLocation2SgAddress reverse-geocodes on the io scheduler, fills in a missing country,
 * shows the address and then calls modifyAddress. modifyAddress uploads country, province and city
 * for the current user and device, and on success copies them into the cached user. Both
 * subscriptions are registered under fixed keys through registerSubscription.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Context;
import android.location.Location;

import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAreaConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AreaAction extends BaseAction<IAreaConstruct.IAreaView> implements IAreaConstruct.IAreaAction {

    public AreaAction(IAreaConstruct.IAreaView mView) {
        super(mView);
    }


    @Override
    public void transformLocation2SgAddress(final Context context, Location location) {
        // just plus map delays the geocode lookup until subscription, so with subscribeOn(io) the
        // lookup runs off the main thread.
        Observable<SgAddress> addressObservable = Observable.just(location).map(new Func1<Location, SgAddress>() {
            @Override
            public SgAddress call(Location location) {
                return BaseMapUtils.geoSearchAddress(context, location.getLatitude(), location.getLongitude());
            }
        });
        registerSubscription("transformLocation2SgAddress", addressObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SgAddress>() {
                    @Override
                    public void onNext(SgAddress sgAddress) {
                        super.onNext(sgAddress);
                        // If a province is found but no country, country is set to the app's
                        // R.string.china text. Without a province, country stays null. A null
                        // result is ignored entirely.
                        if (sgAddress != null && sgAddress.country == null && sgAddress.province != null) {
                            sgAddress.country = context.getString(R.string.china);
                        }
                        if (sgAddress != null) {
                            mView.updateAddressUI(sgAddress);
                            // The upload starts only after the UI shows the address, and it uses
                            // the country value that may have just been filled in.
                            modifyAddress(sgAddress);
                        }
                    }
                }));
    }

    /**
     * 更新用户位置信息
     *
     * @param sgAddress 新地址
     */
    private void modifyAddress(final SgAddress sgAddress) {
        Observable<BaseResponse> result = Observable.just(sgAddress).flatMap(new Func1<SgAddress, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(SgAddress sgAddress) {
                        // The user and current device are read from the app inside flatMap, so
                        // their values are taken when the request runs on the io thread.
                        return SecuritySDK.upUserInfo(mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().did,
                                sgAddress.country, sgAddress.province, sgAddress.city);
                    }
                });
        registerSubscription("modifyAddress", result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Only a success status copies the address into the cached user. On any
                        // other status the UI shows the new address while the cached user keeps
                        // the old one.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            //更新本地地址
                            mView.getApp().getUser_2().country = sgAddress.country;
                            mView.getApp().getUser_2().province = sgAddress.province;
                            mView.getApp().getUser_2().city = sgAddress.city;
                        }
                    }
                }));
    }
}
