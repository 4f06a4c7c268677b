/*
 * Uploads a user's edited description for one device to the server on the io scheduler and reports
 * the outcome to the view on the main thread, through onUpDescSuccess or onUpDescFailed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPersonDescConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalDescAction extends BaseAction<IPersonDescConstruct.IPersonalDescView> implements IPersonDescConstruct.IPersonalDescAction {
    public PersonalDescAction(IPersonDescConstruct.IPersonalDescView view) {
        super(view);
    }

    /**
     * desc is final so that the subscriber can pass the uploaded text back to the view on success;
     * the response itself only gives status and message.
     */
    @Override
    public void upDesc(User user, Device device, final String desc) {
        //上传描述到服务器
        registerSubscription("upDesc", SecuritySDK.upUserInfo2(user.id, device.did, desc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Any status other than STATUS_SUCCESS is logged and passed to
                        // onUpDescFailed together with the server message.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.onUpDescSuccess(desc, baseResponse.status, baseResponse.message);
                        } else {
                            LogUtils.i("------修改错误------" + baseResponse.message);
                            mView.onUpDescFailed(baseResponse.status, baseResponse.message);
                        }
                    }
                }));
    }
}
