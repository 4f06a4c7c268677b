package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;


import com.google.gson.Gson;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.Map;

import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TopicTagActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.TagHomeBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

/**
 * 话题页：话题信息与其下动态分页，关注动态的作者
 */
public class TopicTagAction extends DynamicListAction<TopicTagActivity> {

    public TopicTagAction(TopicTagActivity view) {
        super(view);
    }

    public void getTopicTag(String initType, int page) {
        Map<String, String> map = userParams();
        map.put("tag_name", mView.getIntent().getStringExtra("param"));
        map.put("init_type", initType);
        map.put("page", String.valueOf(page));
        SecuritySDK.getTagHome(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                if (object.getInt("status") == 200) {
                    mView.refreshView(new Gson().fromJson(object.getString("result"), TagHomeBean.ResultBean.class));
                }
            }
        });
    }

    @Override
    void onDynamicRemoved(int position) {
        mView.removeDynamic(position);
    }

    @Override
    void onReportConfig(ReportConfigBean bean, int contentId, int userId) {
        mView.setReportConfig(bean, contentId, userId);
    }

    /**
     * concern 为 0（未关注）时关注，否则取消关注
     */
    public void setFollow(String followUserId, String concernId, final int position, int concern) {
        Map<String, String> map = userParams();
        map.put("follow_user_id", followUserId);
        map.put("type", concern == 0 ? "1" : "2");
        map.put("concern_id", concernId);
        SecuritySDK.setFollow(Utils.getParameterMap(map)).enqueue(new JsonCallback() {
            @Override
            void onJson(String json) {
                mView.setFollowView(new Gson().fromJson(json, FollowBean.class), position);
            }
        });
    }
}
