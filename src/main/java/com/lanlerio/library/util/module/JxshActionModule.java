/*
 * Keeps a device's JxshEntry list in step between the server and the local JxshModule store.
 * loadJxsh reads the stored list, and findJxsh fetches a fresh one, emitting null when the
 * response status is not success. persistantMap returns a function that replaces a device's stored
 * rows with a given list while carrying over each entry's iconPosition. updateJxsh sends one
 * entry's num and nick_name and saves that entry locally only after a success status.
 */
package com.lanlerio.library.util.module;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.module.JxshModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindJxshResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 加载有节习省话
 */

public class JxshActionModule {
    /**
     * The database read runs at subscription, and the stored list is emitted exactly as
     * queryListByDid returns it.
     */
    public static Observable<List<JxshEntry>> loadJxsh(Device device) {
        return Observable.just(device)
                .map(new Func1<Device, List<JxshEntry>>() {
                    @Override
                    public List<JxshEntry> call(Device device) {
                        JxshModule jxshModule = new JxshModule();
                        return jxshModule.queryListByDid(device.did);
                    }
                });
    }

    public static Observable<List<JxshEntry>> findJxsh(final Device device) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<List<JxshEntry>>>() {
                    @Override
                    public Observable<List<JxshEntry>> call(Device device) {
                        return SecuritySDK.findJxshInfo(device.did)
                                .map(new Func1<FindJxshResponse, List<JxshEntry>>() {
                                    @Override
                                    public List<JxshEntry> call(FindJxshResponse findJxshResponse) {
                                        // Any non-success status becomes a null item rather than
                                        // an error, so subscribers must handle null.
                                        if (findJxshResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                            return findJxshResponse.data;
                                        } else {
                                            return null;
                                        }
                                    }
                                });
                    }
                });
    }

    public static Func1<List<JxshEntry>, List<JxshEntry>> persistantMap(final Device device) {
        return new Func1<List<JxshEntry>, List<JxshEntry>>() {
            @Override
            public List<JxshEntry> call(List<JxshEntry> entryList) {
                JxshModule module = new JxshModule();
                if (entryList != null && !entryList.isEmpty()) {
                    //以前有缓存的数据
                    List<JxshEntry> list = module.queryListByDid(device.did);
                    if (list != null && !list.isEmpty()) {
                        // Entries are matched by num alone. The first stored entry with the same
                        // num supplies iconPosition, and a new entry without a match keeps its own
                        // value; stored {num 2, iconPosition 5} with fetched {num 2} gives the
                        // fetched entry iconPosition 5.
                        for (JxshEntry entry : entryList) {
                            for (JxshEntry oldEntry : list) {
                                if (oldEntry.num == entry.num) {
                                    entry.iconPosition = oldEntry.iconPosition;
                                    break;
                                }
                            }
                        }
                    }

                    module.clearByDid(device.did);
                    //保存进数据库
                    module.insertOrUpdate(entryList);
                } else {
                    // A null or empty list still clears the device's stored entries, so an empty
                    // fetch empties the local copy.
                    module.clearByDid(device.did);
                }

                return entryList;
            }
        };
    }

    public static Observable<BaseResponse> updateJxsh(final Device device, final JxshEntry entry) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device device) {
                        return SecuritySDK.upJxshInfo(device.did, entry.num, entry.nick_name);
                    }
                }).map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        // The local copy is written only after a success status, so a failed
                        // update leaves the stored entry as it was. The response is passed on in
                        // both cases for the caller to inspect.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            JxshModule module = new JxshModule();
                            module.insertOrUpdate(entry);
                        }
                        return baseResponse;
                    }
                });
    }
}
