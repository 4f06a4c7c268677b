/*
 * Loads and saves a stored wifi entry for an edit-wifi view. findWifiInfo looks the entry up by id
 * through JxshModule on an IO thread and delivers it, or null on error, on the main thread.
 * updateWifiInfo sends the entry through JxshActionModule for the current device and reports
 * success or failure as a short message. Both register their subscription with BaseAction under a
 * fixed key.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.library.util.module.JxshActionModule;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.module.JxshModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditWifiAction extends BaseAction<ISecurityConstruct.IEditWifiView> implements ISecurityConstruct.IEditWifiAction {

    /**
     * Local store that findWifiInfo queries by id; created in the constructor, so it is set before
     * any query runs.
     */
    private JxshModule module;

    public EditWifiAction(ISecurityConstruct.IEditWifiView view) {
        super(view);
        if (module == null)
            module = new JxshModule();
    }

    @Override
    public void findWifiInfo(long id) {
        // The id is wrapped with Observable.just so that the lookup inside map runs on the IO
        // scheduler chosen below, not on the caller's thread.
        registerSubscription("findWifiInfo", Observable.just(id).map(new Func1<Long, JxshEntry>() {
            @Override
            public JxshEntry call(Long id) {
                return module.queryById(id);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<JxshEntry>() {
            @Override
            public void onNext(JxshEntry jxshEntry) {
                super.onNext(jxshEntry);
                mView.findWifiInfoResult(jxshEntry);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Null is the failure signal, so the view must accept null from
                // findWifiInfoResult.
                mView.findWifiInfoResult(null);
            }
        }));
    }

    @Override
    public void updateWifiInfo(final JxshEntry entry) {
        // The loading message appears before the request is built; the subscriber below is given
        // mView for the network response.
        mView.showLoadingMsg(R.string.committing);
        registerSubscription("updateWifiInfo", JxshActionModule.updateJxsh(mView.getApp().getCurrentDevice(), entry)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // Only ResponseConfig.STATUS_SUCCESS counts as success; any other status shows
                // commit_fail and leaves the view's entries untouched.
                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS){
                    mView.showShortMessage(R.string.commit_success);
                    // The view receives the entry that was passed in, not data from the response.
                    mView.addJxshInfoResult(entry);
                } else {
                    mView.showShortMessage(R.string.commit_fail);
                }
            }
        }));
    }
}
