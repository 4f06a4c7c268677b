/*
 * Drives the screen for posting a dynamic. On creation it fetches the user's circle list, using
 * the circle id and entrance passed in the launching intent. Later it posts the new dynamic,
 * uploads files, and records the chosen tag in a locally stored history. Each request builds a
 * parameter map with the current user's id and uniqueid and runs asynchronously through Retrofit.
 * Parsed results go back to the activity only when the JSON status is 200, and after a successful
 * post the activity opens the user's circle page and finishes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.ReleaseDynamicBean;
import com.lanlerio.securitysdk.mallBean.TagBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ReleaseDynamicActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicCircleListBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.UploadMoreFileBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseDynamicAction extends BaseAction<ReleaseDynamicActivity> {


    /**
     * Circle id from the intent extra param. It starts empty but becomes null when the extra is
     * absent, and getDynamicInfo then sends an empty c_cid.
     */
    private String cid = "";
    private User user;

    /**
     * Value of the intent extra param2, sent as entrance when circle info is loaded.
     */
    private String entrance;

    public ReleaseDynamicAction(ReleaseDynamicActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = mView.getApp().getUser_2();
        cid = mView.getIntent().getStringExtra("param");
        entrance = mView.getIntent().getStringExtra("param2");
        // getDynamicInfo runs last because it reads user, cid and entrance, all set just above.
        getDynamicInfo();
    }

    /**
     * 获取个人圈信息，发布动态
     */
    private void getDynamicInfo() {
        Map<String, String> parMap = new HashMap<>();
        parMap.put("user_id", user.id + "");
        parMap.put("uniqueid", user.uniqueid);
        parMap.put("entrance", entrance);
        parMap.put("c_cid", cid == null ? "" : cid);
        Call<ResponseBody> call = SecuritySDK.getDynamicInfo(Utils.getParameterMap(parMap));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    DynamicCircleListBean bean = new Gson().fromJson(result, DynamicCircleListBean.class);
                    // Any non-200 status leaves the view unchanged. A parse failure or a missing
                    // body is caught and only printed.
                    if (bean.getStatus() == 200)
                        mView.getCircleList(bean.getResult());
                    Log.e("whj", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("whj", "" + t.getMessage());
            }
        });
    }


    /**
     * 发布动态
     */
    public void AddDynamic(String detail, String p_cid, String cid, int upload_type, String title,
                           String locate_address, String lon_lat, String tag_id, String tag_name,
                           String desname, ArrayList<TImage> files) {
        Map<String, String> parMap = new HashMap<>();
        parMap.put("user_id", user.id + "");
        parMap.put("uniqueid", user.uniqueid);
        parMap.put("detail", detail);
        parMap.put("p_cid", p_cid);
        // c_cid comes from the cid parameter, which shadows the field read from the intent.
        parMap.put("c_cid", cid);
        parMap.put("upload_type", upload_type + "");
        parMap.put("title", title);
        parMap.put("locate_address", locate_address);
        parMap.put("lon_lat", lon_lat);
        parMap.put("tag_id", tag_id);
        parMap.put("tag_name", tag_name);
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        // The parts list is sent empty, and desname is passed to SecuritySDK alongside the
        // parameter map.
        Call<ResponseBody> call = SecuritySDK.getAddDynamic(Utils.getParameterMap(parMap), parts, desname);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    ReleaseDynamicBean dynamicBean = new Gson().fromJson(result, ReleaseDynamicBean.class);
                    if (dynamicBean.getStatus() == 200) {
                        // A returned tag_id of 0 skips the tag history. Otherwise the tag name and
                        // id sent in the request are stored, not values from the response.
                        if (!dynamicBean.getResult().getTag_id().equals("0")) {
                            TagBean.ResultBean.ListBean bean = new TagBean.ResultBean.ListBean();
                            bean.setTag_name(tag_name);
                            bean.setTag_id(tag_id);
                            String tag_history = SPSaveData.getString(mView.getContext(), "tag_history");
                            // The history is a JSON list of tags kept in SPSaveData under
                            // tag_history. When the stored value yields no list, Gson returns null
                            // and a new list is started.
                            List<TagBean.ResultBean.ListBean> list = new Gson().fromJson(tag_history, new TypeToken<List<TagBean.ResultBean.ListBean>>() {
                            }.getType());
                            if (list != null) {
                                //存在就删除
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getTag_id().equals(tag_id)) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                list = new ArrayList<>();
                            }
                            list.add(bean);
                            SPSaveData.putValue(mView.getContext(), "tag_history", new Gson().toJson(list));
                        }
                        Toast.makeText(mView.getContext(), dynamicBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Opens the current user's circle page through the router, passing the
                        // user id as param. It then finishes this screen, so going back does not
                        // return to the form.
                        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://security/minecircleinfo");
                        intent.putExtra("param", user.id + "");
                        mView.getContext().startActivity(intent);
                        mView.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("whj", "" + t.getMessage());
            }
        });
    }

    public void upLoadSingleFile(File file) {
        Map<String, String> para = new HashMap<>();
        para.put("user_id", user.id + "");
        para.put("uniqueid", user.uniqueid);
        // Files are uploaded to the server group dynamic, with the user's id and uniqueid.
        para.put("group", "dynamic");
        Call<ResponseBody> call = SecuritySDK.getSingleFileUpload(Utils.getParameterMap(para), file);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                   String result = response.body().string();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    public void UpLoadMoreFiles(List<File> files) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user.id + "");
        params.put("uniqueid", user.uniqueid);
        params.put("group", "dynamic");
        // All files go in one request. On status 200 the upload result goes to the activity's
        // UploadDynamicDate; failures and other statuses produce nothing.
        Call<ResponseBody> call = SecuritySDK.getMutipleFilesUpLoad(Utils.getParameterMap(params), files);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    UploadMoreFileBean bean = new Gson().fromJson(result, UploadMoreFileBean.class);
                    if (bean.getStatus() == 200)
                        mView.UploadDynamicDate(bean.getResult());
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
