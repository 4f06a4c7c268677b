/*
 * Keeps the security centre view current by listening on RxBus for question or email change
 * events. Events with code 100 or 101 pass the filter, move to the main thread and are handed to
 * the view whole. BaseAction keeps the subscription under the name registerMBChangeListener.
 */
package com.lanlerio.aqsh.ui.security.action;

import com.lanlerio.aqsh.ui.security.view.ISecurityCenterContact;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SecurityCenterAction extends BaseAction<ISecurityCenterContact.ISecurityCenterView> implements ISecurityCenterContact.ISecurityCenterAction {


    public SecurityCenterAction(ISecurityCenterContact.ISecurityCenterView view) {
        super(view);
    }


    @Override
    public void registerMBChangeListener() {
        registerSubscription("registerMBChangeListener", RxBus.getInstance().toObserverable(MBQuestionOrEmailSetEvent.class)
                .filter(new Func1<MBQuestionOrEmailSetEvent, Boolean>() {
                    @Override
                    public Boolean call(MBQuestionOrEmailSetEvent mbQuestionOrEmailSetEvent) {
                        // Accepts code 101 as well as 100, so this listener reacts to more events
                        // than the one in the authentication flow, which takes only 100.
                        return mbQuestionOrEmailSetEvent.code == 100
                                || mbQuestionOrEmailSetEvent.code == 101;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MBQuestionOrEmailSetEvent>() {
                    @Override
                    public void onNext(MBQuestionOrEmailSetEvent mbQuestionOrEmailSetEvent) {
                        LogUtils.d("LiXian 密保问题、邮箱改变，重新加载");
                        // The whole event is passed rather than just its isMBEmail flag, so the
                        // view can read the code and the flag itself.
                        mView.mBChangeResult(mbQuestionOrEmailSetEvent);
                    }
                }));
    }
}
