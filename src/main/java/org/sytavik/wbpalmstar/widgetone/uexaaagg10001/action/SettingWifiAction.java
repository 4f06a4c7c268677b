/*
 * Asks a device for the Wi-Fi networks it can see, then registers a chosen one on the server with
 * a nickname and an icon. findWifiInfo builds a Wi-Fi info command, sends it, parses the flat
 * string list in the reply into JxshEntry items and hands them to the view. addJxshInfo submits a
 * selected entry and, when the server accepts it, writes a local record before the view hears of
 * success. Both parse or store on the io scheduler and report on the Android main thread, and each
 * subscription is registered under its own key.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.module.JxshModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindJxshResponse;
import com.lanlerio.securitysdk.response.FindSelectionWifiResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：设置人设置界面中的业务处理类
 */

public class SettingWifiAction extends BaseAction<ISecurityConstruct.ISettingWifiView> implements ISecurityConstruct.ISettingWifiAction {
    public SettingWifiAction(ISecurityConstruct.ISettingWifiView view) {
        super(view);
    }

    /**
     * 获取学生的wifi信息
     */
    @Override
    public void findWifiInfo(String did) {
        // A null or empty did falls back to the did of the app's current device.
        String cmd = CMDUtils.getWifiInfo(TextUtils.isEmpty(did) ? mView.getApp().getCurrentDevice().did : did);
        mView.showLoadingMsg(R.string.searching);
        Subscription findWifiInfo = SecuritySDK.sendCommand2(cmd)
                .map(new Func1<FindSelectionWifiResponse, List<JxshEntry>>() {
                    @Override
                    public List<JxshEntry> call(FindSelectionWifiResponse response) {
                        // The list starts empty, so a reply whose code is not CODE_SUCCESS, or
                        // whose data is null or empty, yields an empty list rather than null; null
                        // reaches the view only through onError.
                        List<JxshEntry> jxshEntries = new ArrayList<>();
                        if (response.code == ResponseConfig.CODE_SUCCESS) {
                            List<String> data = response.data;
                            if (null != data && !data.isEmpty()) {
                                // Reply layout: index 1 holds the entry count, and entries follow
                                // in pairs from index 2, a name and then an ssid. For a count of
                                // 2, entry 0 reads indices 2 and 3 and entry 1 reads 4 and 5, so
                                // the list needs at least 2 + 2 × count items. Index 0 is not
                                // read. A non-numeric count or a list that is too short throws
                                // inside map and ends in onError.
                                int count = Integer.valueOf(data.get(1));
                                for (int i = 0; i < count; i++) {
                                    JxshEntry jxshEntry = new JxshEntry();
                                    // The name arrives encoded and is converted with
                                    // StringUtils.toStringHex, while the ssid is stored as
                                    // received.
                                    jxshEntry.name = StringUtils.toStringHex(data.get(i * 2 + 2));
                                    jxshEntry.ssid = data.get(i * 2 + 3);
                                    jxshEntries.add(jxshEntry);
                                }
                            }
                        }
                        return jxshEntries;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<JxshEntry>>() {
                    @Override
                    public void onNext(List<JxshEntry> jxshEntries) {
                        super.onNext(jxshEntries);
                        mView.findWifiInfoResult(jxshEntries);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.findWifiInfoResult(null);
                    }
                });
        registerSubscription("findWifiInfo", findWifiInfo);
    }

    @Override
    public void addJxshInfo(final String did, final JxshEntry jxshEntry, final String nickName, final int iconPosition) {
        mView.showLoadingMsg(R.string.committing);
        // Sends the entry's name and ssid, together with the nickname, for the given device.
        Subscription subscription = SecuritySDK.addJxshInfo(did, jxshEntry.name, jxshEntry.ssid, nickName)
                .map(new Func1<FindJxshResponse, Boolean>() {
                    @Override
                    public Boolean call(FindJxshResponse response) {
                        // On success a local record is built from the device id, the logged-in
                        // user's id, the server-assigned num, the nickname and the icon position,
                        // then saved with insertOrUpdate. This runs inside map on the io
                        // scheduler, so the store is updated before onNext reports success.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            JxshEntry jx = new JxshEntry();
                            jx.did = did;
                            jx.userId = mView.getApp().getUser_2().id;
                            jx.num = response.num;
                            jx.nick_name = nickName;
                            jx.iconPosition = iconPosition;
                            new JxshModule().insertOrUpdate(jx);
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        mView.closeLoadingMsg();
                        // false means the server answered with a non-success status; a failed
                        // request goes to onError instead.
                        if (aBoolean) {
                            mView.showShortMessage(R.string.commit_success);
                            mView.addJxshInfoResult();
                        } else {
                            mView.showShortMessage(R.string.commit_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeLoadingMsg();
                        // Any error in the request or in the local save is reported to the user as
                        // a lost network connection.
                        mView.showShortMessage(R.string.no_net_connected);
                    }
                });
        registerSubscription("addJxshInfo", subscription);
    }
}
