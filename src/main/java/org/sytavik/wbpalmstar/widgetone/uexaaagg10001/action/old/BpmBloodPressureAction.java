/*
 * Fetches one day's pressure readings for a device. queryBpmBloodPressure turns a yyyy-MM-dd day
 * into start and end timestamps and asks SecuritySDK.findBpInfoByOneday for that range. It then
 * shifts each reading's createtime with DateUtils.trans2CurrentTimeZoneDate. The list goes back to
 * the view on the main thread, paired with the requested day.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBmpBloodPressureConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BpmBloodPressureAction extends BaseAction<IBmpBloodPressureConstruct.IBpmBloodPressureView> implements IBmpBloodPressureConstruct.IBpmBloodPressureAction {

    public BpmBloodPressureAction(IBmpBloodPressureConstruct.IBpmBloodPressureView view) {
        super(view);
    }

    @Override
    public void queryBpmBloodPressure(Device device, final String date) {
        Date startDate = DateUtils.parseDate("yyyy-MM-dd", date);
        // Formatted before startDate is moved forward, because the next line changes this same
        // Date object; reversing the order would make start and end equal.
        final String startDateStr = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",startDate);
        // last millisecond of the same day
        startDate.setTime(startDate.getTime() + 86400000L - 1L);
        // For a parsed time of 00:00:00 the end prints as 23:59:59, since this pattern drops the
        // .999 milliseconds.
        String endDateStr = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",startDate);
        registerSubscription("queryBpmBloodPressure",SecuritySDK.findBpInfoByOneday(device.did, device.didId, startDateStr, endDateStr).map(new Func1<FindBpInfoResponse, List<BpmBloodPressure>>() {

            @Override
            public List<BpmBloodPressure> call(FindBpInfoResponse findBpInfoResponse) {
                // A null data list passes through as null without conversion; otherwise each
                // createtime is replaced in place on the response's own objects, before the hop to
                // the main thread.
                List<BpmBloodPressure> bloodPressureInfo = findBpInfoResponse.data;
                if (bloodPressureInfo != null) {
                    for (BpmBloodPressure info : bloodPressureInfo) {
                        info.createtime = DateUtils.trans2CurrentTimeZoneDate(info.createtime);
                    }
                }
                return bloodPressureInfo;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<BpmBloodPressure>>() {

            @Override
            public void onNext(List<BpmBloodPressure> value) {
                super.onNext(value);
                // date is passed back with the list, as the callback has no other record of which
                // day was requested.
                mView.queryBpmBloodInfoCallback(value, date);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the view gets null, the same value a reply without data produces, so
                // this callback alone cannot tell the two apart.
                mView.queryBpmBloodInfoCallback(null, date);
            }
        }));
    }
}
