/*
 * Shows the friend list of the current device and lets the user delete entries. findFriends
 * fetches friends through SecuritySDK and refills mFriendList, which the RecyclerView adapter
 * reads by reference. It then switches between the list and an empty state made of a web view and
 * a layout. fillItem binds two entry types, Friend and NewFriend, and each type's delete button
 * opens a confirmation dialog. Deleting a Friend calls delFriendsInfo and then sends delete
 * commands to both devices, queuing an order when a command fails. Deleting a NewFriend calls
 * delFriendsInfo2 and only updates the list.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindFriendsResponse;
import com.lanlerio.securitysdk.response.FindNewFriendsResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IFriendsView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *好友列表
 */
public class FriendsAction extends BaseAction<IFriendsView> implements ItemButtonAdapter.OnItemFillListener {
    /**
     * Handed to the adapter once, then cleared and refilled in place, so the adapter sees changes
     * after notifyDataSetChanged. It is typed Object because rows may be either a Friend or a
     * NewFriend.
     */
    private final List<Object> mFriendList = new ArrayList<>();
    /**
     * Set only on a successful response with non-null data: true when that response's newpp is
     * empty. It decides whether Friend rows get a delete button, and a failed fetch keeps the
     * previous value.
     */
    private boolean mDeletable;
    private ItemButtonAdapter<Object> mAdapter;


