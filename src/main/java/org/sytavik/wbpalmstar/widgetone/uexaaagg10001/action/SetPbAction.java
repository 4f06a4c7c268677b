/*
 * Manages one picture entry ("Pb") for the current device through SecuritySDK: onCreate fetches
 * it, delPbPic removes it and savePb uploads a file. mPbInfo keeps the first fetched entry and
 * supplies the path used for deletion. Delete and upload responses are split three ways:
 * STATUS_SUCCESS, status 2 (shown as the device being offline), and any other failure.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.PbInfoEntry;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.PbInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.File;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISetPbView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPbAction extends BaseAction<ISetPbView> {

    /**
     * Stays null until a successful fetch returns at least one entry; only the first entry is
     * kept.
     */
    private PbInfoEntry mPbInfo;

    public SetPbAction(ISetPbView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getPbPic();
    }

    /**
     * A success status shows the delete control even when data is empty; the image is shown only
     * when data has an entry.
     */
    private void getPbPic() {
        registerSubscription("getPbPic", SecuritySDK.getPbPic(mView.getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PbInfoResponse>() {
                    @Override
                    public void onNext(PbInfoResponse pbResponse) {
                        super.onNext(pbResponse);
                        if (pbResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showDelPb();
                            if (pbResponse.data != null && pbResponse.data.size() > 0) {
                                mPbInfo = pbResponse.data.get(0);
                                mView.showPbImage(mPbInfo.path);
                            }
                        } else {
                            // Any non-success status is reported with the no_pb message.
                            mView.showShortMessage(R.string.no_pb);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                })
        );

    }


    /**
     * Shows a loading message, then asks the SDK to delete the stored path. When nothing was
     * fetched, an empty path is sent. Success reports with the pb_save_success string and hides
     * the delete control.
     */
    public void delPbPic(){
        Device currentDevice = mView.getApp().getCurrentDevice();
        mView.showLoadingMsg();
        registerSubscription("delPbPic",
                SecuritySDK.delPbPic(currentDevice.did, currentDevice.didId, mPbInfo != null ? mPbInfo.path : "")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse statusResponse) {
                        super.onNext(statusResponse);
                        if (statusResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortMessage(R.string.pb_save_success);
                            mView.hideDelPb();
                        } else if (statusResponse.status == 2) {
                            mView.showShortMessage(R.string.device_out_of_line);
                        } else {
                            mView.showShortMessage(R.string.del_pb_fail);
                        }
                    }

                    // A failed request gets the same del_pb_fail message as a non-success status.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showShortMessage(R.string.del_pb_fail);
                    }
                })
        );
    }


    /**
     * Uploads the given file for the current device with the fixed argument 227, reporting
     * success, status 2 and other statuses with different messages; a thrown error uses the
     * bp_old_commit_fail message instead.
     */
    public void savePb(File file) {
        Device currentDevice = mView.getApp().getCurrentDevice();
        mView.showLoadingMsg();
        registerSubscription("savePb", SecuritySDK.sendPbPic(currentDevice.did, currentDevice.didId, 227, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse s) {
                        super.onNext(s);
                        if (s.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortMessage(R.string.pb_save_success);
                        } else if (s.status == 2) {
                            mView.showShortMessage(R.string.device_out_of_line);
                        } else {
                            mView.showShortMessage(R.string.submit_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showShortMessage(R.string.bp_old_commit_fail);
                    }
                })
        );
    }
}
