/*
 * Loads the friend list of the app's current device, fills each list row with a label and a delete
 * button, and deletes entries after a confirmation dialog. mFriendList is shared with the adapter
 * built by the activity, so every change to it is followed by refreshLayout. onCreate and every
 * pull-to-refresh reload the list from the SDK. A confirmed delete calls the SDK and removes the
 * item locally on success. Deleting a Friend entry also sends a delete command for both the
 * current device and the friend's device. Requests run on an IO thread, and those that update the
 * view deliver on the main thread.
 */
package com.lanlerio.aqsh.ui.friends;

import android.text.TextUtils;
import android.view.View;

import com.mirovan.guanailiao.R;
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

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.BaseRefreshAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class FriendsAction extends BaseRefreshAction<IFriendsView> implements ItemButtonAdapter.OnItemFillListener{

    /**
     * fillItem accepts both Friend and NewFriend objects, so the list is typed Object. The list is
     * final and is handed out by getFriendList, so it must be changed in place rather than
     * replaced.
     */
    private final List<Object> mFriendList = new ArrayList<>();

    /**
     * Recomputed on each successful find: true only when newpp is null or empty. It decides
     * whether Friend rows show a delete button; NewFriend rows ignore it.
     */
    private boolean mDeletable;

    FriendsAction(IFriendsView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        findFriends();
    }

    /**
     * Returns the live list itself, which the adapter reads directly.
     */
    List<Object> getFriendList() {
        return mFriendList;
    }

    private void findFriends() {
        registerSubscription("findFriends",
                SecuritySDK.findFriendsInfo(mView.getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindFriendsResponse>() {
                    @Override
                    public void onNext(FindFriendsResponse response) {
                        super.onNext(response);
                        // The list is cleared before the status check, so a failed status shows an
                        // empty list instead of stale entries. An error, which skips this method,
                        // keeps the old entries on screen.
                        mFriendList.clear();
                        if (response.status == ResponseConfig.STATUS_SUCCESS && null != response.data) {
                            mFriendList.addAll(response.data);
                            mDeletable = TextUtils.isEmpty(response.newpp);
                        }
                        mView.refreshLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.refreshLayout();
                    }
                }));
    }

    @Override
    public void fillItem(ItemButtonHolder holder, int position) {
        // An object that is neither type leaves the holder as the adapter bound it.
        Object object = mFriendList.get(position);
        if (object instanceof FindFriendsResponse.Friend) {
            final FindFriendsResponse.Friend friend = (FindFriendsResponse.Friend) object;
            holder.label.setText(friend.did);
            if (mDeletable) {
                holder.btn.setVisibility(View.VISIBLE);
                holder.btn.setText(R.string.delete);
                registerOnClickListener(holder.btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(null, friend, false);
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
                holder.btn.setVisibility(View.GONE);
            }
        } else if (object instanceof FindNewFriendsResponse.NewFriend) {
            final FindNewFriendsResponse.NewFriend friend = (FindNewFriendsResponse.NewFriend) object;
            holder.label.setText(mView.getContext().getString(R.string.add_friends, friend.rname, friend.rdid));
            // NewFriend rows always get a delete button, whatever mDeletable holds.
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setText(R.string.delete);
            registerOnClickListener(holder.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(friend, null, true);
                }
            });
        }
    }

    /**
     * Exactly one of newFriend and oldFriend is passed, chosen by isNewFriends; the other is null
     * and is only read in the branch that needs it.
     */
    private void showDeleteDialog(final FindNewFriendsResponse.NewFriend newFriend, final FindFriendsResponse.Friend oldFriend, final boolean isNewFriends) {
        SgDialog dialog;
        if (isNewFriends) {
            dialog = SgAlertDialog.newInstance(mView.getContext().getString(R.string.sure_delete_friends, newFriend.rname),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                deleteFriendAction2(newFriend);
                        }
                    });
        } else {
            dialog = SgAlertDialog.newInstance(mView.getContext().getString(R.string.sure_delete_friends, oldFriend.did),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                deleteFriendAction(oldFriend);
                        }
                    });
        }
        dialog.setCancelVisible(true);
        dialog.setCancelText(R.string.cancel);
        dialog.setEnsureText(R.string.ok);
        // Shown with an empty tag through the base activity's support fragment manager.
        dialog.show(mView.getBaseActivity().getSupportFragmentManager(), "");
    }

    private void deleteFriendAction(final FindFriendsResponse.Friend friend) {
        LogUtils.log("----------delete friend action----------");
        mView.showLoadingMsg(R.string.command_sending);

        registerSubscription("onDeleteClicked",
                SecuritySDK.delFriendsInfo(friend.relationid, mView.getApp().getCurrentDevice().did)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The server's message is shown for every status, success or not.
                        mView.showShortMessage(baseResponse.message);
                        // The contains check means a friend already removed locally is not removed
                        // again, and the device commands below are not sent twice.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS && mFriendList.contains(friend)) {
                            mFriendList.remove(friend);
                            mView.refreshLayout();
                            // 后台命令
                            postDelete(mView.getApp().getCurrentDevice().did, null);
                            // Each side gets its own command with a null contact: first the
                            // current device, then the friend's own did.
                            postDelete(friend.did, null);
                        }
                    }
                }));
    }

    private void deleteFriendAction2(final FindNewFriendsResponse.NewFriend friend) {
        LogUtils.log("----------delete friend action----------");
        mView.showLoadingMsg(R.string.education_deleteing);

        registerSubscription("deleteFriendAction2",
                SecuritySDK.delFriendsInfo2(friend.rdid, mView.getApp().getCurrentDevice().did)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                // On success the item is removed only if still present. For
                                // example, if a refresh already dropped it, only the success
                                // message appears.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    mView.showShortMessage(mView.getContext().getString(R.string.education_delete_success));
                                    if (mFriendList.contains(friend)) {
                                        mFriendList.remove(friend);
                                        mView.refreshLayout();
                                    }
                                } else {
                                    mView.showShortMessage(mView.getContext().getString(R.string.delete_fail));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // An error shows a no-network toast and redraws, leaving the list
                                // unchanged.
                                mView.showShortToast(R.string.no_net_connected);
                                mView.refreshLayout();
                            }
                        }));
    }

    /**
     * Delivers on the IO thread, since onNext only checks the result and touches no view. Any code
     * other than CODE_SUCCESS makes onNext throw a RuntimeException.
     */
    private void postDelete(String did, final String contact) {
        registerSubscription(SecuritySDK.sendCommand(CMDUtils.getDeleteFriendCmd(did, contact))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        if (baseCmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                            throw new RuntimeException();
                        }
                    }
                }));
    }

    /**
     * A non-empty contact selects one order code and passes it as "param1=" plus the contact; a
     * null or empty contact selects the other code with no parameters.
     */
    private void addOrderInfo(String did, String contact) {
        Observable<BaseResponse> observable;
        if (!TextUtils.isEmpty(contact)) {
            observable = SecuritySDK.addOrderInfo(did, "D76", "param1=" + contact);
        } else {
            observable = SecuritySDK.addOrderInfo(did, "D67", null);
        }
        observable.subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh is a full reload; the list is rebuilt from the next response.
        findFriends();
    }
}
