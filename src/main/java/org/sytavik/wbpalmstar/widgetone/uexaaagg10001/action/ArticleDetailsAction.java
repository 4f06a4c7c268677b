package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.mallBean.ArticleDetailsBean;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ArticleDetailsActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.AddCommentBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.MessageBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;


/**
 * 文章详情：文章、评论分页、点赞、收藏、关注作者、评论与回复、删除与举报评论
 */
public class ArticleDetailsAction extends BaseAction<ArticleDetailsActivity> {

    private User mUser;
    private String articleId;

    public ArticleDetailsAction(ArticleDetailsActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUser = mView.getApp().getUser_2();
        articleId = mView.getIntent().getStringExtra("PARAM");
        SecuritySDK.getArticleDetail(Utils.getParameterMap(params())).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                ArticleDetailsBean bean = new Gson().fromJson(json, ArticleDetailsBean.class);
                if (bean.getStatus() == 200) {
                    mView.refreshUi(bean.getResult());
                }
            }
        });
    }

    /**
     * 带用户与文章的请求参数
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("art_id", articleId);
        return map;
    }

    public void getLoadMoreComment(int page) {
        Map<String, String> map = params();
        map.put("page", String.valueOf(page));
        SecuritySDK.getqComment(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                if (object.getInt("status") == 200) {
                    mView.LoadMoreCommentData(new Gson().fromJson(object.getString("result"), ArticleDetailsBean.ResultBean.CommentBean.class));
                }
            }
        });
    }

    public void ArticleThumbsUp() {
        SecuritySDK.articleThumbsUp(Utils.getParameterMap(params())).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.ThumbsUp(new Gson().fromJson(json, MessageBean.class));
            }
        });
    }

    /**
     * 已收藏（1）时取消收藏（type 2），否则收藏（type 1）
     */
    public void ArticleCollection(int isCollect) {
        Map<String, String> map = params();
        map.put("type", isCollect == 1 ? "2" : "1");
        SecuritySDK.articleCollection(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.CollectionUp(new Gson().fromJson(json, MessageBean.class));
            }
        });
    }

    public void CommentThumbsUp(int commentId, final ImageView ivThumbs, final TextView tvThumbsNumber, final int thumbsNum) {
        Map<String, String> map = params();
        map.put("comment_id", String.valueOf(commentId));
        SecuritySDK.commentThumbsUp(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                MessageBean bean = new Gson().fromJson(json, MessageBean.class);
                if (bean.getStatus() == 200) {
                    ivThumbs.setImageResource(R.drawable.icon_small_thumbs);
                    tvThumbsNumber.setText(String.valueOf(thumbsNum + 1));
                }
                Toast.makeText(mView.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按钮文字为“关注”时关注（type 1），否则取消关注（type 2）
     */
    public void setFollow(ArticleDetailsBean.ResultBean.UserBean user, TextView tvConcern) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("follow_user_id", String.valueOf(user.getUser_id()));
        map.put("type", tvConcern.getText().toString().equals("关注") ? "1" : "2");
        map.put("concern_id", String.valueOf(user.getConcern_id()));
        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.setFollowView(new Gson().fromJson(json, FollowBean.class));
            }
        });
    }

    /**
     * 评论文章（commentId 为空）或回复某条评论
     */
    public void sendComment(String detail, String commentId, String replyUserId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("detail", detail);
        map.put("content_id", articleId);
        map.put("comment_id", commentId);
        map.put("reply_user_id", replyUserId);
        SecuritySDK.addComment(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                AddCommentBean bean = new Gson().fromJson(json, AddCommentBean.class);
                if (bean.getStatus() == 200) {
                    mView.refreshAddComment(bean.getResult(), position);
                }
            }
        });
    }

    public void deleteComment(int commentId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("comment_id", String.valueOf(commentId));
        SecuritySDK.deleteComment(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.deleteCommentView(new Gson().fromJson(json, MessageBean.class), position);
            }
        });
    }

    public void getReportConfig(final int commentId, final int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        SecuritySDK.getReportConfig(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.setReportConfig(new Gson().fromJson(json, ReportConfigBean.class), String.valueOf(commentId), userId);
            }
        });
    }

    public void sendReport(String reportType, String commentId, String reportUserId, String reportKey, String reportRemark) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.id));
        map.put("uniqueid", mUser.uniqueid);
        map.put("report_type", reportType);
        map.put("comment_id", commentId);
        map.put("report_user_id", reportUserId);
        map.put("report_key", reportKey);
        map.put("report_remark", reportRemark);
        SecuritySDK.sendReport(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                Toast.makeText(mView.getContext(), new Gson().fromJson(json, MessageBean.class).getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
