/*
 * Loads one page of a home feed for the fragment. getFindHome builds a request from the nav bar
 * item's model and param, the page number and the user. It sends the request through the SDK, and
 * on status 200 passes the result's data and host to refreshUi. onCreateView must run first,
 * because it sets mUser.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ArticleFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ActicleBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleAction extends BaseAction<ArticleFragment> {
    private User mUser;
    private ActicleBean.ResultBean.DataBean data;
    /**
     * Sent as init_type and never changed in this code, so every request carries "1". TYPE is also
     * always "1".
     */
    int firstinto = 1;
    private static final String TYPE = "1";

    public ArticleAction(ArticleFragment mView) {
        super(mView);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Cached here instead of in the constructor, so getFindHome only works after the
        // fragment's view has been created.
        mUser = mView.getApp().getUser_2();
    }

    /**
     * @param page     页数
     * @param navBarBean  提供model和param
     */
    public void getFindHome(int page, ActicleBean.ResultBean.NavBarBean navBarBean) {
        Map<String, String> map = new HashMap<>();
        map.put("init_type", String.valueOf(firstinto));
        map.put("type", TYPE);
        // model and param both come from the nav bar item the server sent, so each tab requests
        // its own feed with the same code.
        map.put("model", navBarBean.getApp_model());// 根据服务器返回 的model
        map.put("param", navBarBean.getApp_param());// 根据服务器返回 的param
        map.put("page", String.valueOf(page));//页码
        map.put("user_id", String.valueOf(mUser.id));// 用户id
        map.put("uniqueid", mUser.uniqueid);
        SecuritySDK.getfindHome(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    ActicleBean bean = new Gson().fromJson(str, ActicleBean.class);
                    if (bean.getStatus() == 200) {
                        // Holds the most recent successful page, replaced on each call. The same
                        // data also goes straight to refreshUi together with the host.
                        data = bean.getResult().getData();
                        mView.refreshUi(bean.getResult().getData(),bean.getResult().getHost());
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
