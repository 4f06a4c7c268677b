/*
 * Runs as a long-lived Android Service that turns request events on the app-wide RxBus into work:
 * SecuritySDK network calls, file downloads, and updates to the local module tables, followed by
 * result events posted back on the same bus. onCreate subscribes one handler per event type and
 * code, and each handler calls a private action method that usually runs on Schedulers.io().
 * Subscriptions go into a CompositeSubscription, some also into a key map so a newer request
 * replaces an older one. Some downloads run one at a time through a queue and a busy flag, and
 * push binding depends on mFirstBind plus values saved in SpUtils.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.activeandroid.Model;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.google.gson.Gson;
import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.model.entity.AdvLocalInfo;
import com.lanlerio.model.entity.AdvMallInfo;
import com.lanlerio.model.entity.AdvertisementNew;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.model.entity.Task;
import com.lanlerio.model.entity.TelBookX;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.entity.VoiceTMClockInfo;
import com.lanlerio.model.module.AdMallModule;
import com.lanlerio.model.module.AdvertisementModuleNew;
import com.lanlerio.model.module.AlarmClockModule;
import com.lanlerio.model.module.AlarmInfoModule;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.BaseModule;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.model.module.ContactModule;
import com.lanlerio.model.module.CorrectModule;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.model.module.DeviceSwitchModule;
import com.lanlerio.model.module.FallsReminderModule;
import com.lanlerio.model.module.FamilyMemberModule;
import com.lanlerio.model.module.GpsPositionModule;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.model.module.JxshModule;
import com.lanlerio.model.module.PhotoModule;
import com.lanlerio.model.module.RechargeModule;
import com.lanlerio.model.module.ReminderModule;
import com.lanlerio.model.module.SafeZoneModule;
import com.lanlerio.model.module.ScheduleDetailModule;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.model.module.TaskModule;
import com.lanlerio.model.module.TelBookXModule;
import com.lanlerio.model.module.UserDeviceInfoModule;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.model.module.VoiceTMClockInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.net.RequestService;
import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindAppAndDeviceConfigResponse;
import com.lanlerio.securitysdk.response.FindBmpInfoResponse;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.response.FindHealthResponse;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.response.FindUserResponse;
import com.lanlerio.securitysdk.response.IMEIResponse;
import com.lanlerio.securitysdk.response.RYBaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.CommitCallback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.AdvertisementEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DevicePhoneEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.LoginOutEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.PositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.ScoreTaskEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.SettingEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UploadAdvEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserDeviceInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserQuestEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserResponseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AdMallEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.Advertise2Event;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.CollectionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.ConfigEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.CycleEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.FindSignInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.NewScoreTaskEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYBindingEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.TaskEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.TelBookXEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.VoiceTMClockInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.BaseEventModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.SettingEventModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.AppConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceParseUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.BabyInfoActionModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Handlers share a few pieces of instance state: the two subscription holders used by register and
 * unregister, the busy flags and work queues of the serial downloaders, and mFirstBind for push
 * binding.
 */
public class RxBusService extends Service {

    /**
     * When true, checkMqttService skips the quick resubscribe path and schedules a full bind.
     * onStartCommand and the CODE_CHECK_MQTT handler set it; the timer in checkMqttService clears
     * it after calling bindUser.
     */
    private boolean mFirstBind;
    /**
     * Holds every subscription made by onCreate, register and several action methods, so that
     * onDestroy can cancel all of them in one clear() call.
     */
    private CompositeSubscription _subscriptions = new CompositeSubscription();

    /**
     * Cancels whatever is already stored under the key, then records the new subscription in both
     * holders. At most one subscription per key stays live. For example, a second resetDeviceInfo
     * call unsubscribes the first request's chain before the new one is stored. The new chain is
     * already running when this is called, because subscribe() happened in the argument.
     */
    private void register(String key, Subscription subscription) {
        unregister(key);
        _subscriptions.add(subscription);
        _disposables.put(key, subscription);
    }

