/*
 * Fetches a page of circles for the logged-in user and sends a concern request for one circle,
 * passing results back to ALLCircleActivity. Both requests go through SecuritySDK with Retrofit's
 * asynchronous enqueue. Each shows the loading message first, closes it in every callback and acts
 * only on a status of 200 in the parsed JSON. onCreate must run first, because it sets the user
 * that both requests read and issues the first page request.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ALLCircleActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.AllCircleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllCircleAction extends BaseAction<ALLCircleActivity> {

    /**
     * Used only for the first request in onCreate. getAllCircle takes its page as an argument, and
     * this field is not changed here.
     */
    private int page = 1;
    private User user;
    /**
     * Circle type from the "param" extra, or 1 when the extra is absent.
     */
    private int type;

    public AllCircleAction(ALLCircleActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = mView.getApp().getUser_2();
        type = mView.getIntent().getIntExtra("param", 1);
        // First page, with status "1" and an empty p_cid.
        getAllCircle(page, "1", type, "");
    }

    /**
     * A status other than 200, a missing body or malformed JSON leaves the view's data unchanged.
     * Parse errors are caught and only printed.
     */
    public void getAllCircle(int page, String status, final int type, String p_cid) {
        mView.showLoadingMsg();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", String.valueOf(user.id));
        paramMap.put("page", String.valueOf(page));
        paramMap.put("status", status);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("p_cid", p_cid);
        paramMap.put("uniqueid", user.uniqueid);
        SecuritySDK.getMoreAllCircle(Utils.getParameterMap(paramMap)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    // Retrofit gives a null body for a non-2xx response, so this throws and lands
                    // in the catch.
                    String json = response.body().string();
                    Log.e("getAllCircle", json);
                    Gson gson = new Gson();
                    AllCircleBean bean = gson.fromJson(json, AllCircleBean.class);
                    if (bean.getStatus() == 200) {
                        mView.setData(bean.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.closeLoadingMsg();
            }
        });
    }

    /**
     * The type argument here is separate from the type field. On status 200 the row at position is
     * updated through setConcernCircle, and the server's msg is shown as a toast whatever the
     * status.
     */
    public void FocusCircle(int type, String c_cid, final int position) {
        mView.showLoadingMsg();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", String.valueOf(user.id));
        paramMap.put("type", String.valueOf(type));
        paramMap.put("c_cid", c_cid);
        paramMap.put("uniqueid", user.uniqueid);
        SecuritySDK.setConcernCircle(Utils.getParameterMap(paramMap)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    String json = response.body().string();
                    Gson gson = new Gson();
                    MessageBean bean = gson.fromJson(json, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        mView.setConcernCircle(position, null);
                    }
                    Toast.makeText(mView.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.closeLoadingMsg();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the loading message, and nothing else is shown to
                // the user.
                mView.closeLoadingMsg();
            }
        });
    }
}
