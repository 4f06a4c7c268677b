/*
 * Backs the comment-detail activity: it loads the child comments of one comment, posts replies to
 * it, and toggles following of a comment's author. onCreate must run first, because it reads the
 * logged-in user and takes the "param" intent extra as commentId. getComment sends commentId as
 * comment_id, and sendComment sends the same value as content_id. Each request is enqueued through
 * SecuritySDK and parsed with Gson, and parse errors are only printed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DynamicCommentMoreActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicAddCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicAllCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicCommentMoreAction extends BaseAction<DynamicCommentMoreActivity> {
    private User user;
    /**
     * The "param" extra from the launching intent, read once in onCreate.
     */
    private String commentId;

    public DynamicCommentMoreAction(DynamicCommentMoreActivity mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        user = mView.getApp().getUser_2();
        commentId = mView.getIntent().getStringExtra("param");
    }

    /**
     * initType is sent to the server and also handed back to refreshView unchanged, so the
     * activity can tell which kind of load produced the result.
     */
    public void getComment(final int page, final int initType) {
        // The loading message is closed on both the response path and the failure path.
        mView.showLoadingMsg();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        map.put("page", page + "");
        map.put("init_type", initType + "");
        map.put("comment_id", commentId);

        SecuritySDK.getDynamicChildComment(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mView.closeLoadingMsg();
                try {
                    String ss = response.body().string();
                    // An empty JSON array under "comment" is rewritten to an empty object before
                    // parsing, and any other value is left as is. Gson would reject an array here
                    // if DynamicAllCommentBean reads comment as an object.
                    String vv = ss.replace("\"comment\":[]", "\"comment\":{}");
                    DynamicAllCommentBean bean = new Gson().fromJson(vv, DynamicAllCommentBean.class);
                    if (bean.getStatus() == 200) {
                        mView.refreshView(bean.getResult(), initType);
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

    public void sendComment(String detail, String replyId, String commentsId, String toUserId, String toUserName, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        // If the extra was missing, String.valueOf turns the null into the text "null".
        map.put("content_id", String.valueOf(commentId));
        map.put("detail", detail);
        map.put("reply_id", replyId);
        map.put("comments_id", commentsId);

        map.put("to_user_id", toUserId);
        map.put("to_user_name", toUserName);

        SecuritySDK.addDynamicComment(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String ss = response.body().string();
                    DynamicAddCommentBean bean = new Gson().fromJson(ss, DynamicAddCommentBean.class);
                    if (bean.getStatus() == 200) {
                        // The activity inserts the new comment using the caller's position only on
                        // success. The raw response is logged either way.
                        mView.addCommentRefresh(bean.getResult(), position);
                    }
                    Log.e("sendComment", ss);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void setFollow(DynamicAllCommentBean.ResultBean.CommentBean commentBean, final TextView view) {
        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", commentBean.getUser_id() + "");
        map.put("user_id", user.id + "");
        map.put("uniqueid", user.uniqueid);
        // The request type comes from the button's current text: "关注" sends 1 and any other text
        // sends 2.
        map.put("type", (view.getText().toString().equals("关注") ? 1 : 2) + "");
        map.put("concern_id", commentBean.getConcern_id());

        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String ss = response.body().string();
                    FollowBean bean = new Gson().fromJson(ss, FollowBean.class);
                    // setFollowView receives the bean without any status check.
                    mView.setFollowView(bean);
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
