/*
 * Fetches a device's alarm records from SecuritySDK and turns each record's hexadecimal type field
 * into AlarmInfo objects by testing single characters of its binary form. findDataFromServer runs
 * the response through parseMap, filterMap and persistentMap in that order, so only accepted
 * alarms are saved and emitted. The five-argument findJxsh instead stops at the first record
 * carrying either of two bits and emits one AlarmInfo. All bit tests go through hexToBinary, and
 * newInstance builds every AlarmInfo. loadJxsh serves stored JxshEntry rows and goes to the server
 * through JxshActionModule only when none are stored.
 */
package com.lanlerio.library.util.module;

import android.text.TextUtils;

import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.AlarmInfoModule;
import com.lanlerio.model.module.JxshModule;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AlarmInfoActionModule {
    /**
     * Request flags for findAlarmInfo: both request methods send FLAG_INIT when createTime is null
     * or empty and FLAG_NEW otherwise.
     */
    private static final byte FLAG_INIT = 1;
    private static final byte FLAG_OLD = 2;
    private static final byte FLAG_NEW = 3;

    /**
     * Wrapping the device in just and building the request inside flatMap delays the SDK call
     * until subscription. A null data list in the response stays null through every later step,
     * and nothing is saved.
     */
    public static Observable<List<AlarmInfo>> findDataFromServer(final Device device, final String createTime, final int size) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<List<AlarmInfo>>>() {
                    @Override
                    public Observable<List<AlarmInfo>> call(Device device) {
                        return SecuritySDK.findAlarmInfo(device.did, device.didId
                                , TextUtils.isEmpty(createTime) ? FLAG_INIT : FLAG_NEW
                                , size
                                , createTime)
                                .map(new Func1<FindAlarmInfoResponse, List<FindAlarmInfoResponse.AlarmInfoGson>>() {
                                    @Override
                                    public List<FindAlarmInfoResponse.AlarmInfoGson> call(FindAlarmInfoResponse findAlarmInfoResponse) {
                                        return findAlarmInfoResponse.data;
                                    }
                                })
                                .map(parseMap(device))
                                .map(filterMap())
                                .map(persistentMap());
                    }
                });
    }

    /**
     * Sends the same request as findDataFromServer but emits a single AlarmInfo, or null when
     * nothing in the data list matches.
     */
    public static Observable<AlarmInfo> findJxsh(final Device device, final String createTime, final int size, final JxshModule jxshModule, final long userId) {
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<AlarmInfo>>() {
                    @Override
                    public Observable<AlarmInfo> call(Device device) {
                        return SecuritySDK.findAlarmInfo(device.did, device.didId
                                , TextUtils.isEmpty(createTime) ? FLAG_INIT : FLAG_NEW
                                , size
                                , createTime)
                                .map(new Func1<FindAlarmInfoResponse, List<FindAlarmInfoResponse.AlarmInfoGson>>() {
                                    @Override
                                    public List<FindAlarmInfoResponse.AlarmInfoGson> call(FindAlarmInfoResponse findAlarmInfoResponse) {
                                        return findAlarmInfoResponse.data;
                                    }
                                })
                                .map(parseJxshMap(device, jxshModule, userId));
                    }
                });
    }

    /**
     * 有节习省话警报
     */
    private static Func1<List<FindAlarmInfoResponse.AlarmInfoGson>, AlarmInfo> parseJxshMap(Device device, JxshModule jxshModule, long userId) {
        return new Func1<List<FindAlarmInfoResponse.AlarmInfoGson>, AlarmInfo>() {
            @Override
            public AlarmInfo call(List<FindAlarmInfoResponse.AlarmInfoGson> gsonList) {
                if (gsonList != null && !gsonList.isEmpty()) {
                    String typeStr;
                    for (FindAlarmInfoResponse.AlarmInfoGson gson : gsonList) {
                        // Positions count from the left of the binary string, so index 8 is the
                        // 0x0080 bit and index 7 the 0x0100 bit of a four-digit type. A type of
                        // fewer than three hex digits is too short for charAt(8).
                        typeStr = hexToBinary(gson.type);
                        AlarmInfo alarmInfo;
                        // Index 8 is tested first, so a record with both bits set yields type 7,
                        // and the loop returns on the first matching record, ignoring any later
                        // ones.
                        if (typeStr.charAt(8) == '1') {// 有节习省话报警
                            alarmInfo = newInstance(device.did, gson, 7);
                            // The three characters at indices 3 to 5 are read as binary plus one,
                            // giving 1 to 8; type "1080" becomes 0001000010000000, which has index
                            // 8 set and "100" at indices 3 to 5, so the result is type 7 with
                            // number 5.
                            alarmInfo.number = Integer.valueOf(typeStr.substring(3, 6), 2) + 1;
                            return alarmInfo;
                        } else if (typeStr.charAt(7) == '1') {// 有节习省话警
                            alarmInfo = newInstance(device.did, gson, 8);
                            alarmInfo.number = Integer.valueOf(typeStr.substring(3, 6), 2) + 1;
                            return alarmInfo;
                        }
                    }
                }
                // Reached for a null or empty list or when no record matches; RxJava 1 map passes
                // this null on as an ordinary item.
                return null;
            }
        };
    }

    /**
     * 将报警信息解析成报警对象
     * @param device 对应设备
     */
    private static Func1<List<FindAlarmInfoResponse.AlarmInfoGson>, List<AlarmInfo>> parseMap(final Device device) {
        // One server record can become several AlarmInfo objects, one per set flag bit, all
        // sharing its id, createtime and message; a record with no tested bit set adds nothing. A
        // null input list yields null, not an empty list.
        return new Func1<List<FindAlarmInfoResponse.AlarmInfoGson>, List<AlarmInfo>>() {
            @Override
            public List<AlarmInfo> call(List<FindAlarmInfoResponse.AlarmInfoGson> gsonList) {
                String did = device.did;
                if (gsonList != null) {
                    List<AlarmInfo> alarmInfoList = new ArrayList<>();
                    for (FindAlarmInfoResponse.AlarmInfoGson alarmInfoGson : gsonList) {
                        alarmInfoList.addAll(parseAlarmInfoList(alarmInfoGson, did));
                    }

                    return alarmInfoList;
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * 过滤不显示的报警
     */
    private static Func1<List<AlarmInfo>, List<AlarmInfo>> filterMap() {
        // Keeps the accepted items in their original order; null stays null and an empty list
        // stays empty.
        return new Func1<List<AlarmInfo>, List<AlarmInfo>>() {
            @Override
            public List<AlarmInfo> call(List<AlarmInfo> alarmInfoList) {
                if (alarmInfoList != null) {
                    List<AlarmInfo> showAlarmInfoList = new ArrayList<>(alarmInfoList.size());
                    for (AlarmInfo alarmInfo : alarmInfoList) {
                        if (AlarmInfo.checkType(alarmInfo.type)) {
                            showAlarmInfoList.add(alarmInfo);
                        }
                    }

                    return showAlarmInfoList;
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * 保存进数据库
     */
    private static Func1<List<AlarmInfo>, List<AlarmInfo>> persistentMap() {
        return new Func1<List<AlarmInfo>, List<AlarmInfo>>() {
            @Override
            public List<AlarmInfo> call(List<AlarmInfo> alarmInfoList) {
                // Saves only when there is something to write, and returns the same list object
                // either way, so subscribers get it whether or not it was stored.
                if (alarmInfoList != null && !alarmInfoList.isEmpty()) {
                    AlarmInfoModule module = new AlarmInfoModule();
                    module.insertOrUpdate(alarmInfoList);
                }
                return alarmInfoList;
            }
        };
    }

    /**
     * 解析对应的报警状态
     */
    private static List<AlarmInfo> parseAlarmInfoList(FindAlarmInfoResponse.AlarmInfoGson alarmInfoGson, String did) {
        // Each bit test is independent, so output order is fixed: TYPE_SOS, TYPE_LOWER_BATTERY,
        // TYPE_OUT_OF_RANGE, TYPE_INTO_RANGE, TYPE_WATCH_REMOVE, TYPE_FALL, TYPE_HOME_SCHOOL,
        // TYPE_HOME_SCHOOL_OUT. A type of fewer than four hex digits is too short for charAt(15).
        List<AlarmInfo> alarmInfoList = new ArrayList<>();
        String typeStr = hexToBinary(alarmInfoGson.type);
        AlarmInfo alarmInfo;
        // Index 15 is the rightmost bit; type "0003" gives 0000000000000011, so the record yields
        // TYPE_SOS followed by TYPE_LOWER_BATTERY.
        if (typeStr.charAt(15) == '1')
            alarmInfoList.add(newInstance(did, alarmInfoGson, AlarmInfo.TYPE_SOS));
        if (typeStr.charAt(14) == '1')
            alarmInfoList.add(newInstance(did, alarmInfoGson, AlarmInfo.TYPE_LOWER_BATTERY));
        if (typeStr.charAt(13) == '1')
            alarmInfoList.add(newInstance(did, alarmInfoGson, AlarmInfo.TYPE_OUT_OF_RANGE));
        if (typeStr.charAt(12) == '1')
            alarmInfoList.add(newInstance(did, alarmInfoGson, AlarmInfo.TYPE_INTO_RANGE));
        if (typeStr.charAt(11) == '1')
            alarmInfoList.add(newInstance(did, alarmInfoGson, AlarmInfo.TYPE_WATCH_REMOVE));
        if (typeStr.charAt(10) == '1')
            alarmInfoList.add(newInstance(did, alarmInfoGson, AlarmInfo.TYPE_FALL));
        if (typeStr.charAt(8) == '1') {
            alarmInfo = newInstance(did, alarmInfoGson, AlarmInfo.TYPE_HOME_SCHOOL);
            // Both TYPE_HOME_SCHOOL and TYPE_HOME_SCHOOL_OUT read indices 3 to 5, so when both
            // bits are set the two objects get the same number.
            alarmInfo.number = Integer.valueOf(typeStr.substring(3, 6), 2) + 1;
            alarmInfoList.add(alarmInfo);
        }
        if (typeStr.charAt(7) == '1') {
            alarmInfo = newInstance(did, alarmInfoGson, AlarmInfo.TYPE_HOME_SCHOOL_OUT);
            alarmInfo.number = Integer.valueOf(typeStr.substring(3, 6), 2) + 1;
            alarmInfoList.add(alarmInfo);
        }
        return alarmInfoList;
    }

    /**
     * 创建报警对象
     */
    private static AlarmInfo newInstance(String did, FindAlarmInfoResponse.AlarmInfoGson alarmInfoGson, int type) {
        // Objects split from one record differ only in type and, for the two numbered types,
        // number; number keeps its field default here.
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.id = alarmInfoGson.id;
        alarmInfo.createtime = alarmInfoGson.createtime;
        alarmInfo.did = did;
        alarmInfo.type = type;
        alarmInfo.message = alarmInfoGson.message;
        return alarmInfo;
    }

    private static String hexToBinary(String hex){
        // Upper-casing first lets lower-case digits reach the A to F cases. Each digit becomes
        // four characters, most significant bit first, so "1a" gives "00011010". A character
        // outside 0-9 and A-F matches no case and adds nothing, moving every later position left.
        String hexToUpString = hex.toUpperCase();
        String hexInBinaryString = "";
        for(int i = 0; i < hexToUpString.length(); i++){
            switch (hexToUpString.charAt(i)){
                case '0':
                    hexInBinaryString += "0000";
                    break;
                case '1':
                    hexInBinaryString += "0001";
                    break;
                case '2':
                    hexInBinaryString += "0010";
                    break;
                case '3':
                    hexInBinaryString += "0011";
                    break;
                case '4':
                    hexInBinaryString += "0100";
                    break;
                case '5':
                    hexInBinaryString += "0101";
                    break;
                case '6':
                    hexInBinaryString += "0110";
                    break;
                case '7':
                    hexInBinaryString += "0111";
                    break;
                case '8':
                    hexInBinaryString += "1000";
                    break;
                case '9':
                    hexInBinaryString += "1001";
                    break;
                case 'A':
                    hexInBinaryString += "1010";
                    break;
                case 'B':
                    hexInBinaryString += "1011";
                    break;
                case 'C':
                    hexInBinaryString += "1100";
                    break;
                case 'D':
                    hexInBinaryString += "1101";
                    break;
                case 'E':
                    hexInBinaryString += "1110";
                    break;
                case 'F':
                    hexInBinaryString += "1111";
                    break;
            }
        }
        return hexInBinaryString;
    }

    /**
     * 请求有节习省话
     */
    public static Observable<List<JxshEntry>> loadJxsh(final User user, final Device device) {
        // Emits the stored list when the local table holds any entries for this did; a null or
        // empty result falls through to the server fetch, whose list is emitted as it arrives,
        // with no write to JxshModule on this path.
        return Observable.just(device)
                .flatMap(new Func1<Device, Observable<List<JxshEntry>>>() {
                    @Override
                    public Observable<List<JxshEntry>> call(Device device) {
                        JxshModule jxshModule = new JxshModule();
                        List<JxshEntry> list =
                                jxshModule.queryListByDid(device.did);
                        if (list != null && !list.isEmpty()) {
                            return Observable.just(list);
                        } else {
                            return findJxsh(user, device);
                        }
                    }
                });
    }

    public static Observable<List<JxshEntry>> findJxsh(final User user, final Device device) {
        // Emits the server list from JxshActionModule.findJxsh, or null when the response status
        // is not success.
        return JxshActionModule.findJxsh(device);
    }
}
