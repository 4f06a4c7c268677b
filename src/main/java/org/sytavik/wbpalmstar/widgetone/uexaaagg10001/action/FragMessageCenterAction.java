/*
 * Drives a paged message-center list for the view's content type, reading from local storage and
 * appending results to the view's own data list. On view creation it registers itself for the
 * swipe layout's refresh and load-more callbacks, loads the first page and updates read status.
 * mNearTime is the paging cursor shared by all three load paths: -1 means reload from the start,
 * and any other value is the createtime of the last loaded item. Each query runs inside an Rx map,
 * and its result is applied on the main thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.activeandroid.Cache;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.MessageCenterInfoModule;
import com.lanlerio.model.module.MyCommentModule;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFragMessageCenterView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FragMessageCenterAction extends BaseAction<IFragMessageCenterView> implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Paging cursor in epoch milliseconds; the value -1 selects the first-page query and makes the
     * result replace the list rather than extend it.
     */
    private long mNearTime = -1;

    public FragMessageCenterAction(IFragMessageCenterView view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        mView.getLayout().setOnRefreshListener(this);
        mView.getLayout().setOnLoadMoreListener(this);
        loadMessageCenterInfosFromLocal(mView.getType(), mNearTime);
        updateMsgStatus();
    }

    /**
     * Sets this type's messages to status 1 for the current user, then counts unread messages and
     * unread comments (both queried with argument 0). There is no subscribeOn, so this map work
     * runs on the thread that subscribes, which is the caller of onCreateView. The emitted count
     * only reaches the base subscriber.
     */
    private void updateMsgStatus() {
        registerSubscription("updateMsgStatus", Observable.just(mView.getApp().getUser_2())
                .map(new Func1<User, Integer>() {
                    @Override
                    public Integer call(User user) {
                        new MessageCenterInfoModule().updateStatus(mView.getType(), 1, user.id);

                        int notReadcount;
                        int notReadComment;

                        notReadcount = new MessageCenterInfoModule().queryNotReadCount(user.id, 0);
                        LogUtils.i("notReadcount=" + notReadcount);

                        notReadComment = new MyCommentModule().queryNotReadCount(user.id, 0);
                        LogUtils.i("notReadComment=" + notReadComment);

                        // The per-user NOT_READ_MESSAGE_ flag is only written when both counts are
                        // zero and the flag currently reads true.
                        if(notReadcount == 0 && notReadComment == 0
                                && SpUtils.getDefault(Cache.getContext()).getBoolean("NOT_READ_MESSAGE_" + user.id)){
                            SpUtils.getDefault(Cache.getContext()).putBoolean("NOT_READ_MESSAGE_" + user.id, false);
                        }

                        return notReadcount;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                    }
                }));
    }

    private void loadMessageCenterInfosFromLocal(final int contentType, final long nearTime) {
        registerSubscription("loadMessageCenterInfosFromLocal" + contentType, Observable.just(mView.getApp().getUser_2())
                .map(new Func1<User, List<MessageCenterInfo>>() {
                    @Override
                    public List<MessageCenterInfo> call(User user) {
                        if(nearTime == -1){
                            return new MessageCenterInfoModule().queryListByTime(user.id, contentType);
                        }else {
                            return new MessageCenterInfoModule().queryListNearly(user.id, contentType, nearTime);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MessageCenterInfo>>() {
                    @Override
                    public void onNext(List<MessageCenterInfo> infos) {
                        LogUtils.log("infos.size=" + infos.size());
                        // The list is cleared here, after the query returns, so the old rows stay
                        // visible until the new page is ready.
                        if (nearTime == -1) {
                            mView.getDatas().clear();
                        }
                        if (infos.size() > 0) {
                            mView.getDatas().addAll(infos);
                            // Example: if the page's last item has createtime 1,000,000 ms, the
                            // next onLoadMore calls queryListNearly with nearTime 1000000. An
                            // empty page leaves the cursor unchanged, so a further load-more
                            // repeats the same query.
                            mNearTime = infos.get(infos.size() - 1).createtime.getTime();
                        }
                        mView.refreshLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view is refreshed on failure as well, so both outcomes end with the
                        // same view step.
                        mView.refreshLayout();
                    }
                }));
    }

    @Override
    public void onLoadMore() {
        loadMessageCenterInfosFromLocal(mView.getType(), mNearTime);
    }

    @Override
    public void onRefresh() {
        // Resetting to -1 before loading makes the result replace the list instead of being
        // appended to it.
        mNearTime = -1;
        loadMessageCenterInfosFromLocal(mView.getType(), mNearTime);
    }
}
