/*
 * Drives a list screen of numbered phone-book entries for the app's current device. Entries live
 * in mTelBooks, are shown by a TelBookXAdapter in a swipe list, and each row has a swipe delete
 * button. On create, the local database copy is loaded first and, 100 ms later, the server copy is
 * fetched. The server result is merged against whatever mTelBooks already holds, written back to
 * the database, and replaces the list. Add and edit go through EditFamilyNumOldActivity for a
 * result, and onActivityResult folds the returned entry into mTelBooks; changes to mTelBooks
 * itself are made on the main thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.TelBookX;
import com.lanlerio.model.module.TelBookXModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindTelbookXInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.EditFamilyNumOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.TelBookXAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.TelBookXEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.SpaceItemDecoration;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IFamilyNumOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FamilyNumOldAction extends BaseAction<IFamilyNumOldView> implements TelBookXAdapter.TelBookXListener {

    /**
     * Request code for the add screen, and also the only event code this class's own bus
     * subscription reacts to.
     */
    public  static final int REQUESTCODE_ADD  = 102;
    /**
     * Request code for the edit screen; it is also stamped on the TelBookXEvent posts made while
     * merging server data.
     */
    private static final int REQUESTCODE_EDIT = 101;
    /**
     * Upper limit on entries, checked by the add button. It starts at 30 and is replaced by the
     * server's max_count after each successful fetch; the 30 also sizes the list's initial
     * capacity once, at construction.
     */
    private               int MAX_COUNT       = 30;

    private TelBookXAdapter mAdapter;

    /**
     * Filled, cleared and trimmed in place rather than reassigned. It is the list handed to the
     * adapter and also the cache that server data is compared against.
     */
    private final List<TelBookX> mTelBooks = new ArrayList<>(MAX_COUNT);

    public FamilyNumOldAction(IFamilyNumOldView view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mView.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the add screen once the list holds MAX_COUNT entries; with the default
                // limit, 30 entries shows the overflow message instead.
                if(mTelBooks.size()>=MAX_COUNT){
                    mView.showShortMessage(R.string.count_overflow_1);
                }else {
                    mView.getRxActivity().startActivityForResult(new Intent(mView.getContext(), EditFamilyNumOldActivity.class), REQUESTCODE_ADD);
                }
            }
        });


        //RecycleView相关设置
        final SwipeRecyclerView swipeRecycleView = mView.getSwipeRecycleView();
        swipeRecycleView.setVisibility(View.VISIBLE);
        swipeRecycleView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter gets this action as its TelBookXListener, whose callbacks are onItemClicked
        // and onItemDeleteClicked below.
        mAdapter = new TelBookXAdapter(mView.getContext(), mTelBooks, this);
        swipeRecycleView.addItemDecoration(new SpaceItemDecoration(0, 0, ScreenUtils.dip2px(mView.getContext(), 10), 0, mTelBooks.size() - 1));
        // Every row gets one right-side menu item: a delete button as tall as the row and size_80
        // wide.
        swipeRecycleView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = mView.getContext().getResources().getDimensionPixelSize(R.dimen.size_80);


                SwipeMenuItem deleteItem = new SwipeMenuItem(mView.getContext());
                deleteItem.setBackgroundColor(mView.getContext().getResources().getColor(R.color.color_31));
                deleteItem.setText(mView.getContext().getResources().getString(R.string.delete));
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(width);

                rightMenu.addMenuItem(deleteItem);
            }
        });
        swipeRecycleView.setOnItemMenuClickListener(new OnItemMenuClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed first, then the swiped row's position goes down the same
                // delete path the listener callback uses.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();

                onItemDeleteClicked(position);
            }
        });
        swipeRecycleView.setAdapter(mAdapter);

        // Pull-to-refresh waits one second on the list view before asking the server again; the
        // fetch's handlers turn the spinner off.
        mView.getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRecycleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findTelbookXInfo();
                    }
                },1000);
            }
        });

        // Runs before the server fetch is scheduled. Whatever it has put in mTelBooks by the time
        // the server reply is mapped becomes the cache that compareCacheDataWithServerData
        // compares against.
        loadTelbookXInfo();

        // After 100 ms the spinner is shown by hand and the fetch is started directly, since
        // setRefreshing(true) does not invoke the refresh listener.
        mView.getRefreshLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshLayout().setRefreshing(true);
                findTelbookXInfo();
            }
        },100);

        // Events coded REQUESTCODE_ADD only trigger a redraw; mTelBooks itself is not changed
        // here.
        registerSubscription(
                RxBus.getInstance().toObserverable(TelBookXEvent.class)
                        .filter(new Func1<TelBookXEvent, Boolean>() {
                            @Override
                            public Boolean call(TelBookXEvent event) {
                                return event.code==REQUESTCODE_ADD;
                            }
                        })
                        .subscribe(new BaseSubscriber<TelBookXEvent>() {
                            @Override
                            public void onNext(TelBookXEvent event) {
                                super.onNext(event);
                                mAdapter.notifyDataSetChanged();
                            }
                        })
        );

    }


    /**
     * 本地读取家庭号码
     */
    private void loadTelbookXInfo() {
        // Reads the current device's entries from the database on the io thread, sorts them by
        // snum, and delivers them on the main thread.
        registerSubscription(
                "loadTelbookXInfo",
                Observable
                        .just(mView.getApp().getCurrentDevice())
                        .map(new Func1<Device, List<TelBookX>>() {
                            @Override
                            public List<TelBookX> call(Device device) {
                                return new TelBookXModule().queryAllByDid(device.did);
                            }
                        })
                        //排序
                        .map(new Func1<List<TelBookX>, List<TelBookX>>() {
                            @Override
                            public List<TelBookX> call(List<TelBookX> telBookXes) {
                                if (telBookXes!=null){
                                    Collections.sort(telBookXes,new Comparator<TelBookX>() {
                                        @Override
                                        public int compare(TelBookX o1, TelBookX o2) {
                                            // Ascending by snum: entries numbered 3, 1, 2 come out
                                            // as 1, 2, 3.
                                            return o1.snum-o2.snum;
                                        }
                                    });
                                }
                                return telBookXes;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<TelBookX>>() {
                            @Override
                            public void onNext(List<TelBookX> telBookXes) {
                                super.onNext(telBookXes);
                                // The local result is used only while mTelBooks is still empty, so
                                // a server reply that has already filled the list is not
                                // overwritten by cached rows. A null result from the database is
                                // ignored.
                                if (telBookXes != null && mTelBooks.isEmpty()) {
                                    mTelBooks.addAll(telBookXes);
                                    mAdapter.notifyDataSetChanged();
                                    mView.getRefreshLayout().setRefreshing(false);
                                    if (telBookXes.size() == 0) {
                                        mView.setNoDataShow(true);
                                    } else {
                                        mView.setNoDataShow(false);
                                    }
                                }
                            }
                        })
        );
    }


    /**
     * 从服务器重新获取数据
     */
    private void findTelbookXInfo() {
        // Fetches the device's entries from the server, then merges and stores them on the io
        // thread. It then replaces mTelBooks on the main thread.
        registerSubscription("findTelbookXInfo",
                SecuritySDK.findTelbookXInfo(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did)
                        .map(new Func1<FindTelbookXInfoResponse, List<TelBookX>>() {
                            @Override
                            public List<TelBookX> call(FindTelbookXInfoResponse response) {
                                TelBookXModule module = new TelBookXModule();
                                // On success, the device's database rows are cleared before the
                                // merged list is inserted, so rows the server no longer returns
                                // drop out of the cache.
                                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                    List<TelBookX> telBookXes = response.data;
                                    if (telBookXes != null && !telBookXes.isEmpty()) {
                                        Log.e("FamilyNumOld", "data:" + telBookXes.get(0).toString());
                                    }

                                    List<TelBookX> data = compareCacheDataWithServerData(telBookXes);

                                    module.clearDataByDid(mView.getApp().getCurrentDevice().did);
                                    module.insertOrUpdate(data);
                                    //更新可以设置的最大的联系人数目
                                    MAX_COUNT=response.max_count;

                                    return data;
                                } else {
                                    // Any non-success status deletes this device's cached rows and
                                    // yields null, which leaves the list empty below.
                                    module.deleteByDid(mView.getApp().getCurrentDevice().did);
                                    return null;
                                }
                            }
                        })
                        //排序
                        .map(new Func1<List<TelBookX>, List<TelBookX>>() {
                            @Override
                            public List<TelBookX> call(List<TelBookX> telBookXes) {
                                if (telBookXes!=null){
                                    Collections.sort(telBookXes,new Comparator<TelBookX>() {
                                        @Override
                                        public int compare(TelBookX o1, TelBookX o2) {
                                            return o1.snum-o2.snum;
                                        }
                                    });
                                }
                                return telBookXes;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<TelBookX>>() {
                            @Override
                            public void onNext(List<TelBookX> telBookXes) {
                                super.onNext(telBookXes);
                                LogUtils.log("--------------------"+telBookXes);
                                // The list is cleared on every reply. With a null result it stays
                                // empty, and the no-data flag keeps its previous state.
                                mTelBooks.clear();
                                if (telBookXes != null) {
                                    mTelBooks.addAll(telBookXes);
                                    if (telBookXes.size() == 0) {
                                        mView.setNoDataShow(true);
                                    } else {
                                        mView.setNoDataShow(false);
                                    }
                                }

                                mView.getRefreshLayout().setRefreshing(false);
                                mAdapter.notifyDataSetChanged();

                            }

                            // The spinner is stopped on error as well as on completion, so a
                            // failed fetch does not leave it spinning.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.getRefreshLayout().setRefreshing(false);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                mView.getRefreshLayout().setRefreshing(false);
                            }
                        })
        );
    }

    /**
     * Stamps each server entry with the current device's did. By matching did and snum against
     * mTelBooks, it decides per entry whether to post a TelBookXEvent coded REQUESTCODE_EDIT or to
     * carry over the cached local path. It returns the same list it was given, null included.
     */
    private List<TelBookX> compareCacheDataWithServerData(List<TelBookX> datas) {
        if (datas != null) {
            Device device = mView.getApp().getCurrentDevice();
            int cacheCount = mTelBooks.size();
            for (int i = 0, size = datas.size(); i < size; i++) {
                TelBookX bookX = datas.get(i);
                bookX.did = device.did;
                // With an empty cache, every server entry posts an event; for example, three
                // entries post three events.
                if (cacheCount > 0) {
                    for (int j = 0; j < cacheCount; j++) {
                        TelBookX telBookX = mTelBooks.get(j);
                        // Only the first cached entry with the same did and snum is used. A server
                        // entry with no match keeps the local value it arrived with and posts
                        // nothing.
                        if (bookX.did.equals(telBookX.did) && bookX.snum == telBookX.snum) {
                            //如果本次返回的upload_time不为空,且与缓存中的upload_time不相同,或缓存中local为空而本次返回了path
                            if (!TextUtils.isEmpty(bookX.upload_time)
                                    && (!bookX.upload_time.equals(telBookX.upload_time)
                                    || (TextUtils.isEmpty(telBookX.local) && !TextUtils.isEmpty(bookX.path)))) {
                                // Reached when cached upload_time "a" meets server "b". It is also
                                // reached with the same "a" when the cached entry has no local
                                // path but the server sends one. Any cached local file is handed
                                // to File.deleteOnExit, and the event carries the device and the
                                // server entry.
                                LogUtils.log("----------------下载图片------------------");
                                LogUtils.log("-----------------------" + bookX.path);
                                if(!TextUtils.isEmpty(telBookX.local)){
                                    File file = new File(telBookX.local);
                                    file.deleteOnExit();
                                }
                                TelBookXEvent TelBookXEvent = new TelBookXEvent();
                                TelBookXEvent.code = REQUESTCODE_EDIT;
                                TelBookXEvent.device = device;
                                TelBookXEvent.obj = bookX;
                                RxBus.getInstance().post(TelBookXEvent);
                            }else if(!TextUtils.isEmpty(bookX.path)){
                                LogUtils.log("------------图片未更新----------");
                                bookX.local=telBookX.local;
                            }else{
                                LogUtils.log("-----------图片不存在,删除语音--------------");
                                bookX.local=null;
                                if(telBookX.local!=null){
                                    File file = new File(telBookX.local);
                                    file.deleteOnExit();
                                }
                            }
                            // Stops at the first match, so each server entry is handled once.
                            break;
                        }
                    }
                } else {
                    LogUtils.log("----------------下载图片------------------");
                    LogUtils.log("-----------------------" + bookX.path);
                    TelBookXEvent TelBookXEvent = new TelBookXEvent();
                    TelBookXEvent.code = REQUESTCODE_EDIT;
                    TelBookXEvent.device = device;
                    TelBookXEvent.obj = bookX;
                    RxBus.getInstance().post(TelBookXEvent);
                }
            }
        }

        return datas;
    }


    /**
     * Opens the edit screen with the tapped entry as the KEY_FAMILY_NUM extra; positions outside
     * the list are ignored.
     */
    @Override
    public void onItemClicked(int position) {
        if (position >= 0 && position < mTelBooks.size()) {
            Intent intent = new Intent(mView.getContext(), EditFamilyNumOldActivity.class);
            TelBookX telBookX = mTelBooks.get(position);
            intent.putExtra("KEY_FAMILY_NUM", telBookX);
            mView.getRxActivity().startActivityForResult(intent,REQUESTCODE_EDIT);
        }
    }

    /**
     * Asks the server to delete the entry by snum. On success, the database row is removed on the
     * io thread, and on the main thread the row at the captured position is dropped from
     * mTelBooks. The server's message is shown whatever the status.
     */
    @Override
    public void onItemDeleteClicked(final int position) {
        if (position >= 0 && position < mTelBooks.size()) {
            final TelBookX telBookX = mTelBooks.get(position);
            Device device = mView.getApp().getCurrentDevice();

            mView.showLoadingMsg();

            registerSubscription("deleteAction",
                    SecuritySDK.delTelbookXInfo(device.did, device.didId, telBookX.snum)
                            .map(new Func1<BaseResponse, BaseResponse>() {
                                @Override
                                public BaseResponse call(BaseResponse response) {
                                    if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                        TelBookXModule module = new TelBookXModule();
                                        module.deleteByDidAndSnum(telBookX.did, telBookX.snum);
                                        if(telBookX.local!=null){
                                            LogUtils.log("---------清除电话头像---------");
                                            File file = new File(telBookX.local);
                                            file.deleteOnExit();
                                        }
                                    }
                                    return response;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse response) {
                                    super.onNext(response);
                                    if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                        mTelBooks.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mView.showShortMessage(response.message);
                                }
                            })
            );
        }

    }


    /**
     * Only RESULT_OK results change the list; other results are left alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK){
            // A new entry is appended at the end without re-sorting, so it stays last until the
            // next server fetch.
            if (requestCode==REQUESTCODE_ADD){//添加新的号码
                TelBookX telBookX = data.getParcelableExtra("KEY_FAMILY_NUM");
                mTelBooks.add(telBookX);
            }else if(requestCode==REQUESTCODE_EDIT){//编辑原来的号码

                TelBookX telBookX = data.getParcelableExtra("KEY_FAMILY_NUM");
                // Edits are matched by snum. Only name, tel and local are copied onto the existing
                // object, so its position and other fields stay as they were.
                for (int i = 0, size = mTelBooks.size(); i < size; i++) {
                    TelBookX telBookX1 = mTelBooks.get(i);
                    if (telBookX1.snum==telBookX.snum){
                        telBookX1.name=telBookX.name;
                        telBookX1.tel=telBookX.tel;
                        telBookX1.local=telBookX.local;
                        break;
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

}
