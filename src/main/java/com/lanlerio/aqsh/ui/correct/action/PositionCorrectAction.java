/*
 * Supplies the list of position corrections for a device to the view, either from local storage
 * alone or after refreshing it from the server. findAllCorrect reads the current user's local
 * entries and, when there are none, seeds two default entries and saves them.
 * findPositionCorrectInfo saves the server's entries locally and then reads the local list back,
 * so on success the view gets what is stored. Both run storage and network work on the io
 * scheduler and call findCorrectResult on the main thread.
 */
package com.lanlerio.aqsh.ui.correct.action;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.correct.view.ICorrectConstructView;
import com.lanlerio.model.entity.CorrectEntry;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.CorrectModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.PositionCorrectResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @desc 位置校正
 */
public class PositionCorrectAction extends BaseAction<ICorrectConstructView.IPositionCorrectView> implements ICorrectConstructView.IPositionCorrectAction {

    private CorrectModule module;

    public PositionCorrectAction(ICorrectConstructView.IPositionCorrectView view) {
        super(view);
        if (module == null) {
            module = new CorrectModule();
        }
    }

    @Override
    public void findAllCorrect(final String did) {
        // The user id is read on the calling thread while the chain is built; the lookup and any
        // seeding run later on io.
        registerSubscription("findAllCorrect", Observable.just(Long.valueOf(mView.getApp().getUser_2().id)).map(new Func1<Long, List<CorrectEntry>>() {
            @Override
            public List<CorrectEntry> call(Long userId) {
                List<CorrectEntry> entries = module.queryAllCorrect(userId, did);
                // A null result from the module is treated like an empty list, so both lead to
                // seeding.
                if (entries == null) {
                    entries = new ArrayList<>();
                }

                // 本地没有信息时这里初始化数据
                if (entries.isEmpty()) {
                    // 旧机型类型为2，第二项默认公园；其他机型类型为1，第二项默认学校
                    Device device = mView.getApp().getDevice(did);
                    // Example: a device whose model isOldModel accepts gets type 2 and a second
                    // entry labelled park; any other model gets type 1 and school. Entry 1 is
                    // always home, and both entries share the same type.
                    int type = DeviceMode.isOldModel(device.model)? 2:1;
                    String type1 = type == 2? mView.getString(R.string.correct_type_park).toString():mView.getString(R.string.correct_type_school).toString();
                    entries.add(CorrectEntry.getEntry(1, mView.getString(R.string.correct_type_home).toString(), userId.longValue(), did, type));
                    entries.add(CorrectEntry.getEntry(2, type1, userId.longValue(), did, type));
                    // Saving the seeds means later calls find entries and skip this branch.
                    module.insertOrUpdateCorrect(entries);
                }
                return entries;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<CorrectEntry>>() {
            @Override
            public void onNext(List<CorrectEntry> entries) {
                super.onNext(entries);
                mView.findCorrectResult(entries);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not forwarded here, so findCorrectResult is not called when the local
                // read fails.
                super.onError(e);
            }
        }));
    }

    @Override
    public void findPositionCorrectInfo(final String did,  String key, final long userId) {
        registerSubscription("findPositionCorrectInfo", SecuritySDK.findPositionCorrectInfo(did, key).map(new Func1<PositionCorrectResponse, List<CorrectEntry>>() {
            @Override
            public List<CorrectEntry> call(PositionCorrectResponse positionCorrectResponse) {
                // Server entries are stamped with the caller's userId and did before saving so the
                // local query below finds them. A non-success status saves nothing, yet the
                // existing local list is still returned.
                if (positionCorrectResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    List<CorrectEntry> dataList = new ArrayList<>();
                    for (CorrectEntry entry : positionCorrectResponse.data) {
                        entry.userId = userId;
                        entry.did = did;
                        dataList.add(entry);
                    }
                    module.insertOrUpdateCorrect(dataList);
                }
                return module.queryAllCorrect(userId, did);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<CorrectEntry>>() {
            @Override
            public void onNext(List<CorrectEntry> positionCorrectResponse) {
                super.onNext(positionCorrectResponse);
                //将数据传给界面（adapter ）
                mView.findCorrectResult(positionCorrectResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike findAllCorrect, a failure here reaches the view as a null list.
                mView.findCorrectResult(null);
            }
        }));
    }
}
