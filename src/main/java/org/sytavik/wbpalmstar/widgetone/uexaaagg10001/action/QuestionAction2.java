/*
 * Loads FAQ entries for a type, optionally narrowed by a numeric user id, and also posts a user's
 * rating of an entry. Locally cached rows are shown first, then the entries are refreshed from the
 * server through SecuritySDK. The QuestionModule instance is the local store for both steps: the
 * cache read uses it, and the network refresh rewrites cached rows for each entry the server
 * returns. Both network calls run on the io scheduler, deliver on the Android main thread, and
 * wrap the request in the view's loading message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.model.entity.QuestionEntry;
import com.lanlerio.model.module.QuestionModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindQuestionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IQuestionConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuestionAction2 extends BaseAction<IQuestionConstruct.IQuestionView> implements IQuestionConstruct.IQuestionAction {
    /**
     * Local FAQ store, created once in the constructor. findFqaInfo queries it on the calling
     * thread, and findFqaByNet's map step writes to it on the io thread.
     */
    private QuestionModule  module;

    public QuestionAction2(IQuestionConstruct.IQuestionView view) {
        super(view);
        if (module == null)
            module = new QuestionModule();
    }

    @Override
    public void findFqaInfo(int type, String uid) {
        // An empty or null uid selects the lookup by type alone. Otherwise uid must parse as an
        // int, and a non-numeric value makes Integer.valueOf throw before any lookup or network
        // call.
        if (TextUtils.isEmpty(uid)) {
            List<QuestionEntry> questionEntries = module.query(type);
            // Cached rows are shown only when there are some. The view can therefore receive
            // findFqaInfoResult twice: once here from the cache and again when the network refresh
            // completes.
            if (questionEntries != null && !questionEntries.isEmpty()) {
                mView.findFqaInfoResult(questionEntries);
            }
            // The network refresh runs whether or not the cache had rows, and uid is passed
            // through unchanged even when empty.
            findFqaByNet(type, uid);
        } else {
            List<QuestionEntry> questionEntries = module.query(type,Integer.valueOf(uid));
            if (questionEntries != null && !questionEntries.isEmpty()) {
                mView.findFqaInfoResult(questionEntries);
            }
            findFqaByNet(type, uid);
        }
    }

    private void findFqaByNet(final int type, String uid) {
        mView.showLoadingMsg();
        // The subscription is registered under the name findFqaByNet. The request, the map step
        // and its database writes run on the io scheduler because subscribeOn covers the whole
        // upstream chain; only the subscriber callbacks run on the main thread.
        registerSubscription("findFqaByNet", SecuritySDK.findFqaInfo(227, type, uid)
                .map(new Func1<FindQuestionResponse, List<QuestionEntry>>() {
                    @Override
                    public List<QuestionEntry> call(FindQuestionResponse findQuestionResponse) {
                        List<QuestionEntry> result = new ArrayList<>();
                        // A non-success status yields an empty list and leaves the cache
                        // untouched. The empty list still reaches onNext and is passed to the
                        // view.
                        if (findQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            result.addAll(findQuestionResponse.data);

                            // For each server entry, every cached row with the same type and qid
                            // is deleted before the entry is stored, so duplicates collapse to one
                            // row. For example, two cached rows for type 1, qid 5 become the
                            // single row from the server.
                            for (QuestionEntry questionEntry : result) {
                                List<QuestionEntry> questionEntries = module.query(questionEntry.type,questionEntry.qid);
                                if (questionEntries != null&& questionEntries.size()>0) {
                                    for (QuestionEntry entry : questionEntries) {
                                        module.delete(entry);
                                    }
                                }
                                module.insertOrUpdate(questionEntry);
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<QuestionEntry>>() {
                    @Override
                    public void onNext(List<QuestionEntry> entries) {
                        super.onNext(entries);
                        mView.closeLoadingMsg();
                        mView.findFqaInfoResult(entries);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request or from the map step, including a database
                        // failure, end here. The view gets only the generic connect_failed
                        // message.
                        LogUtils.log(e);
                        mView.closeLoadingMsg();
                        mView.showShortMessage(R.string.connect_failed);
                    }
                })
        );
    }

    @Override
    public void addFqaCommentInfo(final int id, final int status) {
        mView.showLoadingMsg();
        // Sends the logged-in user's uniqueid with the entry id and the rating status. The view
        // receives the success flag together with the captured status, which is passed back
        // unchanged.
        registerSubscription("addFqaCommentInfo", SecuritySDK.addFqaCommentInfo(mView.getApp().getUser_2().uniqueid, id, status)
                .map(new Func1<BaseResponse, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse baseResponse) {
                        // Only the response status decides success; any other status gives false
                        // rather than an error.
                        return baseResponse.status == ResponseConfig.STATUS_SUCCESS;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        mView.closeLoadingMsg();
                        mView.addFqaCommentInfoResult(aBoolean, status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(e);
                        mView.closeLoadingMsg();
                        mView.showShortMessage(R.string.connect_failed);
                    }
                })
        );
    }

}
