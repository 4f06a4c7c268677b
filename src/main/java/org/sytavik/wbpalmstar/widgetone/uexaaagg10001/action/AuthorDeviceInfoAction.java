/*
 * Loads and updates the current user's device authorizations. onCreate starts two queries through
 * new_findUserDeviceInfo, with last argument 1 and 2. Each query keeps only entries whose status
 * is 1, tags them with type 1 or 2, gives a non-empty list to the view and posts an
 * AuthorInfoChangeEvent with the count. modifyAction changes one device's status on the server,
 * saves it locally on success and reports back. Each subscription refreshes the layout or closes
 * the loading message even when it fails.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.module.UserDeviceInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AuthorInfoChangeEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAuthorDeviceView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description 设备授权信息action
 */
public class AuthorDeviceInfoAction extends BaseAction<IAuthorDeviceView> {

    public AuthorDeviceInfoAction(IAuthorDeviceView mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both queries start one after the other without waiting. Their results can arrive in
        // either order, and each one calls refreshLayout on its own.
        findUserDeviceInfo();
        refreshDeviceStatus();
    }

    private void findUserDeviceInfo() {
        Observable<FindUserDeviceInfoResponse> queryObservable = Observable.just(mView.getApp().getUser_2())
                .flatMap(new Func1<User, Observable<FindUserDeviceInfoResponse>>() {
                    @Override
                    public Observable<FindUserDeviceInfoResponse> call(User user) {
                        // The last argument is 1 here and 2 in refreshDeviceStatus. The kept
                        // entries are tagged with the matching type, 1 or 2.
                        return SecuritySDK.new_findUserDeviceInfo(user.id, user.loginname, (byte) 1);
                    }
                });

        registerSubscription("findUserDeviceInfo", queryObservable.map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
            @Override
            public List<UserDeviceInfo> call(FindUserDeviceInfoResponse findUserDeviceInfoResponse) {
                // A non-success status becomes null. The next map turns that into an empty list,
                // so onNext always receives a list.
                if (findUserDeviceInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    return findUserDeviceInfoResponse.data;
                }
                return null;
            }
        }).map(new Func1<List<UserDeviceInfo>, List<UserDeviceInfo>>() {
            @Override
            public List<UserDeviceInfo> call(List<UserDeviceInfo> userDeviceInfoList) {
                // A response whose devices have statuses 1, 0 and 1 yields two entries, both with
                // type set to 1.
                if (userDeviceInfoList == null) return new ArrayList<UserDeviceInfo>();
                List<UserDeviceInfo> data = new ArrayList<UserDeviceInfo>(userDeviceInfoList.size());
                for (UserDeviceInfo unit : userDeviceInfoList) {
                    if (unit.status == 1) {
                        unit.type = 1;
                        data.add(unit);
                    }
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                    @Override
                    public void onNext(List<UserDeviceInfo> userDeviceInfos) {
                        super.onNext(userDeviceInfos);
                        // The event carries kind 1 and the count. An empty list sends 0 and skips
                        // setRequestData, so the view keeps whatever list it had before.
                        if (!userDeviceInfos.isEmpty()) {
                            mView.setRequestData(userDeviceInfos);
                            AuthorInfoChangeEvent.sendAuthorChanged(1, userDeviceInfos.size());
                        }else {
                            AuthorInfoChangeEvent.sendAuthorChanged(1, 0);
                        }
                        mView.refreshLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.refreshLayout();
                    }
                }));

    }


    public void refreshDeviceStatus() {
        Observable<FindUserDeviceInfoResponse> queryObservable = Observable.just(mView.getApp().getUser_2())
                .flatMap(new Func1<User, Observable<FindUserDeviceInfoResponse>>() {
                    @Override
                    public Observable<FindUserDeviceInfoResponse> call(User user) {
                        return SecuritySDK.new_findUserDeviceInfo(user.id,
                                user.loginname, (byte) 2);
                    }
                });
        registerSubscription("refreshDeviceStatus", queryObservable.map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
            @Override
            public List<UserDeviceInfo> call(FindUserDeviceInfoResponse findUserDeviceInfoResponse) {
                // This query does not check the response status; only a null data list produces an
                // empty result.
                if (findUserDeviceInfoResponse.data == null) return new ArrayList<UserDeviceInfo>();
                List<UserDeviceInfo> listData = new ArrayList<UserDeviceInfo>(findUserDeviceInfoResponse.data.size());
                int deviceIndex = 0;
                for (UserDeviceInfo unit : findUserDeviceInfoResponse.data) {
                    if (unit.status == 1) {
                        // mark the first matching device
                        if (deviceIndex == 0) {
                            unit.isFirst = true;
                        }
                        unit.type = 2;
                        listData.add(unit);
                        deviceIndex++;
                    }
                }
                return listData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
            @Override
            public void onNext(List<UserDeviceInfo> data) {
                super.onNext(data);

                if (!data.isEmpty()) {
                    mView.setData(data);
                    // Kind 2 with the count, or 0 when nothing was kept. In that case setData is
                    // skipped and the previous data stays.
                    AuthorInfoChangeEvent.sendAuthorChanged(2, data.size());
                }else {
                    AuthorInfoChangeEvent.sendAuthorChanged(2, 0);
                }
                mView.refreshLayout();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.refreshLayout();
            }
        }));
    }

    /**
     * 更新设备授权状态
     *
     * @param userDeviceInfo device info
     * @param status         新的授权状态
     * @param position       pos
     */
    public void modifyAction(final UserDeviceInfo userDeviceInfo, final byte status, final int position) {
        // The loading message opens before the request. onNext and onError both close it, so it
        // does not stay open.
        mView.showLoadingMsg();
        Observable<BaseResponse> observable = SecuritySDK.new_upUserDeviceStatus(userDeviceInfo.user_id, userDeviceInfo.did
                , status).map(new Func1<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse call(BaseResponse baseResponse) {
                // On failure the response passes through untouched, and nothing is written
                // locally.
                if (baseResponse.status != ResponseConfig.STATUS_SUCCESS) {
                    return baseResponse;
                }
                //更新本地数据库
                userDeviceInfo.status = status;
                UserDeviceInfoModule userDeviceInfoModule = new UserDeviceInfoModule();
                userDeviceInfoModule.insertOrUpdate(userDeviceInfo);
                userDeviceInfo.currentUserId = -1L;
                userDeviceInfoModule.insertOrUpdate(userDeviceInfo);
                return baseResponse;
            }
        });

        registerSubscription("modifyAction", observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.closeLoadingMsg();
                        // The server message is shown for any status. refreshUi and the kind 3
                        // event, whose count is -1, happen only on success.
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            //更新UI
                            mView.refreshUi(position);
                            AuthorInfoChangeEvent.sendAuthorChanged(3, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the loading message is closed; no message is shown and the
                        // row is not refreshed.
                        mView.closeLoadingMsg();
                    }
                }));
    }
}
