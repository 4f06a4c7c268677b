/*
 * Offers the alarm-clock and pill-reminder operations for a device as RxJava 1 Observables. They
 * combine remote SecuritySDK calls with a local AlarmClockModule store, which loadClockInfo reads
 * with clock type 0 and loadTakePills with type 1. The find methods fetch and parse remote lists.
 * persistanteMap can be mapped over their results to replace the stored rows for one device and
 * type, and the load methods read those rows back. The modify methods first send a setting command
 * and upload the single clock record only after a success code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.AlarmClockModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindClockResponse;
import com.lanlerio.securitysdk.response.FindVoiceTMClockInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.functions.Func1;

public class ClockActionModule {

    public static Observable<FindClockResponse> findDragClockInfo(final Device device) {
        // This passes device.didId and device.did to the SDK and returns the response unparsed,
        // while findTakePills maps the same call into a list.
        return SecuritySDK.findDragClockInfo(device.didId, device.did);
    }

    public static Observable<FindVoiceTMClockInfoResponse> findVoiceTMClockInfo(final Device device) {
        return SecuritySDK.findVoiceTMClockInfo(device.didId, device.did);
    }

    public static Observable<List<AlarmClock>> loadClockInfo(final Device device) {
        // The query inside map runs at subscription time, on whatever scheduler the subscriber
        // uses, and not when this method is called.
        return Observable.just(device).map(new Func1<Device, List<AlarmClock>>() {
            @Override
            public List<AlarmClock> call(Device device) {
                return new AlarmClockModule().queryListByDidAndClockType(device.did, 0);
            }
        });
    }

    public static Observable<List<AlarmClock>> findClockInfo(final Device device) {
        return SecuritySDK.findClockInfo(device.didId, device.did).map(new Func1<FindClockResponse, List<AlarmClock>>() {
            @Override
            public List<AlarmClock> call(FindClockResponse response) {
                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                    // Only the first element of response.data is parsed, so a successful response
                    // needs a non-empty data list. Any other status emits null, which
                    // persistanteMap passes through unchanged.
                    return FindClockResponse.parseClockList(response.data.get(0), device.did);
                }
                return null;
            }
        });
    }

    public static Func1<List<AlarmClock>, List<AlarmClock>> persistanteMap(final String did, final int clockType) {
        return new Func1<List<AlarmClock>, List<AlarmClock>>() {
            @Override
            public List<AlarmClock> call(List<AlarmClock> list) {
                // A null list skips both stamping the type and rewriting the store, so the stored
                // rows survive a failed fetch.
                if (list != null) {
                    for (AlarmClock alarmClock : list) {
                        alarmClock.type = clockType;
                    }
                    AlarmClockModule model = new AlarmClockModule();
                    // Clearing before inserting removes stored clocks that are absent from the new
                    // list, which insertOrUpdate alone would leave in place.
                    model.clearByDidAndClockType(did, clockType);
                    model.insertOrUpdate(list);
                }
                return list;
            }
        };
    }

    public static Observable<BaseResponse> modifyClock(final Device device, final AlarmClock clock, final int item) {
        // item goes into the command as a string and also selects the upload call: 2 and 3 pick
        // their numbered variants, and every other value picks the first.
        return SecuritySDK.sendCommand(CMDUtils.getClockSettingCmd(clock.did, String.valueOf(item), clock.clock_time, clock.clock_open, clock.clock_type, clock.clock_week)).map(new CommandNetWorkMap<>()).flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(BaseCmdResponse response) {
                // The upload runs only after the device command returns the success code, so the
                // server record changes only for a setting the device accepted.
                if (response.code == ResponseConfig.CODE_SUCCESS) {
                    if (item == 2) {
                        return SecuritySDK.upOneClockInfo2(clock.id, device.didId, device.did, clock.clock_time, clock.clock_type, clock.clock_open, clock.clock_week);
                    } else if (item == 3) {
                        return SecuritySDK.upOneClockInfo3(clock.id, device.didId, device.did, clock.clock_time, clock.clock_type, clock.clock_open, clock.clock_week);
                    } else {
                        return SecuritySDK.upOneClockInfo1(clock.id, device.didId, device.did, clock.clock_time, clock.clock_type, clock.clock_open, clock.clock_week);
                    }
                }
                return null;
            }
        });
    }

    public static Observable<List<AlarmClock>> loadTakePills(final Device device) {
        return Observable.just(device).map(new Func1<Device, List<AlarmClock>>() {
            @Override
            public List<AlarmClock> call(Device device) {
                return new AlarmClockModule().queryListByDidAndClockType(device.did, 1);
            }
        });
    }

    public static Observable<List<AlarmClock>> findTakePills(final Device device) {
        // Pill reminders come from the same SDK call as findDragClockInfo and are parsed the same
        // way as in findClockInfo.
        return SecuritySDK.findDragClockInfo(device.didId, device.did).map(new Func1<FindClockResponse, List<AlarmClock>>() {
            @Override
            public List<AlarmClock> call(FindClockResponse response) {
                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                    return FindClockResponse.parseClockList(response.data.get(0), device.did);
                }
                return null;
            }
        });
    }

    public static Observable<BaseResponse> modifyTakePills(final Device device, final AlarmClock clock, final int item) {
        // Follows the same flow as modifyClock, but uses the drag-clock command builder and the
        // drag-clock upload calls.
        return SecuritySDK.sendCommand(CMDUtils.getDragClockSettingCmd(clock.did, String.valueOf(item), clock.clock_time, clock.clock_open, clock.clock_type, clock.clock_week)).map(new CommandNetWorkMap<>()).flatMap(new
            Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                @Override
                public Observable<BaseResponse> call(BaseCmdResponse response) {
                    if (response.code == ResponseConfig.CODE_SUCCESS) {
                        if (item == 2) {
                            return SecuritySDK.upOneDragClockInfo2(clock.id, device.didId, device.did, clock.clock_time, clock.clock_type, clock.clock_open, clock.clock_week);
                        } else if (item == 3) {
                            return SecuritySDK.upOneDragClockInfo3(clock.id, device.didId, device.did, clock.clock_time, clock.clock_type, clock.clock_open, clock.clock_week);
                        } else {
                            return SecuritySDK.upOneDragClockInfo1(clock.id, device.didId, device.did, clock.clock_time, clock.clock_type, clock.clock_open, clock.clock_week);
                        }
                    }
                    return null;
                }
            });
    }

}
