/*
 * Loads one day's ECG record for the logged-in user, preferring a file saved earlier.
 * queryECGByNet looks up the local entry for the day. If its saved file exists, it goes straight
 * to parseData; otherwise queryData asks the server for that day's records. queryData downloads
 * the file of the last record to a per-user, per-day path, records that path in the local module
 * and passes it on to parseData. The view's loading state follows the request, and onCreateView
 * starts the flow for the current date.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.text.TextUtils;

import com.lanlerio.model.entity.ECGHistoryEntry;
import com.lanlerio.model.module.ECGHistoryModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.ECGHistoryResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IECGHistoryView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ECGHistoryAction extends BaseAction<IECGHistoryView>{

    /**
     * Local store of ECG entries, queried by user id and day both in the cache check and again
     * after the server answers.
     */
    private ECGHistoryModule module = new ECGHistoryModule();
    private ECGHistoryEntry ecgEntry;
    /**
     * Record type sent to queryECG.
     */
    private static final String QUERY_XDT = "xdt";
    /**
     * Every download gets this same file name, so each user and day keeps a single file.
     */
    private static final String XDT_NAME = "xdt.txt";
    public ECGHistoryAction(IECGHistoryView view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Today's date is formatted with the app's date_format string and loaded as the day.
        queryECGByNet(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_format),new Date()));
    }

    public void queryECGByNet(final String day) {
        // sameDay is true when day and the current time give the same date under the yyyy-MM-dd
        // pattern; it is handed to queryData unchanged.
        boolean sameDay = DateUtils.isSameDate("yyyy-MM-dd", day,
                DateUtils.toLongTimeString("yyyy-MM-dd", System.currentTimeMillis()));
        ECGHistoryEntry entry = module.querySingle(mView.getApp().getUser_2().id, day);

        // The cache is used only when an entry exists, its savePath is non-empty and a file exists
        // at that path; every other case goes to the server.
        if (entry != null && !TextUtils.isEmpty(entry.savePath) && FileUtils.isFileExists(entry.savePath)) {
            parseData(entry.savePath);
        }else {
            queryData(day, sameDay);
        }
    }

    private void queryData(final String startday, final boolean sameDay) {
        // Loading is closed again in both onNext and onError of the subscriber below.
        mView.showLoadingMsg();
        registerSubscription("queryECGByNet",
                SecuritySDK.queryECG(mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().did,
                        QUERY_XDT, startday, null)
                        .flatMap(new Func1<ECGHistoryResponse, Observable<String>>() {
                            @Override
                            public Observable<String> call(final ECGHistoryResponse response) {

                                // Any status other than 1, or an empty list, returns an error
                                // Observable. That ends in onError, which shows
                                // connect_failed.
                                if (response.status == ResponseConfig.STATUS_SUCCESS) {

                                    final List<ECGHistoryEntry> data = response.data;
                                    // The last record is used: with three records index is 2.
                                    // index is computed before the emptiness check, but it is only
                                    // read after that check passes.
                                    final int index = data.size() - 1;
                                    if (!data.isEmpty()) {
                                        ECGHistoryEntry entry = module.querySingle(mView.getApp().getUser_2().id, startday);
                                        final ECGHistoryEntry ecgEntry = data.get(index);
                                        // When the local entry has the same t as the server's last
                                        // record and the file path exists, the download is skipped
                                        // and the local entry's path is emitted.
                                        if (entry != null && entry.t == ecgEntry.t && FileUtils.isFileExists(ecgEntry.savePath)) {
                                            return Observable.just(entry.savePath);
                                        }
                                        return SecuritySDK
                                                .file_download(mView.getApp().getCurrentDevice().did, data.get(index).path)
                                                .map(new Func1<ResponseBody, String>() {
                                                    @Override
                                                    public String call(ResponseBody body) {
                                                        // The path is the directory from
                                                        // FileUtils.getFilePath, then the user id, the day
                                                        // and xdt.txt. For user 7 the file lands under
                                                        // .../7/<day>/xdt.txt.
                                                        String savePath = FileUtils.getFilePath(mView.getContext(), "USER_HEADIMG_DIR_KEY")
                                                                + "/" + mView.getApp().getUser_2().id + "/" + startday + "/" + XDT_NAME;
                                                        LogUtils.d("Dev 心电图savePath = " + savePath);
                                                        if (body != null) {
                                                            try {
                                                                if (FileUtils.saveBytesToFile(body.bytes(), savePath)) {
                                                                    // After a successful write the server entry gets the
                                                                    // path and user id and is inserted or updated, so a
                                                                    // later call for the same day can pass the cache
                                                                    // check in queryECGByNet.
                                                                    ecgEntry.savePath = savePath;
                                                                    ecgEntry.userId = mView.getApp().getUser_2().id;
                                                                    module.insertOrUpdate(ecgEntry);
                                                                    return savePath;
                                                                }
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        // A null body, a failed save or an IOException while
                                                        // reading the body all return null, which is emitted
                                                        // in place of a path.
                                                        return null;
                                                    }
                                                });
                                    }
                                }
                                return Observable.error(new IllegalStateException("no ECG record"));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                // Loading is closed before parsing, so the view leaves the loading
                                // state even if parsing takes time.
                                mView.closeLoadingMsg();
                                parseData(s);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtils.log(throwable);
                                mView.closeLoadingMsg();
                                mView.showShortMessage(R.string.connect_failed);
                            }
                        })
                );
    }

    private void parseData(String savePath){

    }
}
