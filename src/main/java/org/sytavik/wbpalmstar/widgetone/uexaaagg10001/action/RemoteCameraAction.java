/*
 * Shows a device's captured photos in a three-column grid, sends a remote-capture command, and
 * keeps the grid filled from a local database, the server and a download queue. findImages reads a
 * page from the local store or asks the server for records; server records are put in
 * mDownloadQueue, and startDownloading saves them one at a time and adds each saved photo to
 * mPhotoList. mPhotoList is the same list the adapter shows, is mutated only on the main thread
 * and is re-sorted by descending id after additions. A 30-second polling subscription repeats the
 * refresh; it starts after creation or after a successful capture command and is cancelled in
 * onStop. Tapping an item opens a reused DetailFragment, and a long tap or the popup list deletes
 * a photo.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.model.module.PhotoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.PhotoWallResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.PhotoWallAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DetailFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.PopupList;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IRemoteCameraView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemoteCameraAction extends BaseAction<IRemoteCameraView> implements PhotoWallAdapter.OnItemClickListener, DetailFragment.OnPageChangedListener {

    /**
     * Set as the RecyclerView's adapter in onCreate, so notifying it and notifying
     * getRecyclerView().getAdapter() reach the same object.
     */
    private PhotoWallAdapter mAdapter;
    /**
     * Rows per local database read, used both for the first page and for each load-more page.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG = "RemoteCameraAction";

    /**
     * Set when a download pass starts and cleared by its subscriber on completion or error, so
     * only one photo is downloaded at a time.
     */
    private boolean mIsDownloading = false;
    /**
     * Photos waiting to be saved locally; findImages fills it and each startDownloading pass polls
     * one. The contains() check before add uses Photo.equals to avoid queueing a photo twice. The
     * capacity is 255, and add on a full LinkedBlockingQueue throws IllegalStateException.
     */
    private final Queue<Photo> mDownloadQueue = new LinkedBlockingQueue<>(255);
    /**
     * True while the polling subscription is registered; startQuery checks it so repeated calls
     * don't stack timers, and onStop clears it.
     */
    private boolean mIsCycler = false;
    /**
     * Backing list handed to PhotoWallAdapter, so a change here shows in the grid after the
     * adapter is notified.
     */
    private final List<Photo> mPhotoList = new ArrayList<>(10);

    public RemoteCameraAction(IRemoteCameraView iView) {
        super(iView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRemoteCameraCmd();
            }
        });

        mAdapter = new PhotoWallAdapter(mView.getContext(), mPhotoList);
        mAdapter.setOnItemClickListener(this);

        mView.getRecyclerView().setLayoutManager(new GridLayoutManager(mView.getContext(), 3));
        mView.getRecyclerView().setAdapter(mAdapter);

        mView.getRefreshLayout().setLoadMoreEnabled(true);
        // Pull-to-refresh loads newest data (isNewMsg true); load-more (false) pages toward older
        // ids.
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                findImages(mView.getApp().getCurrentDevice(), true);
            }
        });

        mView.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                findImages(mView.getApp().getCurrentDevice(), false);
            }
        });

        // Initial load: with mPhotoList still empty, findImages reads the local database first and
        // only asks the server if that is empty.
        findImages(mView.getApp().getCurrentDevice(), true);

        PopupList popupList = new PopupList();
        ArrayList<String> popupItems = new ArrayList<>();
        popupItems.add(mView.getContext().getString(R.string.delete));
        // The popup has one entry, so contextPosition 0 is the delete action and position is the
        // grid item; the size check ignores presses on rows that no longer exist.
        popupList.init(mView.getContext(), mView.getRecyclerView(), popupItems, new PopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                if (contextPosition == 0 && position < mPhotoList.size()) {
                    onDeleteClicked(position, mPhotoList.get(position));
                }
            }
        });
        // Polling is started one second after creation; since interval's first tick comes after
        // its period, the first automatic refresh is about 31 seconds in (1 s delay plus 30 s).
        mView.getRecyclerView().postDelayed(new Runnable() {

            @Override
            public void run() {
                startQuery();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Glide's in-memory bitmap cache held for the grid thumbnails.
        Glide.get(mView.getContext()).clearMemory();
    }

    private void sendRemoteCameraCmd() {
        mView.showLoadingMsg();
        // Builds the capture command for the current device's did, sends it on an io thread, maps
        // the result through CommandNetWorkMap and handles it on the main thread.
        registerSubscription("sendCmd", SecuritySDK.sendCommand(CMDUtils.getRemoteCaptureCmd(mView.getApp().getCurrentDevice().did))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        // On success polling starts so the new capture is fetched; startQuery does
                        // nothing if polling already runs.
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortMessage(R.string.send_success);
                            startQuery();
                        } else {
                            mView.showShortMessage(R.string.send_failed);
                        }
                    }
                }));
    }

    private void startQuery() {
        if (mIsCycler) return;

        // interval emits its first tick after 30 seconds and then every 30; each tick calls
        // findImages with isNewMsg true from an io thread.
        Subscription subscription = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        findImages(mView.getApp().getCurrentDevice(), true);
                    }
                });
        // Registered under a fixed key so onStop can cancel it by name.
        registerSubscription("startQuery", subscription);
        mIsCycler = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling and clearing the flag together lets a later successful capture command start
        // polling again.
        unRegisterSubscription("startQuery");
        mIsCycler = false;
    }

    //JSON解析
    private final Func1<PhotoWallResponse, List<Photo>> PARSE_MAP = new Func1<PhotoWallResponse, List<Photo>>() {

        // Returns null, not an empty list, when status isn't STATUS_SUCCESS or data is null or
        // empty; otherwise converts every record in order with parsePhoto, so each resulting Photo
        // carries status 3.
        @Override
        public List<Photo> call(PhotoWallResponse response) {
            List<Photo> photoList = null;
            if (response.status == ResponseConfig.STATUS_SUCCESS) {
                List<PhotoWallResponse.PhotoTmp> photos = response.data;
                if (photos != null && !photos.isEmpty()) {

                    photoList = new ArrayList<>(photos.size());
                    for (int i = 0; i < photos.size(); i++) {
                        PhotoWallResponse.PhotoTmp photo = photos.get(i);
                        photoList.add(parsePhoto(photo));
                    }
                }
            }
            return photoList;
        }
    };

    /**
     * isNewMsg true refreshes toward the newest photos, false loads the next older page. The
     * source is chosen on an io thread (subscribeOn), while merging into mPhotoList, sorting and
     * UI updates happen on the main thread (observeOn).
     */
    private void findImages(Device device, final boolean isNewMsg) {
        Subscription subscribe = Observable.just(device)
                .flatMap(new Func1<Device, Observable<List<Photo>>>() {
                    @Override
                    public Observable<List<Photo>> call(final Device device) {
                        final PhotoModule module = new PhotoModule();
                        // Queues every server photo unless it has a status other than 3, a
                        // non-empty localPath and an existing file; parsePhoto sets status 3, so
                        // freshly parsed photos are all queued. It then starts downloading and
                        // returns null, so server results are not added to mPhotoList here; they
                        // appear one by one as downloads finish.
                        Func1<List<Photo>, List<Photo>> checkDownloadMap = new Func1<List<Photo>, List<Photo>>() {
                            @Override
                            public List<Photo> call(List<Photo> photoList) {
                                if (photoList != null && !photoList.isEmpty()) {
                                    for (int i = 0; i < photoList.size(); i++) {
                                        Photo photo = photoList.get(i);
                                        if (!(photo.status != 3
                                                && !TextUtils.isEmpty(photo.localPath) && new File(photo.localPath).exists())) {

                                            if (!mDownloadQueue.contains(photo)) {
                                                mDownloadQueue.add(photo);
                                            }
                                        }
                                    }
                                }
                                startDownloading(device);
                                return null;
                            }
                        };

                        if (isNewMsg) {
                            //列表为空时先查询本地数据库
                            if (mPhotoList.isEmpty()) {
                                // Long.MAX_VALUE is the same bound load-more passes when the list
                                // is empty.
                                List<Photo> photoList = module.queryPhotosByDid(device.did, PAGE_SIZE, Long.MAX_VALUE);
                                if (photoList != null && !photoList.isEmpty()) {
                                    return Observable.just(photoList);
                                }
                            }

                            // Reached when the list already has rows or the local store returned
                            // nothing; the server query is given the largest id stored for this
                            // device.
                            return SecuritySDK.findPictrueDoorInfo(device.did, module.queryMaxIdByDid(device.did))
                                    .map(PARSE_MAP)
                                    .map(checkDownloadMap);

                        } else {
                            // mPhotoList is sorted by descending id, so its last element holds the
                            // smallest shown id, used as the bound for the next local page.
                            // Example: rows with ids 50 down to 31 shown give bound 31.
                            List<Photo> photoList = module.queryPhotosByDid(device.did, PAGE_SIZE, mPhotoList.isEmpty() ? Long.MAX_VALUE : mPhotoList.get(mPhotoList.size() - 1).id);
                            if (photoList != null && !photoList.isEmpty()) {
                                return Observable.just(photoList);
                            }

                            // Local store returned no page, so fall back to the same server query
                            // refresh uses.
                            return SecuritySDK.findPictrueDoorInfo(device.did, module.queryMaxIdByDid(device.did))
                                    .map(PARSE_MAP)
                                    .map(checkDownloadMap);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<Photo>, List<Photo>>() {
                    @Override
                    public List<Photo> call(List<Photo> photoList) {
                        // The server paths emit null from checkDownloadMap, so only local database
                        // pages are appended here.
                        if (photoList != null) {
                            mPhotoList.addAll(photoList);
                        }
                        // Higher ids come first: ids 3, 9, 5 become 9, 5, 3.
                        Collections.sort(mPhotoList, new Comparator<Photo>() {
                            @Override
                            public int compare(Photo lhs, Photo rhs) {
                                return lhs.id < rhs.id ? 1 : -1;
                            }
                        });
                        return photoList;
                    }
                })
                .subscribe(new Subscriber<List<Photo>>() {
                    @Override
                    public void onCompleted() {
                        // onLoaded runs on both completion and error so the refresh and load-more
                        // indicators always stop and the empty view matches the list.
                        onLoaded();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.log(TAG, "loadImages", throwable);
                        onLoaded();
                    }

                    @Override
                    public void onNext(List<Photo> photoList) {
                        // Only non-empty pages trigger a refresh of the grid here; onLoaded still
                        // runs at completion.
                        if (photoList != null && !photoList.isEmpty()) {
                            onPhotosloaded(photoList);
                        }
                    }
                });

        // Registered under one fixed key for every call.
        registerSubscription("findImages", subscribe);
    }

    /**
     * Stops both indicators and toggles the empty-data view by whether mPhotoList has rows.
     */
    private void onLoaded() {
        mView.getRefreshLayout().setRefreshing(false);
        mView.getRefreshLayout().setLoadingMore(false);
        if (!mPhotoList.isEmpty()) {
            mView.getRecyclerView().getAdapter().notifyDataSetChanged();
            mView.setNoDataShow(false);
        } else {
            mView.setNoDataShow(true);
        }
    }

    /**
     * 依次下载队列中的照片
     */
    public void startDownloading(final Device device) {
        // Each pass downloads exactly one queued photo; its subscriber clears mIsDownloading and
        // calls back in on completion or error, so the queue drains one photo at a time until the
        // empty check below stops it.
        if (mIsDownloading) {
            LogUtils.log(TAG, "正在下载中......");
            return;
        }

        if (mDownloadQueue.isEmpty()) {
            LogUtils.log(TAG, "下载队列为空......" + mDownloadQueue.size());
            return;
        }

        LogUtils.log(TAG, "开始下载......" + mDownloadQueue.size());
        // Flag is set before the subscription is built; later calls return at the check above
        // until this pass finishes.
        mIsDownloading = true;

        final PhotoModule module = new PhotoModule();
        // just(mDownloadQueue) emits the queue once, so the first map polls only its head.
        Subscription subscription = Observable.just(mDownloadQueue)
                .map(new Func1<Queue<Photo>, DownloadBind>() {
                    @Override
                    public DownloadBind call(Queue<Photo> photoQueue) {
                        LogUtils.log(TAG, "download---flat-map");
                        final Photo photo = photoQueue.poll();
                        // Only types 5 and 6 are downloaded; any other type throws, which goes to
                        // onError and moves on to the next queued photo.
                        if (photo.type == 5 || photo.type == 6) {
                            DownloadBind bind = new DownloadBind();
                            try {
                                bind.photo = photo;
                                // execute() blocks, and this step runs on an io thread from
                                // subscribeOn. If the call throws, body stays null, the next step
                                // returns null and the polled photo is not retried.
                                bind.body = SecuritySDK.downloadPictrueDoorSync(device.getDid(), photo.path).execute().body();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return bind;
                        } else {
                            throw new RuntimeException("-------错误协议，跳过下载--------");
                        }
                    }
                })
                .map(new Func1<DownloadBind, Photo>() {
                    @Override
                    public Photo call(DownloadBind bind) {
                        LogUtils.log(TAG, "download---after-flat-map");
                        if (bind.body != null) {

                            // Example: did D1 and file name a.jpg give the external storage root +
                            // /DCIM/Camera/ + package name + the CAPTURE_DIR_KEY entry +
                            // /D1/a.jpg.
                            String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + mView.getContext().getPackageName()
                                    + FileUtils.dirMap.get("CAPTURE_DIR_KEY")
                                    + "/" + bind.photo.did
                                    + "/" + bind.photo.path;

                            LogUtils.i("下载照片地址 path=" + path);
                            try {
                                // Status 0 and localPath are set only after the bytes are saved,
                                // then persisted, so a later findImages sees the existing file and
                                // does not queue the photo again.
                                FileUtils.saveBytesToFile(bind.body.bytes(), path);
                                bind.photo.status = 0;
                                bind.photo.localPath = path;
                                module.insertOrUpdate(bind.photo);

                                // Asks the media scanner to index the new file so it shows in the
                                // device gallery.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(Uri.parse("file://" + path));
                                mView.getContext().sendBroadcast(mediaScanIntent);
                                return bind.photo;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        }
                        // A null body or an IOException while saving gives null, which onNext
                        // leaves out of the list.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Photo>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.log(TAG, "onCompleted");
                        // The flag must be cleared before recursing, or startDownloading would
                        // return at its first check and the queue would stall.
                        mIsDownloading = false;
                        startDownloading(device);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.log(TAG, "下载失败", throwable);
                        mIsDownloading = false;
                        startDownloading(device);
                    }

                    @Override
                    public void onNext(Photo photo) {
                        if (photo != null) {
                            // Inserted at the head, then re-sorted so the list stays in descending
                            // id order.
                            mPhotoList.add(0, photo);
                            Collections.sort(mPhotoList, new Comparator<Photo>() {
                                @Override
                                public int compare(Photo lhs, Photo rhs) {
                                    return lhs.id < rhs.id ? 1 : -1;
                                }
                            });
                        }
                        // onPhotoUpdate does nothing for null, so failed downloads leave the grid
                        // untouched.
                        onPhotoUpdate(photo);
                        LogUtils.log(TAG, "照片： " + photo.path + "下载完成");
                    }
                });
        // Registered under one key; each pass registers again under the same name.
        registerSubscription("startDownloading", subscription);
    }

    /**
     * Returns null for a null record. Keeps only the file name of the server path: "x/y/z.jpg"
     * gives "z.jpg", and a path without "/" stays whole because lastIndexOf returns -1 and the
     * substring starts at 0. Status 3 marks the photo as not saved locally, which makes
     * checkDownloadMap queue it.
     */
    private Photo parsePhoto(PhotoWallResponse.PhotoTmp photo) {
        Photo mPhoto = null;
        if (photo != null) {
            mPhoto = new Photo();
            mPhoto.id = photo.id;
            mPhoto.did = photo.did;
            mPhoto.createTime = DateUtils.trans2CurrentTimeZoneDate(photo.createtime);
            mPhoto.path = photo.path.substring(photo.path.lastIndexOf("/") + 1);
            mPhoto.type = photo.type;
            mPhoto.snumber = photo.snumber;
            mPhoto.status = 3;
        }
        return mPhoto;
    }

    /**
     * Carries a polled photo and its response body from the download step to the save step; body
     * is null when the download threw.
     */
    private class DownloadBind {
        Photo photo;
        ResponseBody body;
    }

    /**
     * One fragment instance reused for every tap; created on the first tap and given this action
     * as its page-change listener.
     */
    private DetailFragment mDetailFragment;

    @Override
    public void onItemClicked(int position) {
        if (position < 0 || position >= mPhotoList.size()) return;

        if (mDetailFragment == null) {
            // First tap creates the fragment with the tapped photo; later taps only swap the photo
            // shown.
            mDetailFragment = DetailFragment.getInstance(position, mPhotoList.get(position));
            mDetailFragment.setOnPageChangedListener(this);
        } else {
            mDetailFragment.setPhoto(position, mPhotoList.get(position));
        }
        // Showing it only when not already added avoids adding the same fragment twice.
        if (!mDetailFragment.isAdded()) {
            mDetailFragment.show(mView.getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onItemLongClicked(View view, PhotoWallAdapter.PhotoWallHolder holder, final int position) {
        if (position < 0 || position >= mPhotoList.size()) return;
        Context context = mView.getContext();
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A transparent drawable gives the popup no visible frame around the inflated delete view.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));

        View deleteView = LayoutInflater.from(context).inflate(R.layout.view_delete, null);
        // measure(0, 0) is an UNSPECIFIED measure spec, giving the view its natural size, needed
        // because the position below is computed before the popup is laid out.
        deleteView.measure(0, 0);
        popupWindow.setContentView(deleteView);
        deleteView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClicked(position, mPhotoList.get(position));
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.getRecyclerView().requestDisallowInterceptTouchEvent(false);
            }
        });

        // Keeps the grid's parents from taking over the touch while the popup is open; the dismiss
        // listener releases it.
        mView.getRecyclerView().requestDisallowInterceptTouchEvent(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup horizontally over the item and places it just above it. Example: item
        // at x 100 with width 200 and popup width 80 gives x 100 + 100 - 40 = 160.
        popupWindow.showAtLocation(
                mView.getRxActivity().getWindow().getDecorView(),
                Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - deleteView.getMeasuredWidth() / 2,
                location[1] - deleteView.getMeasuredHeight());

    }

    @Override
    public void onPreClicked(int position) {
        if (mDetailFragment == null || mPhotoList.size() <= 0) return;
        // Wraps to the last photo before the first: position 0 with 5 photos gives (0 - 1 + 5) % 5
        // = 4.
        int newPosition = (position - 1 + mPhotoList.size()) % mPhotoList.size();
        mDetailFragment.setPhoto(newPosition, mPhotoList.get(newPosition));
    }

    @Override
    public void onNextClicked(int position) {
        if (mDetailFragment == null || mPhotoList.size() <= 0) return;
        // Wraps to the first photo after the last: position 4 with 5 photos gives (4 + 1 + 5) % 5
        // = 0.
        int newPosition = (position + 1 + mPhotoList.size()) % mPhotoList.size();
        mDetailFragment.setPhoto(newPosition, mPhotoList.get(newPosition));
    }

    /**
     * Called on the main thread after each download; a null photo means the download failed, and
     * the grid is left unchanged.
     */
    public void onPhotoUpdate(Photo photo) {
        if (photo != null) {
            mAdapter.notifyDataSetChanged();
            if (!mPhotoList.isEmpty()) {
                mView.getRecyclerView().getAdapter().notifyDataSetChanged();
                mView.setNoDataShow(false);
            } else {
                mView.setNoDataShow(true);
            }
        }
    }

    /**
     * Stops both indicators, refreshes the grid and toggles the empty view after a non-empty page
     * was merged into mPhotoList.
     */
    public void onPhotosloaded(List<Photo> photoList) {
        mAdapter.notifyDataSetChanged();

        mView.getRefreshLayout().setRefreshing(false);
        mView.getRefreshLayout().setLoadingMore(false);
        if (!mPhotoList.isEmpty()) {
            mView.getRecyclerView().getAdapter().notifyDataSetChanged();
            mView.setNoDataShow(false);
        } else {
            mView.setNoDataShow(true);
        }
    }

    /**
     * Deletion is local: the file is removed and the record is kept with status 2, then the row is
     * removed from the grid.
     */
    private void onDeleteClicked(final int position, final Photo photo) {
        LogUtils.log("----------删除操作---------position = " + position);
        if (photo != null) {
            mView.showLoadingMsg();
            Subscription subscribe = Observable.just(photo).map(new Func1<Photo, Photo>() {
                @Override
                public Photo call(Photo photo) {
                    // Runs on an io thread from subscribeOn; the result of delete is not checked,
                    // so the record update proceeds even if the file is gone.
                    new File(photo.localPath).delete();
                    photo.status = 2;
                    new PhotoModule().insertOrUpdate(photo);
                    return photo;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Photo>() {
                        @Override
                        public void onNext(Photo photo) {
                            super.onNext(photo);
                            mView.closeLoadingMsg();
                            // Removes the row by the position captured when the delete was
                            // pressed, then animates just that removal.
                            mPhotoList.remove(position);
                            mAdapter.notifyItemRemoved(position);
                        }
                    });

            // Keyed by photo id, so deletes of different photos get separate keys.
            registerSubscription(String.valueOf(photo.id), subscribe);
        }
    }

}
