/*
 * Sends user feedback: a submit click checks the content, the optional phone and the optional
 * email, then sends them with the current user and device through SecuritySDK on an io thread. The
 * server's message is shown on the main thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.view.View;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAdviceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdviceAction extends BaseAction<IAdviceView> implements View.OnClickListener {

    public AdviceAction(IAdviceView iView) {
        super(iView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RxViewUtils.registerOnClickListener(mView.getSubmit(), this);
    }

    @Override
    public void onClick(View v) {
        String content = mView.getContent().getText().toString();
        String phone = mView.getPhone().getText().toString();
        String email = mView.getEmail().getText().toString();
        // Content is required; the error appears on the field itself rather than as a short
        // message.
        if (TextUtils.isEmpty(content)) {
            mView.getContent().setError(mView.getContext().getString(R.string.no_empty));
            return;
        }
        // The phone may be empty; otherwise it must be a plus followed by 1 to 18 digits, or 2 to
        // 19 plain digits, so "+86123" passes and "5" fails.
        if (!TextUtils.isEmpty(phone) && !StringUtils.matches("^[+]{1}[0-9]{1,18}$|^[0-9]{2,19}$|^$", phone)) {
            mView.showShortMessage(R.string.phone_number_error);
            return;
        }
        
        if(!TextUtils.isEmpty(email)&&!email.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")){
        	mView.showShortMessage(R.string.email_error);
        	return;
        }
        
        mView.showLoadingMsg();
        registerSubscription("submit", SecuritySDK.addOpinionInfo(mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().getDid(),  mView.getApp().getUser_2().loginname, content, email, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);
                        // Only the content is cleared on success; phone and email stay filled for
                        // the next submission.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.getContent().setText("");
                        }
                    }
                }));
    }
}
