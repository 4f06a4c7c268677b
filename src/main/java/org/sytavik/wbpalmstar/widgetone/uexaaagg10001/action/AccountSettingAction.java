/*
 * Backs the settings screen. loadCache measures the app's external files directory off the main
 * thread and passes the size to the view. querySecurityCenterInfo asks the server whether
 * security-center info is set for the current user's login name, and shows it only on
 * STATUS_SUCCESS. registerMBChangeListener listens on RxBus for MBQuestionOrEmailSetEvent and runs
 * that query again for each question or email change. onDestroy removes that bus subscription by
 * its key before the base cleanup runs.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Context;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISettingConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountSettingAction extends BaseAction<ISettingConstruct.ISettingView> implements ISettingConstruct.ISettingAction {

    public AccountSettingAction(ISettingConstruct.ISettingView view) {
        super(view);
    }

    @Override
    public void loadCache(final Context context, final User user, final Device device) {
        // Only the context is used. The directory size is computed with FileUtils.getFileLength on
        // the io scheduler, so the main thread is not blocked, and the result is delivered to
        // onCacheLoadedCallback on the main thread.
        registerSubscription("loadCache", Observable.just(context)
                .map(new Func1<Context, Long>() {
                    @Override
                    public Long call(Context context) {
                        return FileUtils.getFileLength(context.getExternalFilesDir(null));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long cacheSize) {
                        super.onNext(cacheSize);
                        mView.onCacheLoadedCallback(cacheSize);
                    }
                })
        );
    }

    /**
     * The login name is read from getApp().getUser_2() each time the method is called, so a re-run
     * started by the bus listener uses the current user. A response without STATUS_SUCCESS is
     * dropped without any message to the view.
     */
    @Override
    public void querySecurityCenterInfo() {
        //查询网络，是否设置了密保
        registerSubscription("querySecurityCenterInfo", SecuritySDK.isSetSecurityCenterInfo(mView.getApp().getUser_2().loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SecurityCenterInfoResponse>() {
                    @Override
                    public void onNext(SecurityCenterInfoResponse response) {
                        super.onNext(response);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showSecurityCenter(response);
                        }
                    }
                })
        );
    }

    /**
     * The bus subscription stays active until onDestroy removes it, and every matching event
     * starts a new network query.
     */
    @Override
    public void registerMBChangeListener() {
        registerSubscription("registerMBChangeListener", RxBus.getInstance().toObserverable(MBQuestionOrEmailSetEvent.class)
                .filter(new Func1<MBQuestionOrEmailSetEvent, Boolean>() {
                    @Override
                    public Boolean call(MBQuestionOrEmailSetEvent mbQuestionOrEmailSetEvent) {
                        // Only the question-change and email-change codes pass the filter; events
                        // of this type with any other code are ignored.
                        if (mbQuestionOrEmailSetEvent.code == MBQuestionOrEmailSetEvent.TYPE_MB_QUESTION_CHANGE || mbQuestionOrEmailSetEvent.code == MBQuestionOrEmailSetEvent.TYPE_MB_EMAIL_CHANGE) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MBQuestionOrEmailSetEvent>() {
                    @Override
                    public void onNext(MBQuestionOrEmailSetEvent event) {
                        LogUtils.d("JohnDoe 密保问题、邮箱改变，重新加载");
                        // The query is re-run from the main thread, because observeOn moved
                        // delivery there; querySecurityCenterInfo then moves its own request back
                        // to io.
                        querySecurityCenterInfo();
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        // The bus listener is removed by the same key it was registered under, before
        // super.onDestroy runs.
        unRegisterSubscription("registerMBChangeListener");
        super.onDestroy();
    }
}
