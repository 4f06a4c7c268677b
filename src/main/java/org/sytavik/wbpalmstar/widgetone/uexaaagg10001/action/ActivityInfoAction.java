/*
 * Fetches paged activity info for the current user and device, and hands the parsed data list to
 * the fragment. user is cached in onCreateView, so getActivityInfo must be called after that. The
 * request is an enqueued Retrofit call rather than a subscription passed to registerSubscription.
 * Only a JSON status of 200 reaches setActivityInfo; any other status, a parse error or a network
 * failure leaves the view unchanged.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ActivityInfoFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ActivityInfoBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityInfoAction extends BaseAction<ActivityInfoFragment> {

    private User user;
    public ActivityInfoAction(ActivityInfoFragment view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        user  = mView.getApp().getUser_2();
    }


    public void getActivityInfo(String initType ,String model, String param, int page) {
        Map<String, String> bodyParams = new HashMap<>();
        // Every value is sent as a string; for example, page 3 becomes "3" and the numeric user id
        // is concatenated in the same way.
        bodyParams.put("user_id" , "" + user.id);
        bodyParams.put("init_type",initType);
        // type is "2" when DeviceMode.isOldModel returns true for the current device's model, and
        // "1" otherwise.
        bodyParams.put("type", DeviceMode.isOldModel(mView.getApp().getCurrentDevice().model) ? "2" : "1");
        bodyParams.put("model",model);
        bodyParams.put("param",param);
        bodyParams.put("page", "" + page);
        bodyParams.put("uniqueid", user.uniqueid);

        // The raw map goes through Utils.getParameterMap before it reaches
        // SecuritySDK.getfindHome.
        Call<ResponseBody> requestCall = SecuritySDK.getfindHome(Utils.getParameterMap(bodyParams));
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx HTTP response Retrofit's body() is null, so this line throws,
                    // and the catch below only prints the stack trace.
                    String body = response.body().string();

                    ActivityInfoBean bean = new Gson().fromJson(body, ActivityInfoBean.class);
                    if(bean.getStatus() == 200){
                        mView.setActivityInfo(bean.getResult().getData());

                    }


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
