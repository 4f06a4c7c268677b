/*
 * Shows the current user's HRV entry for today, taken first from the local database and then from
 * the server. onCreateView builds today's date string, creates the module on first use, and starts
 * both queries. Each query runs on the io thread and reports to the view's queryHrv on the main
 * thread. The server query stores the last entry it receives, tagged with the user id, so a later
 * database read can show it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import com.lanlerio.model.entity.MentalityOldEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.MentalityOldModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.MentalityOldResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IMentalityOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MentalityOldAction extends BaseAction<IMentalityOldView> {

    // 查询类型
    private static final String QUERY_HRV = "hrv";


    /**
     * Created lazily in onCreateView and shared by both queries, so neither query method may run
     * before onCreateView.
     */
    private MentalityOldModule module;

    public MentalityOldAction(IMentalityOldView view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        // Formatted with the app's date_format resource. The same string is the database lookup
        // key and both ends of the server date range, so exactly one day is queried.
        String today = DateUtils.getFormatDate(mView.getContext().getString(R.string.date_format), new Date());

        if (module == null) {
            module = new MentalityOldModule();
        }

        // Both queries start together and do not wait for each other; the database result is shown
        // only when a row exists.
        queryHRVBySql(today);
        queryHRVByNet(today);

    }

    /**
     * 数据库请求
     */
    public void queryHRVBySql(final String today) {
        registerSubscription("queryDataBySql",
                Observable.just(mView.getApp().getUser_2())

                        .map(new Func1<User, MentalityOldEntry>() {
                            @Override
                            public MentalityOldEntry call(User user) {
                                return module.querySingle(user.id, today);
                            }
                        })

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<MentalityOldEntry>() {
                            @Override
                            public void onNext(MentalityOldEntry mentalityOldEntry) {
                                // A missing cache row is skipped so it does not blank what the
                                // view already shows.
                                if (mentalityOldEntry != null) {
                                    mView.queryHrv(mentalityOldEntry);
                                }
                            }
                        }));
    }

    /**
     * 网络请求
     */
    public void queryHRVByNet(final String today) {
        registerSubscription("queryHRVByNet",
                SecuritySDK.queryHrv(mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().did, QUERY_HRV, today, today)
                        // server->db
                        .map(new Func1<MentalityOldResponse, MentalityOldEntry>() {
                            @Override
                            public MentalityOldEntry call(MentalityOldResponse mentalityOldResponse) {
                                // On success only the last entry is kept; for example, three
                                // entries give index 2. A failed status or an empty list yields
                                // null, which onNext still passes to queryHrv.
                                if (mentalityOldResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    List<MentalityOldEntry> data = mentalityOldResponse.data;

                                    if (!data.isEmpty()) {
                                        int index = data.size() - 1;
                                        MentalityOldEntry mentalityOldEntry = data.get(index);
                                        // userId is set before storing, matching the user id that
                                        // querySingle looks rows up by.
                                        mentalityOldEntry.userId = mView.getApp().getUser_2().id;
                                        //存入数据库
                                        module.insertOrUpdate(mentalityOldEntry);
                                        return data.get(index);
                                    }
                                }
                                return null;
                            }
                        })
                        // 更新界面线程
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<MentalityOldEntry>() {
                            @Override
                            public void onNext(MentalityOldEntry mentalityOldEntry) {
                                super.onNext(mentalityOldEntry);
                                mView.queryHrv(mentalityOldEntry);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.log(e);
                                mView.queryHrv(null);
                                mView.showShortMessage(R.string.connect_failed);
                            }
                        }));
    }

}
