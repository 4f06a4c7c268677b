/*
 * Drives the remote-camera screen: it sends the capture command, pages stored photos into the
 * view, and polls for new photos, which it queues and downloads one at a time. startQueryTask runs
 * findPhoto on a timer. findPhoto sorts the results by id, queues ids that are neither queued nor
 * shown, and starts startDownloading. Each download pass takes one photo off the shared queue on
 * an io thread, writes its bytes under the capture directory and stores the record. It then clears
 * mIsDownloading on completion or error and calls itself again until the queue is empty.
 */
package com.lanlerio.aqsh.ui.remotecamera;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.remotecamera.IRemoteCameraConstruct.IRemoteCameraAction;
import com.lanlerio.aqsh.ui.remotecamera.IRemoteCameraConstruct.IRemoteCameraView;
import com.lanlerio.library.util.module.PhotoActionModule;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.model.module.PhotoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemoteCameraAction extends BaseAction<IRemoteCameraView> implements IRemoteCameraAction {

    /**
     * Bounded to 40 entries; offer returns false instead of blocking when the queue is full, and
     * findPhoto ignores that result, so a surplus photo is queued only when a later poll finds it
     * again. Offers happen on the main thread and polls on an io thread.
     */
    private final Queue<Photo> mDownloadQueue;
    /**
     * True while a download pass is in flight; startDownloading reads it to keep a second pass
     * from starting at the same time.
     */
    private boolean mIsDownloading = false;

    public RemoteCameraAction(IRemoteCameraView view) {
        super(view);
        mDownloadQueue = new LinkedBlockingQueue<Photo>(40);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending photos, so any later startDownloading call finds an empty queue and
        // returns.
        mDownloadQueue.clear();
    }

    /**
     * 发送远程拍照
     */
    @Override
    public void sendRemoteCameraCmd() {
        // Sends the capture command for the app's current device; only a CODE_SUCCESS response
        // shows the success message, and any other code shows send_failed.
        registerSubscription("sendCmd",
                SecuritySDK
                        .sendCommand(CMDUtils.getRemoteCaptureCmd(mView.getApp().getCurrentDevice().did))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    mView.showShortMessage(R.string.send_successfully);
                                } else {
                                    mView.showShortMessage(R.string.send_failed);
                                }
                            }
                        })
        );
    }

    /**
     * 加载图片
     */
    @Override
    public void loadPhoto(final long maxId, final int size) {
        // Observable.just reads the current device at once on the calling thread; only the module
        // query runs on io, and its list reaches the view on the main thread.
        registerSubscription("loadPhoto",
                Observable.just(mView.getApp().getCurrentDevice())
                        .flatMap(new Func1<Device, Observable<List<Photo>>>() {
                            @Override
                            public Observable<List<Photo>> call(Device device) {
                                return PhotoActionModule.loadPhoto(device, maxId, size);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<Photo>>() {
                            @Override
                            public void onNext(List<Photo> photos) {
                                super.onNext(photos);
                                mView.onLoadPhotos(photos);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A null list, not an empty one, tells the view that the load
                                // failed.
                                mView.onLoadPhotos(null);
                            }
                        })
        );
    }

    /**
     * 发现图片
     */
    @Override
    public void findPhoto(final Device device) {
        registerSubscription("findPhoto",
                PhotoActionModule.findPhoto(device)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<Photo>>() {
                            @Override
                            public void onNext(List<Photo> photos) {
                                super.onNext(photos);
                                // Sorts in place by ascending id, so ids 7, 3, 5 are queued as 3,
                                // 5, 7 and the view receives the sorted list; equal ids compare as
                                // -1, never 0.
                                Collections.sort(photos, new Comparator<Photo>() {
                                    @Override
                                    public int compare(Photo photo, Photo t1) {
                                        return photo.id > t1.id ? 1 : -1;
                                    }
                                });
                                for (Photo photo : photos) {
                                    // Skips ids already waiting in the queue or already in the
                                    // view's list, so repeated polls do not queue the same photo
                                    // twice.
                                    if (!containsTask(photo)) {
                                        mDownloadQueue.offer(photo);
                                    }
                                }
                                // Downloads use the app's current device as read here, not the
                                // device passed to findPhoto; the call returns at once if a pass
                                // is already running.
                                startDownloading(mView.getApp().getCurrentDevice());
                                mView.onFindPhotos(photos);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.onFindPhotos(null);
                            }
                        })
        );
    }

    /**
     * Scans the queue by id and then the view's list by id; an id found in either counts as known.
     */
    private boolean containsTask(Photo photo) {
        for (Photo photo1 : mDownloadQueue) {
            if (photo1.id == photo.id) {
                return true;
            }
        }

        for (Photo photo1 : mView.getPhotoList()) {
            if (photo1.id == photo.id) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void stopQueryTask() {
        unRegisterSubscription("queryTask");
    }

    @Override
    public void startQueryTask(final Device device) {
        registerSubscription("queryTask",
                // 延迟 3 观察者开始接受数据，每间隔 30S 请求一次
                Observable.interval(3, 30, TimeUnit.SECONDS)
                        .subscribe(new BaseSubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                super.onNext(aLong);
                                // Each tick reuses the device captured when polling started; no
                                // scheduler is set, so ticks arrive on RxJava's default
                                // computation scheduler for interval, and findPhoto only
                                // subscribes its own io-to-main chain there.
                                findPhoto(device);
                            }
                        })
        );
    }

    /**
     * Every call site runs on the main thread, where mIsDownloading is read and written. Each pass
     * handles a single photo, and its onCompleted or onError calls back here for the next one.
     */
    private void startDownloading(final Device device) {
        if (mIsDownloading) {
            LogUtils.log("正在下载中......");
            return;
        }

        if (mDownloadQueue.isEmpty()) {
            LogUtils.log("下载队列为空......" + mDownloadQueue.size());
            return;
        }

        LogUtils.log("开始下载......" + mDownloadQueue.size());
        mIsDownloading = true;
        final PhotoModule module = new PhotoModule();
        registerSubscription("startDownloading",
                Observable.just(mDownloadQueue)
                        .map(new Func1<Queue<Photo>, DownloadBind>() {
                            @Override
                            public DownloadBind call(Queue<Photo> photoQueue) {
                                LogUtils.i("download---flat-map");

                                // Checked again on the io thread because the queue can empty after
                                // the guard above, for example through onDestroy; the throw
                                // reaches onError, which restarts the pass, and the restart stops
                                // at the empty guard.
                                if (mDownloadQueue.isEmpty()) {
                                    throw new SgThrowable("---------下载队列为空-------");
                                }

                                Photo photo = photoQueue.poll();
                                // 远程拍照协议
                                if (photo.type == Photo.TYPE_REMOTE_CAMERA || photo.type == Photo.TYPE_UPLOAD_SELF) {
                                    DownloadBind bind = new DownloadBind();
                                    try {
                                        bind.photo = photo;
                                        // Blocking request, run on the io scheduler chosen by
                                        // subscribeOn below; any exception leaves bind.body null.
                                        bind.body = SecuritySDK.downloadPictrueDoorSync(device.did, photo.path)
                                                .execute().body();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return bind;
                                }

                                throw new RuntimeException("-------错误协议，跳过下载--------");
                            }
                        })
                        .map(new Func1<DownloadBind, Photo>() {
                            @Override
                            public Photo call(DownloadBind bind) {
                                LogUtils.log("download---after-flat-map");
                                // Without a body nothing is written, and the pass emits null.
                                if (bind.body != null) {
                                    String captureDir = FileUtils.getFilePath(mView.getContext(), "CAPTURE_DIR_KEY");
                                    // Builds captureDir/did/path: for example, capture dir
                                    // /data/cap, did d1 and path a/b.jpg give
                                    // /data/cap/d1/a/b.jpg.
                                    String path = captureDir
                                            + "/" + bind.photo.did + "/" + bind.photo.path;
                                    try {
                                        // A photo path with .. segments that resolves outside
                                        // captureDir, such as ../../x, throws here; the exception
                                        // is caught below, so nothing is written or stored.
                                        if (!isInsideDir(captureDir, path)) {
                                            throw new IOException("Invalid photo path: " + bind.photo.path);
                                        }
                                        FileUtils.saveBytesToFile(bind.body.bytes(), path);
                                        // Status and local path are set before insertOrUpdate, so
                                        // the stored record points at the saved file that the
                                        // adapter later loads.
                                        bind.photo.status = Photo.STATUS_NORMAL;
                                        bind.photo.localPath = path;
                                        // 保存图片
                                        module.insertOrUpdate(bind.photo);
                                        return bind.photo;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Photo>() {
                            @Override
                            public void onNext(Photo photo) {
                                super.onNext(photo);
                                LogUtils.log("照片： " + photo.path + "下载完成");
                                mView.onPhotoDownloaded(photo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtils.log("下载失败", e);
                                // The flag must be cleared before the recursive call, or
                                // startDownloading would see a pass still running and stop;
                                // clearing it keeps the queue draining after a failed or skipped
                                // photo.
                                mIsDownloading = false;
                                startDownloading(device);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                LogUtils.log("onCompleted");
                                // Normal end of a one-photo pass: clears the flag and moves on to
                                // the next photo.
                                mIsDownloading = false;
                                startDownloading(device);
                            }
                        })
        );
    }

    /**
     * Compares canonical paths, which resolve .. and symlinks, and appends a separator to the base
     * so that a sibling directory sharing its prefix does not match. Example: base /data/cap
     * becomes /data/cap/, so /data/cap/d1/a.jpg passes, while /data/cap2/a.jpg and /data/cap/../x
     * (canonically /data/x) fail.
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base);
    }

    /**
     * Carries a polled photo and its downloaded body from the first map to the second; body stays
     * null when the request failed.
     */
    private class DownloadBind {
        Photo photo;
        ResponseBody body;
    }
}
