/*
 * Requests a page of recommended users for the current user and device from the server through
 * SecuritySDK, and only logs the raw response body. The user is taken from the app in onCreate and
 * read later, when the request parameters are built.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;

import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendAction extends BaseAction {
    /**
     * Set only in onCreate. getRecoUser reads its id and uniqueid, so onCreate must have run
     * before any request is built.
     */
    private User user;

    public RecommendAction(IBaseView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = mView.getApp().getUser_2();
    }

    /**
     * 获取推荐好友列表
     */
    private void getRecoUser(String city, String lon_lat, int page) {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("init_type", "1");
        // type is 2 when DeviceMode judges the current device model old, otherwise 1. city is sent
        // under the key model and lon_lat under the key param.
        paraMap.put("type", DeviceMode.isOldModel(mView.getApp().getCurrentDevice().model) ? "2" : "1");
        paraMap.put("model", city);
        paraMap.put("param", lon_lat);
        paraMap.put("page", String.valueOf(page));
        paraMap.put("user_id", String.valueOf(user.id));
        paraMap.put("uniqueid", user.uniqueid);
        Call<ResponseBody> call = SecuritySDK.getfindHome(Utils.getParameterMap(paraMap));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-successful HTTP response. Reading it
                    // then throws inside the try, and only the stack trace is printed.
                    Log.e("whj", response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


}