    /**
     * Removes the entry from both holders before unsubscribing. An unknown key or a null stored
     * value does nothing. The isUnsubscribed check skips chains that have already completed or
     * failed on their own.
     */
    private void unregister(String key) {
        if (_disposables.containsKey(key)) {
            Subscription subscription = _disposables.get(key);
            if (subscription != null) {
                _subscriptions.remove(subscription);
                _disposables.remove(key);
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     * Returning null means components cannot bind to this service. They start it and then talk to
     * it only through RxBus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any subscription below is made, so whatever BaseEventModule.init prepares
        // with this service is in place before the first handler can run.
        BaseEventModule.init(this);
        LogUtils.log("----------onCreate----------");
        //UserEvent - 查询用户信息/修改用户信息(RedHeart)
        _subscriptions.add(RxBus.getInstance().toObserverable(UserQuestEvent.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UserQuestEvent>() {
                    @Override
                    public void onNext(UserQuestEvent userEvent) {
                        super.onNext(userEvent);
                        LogUtils.log("---------user event---------");
                        // Only the two codes below are acted on here. Any other UserQuestEvent
                        // code falls through, including CODE_DOWNLOAD_HEADIMG, which the separate
                        // subscription further down filters for. Every subscription to a type sees
                        // every posted event of that type.
                        switch (userEvent.code) {
                            case UserQuestEvent.CODE_FIND_USER: //查找用户信息
                                LogUtils.log("-----------查找用户信息请求-------------");
                                findUserInfo(userEvent.user, userEvent.device);
                                break;
                            case UserQuestEvent.CODE_UPDATE_REDHEART:
                                LogUtils.log("-------更新爱心奖励-------");
                                modifyRedHeart(userEvent.user, userEvent.device);
                                break;
                        }
                    }
                }));
        _subscriptions.add(RxBus.getInstance().toObserverable(SettingEvent.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<SettingEvent>() {
                    @Override
                    public void onNext(SettingEvent settingEvent) {
                        super.onNext(settingEvent);
                        LogUtils.log("-----------setting event----------" + settingEvent);
                        switch (settingEvent.code) {
                            case SettingEvent.CODE_FIND_SETTING_INFO:
                                // A find-settings request without a device is dropped silently.
                                // The SOS-number update below is forwarded whether or not a device
                                // is set.
                                if (settingEvent.device != null) {
                                    SettingEventModule.findSettingInfo(settingEvent);
                                }
                                break;
                            case SettingEvent.CODE_UP_SETTING_SOS_NUMBER:
                                SettingEventModule.updateSosNumber(settingEvent);
                                break;
                        }
                    }
                }));
        /*
        修改设备所属号码
         */
        _subscriptions.add(RxBus.getInstance().toObserverable(DevicePhoneEvent.class)
                .filter(event -> event != null && event.code == DevicePhoneEvent.CODE_MODIFY_SINGLE_DEVICEPHONE)
                .subscribe(new BaseSubscriber<DevicePhoneEvent>() {
                    @Override
                    public void onNext(DevicePhoneEvent eventObj) {
                        super.onNext(eventObj);
                        // The filter has already removed null events and every code except
                        // CODE_MODIFY_SINGLE_DEVICEPHONE. No subscribeOn is set, so this handler
                        // runs on whatever thread the bus delivers on; modifyDevicePhone moves its
                        // own request to io.
                        modifyDevicePhone(eventObj.device, eventObj.phone);

                    }
                }));
        // Admits only CODE_FIND. The CODE_UPDATED and CODE_ADDRESS_UPDATED replies that
        // findDevicePositionByMore and addGeoSearch post on this same type trigger no new lookup,
        // as long as their values differ from CODE_FIND.
        _subscriptions.add(RxBus.getInstance().toObserverable(PositionEvent.class)
                .filter(event -> event != null && event.code == PositionEvent.CODE_FIND)
                .subscribe(new BaseSubscriber<PositionEvent>() {
                    @Override
                    public void onNext(PositionEvent positionEvent) {
                        super.onNext(positionEvent);
                        findDevicePositionByMore();
                    }
                }));

        // A second subscriber to DevicePhoneEvent. It keeps only CODE_FIND, which asks for the
        // numbers of all listed devices, while the subscriber above handles single-number edits.
        _subscriptions.add(RxBus.getInstance().toObserverable(DevicePhoneEvent.class)
                        .filter(event -> event.code == DevicePhoneEvent.CODE_FIND)
                        .subscribe(new BaseSubscriber<DevicePhoneEvent>() {
                            @Override
                            public void onNext(DevicePhoneEvent devicePhoneEvent) {
                                super.onNext(devicePhoneEvent);
                                findDevicePhone();
                            }
                        })
        );


        _subscriptions.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(event -> event.code == HealthEvent.CODE_FIND || event.code == HealthEvent.CODE_FIND_BPM || event.code == HealthEvent.CODE_FIND_HEALTH)
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        //find health info of the device
                        LogUtils.i("查询心率信息：" + healthEvent.code);
                        // CODE_FIND_HEALTH and CODE_FIND both fetch the day's health summary. The
                        // heart-rate and blood-pressure branches below are chosen separately.
                        if (healthEvent.code == HealthEvent.CODE_FIND_HEALTH
                                || healthEvent.code == HealthEvent.CODE_FIND) {
                            findHealthInfo(healthEvent.date, healthEvent.device);
                        }
                        // Routing trace. CODE_FIND with a device whose XY is 2 sends one
                        // findBpInfoByLastTime request, which returns heart rate and blood
                        // pressure in one record. Any other CODE_FIND calls both
                        // findBmpInfoByLastTime and findBloodPressure. CODE_FIND_BPM fails the
                        // first test, since its code is not CODE_FIND, and reaches only
                        // findBmpInfoByLastTime. CODE_FIND_HEALTH reaches neither.
                        if (healthEvent.code == HealthEvent.CODE_FIND && healthEvent.device != null && healthEvent.device.XY == 2) {
                            findBpInfoByLastTime(healthEvent.date, healthEvent.device); //查询新的数据结构
                        } else {
                            if (healthEvent.code == HealthEvent.CODE_FIND_BPM
                                    || healthEvent.code == HealthEvent.CODE_FIND) {
                                findBmpInfoByLastTime(healthEvent.date, healthEvent.device);
                            }
                            if (healthEvent.code == HealthEvent.CODE_FIND) {
                                findBloodPressure(healthEvent.date, healthEvent.device);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(event -> event.code == HealthEvent.CODE_FIND_HEALTH_WEEKLY)
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        // Weekly health is keyed only by device. The daily date on the event is
                        // not used here.
                        findWeeklyHealthInfo(healthEvent.device);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(event -> event.code == HealthEvent.CODE_FIND_BPM_WEEKLY)
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        // The weekly heart-rate query takes the event's selDate (a Date), not the
                        // date string used by the daily queries. findBmpInfoHistory returns at
                        // once when selDate is null.
                        findBmpInfoHistory(healthEvent.device, healthEvent.selDate);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(LoginOutEvent.class)
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Any LoginOutEvent triggers the server logout for the current device,
                        // whatever its contents, so no filter is applied.
                        loginOutAction();
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(TelBookXEvent.class)
                .filter(event -> event.code == TelBookXEvent.CODE_DOWNLOAD)
                .subscribe(new BaseSubscriber<TelBookXEvent>() {
                    @Override
                    public void onNext(TelBookXEvent telBookXEvent) {
                        super.onNext(telBookXEvent);
                        // Only CODE_DOWNLOAD requests reach the download. The reply is posted with
                        // CODE_DOWNLOAD_RESPONSE on the same event type.
                        downloadTelBookXPicture(telBookXEvent);
                    }
                })
        );
        //广告相关
        _subscriptions.add(RxBus.getInstance().toObserverable(AdvMallInfo.class).subscribe(new BaseSubscriber<AdvMallInfo>() {
            @Override
            public void onNext(AdvMallInfo advMallInfo) {
                super.onNext(advMallInfo);
                // The bus carries AdvMallInfo objects directly rather than wrapped in an event.
                // Entries without a picture URL have nothing to fetch and are skipped.
                if (!TextUtils.isEmpty(advMallInfo.ad_picurl)) {
                    downLoadMallImage(advMallInfo);
                }
            }
        }));

        _subscriptions.add(RxBus.getInstance().toObserverable(VoiceTMClockInfoEvent.class)
                .filter(event -> event.code == VoiceTMClockInfoEvent.CODE_DOWNLOAD)
                .subscribe(new BaseSubscriber<VoiceTMClockInfoEvent>() {
                    @Override
                    public void onNext(VoiceTMClockInfoEvent voiceTMClockInfoEvent) {
                        super.onNext(voiceTMClockInfoEvent);
                        // Downloads the voice file named in the event's obj.voice_path for the
                        // event's device, then posts a CODE_DOWNLOAD_RESPONSE
                        // VoiceTMClockInfoEvent.
                        downloadVoiceTMClock(voiceTMClockInfoEvent);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(BabyInfoEvent.class)
                .filter(babyInfoEvent -> babyInfoEvent.code == BabyInfoEvent.CODE_DOWNLOAD)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BabyInfoEvent>() {
                    @Override
                    public void onNext(BabyInfoEvent babyInfoEvent) {
                        super.onNext(babyInfoEvent);
                        // subscribeOn(io) above puts this handler's setup off the posting thread.
                        // downloadDeviceHeadImg then fetches obj.path for the event's device.
                        downloadDeviceHeadImg(babyInfoEvent);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(UserQuestEvent.class)
                .filter(userEvent -> userEvent.code == UserQuestEvent.CODE_DOWNLOAD_HEADIMG)
                .subscribe(new BaseSubscriber<UserQuestEvent>() {
                    @Override
                    public void onNext(UserQuestEvent userEvent) {
                        super.onNext(userEvent);
                        // Needs both userEvent.device and userEvent.user set: the device's did
                        // addresses the download, and the user's path names the file.
                        downloadUserHeadImg(userEvent);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(event -> event.code == HealthEvent.CODE_FIND_BLOOD_PRESSURE)
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        // Standalone blood-pressure query. It uses the same path as the CODE_FIND
                        // routing above, without the health or heart-rate calls.
                        findBloodPressure(healthEvent.date, healthEvent.device);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(event -> event.code == HealthEvent.CODE_FIND_BLOOD_PRESSURE_WEEKLY)
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        // Like the weekly heart-rate query, this takes selDate, and
                        // findBloodPressureHistory does nothing when selDate is null.
                        findBloodPressureHistory(healthEvent.device, healthEvent.selDate);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(UserDeviceInfoEvent.class)
                .filter(event -> event.code == UserDeviceInfoEvent.CODE_DOWNLOAD_HEADIMG)
                .subscribe(new BaseSubscriber<UserDeviceInfoEvent>() {
                    @Override
                    public void onNext(UserDeviceInfoEvent userDeviceInfoEvent) {
                        super.onNext(userDeviceInfoEvent);
                        // The same download is also started directly, without the bus, from
                        // updateUserDeviceList when a member's picture is missing or stale.
                        downloadUserDeviceInfoHeadImg(userDeviceInfoEvent);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(PushEvent.class)
                .filter(event -> event.code == PushEvent.CODE_CHECK_MQTT)
                .subscribe(new BaseSubscriber<PushEvent>() {
                    @Override
                    public void onNext(PushEvent pushEvent) {
                        super.onNext(pushEvent);
                        //执行绑定请求
                        //判断绑定的必要条件是否存在
                        mFirstBind = true;
                        // mFirstBind was just set to true, so checkMqttService takes the
                        // timed-bind branch. A fresh bind is scheduled 30 seconds later even when
                        // the saved user, app id and token all still match.
                        checkMqttService();
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(AdvertisementEvent.class)
                .filter(event -> event.code == AdvertisementEvent.CODE_FIND_REQUEST)
                .subscribe(new BaseSubscriber<AdvertisementEvent>() {
                    @Override
                    public void onNext(AdvertisementEvent advertisementEvent) {
                        super.onNext(advertisementEvent);
                        findAdvertisementAction();
                    }
                })
        );

        LogUtils.i("------------发送广告请求-------------");
        // Posted only after the CODE_FIND_REQUEST subscriber above is in place, so this service's
        // own handler is subscribed before the request goes out.
        AdvertisementEvent.sendFindAdvertisementRequest();

        _subscriptions.add(RxBus.getInstance().toObserverable(AdvertisementEvent.class)
                .filter(event -> event.code == AdvertisementEvent.CODE_DOWNLOAD_REQUEST)
                .subscribe(new BaseSubscriber<AdvertisementEvent>() {
                    @Override
                    public void onNext(AdvertisementEvent advertisementEvent) {
                        super.onNext(advertisementEvent);
                        // Each request adds its advertisement to a work queue.
                        // downloadAdvertisement then fetches queued items one after another.
                        downloadAdvertisement(advertisementEvent);
                    }
                })
        );
        _subscriptions.add(RxBus.getInstance().toObserverable(DeviceEvent.class)
                .filter(event -> event.code == DeviceEvent.CODE_CURRENT_DEVICE_UPDATED)
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent deviceEvent) {
                        super.onNext(deviceEvent);
                        // Reads the current device from the application at handling time rather
                        // than from the event. The member list, the pruning of old alarm and photo
                        // data, and the baby-info refresh all act on the device current at that
                        // moment.
                        updateUserDeviceList(getApp().getCurrentDevice());
                        checkCycler();
                        LogUtils.i("-------------查找设备信息-------------");
                        findBabyInfo(getApp().getCurrentDevice());
                    }
                })
        );

        // Registered under a fixed key, so this handler lives in the keyed map as well as the
        // composite. findBabyInfo then registers its own request under a per-did key.
        register("registerFindBabyEventAction", RxBus.getInstance().toObserverable(BabyInfoEvent.class)
                .filter(event -> event.code == BabyInfoEvent.CODE_FIND_BABY_INFO)
                .subscribe(new BaseSubscriber<BabyInfoEvent>() {
                    @Override
                    public void onNext(BabyInfoEvent babyInfoEvent) {
                        super.onNext(babyInfoEvent);
                        if (babyInfoEvent.device != null) {
                            LogUtils.i("-----------更新设备资料--------------");
                            // Events without a device are ignored. With a device, a newer request
                            // for the same did replaces one still in flight, through
                            // findBabyInfo's keyed register.
                            findBabyInfo(babyInfoEvent.device);
                        }
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(UserDeviceInfoEvent.class)
                .filter(event -> event.code == UserDeviceInfoEvent.CODE_UPDATE_USER_DEVICE_INFO)
                .subscribe(new BaseSubscriber<UserDeviceInfoEvent>() {
                    @Override
                    public void onNext(UserDeviceInfoEvent userDeviceInfoEvent) {
                        super.onNext(userDeviceInfoEvent);
                        // Rebuilds the member list of the application's current device, not of any
                        // device carried by the event.
                        updateUserDeviceList(getApp().getCurrentDevice());
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(ConfigEvent.class)
                .filter(event -> event.code == ConfigEvent.CODE_UP_CONFIG)
                .subscribe(new BaseSubscriber<ConfigEvent>() {
                    @Override
                    public void onNext(ConfigEvent configEvent) {
                        super.onNext(configEvent);
                        LogUtils.log("------------更新当前配置------------");
                        // Re-fetches app and device configuration for the whole device list.
                        // Success is announced with the same two DeviceEvents that resetDeviceInfo
                        // sends.
                        upConfigAction();
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(TaskEvent.class)
                .filter(taskEvent -> taskEvent.code == TaskEvent.CODE_DOWNLOAD_REQUEST)
                .subscribe(new BaseSubscriber<TaskEvent>() {
                    @Override
                    public void onNext(TaskEvent taskEvent) {
                        super.onNext(taskEvent);
                        LogUtils.log("-------------下载任务语音----------------");
                        // Feeds the task into a serial queue; only one voice download runs at a
                        // time.
                        downloadTaskVoiceAction(taskEvent);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(ScoreTaskEvent.class)
                .filter(scoreTaskEvent -> scoreTaskEvent.code == ScoreTaskEvent.CODE_UPLOAD_SCORE_TASK)
                .subscribe(new BaseSubscriber<ScoreTaskEvent>() {
                    @Override
                    public void onNext(ScoreTaskEvent scoreTaskEvent) {
                        super.onNext(scoreTaskEvent);
                        LogUtils.log("监听上报完成任务+type=" + scoreTaskEvent.scoretype + "," + scoreTaskEvent.type);

                        /*是否已经上报了关于设备的积分任务*/
                        if (scoreTaskEvent.scoretype.equals("xs")
                                && "7".equals(scoreTaskEvent.type)) {
                            if (!SpUtils.getDefault(RxBusService.this).getBoolean("HAVE_REQUEST_ABOUT_DEVICE_SCORE" + getApp().getUser_2().id)) {
                                //上报完成积分任务
                                if (scoreTaskEvent.mPositions != null && scoreTaskEvent.mAddressArray != null) {
                                    getScore(scoreTaskEvent.scoretype, scoreTaskEvent.type, scoreTaskEvent.score, scoreTaskEvent.mPositions, scoreTaskEvent.mAddressArray);
                                } else {
                                    loadDevicePosition(scoreTaskEvent.scoretype, scoreTaskEvent.type, scoreTaskEvent.score);
                                }
                            } else {
                                LogUtils.log("设备相关已上报过");
                            }
                        } else {
                            //上报完成积分任务
                            if (scoreTaskEvent.mPositions != null && scoreTaskEvent.mAddressArray != null) {
                                getScore(scoreTaskEvent.scoretype, scoreTaskEvent.type, scoreTaskEvent.score, scoreTaskEvent.mPositions, scoreTaskEvent.mAddressArray);
                            } else {
                                loadDevicePosition(scoreTaskEvent.scoretype, scoreTaskEvent.type, scoreTaskEvent.score);
                            }
                        }
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(ScoreTaskEvent.class)
                .filter(scoreTaskEvent -> scoreTaskEvent.code == 7)
                .subscribe(new BaseSubscriber<ScoreTaskEvent>() {
                    @Override
                    public void onNext(ScoreTaskEvent scoreTaskEvent) {
                        super.onNext(scoreTaskEvent);
                        uploadGrowth(scoreTaskEvent.flag, scoreTaskEvent.isUnique, null);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(CollectionEvent.class)
                .filter(recordEvent -> recordEvent.code == CollectionEvent.CODE_REQUEST_PHONE_INFO)
                .subscribe(new BaseSubscriber<CollectionEvent>() {
                    @Override
                    public void onNext(CollectionEvent collectionEvent) {
                        super.onNext(collectionEvent);
                        // BaseActivity.mCollectioning is a shared flag that stops a second
                        // collection from starting while one is in progress. collectionLoginInfo
                        // clears it in both onCompleted and onError, so a failed run does not
                        // block later ones.
                        if (!BaseActivity.mCollectioning) { //为了防止重复收集
                            BaseActivity.mCollectioning = true;
                            collectionLoginInfo();
                        }
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(UploadAdvEvent.class)
                .filter(recordEvent -> recordEvent.code == UploadAdvEvent.CODE_UPLOAD_SHOW_ADV || recordEvent.code == UploadAdvEvent.CODE_UPLOAD_CLICK_ADV)
                .subscribe(new BaseSubscriber<UploadAdvEvent>() {
                    @Override
                    public void onNext(UploadAdvEvent collectionEvent) {
                        super.onNext(collectionEvent);
                        uploadAdv(collectionEvent.adv);
                    }
                })
        );

        _subscriptions.add(RxBus.getInstance().toObserverable(DeviceEvent.class)
                .filter(recordEvent -> recordEvent.code == DeviceEvent.CODE_UPDATE_DEVICE_LIST_REQUEST)
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent deviceEvent) {
                        super.onNext(deviceEvent);
                        // A list-update request rebuilds the whole device list from the server.
                        // resetDeviceInfo then announces the change with two DeviceEvents.
                        resetDeviceInfo();
                    }
                })
        );

        register("newcompletescoretask", RxBus.getInstance().toObserverable(NewScoreTaskEvent.class)
                .filter(recordEvent -> recordEvent.code == NewScoreTaskEvent.CODE_UPLOAD_SCORE_TASK)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<NewScoreTaskEvent>() {
                    @Override
                    public void onNext(NewScoreTaskEvent newScoreTaskEvent) {
                        LogUtils.log("监听新上报完成积分任务");
                        newCompleteScoreTask(newScoreTaskEvent.flag);
                    }
                })
        );

        LogUtils.i("--------------------注册上传微信头像请求----------------------");
        // The filter drops requests that lack a user or a picture URL. The fixed key in
        // uploadWxUserHeadImg means a newer request cancels one still downloading or uploading.
        register("registeWxHeadImgUploadRequest", RxBus.getInstance().toObserverable(UserEvent.class)
                .filter(recordEvent -> recordEvent.code == UserEvent.CODE_WX_HEADIMG_UPLOAD_REQUEST && recordEvent.user != null && recordEvent.headImgUrl != null)
                .subscribe(new BaseSubscriber<UserEvent>() {
                    @Override
                    public void onNext(UserEvent userEvent) {
                        super.onNext(userEvent);
                        LogUtils.i("-------------接受到上传微信头像请求--------------");
                        uploadWxUserHeadImg(userEvent.user, userEvent.headImgUrl);
                    }
                })
        );
        register("cycleEvent", RxBus.getInstance().toObserverable(CycleEvent.class)
                .filter(userEvent -> userEvent.code == CycleEvent.CODE_REQUEST)
                .subscribe(new BaseSubscriber<CycleEvent>() {
                    @Override
                    public void onNext(CycleEvent cycleEvent) {
                        super.onNext(cycleEvent);
                        // Clears cached files and tables, then answers with a CycleEvent carrying
                        // CODE_RESPONSE.
                        clearCacheAction();
                    }
                })
        );

        register("registerAdvertise2UploadEvent", RxBus.getInstance().toObserverable(Advertise2Event.class)
                .filter(userEvent -> userEvent.code == Advertise2Event.CODE_UPLOAD_CLICK || userEvent.code == Advertise2Event.CODE_UPLOAD_SHOW)
                .subscribe(new BaseSubscriber<Advertise2Event>() {
                    @Override
                    public void onNext(Advertise2Event advertise2Event) {
                        super.onNext(advertise2Event);
                        LogUtils.i("--------------上传广告记录-------------");
                        mAdvertise2EventQueue.offer(advertise2Event);
                        uploadAdvertise2Event();
                    }
                })
        );

        register("cyclerEvent", RxBus.getInstance().toObserverable(DeviceEvent.class)
                .filter(userEvent -> userEvent.code == DeviceEvent.CODE_CYCLER || userEvent.code == DeviceEvent.CODE_FACTORY_DEFAULT)
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent deviceEvent) {
                        super.onNext(deviceEvent);
                        LogUtils.i("------------清理缓存信息-------------");
                        if (deviceEvent.device != null) {
                            // A factory reset passes type 1, which keeps the device's own row in
                            // DeviceModule. CODE_CYCLER passes 0 and removes that row as well.
                            // Events without a device are ignored.
                            if (deviceEvent.code == DeviceEvent.CODE_FACTORY_DEFAULT) {
                                clearDeviceCache(deviceEvent.device, 1);
                            } else {
                                clearDeviceCache(deviceEvent.device, 0);
                            }
                        }
                    }
                })
        );

        register("findSignInfo", RxBus.getInstance().toObserverable(FindSignInfoEvent.class)
                .filter(recordEvent -> recordEvent.code == FindSignInfoEvent.CODE_FIND_SIGN_INFO)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<FindSignInfoEvent>() {
                    @Override
                    public void onNext(FindSignInfoEvent signInfoEvent) {
                        LogUtils.log("查询签到信息");
                        findSignInfo(signInfoEvent);
                    }
                })
        );

        register("requestImei", RxBus.getInstance().toObserverable(RYBindingEvent.class)
                .subscribe(new Action1<RYBindingEvent>() {
                    @Override
                    public void call(RYBindingEvent ryBindingEvent) {
                        // Starts the chain requestImei → handleRequestIMEIResult → bindingDevice →
                        // handleRYBindingResult → loadToken → handleTokenLoadedResult. Each step
                        // starts the next only from its success callback.
                        requestImei(ryBindingEvent.getDevice());
                    }
                }));

    }

    /**
     * Fetches the mall advertisement picture with an asynchronous Retrofit call. On a successful
     * save it records the local path on the same AdvMallInfo, upserts it through AdMallModule and
     * posts an AdMallEvent with code 200 carrying that object. A network failure is only logged,
     * and no event is posted.
     */
    private void downLoadMallImage(final AdvMallInfo advMallInfo) {
        Call<ResponseBody> call = SecuritySDK.getImage(advMallInfo.ad_picurl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("whj", "---------下载成功--------");
                // Files go under the mall directory in a subfolder per advertisement type, named
                // by the current time in milliseconds. Each download gets a new file rather than
                // overwriting an older one.
                String filePath = FileUtils.getFilePath(getApplicationContext(), "AD_DIR_MALL") + "/" + advMallInfo.type + "/" + System.currentTimeMillis();
                try {
                    // A false result from saveBytesToFile posts nothing. An exception from reading
                    // the body or saving is logged and swallowed inside this callback.
                    if (FileUtils.saveBytesToFile(response.body().bytes(), filePath)) {
                        //设置广告本地路径
                        advMallInfo.local_file = filePath;
                        Log.e("whj", "下载成功" + advMallInfo.ad_id);
                        // 更新缓存
                        AdMallModule advMallInfoModule = new AdMallModule();
                        advMallInfoModule.insertOrUpdate(advMallInfo);
                        AdMallEvent event = new AdMallEvent();
                        event.obj = advMallInfo;
                        event.code = 200;
                        RxBus.getInstance().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("---------下载失败--------" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("whj", "---------下载失败--------");

            }
        });
    }

    private void findAdvertisements(double lat, double lng) {
    }

    private void findAdvertisementAction() {

    }


    /**
     * Every start request, including Android's restart of a sticky service, sets mFirstBind to
     * true, so the next push check does a full bind. START_STICKY asks the system to recreate the
     * service if its process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mFirstBind = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes everything in the composite and leaves it usable. The keyed map
        // still holds its entries, but their subscriptions are already cancelled through the
        // composite.
        _subscriptions.clear();
    }

    /**
     * The cast assumes the application class is AQSHApplication, which supplies the user, the
     * device list and the current device used throughout.
     */
    private AQSHApplication getApp() {
        return (AQSHApplication) getApplication();
    }

    /**
     * Maps a register key to its live subscription so that register and unregister can replace or
     * cancel one slot without affecting other handlers.
     */
    private final Map<String, Subscription> _disposables = new HashMap<>();

    private void newCompleteScoreTask(int flag) {
    }


    private void uploadGrowth(final int flag, boolean isUnique, final CommitCallback callback) {
    }


    private void resetDeviceInfo() {
        // Registered under a fixed key, so overlapping refresh requests keep only the latest
        // chain. The user is read from the application before the request is sent.
        register("resetDeviceInfo", Observable.just(getApp().getUser_2())
                        .flatMap(new Func1<User, Observable<FindDeviceListByUserIdResponse>>() {
                            @Override
                            public Observable<FindDeviceListByUserIdResponse> call(User user) {
                                return SecuritySDK.findDeviceListByUserId(user.id, user.loginname);
                            }
                        })
                        .map(new Func1<FindDeviceListByUserIdResponse, FindDeviceListByUserIdResponse>() {
                            @Override
                            public FindDeviceListByUserIdResponse call(FindDeviceListByUserIdResponse findDeviceByUserIdResponse) {
                                /*更新设备*/
                                if (findDeviceByUserIdResponse.status == ResponseConfig.STATUS_SUCCESS) { //请求成功
                                    // Each total_* string from the server is split into a
                                    // did-keyed map with ',' and '-' as the separators. didMap
                                    // gives each did its didId. The model, nickname and config
                                    // maps are looked up by the same did.
                                    User user = getApp().getUser_2();
                                    String total_did = findDeviceByUserIdResponse.total_did_id;
                                    String total_did_model = findDeviceByUserIdResponse.total_did_model;
                                    String total_did_nickname = findDeviceByUserIdResponse.didstr;
                                    String total_did_config = findDeviceByUserIdResponse.total_did_config;
                                    Log.e("total_did_config", total_did_config + "");
                                    Log.e("total_did_model", total_did_model + "");

                                    Map<String, String> didMap = StringUtils.stringSplit2Map(total_did, ",", "-"); //解析形成map
                                    // An empty or unparsable device list throws, which ends the
                                    // chain in onError. No DeviceModule rows are cleared and
                                    // neither DeviceEvent is sent.
                                    if (didMap == null || didMap.isEmpty()) {
                                        throw new RuntimeException();
                                    }
                                    Map<String, String> didModelMap = StringUtils.stringSplit2Map(total_did_model, ",", "-");
                                    Map<String, String> didNicknameMap = StringUtils.stringSplit2Map(total_did_nickname, ",", "-");
                                    Map<String, String> tempDeviceConfigsMap = StringUtils.stringSplit2Map(total_did_config, ",", "-");
                                    Map<String, Map<String, String>> devicesConfigMap = new HashMap<>();
                                    for (Map.Entry<String, String> entry : tempDeviceConfigsMap.entrySet()) {
                                        // Each device's config value is split again with '_' and
                                        // ':' into a key/value map, which
                                        // DeviceParseUtils.parseConfig applies to that device.
                                        devicesConfigMap.put(entry.getKey(), StringUtils.stringSplit2Map(entry.getValue(), "_", ":")); //转为配置map
                                    }
                                    SpUtils spUtils = SpUtils.getDefault(getApplicationContext());
                                    String currentDid = spUtils.getString("CURRENT_DID", "");
                                    Device currentDevice = null;
                                    if (didMap.size() > 0) {
                                        List<Device> devices = new ArrayList<>(didMap.size());

                                        Device view;
                                        for (Map.Entry<String, String> entry : didMap.entrySet()) {
                                            if (entry != null) {
                                                view = new Device();
                                                view.didId = entry.getValue();
                                                view.did = entry.getKey();
                                                String model = didModelMap.get(entry.getKey());
                                                // A device with no model entry falls back to "g36",
                                                // so later model-based parsing has a value to work
                                                // with.
                                                if (TextUtils.isEmpty(model)) {
                                                    model = "g36";
                                                }
                                                view.model = model;
                                                if (devicesConfigMap.containsKey(entry.getKey())) {
                                                    DeviceParseUtils.parseConfig(view, devicesConfigMap.get(entry.getKey())); //根据model解析配置
                                                }
                                                // Remembers the device whose did matches the
                                                // CURRENT_DID preference, so the previous selection
                                                // survives the refresh.
                                                if (entry.getKey().equals(currentDid)) { //之前选择的设备
                                                    currentDevice = view;
                                                }
                                                view.nickname = didNicknameMap.get(entry.getKey()); //设备昵称
                                                view.userId = user.id; //用户id
                                                devices.add(view);

                                            }
                                        }
                                        //先把之前的设备数据从数据库删除
                                        DeviceModule deviceModule = new DeviceModule();
                                        // The table is cleared before the insert, so devices the
                                        // server no longer lists disappear from local storage
                                        // instead of lingering beside the new rows.
                                        deviceModule.clear();
                                        deviceModule.insertOrUpdate(devices);
                                        getApp().setDeviceList(devices);
                                        // 把设备设置成APP默认设备
                                        if (currentDevice != null) {
                                            getApp().setCurrentDevice(currentDevice);
                                        } else {
                                            getApp().setCurrentDevice(devices.get(0));
                                        }
                                    }

                                }
                                return findDeviceByUserIdResponse;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<FindDeviceListByUserIdResponse>() {
                            @Override
                            public void onNext(FindDeviceListByUserIdResponse findDeviceByUserIdResponse) {
                                super.onNext(findDeviceByUserIdResponse);
                                LogUtils.log("-------------当前设备改变了-----------------");
                                // The refresh is announced as two separate events: one that the
                                // device list changed and one that the current device changed.
                                DeviceEvent.sendDeviceChangedEvent();
                                LogUtils.log("-------------重新加载了设备-----------------");
                                DeviceEvent.sendCurrentDeviceChangedEvent();
                            }
                        })
        );
    }

    private void uploadWxUserHeadImg(User user, String headImgUrl) {
        register("uploadWxUserHeadImg", Observable.just(user)
                        .flatMap(new Func1<User, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(User user) {
                                /*首先下载图片,如果下载图片成功可以直接把上传文件存储的,然后可以复用上传图片的接口*/
                                String token = SpUtils.getDefault(getApplicationContext()).getString("WX_UNIONID");
                                // The picture is first downloaded and saved to a local file, so
                                // the same file_upload call used for other head images can send
                                // it. The upload token is read from the WX_UNIONID preference
                                // before the download starts.
                                return SecuritySDK.download(headImgUrl)
                                        .flatMap(new Func1<ResponseBody, Observable<BaseResponse>>() {
                                            @Override
                                            public Observable<BaseResponse> call(ResponseBody responseBody) {
                                                try {
                                                    byte[] body = responseBody.bytes();
                                                    // An empty body, or any exception while writing or
                                                    // scaling, falls through to the SgThrowable below.
                                                    // The chain then ends in onError and no upload is
                                                    // attempted.
                                                    if (body != null && body.length > 0) {
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        stream.write(body);
                                                        String fileName = String.format(Locale.getDefault(),
                                                                "%1$s/%2$s", FileUtils.getFilePath(
                                                                        getApplicationContext(),
                                                                        "USER_HEADIMG_DIR_KEY"),
                                                                (System.currentTimeMillis() + ".jpg"));
                                                        FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                                                        stream.writeTo(fileOutputStream);
                                                        fileOutputStream.close();

                                                        File imageFile = new File(fileName);
                                                        // The saved file goes through FileUtils.scaleFile
                                                        // with 10 * 1024 = 10240 before upload. The returned
                                                        // File, which may differ from the original, is what
                                                        // gets uploaded.
                                                        imageFile = FileUtils.scaleFile(imageFile, 10 * 1024);
                                                        return SecuritySDK.file_upload(token, 4, 1, imageFile,
                                                                AppConfig.DEFAULT_SIGN_FLAG);
                                                    }
                                                } catch (Exception e) {
                                                    LogUtils.w("----------微信头像下载失败----------");
                                                }
                                                throw new SgThrowable("---------微信头像下载失败--------");
                                            }
                                        });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                LogUtils.i("-------------------" + baseResponse.message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtils.e("------------上传微信头像失败------------");
                            }
                        })
        );
    }

    private void clearCacheAction() {
        // Registered under a fixed key, so a second clear request cancels a clean-up still in
        // progress. The work runs inside map() on the thread that subscribes, since no subscribeOn
        // is set.
        register("clearCacheAction", Observable.just(getApp())
                .map(new Func1<AQSHApplication, AQSHApplication>() {
                    @Override
                    public AQSHApplication call(AQSHApplication application) {
                        //删除广告
                        AdvertisementModuleNew advertisementModuleNew = new AdvertisementModuleNew();
                        List<AdvertisementNew> advertisements = advertisementModuleNew.queryAll();
                        if (advertisements != null) {
                            for (AdvertisementNew advertisement : advertisements) {
                                if (advertisement != null && advertisement.local != null) {
                                    new File(advertisement.local).deleteOnExit();
                                }
                            }
                        }
                        // After the advertisement files are handled, the whole advertisement table
                        // is cleared, so no row keeps pointing at a removed file.
                        advertisementModuleNew.clear();

                        // 删除聊天记录
                        FileUtils.deleteDirectory(FileUtils.getFilePath(getApplicationContext(), "MESSAGE_DIR_KEY"));
                        ChatMessageModule chatMessageModule = new ChatMessageModule();
                        // Chat and photo files are removed by deleting their directories. The
                        // matching modules are passed 4 and 2 through setStatus rather than having
                        // rows deleted here.
                        chatMessageModule.setStatus(4);

                        //删除拍照
                        FileUtils.deleteDirectory(FileUtils.getFilePath(getApplicationContext(), "CAPTURE_DIR_KEY"));
                        PhotoModule photoModule = new PhotoModule();
                        photoModule.setStatus(2);

                        //delete cache dir
                        File file = getExternalFilesDir(null);
                        if (file != null && file.exists()) {
                            // Removes the app's whole external files directory.
                            // getExternalFilesDir can return null when external storage is not
                            // available, so it is skipped then.
                            FileUtils.deleteDirectory(file.getAbsolutePath());
                        }

                        return application;
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<AQSHApplication>() {
                    @Override
                    public void onNext(AQSHApplication application) {
                        // The CODE_RESPONSE CycleEvent is posted one second after the clean-up
                        // returns, because of the delay operator above.
                        super.onNext(application);
                        CycleEvent cycleEvents = new CycleEvent();
                        cycleEvents.code = CycleEvent.CODE_RESPONSE;
                        RxBus.getInstance().post(cycleEvents);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same CODE_RESPONSE event is posted on failure too, so whoever asked
                        // for the clean-up gets an answer either way.
                        super.onError(e);
                        CycleEvent cycleEvents = new CycleEvent();
                        cycleEvents.code = CycleEvent.CODE_RESPONSE;
                        RxBus.getInstance().post(cycleEvents);
                    }
                })
        );
    }

    private final Queue<Advertise2Event> mAdvertise2EventQueue = new ConcurrentLinkedQueue<>();
    private boolean mUploadAdvertise2 = false;

    private void uploadAdvertise2Event() {
    }

    private double lastLatitude = -2000f;
    private double lastLongitude = -2000f;

    private void findBabyInfo(Device device) {
        LogUtils.log("------------更新宝贝资料-------------" + device.did);
        // Keyed per did: a repeat request for the same device cancels the previous one, while
        // requests for different devices run side by side.
        register("updateCurrentDeviceBabyInfo" + device.did, Observable
                .just(device)
                .flatMap(new Func1<Device, Observable<BabyInfo>>() {
                    @Override
                    public Observable<BabyInfo> call(Device device1) {
                        return BabyInfoActionModule.findBabyInfo(device1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);
                        // A null BabyInfo from BabyInfoActionModule counts as failure and sends
                        // nothing. A non-null result posts
                        // BabyInfoEvent.sendHeadImgDownloadedEvent.
                        if (babyInfo != null) {
                            LogUtils.log("------------更新宝贝资料成功-------------" + device.did);
                            BabyInfoEvent.sendHeadImgDownloadedEvent();
                        } else {
                            LogUtils.log("------------更新宝贝资料失败-------------" + device.did);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log("------------更新宝贝资料失败-------------" + device.did);
                    }
                })
        );
    }


    /**
     * True while one advertisement is being fetched. New requests only enqueue while it is set,
     * and the downloader resets it when the item finishes.
     */
    private boolean isDownloadingAdvertisement = false;
    /**
     * Advertisements waiting for download. Requests add to it and the downloader takes one item
     * per pass.
     */
    private final Queue<AdvertisementNew> Advertisement_WORKQUEUE = new ConcurrentLinkedQueue<>();

    /**
     * Downloads queued advertisements one at a time. Each call enqueues the event's advertisement
     * if it has one. It returns early if a download is running or the queue is empty, and
     * otherwise fetches the head of the queue. When an item finishes, successfully or not, the
     * subscriber clears the flag and calls this method with null to take the next one. For
     * example, three queued ads are fetched in three passes.
     */
    private void downloadAdvertisement(AdvertisementEvent advertisementEvent) {
        if (advertisementEvent != null && advertisementEvent.adv != null) {
            Advertisement_WORKQUEUE.offer(advertisementEvent.adv);
        }

        if (isDownloadingAdvertisement) {
            LogUtils.log("-----------------当前正在下载广告中----------------");
            return;
        }

        if (Advertisement_WORKQUEUE.isEmpty()) {
            LogUtils.log("-----------------当前无广告需要下载----------------");
            return;
        }

        Observable.just(Advertisement_WORKQUEUE)
                .map(new Func1<Queue<AdvertisementNew>, AdvertisementNew>() {
                    @Override
                    public AdvertisementNew call(Queue<AdvertisementNew> advertisementQueue) {
                        LogUtils.log("----------------开始下载广告-----------------");
                        // The flag is set here, inside the chain, once the chain starts running.
                        // The return checks above read it before that point.
                        isDownloadingAdvertisement = true;
                        AdvertisementNew advertisement = advertisementQueue.poll();
                        // A queue drained between the emptiness check and this poll yields null.
                        // The throw routes that case to onError, which resets the flag and tries
                        // again.
                        if (advertisement == null) {
                            throw new RuntimeException("---------广告为空-------");
                        }
                        return advertisement;
                    }
                })
                .map(new Func1<AdvertisementNew, AdvertisementNew>() {
                    @Override
                    public AdvertisementNew call(AdvertisementNew advertisement) {
                        // Uses a blocking execute() call, which fits here because the chain runs
                        // on Schedulers.io(). The current device's did is sent with every
                        // advertisement request.
                        Call<ResponseBody> responseCall = SecuritySDK.newdownloadAdvSync(advertisement.file_flag, advertisement.file_url, getApp().getCurrentDevice().did);
                        try {
                            Response<ResponseBody> response = responseCall.execute();
                            ResponseBody body = response.body();
                            if (body != null) {
                                byte[] bytes = body.bytes();
                                LogUtils.log("-------------读取下载数据成功-----------------");
                                // The file name is the MD5 of the advertisement URL, so
                                // re-downloading the same URL overwrites the same local file
                                // instead of adding a new one.
                                String filePath = FileUtils.getFilePath(getApplicationContext(), "ADVERTISEMENT_DIR_KEY") + StringUtils.MD5(advertisement.file_url);//广告本地路径
                                boolean saveResult = FileUtils.saveBytesToFile(bytes, filePath);//保存文件
                                if (saveResult) {
                                    LogUtils.log("AQSHApplication.get().getAdvs().size=" + AQSHApplication.get().getAdvs());
                                    // The entry is removed and re-added so the application's
                                    // in-memory advertisement list holds the copy that now has the
                                    // local path. The same object is then upserted in
                                    // AdvertisementModuleNew.
                                    AQSHApplication.get().getAdvs().remove(advertisement);
                                    advertisement.local = filePath;//广告本地路径
                                    AQSHApplication.get().getAdvs().add(advertisement);
                                    LogUtils.log("add后，AQSHApplication.get().getAdvs().size=" + AQSHApplication.get().getAdvs());
                                    AdvertisementModuleNew advertisementModule = new AdvertisementModuleNew();
                                    advertisementModule.insertOrUpdate(advertisement);
                                    LogUtils.log("缓存成功 " + advertisement.local);
                                } else {
                                    LogUtils.log("------保存缓存失败------");
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.log("----------下载失败----------");
                            LogUtils.log(e);
                        }

                        // A failed download is logged and the advertisement is still returned. The
                        // response event below is sent for it with local left as it was.
                        return advertisement;
                    }
                })
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<AdvertisementNew>() {
            @Override
            public void onNext(AdvertisementNew advertisement) {
                LogUtils.log("------------广告下载完成--------------");
                AdvertisementEvent.sendDownloadAdvertisementResponse(advertisement);
                // The flag is cleared before the recursive call, so the next pass does not see a
                // running download and return early.
                isDownloadingAdvertisement = false;
                downloadAdvertisement(null);
            }

            @Override
            public void onError(Throwable e) {
                isDownloadingAdvertisement = false;
                downloadAdvertisement(null);
            }
        });
    }

    private void updateUserDeviceList(Device device) {
        // Unlike the keyed requests, this chain is only added to the composite, so repeated
        // updates do not cancel each other.
        _subscriptions.add(SecuritySDK.new_findUserDeviceByDid(device.didId, device.did)
                        .map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
                            @Override
                            public List<UserDeviceInfo> call(FindUserDeviceInfoResponse response) {
                                // A non-success status becomes an empty list. The reconciliation
                                // below then downloads nothing, but the clean-up and insert still
                                // run.
                                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                                    return response.data;
                                }
                                return new ArrayList<>(0);
                            }
                        })
                        .map(new Func1<List<UserDeviceInfo>, List<UserDeviceInfo>>() {
                            @Override
                            public List<UserDeviceInfo> call(List<UserDeviceInfo> userDeviceInfos) {
                                UserDeviceInfoModule module = new UserDeviceInfoModule();
                                /*更新图片信息*/
                                List<UserDeviceInfo> localUserDeviceInfos = module.queryAllByDid(device.did);
                                if (userDeviceInfos.size() > 0) {

                                    for (UserDeviceInfo newOb : userDeviceInfos) {
                                        // Every fresh record gets currentUserId -1, the same value
                                        // passed to clearByUnDefinedUserIdAndId below before the
                                        // insert.
                                        newOb.currentUserId = -1;
                                        boolean needDownload = true; //未找到本地记录时需要下载
                                        for (UserDeviceInfo oldOb : localUserDeviceInfos) {
                                            // A local record matches when both user_id and did
                                            // agree. Without a match, needDownload stays true and
                                            // the picture is fetched.
                                            if (newOb.user_id == oldOb.user_id && newOb.did.equals(oldOb.did)) { //查找到之前有保存过,但是需要判断是否需要重新下载
                                                // A missing or changed upload_time means the picture
                                                // on the server differs from the cached one, so it
                                                // is fetched again.
                                                if (oldOb.upload_time == null || !oldOb.upload_time.equals(newOb.upload_time)) { //需要重新下载
                                                    needDownload = true;
                                                    break;
                                                }
                                                needDownload = false;
                                                newOb.local = oldOb.local; //保存本地值
                                                // A record whose time matches keeps the old local
                                                // path. It is still fetched again when the server
                                                // has a path but no local file was ever saved, as
                                                // after an earlier failed download.
                                                if (!TextUtils.isEmpty(newOb.path) && TextUtils.isEmpty(newOb.local)) { //下载失败,需要重新下载
                                                    needDownload = true;
                                                }
                                                break;
                                            }
                                        }
                                        if (!needDownload) {
                                            continue;
                                        }
                                        /*需要重新下载*/
                                        LogUtils.log("----------当前头像需要更新--------");
                                        UserDeviceInfoEvent event = new UserDeviceInfoEvent();
                                        event.device = getApp().getCurrentDevice();
                                        event.userDeviceInfo = newOb;
                                        event.code = UserDeviceInfoEvent.CODE_DOWNLOAD_HEADIMG;
                                        // Starts the picture download directly, without going
                                        // through the bus. The event's device is the application's
                                        // current device, while the records came from the device
                                        // passed to this method.
                                        downloadUserDeviceInfoHeadImg(event);
                                    }
                                }
                                /*清理无效数据*/
                                module.clearByUnDefinedUserIdAndId(-1, device.did);
                                /*插入缓存*/
                                module.insertOrUpdate(userDeviceInfos);
                                // The members are upserted with their carried-over local paths
                                // before any new picture has been saved.
                                // downloadUserDeviceInfoHeadImg writes the final path when its own
                                // download completes.
                                return userDeviceInfos;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                            @Override
                            public void onNext(List<UserDeviceInfo> infoList) {
                                super.onNext(infoList);
                                LogUtils.log("----------查询成功----------" + infoList);
                            }
                        })
        );
    }

    private void findSignInfo(FindSignInfoEvent eventObj) {
    }

    private void getScore(String scoreType, String type, int score, List<DevicePosition> objects,
                          Map<String, SgAddress> array) {
    }

    /**
     * True while a task voice file is being fetched. It works the same way as
     * isDownloadingAdvertisement.
     */
    private boolean mIsDownloadingTask;
    /**
     * Tasks whose voice files are waiting to be downloaded, consumed one per pass by
     * downloadTaskVoiceAction.
     */
    private final Queue<Task> TASK_WORK_QUEUE = new ConcurrentLinkedQueue<>();

    /**
     * Serial downloader for task voice files, built like downloadAdvertisement. It enqueues the
     * event's task, returns if busy or empty, and otherwise takes one task. On success or error it
     * clears the busy flag and recurses with null to drain the queue. Success also posts a
     * TaskEvent with CODE_DOWNLOAD_RESPONSE.
     */
    private void downloadTaskVoiceAction(TaskEvent event) {
        if (event != null && event.task != null) {
            TASK_WORK_QUEUE.offer(event.task);
        }
        if (mIsDownloadingTask) {
            LogUtils.log("-----------------当前正在下载任务中----------------");
            return;
        }
        if (TASK_WORK_QUEUE.isEmpty()) {
            LogUtils.log("-----------------当前无任务需要下载----------------");
            return;
        }
        _subscriptions.add(Observable.just(TASK_WORK_QUEUE)
                .map(new Func1<Queue<Task>, Task>() {
                    @Override
                    public Task call(Queue<Task> tasks) {
                        LogUtils.log("----------------开始下载任务-----------------");
                        mIsDownloadingTask = true;
                        Task task = TASK_WORK_QUEUE.poll();
                        // A null poll is turned into an SgThrowable so the error path resets the
                        // flag and looks at the queue again.
                        if (task == null) {
                            throw new SgThrowable("---------任务为空-------");
                        }
                        return task;
                    }
                })
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        // The current device's did is passed for every task, not a did stored on
                        // the task.
                        return SecuritySDK.file_download(getApp().getCurrentDevice().did, task.vpath)
                                .map(new Func1<ResponseBody, Task>() {
                                    @Override
                                    public Task call(ResponseBody responseBody) {
                                        if (responseBody != null) {
                                            try {
                                                byte[] bytes = responseBody.bytes();
                                                LogUtils.log("-------------读取下载数据成功-----------------");
                                                // The file name is the MD5 of vpath, so the same
                                                // voice path always maps to the same file. A failed
                                                // save or read leaves task.vlocal unset, and the
                                                // task is still returned as done.
                                                String filePath = FileUtils.getFilePath(getApplicationContext(), "RECORD_DIR_KEY") + StringUtils.MD5(task.vpath);
                                                boolean saveResult = FileUtils.saveBytesToFile(bytes, filePath);//保存文件
                                                if (saveResult) {
                                                    //保存到数据库内
                                                    task.vlocal = filePath;
                                                    TaskModule module = new TaskModule();
                                                    module.insertOrUpdate(task);
                                                    LogUtils.log("缓存成功 " + task.vlocal);
                                                } else {
                                                    LogUtils.log("------保存缓存失败------");
                                                }
                                            } catch (Exception e) {
                                                LogUtils.log("------------------");
                                            }

                                        }
                                        return task;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Task>() {
                    @Override
                    public void onNext(Task task) {
                        super.onNext(task);
                        LogUtils.log("------------任务下载完成--------------");
                        // The flag is cleared before the recursive call so the next queued task
                        // can start; the response event follows.
                        mIsDownloadingTask = false;
                        downloadTaskVoiceAction(null);
                        TaskEvent event = new TaskEvent();
                        event.code = TaskEvent.CODE_DOWNLOAD_RESPONSE;
                        RxBus.getInstance().post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIsDownloadingTask = false;
                        downloadTaskVoiceAction(null);
                    }
                })
        );
    }

    private void upConfigAction() {
        _subscriptions.add(Observable.just(getApp().getUser_2())
                .flatMap(new Func1<User, Observable<FindAppAndDeviceConfigResponse>>() {
                    @Override
                    public Observable<FindAppAndDeviceConfigResponse> call(User user) {
                        final List<Device> devices = getApp().getDeviceList();
                        StringBuilder sb = new StringBuilder();
                        // Builds a comma-separated did list with a trailing comma. For example,
                        // devices d1 and d2 give "d1,d2,". The device count and the constant 227
                        // are sent with it.
                        for (Device view : devices) {
                            sb.append(view.did);
                            sb.append(",");
                        }
                        return SecuritySDK.findAppAndDeviceCOnfig(user.id, user.loginname, getApp().getCurrentDevice().did, sb.toString(), devices.size(), 227)
                                .map(new Func1<FindAppAndDeviceConfigResponse, FindAppAndDeviceConfigResponse>() {
                                    @Override
                                    public FindAppAndDeviceConfigResponse call(FindAppAndDeviceConfigResponse appAndDeviceConfigResponse) {
                                        if (appAndDeviceConfigResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                            // The app-wide configuration string is parsed only on
                                            // a success status with a non-empty string.
                                            if (!TextUtils.isEmpty(appAndDeviceConfigResponse.app_config)) {
                                                LogUtils.log("---------" + appAndDeviceConfigResponse.app_config);
                                                AppConfigUtils.parseConfigs(getApplicationContext(), appAndDeviceConfigResponse.app_config);
                                            }
                                        }
                                        return appAndDeviceConfigResponse;
                                    }
                                })
                                .map(new Func1<FindAppAndDeviceConfigResponse, FindAppAndDeviceConfigResponse>() {
                                    @Override
                                    public FindAppAndDeviceConfigResponse call(FindAppAndDeviceConfigResponse appAndDeviceConfigResponse) {
                                        if (appAndDeviceConfigResponse.device_models != null) {
                                            // Models and configs are matched to devices by
                                            // position in the list, so the server's order must
                                            // match getDeviceList's order. Only min(devices,
                                            // configs) entries are updated. For example, with 3
                                            // devices and 2 configs, only the first two devices
                                            // get a new model and config.
                                            String[] deviceModels = appAndDeviceConfigResponse.device_models.split(",");
                                            List<String> deviceConfigs = StringUtils.split(appAndDeviceConfigResponse.device_configs, ",");
                                            int minLength = Math.min(devices.size(), deviceConfigs.size());
                                            for (int i = 0; i < minLength; i++) {
                                                Device view = devices.get(i);
                                                view.model = deviceModels[i];
                                                DeviceParseUtils.parseConfig(view, StringUtils.stringSplit2Map(deviceConfigs.get(i), "_", ":"));
                                            }
                                            DeviceModule deviceModule = new DeviceModule();
                                            // All devices are upserted even when only some were
                                            // updated above.
                                            deviceModule.insertOrUpdate(devices);
                                        }
                                        return appAndDeviceConfigResponse;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<FindAppAndDeviceConfigResponse>() {
                    @Override
                    public void onNext(FindAppAndDeviceConfigResponse appAndDeviceConfigResponse) {
                        super.onNext(appAndDeviceConfigResponse);
                        LogUtils.log("-----------------------" + appAndDeviceConfigResponse.message);
                        // The change events go out only on a success status. A failed response is
                        // logged and nothing is announced.
                        if (appAndDeviceConfigResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.log("-----------更新APP配置和设备配置成功-----------");
                            /*通知设备配置已改变*/
                            DeviceEvent.sendDeviceChangedEvent();
                            DeviceEvent.sendCurrentDeviceChangedEvent();
                        }
                    }
                })
        );
    }

    private void uploadAdv(final AdvLocalInfo advLocalInfo) {
        LogUtils.log("-----------上传广告信息-----------" + "show" + advLocalInfo.show_count + ",click=" + advLocalInfo.click_count);
    }

    /**
     * 收集手机信息并上报
     */
    private void collectionLoginInfo() {
        // Gathers carrier, manufacturer, OS release, IMEI, model, screen size and one location
        // fix, then reports them through SecuritySDK.collectionLogin. onCompleted stores
        // START_LOGIN_TIME plus the user id in preferences, and both completion and error clear
        // BaseActivity.mCollectioning.
        LogUtils.log("-----------收集用户信息-----------");
        Observable.just(getApp()).flatMap(new Func1<AQSHApplication, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(AQSHApplication aqshApplication) {
                LogUtils.log("CollectionService collectionLoginInfo信息收集");
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String operatorName = tm.getNetworkOperatorName();//运营商
                String manufacturer = Build.MANUFACTURER;//手机制造商
                String releaseVersion = Build.VERSION.RELEASE;  //系统版本
                String imei = AccessUtils.getImei(getApplicationContext());   //IMEI
                String model = android.os.Build.MODEL; // 手机型号
                Resources resources = getResources();//从资源文件上获得分辨率
                DisplayMetrics dm = resources.getDisplayMetrics();
                String screenMetrics = dm.widthPixels + "*" + dm.heightPixels;
                LogUtils.log("网络运营商： " + operatorName);
                LogUtils.log("设备制作商： " + manufacturer);
                LogUtils.log("系统版本：   " + releaseVersion);
                LogUtils.log("手机型号：   " + model);
                LogUtils.log("分辨率：     " + screenMetrics);
                LogUtils.log("IMEI：      " + imei);


                // A two-slot array is used because the location callback runs later and cannot
                // assign a local variable. Slot 0 holds latitude and slot 1 longitude.
                final double[] latlng = new double[2];

                //定位完成后请求数据
                long beginRequestTime = System.currentTimeMillis();
                LBSMapUtils.getInstance().location(RxBusService.this, new LBSMapUtils.LocationCallback() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        LogUtils.log("onLocationChanged: 定位成功");
                        double latitude = 0;
                        double longitude = 0;
                        // A null location leaves both values at 0, and the loop below takes (0, 0)
                        // to mean that no fix has arrived yet.
                        if (location != null) { //只有成功定位的时候才设置值
                            latitude = location.getLatitude();//获取纬度
                            longitude = location.getLongitude();//获取经度
                        }
                        LogUtils.log("latitude: " + latitude);
                        LogUtils.log("longitude: " + longitude);
                        latlng[0] = latitude;
                        latlng[1] = longitude;
                    }
                });
                // Blocks this io thread for up to 10 seconds, checking every 400 ms, so about 25
                // checks at most. It leaves as soon as either coordinate is non-zero. If no fix
                // arrives, the report is sent with (0, 0).
                while (System.currentTimeMillis() - beginRequestTime < 10 * 1000) {
                    if (latlng[0] == 0 && latlng[1] == 0) { //等待定位成功,最多等待10秒
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }

                // The literal app id and the constant 227 are sent unchanged, along with the
                // user's id and login name read from the application again at send time.
                return SecuritySDK.collectionLogin(getApp().getUser_2().id, 227, latlng[0], latlng[1], "aaagg11063", imei, manufacturer, operatorName, releaseVersion, model, screenMetrics, getApp().getUser_2().loginname)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LogUtils.log("--------------收集手机信息成功-------------");
                        // The timestamp key includes the user id, so each account keeps its own
                        // collection time.
                        SpUtils.getDefault(RxBusService.this).putLong("START_LOGIN_TIME" + getApp().getUser_2().id, System.currentTimeMillis());
                        BaseActivity.mCollectioning = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log("--------------收集手机信息失败-------------");
                        BaseActivity.mCollectioning = false;
                    }
                });
    }

    private void checkCycler() {
        // Prunes old data of the device that is current when this runs. No subscription is kept,
        // so nothing cancels it.
        Observable.just(AQSHApplication.get().getCurrentDevice())
                .map(new Func1<Device, Device>() {
                    @Override
                    public Device call(Device device) {
                        // The constant 300 is passed to AlarmInfoModule.clearDataByDid for this
                        // did.
                        new AlarmInfoModule().clearDataByDid(device.did, 300);
                        PhotoModule photoModule = new PhotoModule();
                        // The photos that queryOldDataByDid returns for 100 each lose their file
                        // first and then their row. A missing or undeletable file does not stop
                        // the row from being deleted.
                        List<Photo> oldPhotos = photoModule.queryOldDataByDid(device.did, 100);
                        if (oldPhotos != null && !oldPhotos.isEmpty()) {
                            for (Photo photo : oldPhotos) {
                                if (!TextUtils.isEmpty(photo.localPath)) {
                                    File file = new File(photo.localPath);
                                    if (file.exists() && file.isFile() && file.delete()) {
                                        LogUtils.log("---------成功清理文件---------" + photo.localPath);
                                    }
                                }
                                photoModule.deleteById(photo.id);
                            }
                        }
                        return device;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Device>());
    }

    private void loadDevicePosition(final String scoreType, final String type, final int score) {
        // Rebuilds device positions and addresses from local storage when the score event did not
        // carry them. The list comes from DeviceModule, not from the application's in-memory
        // device list.
        Observable.just(getApp().getUser_2())
                .map(new Func1<User, List<Device>>() {
                    @Override
                    public List<Device> call(User user) {
                        return new DeviceModule().queryAll();
                    }
                })
                .map(new Func1<List<Device>, List<DevicePosition>>() {
                    @Override
                    public List<DevicePosition> call(List<Device> devices) {
                        List<DevicePosition> positions = new ArrayList<>();
                        Map<String, SgAddress> addressMap = new HashMap<>();
                        DevicePositionModule positionModule = new DevicePositionModule();
                        for (Device device : devices) {
                            SgAddress address = null;
                            // A device without a stored position still gets an entry with only its
                            // did set, so the positions list has one item per stored device.
                            DevicePosition position = positionModule.queryByDid(device.did);
                            if (position != null) {
                                positions.add(position);
                                double[] latLng = SgMapUtils.parseLatLng(RxBusService.this, position);
                                // A blocking reverse-geocode call on this io thread. It runs only
                                // for devices with a stored position, using the coordinates
                                // SgMapUtils.parseLatLng produces.
                                address = BaseMapUtils.geoSearchAddress(RxBusService.this, latLng[0], latLng[1]);
                                LogUtils.log("doubles=" + latLng[0] + "," + latLng[1]);
                            } else {
                                DevicePosition emptyPosition = new DevicePosition();
                                emptyPosition.did = device.did;
                                positions.add(emptyPosition);
                            }
                            if (address != null) {
                                LogUtils.log("-----------解析地址数据成功----------did="
                                        + device.nickname + "," + address.province + "," + address.city);
                                // Missing province or city become "noprov" and "nocity", the same
                                // placeholders used by the default address below, so every did in
                                // the map has both fields filled.
                                if (TextUtils.isEmpty(address.province)) {
                                    address.province = "noprov";
                                }
                                if (TextUtils.isEmpty(address.city)) {
                                    address.city = "nocity";
                                }
                                // The country is always taken from the R.string.zh resource,
                                // whether the address came from geocoding or from the default
                                // below.
                                address.country = getString(R.string.zh);
                                addressMap.put(device.did, address);
                                continue;
                            }
                            //地址解析失败时使用默认地址
                            SgAddress defaultAddress = new SgAddress();
                            defaultAddress.country = getString(R.string.zh);
                            defaultAddress.province = "noprov";
                            defaultAddress.city = "nocity";
                            addressMap.put(device.did, defaultAddress);
                        }
                        // The positions and the did-to-address map, with one entry per stored
                        // device, are passed to getScore inside this io chain.
                        getScore(scoreType, type, score, positions, addressMap);
                        return positions;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DevicePosition>>() {
                    @Override
                    public void onNext(List<DevicePosition> positions) {
                        super.onNext(positions);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.i("获取地址失败");
                        // Only the "rc" / "1" combination reports its failure on the bus. Other
                        // failures are just logged.
                        if (scoreType.equals("rc") && "1".equals(type)) {
                            ScoreTaskEvent.sendUploadScoreTaskFailed();
                        }
                    }
                });
    }


    /*判断是否需要绑定推送*/
    private void checkMqttService() {
        /*条件1:SharedPreferences保存在上一次保存的用户是否和当前用户一致*/
        SpUtils SpUtils = com.lanlerio.util.SpUtils.getDefault(this);
        // Condition 1: the login name saved at the last successful bind must match the current
        // user.
        String userName = SpUtils.getString("BIND_USER", "");
        boolean userCondition = userName.equals(getApp().getUser_2().loginname);
        /*判断上一次绑定的APPID是否和当前匹配*/
        String apiId = SpUtils.getString("APP_ID", "");
        // Condition 2: the app id saved at the last bind must equal the literal id this service
        // binds with.
        boolean apiCondition = apiId.equals("aaagg11063");
        /*条件3:SharedPreferences 保存的token是否匹配*/
        String token = AccessUtils.getSoftToken(this, "aaagg11063", getApp().getUser_2().loginname);
        String oldToken = SpUtils.getString("SOFT_TOKEN", "");
        // Condition 3: the token saved at bind time must equal the one AccessUtils.getSoftToken
        // computes now for this app id and login name.
        boolean tokenCondition = oldToken.equals(token);

        // Resubscribes immediately only when all three saved values match and no fresh bind was
        // requested. Otherwise a bind runs after 30 seconds. Trace: after a successful bind,
        // onNext saves the three values and mFirstBind is already false, so the check run from
        // onCompleted takes the resubscribe branch. After a failed bind, the values are unchanged,
        // so the check schedules another timed bind.
        if (userCondition && apiCondition && tokenCondition && !mFirstBind) {
            NotifyReceiver.resubscribePushService(this); //重新订阅后
        } else { //需要绑定,30秒后执行
            // Starts a fresh 30-second timer on each pass through this branch. The timer clears
            // mFirstBind right after calling bindUser; the bind itself finishes later.
            Observable.timer(30, TimeUnit.SECONDS)
                    .subscribe(new BaseSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            bindUser(getApp().getUser_2(), RxBusService.this);
                            mFirstBind = false;
                        }
                    });
        }
    }

    private void bindUser(final User user, final Context context) {
        Observable.just(user).flatMap(new Func1<User, Observable<String>>() {
            @Override
            public Observable<String> call(User user) {
                // The login name is passed as both of the first two arguments, and the same soft
                // token as both of the last two. The literal app id and "mqtt" name the binding.
                return SecuritySDK.bindUser(user.loginname, user.loginname, "aaagg11063", "mqtt", (byte) 1, AccessUtils.getSoftToken(context, "aaagg11063", user.loginname), AccessUtils.getSoftToken(context, "aaagg11063", user.loginname));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // After the bind completes, checkMqttService runs again. With the values saved
                    // in onNext it now matches and resubscribes.
                    @Override
                    public void onCompleted() {
                        LogUtils.i("onCompleted");
                        checkMqttService();
                    }

                    // On failure no values are saved, so the re-check schedules another bind in 30
                    // seconds. This repeats until a bind succeeds.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError");
                        checkMqttService();
                    }

                    // Saves the token, app id and login name that checkMqttService compares
                    // against. The token is recomputed here rather than reused from the request.
                    @Override
                    public void onNext(String s) {
                        SpUtils SpUtils = com.lanlerio.util.SpUtils.getDefault(context);
                        String token = AccessUtils.getSoftToken(context, "aaagg11063", user.loginname);
                        SpUtils.putString("SOFT_TOKEN", token);
                        SpUtils.putString("APP_ID", "aaagg11063");
                        SpUtils.putString("BIND_USER", user.loginname);
                    }
                });
    }


    /**
     * Downloads the device picture named by obj.path. It saves the bytes under a per-did folder,
     * stores the local path on the BabyInfo, upserts it and posts CODE_DOWNLOAD_RESPONSE with the
     * same obj and device.
     */
    private void downloadDeviceHeadImg(final BabyInfoEvent babyInfoEvent) {
        SecuritySDK.file_download(babyInfoEvent.device.did, babyInfoEvent.obj.path)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // Each download gets a new file named by the current time in milliseconds,
                        // inside a folder per device did.
                        String filePath = FileUtils.getFilePath(getApplicationContext(), "DEVICE_HEADIMG_DIR_KEY") + "/" + babyInfoEvent.device.did + "/" + System.currentTimeMillis();
                        try {
                            if (FileUtils.saveBytesToFile(responseBody.bytes(), filePath)) {
                                LogUtils.log("-----------下载图片成功------------");
                                /*更新缓存*/
                                babyInfoEvent.obj.local = filePath;
                                BabyInfoModule babyInfoModule = new BabyInfoModule();
                                babyInfoModule.insertOrUpdate(babyInfoEvent.obj);
                                /*通知刷新信息*/
                                BabyInfoEvent responseEvent = new BabyInfoEvent();
                                responseEvent.obj = babyInfoEvent.obj;
                                responseEvent.device = babyInfoEvent.device;
                                responseEvent.code = BabyInfoEvent.CODE_DOWNLOAD_RESPONSE;
                                RxBus.getInstance().post(responseEvent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log("---------下载失败--------" + e.getMessage());
                            // A false save result posts nothing. An IOException is logged and
                            // rethrown unchecked, and no response event is posted.
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Same flow as the device picture, but for a user. The file goes in a folder named by the user
     * id, the User row is upserted, and a UserResponseEvent with CODE_DOWNLOAD_HEADIMG_RESPONSE
     * carries the updated user.
     */
    private void downloadUserHeadImg(final UserQuestEvent userEvent) {
        SecuritySDK.file_download(userEvent.device.did, userEvent.user.path)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // Uses the device head-image directory key, with a subfolder per user id,
                        // so user and device pictures share one base directory.
                        String filePath = FileUtils.getFilePath(getApplicationContext(), "DEVICE_HEADIMG_DIR_KEY") + "/" + userEvent.user.id + "/" + System.currentTimeMillis();
                        try {
                            if (FileUtils.saveBytesToFile(responseBody.bytes(), filePath)) {
                                LogUtils.log("-----------下载图片成功------------");
                                /*更新缓存*/
                                userEvent.user.local = filePath;
                                UserModule userModule = new UserModule();
                                userModule.insertOrUpdate(userEvent.user);
                                /*通知刷新信息*/
                                UserResponseEvent userEvent1 = new UserResponseEvent();
                                userEvent1.user = userEvent.user;
                                userEvent1.code = UserResponseEvent.CODE_DOWNLOAD_HEADIMG_RESPONSE;
                                RxBus.getInstance().post(userEvent1);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log("---------下载失败--------" + e.getMessage());
                            throw new RuntimeException(e);
                        }
                    }
                });
    }


    /**
     * Deletes every per-device table row for the did through clear(). type 0 also removes the
     * device's own DeviceModule row, while type 1 leaves it. All deletes run in one map step on
     * io.
     */
    private void clearDeviceCache(Device device, int type) {
        _subscriptions.add(Observable.just(device)
                .map(new Func1<Device, Device>() {
                    @Override
                    public Device call(Device device) {
                        clear(new AlarmInfoModule(), device);
                        clear(new ChatMessageModule(), device);
                        clear(new AlarmClockModule(), device);
                        clear(new ContactModule(), device);
                        clear(new DeviceConfigModule(), device);
                        if (type == 0) {
                            clear(new DeviceModule(), device);
                        }
                        clear(new DevicePositionModule(), device);
                        clear(new DeviceSwitchModule(), device);
                        clear(new FallsReminderModule(), device);
                        clear(new FamilyMemberModule(), device);
                        clear(new GpsPositionModule(), device);
                        clear(new HealthSetModule(), device);
                        clear(new JxshModule(), device);
                        clear(new PhotoModule(), device);
                        clear(new RechargeModule(), device);
                        clear(new ReminderModule(), device);
                        clear(new SafeZoneModule(), device);
                        clear(new ScheduleDetailModule(), device);
                        clear(new SettingModule(), device);
                        clear(new TaskModule(), device);
                        clear(new TelBookXModule(), device);
                        clear(new UserDeviceInfoModule(), device);
                        clear(new VoiceTMClockInfoModule(), device);
                        clear(new CorrectModule(), device);
                        return device;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Device>() {
                    @Override
                    public void onNext(Device device) {
                        super.onNext(device);
                        LogUtils.i("-----------设备数据已清除--------------");
                    }
                })
        );
    }

    /**
     * Each module's clearByDid is wrapped on its own, so one module that fails is logged and the
     * remaining modules are still cleared.
     */
    private void clear(BaseModule baseModule, Device device) {
        try {
            baseModule.clearByDid(device.did);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void findHealthInfo(final String selDate, final Device device) {
        // Without a date there is nothing to query. No event is posted, so callers get no reply.
        if (TextUtils.isEmpty(selDate)) {
            return;
        }

        SecuritySDK
                .findHealthByOneDay(device.didId, device.did, selDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindHealthResponse>() {
                    @Override
                    public void onNext(FindHealthResponse findHealthResponse) {
                        super.onNext(findHealthResponse);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_UPDATED;
                        healthEvent.device = device;
                        healthEvent.date = selDate;
                        // On success only the first data entry is used. The update event is posted
                        // whatever the status; on failure it just has no health entry.
                        if (findHealthResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            healthEvent.health = findHealthResponse.data.get(0);
                            //服务器传过来的数据只是当前时间,所以要减了原来的数据
                            if (healthEvent.health.turnover >= findHealthResponse.oldturnover) {
                                // Subtracts the server's old baseline when the value is not below
                                // it. For example, turnover 1500 with oldturnover 1200 becomes
                                // 300, while 1000 with 1200 stays 1000. Steps are adjusted the
                                // same way.
                                healthEvent.health.turnover = healthEvent.health.turnover - findHealthResponse.oldturnover;
                            }
                            if (healthEvent.health.step >= findHealthResponse.oldstep) {
                                healthEvent.health.step = healthEvent.health.step - findHealthResponse.oldstep;
                            }
                        }
                        RxBus.getInstance().post(healthEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        HealthEvent healthEvent = new HealthEvent();
                        // The error reply uses the literal code 101 instead of CODE_UPDATED, and
                        // carries the queried date and device so listeners can tell which request
                        // failed.
                        healthEvent.code = 101;
                        healthEvent.date = selDate; //添加查询参数
                        healthEvent.device = device;  //添加查询参数
                        RxBus.getInstance().post(healthEvent);
                    }
                });
    }


    private void findBpInfoByLastTime(final String selTime, final Device device) {
        // The server's latest combined record for the device. Its pulse goes out as a
        // CODE_UPDATE_BPM event and its blood-pressure values as a CODE_UPDATE_BLOOD_PRESSURE
        // event. The selTime argument is not sent to the server, only copied into the events.
        _subscriptions.add(SecuritySDK.findBpInfoByLastTime(device.did, device.didId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindBpInfoResponse>() {
                    @Override
                    public void onNext(FindBpInfoResponse findBpInfoResponse) {
                        super.onNext(findBpInfoResponse);
                        if (findBpInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            /*分成心律&血氧以及血压数据分开通知*/
                            HealthEvent healthEvent = new HealthEvent();
                            healthEvent.code = HealthEvent.CODE_UPDATE_BPM;
                            healthEvent.date = selTime; //添加查询参数
                            healthEvent.device = device;  //添加查询参数
                            if (findBpInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                healthEvent.bpm = new Bpm();
                                // Only the first record is used. Both events get the record's
                                // createtime and id, and device_info_id is set to the device's
                                // did.
                                BpmBloodPressure bpInfo = findBpInfoResponse.data.get(0);
                                healthEvent.bpm.bpm = bpInfo.pm;
                                healthEvent.bpm.createtime = bpInfo.createtime;
                                healthEvent.bpm.device_info_id = device.did;
                                healthEvent.bpm.id = bpInfo.id;
                                RxBus.getInstance().post(healthEvent);
                                /*血压数据*/
                                HealthEvent healthEvent1 = new HealthEvent();
                                healthEvent1.code = HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
                                healthEvent1.date = selTime; //添加查询参数
                                healthEvent1.device = device;  //添加查询参数
                                healthEvent1.pcpPdp = new FindBpxyInfoResponse.PcpPdp();
                                healthEvent1.pcpPdp.pcp = bpInfo.pcp;
                                healthEvent1.pcpPdp.pdp = bpInfo.pdp;
                                healthEvent1.pcpPdp.createtime = bpInfo.createtime;
                                healthEvent1.pcpPdp.device_info_id = device.did;
                                healthEvent1.pcpPdp.id = bpInfo.id;

                                RxBus.getInstance().post(healthEvent);
                                RxBus.getInstance().post(healthEvent1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error both events are still posted without data. The blood-pressure
                        // event carries the date; the BPM event has only the device.
                        HealthEvent healthEvent1 = new HealthEvent();
                        healthEvent1.code = HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
                        healthEvent1.date = selTime; //添加查询参数
                        healthEvent1.device = device;  //添加查询参数
                        RxBus.getInstance().post(healthEvent1);

                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_UPDATE_BPM;
                        healthEvent.device = device;
                        RxBus.getInstance().post(healthEvent);

                    }
                })
        );
    }

    private void findBmpInfoByLastTime(final String selTime, final Device device) {
        if (TextUtils.isEmpty(selTime)) {
            return;
        }

        // selTime is parsed with the R.string.date_format pattern, shifted to UTC by DateUtils and
        // formatted as "yyyy-MM-dd HH:mm:ss", the form sent to the server. The request uses
        // getDidId()/getDid() and passes -1 as its last argument.
        String selUtcTime = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",
                DateUtils.trans2UTCTimeZoneDate(DateUtils.parseDate(getString(R.string.date_format), selTime)));
        SecuritySDK.findBmpInfoByLastTime(device.getDidId(), device.getDid(), selUtcTime, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindBmpInfoResponse>() {
                    @Override
                    public void onNext(FindBmpInfoResponse findBmpInfoResponse) {
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_UPDATE_BPM;
                        healthEvent.date = selTime; //添加查询参数
                        healthEvent.device = device;  //添加查询参数
                        // The CODE_UPDATE_BPM event is posted on success and failure alike. Only a
                        // success status fills bpm, taken from the first data entry.
                        if (findBmpInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            healthEvent.bpm = findBmpInfoResponse.data.get(0);
                        }
                        RxBus.getInstance().post(healthEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error posts the same event shape with no bpm, so the reply for
                        // this date and device still arrives.
                        super.onError(e);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_UPDATE_BPM;
                        healthEvent.date = selTime; //添加查询参数
                        healthEvent.device = device;  //添加查询参数
                        RxBus.getInstance().post(healthEvent);
                    }
                });
    }

    private void findDevicePhone() {
        Observable.just(getApp().getDeviceList())
                .flatMap(new Func1<List<Device>, Observable<FindDevicePhoneByMoreResponse>>() {
                    @Override
                    public Observable<FindDevicePhoneByMoreResponse> call(List<Device> devices) {
                        // An empty or missing device list throws, which ends in onError with no
                        // reply event.
                        if (devices == null || devices.isEmpty()) {
                            throw new RuntimeException();
                        }
                        // The did list is comma-joined with a trailing comma, and the current
                        // device's did is sent separately.
                        StringBuilder didBuilder = new StringBuilder();
                        for (Device device : devices) {
                            didBuilder.append(device.getDid());
                            didBuilder.append(",");
                        }
                        return SecuritySDK.findDevicePhoneByMore(getApp().getUser_2().loginname, didBuilder.toString(), getApp().getCurrentDevice().getDid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse>() {
                    @Override
                    public void onNext(FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse) {
                        super.onNext(findDevicePhoneByMoreResponse);
                        // The reply maps each did to its phone number. It is posted only when the
                        // status is success and the data list is non-empty; otherwise nothing is
                        // posted.
                        if (findDevicePhoneByMoreResponse.status == ResponseConfig.STATUS_SUCCESS && findDevicePhoneByMoreResponse.data != null && !findDevicePhoneByMoreResponse.data.isEmpty()) {
                            Map<String, String> deviceWithSimMap = new HashMap<>();
                            for (FindDevicePhoneByMoreResponse.DevicePhoneInfo info : findDevicePhoneByMoreResponse.data) {
                                deviceWithSimMap.put(info.did, info.phone);
                            }
                            DevicePhoneEvent event = new DevicePhoneEvent();
                            event.code = DevicePhoneEvent.CODE_UPDATED;
                            event.obj = deviceWithSimMap;
                            RxBus.getInstance().post(event);
                        }
                    }
                });


    }

    private void modifyDevicePhone(final Device device, final String phone) {
        Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device deviceObj) {
                        // Sends the new number for this one device. The response is received but
                        // not checked, and no reply event is posted.
                        return SecuritySDK.upDevicePhone(phone, deviceObj.getDid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                    }
                });
    }

    /**
     * Two-step update. It first sends the heart command to the device, then saves the new value on
     * the server only if the command succeeded. Results go out as UserResponseEvent through
     * UserResponseEvent.getInstance.
     */
    private void modifyRedHeart(final User user, final Device device) {
        SecuritySDK.sendCommand(CMDUtils.getLoveHeartCmd(device.did, user.redheart))
                .map(new CommandNetWorkMap<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        // A failed command posts its code with an empty message, then throws to
                        // stop the chain before upUserInfo. The thrown exception reaches onError
                        // below, which posts a second event.
                        if (baseCmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                            RxBus.getInstance().post(UserResponseEvent.getInstance(baseCmdResponse.code, ""));
                            throw new RuntimeException();
                        }
                        return SecuritySDK.upUserInfo(user.id, device.did, user.redheart);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // A success status posts getInstance(1, user) with the server message. Any
                        // other status posts that status and message.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {//修改成功
                            UserResponseEvent event = UserResponseEvent.getInstance(1, user);
                            event.errorMessage = baseResponse.message;
                            RxBus.getInstance().post(event);
                        } else {
                            RxBus.getInstance().post(UserResponseEvent.getInstance(baseResponse.status, baseResponse.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors, including the deliberate throw above, post getInstance(1, e)
                        // with the exception.
                        RxBus.getInstance().post(UserResponseEvent.getInstance(1, e));
                    }
                });
    }

    private void findUserInfo(User user, Device device) {
        SecuritySDK
                .findUserInfo(user.id, device.didId, device.did, user.loginname)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<FindUserResponse>() {
                    @Override
                    public void onNext(FindUserResponse findUserResponse) {
                        super.onNext(findUserResponse);
                        // Only a success status is answered: getInstance(0, …) with the first user
                        // in the data. A failure status or a network error posts nothing.
                        if (findUserResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            RxBus.getInstance().post(UserResponseEvent.getInstance(0, findUserResponse.data.get(0)));
                        }
                    }
                });

    }

    private void findDevicePositionByMore() {
        // Asks for the latest position of every device in the application's list, passing the
        // user, the current device and -1.
        DevicePositionActionModule.findLastDevicePositionByMore(getApp().getDeviceList(),
                getApp().getUser_2(), getApp().getCurrentDevice(), -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<String, DevicePosition>>() {
                    @Override
                    public void onNext(Map<String, DevicePosition> obj) {
                        super.onNext(obj);
                        // Converts each DevicePosition to a Position, stores it under its did and
                        // starts a reverse-geocode for it. The map of positions is posted at once,
                        // before any address is known.
                        Map<String, Position> result = new HashMap<>();
                        for (Map.Entry<String, DevicePosition> entry : obj.entrySet()) {
                            DevicePosition devicePosition = entry.getValue();
                            // parsePosition is given the device list, presumably to link each
                            // position to its device's details.
                            Position position = DevicePositionActionModule.parsePosition(devicePosition, getApp().getDeviceList());
                            result.put(devicePosition.did, position);
                            /*添加进结果*/
                            addGeoSearch(entry.getKey(), position.position.latitude, position.position.longitude, position);
                        }
                        // Addresses come later. Each finished geocode posts its own
                        // CODE_ADDRESS_UPDATED event for the Position object that is already in
                        // this map.
                        PositionEvent positionEvent = new PositionEvent();
                        positionEvent.code = PositionEvent.CODE_UPDATED;
                        positionEvent.obj = result;
                        RxBus.getInstance().post(positionEvent);
                    }
                });
    }

    private void addGeoSearch(final String key, final double lat, final double lng, final Position position) {
        LogUtils.log("addGeoSearch------");
        Observable.just(key)
                .map(new Func1<String, RegeocodeAddress>() {
                    @Override
                    public RegeocodeAddress call(String s) {
                        RegeocodeAddress result = null;
                        try {
                            GeocodeSearch geocodeSearch = new GeocodeSearch(getApplicationContext());
                            // A blocking geocode search with a 200-metre radius, run on io. Any
                            // exception is printed and turned into a null result.
                            result = geocodeSearch.getFromLocation(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, "autonavi")); // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RegeocodeAddress>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log(e);
                    }

                    @Override
                    public void onNext(RegeocodeAddress regeocodeAddress) {
                        super.onNext(regeocodeAddress);
                        // A null result (no address or a swallowed error) posts nothing. Otherwise
                        // the formatted address is written into position.obj under KEY_ADDRESS
                        // before the event is posted, so listeners holding the same Position
                        // object also see it.
                        if (regeocodeAddress != null) {
                            position.obj.put("KEY_ADDRESS", regeocodeAddress.getFormatAddress()); //添加地址信息
                            PositionEvent positionEvent = new PositionEvent();
                            positionEvent.code = PositionEvent.CODE_ADDRESS_UPDATED;
                            positionEvent.position = position;
                            RxBus.getInstance().post(positionEvent);
                        }
                    }
                });
    }

    private void findWeeklyHealthInfo(final Device device) {
        _subscriptions.add(SecuritySDK
                                .findHealthBySevenDay(device.didId, device.did)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<FindHealthResponse>() {
                                    @Override
                                    public void onNext(FindHealthResponse findHealthResponse) {
                                        super.onNext(findHealthResponse);
                                        // A non-success status posts nothing. On success the
                                        // seven-day list is adjusted in place by parseData, then
                                        // posted with the application's current device rather than
                                        // the device that was queried.
                                        if (findHealthResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                            int oldstep = findHealthResponse.oldstep;
                                            int oldturnover = findHealthResponse.oldturnover;
                                            List<HealthData> items = findHealthResponse.data;
                                            /*重新解析*/
                                            parseData(items, oldstep, oldturnover);
                                            HealthEvent event = new HealthEvent();
                                            event.code = HealthEvent.CODE_FIND_HEALTH_WEEKLY_RESPONSE;
                                            event.weeklyHealth = items;
                                            event.device = getApp().getCurrentDevice();
                                            RxBus.getInstance().post(event);
                                        }
                                    }
                                })
        );
    }

    /**
     * Converts the server's running totals into per-entry amounts. Each entry's raw value is
     * reduced by the previous entry's raw value, and the first entry by the server's old baseline.
     * Trace with oldstep 1000 and raw steps [1500, 2200, 800]: 1500−1000=500, 2200−1500=700, and
     * 800 stays 800 because it is below 2200. A value below its predecessor is kept as it is.
     */
    private void parseData(List<HealthData> items, int oldstep, int oldturnover) {
        //服务器传过来的数据只是当前时间,所以要减了原来的数据
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                HealthData healthData = items.get(i);
                // The raw value is saved before subtracting, because the next entry must be
                // compared against the unreduced total.
                int step = healthData.step;
                if (healthData.step >= oldstep) {
                    healthData.step = healthData.step - oldstep;
                }
                int turnover = healthData.turnover;
                if (healthData.turnover >= oldturnover) {
                    healthData.turnover = healthData.turnover - oldturnover;
                }
                // The baselines move forward using the saved raw values, not the reduced ones just
                // written.
                oldstep = step;
                oldturnover = turnover;
            }
        }
    }

    private void findBmpInfoHistory(final Device device, final Date selDate) {
        if (selDate == null) {
            return;
        }
        // The chosen day is shifted to UTC and formatted as "yyyy-MM-dd HH:mm:ss" before the
        // query.
        String utcTime = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(selDate));
        SecuritySDK
                .findBpmInfoByOneday(device.didId, device.did, utcTime)
                .subscribeOn(Schedulers.io())
                .map(new Func1<FindBmpInfoResponse, List<Bpm>>() {
                    @Override
                    public List<Bpm> call(FindBmpInfoResponse findBmpInfoResponse) {
                        // A non-success status maps to null, and the reply event is then sent with
                        // no obj.
                        if (findBmpInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            return findBmpInfoResponse.data;
                        }
                        return null;
                    }
                })
                .map(new Func1<List<Bpm>, List<Bpm>>() {
                    @Override
                    public List<Bpm> call(List<Bpm> bpms) {
                        if (bpms != null && !bpms.isEmpty()) {
                            List<Bpm> tempList = new ArrayList<>(bpms.size());
                            for (Bpm bpm : bpms) {
                                // Drops readings with a bpm of 0 or less and converts each kept
                                // createtime back to the local time zone. For example, three
                                // readings with bpm 72, 0 and 80 leave two.
                                if (bpm.bpm > 0) {
                                    bpm.createtime = DateUtils.trans2CurrentTimeZoneDate(bpm.createtime);
                                    tempList.add(bpm);
                                }
                            }

                            bpms = tempList;
                        }
                        return bpms;
                    }
                })
                .subscribe(new BaseSubscriber<List<Bpm>>() {
                    @Override
                    public void onNext(List<Bpm> obj) {
                        super.onNext(obj);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_FIND_BPM_WEEKLY_RESPONSE;
                        healthEvent.device = device;
                        // No observeOn is set, so this posts from the io thread the request ran
                        // on.
                        if (obj != null) {
                            healthEvent.obj = obj;
                        }
                        RxBus.getInstance().post(healthEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_FIND_BPM_WEEKLY_RESPONSE;
                        healthEvent.device = device;
                        RxBus.getInstance().post(healthEvent);
                    }
                });
    }

    private void loginOutAction() {
        // Tells the server to log out using the current device's did. The result is received but
        // not examined.
        SecuritySDK.loginOut(getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>());
    }

    private void downloadTelBookXPicture(final TelBookXEvent telBookXEvent) {
        if (telBookXEvent == null) {
            return;
        }
        // Downloads a contact's picture. It saves it under a per-did folder with a timestamp name,
        // upserts the TelBookX with its local path and posts CODE_DOWNLOAD_RESPONSE. An
        // IOException is rethrown unchecked and nothing is posted.
        SecuritySDK.file_download(telBookXEvent.device.did, telBookXEvent.obj.path)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // A new timestamp-named file per download, so repeat downloads add files
                        // rather than replacing the old one.
                        String filePath = FileUtils.getFilePath(getApplicationContext(), "TELBOOKX_DIR_KEY") + "/" + telBookXEvent.device.did + "/" + System.currentTimeMillis();
                        try {
                            if (FileUtils.saveBytesToFile(responseBody.bytes(), filePath)) {
                                LogUtils.log("-----------下载图片成功------------");
                                /*更新缓存*/
                                telBookXEvent.obj.local = filePath;
                                TelBookXModule telBookXModule = new TelBookXModule();
                                telBookXModule.insertOrUpdate(telBookXEvent.obj);
                                /*通知刷新信息*/
                                TelBookXEvent responseEvent = new TelBookXEvent();
                                responseEvent.obj = telBookXEvent.obj;
                                responseEvent.device = telBookXEvent.device;
                                responseEvent.code = TelBookXEvent.CODE_DOWNLOAD_RESPONSE;
                                RxBus.getInstance().post(responseEvent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log("---------下载失败--------" + e.getMessage());
                            throw new RuntimeException(e);
                        }
                    }
                });
    }


    private void downloadVoiceTMClock(final VoiceTMClockInfoEvent voiceTMClockInfoEvent) {
        if (voiceTMClockInfoEvent == null) {
            return;
        }
        // Same pattern as the contact picture, but fetches obj.voice_path into the voice-clock
        // folder and upserts through VoiceTMClockInfoModule.
        SecuritySDK.file_download(voiceTMClockInfoEvent.device.did, voiceTMClockInfoEvent.obj.voice_path)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        String filePath = FileUtils.getFilePath(getApplicationContext(), "VOICETMCLOCK_DIR_KEY") + "/" + voiceTMClockInfoEvent.device.did + "/" + System.currentTimeMillis();
                        try {
                            if (FileUtils.saveBytesToFile(responseBody.bytes(), filePath)) {
                                LogUtils.log("-----------下载语音成功------------");
                                /*更新缓存*/
                                voiceTMClockInfoEvent.obj.local = filePath;
                                VoiceTMClockInfoModule voiceTMClockInfoModule = new VoiceTMClockInfoModule();
                                voiceTMClockInfoModule.insertOrUpdate(voiceTMClockInfoEvent.obj);
                                /*通知刷新信息*/
                                VoiceTMClockInfoEvent responseEvent = new VoiceTMClockInfoEvent();
                                responseEvent.obj = voiceTMClockInfoEvent.obj;
                                responseEvent.device = voiceTMClockInfoEvent.device;
                                responseEvent.code = VoiceTMClockInfoEvent.CODE_DOWNLOAD_RESPONSE;
                                RxBus.getInstance().post(responseEvent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log("---------下载失败--------" + e.getMessage());
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    private void findBloodPressure(final String selTime, final Device device) {
        if (TextUtils.isEmpty(selTime)) {
            return;
        }

        // Same UTC conversion as findBmpInfoByLastTime: parse with R.string.date_format, shift to
        // UTC, format, and send with -1 as the last argument.
        String utcTime = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",
                DateUtils.trans2UTCTimeZoneDate(DateUtils.parseDate(getString(R.string.date_format), selTime)));
        SecuritySDK.findBpxyInfoByLastTime(device.getDidId(), device.getDid(), utcTime, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindBpxyInfoResponse>() {
                    @Override
                    public void onNext(FindBpxyInfoResponse findBpxyInfoResponse) {
                        // Posted on any response. Only a success status sets pcpPdp, taken from
                        // the first data entry.
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
                        healthEvent.date = selTime; //添加查询参数
                        healthEvent.device = device;  //添加查询参数
                        if (findBpxyInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            healthEvent.pcpPdp = findBpxyInfoResponse.data.get(0);
                        }
                        RxBus.getInstance().post(healthEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
                        healthEvent.date = selTime; //添加查询参数
                        healthEvent.device = device;  //添加查询参数
                        RxBus.getInstance().post(healthEvent);
                    }
                });
    }

    private void findBloodPressureHistory(final Device device, final Date selDate) {
        if (selDate == null) {
            return;
        }
        // The same UTC conversion as the weekly heart-rate history, with a null date returning
        // before any request.
        String utcTime = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(selDate));
        SecuritySDK
                .findBloodPressureByOneday(device.didId, device.did, utcTime)
                .subscribeOn(Schedulers.io())
                .map(new Func1<FindBpxyInfoResponse, List<FindBpxyInfoResponse.PcpPdp>>() {
                    @Override
                    public List<FindBpxyInfoResponse.PcpPdp> call(FindBpxyInfoResponse findBpxyInfoResponse) {
                        if (findBpxyInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            return findBpxyInfoResponse.data;
                        }
                        return null;
                    }
                })
                .map(new Func1<List<FindBpxyInfoResponse.PcpPdp>, List<FindBpxyInfoResponse.PcpPdp>>() {
                    @Override
                    public List<FindBpxyInfoResponse.PcpPdp> call(List<FindBpxyInfoResponse.PcpPdp> pcpPdps) {
                        if (pcpPdps != null && !pcpPdps.isEmpty()) {
                            List<FindBpxyInfoResponse.PcpPdp> tempList = new ArrayList<>(pcpPdps.size());
                            for (FindBpxyInfoResponse.PcpPdp pcpPdp : pcpPdps) {
                                // Every reading is kept, with no filter as in the heart-rate
                                // history. Each createtime is converted back to the local time
                                // zone.
                                pcpPdp.createtime = DateUtils.trans2CurrentTimeZoneDate(pcpPdp.createtime);
                                tempList.add(pcpPdp);
                            }
                            pcpPdps = tempList;
                        }
                        return pcpPdps;
                    }
                })
                .subscribe(new BaseSubscriber<List<FindBpxyInfoResponse.PcpPdp>>() {
                    @Override
                    public void onNext(List<FindBpxyInfoResponse.PcpPdp> obj) {
                        super.onNext(obj);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE_WEEKLY_RESPONSE;
                        healthEvent.device = device;
                        if (obj != null) {
                            healthEvent.obj = obj;
                        }
                        RxBus.getInstance().post(healthEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE_WEEKLY_RESPONSE;
                        healthEvent.device = device;
                        RxBus.getInstance().post(healthEvent);
                    }
                });
    }

    private void downloadUserDeviceInfoHeadImg(UserDeviceInfoEvent userDeviceInfoEvent) {
        // The event must carry both userDeviceInfo and device. The device's did addresses the
        // download and the member's path names the remote file.
        final UserDeviceInfo userDeviceInfo = userDeviceInfoEvent.userDeviceInfo;
        Log.e("下载图片成功whj", userDeviceInfoEvent.device.did + "");
        Log.e("whj", "userDeviceInfo.path" + userDeviceInfo.path);
        SecuritySDK.file_download(userDeviceInfoEvent.device.did, userDeviceInfo.path)
                .map(new Func1<ResponseBody, UserDeviceInfo>() {
                    @Override
                    public UserDeviceInfo call(ResponseBody responseBody) {
                        // Saved under the user head-image directory, in a folder per member
                        // user_id, with a timestamp file name.
                        String filePath = FileUtils.getFilePath(getApplicationContext(), "USER_HEADIMG_DIR_KEY") + "/" + userDeviceInfo.user_id + "/" + System.currentTimeMillis();
                        try {
                            if (FileUtils.saveBytesToFile(responseBody.bytes(), filePath)) {
                                LogUtils.log("-----------下载图片成功------------");
                                /*更新缓存*/
                                userDeviceInfo.local = filePath;
                                UserDeviceInfoModule userDeviceInfoModule = new UserDeviceInfoModule();
                                userDeviceInfoModule.insertOrUpdate(userDeviceInfo);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log("---------下载失败--------" + e.getMessage());
                            throw new RuntimeException(e);
                        }
                        // The member is returned even when the save reports false, so a response
                        // event is still posted with local left as it was. Only an IOException
                        // stops the chain.
                        return userDeviceInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserDeviceInfo>() {
                    @Override
                    public void onNext(UserDeviceInfo uInfo) {
                        super.onNext(uInfo);
                        UserDeviceInfoEvent event = new UserDeviceInfoEvent();
                        event.userDeviceInfo = uInfo;
                        event.code = UserDeviceInfoEvent.CODE_DOWNLOAD_HEADIMG_RESPONSE;
                        RxBus.getInstance().post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("whj", "" + e.getMessage());
                    }
                });
    }

    private void requestImei(Device device) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("did", device.did);
        // A current-time value in milliseconds goes with the did under the "timestamppp" key. The
        // request is sent through postBySign rather than post.
        params.put("timestamppp", String.valueOf(System.currentTimeMillis()));
        RequestService.builder()
                .setParams(params)
                .setUrl("ry_findDidImeiInfo")
                .setError(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("IMEI Request error " + code + ":" + msg);
                    }
                })
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String reason) {
                        LogUtils.e("IMEI Request failure " + reason);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        handleRequestIMEIResult(response);
                    }
                })
                .build()
                .postBySign();
    }

    private void handleRequestIMEIResult(String result) {
        LogUtils.e("ry_findDidImeiInfo :" + result);
        if (TextUtils.isEmpty(result)) { //解析失败
            return;
        }

        // An empty body stops the chain. Otherwise the body is parsed with Gson, and a non-success
        // status is logged and stops it.
        IMEIResponse resp = new Gson().fromJson(result, IMEIResponse.class);
        if (resp.status != ResponseConfig.STATUS_SUCCESS) {//返回错误
            LogUtils.log("request IMEI Error error Code:" + resp.status);
            return;
        }

        // Only the first entry's imei is used. A missing or empty value stops the chain before any
        // registration.
        if (resp.data != null && resp.data.size() > 0) {
            IMEIResponse.IMEIBean bean = resp.data.get(0);
            if (bean == null || TextUtils.isEmpty(bean.imei)) {
                LogUtils.log("request IMEI value is null:");
                return;
            }
            bindingDevice(bean.imei);
        } else {
            LogUtils.log("request IMEI data array is empty:");
        }
    }

    private void bindingDevice(final String IMEI) {
        HashMap<String, Object> params = new HashMap<>();
        // Registration sends the user's uniqueid prefixed with "p_", the same uid that loadToken
        // later sends, together with the IMEI.
        params.put("uid", "p_" + getApp().getUser_2().uniqueid); //包含了p_
        params.put("appid", "");
        params.put("IMEI", IMEI);
        RequestService.builder()
                .setBaseUrl("")
                .setUrl("regist")
                .setParams(params)
                .setError(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(code + ":" + msg);
                    }
                })
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String reason) {
                        LogUtils.e(reason);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        handleRYBindingResult(response, IMEI);
                    }
                })
                .build()
                .post();
    }

    private void handleRYBindingResult(String result, String IMEI) {
        LogUtils.e("regist:" + result);
        if (TextUtils.isEmpty(result)) { //解析失败
            return;
        }
        RYBaseResponse response = new Gson().fromJson(result, RYBaseResponse.class);
        // A 404 code is treated like success and also leads on to loadToken. Any other code only
        // logs the message.
        if (response.code == ResponseConfig.CODE_SUCCESS || response.code == 404) {
            loadToken();
        } else {
            LogUtils.e(response.msg);
        }
    }

    /**
     * Requests a token with GET for the same "p_"-prefixed uid. handleTokenLoadedResult receives
     * the response.
     */
    private void loadToken() {
        final String uid = "p_" + getApp().getUser_2().uniqueid;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("appid", "");
        RequestService.builder()
                .setBaseUrl("")
                .setUrl("voiptoken")
                .setParams(params)
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String reason) {
                        LogUtils.e(reason);
                    }
                })
                .setError(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(code + ":" + msg);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        handleTokenLoadedResult(response);
                    }
                })
                .build()
                .get();
    }

    private void handleTokenLoadedResult(String result) {
        //响应中包含token,不输出内容
        LogUtils.log("voiptoken", TextUtils.isEmpty(result) ? "empty response" : "response received");
        if (TextUtils.isEmpty(result)) { //解析失败
            return;
        }
        RYBaseResponse response = new Gson().fromJson(result, RYBaseResponse.class);
        if (response.code == ResponseConfig.CODE_SUCCESS) {
            // On success the value in msg is saved in preferences under the did of whichever
            // device is current when the response arrives. Any other code is logged.
            SpUtils.getDefault(getApplication()).putString(getApp().getCurrentDevice().did, response.msg);
        } else {
            LogUtils.e(response.code + ":" + response.msg);
        }
    }
}
