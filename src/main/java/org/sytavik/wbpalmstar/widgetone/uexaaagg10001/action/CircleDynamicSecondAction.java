/*
 * Drives the screen that shows one circle's dynamics: when the activity is created it reads the
 * circle id and the cached user, requests the first page and hands the result to the activity.
 * FocusCircle sends follow requests for the same circle and reuses the cid and user fields, so
 * onCreate must run first. Each request shows the activity's loading message and closes it in both
 * the response and the failure callback. A body status of 200 updates the view; for any other
 * status the server's message is shown in a toast.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CircleDynamicActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CircleSecondDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleDynamicSecondAction extends BaseAction<CircleDynamicActivity> {

    private String TAG = CircleDynamicSecondAction.class.getSimpleName();// 获取TAG
    private CircleSecondDynamicBean circleSecondDynamicBean;
    private String cid;
    private User user;

    /**
     * Fixed request values that onCreate passes in. Nothing here changes them, so the only load
     * asks for page 1 with type, status and dynamic_status all "1".
     */
    private String Type = "1";
    private String status = "1";
    private int page = 1;
    private String dynamic_status = "1";

    public CircleDynamicSecondAction(CircleDynamicActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // 拿到缓存中的user
        cid = mView.getIntent().getStringExtra("PARAM");
        // Every request reads user.id and user.uniqueid, so this must be set before any request is
        // built.
        user = mView.getApp().getUser_2();

        getCircleSecondDynamic(Type, cid, page, status, dynamic_status);
    }

    /**
     * 圈子动态 第一次进去所执行的方法
     *
     * @param Type 区分类型
     * @param cid  某一个圈子的ID，传过来
     */
    private void getCircleSecondDynamic(String Type, final String cid, int page, String status, String dynamic_status) {

        mView.showLoadingMsg();

        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", String.valueOf(user.id));
        maps.put("type", Type);
        maps.put("uniqueid", user.uniqueid);
        maps.put("c_cid", cid);
        maps.put("page", String.valueOf(page));
        maps.put("lon_lat", "");
        maps.put("status", status);
        maps.put("dynamic_status", dynamic_status);


        // The call is queued asynchronously, and the view is touched only inside the callbacks.
        SecuritySDK.getCircleSecondDynamic(Utils.getParameterMap(maps)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before parsing, so the indicator is dismissed even if reading or parsing
                // the body throws.
                mView.closeLoadingMsg();
                try {
                    String json = response.body().string();    // 请求成功
                    // The parsed bean replaces the field on every response.
                    circleSecondDynamicBean = new Gson().fromJson(json, CircleSecondDynamicBean.class);
                    if (circleSecondDynamicBean.getStatus() == 200) {
                        // 更新view
                        mView.refreshView(circleSecondDynamicBean.getResult());

                    } else {
                        Toast.makeText(mView.getContext(), circleSecondDynamicBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {// 请求出错
                mView.closeLoadingMsg();
            }
        });
    }


    // 进来之后在这个圈子里进行关注的方法
    public void FocusCircle(int type) {
        mView.showLoadingMsg();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("type", String.valueOf(type));
        map.put("c_cid", cid);
        map.put("uniqueid", user.uniqueid);


        SecuritySDK.setConcernCircle(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    String json = response.body().string();
                    MessageBean messageBean = new Gson().fromJson(json, MessageBean.class);
                    // Only a 200 status marks the circle as followed in the view. The toast below
                    // shows the server message for every parsed reply.
                    if (messageBean.getStatus() == 200) {
                        //请求成功
                        mView.setConcernCircle();
                    }
                    Toast.makeText(mView.getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.closeLoadingMsg();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.closeLoadingMsg();
            }
        });
    }
}
