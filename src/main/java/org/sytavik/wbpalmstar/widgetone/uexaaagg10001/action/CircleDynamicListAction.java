/*
 * Carries out the network actions of CircleDynamicListFragment. Each public method builds a
 * parameter map, usually with the current user's id and uniqueid, sends one SecuritySDK request,
 * and updates the fragment or the views passed in. user is read in onCreateView, so every method
 * needs that to have run first. Each reply is read as text and parsed with Gson or JSONObject.
 * Parse errors are caught and printed. Only getDynamicCircle reacts to a network failure, by
 * closing its loading message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.CircleDynamicListFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CircleSecondDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleDynamicListAction extends BaseAction<CircleDynamicListFragment> {
    /**
     * Never changes here, so getDynamicCircle always requests page 1.
     */
    private int page =1;
    private User user;

    public CircleDynamicListAction(CircleDynamicListFragment view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        user = mView.getApp().getUser_2();
    }

    /**
     * Shows a loading message, requests the list for the fragment's data type and cid, and passes
     * the result to refreshView only when the status is 200. The loading message is closed on
     * response, on parse error and on failure.
     */
    public void  getDynamicCircle(String status,String dynamic_status){
        mView.showLoadingMsg();
        Map<String,String>param=new HashMap<>();
        param.put("user_id",String.valueOf(user.id));
        param.put("type",String.valueOf(mView.data));
        param.put("c_cid",mView.cid);
        param.put("page",String.valueOf(page));
        param.put("lon_lat","");
        param.put("uniqueid",user.uniqueid);
        param.put("status",status);
        param.put("dynamic_status",dynamic_status);
        SecuritySDK.getCircleSecondDynamic(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before parsing so the loading message never outlives the reply; the catch
                // closes it a second time.
                mView.closeLoadingMsg();
                try {
                    String result=response.body().string();
                    CircleSecondDynamicBean circleSecondDynamicBean=new Gson().fromJson(result,CircleSecondDynamicBean.class);
                    if (circleSecondDynamicBean.getStatus()==200){
                        mView.refreshView(circleSecondDynamicBean.getResult());
                    }
                    Log.e(CircleDynamicListAction.class.getSimpleName(),result);
                }catch (Exception e){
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

    public void setThumbsUp(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX,int position,ImageView iv,TextView tvParise) {
        // The random value and version go to the request but are not part of the signed map; the
        // signature covers only version, content_id, user_id and uniqueid.
        String rand = Utils.genRandomNum(4);
        String version = "2.1.1";
        Map maps = new HashMap();
        maps.put("version",version);
        maps.put("content_id",listBeanXX.getContent_id()+"");
        maps.put("user_id",user.id+"");
        maps.put("uniqueid",user.uniqueid);
        String sign = Utils.encryptionSign(maps);
        SecuritySDK.getThumbsUp(rand,version,sign,listBeanXX.getContent_id()+"",user.id+"",user.uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    MessageBean messageBean=new Gson().fromJson(result,MessageBean.class);
                    if (messageBean.getStatus()==200){
                        iv.setImageResource(R.drawable.icon_thumbs_up);
                        // Adds one to the count shown in the view rather than using a server
                        // value; for example "12" becomes "13". Text that is not a number throws,
                        // and the catch only prints it.
                        int count=Integer.valueOf(tvParise.getText().toString());
                        String parise=String.valueOf(count+1);
                        tvParise.setText(parise);
                    }
                    // The server message is shown whether or not the like succeeded.
                    ToastUtils.showShort(messageBean.getMsg());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Deletes a post by content id. On status 200 it removes the row at position from the
     * fragment. It shows the server message in every parsed case.
     */
    public void deteleDynamic(String id,int position) {
        Map maps = new HashMap();
        maps.put("user_id",user.id+"");
        maps.put("uniqueid",user.uniqueid);
        maps.put("content_id",id);
        SecuritySDK.DelDynamic(Utils.getParameterMap(maps)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    MessageBean messageBean=new Gson().fromJson(result,MessageBean.class);
                    if (messageBean.getStatus()==200){
                        mView.removeDynamic(position);
                    }
                    Toast.makeText(mView.getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Only user id and uniqueid are sent. commentid and user_id are just carried through to
     * setReportConfig, which is called without any status check.
     */
    public void getReportConfig(int commentid,int user_id) {
        Map<String,String>param=new HashMap<>();
        param.put("user_id",String.valueOf(user.id));
        param.put("uniqueid",user.uniqueid);
        SecuritySDK.getReportConfig(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    Log.e("getReportConfig",result);
                    ReportConfigBean reportConfigBean= new Gson().fromJson(result, ReportConfigBean.class);
                    mView.setReportConfig(reportConfigBean,commentid,user_id);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a report and shows the server message; the reply status is not checked, so nothing
     * else changes.
     */
    public void sendReport(String type,String commnet_id,String report_user_id,String kay,String keyValue){
        Map<String,String>param=new HashMap<>();
        param.put("user_id",String.valueOf(user.id));
        param.put("uniqueid",user.uniqueid);
        param.put("report_type",type);
        param.put("comment_id",commnet_id);
        param.put("report_user_id",report_user_id);
        param.put("report_key",kay);
        param.put("report_remark",keyValue);
        SecuritySDK.sendReport(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    MessageBean messageBean=new Gson().fromJson(result,MessageBean.class);
                    Toast.makeText(mView.getContext(), messageBean.getMsg(), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    public void setFollow(String follw_user_id,String concern_id,int position,int isfollow,View tvConcern) {
        Map<String,String>param=new HashMap<>();
        param.put("follow_user_id",follw_user_id);
        param.put("user_id",String.valueOf(user.id));
        param.put("uniqueid",user.uniqueid);
        // isfollow 0 sends type "1"; any other value sends "2". So a current state of 0 requests
        // one action and 1 requests the other.
        param.put("type",isfollow==0?"1":"2");
        param.put("concern_id",concern_id);
        SecuritySDK.setFollow(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    FollowBean follow= new Gson().fromJson(result, FollowBean.class);
                    // On success the fragment updates the row and button itself; otherwise only
                    // the server message is shown.
                    if (follow.getStatus()==200){
                        mView.setFollowView(follow,position,tvConcern);
                    }else {
                        Toast.makeText(mView.getContext(), follow.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Sends just the content id, with no user fields. On status 200 it adds one to the forward
     * count shown, for example "4" becomes "5".
     */
    public void addForWardNUmber(int contentid,TextView forwardNumber){
        Map<String,String >param=new HashMap<>();
        param.put("content_id",String.valueOf(contentid));
        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(param)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    JSONObject jsonObject=new JSONObject(result);
                    int status=jsonObject.getInt("status");
                    if (status==200){
                        int count=Integer.valueOf(forwardNumber.getText().toString());
                        String parise=String.valueOf(count+1);
                        forwardNumber.setText(parise);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
}
