/*
 * Records advertisement shows and clicks, and opens ads. openAdvertisement first posts a click
 * upload event. It then launches the ad's target package with a view intent on pf_url. When no
 * package is named, the package is not installed, or the launch throws, it uses openAdv instead,
 * which builds the URL in getUrl and loads it. Every path reaches
 * BaseActivityLifecycleCallbacks.addAdvertisement with 0. The deprecated methods keep an older
 * scheme of local counts and index selection.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lanlerio.library.app.IAPP;
import com.lanlerio.model.entity.AdvLocalInfo;
import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.model.entity.AdvertisementNew;
import com.lanlerio.model.module.AdvLocalInfoModule;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivityLifecycleCallbacks;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UploadAdvEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.Advertise2Event;

public class AdvertisementUtils {

    @Deprecated
    public static void saveLocalAdvShowCount(int ad_id, int ad_number, String ad_url) {
        // The lookup passes ad_id alone, so ad_number and ad_url play no part in finding the
        // record. An existing record has its show_count raised by one. A first call stores a new
        // record with show 1 and click 0, and a second call for the same id moves show to 2.
        AdvLocalInfoModule advModule = new AdvLocalInfoModule();
        AdvLocalInfo model = advModule.queryModelByIdAndNumber(ad_id);

        LogUtils.log("showAdv:id=" + ad_id + ",model=" + model);
        if (model != null) {
            LogUtils.log("前model.show_count=" + model.show_count);
            model.show_count++;
            LogUtils.log("model.show_count=" + model.show_count);
            advModule.insertOrUpdate(model);
        } else {
            model = new AdvLocalInfo();
            model.ad_id = ad_id;
            model.ad_number = ad_number;
            model.ad_url = ad_url;
            model.show_count = 1;
            model.click_count = 0;
            advModule.insertOrUpdate(model);
        }


    }

    @Deprecated
    public static void saveLocalAdvClickCount(int ad_id, int ad_number, String ad_url) {

        // Builds a fresh record with click 1 and show 0 and hands it to the upload event, so
        // AdvLocalInfoModule is not touched here.
        AdvLocalInfo model = new AdvLocalInfo();
        model.ad_id = ad_id;
        model.ad_number = ad_number;
        model.ad_url = ad_url;
        model.show_count = 0;
        model.click_count = 1;

        UploadAdvEvent.sendUploadClickAdvEvent(model);
    }

    @Deprecated
    public static int getChooseAdv(int id, List<AdvertisementNew> advertisements) {
        // Returns the index of the first ad whose id is greater than id, or 0 when there is none.
        // For ids [3, 7, 9], id 5 gives 1, while id 9 gives 0, the same as id 1. An empty list
        // also gives 0.
        int index = 0;
        for (int i = 0; i < advertisements.size(); i++) {
            if (id < advertisements.get(i).id) {
                index = i;
                break;
            }

        }
        return index;
    }

    public static boolean checkPackage(Context ctx, String packageName) {
        // The result is false for a null or empty name, or when the package manager throws
        // NameNotFoundException. It is true only when application info comes back.
        if (packageName == null || "".equals(packageName))
            return false;

        try {

            // 类似于清单文件,可以获取任何应用的信息
            ctx.getPackageManager().getApplicationInfo(packageName,

                    PackageManager.GET_UNINSTALLED_PACKAGES);

        } catch (PackageManager.NameNotFoundException e) {

            // 抛出找不到的异常，说明该程序未安装
            return false;

        }

        return true;
    }

    public static void saveLocalAdvShowCount(Advertise2 advertisement) {
        LogUtils.i("-----------------收集展示广告----------------");
        // The second argument is the only difference from the click method below, which sends the
        // same ad with the other code.
        Advertise2Event.sendUploadEvent(advertisement, 1001);
    }

    public static void saveLocalAdvClickCount(Advertise2 advertisement) {
        LogUtils.i("-----------------收集展示广告----------------");
        Advertise2Event.sendUploadEvent(advertisement, 1002);
    }

    public static void openAdvertisement(Context context, Advertise2 advertisement) {

        LogUtils.i("-----------------收集点击广告----------------");
        // The click is recorded before any launch is tried, so it is sent even when the launch
        // fails.
        saveLocalAdvClickCount(advertisement);
        if (TextUtils.isEmpty(advertisement.pf_flag)) {
            openAdv(context, advertisement);
        } else {
            if (checkPackage(context, advertisement.pf_flag)) {
                Intent intent = new Intent();
                try {
                    // This one package is not pinned with setPackage, so the system may hand
                    // pf_url to any app that handles it. Every other package gets setPackage.
                    if ("com.jingdong.app.mall".equals(advertisement.pf_flag)) {
                        LogUtils.i("------------京东---------------");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse(advertisement.pf_url));

                        context.startActivity(intent);
                    } else {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse(advertisement.pf_url));
                        intent.setPackage(advertisement.pf_flag);
                        context.startActivity(intent);
                    }
                    // 收集信息
                    {
                        LogUtils.i("-----------上传广告点击事件----------");
                        BaseActivityLifecycleCallbacks
                                .addAdvertisement(context,
                                        advertisement,
                                        0);
                    }

                } catch (Exception e) {

                    // Any exception in the block, such as no activity for the intent, falls back
                    // to loading the ad's URL. openAdv makes its own addAdvertisement call.
                    openAdv(context, advertisement);
                }

            } else {

                openAdv(context, advertisement);
            }

        }
    }

    @Deprecated
    public static void openAdvertisement(Context context, AdvertisementNew advertisement) {
    }


    private static String getUrl(Context context, Advertise2 advertisement) {
        // Only ad types 2 and 3 with m_flag 1 get uid and imei appended. The separator follows any
        // existing query: p becomes p?uid=U&imei=I, and p?x=1 becomes p?x=1&uid=U&imei=I. The
        // application context must implement IAPP, or the cast throws.
        if (advertisement.ad_type == 2 || advertisement.ad_type == 3) {
            if (advertisement.m_flag == 1) {
                String url = advertisement.ad_url + ((advertisement.ad_url).contains("?") ? "&" : "?") + "uid="
                        + ((IAPP) context.getApplicationContext()).getUser_2().uniqueid
                        + "&imei=" + AccessUtils.getImei(context);

                return url;
            } else {
                return advertisement.ad_url;
            }
        } else {
            return advertisement.ad_url;
        }
    }

    private static void openAdv(Context context, Advertise2 advertisement) {

        // 收集信息
        {
            LogUtils.i("-----------上传广告点击事件----------");
            // The ad is recorded here, not in the callers, because openAdv is both the main path
            // for ads with no package and the fallback after a failed launch.
            BaseActivityLifecycleCallbacks.addAdvertisement(context,
                    advertisement, 0);
        }

        String str = getUrl(context,advertisement);

        AccessUtils.loadUrl(context, str);
    }

}
