/*
 * Fetches a device's JxshEntry list, either through findJxsh followed by persistantMap or through
 * loadJxsh, and hands it to the view. In both paths a successful delivery chains into
 * findJxshInfo, which fetches an AlarmInfo and always closes the loading message, passing null to
 * the view on error. All work runs on the io scheduler, and results are handled on the main
 * thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.library.util.module.AlarmInfoActionModule;
import com.lanlerio.library.util.module.JxshActionModule;
import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.module.JxshModule;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecurityGuardAction extends BaseAction<ISecurityConstruct.ISecurityView> implements ISecurityConstruct.ISecurityAction{

    /**
     * Created in the constructor and passed to AlarmInfoActionModule.findJxsh on every query; the
     * null check there always passes because the field starts out null.
     */
    private JxshModule jxshModule;


    public SecurityGuardAction(ISecurityConstruct.ISecurityView view) {
        super(view);
        if (jxshModule == null) {
            jxshModule = new JxshModule();
        }
    }

    /**
     * The entries are stored through persistantMap for this device before reaching the view; an
     * error in this chain does not start findJxshInfo.
     */
    @Override
    public void findSetWifiInfo(final Device device) {

        registerSubscription("findSetWifiInfo", JxshActionModule.findJxsh(device)
                .map(JxshActionModule.persistantMap(device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<JxshEntry>>() {
                    @Override
                    public void onNext(List<JxshEntry> entries) {
                        super.onNext(entries);
                        mView.findSetWifiResult(entries);
                        findJxshInfo(null, device);
                    }
                })
        );
    }

    /**
     * Same result handling as findSetWifiInfo, but without the persisting map step.
     */
    @Override
    public void loadSetWifiInfo(final Device device) {
        registerSubscription("loadSetWifiInfo", JxshActionModule.loadJxsh(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<JxshEntry>>() {
                    @Override
                    public void onNext(List<JxshEntry> entries) {
                        super.onNext(entries);
                        mView.findSetWifiResult(entries);
                        findJxshInfo(null, device);
                    }
                })
        );
    }

    /**
     * Both callers pass a null queryType; the fixed value 300, the shared jxshModule and the
     * current user's id are passed through unchanged.
     */
    private void findJxshInfo(final String queryType, final Device device) {
        registerSubscription("findJxshInfo",
                AlarmInfoActionModule.findJxsh(device, queryType, 300, jxshModule, mView.getApp().getUser_2().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlarmInfo>() {
                    @Override
                    public void onNext(AlarmInfo alarmInfo) {
                        super.onNext(alarmInfo);
                        mView.closeLoadingMsg();
                        mView.findJxshResult(alarmInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading message is closed on failure too, and null tells the view
                        // that no AlarmInfo was found.
                        super.onError(e);
                        mView.closeLoadingMsg();
                        mView.findJxshResult(null);
                    }
                })
        );
    }
}
