/*
 * Loads and deletes the Wi-Fi entry list (JxshEntry records) for a device and reports the results
 * to the bound view. The list can come from the network through findWifiInfoNet or from local
 * storage through findWifiInfoSql. Both deliver to the same findWifiInfoResult callback and pass
 * null on error, so the view must treat null as a failed load. Each call does its work on the io
 * scheduler, returns to the Android main thread, and is registered with the base action under a
 * string key. Deletion goes to the server first and changes the local module only after the server
 * reports success.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.library.util.module.JxshActionModule;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.module.JxshModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SetWifiAction extends BaseRefreshAction<ISecurityConstruct.ISetWifiView> implements ISecurityConstruct.ISetWifiAction {
    /**
     * Local store used only by delJxshInfo, to drop an entry once the server confirms the
     * deletion; the constructor creates it once for each action instance.
     */
    private JxshModule module;

    public SetWifiAction(ISecurityConstruct.ISetWifiView view) {
        super(view);
        if (module == null) {
            module = new JxshModule();
        }
    }

    @Override
    public void findWifiInfoNet(Device device) {
        // Network path: the emitted list passes through the function returned by persistantMap for
        // the same device before it reaches the main thread, so that step runs on the io
        // scheduler.
        registerSubscription("findSetWifiInfo", JxshActionModule.findJxsh(device)
                .map(JxshActionModule.persistantMap(device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<JxshEntry>>() {
                    @Override
                    public void onNext(List<JxshEntry> list) {
                        super.onNext(list);
                        mView.findWifiInfoResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.findWifiInfoResult(null);
                    }
                }));
    }

    @Override
    public void findWifiInfoSql(Device device) {
        // Local path: delivers results the same way as findWifiInfoNet, but without the
        // persistantMap step.
        registerSubscription("loadSetWifiInfo", JxshActionModule.loadJxsh(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<JxshEntry>>() {
                    @Override
                    public void onNext(List<JxshEntry> list) {
                        super.onNext(list);
                        mView.findWifiInfoResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.findWifiInfoResult(null);
                    }
                }));
    }

    @Override
    public void delJxshInfo(final JxshEntry entry) {
        mView.showLoadingMsg(R.string.education_deleteing);
        // Deletes by the entry's did and num. The response counts as success only when status
        // equals STATUS_SUCCESS; any other status becomes false.
        registerSubscription("addJxshInfo", SecuritySDK.delJxshInfo(entry.did, entry.num)
                .map(new Func1<BaseResponse, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse response) {
                        return response.status == ResponseConfig.STATUS_SUCCESS;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        mView.closeLoadingMsg();
                        // The local record is removed and the view is told only after the server
                        // confirms, so a rejected request leaves both unchanged.
                        if (aBoolean) {
                            mView.showShortMessage(R.string.delete_ok);
                            module.deleteJxsh(entry);
                            mView.delJxshInfoResult(entry);
                        } else {
                            mView.showShortMessage(R.string.commit_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the loading message is closed; no failure text is shown
                        // and the view is not notified.
                        mView.closeLoadingMsg();
                    }
                }));

    }
}
