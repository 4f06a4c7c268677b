package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Record;
import com.lanlerio.model.entity.RemoteRecordEntry;
import com.lanlerio.model.module.RecordModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.RemoteRecordResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.RemoteRecordAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.PopupList;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IRemoteCameraView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 远程录音：发送录音指令，查询手表上传的录音（先本地库，再服务器上比本地更新的），逐个下载后播放
 */
public class RemoteRecordAction extends BaseAction<IRemoteCameraView> implements RemoteRecordAdapter.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    protected final List<Record> mRecordList = new ArrayList<>();
    private final RecordModule mModule = new RecordModule();
    private boolean mIsCycler = false;
    private MediaPlayer mMediaPlayer;
    private View mPlayingView;

    public RemoteRecordAction(IRemoteCameraView view) {
        super(view);
    }

    protected RecyclerView.Adapter createAdapter() {
        RemoteRecordAdapter adapter = new RemoteRecordAdapter(mView.getContext(), mRecordList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRemoteRecordCmd();
            }
        });
        mView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getContext()));
        mView.getRecyclerView().setAdapter(createAdapter());

        mView.getRefreshLayout().setLoadMoreEnabled(true);
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                findRecords(mView.getApp().getCurrentDevice(), true);
            }
        });
        mView.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                findRecords(mView.getApp().getCurrentDevice(), false);
            }
        });
        findRecords(mView.getApp().getCurrentDevice(), true);

        ArrayList<String> items = new ArrayList<>();
        items.add(mView.getContext().getString(R.string.delete));
        new PopupList().init(mView.getContext(), mView.getRecyclerView(), items, new PopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                if (contextPosition == 0 && position < mRecordList.size()) {
                    deleteRecord(mRecordList.get(position));
                }
            }
        });
    }

    private void sendRemoteRecordCmd() {
        mView.showLoadingMsg();
        registerSubscription("sendCmd", SecuritySDK.sendCommand(CMDUtils.getRemoteRecordCmd(mView.getApp().getCurrentDevice().did))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        mView.closeLoadingMsg();
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortMessage(R.string.send_success);
                            startQuery();
                        } else {
                            mView.showShortMessage(R.string.send_failed);
                        }
                    }
                }));
    }

    /**
     * 录音要过一会才上传，发送指令后每 30 秒查询一次，直到页面停止
     */
    private void startQuery() {
        if (mIsCycler) return;
        registerSubscription("startQuery", Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        findRecords(mView.getApp().getCurrentDevice(), true);
                    }
                }));
        mIsCycler = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterSubscription("startQuery");
        mIsCycler = false;
        stopPlaying();
    }

    private void findRecords(final Device device, final boolean isNew) {
        registerSubscription("findRecords", Observable.just(device)
                .flatMap(new Func1<Device, Observable<List<Record>>>() {
                    @Override
                    public Observable<List<Record>> call(Device device) {
                        // 列表为空或翻页时先取本地库；刷新时取服务器上比本地最新的更新的录音
                        if (mRecordList.isEmpty() || !isNew) {
                            List<Record> records = mModule.queryPhotosByDid(device.did, PAGE_SIZE,
                                    mRecordList.isEmpty() ? Long.MAX_VALUE : mRecordList.get(mRecordList.size() - 1).id);
                            if (!records.isEmpty() || !isNew) {
                                return Observable.just(records);
                            }
                        }
                        Record last = mRecordList.isEmpty() ? null : mRecordList.get(0);
                        return SecuritySDK.findRemoteRecords(device.did, device.didId,
                                last == null ? "" : DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(last.createTime)))
                                .map(new Func1<RemoteRecordResponse, List<Record>>() {
                                    @Override
                                    public List<Record> call(RemoteRecordResponse response) {
                                        return download(device, response);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<List<Record>>(mView) {
                    @Override
                    public void onNext(List<Record> records) {
                        for (Record record : records) {
                            if (!mRecordList.contains(record)) mRecordList.add(record);
                        }
                        Collections.sort(mRecordList, new Comparator<Record>() {
                            @Override
                            public int compare(Record lhs, Record rhs) {
                                return lhs.id < rhs.id ? 1 : lhs.id == rhs.id ? 0 : -1;
                            }
                        });
                        onLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLoaded();
                    }
                }));
    }

    /**
     * 下载服务器上比本地更新的录音文件，存入本地库；下载失败的留待下次刷新
     */
    private List<Record> download(Device device, RemoteRecordResponse response) {
        List<Record> records = new ArrayList<>();
        if (response.status != ResponseConfig.STATUS_SUCCESS || response.message == null) return records;
        long maxId = mModule.queryMaxIdByDid(device.did);
        for (RemoteRecordEntry entry : response.message) {
            if (entry.id <= maxId) continue;
            Record record = new Record();
            record.id = entry.id;
            record.did = device.did;
            record.path = entry.path.substring(entry.path.lastIndexOf("/") + 1);
            record.createTime = DateUtils.trans2CurrentTimeZoneDate(DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", entry.create_time));
            try {
                ResponseBody body = SecuritySDK.downloadRecordFileSync(device.didId, device.did, entry.path).execute().body();
                if (body == null) continue;
                String path = FileUtils.getFilePath(mView.getContext(), "RECORD_DIR_KEY") + device.did + "_" + record.path;
                if (!FileUtils.saveBytesToFile(body.bytes(), path)) continue;
                record.localPath = path;
                record.status = Record.STATUS_NORMAL;
                mModule.insertOrUpdate(record);
                records.add(record);
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }
        return records;
    }

    private void onLoaded() {
        mView.getRefreshLayout().setRefreshing(false);
        mView.getRefreshLayout().setLoadingMore(false);
        mView.getRecyclerView().getAdapter().notifyDataSetChanged();
        mView.setNoDataShow(mRecordList.isEmpty());
    }

    @Override
    public void onItemClicked(int pos, View view) {
        if (pos < 0 || pos >= mRecordList.size()) return;
        Record record = mRecordList.get(pos);
        boolean same = view == mPlayingView;
        stopPlaying();
        if (same || TextUtils.isEmpty(record.localPath) || !new File(record.localPath).exists()) return;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(record.localPath);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // 播放中图标闪烁
            Animation animation = new AlphaAnimation(1f, 0.2f);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(animation);
            mPlayingView = view;
        } catch (Exception e) {
            LogUtils.log(e);
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mPlayingView != null) {
            mPlayingView.clearAnimation();
            mPlayingView = null;
        }
    }

    /**
     * 删除由长按弹出的 PopupList 处理
     */
    @Override
    public void onItemLongClicked(View v, RemoteRecordAdapter.PhotoWallHolder photoWallHolder, int pos) {
    }

    private void deleteRecord(Record record) {
        if (!TextUtils.isEmpty(record.localPath)) {
            new File(record.localPath).delete();
        }
        // 保留记录并标记删除，服务器上的同一条录音不会再被下载
        record.status = Record.STATUS_DELETED;
        mModule.insertOrUpdate(record);
        mRecordList.remove(record);
        onLoaded();
    }
}
