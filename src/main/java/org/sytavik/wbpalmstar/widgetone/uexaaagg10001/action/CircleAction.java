package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.CircleHomeBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.CircleFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FindHomeBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发现页的圈子栏：随便看看、我关注的圈子、大家关注的圈子；关注圈子
 */
public class CircleAction extends BaseAction<CircleFragment> {

    public CircleAction(CircleFragment view) {
        super(view);
    }

    /**
     * 按栏目的 model 和 param 取一页圈子数据（与文章栏相同的 find 首页接口）
     */
    public void getCircleDynamic(FindHomeBean.ResultBean.NavBarBean navBarBean, int page) {
        User user = mView.getApp().getUser_2();
        Map<String, String> map = new HashMap<>();
        map.put("init_type", "1");
        map.put("type", "1");
        map.put("model", navBarBean.getApp_model());
        map.put("param", navBarBean.getApp_param());
        map.put("page", String.valueOf(page));
        map.put("user_id", String.valueOf(user.id));
        map.put("uniqueid", user.uniqueid);
        SecuritySDK.getfindHome(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getInt("status") == 200) {
                        mView.refreshCircleView(new Gson().fromJson(json.getJSONObject("result").getString("data"),
                                CircleHomeBean.ResultBean.DataBean.class));
                    }
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.log(t);
            }
        });
    }

    /**
     * 关注（type 1）或取消关注（type 2）圈子；成功后更新点中的那一行
     */
    public void FocusCircle(int type, String c_cid, final int position, final View view) {
        User user = mView.getApp().getUser_2();
        mView.showLoadingMsg();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(user.id));
        map.put("type", String.valueOf(type));
        map.put("c_cid", c_cid);
        map.put("uniqueid", user.uniqueid);
        SecuritySDK.setConcernCircle(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    MessageBean bean = new Gson().fromJson(response.body().string(), MessageBean.class);
                    if (bean.getStatus() == 200) {
                        mView.setConcernCircle(position, view);
                    }
                    Toast.makeText(mView.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.closeLoadingMsg();
            }
        });
    }
}
