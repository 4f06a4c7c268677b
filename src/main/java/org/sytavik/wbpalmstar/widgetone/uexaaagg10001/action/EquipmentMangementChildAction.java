package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindSelectionWifiResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.HomeOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.construct.IEquipmentMangagement;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 旧版设备管理：解绑沿用旧版首页的 HomeOldAction，这里另外查询手表的在线状态
 */
public class EquipmentMangementChildAction extends HomeOldAction<IEquipmentMangagement> {

    public EquipmentMangementChildAction(IEquipmentMangagement view) {
        super(view);
    }

    /**
     * 设备变更后的重置由旧版首页 Activity 自己的 action 处理
     */
    @Override
    public void onCreate() {
    }

    /**
     * 向手表发查询（D169 QUERY）：手表收到（code 200）即在线，其他结果都按离线显示
     */
    public void deviceinLine() {
        registerSubscription("deviceinLine", SecuritySDK.sendCommand2(CMDUtils.isDeviceLine(mView.getApp().getCurrentDevice().did))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindSelectionWifiResponse>() {
                    @Override
                    public void onNext(FindSelectionWifiResponse response) {
                        super.onNext(response);
                        mView.updateOnlineState(response.code == ResponseConfig.CODE_SUCCESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.updateOnlineState(false);
                    }
                }));
    }
}
