/*
 * Drives an account and device list screen with swipe-to-delete rows. Both loaders fill one shared
 * list, and each then calls refreshLayout. loadUserDeviceInfo reads the locally stored records,
 * while findUserDeviceInfo fetches from the server, compares the result with the stored records,
 * asks for image downloads over the RxBus and rewrites the store. A bus subscription listens for
 * the download response and reloads from the database, so downloaded files appear without a new
 * server call. Deleting first asks for confirmation, then changes the device status on the server,
 * and only on success removes the row.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.module.UserDeviceInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.Callback;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.AccountManagerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserDeviceInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.slidedelete.ItemTouchHelperEx;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewAccountMangerAction extends BaseAction<ICommonRefreshView> {
    /**
     * Final and never reassigned: both loaders clear and refill it in place, and the same
     * reference is handed to the adapter at construction, so callers must mutate it rather than
     * replace it.
     */
    private final List<UserDeviceInfo> infos = new ArrayList<>();
    private AccountManagerAdapter mAdapter;

    public NewAccountMangerAction(ICommonRefreshView view) {
        super(view);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Only events whose code is CODE_DOWNLOAD_HEADIMG_RESPONSE get through, the replies to the
        // CODE_DOWNLOAD_HEADIMG events posted by findUserDeviceInfo; they are observed on the main
        // thread because onNext ends up touching the list and adapter.
        registerSubscription(RxBus.getInstance().toObserverable(UserDeviceInfoEvent.class)
                .filter(new Func1<UserDeviceInfoEvent, Boolean>() {
                    @Override
                    public Boolean call(UserDeviceInfoEvent userDeviceInfoEvent) {
                        return userDeviceInfoEvent.code == UserDeviceInfoEvent.CODE_DOWNLOAD_HEADIMG_RESPONSE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserDeviceInfoEvent>() {
                    @Override
                    public void onNext(UserDeviceInfoEvent userDeviceInfo) {
                        if (userDeviceInfo.userDeviceInfo != null) {
                            LogUtils.log("----------更新头像---------1");
                            LogUtils.log("-------" + userDeviceInfo.userDeviceInfo);
                            UserDeviceInfoModule userDeviceInfoModule = new UserDeviceInfoModule();
                            LogUtils.log("-----------------" + userDeviceInfoModule.queryByUserIdAndStatus(mView.getApp().getUser_2().id, (byte) 2));
                            LogUtils.log("-----------------" + userDeviceInfoModule.queryByUserIdAndStatus(mView.getApp().getUser_2().id, (byte) 2));
                            LogUtils.log("----------更新头像---------2");
                        }
                        // The reload runs even when the event carries no record, so any download
                        // reply brings the screen back in line with the database.
                        loadUserDeviceInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log("----------更新头像错误---------" + e);
                    }
                }));


        // The delete listener receives the adapter position at tap time; that same index is later
        // used to read and then remove the entry from infos, so the list must not be reordered
        // while the dialog is open.
        mAdapter = new AccountManagerAdapter(mView.getContext(), infos, new OnItemDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                new AlertDialog(mView.getContext()).builder()
                        .setMsg(R.string.account_unbind_account_device)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The removal callback only runs once the server reports
                                // STATUS_SUCCESS; on failure the row stays and a message is shown
                                // instead.
                                deleteAccount(infos.get(position), new Callback() {
                                    @Override
                                    public void call() {
                                        infos.remove(position);
                                        refreshLayout();
                                    }
                                });
                            }
                        })
                        .setSingleLine(false).show();

            }
        });

        mView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        mView.getRecyclerView().setAdapter(mAdapter);
        // Load-more is turned off, so pull-to-refresh is the only gesture, and it always goes to
        // the server rather than the database.
        mView.getRefreshLayout().setLoadMoreEnabled(false);
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                findUserDeviceInfo();
            }
        });

        ItemTouchHelperEx.Callback callBack = getCallBack();
        ItemTouchHelperEx itemTouchHelper = new ItemTouchHelperEx(callBack);
        itemTouchHelper.attachToRecyclerView(mView.getRecyclerView());

        // The cached rows are requested first so the screen is filled from the database, then the
        // server fetch replaces them; the database query is scheduled on the main thread and the
        // server chain on the io scheduler.
        loadUserDeviceInfo();
        findUserDeviceInfo();

    }

    /**
     * Loads the current user's stored records with status 2 into infos; a null result leaves the
     * list empty, and refreshLayout then shows the no-data view.
     */
    private void loadUserDeviceInfo() {
        LogUtils.log("数据库查询设备");
        registerSubscription("loadUserDeviceInfo", Observable.just(mView.getApp().getUser_2())
                .map(new Func1<User, List<UserDeviceInfo>>() {
                    @Override
                    public List<UserDeviceInfo> call(User user) {
                        LogUtils.log("id=" + user.id);
                        return new UserDeviceInfoModule().queryByUserIdAndStatus(user.id, (byte) 2);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                    @Override
                    public void onNext(List<UserDeviceInfo> userDeviceInfos) {
                        super.onNext(userDeviceInfos);
                        infos.clear();
                        if (userDeviceInfos != null) {
                            LogUtils.log("数据库查询设备数：" + userDeviceInfos.size());
                            infos.addAll(userDeviceInfos);
                        }
                        refreshLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    /**
     * Fetches the user's records from the server on the io scheduler, keeps those with status 2,
     * reconciles them with the stored copies, rewrites the store and finally replaces infos on the
     * main thread.
     */
    private void findUserDeviceInfo() {
        registerSubscription("findUserDeviceInfo", Observable.just(mView.getApp().getUser_2())
                .flatMap(new Func1<User, Observable<FindUserDeviceInfoResponse>>() {
                    @Override
                    public Observable<FindUserDeviceInfoResponse> call(User user) {
                        LogUtils.log("findUserDeviceInfoflatmap");
                        return SecuritySDK.new_findUserDeviceInfo(user.id, user.loginname, (byte) 1);
                    }
                })
                .map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
                    @Override
                    public List<UserDeviceInfo> call(FindUserDeviceInfoResponse findUserDeviceInfoRespons) {
                        LogUtils.log("findUserDeviceInfomap1");
                        // The size of data is only used as a capacity hint; when the status is not
                        // STATUS_SUCCESS an empty list is returned, which empties the screen.
                        List<UserDeviceInfo> tmp = new ArrayList<>(findUserDeviceInfoRespons.data != null ? findUserDeviceInfoRespons.data.size() : 1);
                        if (findUserDeviceInfoRespons.status == ResponseConfig.STATUS_SUCCESS) {
                            for (UserDeviceInfo userDeviceInfo : findUserDeviceInfoRespons.data) {
                                // Each kept record is stamped with the logged-in user's id as
                                // currentUserId, the same id that clearByCurrentUserId and the
                                // later queries use to find these rows.
                                if (userDeviceInfo.status == 2) {
                                    userDeviceInfo.currentUserId = mView.getApp().getUser_2().id;
                                    tmp.add(userDeviceInfo);
                                }
                            }
                            return tmp;
                        } else {
                            return new ArrayList<UserDeviceInfo>(1);
                        }
                    }
                }).map(new Func1<List<UserDeviceInfo>, List<UserDeviceInfo>>() {
                    @Override
                    public List<UserDeviceInfo> call(List<UserDeviceInfo> userDeviceInfos) {
                        LogUtils.log("findUserDeviceInfomap2");
                        UserDeviceInfoModule userDeviceInfoModule = new UserDeviceInfoModule();
                        // The old snapshot must be read before the clear on the next lines,
                        // because it holds the local paths and upload times the loop compares
                        // against.
                        List<UserDeviceInfo> userDeviceInfosOld = userDeviceInfoModule.queryByUserIdAndStatus(mView.getApp().getUser_2().id, (byte) 2);
                        LogUtils.log("-----" + userDeviceInfosOld);
                        userDeviceInfoModule.clearByCurrentUserId(mView.getApp().getUser_2().id);
                        // An old record matches a server record only when both user_id and did are
                        // equal, and the inner loop stops at the first match.
                        for (UserDeviceInfo userDeviceInfo : userDeviceInfos) {
                            boolean locked = false;
                            for (UserDeviceInfo userDeviceInfo1 : userDeviceInfosOld) {
                                if (userDeviceInfo.user_id == userDeviceInfo1.user_id && userDeviceInfo.did.equals(userDeviceInfo1.did)) {
                                    LogUtils.log("-----" + userDeviceInfo1);
                                    // locked is set only when the old upload_time is present and
                                    // equals the new one, and the new record is not in the state
                                    // of having a path with an empty local; the stored local path
                                    // is carried over whenever the times match. For example, with
                                    // the same time and old local "/a", the row is locked and no
                                    // download is asked for; with a different time, or with local
                                    // empty while path is set, it is not locked.
                                    if (userDeviceInfo1.upload_time != null) {
                                        if (userDeviceInfo1.upload_time.equals(userDeviceInfo.upload_time)) {
                                            userDeviceInfo.local = userDeviceInfo1.local;
                                            if (!TextUtils.isEmpty(userDeviceInfo.path) && TextUtils.isEmpty(userDeviceInfo.local)) {
                                                locked = false;
                                            } else {
                                                locked = true;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            // A download request is posted for every unlocked record that has both
                            // an upload_time and a path; a record with no old match is never
                            // locked, so it is requested whenever those two fields are present.
                            if (!locked && !TextUtils.isEmpty(userDeviceInfo.upload_time) && !TextUtils.isEmpty(userDeviceInfo.path)) {
                                LogUtils.log("----------当前头像需要更新--------");
                                UserDeviceInfoEvent userDeviceInfoEvent = new UserDeviceInfoEvent();
                                userDeviceInfoEvent.device = mView.getApp().getCurrentDevice();
                                userDeviceInfoEvent.userDeviceInfo = userDeviceInfo;
                                userDeviceInfoEvent.code = UserDeviceInfoEvent.CODE_DOWNLOAD_HEADIMG;
                                RxBus.getInstance().post(userDeviceInfoEvent);
                            }
                            // Every filtered server record is written back, whether or not a
                            // download was requested; the list returned is the server one, not a
                            // fresh database read.
                            userDeviceInfoModule.insertOrUpdate(userDeviceInfo);
                        }
                        return userDeviceInfos;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                    @Override
                    public void onNext(List<UserDeviceInfo> userDeviceInfos) {
                        super.onNext(userDeviceInfos);
                        infos.clear();
                        if (userDeviceInfos != null) {
                            infos.addAll(userDeviceInfos);
                        }
                        refreshLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current list is kept, but the spinner is still stopped
                        // and the empty view is updated.
                        super.onError(e);
                        refreshLayout();
                    }
                }));

    }

    /**
     * Stops the refresh spinner, redraws the adapter, and shows the no-data view exactly when the
     * adapter reports zero items; every load and delete path ends here.
     */
    private void refreshLayout() {
        if (mView.getRefreshLayout().isRefreshing()) {
            mView.getRefreshLayout().setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();

        int itemCount = mAdapter.getItemCount();
        if (itemCount <= 0) {
            mView.setNoDataShow(true);
        } else {
            mView.setNoDataShow(false);
        }
    }

    /**
     * Swipes are handled by scrolling the item view by hand so that a trailing area
     * getOtherWidth() wide is revealed; mLast holds the dX of the previous frame, and -1 marks
     * that no gesture has started yet.
     */
    private ItemTouchHelperEx.Callback getCallBack() {
        // swipe directions: left | right
        return new ItemTouchHelperEx.SimpleCallback(0, 12) {
            private int mLast = -1;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //不需要
                return true;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                return super.getSwipeDirs(recyclerView, holder);
            }

            @Override
            public void setDefaultSwipeDirs(int defaultSwipeDirs) {
                super.setDefaultSwipeDirs(defaultSwipeDirs);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Resets the baseline so the next gesture starts fresh.
                mLast = -1;
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The first frame of a gesture only registers the holder with the adapter and
                // records dX as the baseline, without scrolling.
                if (mLast == -1) {
                    mAdapter.setCurrentRecyclerViewHolder((AccountManagerAdapter.AccountManagerHolder) holder);
                    mLast = (int) dX;
                } else {
                    /*****界面回弹***/
                    if (mLast - dX > 0 && ((AccountManagerAdapter.AccountManagerHolder) holder).ll
                            .getOtherWidth() > Math.abs(holder.itemView.getScrollX())) {
                        int supposedScroll = (int) (mLast - dX);
                        int leftBoundary = Math.abs(Math.abs(holder.itemView.getScrollX()) - ((AccountManagerAdapter.AccountManagerHolder) holder).ll
                                .getOtherWidth());
                        int rightBoundary = -leftBoundary;

                        int realScroll = Math.min(supposedScroll, leftBoundary);
                        realScroll = Math.max(realScroll, rightBoundary);
                        holder.itemView.scrollBy(realScroll, 0);
                    } else if ((mLast - dX < 0) && (holder.itemView.getScrollX() > 0)) {
                        int supposedScroll = (int) (mLast - dX);
                        if (holder.itemView.getScrollX() - (((AccountManagerAdapter.AccountManagerHolder) holder).ll
                                .getOtherWidth()) != 0) {
                            int realScroll = Math.min(supposedScroll, Math.abs(Math.abs(holder.itemView.getScrollX())));
                            realScroll = Math.max(realScroll, -Math.abs(Math.abs(holder.itemView.getScrollX())));
                            holder.itemView.scrollBy(realScroll, 0);
                        } else {
                            holder.itemView.scrollBy((int) (mLast - dX), 0);
                        }
                    }

                    // The baseline moves every frame, so each scroll is the change in dX since the
                    // previous frame and not the total.
                    mLast = (int) dX;
                }
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                /*******是否需要回弹**********/
                int scrollX = holder.itemView.getScrollX();

                // When the finger lifts, the row snaps to whichever end is nearer: with otherWidth
                // 200, scrollX 99 closes to 0 and scrollX 100 opens to 200.
                if (scrollX < ((AccountManagerAdapter.AccountManagerHolder) holder).ll.getOtherWidth() / 2) {
                    holder.itemView.scrollTo(0, 0);
                } else {
                    holder.itemView.scrollTo(((AccountManagerAdapter.AccountManagerHolder) holder).ll.getOtherWidth(), 0);
                }
                mLast = -1;
            }
        };
    }

    /**
     * Sets the device status to 4 on the server for this record's user_id and did; on
     * STATUS_SUCCESS the io thread marks the record's local file with deleteOnExit and deletes the
     * database row before the result reaches the UI.
     */
    private void deleteAccount(final UserDeviceInfo userDeviceInfo, final Callback callback) {

        registerSubscription("deleteAccount", SecuritySDK.new_upUserDeviceStatus(userDeviceInfo.user_id, userDeviceInfo.did, (byte) 4)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            if (!TextUtils.isEmpty(userDeviceInfo.local)) {
                                File file = new File(userDeviceInfo.local);
                                file.deleteOnExit();
                            }
                            UserDeviceInfoModule userDeviceInfoModule = new UserDeviceInfoModule();
                            userDeviceInfoModule.delete(userDeviceInfo);
                        }
                        return baseResponse;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The callback runs only on success status; a failure status or a thrown
                        // error both show the failed message and leave infos untouched.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortMessage(R.string.delete_ok);
                            if (callback != null) {
                                callback.call();
                            }
                        } else {
                            mView.showShortMessage(R.string.failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showShortMessage(R.string.failed);
                    }
                }));
    }


    /**
     * Callback through which the adapter reports a delete tap, giving the row's adapter position.
     */
    public interface OnItemDeleteClickListener {
        void onDeleteClick(int position);
    }

}
