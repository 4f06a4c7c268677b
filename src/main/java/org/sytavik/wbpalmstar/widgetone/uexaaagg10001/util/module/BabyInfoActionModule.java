/*
 * Fetches a device's baby record from SecuritySDK and reconciles it with the local BabyInfoModule
 * store, emitting the saved record on success or null otherwise.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module;

import android.text.TextUtils;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.File;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;

import rx.Observable;
import rx.functions.Func1;

public class BabyInfoActionModule {
    public static Observable<BabyInfo> findBabyInfo(final Device device) {
        return SecuritySDK.findBabyInfo(device.didId, device.did)
                .map(new Func1<FindBabyInfoResponse, BabyInfo>() {
            @Override
            public BabyInfo call(FindBabyInfoResponse findBabyInfoResponse) {
                // The local row is read before the status check because both branches use it:
                // success may reuse its file path, and failure deletes it.
                BabyInfo info_local = new BabyInfoModule().queryByDid(device.did);
                if (findBabyInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    // Only the first entry of the response data is used. It is stamped with the
                    // device did so later lookups by did find it.
                    BabyInfo info = findBabyInfoResponse.data.get(0);
                    info.did = device.did;
                    boolean is_info_ok;
                    // The cached local path is kept only when upload_time is unchanged and the
                    // file still exists, so a new upload time forces a fresh download.
                    if (info_local != null && info_local.upload_time != null && info_local.upload_time.equals(info.upload_time)) {
                        info.local = info_local.local;
                        is_info_ok = !TextUtils.isEmpty(info.local) && new File(info.local).exists();
                    } else {
                        is_info_ok = false;
                    }
                    // A download is requested through RxBus only when a remote path exists. The
                    // record is saved either way.
                    if (!is_info_ok && !TextUtils.isEmpty(info.path)) {
                        // 通知下载头像
                        BabyInfoEvent event = new BabyInfoEvent();
                        event.code = BabyInfoEvent.CODE_DOWNLOAD;
                        event.device = device;
                        event.obj = info;
                        RxBus.getInstance().post(event);
                    }
                    new BabyInfoModule().insertOrUpdate(info);
                    return info;
                }
                // Any status other than success removes the stored record for the device, and the
                // subscriber receives null.
                if (info_local != null) {
                    new BabyInfoModule().deleteByDid(info_local.did);
                }

                return null;
            }
        });
    }
}
