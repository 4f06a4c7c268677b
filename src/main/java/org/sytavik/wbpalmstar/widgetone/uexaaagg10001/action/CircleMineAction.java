/*
 * Backs the profile screen of one user: onCreate caches the signed-in user and the viewed user's
 * id from the "param" intent extra, and later requests are built from those fields. getMineInfo
 * runs its request on the IO scheduler and receives the reply on the Android main thread. It then
 * either passes the result to the activity, or on a non-200 status shows the message and closes
 * the activity. setFollow sends a follow request and passes the parsed reply to the activity
 * whatever its status.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CircleMineActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleMineAction extends BaseAction<CircleMineActivity> {

    private User user;
    private String userId;

    public CircleMineAction(CircleMineActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        user = mView.getApp().getUser_2();
        // This is null when the extra is absent, and getMineInfo then sends an empty string.
        userId = mView.getIntent().getStringExtra("param");
    }


    // 点击到某一个个人信息所执行的方法
    /*
     * 请求参数说明
     * type 1查询发布过的动态,2查询点赞过的,3查询发表过的文章,4查询关注的博友,5查询粉丝
     * look_user_id 传值为查看用户的ID
     * status 如果为2则为查询吧友使用
     * */
    public void getMineInfo(int page, final int type, long look_user_id, String status) {

        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", "" + user.id);
        maps.put("page", String.valueOf(page));
        maps.put("type", String.valueOf(type));
        maps.put("uniqueid", user.uniqueid);
        maps.put("lon_lat", "");
        // The viewed user comes from the userId field read in onCreate. For example, an extra of
        // "42" is sent as "42", and a missing extra is sent as "".
        maps.put("look_user_id", userId != null ? userId : "");
        maps.put("status", status);

        SecuritySDK.getMyselfInfo(Utils.getParameterMap(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {


                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        try {
                            String json = responseBody.string();    // 请求成功
                            MineInfoBean mineInfoBean = new Gson().fromJson(json, MineInfoBean.class);
                            if (mineInfoBean.getStatus() == 200) {

                                // 更新view
                                mView.setMineInfo(mineInfoBean.getResult());
                            } else {
                                Toast.makeText(mView.getContext(), mineInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                // Any non-200 status closes the profile activity right after the
                                // server message is shown.
                                mView.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }


    // 关注某一个用户
    public void setFollow(int followId, String concernId, int type) {

        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", String.valueOf(followId));
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        map.put("type", String.valueOf(type));
        // concern_id is sent as given, and type is passed through from the caller as a number.
        map.put("concern_id", concernId);

        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();// 请求成功
                    FollowBean followBean = new Gson().fromJson(json, FollowBean.class);
                    // The whole bean goes to the activity without a status check, so the activity
                    // decides how to react to a failed reply.
                    mView.setFollowView(followBean);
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
