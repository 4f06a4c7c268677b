/*
 * Loads one education item by id for the detail screen and sends it to a device. onCreate fetches
 * the item and caches it in mDetail, and sendToDevice does nothing until that cache is filled.
 * Sending builds a command string, sends it, passes the reply through CommandNetWorkMap, and on
 * success synchronously reports the item's status to the server. Every failure along that chain is
 * thrown as SendErrorException, so the subscriber can redraw the item and show the matching
 * message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.TeachInfoDetailResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IStudyDetailView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StudyDetailAction extends BaseAction<IStudyDetailView> {
    /**
     * Cached item from the last successful fetch. sendToDevice reads it to build the command and
     * rewrites its status after a successful send, and the view is redrawn from this same object.
     */
    private TeachInfoDetailResponse.TeachInfoDetail mDetail;

    public StudyDetailAction(IStudyDetailView iStudyDetailView) {
        super(iStudyDetailView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerSubscription("findTeachInfoById",
                SecuritySDK.findTeachInfoById(mView.getApp().getCurrentDevice().getDidId(), mView.getApp().getCurrentDevice().getDid(), mView.getTeachId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<TeachInfoDetailResponse>(){
                            @Override
                            public void onNext(TeachInfoDetailResponse educationDetailResponse) {
                                super.onNext(educationDetailResponse);
                                // Only a success status fills mDetail, using the first entry of
                                // data.
                                if (educationDetailResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    mDetail = educationDetailResponse.data.get(0);
                                    mView.loadData(mDetail);
                                }
                            }
                        }));
    }

    public void sendToDevice(final Device device) {
        if (mDetail != null) {
            registerSubscription("updateChildTeach",
                    Observable.just(mDetail).map(new Func1<TeachInfoDetailResponse.TeachInfoDetail, String>() {
                        @Override
                        public String call(TeachInfoDetailResponse.TeachInfoDetail detail) {
                            // Status "3" sends command D81 with only the item url. For did "123"
                            // that gives "test?dev_id=123&com=D81&param1=" + url + "/". Every
                            // other status sends D77.
                            if ("3".equals(mDetail.status)) {
                                return "test?dev_id=" + device.getDid() + "&com=D81&param1=" + mDetail.url + "/";
                            } else {
                                // The wifi flag is read for the app's current device, while dev_id
                                // uses the device passed in. param5 is 1 only when that stored
                                // value parses as true; it is 0 otherwise, including when no row
                                // exists.
                                DeviceConfig config = new DeviceConfigModule().queryConfigByDidAndKey(mView.getApp().getCurrentDevice().getDid(), "KEY_DOWNLOAD_ONLY_WIFI_MODE");
                                return "test?dev_id=" + device.getDid() + "&com=D77&param1=" + SecuritySDK.getTeachInstallUrl() + "&param2=" + mDetail.url + "/&param3=" + mDetail.size
                                        + "&param4=" + mDetail.num + "&param5=" +
                                        (config != null && Boolean.parseBoolean(config.getValue()) ? 1 : 0);
                            }
                        }
                    }).flatMap(new Func1<String, Observable<BaseCmdResponse>>() {
                        @Override
                        public Observable<BaseCmdResponse> call(String s) {
                            // Sends the built string. The reply then passes through
                            // CommandNetWorkMap before its code and status are checked.
                            return SecuritySDK.sendTeachInfoCommand(s);
                        }
                    }).map(new CommandNetWorkMap<BaseCmdResponse>())
                            .map(new Func1<BaseCmdResponse, BaseResponse>() {
                                @Override
                                public BaseResponse call(BaseCmdResponse baseCmdResponse) {
                                    // A success code alone is not enough: the status picks the
                                    // outcome. Only STATUS_SUCCESS goes on to the server update.
                                    // Statuses 2, 3 and 4 each throw with their own message, and
                                    // any other status, or a non-success code, throws with the
                                    // retry message.
                                    if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                        switch (baseCmdResponse.status) {
                                            case ResponseConfig.STATUS_SUCCESS: {
                                                try {
                                                    // A blocking call fits here because this map already
                                                    // runs on the io scheduler. An empty item status is
                                                    // reported as "0", and any exception from the call
                                                    // becomes a retry SendErrorException.
                                                    return SecuritySDK.upTeachDidInfoSync(device.getDidId(), device.getDid(), mDetail.id, TextUtils.isEmpty(mDetail.status) ? "0" : mDetail.status).execute().body();
                                                } catch (Exception e) {
                                                    throw new SendErrorException(baseCmdResponse.status, mView.getContext().getString(R.string.failed_plz_retry));
                                                }
                                            }
                                            case 2: {
                                                throw new SendErrorException(baseCmdResponse.status, mView.getContext().getString(R.string.storage_filled));
                                            }
                                            case 3: {
                                                throw new SendErrorException(baseCmdResponse.status, mView.getContext().getString(R.string.other_app_installed));
                                            }
                                            case 4: {
                                                throw new SendErrorException(baseCmdResponse.status, mView.getContext().getString(R.string.no_wifi_setted));
                                            }
                                            default:
                                                throw new SendErrorException(baseCmdResponse.status, mView.getContext().getString(R.string.failed_plz_retry));
                                        }
                                    } else {
                                        throw new SendErrorException(baseCmdResponse.status, mView.getContext().getString(R.string.failed_plz_retry));
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                                @Override
                                public void onError(Throwable e) {
                                    // SendErrorException is handled here without calling super:
                                    // the unchanged item is redrawn and its message shown. All
                                    // other errors go to BaseNetWorkSubscriber's handling.
                                    if (e instanceof SendErrorException) {
                                        mView.loadData(mDetail);
                                        mView.showShortMessage(((SendErrorException) e).message);
                                    } else {
                                        super.onError(e);
                                    }
                                }

                                @Override
                                public void onNext(BaseResponse response) {
                                    super.onNext(response);
                                    if (response != null) {
                                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                            // After a success, status "3" is cleared to null and
                                            // any other status becomes "1". So a second send of
                                            // the same "3" item takes the D77 branch.
                                            if ("3".equals(mDetail.status)) {
                                                mDetail.status = null;
                                            } else {
                                                mDetail.status = "1";
                                            }
                                            mView.loadData(mDetail);
                                            mView.closeLoadingMsg();
                                        } else {
                                            // A non-success server reply only shows its message
                                            // and leaves mDetail unchanged.
                                            mView.showShortMessage(response.message);
                                        }
                                    }
                                }
                            }));
        }
    }

    /**
     * Carries the command status and a ready-to-show message from the mapping step to onError. The
     * text lives in the message field, not getMessage(), because no message is passed to the
     * superclass. As an inner class, each instance holds a reference to its StudyDetailAction.
     */
    public class SendErrorException extends RuntimeException {
        public int status;
        public String message;

        public SendErrorException(int status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
