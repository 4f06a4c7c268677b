/*
 * Drives the dynamic details screen. onCreate reads the content id from the launching intent,
 * caches the current user and requests the details; the public methods send further requests for
 * comments, likes, follows, reports, forwards and deletion. Most requests build a string map of
 * user_id, uniqueid and their own fields, pass it through Utils.getParameterMap and enqueue the
 * result of a SecuritySDK call; setThumbsUp instead signs its fields itself. Each callback reads
 * the body as a string, parses it with Gson (or JSONObject) and, usually only on status 200, hands
 * the result to the activity or updates the views it was given. Every method except setThumbsUp
 * reads the user field, so onCreate must run before any of them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DynamicDetailsActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicAddCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicDetailsBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicQComment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicDetailsAction  extends BaseAction<DynamicDetailsActivity> {

    /**
     * Id of the content on screen, read from the int extra "param"; 0 when the extra is absent.
     * The details, comment list and sendComment requests send it.
     */
    private int contentId;
    /**
     * Set only in onCreate; its id and uniqueid go into nearly every request, so a call made
     * before onCreate dereferences null.
     */
    private User user;

    public DynamicDetailsAction(DynamicDetailsActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // contentId and user must be assigned before getDynamicDetaic runs, because it reads both
        // fields.
        contentId = mView.getIntent().getIntExtra("param", 0);
        user = mView.getApp().getUser_2();
        getDynamicDetaic();
    }

    private void getDynamicDetaic() {
        Map<String,String>  params = new HashMap<>();
        // Sends "2" when DeviceMode.isOldModel says the current device model is old, and "1"
        // otherwise.
        params.put("type", DeviceMode.isOldModel(mView.getApp().getCurrentDevice().model) ?"2":"1");
        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        params.put("content_id", String.valueOf(contentId));
        SecuritySDK.getDynamicDetails(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For an HTTP error status Retrofit's body() is null, so this line throws and
                    // the catch below ends the callback.
                    String s = response.body().string();
                    DynamicDetailsBean bean = new Gson().fromJson(s, DynamicDetailsBean.class);
                    // On any status other than 200 the server message is toasted and the activity
                    // finishes, so the screen never stays open without details.
                    if (bean.getStatus() == 200) {
                        mView.refreshUi(bean.getResult());
                    } else {
                        Toast.makeText(mView.getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                        mView.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Requests one page of comments for contentId, sending the page number as a decimal string;
     * only a status-200 result reaches getMoreComment.
     */
    public void getDynamicComment(int page) {
        Map<String,String> params = new HashMap<>();
        params.put("user_id", user.id + "");
        params.put("uniqueid", user.uniqueid);
        params.put("content_id", String.valueOf(contentId));
        params.put("page", page + "");
        SecuritySDK.getDynamicQComment(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    DynamicQComment bean = new Gson().fromJson(s, DynamicQComment.class);
                    if (bean.getStatus() == 200) {
                        mView.getMoreComment(bean.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Posts a comment or reply with the reply fields exactly as given; position is carried through
     * the callback to addCommentRefresh so the view knows which item the new comment belongs to.
     */
    public void sendComment(String detail, String replyId, String commentsId, String toUserId, String toUserName, final int position) {
        Map<String,String>  params = new HashMap<>();

        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        params.put("content_id", String.valueOf(contentId));
        params.put("detail",detail);
        params.put("reply_id",replyId);
        params.put("comments_id",commentsId);
        params.put("to_user_id",toUserId);
        params.put("to_user_name",toUserName);

        SecuritySDK.addDynamicComment(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    DynamicAddCommentBean bean = new Gson().fromJson(s, DynamicAddCommentBean.class);
                    if (bean.getStatus() == 200) {
                        mView.addCommentRefresh(bean.getResult(),position);
                    }
                    // The raw response is logged whatever its status.
                    Log.e("sendComment",s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Unlike the other requests, this one sends nonce, version and sign as separate arguments. The
     * sign comes from Utils.encryptionSign over a map of version, content_id, user_id and
     * uniqueid. The contentId parameter shadows the field.
     */
    public void setThumbsUp(final  String contentId, final ImageView praise, final  TextView tvPraise){
        // A new value from Utils.genRandomNum(4) is made on each call.
        final String nonce = Utils.genRandomNum(4);
        String version = "2.1.1";
        Map map = new HashMap();
        // The signed map repeats the literal held in version; changing one without the other makes
        // the sign cover a value different from the one sent.
        map.put("version","2.1.1");
        map.put("content_id",contentId);
        map.put("user_id", mView.getApp().getUser_2().id + "");
        map.put("uniqueid", mView.getApp().getUser_2().uniqueid);
        String sign = Utils.encryptionSign(map);
        String userId = mView.getApp().getUser_2().id + "";
        String uniqueid = mView.getApp().getUser_2().uniqueid;
        Call<ResponseBody> requestCall = SecuritySDK.getThumbsUp(nonce, version, sign, contentId, userId,uniqueid);
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean bean = new Gson().fromJson(s, MessageBean.class);
                    // The icon changes before the count is parsed. If parsing fails, the icon is
                    // already updated but the count is not.
                    if (bean.getStatus() ==200) {
                        praise.setImageResource(R.drawable.icon_thumbs_up);
                        // The shown count is parsed and increased by one: "12" becomes "13". Text
                        // that is not an integer throws NumberFormatException, which skips the
                        // count update and also the toast below.
                        String nub = (Integer.valueOf(tvPraise.getText().toString()).intValue() +1) +"";
                        tvPraise.setText(nub);
                    }
                    // The server message is toasted for success and failure alike.
                    ToastUtils.showShort(bean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Deletes one comment by id; only status 200 calls deleteCommentView with the bean and the
     * position passed in. Any exception while reading or parsing is dropped without logging, so
     * the view stays unchanged.
     */
    public void deleteComment(String commentsId, final int position) {
        Map map = new HashMap();
        map.put("user_id", user.id + "");map.put("uniqueid", user.uniqueid);
        map.put("comments_id", commentsId);

        Call<ResponseBody> requestCall = SecuritySDK.DeteleComments(Utils.getParameterMap(map));
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean bean = new Gson().fromJson(s, MessageBean.class);
                    if(bean.getStatus()==200){
                        mView.deleteCommentView(bean, position);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Follows or unfollows a user; type and concernId are sent as strings.
     */
    public void setFollow(String followUserId,int concernId, final View tvConcern,final int type) {
        // The loading message is shown before the request and closed first in both callbacks. It
        // therefore closes even when the body later fails to parse.
        mView.showLoadingMsg();
        Map<String,String> params = new HashMap<>();
        params.put("follow_user_id", followUserId);
        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        params.put("type", String.valueOf(type));
        params.put("concern_id", String.valueOf(concernId));
        SecuritySDK.setFollow(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    String s = response.body().string();
                    FollowBean bean = new Gson().fromJson(s, FollowBean.class);
                    // setFollowView receives the bean whatever its status, so the view must check
                    // the result itself.
                    mView.setFollowView(bean, tvConcern);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                mView.closeLoadingMsg();
            }
        });
    }



    /**
     * Only the user fields are sent. comment_id and user_id are not part of the request; they are
     * carried through the callback to setReportConfig together with the loaded config.
     */
    public void getReportConfig(final String comment_id,final int user_id) {
        Map<String,String> maps = new HashMap();
        maps.put("user_id", String.valueOf(user.id));
        maps.put("uniqueid", user.uniqueid);
        SecuritySDK.getReportConfig(Utils.getParameterMap(maps)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    Log.e("getReportConfig",s);
                    ReportConfigBean bean = new Gson().fromJson(s, ReportConfigBean.class);
                    mView.setReportConfig(bean,comment_id,user_id);
                } catch (Exception e) {
                    e.printStackTrace();               }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Sends a report with every field forwarded as given; the server message is toasted whatever
     * the status.
     */
    public void sendReport(String reportType, String commentId, String reportUserId,String reportKey,String reportRemark) {
        Map<String,String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user.id));
        params.put("uniqueid", user.uniqueid);
        params.put("report_type", reportType);
        params.put("comment_id", commentId);
        params.put("report_user_id", reportUserId);
        params.put("report_key", reportKey);
        params.put("report_remark", reportRemark);
        SecuritySDK.sendReport(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean bean = new Gson().fromJson(s, MessageBean.class);
                    Toast.makeText(mView.getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }


    /**
     * Deletes a dynamic by the id passed in, which shadows the field.
     */
    public void deteleDynamic(String contentId) {
        Map map = new HashMap();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("content_id", contentId);

        Call<ResponseBody> requestCall = SecuritySDK.DelDynamic(Utils.getParameterMap(map));
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean bean = new Gson().fromJson(s, MessageBean.class);
                    // On success, result code 200 with the boolean extra "param" set to true tells
                    // the launching screen about the deletion before this one finishes. The toast
                    // after the if runs in both cases.
                    if(bean.getStatus()==200){
                        Intent intent = new Intent();
                        intent.putExtra("param",true);
                        mView.setResult(200,intent);
                        mView.finish();
                    }
                    Toast.makeText(mView.getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Likes a comment, sending both ids as decimal strings. The contentId parameter shadows the
     * field, so the caller supplies the content id.
     */
    public void setCommentThumbsUp(int commentId, int contentId,final ImageView praise, final TextView tvPraise) {
        Map<String,String> map = new HashMap<>();
        map.put("user_id",  user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("comment_id", "" + commentId);
        map.put("content_id", "" + contentId);
        Call<ResponseBody> dynamicCommentThumbs = SecuritySDK.DynamicCommentThumbs(Utils.getParameterMap(map));
        dynamicCommentThumbs.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    MessageBean bean = new Gson().fromJson(s, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        praise.setImageResource(R.drawable.icon_small_thumbs);
                        // Same increment as setThumbsUp: "4" becomes "5". Non-integer text throws
                        // and is caught, leaving the small thumbs icon set but the count and toast
                        // skipped.
                        Integer intnum = Integer.valueOf(tvPraise.getText().toString()) + 1;
                        tvPraise.setText(intnum + "");
                    }
                    Toast.makeText(mView.getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();               }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Reports a forward of the given content and raises the shown forward count by one on status
     * 200.
     */
    public void addForWardNUmber(int contentId, final TextView forwardNumber) {
        Map params = new HashMap<>();
        params.put("content_id",String.valueOf(contentId));
        params.put("user_id", user.id + "");
        params.put("uniqueid", user.uniqueid);
        SecuritySDK.getAddForwrdNumber(Utils.getParameterMap(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    // The status is read with JSONObject instead of a Gson bean. A body without an
                    // int "status" throws JSONException, which the catch absorbs, so the count is
                    // left as it was.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if(status==200){
                        // Worked example: shown "7" becomes "8"; text that is not an integer
                        // throws and leaves it unchanged.
                        int i = Integer.valueOf(forwardNumber.getText().toString()) + 1;
                        forwardNumber.setText(String.valueOf(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();               }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

}
