/*
 * Collects the carrier name, manufacturer, OS release, device ID and model into a PhoneInfoEntry
 * when the returned Observable is subscribed. It then replaces the stored phone info with that
 * entry and emits it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanlerio.model.entity.PhoneInfoEntry;
import com.lanlerio.model.module.PhoneInfoModule;

import rx.Observable;
import rx.functions.Func1;

public class PhoneOperateModule {
    public static Observable<PhoneInfoEntry> insertPhoneInfo(final Context context, final PhoneInfoModule phoneInfoModule) {
        // Runs on the subscriber's thread, since just and map add no scheduler, so the database
        // writes happen wherever the caller subscribes.
        return Observable.just("")
                .map(new Func1<String, PhoneInfoEntry>() {
                    @Override
                    public PhoneInfoEntry call(String s) {
                        // The table is cleared first so that only the entry inserted below
                        // remains.
                        phoneInfoModule.deleteAll();
                        PhoneInfoEntry info = new PhoneInfoEntry();

                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        //手机运营商
                        info.mon = telephonyManager.getNetworkOperatorName();
                        //手机制造商
                        info.omes = Build.MANUFACTURER;
                        //手机系统版本
                        info.os = Build.VERSION.RELEASE;
                        //手机IMEI
                        try {
                            // getDeviceId throws SecurityException without the READ_PHONE_STATE
                            // permission. Catching it leaves imei unset while the other fields are
                            // still saved.
                            info.imei = telephonyManager.getDeviceId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 手机型号
                        info.model = Build.MODEL;

                        phoneInfoModule.insertOrUpdate(info);

                        return info;
                    }
                });
    }
}