    public FriendsAction(IFriendsView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The adapter must exist before findFriends runs, because the response and delete handlers
        // call notifyDataSetChanged on it.
        mAdapter = new ItemButtonAdapter<>(mView.getContext(), mFriendList, this);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reruns the same fetch, and its indicator is stopped in that fetch's
        // onError or onCompleted.
        mView.getRefreshLayout().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                findFriends();
            }
        });

        findFriends();
    }


    /**
     * 查询好友列表
     */
    private void findFriends() {
        mView.showLoadingMsg(R.string.loading);
        mView.getTip().setVisibility(View.VISIBLE);
        mView.getLayout().setVisibility(View.VISIBLE);
        registerSubscription("findFriends", SecuritySDK.findFriendsInfo(mView.getApp().getCurrentDevice().getDid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindFriendsResponse>() {
                    @Override
                    public void onNext(FindFriendsResponse findFriendsResponse) {
                        super.onNext(findFriendsResponse);
                        mView.closeLoadingMsg();

                        // The list is cleared even when the status is not success or data is null,
                        // so those cases fall into the empty-state branch below.
                        mFriendList.clear();

                        if (findFriendsResponse.status == ResponseConfig.STATUS_SUCCESS && findFriendsResponse.data != null) {
                            mFriendList.addAll(findFriendsResponse.data);
                            mDeletable = TextUtils.isEmpty(findFriendsResponse.newpp);
                        }

                        if (mFriendList.isEmpty()) {
                            mView.getWebView().setVisibility(View.VISIBLE);
                            mView.getLayout().setVisibility(View.VISIBLE);
                            mView.getRecyclerView().setVisibility(View.GONE);
                        } else {
                            mView.getWebView().setVisibility(View.GONE);
                            mView.getLayout().setVisibility(View.GONE);
                            mView.getRecyclerView().setVisibility(View.VISIBLE);

                            // The adapter is only notified in this branch; when the list ends up
                            // empty, the RecyclerView is hidden instead.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeLoadingMsg();
                        // finishRefresh is called on both terminal events, so the pull indicator
                        // stops whether the request succeeds or fails.
                        mView.getRefreshLayout().finishRefresh();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.closeLoadingMsg();
                        mView.getRefreshLayout().finishRefresh();
                    }
                }));
    }


    @Override
    public void fillItem(final ItemButtonHolder holder, final int position) {
        // position indexes mFriendList directly; an entry of any other type leaves the holder
        // untouched.
        final Object object = mFriendList.get(position);
        if (object instanceof FindFriendsResponse.Friend) {
            final FindFriendsResponse.Friend friend = (FindFriendsResponse.Friend) object;
            holder.label.setText(friend.did);
            // A Friend row gets a delete button only when mDeletable is true, while a NewFriend
            // row below always gets one.
            if (mDeletable) {
                holder.btn.setVisibility(View.VISIBLE);
                holder.btn.setText(R.string.delete);
                RxViewUtils.registerOnClickListener(holder.btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(null, friend, false);
                    }
                });
            } else {
                holder.btn.setVisibility(View.GONE);
            }
        } else if (object instanceof FindNewFriendsResponse.NewFriend) {
            final FindNewFriendsResponse.NewFriend friend = (FindNewFriendsResponse.NewFriend) object;
            holder.label.setText(mView.getContext().getString(R.string.add_friends, friend.rname, friend.rdid));
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setText(R.string.delete);
            RxViewUtils.registerOnClickListener(holder.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(friend, null, true);
                }
            });
        }
    }

    /**
     * Exactly one of newFriend and oldFriend is non-null, chosen by isNewFriends. The prompt names
     * the NewFriend by rname or the Friend by did, and confirming calls the matching delete
     * method.
     */
    private void showDeleteDialog(final FindNewFriendsResponse.NewFriend newFriend, final FindFriendsResponse.Friend oldFriend, final boolean isNewFriends) {
        SgDialog dialog = SgAlertDialog.newInstance(isNewFriends ?
                        mView.getContext().getString(R.string.sure_delete_friends, newFriend.rname)
                        : mView.getContext().getString(R.string.sure_delete_friends, oldFriend.did)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNewFriends) {
                            deleteFriendAction2(newFriend);
                        } else {
                            deleteFriendAction(oldFriend);
                        }
                    }
                });
        dialog.setCancelVisible(true);
        dialog.setCancelText(R.string.cancel);
        dialog.setEnsureText(R.string.ok);
        dialog.show(mView.getSupportFragmentManager(), "");
    }

    /**
     * 删除好友操作
     */
    private void deleteFriendAction(final FindFriendsResponse.Friend friend) {
        LogUtils.log("----------delete friend action----------");

        mView.showLoadingMsg();

        registerSubscription("onDeleteClicked", SecuritySDK.delFriendsInfo(friend.relationid, mView.getApp().getCurrentDevice().getDid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.closeLoadingMsg();
                        // The server message is shown whatever the status is, before the success
                        // check.
                        mView.showShortMessage(baseResponse.message);

                        // List.remove(Object) matches by equals, and the contains check skips the
                        // update when the entry is already gone.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS
                                && mFriendList.contains(friend)) {
                            mFriendList.remove(friend);
                            mAdapter.notifyDataSetChanged();

                            // Unlike deleteFriendAction2, only the web view and the RecyclerView
                            // are switched here, and the layout's visibility is left as it was.
                            if (mFriendList.isEmpty()) {
                                mView.getWebView().setVisibility(View.VISIBLE);
                                mView.getRecyclerView().setVisibility(View.GONE);
                            }

                            // One delete command is sent for the current device and one for the
                            // removed friend's did, both with a null del_did, so a failure in
                            // either queues order D67.
                            postDelete(mView.getApp().getCurrentDevice().getDid(), null);
                            postDelete(friend.did, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeLoadingMsg();
                    }
                }));
    }

    private void deleteFriendAction2(final FindNewFriendsResponse.NewFriend friend) {
        LogUtils.log("----------delete friend action----------");

        mView.showLoadingMsg(R.string.education_deleteing);

        // The NewFriend is identified by rdid, and the device id is read from the did field rather
        // than getDid().
        registerSubscription("deleteFriendAction2", SecuritySDK.delFriendsInfo2(friend.rdid, mView.getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.closeLoadingMsg();
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortMessage(mView.getContext().getString(R.string.education_delete_success));

                            if (mFriendList.contains(friend)) {
                                mFriendList.remove(friend);
                                mAdapter.notifyDataSetChanged();

                                if (mFriendList.isEmpty()) {
                                    mView.getWebView().setVisibility(View.VISIBLE);
                                    mView.getLayout().setVisibility(View.VISIBLE);
                                    mView.getRecyclerView().setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A non-success status shows a generic failure string instead of the
                            // server message.
                            mView.showShortMessage(mView.getContext().getString(R.string.delete_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeLoadingMsg();
                        // Every error on this request is reported as no network connection.
                        mView.showShortMessage(mView.getContext().getString(R.string.no_net_connected));
                    }
                }));
    }

    private void postDelete(final String did, final String del_did) {
        // Unkeyed and without observeOn, so both the command and its handlers run on an io thread
        // and never touch the view.
        registerSubscription(SecuritySDK.sendCommand(CMDUtils.getDeleteFriendCmd(did, del_did))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseCmdResponse>() {

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        if (baseCmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                            // Under RxJava's safe subscription, an exception thrown from onNext is
                            // passed to onError, so a non-success code takes the same queuing path
                            // as a transport failure.
                            throw new RuntimeException();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // command failed: queue it as an order for later delivery
                        addOrderInfo(did, del_did);
                    }
                }));
    }

    /**
     * A non-empty delDid selects D76 with a "param1=" parameter, for example delDid "abc" gives
     * "param1=abc"; otherwise D67 is used with no parameter. The raw Observable is subscribed
     * without registerSubscription, and its result goes only to a plain BaseSubscriber.
     */
    private void addOrderInfo(String did, String delDid) {
        Observable observable;

        if (!TextUtils.isEmpty(delDid)) {
            observable = SecuritySDK.addOrderInfo(did, "D76", "param1=" + delDid);
        } else {
            observable = SecuritySDK.addOrderInfo(did, "D67", null);
        }
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber());
    }
}
