/*
 * Drives the screen that lists the replies under one comment. onCreate reads the current user and
 * the comment and article ids, then loads the first page of replies. The other methods load report
 * reasons, send a report, toggle a follow, delete a comment and post a reply, and each passes its
 * parsed result back to the activity. Every request map starts with the user's id and uniqueid and
 * goes through Utils.getParameterMap before the SDK call. Reply pages use an Rx observable that
 * runs on the io scheduler and delivers on the main thread. The other calls use Retrofit callbacks
 * that parse the raw body with Gson.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.AllEvalutionBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AllEvaluationActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ArticleDetailsActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.AddCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllEvalutionAction extends BaseAction<AllEvaluationActivity> {

    /**
     * Current user, set in onCreate. Every request reads mUser.id and mUser.uniqueid, so a request
     * made before onCreate has run would dereference null.
     */
    private User mUser;
    /**
     * Id of the parent comment, taken from the intent extra "param". getChildComment sends it as
     * comment_id.
     */
    private String commmentId;
    /**
     * Article id from the intent extra "param2". sendComment sends it as content_id so the reply
     * is attached to this article.
     */
    private String articleId;
    /**
     * Stays 0 in this code and is only used by onCreate for the first load. Inside getChildComment
     * the parameter of the same name hides it.
     */
    private int inittype = 0;

    public AllEvalutionAction(AllEvaluationActivity mView) {
        super(mView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUser = mView.getApp().getUser_2();
        commmentId = mView.getIntent().getStringExtra("param");
        articleId = mView.getIntent().getStringExtra("param2");

        // Loads page 1 with init_type 0 as soon as the ids are known, so the list fills without
        // any user action.
        getChildComment(1, inittype);
    }

    /**
     * 获取评论下的所有回复
     *
     * @param page      页码
     * @param inittype  请求类型
     */
    public void getChildComment(int page, final int inittype){
        // Every value is a string. Numbers go through String.valueOf, so page 2 is sent as "2" and
        // init_type 0 as "0".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("page", String.valueOf(page));//页码
        map.put("init_type", String.valueOf(inittype));
        map.put("comment_id", commmentId);//评论id
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets onNext touch the activity's views.
        Observable<AllEvalutionBean> observable = SecuritySDK.getChildComment(Utils.getParameterMap(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new BaseSubscriber<AllEvalutionBean>() {
            @Override
            public void onNext(AllEvalutionBean allEvalutionBean) {
                super.onNext(allEvalutionBean);
                // Only status 200 reaches the view. The captured inittype tells refreshView which
                // kind of load produced the data, so it can decide how to apply the result.
                if(allEvalutionBean.getStatus() == 200){
                    Log.e(ArticleDetailsActivity.class.getSimpleName(),"ok");
                    //将请求到的数据拿到，交给界面刷新
                    mView.refreshView(allEvalutionBean.getResult(),inittype);
                }
            }
        });
    }

    //获取举报类型
    public void getReportConfig(final int commentid, final int user_id) {
        // Only the user fields are sent. commentid and user_id are held by the callback and passed
        // to setReportConfig, so the view knows which comment and user the reasons are for.
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        SecuritySDK.getReportConfig(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response. The resulting exception
                    // lands in the catch below and is only printed, so the view is not called.
                    String str = response.body().string();
                    Log.e("getReportConfig", str);
                    ReportConfigBean bean = new Gson().fromJson(str, ReportConfigBean.class);
                    mView.setReportConfig(bean, commentid, user_id);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //举报
    public void sendReport(String report_key, String comment_id,String report_user_id,String report_type,String report_remark) {
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("report_type", report_key);
        map.put("comment_id", comment_id);
        map.put("report_user_id", report_user_id);
        map.put("report_key", report_type);
        map.put("report_remark", report_remark);
        SecuritySDK.sendReport(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    MessageBean bean = new Gson().fromJson(str, MessageBean.class);
                    // The server's message is shown as a short toast without checking the status,
                    // so the user sees the text for both success and refusal.
                    Toast.makeText(mView.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //关注
    public void setFollow(AllEvalutionBean.ResultBean.CommentBean bean, final TextView follow1) {
        Map map = new HashMap();
        map.put("follow_user_id", String.valueOf(bean.getUser_id()));
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        // The action is chosen from the button's current label. The text "关注" gives type 1, and
        // any other text gives type 2, so the label must match that literal exactly.
        map.put("type", String.valueOf(follow1.getText().toString().equals("关注") ? 1 : 2));
        // concern_id comes from the comment bean and is sent as text.
        map.put("concern_id", String.valueOf(bean.getConcern_id()));
        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    // This bean is the parsed follow result, which hides the comment parameter of
                    // the same name inside the callback.
                    FollowBean bean = new Gson().fromJson(str, FollowBean.class);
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
    /**
     * Only comment_id is sent. position is held for deleteCommentView, so the view can act on the
     * row at that index once it sees the server's message.
     */
    public void deleteComment(int comment_id,final int position) {
        Map map = new HashMap();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("comment_id", String.valueOf(comment_id));
        SecuritySDK.deleteComment(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    Log.e("delete",str);
                    MessageBean bean = new Gson().fromJson(str, MessageBean.class);
                    mView.deleteCommentView(bean,position);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 发表评论
     * 有可能是回复某人
     *
     * @param detail 评论内容
     */
    public void sendComment(String detail, String comment_id, String reply_user_id) {
        Map map = new HashMap();
        map.put("user_id", String.valueOf(mUser.id));
        // String.valueOf turns a null uniqueid into the text "null" here, while the other requests
        // put the field in as it is.
        map.put("uniqueid", String.valueOf(mUser.uniqueid));
        map.put("detail", detail);
        map.put("content_id", articleId);
        map.put("comment_id", comment_id);
        map.put("reply_user_id", reply_user_id);
        SecuritySDK.addComment(Utils.getParameterMap(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();

                    AddCommentBean bean = new Gson().fromJson(str, AddCommentBean.class);
                    // Only status 200 passes the new comment to refreshAddComment. The raw body is
                    // logged afterwards whatever the status, unless parsing threw.
                    if (bean.getStatus() == 200) {
                        mView.refreshAddComment(bean.getResult());
                    }
                    Log.e("sendComment", str);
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
