/*
 * Fetches last-known device positions from SecuritySDK as RxJava Observables, writes them to local
 * tables, and falls back to stored rows when the server returns nothing. Battery readings are
 * cached as device config entries, so a later reading of zero or less can be filled in from the
 * last positive value. The Func1 factories can be chained into map() steps: each persists its
 * input and returns it unchanged. parsePosition turns a DevicePosition into the Position model,
 * choosing coordinates by data type.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.GpsPosition;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.model.module.GpsPositionModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;

import rx.Observable;
import rx.functions.Func1;

public class DevicePositionActionModule {


    /**
     * Emits the newest server position, stamped with this device's did and saved locally. If the
     * call fails or returns no data, it emits the stored row for that did with id set to -1, or
     * null when nothing is stored. The -1 is set only on the emitted object and is not written
     * back.
     */
    public static Observable<DevicePosition> findLastDevicePosition(final Device device, long time) {
        Log.e("whj","didId:"+device.didId+"did:"+device.did+"id:"+time);
        return SecuritySDK.findLastPosition(device.didId, device.did, time)
                .map(new Func1<FindLastPositionResponse, DevicePosition>() {
                    @Override
                    public DevicePosition call(FindLastPositionResponse response) {
                        DevicePosition position = null;
                        // did is overwritten with the device's own did, so the row is saved under
                        // the key that queryByDid later uses.
                        if (response.status == ResponseConfig.STATUS_SUCCESS && !response.data.isEmpty()) {
                            position = response.data.get(0);
                            position.did = device.did;
                        }
                        return position;
                    }
                }).map(new Func1<DevicePosition, DevicePosition>() {
                    @Override
                    public DevicePosition call(DevicePosition devicePosition) {
                        if (devicePosition != null) {
                            DevicePositionModule devicePositionModule = new DevicePositionModule();
                            devicePositionModule.insertOrUpdate(devicePosition);
                        } else {
                            DevicePositionModule devicePositionModule = new DevicePositionModule();
                            devicePosition = devicePositionModule.queryByDid(device.did);
                            if (devicePosition != null) devicePosition.id = -1L;
                        }
                        return devicePosition;
                    }
                });
    }

    /**
     * Asks for the latest positions of several devices in one call and emits a map from did to
     * position. The dids are joined with a trailing comma: dids A and B give "A,B,".
     * maxTimeDevice's did and time are passed through as given.
     */
    public static Observable<Map<String, DevicePosition>> findLastDevicePositionByMore(
            final List<Device> devices, final User user, Device maxTimeDevice, long time) {
        StringBuilder ids = new StringBuilder();
        for (Device d : devices) {
            ids.append(d.getDid());
            ids.append(",");
        }
        return SecuritySDK.findLastPositionByMore(user.loginname, ids.toString(),
                maxTimeDevice.did, time).map(new Func1<FindLastPositionResponse, Map<String, DevicePosition>>() {
            @Override
            public Map<String, DevicePosition> call(FindLastPositionResponse response) {
                Map<String, DevicePosition> data = new LinkedHashMap<>();
                // On success every returned position is saved and keyed by did, and a later entry
                // for the same did replaces an earlier one. Devices missing from the reply are
                // then filled from stored rows. LinkedHashMap keeps server order first, then the
                // fallbacks in device order. A non-success status yields an empty map with no
                // fallback.
                if (response.status == ResponseConfig.STATUS_SUCCESS) {

                    DevicePositionModule devicePositionModule = new DevicePositionModule();
                    for (DevicePosition position : response.data) {
                        data.put(position.did, position);
                        devicePositionModule.insertOrUpdate(position);
                    }

                    for (Device d : devices) {
                        if (!data.containsKey(d.did)) {
                            DevicePosition position = devicePositionModule.queryByDid(d.did);
                            if (position != null) {
                                data.put(position.did, position);
                            }
                        }
                    }
                }
                return data;
            }
        }).map(new Func1<Map<String, DevicePosition>, Map<String, DevicePosition>>() {

            @Override
            public Map<String, DevicePosition> call(Map<String, DevicePosition> stringDevicePositionMap) {
                DeviceConfigModule configModule = new DeviceConfigModule();
                if (stringDevicePositionMap != null) {
                    for (Map.Entry<String, DevicePosition> entry : stringDevicePositionMap.entrySet()) {
                        DevicePosition position = entry.getValue();
                        // A positive battery value is stored under KEY_BATTERY, and zero or less
                        // is replaced by the stored value. Example: a position with battery 0 and
                        // a stored "57" leaves with battery 57. Byte.valueOf accepts only -128 to
                        // 127, so an out-of-range or non-numeric stored value is logged and the
                        // battery stays as received.
                        if (position.battery > 0) {
                            DeviceConfig config = new DeviceConfig();
                            config.setDid(entry.getKey());
                            config.setKey("KEY_BATTERY");
                            config.setValue(String.valueOf(position.battery));
                            LogUtils.log("--------更新电量缓存数据------" + entry.getKey() + config.getValue());//保存上一次电量数据
                            configModule.insertOrUpdate(config);
                        } else {
                            DeviceConfig config = configModule.queryConfigByDidAndKey(entry.getKey(), "KEY_BATTERY");
                            if (config != null) {
                                String batteryValue = config.getValue();
                                try {
                                    position.battery = Byte.valueOf(batteryValue);//如果没有电量，使用上一次的电量数据
                                    LogUtils.log("--------使用电量缓存数据------" + config.getDid() + config.getValue());
                                } catch (Exception e) {
                                    LogUtils.log("------解析电量数据失败------");
                                }

                            }
                        }
                    }
                }
                return stringDevicePositionMap;
            }
        });
    }

    /**
     * Each device's getDid() must be non-null, since equals is called on it. The first device with
     * a matching did goes under KEY_DEVICE; if none matches, that key is absent, while
     * KEY_DEVICE_POSITION is always set.
     */
    public static Position parsePosition(DevicePosition devicePosition, List<Device> devices) {
        Position position = new Position();
        position.dataType = devicePosition.datatype;
        for (Device item : devices) {
            if (item.getDid().equals(devicePosition.did)) {
                position.obj.put("KEY_DEVICE", item);
                break;
            }
        }
        position.obj.put("KEY_DEVICE_POSITION", devicePosition);
        // GPS data runs lat and lng through LBSMapUtils.transform; every other type uses the
        // lat_co and lng_co pair unchanged.
        if (position.dataType == MapConfig.DATA_TYPE_GPS) {
            position.position = LBSMapUtils.transform(devicePosition.lat, devicePosition.lng);
        } else {
            //国测局坐标系
            position.position = new LatLng(devicePosition.lat_co, devicePosition.lng_co);
        }
        return position;
    }

    /**
     * Saves a position only when its did is non-empty, and returns it unchanged either way.
     */
    public static Func1<DevicePosition, DevicePosition> persistanteMap() {
        return new Func1<DevicePosition, DevicePosition>() {
            @Override
            public DevicePosition call(DevicePosition devicePosition) {
                if (!TextUtils.isEmpty(devicePosition.did)) {
                    DevicePositionModule devicePositionModule = new DevicePositionModule();
                    devicePositionModule.insertOrUpdate(devicePosition);
                }
                return devicePosition;
            }
        };
    }

    /**
     * A GPS position is converted and saved whole. For other types only battery is copied onto the
     * stored GPS row with the same did, so that row keeps its last GPS coordinates with a fresh
     * battery value. No row is created when none exists, and the GPS branch saves even when did is
     * empty.
     */
    public static Func1<DevicePosition, DevicePosition> persistanteGpsMap() {
        return new Func1<DevicePosition, DevicePosition>() {
            @Override
            public DevicePosition call(DevicePosition devicePosition) {
                GpsPositionModule module = new GpsPositionModule();
                if (devicePosition.datatype == MapConfig.DATA_TYPE_GPS) {
                    module.insertOrUpdate(GpsPosition.parseFromDevicePosition(devicePosition));
                } else {
                    if (!TextUtils.isEmpty(devicePosition.did)) {
                        GpsPosition entity = module.queryByDid(devicePosition.did);
                        if (entity != null) {
                            entity.battery = devicePosition.battery;
                            module.insertOrUpdate(entity);
                        }
                    }
                }
                return devicePosition;
            }
        };
    }


    /**
     * Saves the whole list in one insertOrUpdate call, without the empty-did check that
     * persistanteMap applies.
     */
    public static Func1<List<DevicePosition>, List<DevicePosition>> persistantListMap() {
        return new Func1<List<DevicePosition>, List<DevicePosition>>() {
            @Override
            public List<DevicePosition> call(List<DevicePosition> devicePositions) {
                DevicePositionModule module = new DevicePositionModule();
                module.insertOrUpdate(devicePositions);
                return devicePositions;
            }
        };
    }

    /**
     * Applies the persistanteGpsMap rules to each element in list order, sharing one
     * GpsPositionModule.
     */
    public static Func1<List<DevicePosition>, List<DevicePosition>> persistanteGpsListMap() {
        return new Func1<List<DevicePosition>, List<DevicePosition>>() {
            @Override
            public List<DevicePosition> call(List<DevicePosition> devicePositions) {
                GpsPositionModule module = new GpsPositionModule();
                for (DevicePosition devicePosition : devicePositions) {
                    if (devicePosition.datatype == MapConfig.DATA_TYPE_GPS) {
                        module.insertOrUpdate(GpsPosition.parseFromDevicePosition(devicePosition));
                    } else {
                        if (!TextUtils.isEmpty(devicePosition.did)) {
                            GpsPosition entity = module.queryByDid(devicePosition.did);
                            if (entity != null) {
                                entity.battery = devicePosition.battery;
                                module.insertOrUpdate(entity);
                            }
                        }
                    }
                }
                return devicePositions;
            }
        };
    }
}
