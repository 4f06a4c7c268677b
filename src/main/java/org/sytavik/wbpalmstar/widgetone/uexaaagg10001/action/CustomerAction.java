/*
 * Fetches customer-service replies for the current user in two chained steps. Each step runs on
 * the IO scheduler, delivers on the main thread, and is registered under its own subscription
 * name. First the locally stored record for the user is read. Its answer_time is then sent to the
 * remote service. On success the last returned entry is saved locally and the full fresh list goes
 * to the view. When status 2 is returned, or the remote call fails, the view receives the earlier
 * local record flagged as cached.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.CustomerEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.CustomerModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindCustomerResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICustomerView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerAction extends BaseRefreshAction<ICustomerView> {

    /**
     * This is created in the constructor. It is used for the local query and for saving the newest
     * remote entry.
     */
    private CustomerModule module;

    public CustomerAction(ICustomerView mView) {
        super(mView);

        if (module == null) {
            module = new CustomerModule();
        }
    }


    /**
     * This is the entry point. If the local lookup errors, the remote step still runs with a null
     * entry, which makes it send an empty answer time.
     */
    public void findOpinionAnswerSql() {
        registerSubscription("findOpinionAnswerSql", Observable.just(mView.getApp().getUser_2())
                .map(new Func1<User, CustomerEntry>() {
                    @Override
                    public CustomerEntry call(User user) {
                        return module.querySingle(user.id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CustomerEntry>() {
                    @Override
                    public void onNext(CustomerEntry entry) {
                        super.onNext(entry);
                        LogUtils.log("findOpinionAnswerSql");
                        findOpinionAnswerInfo(entry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        findOpinionAnswerInfo(null);
                    }
                }));
    }

    private void findOpinionAnswerInfo(CustomerEntry entry) {
        mView.showLoadingMsg();
        // With no local record, an empty answer time is sent.
        String answerTime = "";
        if (entry != null) {
            answerTime = entry.answer_time;
        }
        registerSubscription("findOpinionAnswerInfo", SecuritySDK.findOpinionAnswerInfo(mView.getApp().getUser_2().id
                , mView.getApp().getUser_2().loginname
                , answerTime)
                .map(new Func1<FindCustomerResponse, List<CustomerEntry>>() {
                    @Override
                    public List<CustomerEntry> call(FindCustomerResponse response) {
                        List<CustomerEntry> list = new ArrayList<>();
                        // Status success tags every returned entry with the current user id and
                        // marks it not cached. Status 2 yields at most the single local entry, and
                        // any other status yields an empty list.
                        switch (response.status) {
                            case ResponseConfig.STATUS_SUCCESS:
                                //保存最后一条
                                int size = response.data.size();
                                // The last element of data is the one written with insertOrUpdate.
                                // It carries the same user id that querySingle is later called
                                // with.
                                CustomerEntry entryLocal = response.data.get(size - 1);
                                entryLocal.user_id = mView.getApp().getUser_2().id;
                                entryLocal.isCache = false;
                                module.insertOrUpdate(entryLocal);
                                for (CustomerEntry customerEntry : response.data) {
                                    customerEntry.user_id = mView.getApp().getUser_2().id;
                                    customerEntry.isCache = false;
                                    list.add(customerEntry);
                                }
                                break;
                            case 2:
                                // 使用本地缓存的记录
                                if (entry != null) {
                                    entry.isCache = true;
                                    list.add(entry);
                                }
                                break;
                        }

                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<CustomerEntry>>() {
                    @Override
                    public void onNext(List<CustomerEntry> customerEntries) {
                        super.onNext(customerEntries);
                        // The first element decides the path. If it is cached, the view receives
                        // the original single entry rather than the list.
                        if (customerEntries.get(0).isCache) {
                            mView.findOpinionAnswerResult(entry, true);
                        } else {
                            mView.findOpinionAnswerResult(customerEntries, false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a remote error the view gets the local entry, which may be null,
                        // flagged as cached.
                        mView.findOpinionAnswerResult(entry, true);
                    }
                }));
    }
}
