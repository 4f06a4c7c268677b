/*
 * Runs the device-settings actions: each static method builds an SDK call for the event's device,
 * subscribes to it on the io scheduler and hands the subscription to registerAction under a name.
 * Results go back to listeners through RxBus rather than return values. findSettingInfo posts a
 * new event holding the fetched Setting. updateSosNumber first sends the SOS-number command to the
 * device, then saves the same numbers on the server. It then posts the original event, now
 * carrying the outcome.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action;

import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.SettingResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBusServiceSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.SettingEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingEventModule extends BaseEventModule {
    public static void findSettingInfo(final SettingEvent event) {
        registerAction("findSettingInfo", SecuritySDK.findSetInfo(event.device.didId, event.device.did)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<SettingResponse>() {
                    @Override
                    public void onNext(SettingResponse settingResponse) {
                        super.onNext(settingResponse);
                        // Only a successful response is forwarded; any other status posts nothing,
                        // so listeners get no reply.
                        if(settingResponse.status==ResponseConfig.STATUS_SUCCESS) {
                            // Only the first Setting in the response data is forwarded.
                            Setting setting = settingResponse.data.get(0);
                            SettingEvent event1 = new SettingEvent(SettingEvent.CODE_FIND_SETTING_INFO_RESPONSE);
                            event1.obj = setting;
                            RxBus.getInstance().post(event1);
                        }
                    }
                }));
    }

    public static void updateSosNumber(final SettingEvent event) {
        // The incoming event object itself is reused as the reply, so its code is switched to the
        // response code before the pipeline starts.
        event.code = SettingEvent.CODE_UP_SETTING_RESPONSE;

        // The device command runs first, and its response passes through CommandNetWorkMap before
        // the server update is chained on.
        registerAction("updateSos", SecuritySDK.sendCommand(CMDUtils.getSosNumberCmd(event.device.did, event.obj.sosnumber1,
                event.obj.sosnumber2, event.obj.sosnumber3))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        // The server update starts only after the command step emits, and it saves
                        // the same three numbers that were sent to the device.
                        return SecuritySDK.upSosNumber(event.device.didId, event.device.did, event.obj == null ? -1L : event.obj.id,
                                event.obj.sosnumber1, event.obj.sosnumber2, event.obj.sosnumber3);
                    }
                })
                .map(new Func1<BaseResponse, SettingEvent>() {
                    @Override
                    public SettingEvent call(BaseResponse baseResponse) {
                        // Copies the server's status and message into the original event so
                        // listeners see the outcome on the request they sent.
                        event.status = baseResponse.status;
                        event.message = baseResponse.message;
                        return event;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxBusServiceSubscriber<SettingEvent>(event) {
                    @Override
                    public void onNext(SettingEvent settingEvent) {
                        RxBus.getInstance().post(settingEvent);
                    }
                }));
    }
}
