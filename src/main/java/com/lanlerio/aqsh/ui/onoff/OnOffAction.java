/*
 * Keeps two OnOffInfo entries, one per type, and merges device data into them before handing them
 * to the view. loadOnOffInfo fetches entries for the current device on an IO thread and replaces
 * each default entry whose type matches a fetched one. It then delivers that same list object to
 * onOnOffLoaded on the main thread. modifyOnOffItem sends one entry and reports the device
 * response through toasts and the caller's callbacks. Both subscriptions are passed to
 * registerSubscription.
 */
package com.lanlerio.aqsh.ui.onoff;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.data.device.DeviceRepository;
import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.Callback;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 开机关机AC
 */
public class OnOffAction extends BaseAction<IOnOffConstruct.IOnOffView> implements IOnOffConstruct.IOnOffAction {

    /**
     * Two-element list shared by the fetch chain, its error fallbacks and, by reference, the view;
     * entries are only replaced, never added or removed, so it always holds two items.
     */
    private final List<OnOffInfo> list = new ArrayList<>(2);

    public OnOffAction(IOnOffConstruct.IOnOffView view) {
        super(view);

        // Defaults used until the device answers: status 0 (switch off in the view), with type 1
        // at 23:00 first and type 0 at 07:00 second; the view titles type 0 with onoff_on and any
        // other type with onoff_off.
        OnOffInfo item = new OnOffInfo();
        item.status = 0;
        item.hour = 23;
        item.mint = 0;
        item.num = 0;
        item.type = 1;
        item.week = "1111111";
        list.add(item);

        item = new OnOffInfo();
        item.status = 0;
        item.hour = 7;
        item.mint = 0;
        item.num = 0;
        item.type = 0;
        item.week = "1111111";
        list.add(item);
    }

    @Override
    public void loadOnOffInfo(){
        registerSubscription(DeviceRepository.getInstance().fetchOnOffInfo(mView.getApp().getCurrentDevice())
                .onErrorReturn(new Func1<Throwable, List<OnOffInfo>>() {
                    @Override
                    public List<OnOffInfo> call(Throwable throwable) {
                        return list;
                    }
                }).map(new Func1<List<OnOffInfo>, List<OnOffInfo>>() {
                    @Override
                    public List<OnOffInfo> call(List<OnOffInfo> list) {
                        // Merge by type: each fetched entry overwrites the first stored entry of
                        // the same type, a fetched type that matches neither stored entry is
                        // dropped, and a later duplicate type wins. For example, fetched [type 0
                        // at 06:30] gives [type 1 at 23:00, type 0 at 06:30]. The field list is
                        // returned, not the fetched one, so order and size stay fixed.
                        if (!list.isEmpty()) {
                            for (int index = 0; index < list.size(); index++) {
                                OnOffInfo item = list.get(index);
                                replaceItem(item);
                            }
                        }
                        return OnOffAction.this.list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<OnOffInfo>>() {
                    @Override
                    public void onNext(List<OnOffInfo> result) {
                        super.onNext(result);
                        // The chain above always emits the two-element field list, so the else
                        // branch is not reached from it.
                        if (result != null && !result.isEmpty()) {
                            mView.onOnOffLoaded(result);
                        } else {
                            throw new NullPointerException();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Even after an error the view receives the current list, so the screen
                        // still shows two entries and its refresh spinner stops.
                        mView.onOnOffLoaded(list);
                    }
                })
        );
    }

    private void replaceItem(OnOffInfo item) {
        // Locked because the merge runs on an IO thread while the same list is also read on the
        // main thread.
        synchronized (list) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == item.type) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                list.set(index, item);
            }
        }
    }

    @Override
    public void modifyOnOffItem(OnOffInfo item, final Callback successCallback, final Callback failedCallback) {
        registerSubscription(
                DeviceRepository.getInstance().modifyOnOffItem(mView.getApp().getCurrentDevice(), item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Only STATUS_SUCCESS counts as success; any other status shows
                        // send_failed and runs the failure callback. Either callback may be null.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortToast(R.string.send_successfully, 0);
                            if (successCallback != null) {
                                successCallback.call();
                            }
                        } else {
                            mView.showShortToast(R.string.send_failed, 0);
                            if (failedCallback != null) {
                                failedCallback.call();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error runs only the failure callback after the base
                        // handling; no toast is shown here.
                        if (failedCallback != null) {
                            failedCallback.call();
                        }
                    }
                })
        );
    }
}
